/*
 * Lets Dagger build and fill a DeleteBookmarkDialogFragment. attach resolves the BookmarkManager
 * binding and a members-only binding for the superclass. injectMembers sets the field and then
 * injects the superclass's members. attach has to run first, because every other method reads the
 * bindings it stores.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DeleteBookmarkDialogFragment$$InjectAdapter extends Binding<DeleteBookmarkDialogFragment> {
  private Binding<BookmarkManager> bookmarkManagerBinding;
  private Binding<PurpleBaseDialogFragment> purpleBaseDialogFragmentBinding;

  public DeleteBookmarkDialogFragment$$InjectAdapter() {
    super("com.raltalor.purple.android.app.purple.bookmarks.DeleteBookmarkDialogFragment", "members/com.raltalor.purple.android.app.purple.bookmarks.DeleteBookmarkDialogFragment", false, DeleteBookmarkDialogFragment.class);
  }
  
  @Override
  public void attach(Linker linker) {
    bookmarkManagerBinding = (Binding<BookmarkManager>)linker.requestBinding("com.raltalor.purple.android.app.bookmarks.BookmarkManager", DeleteBookmarkDialogFragment.class, getClass().getClassLoader());
    purpleBaseDialogFragmentBinding = (Binding<PurpleBaseDialogFragment>)linker.requestBinding("members/com.raltalor.purple.android.commons.PurpleBaseDialogFragment", DeleteBookmarkDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go to injectMembersBindings only; the no-argument constructor used in get needs nothing
    // from the graph.
    injectMembersBindings.add(bookmarkManagerBinding);
    injectMembersBindings.add(purpleBaseDialogFragmentBinding);
  }

  @Override
  public DeleteBookmarkDialogFragment get() {
    // get builds through the constructor and then reuses injectMembers, so both paths fill the
    // same fields.
    DeleteBookmarkDialogFragment result = new DeleteBookmarkDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeleteBookmarkDialogFragment object) {
    object.bookmarkManager = bookmarkManagerBinding.get();
    purpleBaseDialogFragmentBinding.injectMembers(object);
  }

}
