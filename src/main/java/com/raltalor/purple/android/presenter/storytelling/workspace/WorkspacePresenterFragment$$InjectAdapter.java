package com.raltalor.purple.android.presenter.storytelling.workspace;

import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for
 * {@link com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment}
 * <p>
 * This class was created by Dagger. Do not edit
 * this class directly.
 */
public final class WorkspacePresenterFragment$$InjectAdapter extends dagger.internal.Binding<com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment> {
  private dagger.internal.Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService> persistentDataServiceBinding;
	private dagger.internal.Binding<com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI> backendApiBinding;
	private dagger.internal.Binding<com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment> issuePagerBinding;

  public WorkspacePresenterFragment$$InjectAdapter() {
    super("com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment", "members/com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment", false, com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment.class);
  }

  @Override
	public void attach(Linker linker) {
    persistentDataServiceBinding = (dagger.internal.Binding<com.raltalor.purple.android.commons.persistence.PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment.class, getClass().getClassLoader());
    backendApiBinding = (dagger.internal.Binding<com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI>) linker.requestBinding("com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI", com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment.class, getClass().getClassLoader());
    issuePagerBinding = (dagger.internal.Binding<com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment>) linker.requestBinding("members/com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment", com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment.class, getClass().getClassLoader(), false, true);
  }
  @Override
	public void getDependencies(Set<dagger.internal.Binding<?>> getBindings, Set<dagger.internal.Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(persistentDataServiceBinding);
    injectMembersBindings.add(backendApiBinding);
    injectMembersBindings.add(issuePagerBinding);
  }

  @Override
	public com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment get() {
    com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment result = new com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment();
    injectMembers(result);
    return result;
  }

  @Override
	public void injectMembers(com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment object) {
    object.dataService = persistentDataServiceBinding.get();
		object.backendApi = backendApiBinding.get();
		issuePagerBinding.injectMembers(object);
  }

}
