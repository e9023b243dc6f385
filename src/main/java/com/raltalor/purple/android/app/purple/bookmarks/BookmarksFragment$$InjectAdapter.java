/*
 * Lets Dagger build and fill a BookmarksFragment. attach looks up the bindings for the two
 * injected fields and for the superclass's members, and getDependencies reports them to the graph.
 * injectMembers then copies the resolved objects into the fragment. attach must run before get or
 * injectMembers, because both read the binding fields it sets.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BookmarksFragment$$InjectAdapter extends Binding<BookmarksFragment> {
  private Binding<BookmarkManager> bookmarkManagerBinding;
  private Binding<AppMenuManager> appMenuManagerBinding;
  private Binding<PurpleAppBaseFragment> purpleAppBaseFragmentBinding;

  public BookmarksFragment$$InjectAdapter() {
    // The first key serves get and the members/ key serves injectMembers. False means the fragment
    // is not kept as a singleton.
    super("com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment", "members/com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment", false, BookmarksFragment.class);
  }
  
  @Override
  public void attach(Linker linker) {
    bookmarkManagerBinding = (Binding<BookmarkManager>)linker.requestBinding("com.raltalor.purple.android.app.bookmarks.BookmarkManager", BookmarksFragment.class, getClass().getClassLoader());
    appMenuManagerBinding = (Binding<AppMenuManager>)linker.requestBinding("com.raltalor.purple.android.app.menu.AppMenuManager", BookmarksFragment.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass, so its own injected fields
    // are filled without constructing it.
    purpleAppBaseFragmentBinding = (Binding<PurpleAppBaseFragment>)linker.requestBinding("members/com.raltalor.purple.android.app.purple.PurpleAppBaseFragment", BookmarksFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into injectMembersBindings and nothing into getBindings, because get builds
    // the fragment with its no-argument constructor.
    injectMembersBindings.add(bookmarkManagerBinding);
    injectMembersBindings.add(appMenuManagerBinding);
    injectMembersBindings.add(purpleAppBaseFragmentBinding);
  }

  @Override
  public BookmarksFragment get() {
    BookmarksFragment result = new BookmarksFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BookmarksFragment object) {
    object.bookmarkManager = bookmarkManagerBinding.get();
    object.appMenuManager = appMenuManagerBinding.get();
    purpleAppBaseFragmentBinding.injectMembers(object);
  }

}
