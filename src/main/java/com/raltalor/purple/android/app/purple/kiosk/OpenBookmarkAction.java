/*
 * Subscriber action for the result of an access check on a bookmark's content. With access it
 * opens the bookmark in the presenter activity; without access it asks the activity's access
 * delegate to grant access to that content.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import android.os.Bundle;

import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.commons.ui.ActivityHelper;

import rx.functions.Action1;

final class OpenBookmarkAction implements Action1 {

    private final PurpleKioskActivity activity;

    private final Bookmark bookmark;

    private final String contentId;

    private OpenBookmarkAction(final PurpleKioskActivity activity, final Bookmark bookmark, final String contentId) {
        this.activity = activity;
        this.bookmark = bookmark;
        this.contentId = contentId;
    }

    public static Action1 create(final PurpleKioskActivity activity,
                                       final Bookmark bookmark,
                                       final String contentId) {
        return new OpenBookmarkAction(activity, bookmark, contentId);
    }

    @Override
    public void call(final Object arg) {
        // The argument is the Boolean emitted by checkAccess; with the raw Action1 type, the cast
        // is checked only at run time.
        Boolean hasAccess = (Boolean) arg;
        if (hasAccess) {
            final String presenter = bookmark.getPresenter();
            final String contentName = bookmark.getContentName();
            final Bundle extras = new Bundle();
            // The bookmark is passed whole as a parcelable extra, along with the presenter name it
            // carries. The version argument is a fixed -1 and the transition is always FADE.
            extras.putParcelable("EXTRA_BOOKMARK", bookmark);

            ActivityHelper.startActivityWithFade(
                    activity,
                    PurplePresenterActivity.createIntent(activity, contentId,
                            Integer.valueOf(-1),
                            contentName,
                            presenter,
                            extras,
                            TransitionType.FADE));
        } else {
            activity.contentAccessCheckDelegate.grantAccess(contentId);
        }
    }
}
