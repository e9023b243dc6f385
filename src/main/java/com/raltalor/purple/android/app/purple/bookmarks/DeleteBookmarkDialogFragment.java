/*
 * Asks for confirmation before a bookmark is deleted and keeps the dialog open while the work
 * runs. newInstance puts the bookmark into the arguments and onCreate reads it back.
 * onCreateDialog builds an AlertDialog whose show listener is created with this fragment and the
 * dialog. onDeleteClicked locks the dialog and runs the action from
 * DeleteBookmarkDialogRetryAction on an io thread. It then hands success or failure to the dismiss
 * action or the error handler on the main thread.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Dialog fragment that shows a delete confirmation for a bookmark.
 */
public class DeleteBookmarkDialogFragment extends PurpleBaseDialogFragment {

    static final Logger LOG = LoggerFactory.getLogger(DeleteBookmarkDialogFragment.class);
    public static final String TAG = DeleteBookmarkDialogFragment.class.getSimpleName();

    private static final String ARG_BOOKMARK = "ARG_BOOKMARK";

    @Inject
    BookmarkManager bookmarkManager;

    Bookmark bookmark;

    public static DeleteBookmarkDialogFragment newInstance(Bookmark bookmark) {
        DeleteBookmarkDialogFragment fragment = new DeleteBookmarkDialogFragment();
        Bundle arguments = new Bundle();
        // The bookmark travels as a Parcelable, so a recreated fragment still finds it in its
        // arguments.
        arguments.putParcelable(ARG_BOOKMARK, bookmark);
        fragment.setArguments(arguments);
        return fragment;
    }

    public DeleteBookmarkDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; the bookmark is read from them on each creation.
        bookmark = getArguments().getParcelable(ARG_BOOKMARK);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.bookmarks_delete_title).setMessage(R.string.bookmarks_delete_message)
                .setPositiveButton(R.string.delete, null).setNegativeButton(R.string.cancel, null).create();
        // the positive button gets its own listener so the dialog stays open while deleting
        dialog.setOnShowListener(DeleteDialogShowListener.create(this, dialog));
        return dialog;
    }

    final void onDeleteClicked(AlertDialog dialog, View button) {
        // Blocking cancel and both buttons prevents a second delete and prevents leaving the
        // dialog before the work reports back.
        dialog.setCancelable(false);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
        button.setEnabled(false);
        Completable.fromAction(DeleteBookmarkDialogRetryAction.create(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteBookmarkDialogDismissAction.create(this), DeleteBookmarkDialogErrorHandler.create(this));
    }
}
