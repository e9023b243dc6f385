/*
 * Dagger module added onto the MultiIssueContentPresenterModule graph for the workspace fragments
 * and dialogs. It supplies a singleton PersistentDataService built from application resources and
 * shared preferences.
 */
package com.raltalor.purple.android.presenter.storytelling.workspace;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerCreateAndEditNoteDialogFragment;
import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerDeleteDialogFragment;
import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.commons.persistence.KeyValueStore;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.presenter.PresenterActivity;
import com.raltalor.purple.android.presenter.PresenterContext;
import com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule;

import dagger.Module;
import dagger.Provides;

import de.psdev.stabbedandroid.ForApplication;

import javax.inject.Singleton;

/**
 * complete = false lets missing bindings come from the graph it is added to. library = true keeps
 * unused provisions from being reported.
 */
@Module(addsTo = MultiIssueContentPresenterModule.class, injects = {WorkspacePresenterFragment.class,
		PurpleManagerNoteFragment.class, PurpleManagerCreateAndEditNoteDialogFragment.class, PurpleManagerDeleteDialogFragment.class,
		PurpleManagerAttachmentFragment.class}, complete = false, library = true, includes = DefaultAndroidActivityModule.class)
public class WorkspacePresenterModule {

	private final PresenterActivity presenter;

	private final PresenterContext presenterContext;

	// Keeps the activity the fragment passes in, along with its presenter context.
	public WorkspacePresenterModule(final PresenterActivity presenter) {
		this.presenter = presenter;
		this.presenterContext = presenter.getPresenterContext();
	}

	@Provides
	@Singleton
	public PersistentDataService provideSimplePersistentDataService(
			@ForApplication final Resources resources, @ForApplication final SharedPreferences preferences) {
		// @Singleton makes this one KeyValueStore shared within the graph.
		return new KeyValueStore(resources, preferences);
	}
}
