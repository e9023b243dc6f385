/*
 * Builds MultiIssueContentPresenterFragment instances for Dagger 1 and fills their injected
 * fields. The linker first calls attach, which looks up one binding per injected field plus one
 * for the superclass's members; until then every binding field is null, so get and injectMembers
 * must not run earlier. getDependencies reports those six bindings so the linker can resolve them.
 * get creates a fragment through its no-argument constructor and passes it to injectMembers, which
 * sets this class's five fields before the superclass binding fills the inherited ones.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.menu.AppMenuManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class MultiIssueContentPresenterFragment$$InjectAdapter extends Binding<MultiIssueContentPresenterFragment> {
  private Binding<Provider<MultiIssueContentPresenterPresenter>> presenterProviderBinding;
  private Binding<StorytellingFragmentFactory> fragmentFactoryBinding;
  private Binding<AppMenuManager> appMenuManagerBinding;
  private Binding<PresenterMode> presenterModeBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<StabbedStorytellingContentPresenterFragment> supertypeBinding;

  public MultiIssueContentPresenterFragment$$InjectAdapter() {
    // The two keys are the provision key and the "members/" members-injection key, and false marks
    // the binding as unscoped, so each get call builds a new fragment.
    super("com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragment", "members/com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragment", false, MultiIssueContentPresenterFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenterProviderBinding = (Binding<Provider<MultiIssueContentPresenterPresenter>>) linker.requestBinding("javax.inject.Provider<com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterPresenter>", com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragment.class, getClass().getClassLoader());
    fragmentFactoryBinding = (Binding<StorytellingFragmentFactory>) linker.requestBinding("com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory", com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragment.class, getClass().getClassLoader());
    appMenuManagerBinding = (Binding<AppMenuManager>) linker.requestBinding("com.raltalor.purple.android.app.menu.AppMenuManager", com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragment.class, getClass().getClassLoader());
    presenterModeBinding = (Binding<PresenterMode>) linker.requestBinding("com.raltalor.purple.android.presenter.storytelling.PresenterMode", com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragment.class, getClass().getClassLoader());
    // The key carries the @Named qualifier, so only the EventBus bound under
    // "StorytellingPresenterEventBus" matches, mirroring the field's annotation.
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("@javax.inject.Named(value=StorytellingPresenterEventBus)/de.psdev.asyncotto.EventBus", com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field injector rather than a provider of it,
    // and the false flag lets that superclass have no @Inject fields of its own.
    supertypeBinding = (Binding<StabbedStorytellingContentPresenterFragment>) linker.requestBinding("members/com.raltalor.purple.android.presenter.storytelling.StabbedStorytellingContentPresenterFragment", com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into getBindings, because the
    // fragment is built with a no-argument constructor and takes nothing through it.
    injectMembersBindings.add(presenterProviderBinding);
    injectMembersBindings.add(fragmentFactoryBinding);
    injectMembersBindings.add(appMenuManagerBinding);
    injectMembersBindings.add(presenterModeBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(supertypeBinding);
  }

  @Override
  public MultiIssueContentPresenterFragment get() {
    MultiIssueContentPresenterFragment result = new MultiIssueContentPresenterFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MultiIssueContentPresenterFragment object) {
    // This field receives a Provider rather than a presenter, so the fragment obtains presenters
    // later through createPresenter.
    object.presenterProvider = presenterProviderBinding.get();
    object.fragmentFactory = fragmentFactoryBinding.get();
    object.appMenuManager = appMenuManagerBinding.get();
    object.presenterMode = presenterModeBinding.get();
    object.eventBus = eventBusBinding.get();
    // Inherited fields are filled last, after this class's own fields are set.
    supertypeBinding.injectMembers(object);
  }
}
