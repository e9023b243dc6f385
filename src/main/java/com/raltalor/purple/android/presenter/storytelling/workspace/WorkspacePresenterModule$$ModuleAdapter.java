package com.raltalor.purple.android.presenter.storytelling.workspace;

import android.content.SharedPreferences;

import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;

import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@link com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterModule}.
 * <p>
 * This class was created by Dagger. Do not edit
 * this class directly.
 */
public final class WorkspacePresenterModule$$ModuleAdapter extends ModuleAdapter<com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterModule> {
  private static final String[] INJECTS = {
			"members/com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment",
			"members/com.raltalor.purple.android.presenter.storytelling.workspace.PurpleManagerNoteFragment",
			"members/com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerCreateAndEditNoteDialogFragment",
			"members/com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerDeleteDialogFragment",
			"members/com.raltalor.purple.android.presenter.storytelling.workspace.PurpleManagerAttachmentFragment", 
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
			DefaultAndroidActivityModule.class, 
  };

  public WorkspacePresenterModule$$ModuleAdapter() {
    super(com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
	public void getBindings(BindingsGroup map, com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterModule module) {
    map.contributeProvidesBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", new ProvideSimplePersistentDataServiceProvidesAdapter(module));
  }

  /**
   * A binding for
   * {@link com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterModule#provideSimplePersistentDataService(android.content.res.Resources, android.content.SharedPreferences)}
   */
  public static final class ProvideSimplePersistentDataServiceProvidesAdapter extends ProvidesBinding<com.raltalor.purple.android.commons.persistence.PersistentDataService>  {
    private final com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterModule module;
		private dagger.internal.Binding<android.content.res.Resources> resourcesBinding;
    private dagger.internal.Binding<SharedPreferences> preferencesBinding;

    public ProvideSimplePersistentDataServiceProvidesAdapter(com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterModule module) {
      super("com.raltalor.purple.android.commons.persistence.PersistentDataService", true, "com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterModule", "provideSimplePersistentDataService");
      this.module = module;
      setLibrary(true);
    }

    @Override
		public void attach(Linker linker) {
      resourcesBinding = (dagger.internal.Binding<android.content.res.Resources>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.res.Resources", com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterModule.class, getClass().getClassLoader());
      preferencesBinding = (dagger.internal.Binding<SharedPreferences>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.SharedPreferences", com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterModule.class, getClass().getClassLoader());
    }

    @Override
		public void getDependencies(Set<dagger.internal.Binding<?>> getBindings, Set<dagger.internal.Binding<?>> injectMembersBindings) {
      getBindings.add(resourcesBinding);
      getBindings.add(preferencesBinding);
    }

    @Override
		public com.raltalor.purple.android.commons.persistence.PersistentDataService get() {
      return module.provideSimplePersistentDataService(resourcesBinding.get(), preferencesBinding.get());
    }
  }
}
