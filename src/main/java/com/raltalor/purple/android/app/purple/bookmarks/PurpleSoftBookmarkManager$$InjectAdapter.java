/*
 * Provides PurpleSoftBookmarkManager to Dagger. attach must run before get, because it looks up
 * the SharedPreferences binding that newInstance reads. getDependencies reports that binding so
 * the graph can check it.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding which creates {@link PurpleSoftBookmarkManager} instances.
 */
public final class PurpleSoftBookmarkManager$$InjectAdapter extends Binding {

	private Binding<SharedPreferences> sharedPreferencesBinding;

	@Override
	public Object get() {
		// Each call builds a new manager; no instance is cached here.
		return newInstance();
	}

	public PurpleSoftBookmarkManager$$InjectAdapter() {
		super("com.raltalor.purple.android.app.purple.bookmarks.PurpleSoftBookmarkManager", "members/com.raltalor.purple.android.app.purple.bookmarks.PurpleSoftBookmarkManager", false, PurpleSoftBookmarkManager.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// The lookup key is the SharedPreferences class name; the manager class is passed as the
		// requester.
		sharedPreferencesBinding = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", PurpleSoftBookmarkManager.class, getClass().getClassLoader());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getDependencies(Set getBindings, Set injectMembersBindings) {
		getBindings.add(sharedPreferencesBinding);
	}

	public PurpleSoftBookmarkManager newInstance() {
		return new PurpleSoftBookmarkManager(sharedPreferencesBinding.get());
	}

}
