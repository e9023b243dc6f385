/*
 * Builds and injects IssuePagerFragment instances for Dagger's object graph. attach asks the
 * Linker for a Binding for each injected field, using the same key strings the graph uses, and
 * stores each one in its own field. Those Bindings are null until attach has run, so get and
 * injectMembers depend on it having run first. get creates a new fragment through createInstance.
 * injectFields copies each binding's value into the fragment's package-visible fields and then
 * lets the superclass's members binding fill the inherited fields.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.presenter.PresenterContext;
import com.raltalor.purple.android.presenter.PresenterTrackingService;
import com.raltalor.purple.scriptingengine.android.ScriptEngine;
import com.raltalor.purple.storytellingengine.android.provider.ContentProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class IssuePagerFragment$$InjectAdapter extends Binding {
    private Binding<EventBus> eventBus;
    private Binding<ScriptEngine> scriptEngine;
    private Binding<StorytellingFragmentFactory> fragmentFactory;
    private Binding<PresenterContext> presenterContext;
    private Binding<ContentProvider> contentProvider;
    private Binding<com.raltalor.purple.android.content.ContentProvider> appContentProvider;
    private Binding<PresenterTrackingService> trackingService;
    private Binding<IssuePagerConfiguration> configuration;
    private Binding<Provider<IssuePagerPresenter>> presenterProvider;
    private Binding<PresenterMode> presenterMode;
    /**
     * Members-injection binding for StorytellingPresenterBaseFragment. It injects the inherited
     * fields into an existing fragment and provides no instance of its own.
     */
    private Binding<StorytellingPresenterBaseFragment> baseFragment;

    public IssuePagerFragment$$InjectAdapter() {
        // The first key is used when the fragment itself is requested, and the "members/" key when
        // only fields are injected. Because the singleton flag is false, every get call builds a
        // new fragment.
        super("com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment", "members/com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment", false, IssuePagerFragment.class);
    }

    @Override
    public Object get() {
        // Delegates to createInstance, so a requested fragment has already had its fields
        // injected.
        return createInstance();
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((IssuePagerFragment) object);
    }

    @Override
    public void attach(Linker linker) {
        // This key carries the @Named qualifier text. It must match the qualifier on the
        // fragment's eventBus field, or the linker looks for a different binding.
        eventBus = (Binding<EventBus>) linker.requestBinding("@javax.inject.Named(value=StorytellingPresenterEventBus)/de.psdev.asyncotto.EventBus", IssuePagerFragment.class, getClass().getClassLoader());
        scriptEngine = (Binding<ScriptEngine>) linker.requestBinding("com.raltalor.purple.scriptingengine.android.ScriptEngine", IssuePagerFragment.class, getClass().getClassLoader());
        fragmentFactory = (Binding<StorytellingFragmentFactory>) linker.requestBinding("com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory", IssuePagerFragment.class, getClass().getClassLoader());
        presenterContext = (Binding<PresenterContext>) linker.requestBinding("com.raltalor.purple.android.presenter.PresenterContext", IssuePagerFragment.class, getClass().getClassLoader());
        contentProvider = (Binding<ContentProvider>) linker.requestBinding("com.raltalor.purple.storytellingengine.android.provider.ContentProvider", IssuePagerFragment.class, getClass().getClassLoader());
        appContentProvider = (Binding<com.raltalor.purple.android.content.ContentProvider>) linker.requestBinding("com.raltalor.purple.android.content.ContentProvider", IssuePagerFragment.class, getClass().getClassLoader());
        trackingService = (Binding<PresenterTrackingService>) linker.requestBinding("com.raltalor.purple.android.presenter.PresenterTrackingService", IssuePagerFragment.class, getClass().getClassLoader());
        configuration = (Binding<IssuePagerConfiguration>) linker.requestBinding("com.raltalor.purple.android.presenter.storytelling.IssuePagerConfiguration", IssuePagerFragment.class, getClass().getClassLoader());
        // A Provider is injected, so each createPresenter call asks it again instead of holding one
        // presenter.
        presenterProvider = (Binding<Provider<IssuePagerPresenter>>) linker.requestBinding("javax.inject.Provider<com.raltalor.purple.android.presenter.storytelling.IssuePagerPresenter>", IssuePagerFragment.class, getClass().getClassLoader());
        presenterMode = (Binding<PresenterMode>) linker.requestBinding("com.raltalor.purple.android.presenter.storytelling.PresenterMode", IssuePagerFragment.class, getClass().getClassLoader());
        // The "members/" prefix requests the superclass's field-injection binding, not a provided
        // instance. injectFields uses it only through injectMembers.
        baseFragment = (Binding<StorytellingPresenterBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.presenter.storytelling.StorytellingPresenterBaseFragment", IssuePagerFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Every binding is reported as a members-injection dependency and none as a get
        // dependency, because the fragment is built with its no-argument constructor and receives
        // everything through fields.
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(scriptEngine);
        injectMembersBindings.add(fragmentFactory);
        injectMembersBindings.add(presenterContext);
        injectMembersBindings.add(contentProvider);
        injectMembersBindings.add(appContentProvider);
        injectMembersBindings.add(trackingService);
        injectMembersBindings.add(configuration);
        injectMembersBindings.add(presenterProvider);
        injectMembersBindings.add(presenterMode);
        injectMembersBindings.add(baseFragment);
    }

    public IssuePagerFragment createInstance() {
        IssuePagerFragment fragment = new IssuePagerFragment();
        injectFields(fragment);
        return fragment;
    }

    public void injectFields(IssuePagerFragment fragment) {
        // Each get() is evaluated here, at injection time. For presenterProvider this stores the
        // Provider itself, not a presenter.
        fragment.eventBus = eventBus.get();
        fragment.scriptEngine = scriptEngine.get();
        fragment.fragmentFactory = fragmentFactory.get();
        fragment.presenterContext = presenterContext.get();
        fragment.contentProvider = contentProvider.get();
        fragment.appContentProvider = appContentProvider.get();
        fragment.trackingService = trackingService.get();
        fragment.configuration = configuration.get();
        fragment.presenterProvider = presenterProvider.get();
        fragment.presenterMode = presenterMode.get();
        // The fragment's own fields are set first and the inherited fields after them.
        baseFragment.injectMembers(fragment);
    }

}
