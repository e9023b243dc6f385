package com.raltalor.purple.android.app.purple.bookmarks;

final class DeleteBookmarkDialogRetryAction implements rx.c.a_2 {

    private final DeleteBookmarkDialogFragment fragment;

    private DeleteBookmarkDialogRetryAction(DeleteBookmarkDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.c.a_2 create(DeleteBookmarkDialogFragment fragment) {
        return new DeleteBookmarkDialogRetryAction(fragment);
    }

    @Override
    public void a() {
        DeleteBookmarkDialogFragment.retryDelete(fragment);
    }

}
