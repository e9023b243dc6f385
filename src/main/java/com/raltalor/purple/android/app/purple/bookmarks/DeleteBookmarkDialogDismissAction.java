package com.raltalor.purple.android.app.purple.bookmarks;

final class DeleteBookmarkDialogDismissAction implements rx.c.a_2 {

    private final DeleteBookmarkDialogFragment fragment;

    private DeleteBookmarkDialogDismissAction(DeleteBookmarkDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.c.a_2 create(DeleteBookmarkDialogFragment fragment) {
        return new DeleteBookmarkDialogDismissAction(fragment);
    }

    @Override
    public void a() {
        fragment.dismiss();
    }

}
