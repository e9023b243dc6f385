/*
 * Lets the Dagger 1 object graph create a ChannelArticleContentLoaderFragment and fill its seven
 * injected fields. attach resolves one binding per field, plus a members binding for
 * BaseContentLoaderFragment. getDependencies reports all of these bindings to the graph. get
 * builds a fresh fragment and hands it to injectMembers, which sets each field from its binding
 * and then lets the superclass binding inject the inherited fields. attach must run before get or
 * injectMembers, because every binding field is null until then.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.presenter.PresenterTrackingService;
import com.raltalor.purple.android.presenter.storytelling.BaseContentLoaderFragment;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChannelArticleContentLoaderFragment$$InjectAdapter extends Binding<ChannelArticleContentLoaderFragment> {
    private Binding<IssueContentManager> issueContentManager;
    private Binding<ContentManager> contentManager;
    private Binding<KioskPurchasesManager> kioskPurchasesManager;
    private Binding<ConnectivityService> connectivityService;
    private Binding<KioskManager> kioskManager;
    private Binding<PresenterTrackingService> presenterTrackingService;
    private Binding<StorytellingFragmentFactory> storytellingFragmentFactory;
    /**
     * Members binding for BaseContentLoaderFragment, used only to inject the fields that the
     * superclass declares and never to create an instance.
     */
    private Binding<BaseContentLoaderFragment> supertype;

    public ChannelArticleContentLoaderFragment$$InjectAdapter() {
        // The first key is the provide key and the second, with the "members/" prefix, is the
        // field-injection key; false marks the binding as not singleton, so each get returns a new
        // fragment, and the class is passed as the requiredBy object.
        super("com.raltalor.purple.android.presenter.storytelling.channels.ChannelArticleContentLoaderFragment", "members/com.raltalor.purple.android.presenter.storytelling.channels.ChannelArticleContentLoaderFragment", false, ChannelArticleContentLoaderFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key is a fully qualified type name, and the fragment class is passed as the
        // requester so that linking problems name it; the adapter's own class loader is used to
        // look up the matching bindings.
        this.issueContentManager = (Binding<IssueContentManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", ChannelArticleContentLoaderFragment.class, getClass().getClassLoader());
        this.contentManager = (Binding<ContentManager>) linker.requestBinding("com.raltalor.purple.android.content.ContentManager", ChannelArticleContentLoaderFragment.class, getClass().getClassLoader());
        this.kioskPurchasesManager = (Binding<KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", ChannelArticleContentLoaderFragment.class, getClass().getClassLoader());
        this.connectivityService = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", ChannelArticleContentLoaderFragment.class, getClass().getClassLoader());
        this.kioskManager = (Binding<KioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskManager", ChannelArticleContentLoaderFragment.class, getClass().getClassLoader());
        this.presenterTrackingService = (Binding<PresenterTrackingService>) linker.requestBinding("com.raltalor.purple.android.presenter.PresenterTrackingService", ChannelArticleContentLoaderFragment.class, getClass().getClassLoader());
        this.storytellingFragmentFactory = (Binding<StorytellingFragmentFactory>) linker.requestBinding("com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory", ChannelArticleContentLoaderFragment.class, getClass().getClassLoader());
        // The "members/" prefix asks for a members-injection binding instead of a provider, and
        // the false flag allows the superclass to have no injectable members of its own.
        this.supertype = (Binding<BaseContentLoaderFragment>) linker.requestBinding("members/com.raltalor.purple.android.presenter.storytelling.BaseContentLoaderFragment", ChannelArticleContentLoaderFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All eight bindings go into the members set and none into the get set, because the
        // fragment is built with its no-argument constructor and receives its dependencies only
        // through fields.
        injectMembersBindings.add(this.issueContentManager);
        injectMembersBindings.add(this.contentManager);
        injectMembersBindings.add(this.kioskPurchasesManager);
        injectMembersBindings.add(this.connectivityService);
        injectMembersBindings.add(this.kioskManager);
        injectMembersBindings.add(this.presenterTrackingService);
        injectMembersBindings.add(this.storytellingFragmentFactory);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public ChannelArticleContentLoaderFragment get() {
        ChannelArticleContentLoaderFragment channelArticleContentLoaderFragment = new ChannelArticleContentLoaderFragment();
        // Fields are injected right after construction, so the returned fragment is complete
        // before anyone can attach it or call its lifecycle methods.
        injectMembers(channelArticleContentLoaderFragment);
        return channelArticleContentLoaderFragment;
    }

    @Override
    public void injectMembers(ChannelArticleContentLoaderFragment channelArticleContentLoaderFragment) {
        // Each get asks the linked binding for an instance; whether that instance is shared or new
        // depends on how the type is bound in the graph.
        channelArticleContentLoaderFragment.issueContentManager = this.issueContentManager.get();
        channelArticleContentLoaderFragment.contentManager = this.contentManager.get();
        channelArticleContentLoaderFragment.kioskPurchasesManager = this.kioskPurchasesManager.get();
        channelArticleContentLoaderFragment.connectivityService = this.connectivityService.get();
        channelArticleContentLoaderFragment.kioskManager = this.kioskManager.get();
        channelArticleContentLoaderFragment.presenterTrackingService = this.presenterTrackingService.get();
        channelArticleContentLoaderFragment.storytellingFragmentFactory = this.storytellingFragmentFactory.get();
        // Runs after the subclass fields are set; without it, the fields declared in
        // BaseContentLoaderFragment would stay null.
        this.supertype.injectMembers(channelArticleContentLoaderFragment);
    }
}
