/*
 * Shows an alert asking whether to update to a newer article version or keep viewing the old one.
 * The positive button goes to the shared ArticleUpdateDismissListener and the negative one to
 * ArticleUpdateCancelListener, both taken from getInstance, so the fragment holds no state or
 * arguments and newInstance only constructs it.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

public class ArticleUpdateAvailableDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = ArticleUpdateAvailableDialogFragment.class.getSimpleName();

    public static ArticleUpdateAvailableDialogFragment newInstance() {
        return new ArticleUpdateAvailableDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Title, message and button labels are AppResources string ids, resolved by the builder
        // from resources.
        return new AlertDialog.Builder(getActivity())
                .setTitle(AppResources.StringIds.dialog_new_article_version_available_title)
                .setMessage(AppResources.StringIds.dialog_new_article_version_available_message)
                .setPositiveButton(AppResources.StringIds.dialog_new_article_version_available_update,
                        ArticleUpdateDismissListener.getInstance())
                .setNegativeButton(AppResources.StringIds.dialog_new_article_version_available_view_old,
                        ArticleUpdateCancelListener.getInstance())
                .create();
    }
}
