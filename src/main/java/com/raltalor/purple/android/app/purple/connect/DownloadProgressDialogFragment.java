/*
 * Shows the download progress of one content package in a non-cancelable alert dialog. The
 * arguments bundle carries the package, the content id and whether a detailed progress layout is
 * used. onCreate reads them back, onCreateDialog builds one of two layouts, and onActivityCreated
 * and setContent start the download when needed. Between onStart and onStop the fragment listens
 * to the ContentManager and ignores events for other content ids. Each state change sets the title
 * and button visibility, and progress events update the speed, bar and remaining time.
 */
package com.raltalor.purple.android.app.purple.connect;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.AppResources.ColorIds;
import com.raltalor.purple.android.app.purple.AppResources.IdIds;
import com.raltalor.purple.android.app.purple.AppResources.LayoutIds;
import com.raltalor.purple.android.app.purple.AppResources.StringIds;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadProgressDialogFragment extends PurpleBaseDialogFragment implements ContentManagerListener {

    public final static String TAG = DownloadProgressDialogFragment.class.getSimpleName();

    private final static Logger logger = LoggerFactory.getLogger(DownloadProgressDialogFragment.class);

    /**
     * Package-private so the injection adapter can set it and the cancel-download listener can
     * call it.
     */
    @Inject
    ContentManager contentManager;
    /**
     * Package-private so the cancel-download listener can read its id and version. When it is
     * null, getDownloadState reports NONE.
     */
    ContentPackage contentPackage;

    /**
     * When false, the layout without progress is used and remainingText stays null.
     */
    private boolean hasProgress;

    /**
     * Compared with each event's package id, so callbacks for other packages change nothing.
     */
    private String contentId;

    private AlertDialog dialog;
    private ProgressBar progressBar;
    private TextView bytesText;
    private TextView remainingText;

    /**
     * The values go into the arguments bundle, which the framework keeps when the fragment is
     * recreated. onCreate reads them back from there.
     */
    public static DownloadProgressDialogFragment newInstance(final ContentPackage contentPackage, final String contentId, final boolean hasProgress) {
        DownloadProgressDialogFragment fragment = new DownloadProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("download_content_package", contentPackage);
        bundle.putString("download_content_id", contentId);
        bundle.putBoolean("download_has_progress", hasProgress);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        contentPackage = arguments.getParcelable("download_content_package");
        contentId = arguments.getString("download_content_id");
        hasProgress = arguments.getBoolean("download_has_progress");
        // Back presses cannot close the dialog, so only its buttons or a dismissing state can
        // close it.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        View dialogView;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        if (hasProgress) {
            dialogView = inflater.inflate(LayoutIds.fragment_download_progress_dialog, null, false);
            bytesText = ViewUtils.findView(dialogView, IdIds.txt_download_progress_bytes);
            remainingText = ViewUtils.findView(dialogView, IdIds.txt_download_progress_remaining);
            progressBar = ViewUtils.findView(dialogView, IdIds.progress_download);
            // The bar counts whole percentages from 0 to 100.
            progressBar.setMax(100);
        } else {
            dialogView = inflater.inflate(LayoutIds.fragment_download_no_progress_dialog, null, false);
            bytesText = ViewUtils.findView(dialogView, IdIds.txt_download_progress_bytes);
            progressBar = ViewUtils.findView(dialogView, IdIds.progress_download);
        }
        // Both layouts start indeterminate. The bar switches to determinate only in
        // updateProgress, once a remaining time is known.
        progressBar.setIndeterminate(true);
        // OK only closes the dialog, while Cancel first cancels the download.
        dialog = (new AlertDialog.Builder(getActivity())).setView(dialogView)
                .setTitle(StringIds.download_progress_dialog_default_status_android)
                .setPositiveButton(StringIds.ok, CancelOnClickListener.getInstance())
                .setNegativeButton(StringIds.cancel, CancelDownloadOnClickListener.create(this))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts or restarts the download once the fragment is attached to its activity.
        restartDownload();
    }

    @Override
    public void onStart() {
        super.onStart();
        Resources resources = getResources();
        // getIdentifier returns 0 when the platform has no such id, and the view may be absent, so
        // both lookups are null-checked before recoloring.
        TextView alertTitle = ViewUtils.findView(getDialog(),
                resources.getIdentifier("alertTitle", "id", "android"));
        Context context = getContext();
        if (alertTitle != null) {
            alertTitle.setTextColor(ContextCompat.getColor(context, ColorIds.purple));
        }
        View titleDivider = ViewUtils.findView(getDialog(),
                resources.getIdentifier("titleDivider",
                        "id", "android"));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(ContextCompat.getColor(context, ColorIds.purple));
        }

        // The listener is removed in onStop, so state changes made while stopped are not
        // delivered. Reading the current state here brings the dialog up to date. This runs after
        // super.onStart has shown the dialog, so its buttons exist for getButton.
        contentManager.addListener(this);
        showDownloadState(getDownloadState());
    }

    @Override
    public void onStop() {
        super.onStop();
        contentManager.removeListener(this);
    }

    @Override
    public void onDownloadProgress(final ContentPackage contentPackage, final int percentageDone, long bytesPerSecond,
                                   long remainingSeconds) {
        // Requires a non-null package id, since equals is called on it.
        if (contentPackage.getId().equals(contentId)) {
            logger.debug("onDownloadProgress[contentPackage={}, percentageDone={}, bytesPerSecond={}, remainingSeconds={}",
                    contentPackage, percentageDone, bytesPerSecond, remainingSeconds);
            // Download and post-processing both drive the same bar, and the flag passed to
            // percentOffset is what tells the two phases apart.
            updateProgress(MiscUtils.percentOffset(percentageDone, true), bytesPerSecond, remainingSeconds);
        }
    }

    @Override
    public void onPostProcessingProgress(ContentPackage contentPackage, int percentageDone, long bytesPerSecond, long remainingSeconds) {
        if (contentPackage.getId().equals(contentId)) {
            logger.debug("onPostProcessingProgress[contentPackage={}, percentageDone={}", contentPackage, percentageDone);
            updateProgress(MiscUtils.percentOffset(percentageDone, false), bytesPerSecond, remainingSeconds);
        }
    }

    @Override
    public void onContentDeleted(String id) {

    }

    @Override
    public void onContentVersionDeleted(String id, int version) {

    }

    @Override
    public void onDownloadStateChanged(ContentPackage contentPackage, DownloadState oldDownloadState, DownloadState newDownloadState, Object userData) {
        if (contentPackage.getId().equals(contentId)) {
            logger.debug("onDownloadStateChanged[contentPackage={}, oldState={}, newState={}",
                    contentPackage, oldDownloadState, newDownloadState);
            showDownloadState(newDownloadState);
        }

    }

    /**
     * Without a package it reports NONE and does not query the content manager.
     */
    public DownloadState getDownloadState() {
        return contentPackage == null ? DownloadState.NONE :
                contentManager.getDownloadState(contentPackage.getId(), contentPackage.getVersion());
    }

    /**
     * The new values are also written into the arguments, so a recreated fragment keeps this
     * package. The arguments must already exist, as they do when the fragment was made by
     * newInstance.
     */
    public void setContent(final ContentPackage contentPackage, final String contentId) {
        this.contentPackage = contentPackage;
        this.contentId = contentId;
        Bundle arguments = getArguments();
        arguments.putParcelable("download_content_package", contentPackage);
        arguments.putString("download_content_id", contentId);
        restartDownload();
    }

    /**
     * Needs the dialog to have been created. It leaves only the OK button and hides the progress
     * bar.
     */
    public void showStatus(final String status) {
        dialog.setTitle(status);
        progressBar.setVisibility(View.GONE);
        setPositiveButtonVisible(true);
        setNegativeButtonVisible(false);
    }

    public ContentPackage getContentPackage() {
        return contentPackage;
    }

    /**
     * NONE, CANCELED, FAILED and FINISHED delete any stored content and download it again. Queued,
     * in-progress and post-processing downloads are left running. FINISHED needs no null check
     * because a null package is always reported as NONE.
     */
    private void restartDownload() {
        DownloadState downloadState = getDownloadState();
        switch (downloadState) {
            case NONE:
            case CANCELED:
            case FAILED:
                if (contentPackage != null) {
                    contentManager.deleteContent(contentPackage.getId());
                    contentManager.download(contentPackage);
                }
                break;
            case FINISHED:
                contentManager.deleteContent(contentPackage.getId());
                contentManager.download(contentPackage);
            default:
                break;
        }
    }

    /**
     * Active states show only Cancel, FAILED shows only OK with the progress views hidden, and
     * CANCELED or FINISHED close the dialog.
     */
    private void showDownloadState(final DownloadState downloadState) {
        switch (downloadState) {
            case QUEUED:
                dialog.setTitle(StringIds.download_progress_dialog_status_is_queued_android);
                setPositiveButtonVisible(false);
                setNegativeButtonVisible(true);
                break;
            case IN_PROGRESS:
                dialog.setTitle(StringIds.download_progress_dialog_status_in_progress_android);
                setPositiveButtonVisible(false);
                setNegativeButtonVisible(true);
                break;
            case POST_PROCESSING:
                dialog.setTitle(StringIds.download_progress_dialog_status_post_processing_android);
                setPositiveButtonVisible(false);
                setNegativeButtonVisible(true);
                break;
            case NONE:
                dialog.setTitle(StringIds.download_progress_dialog_status_connecting_android);
                setPositiveButtonVisible(false);
                setNegativeButtonVisible(true);
                break;
            case CANCELED:
            case FINISHED:
                dismiss();
                break;
            case FAILED:
                dialog.setTitle(StringIds.download_progress_dialog_status_failed_android);
                progressBar.setVisibility(View.GONE);
                bytesText.setVisibility(View.GONE);
                // the layout without progress has no remaining time view
                if (remainingText != null) {
                    remainingText.setVisibility(View.GONE);
                }
                setPositiveButtonVisible(true);
                setNegativeButtonVisible(false);
                break;
        }
    }

    /**
     * getButton returns the alert's positive button, which exists once the dialog has been shown.
     */
    private void setPositiveButtonVisible(final boolean visible) {
        if (visible) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        }
    }

    private void setNegativeButtonVisible(final boolean visible) {
        if (visible) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
        } else {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
        }
    }

    /**
     * The speed text changes on every event. The bar and remaining time change only with the
     * progress layout and a non-negative remaining time; otherwise the bar stays indeterminate.
     * For example, 125 remaining seconds is formatted as "02:05".
     */
    private void updateProgress(int percentage, long bytesPerSecond, long remainingSeconds) {
        bytesText.setText(
                getString(StringIds.download_progress_dialog_download_speed_android, MiscUtils.formatByteCount(bytesPerSecond)));
        // The hasProgress check also keeps the null remainingText of the no-progress layout from
        // being used.
        if (hasProgress && remainingSeconds >= 0) {
            progressBar.setIndeterminate(false);
            progressBar.setProgress(percentage);
            remainingText.setText(getString(StringIds.download_progress_dialog_remaining_time_android,
                    DateUtils.formatElapsedTime(remainingSeconds)));
        }
    }
}
