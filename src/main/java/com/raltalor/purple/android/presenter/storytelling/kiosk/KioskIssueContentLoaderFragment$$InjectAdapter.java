/*
 * Dagger binding that fills KioskIssueContentLoaderFragment's injected fields. attach must run
 * first: it resolves four bindings through the linker, three for the fragment's own fields and one
 * members binding for BaseContentLoaderFragment. getDependencies reports all four as
 * members-injection dependencies. injectMembers then sets the three fields and hands the same
 * object to the base binding, so the inherited fields are filled too.
 */
package com.raltalor.purple.android.presenter.storytelling.kiosk;

import com.raltalor.purple.android.presenter.PresenterTrackingService;
import com.raltalor.purple.android.presenter.storytelling.BaseContentLoaderFragment;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from the generated class to the injectable constructor and fields for the injection
 * point.
 */
public final class KioskIssueContentLoaderFragment$$InjectAdapter extends Binding<KioskIssueContentLoaderFragment> {

    /**
     * Each of these stays null until attach runs; get and injectMembers dereference them, so
     * calling either before attach throws NullPointerException.
     */
    private Binding<Provider<KioskIssueContentLoaderPresenter>>   presenterProviderBinding;
    private Binding<PresenterTrackingService>                     presenterTrackingServiceBinding;
    private Binding<StorytellingFragmentFactory>                  fragmentFactoryBinding;
    private Binding<BaseContentLoaderFragment> baseFragmentBinding;

    public KioskIssueContentLoaderFragment$$InjectAdapter() {
        // The first key names the type for plain injection, and the second, with the "members/"
        // prefix, names its members injection; false marks this binding as not singleton.
        super("com.raltalor.purple.android.presenter.storytelling.kiosk.KioskIssueContentLoaderFragment",
              "members/" + "com.raltalor.purple.android.presenter.storytelling.kiosk." +
              "KioskIssueContentLoaderFragment", false, KioskIssueContentLoaderFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Requests a Provider of the presenter rather than the presenter itself, so the fragment
        // obtains a presenter only when it asks for one.
        presenterProviderBinding = (Binding<Provider<KioskIssueContentLoaderPresenter>>)
                linker.requestBinding("javax.inject.Provider<com.raltalor.purple.android.presenter." +
                                      "storytelling.kiosk.KioskIssueContentLoaderPresenter>",
                                      KioskIssueContentLoaderFragment.class,
                                      getClass().getClassLoader());
        presenterTrackingServiceBinding = (Binding<PresenterTrackingService>)
                linker.requestBinding("com.raltalor.purple.android.presenter.PresenterTrackingService",
                         KioskIssueContentLoaderFragment.class, getClass().getClassLoader());
        fragmentFactoryBinding = (Binding<StorytellingFragmentFactory>)
                linker.requestBinding("com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory",
                                      KioskIssueContentLoaderFragment.class,
                                      getClass().getClassLoader());
        // Uses the "members/" key of the superclass, so this binding injects the fields declared
        // in BaseContentLoaderFragment into the same object instead of creating a new instance.
        baseFragmentBinding = (Binding<BaseContentLoaderFragment>)
                linker.requestBinding("members/com.raltalor.purple.android.presenter.storytelling.BaseContentLoaderFragment",
                                      KioskIssueContentLoaderFragment.class,
                                      getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        // All four go into the members-injection set, because they are used only to fill fields of
        // an existing fragment, never as constructor arguments.
        injectMembersBindings.add(presenterProviderBinding);
        injectMembersBindings.add(presenterTrackingServiceBinding);
        injectMembersBindings.add(fragmentFactoryBinding);
        injectMembersBindings.add(baseFragmentBinding);
    }

    @Override
    public KioskIssueContentLoaderFragment get() {
        // Builds the fragment with its no-argument constructor and then injects it the same way an
        // externally created fragment is injected.
        KioskIssueContentLoaderFragment result = new KioskIssueContentLoaderFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(KioskIssueContentLoaderFragment object) {
        // Subclass fields are set first, and the base binding fills the inherited fields last.
        object.presenterProvider = presenterProviderBinding.get();
        object.presenterTrackingService = presenterTrackingServiceBinding.get();
        object.fragmentFactory = fragmentFactoryBinding.get();
        baseFragmentBinding.injectMembers(object);
    }
}
