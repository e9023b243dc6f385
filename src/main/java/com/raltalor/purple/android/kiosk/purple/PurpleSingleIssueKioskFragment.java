/*
 * Shows a full-screen kiosk for one issue. If the issue's content is already current, it opens it
 * at once. Otherwise it shows a popup to download, to update or skip the update, to confirm a
 * download without Wi-Fi, to retry a failed load, or to report that the device is offline. Kiosk,
 * content-manager and network callbacks only change flags and an issue state in the nested
 * SingleIssueState, and most of them then call refreshUi, which rebuilds the visible popup and
 * buttons from that state on the main thread. Listeners live from onStart to onStop. View fields
 * are usable only between onViewCreated and onViewDetached.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalor.purple.android.app.ActionBarCallbacks;
import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.kiosk.IssueState;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.database.KioskRepository;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import java.util.BitSet;
import java.util.EnumSet;
import java.util.NoSuchElementException;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class PurpleSingleIssueKioskFragment extends PurpleBaseKioskFragment implements View.OnClickListener, ContentManagerListener, KioskManager.Listener, KioskIssueInfoView.DownloadConfirmationCallback {

    /**
     * Static so the static handleError can log without a fragment instance.
     */
    static final Logger LOG = LoggerFactory.getLogger(PurpleSingleIssueKioskFragment.class);
    /**
     * container for all UI elements representing progress
     */
    protected ViewGroup progressContainer;
    /**
     * container for all UI elements representing a popup
     */
    protected ViewGroup popupContainer;
    protected TextView popupTitle;
    protected TextView popupContent;
    protected TextView pagesAndSizeText;
    protected KioskIssueInfoView issueInfoView;
    protected ImageView iconImage;
    protected ProgressBar progressBar;
    protected Button skipUpdateButton;
    protected Button issueControlButton;
    protected Button cancelDownloadButton;
    protected Button confirmDownloadButton;
    protected Button retryButton;
    /**
     * Set by the injection adapter's injectFragment; this class never reads it.
     */
    @Inject
    KioskRepository repository;
    /**
     * Last issue given to handleIssue. It is null until a load succeeds, and while it is null
     * openIssue and onDownloadStateChanged do nothing.
     */
    @Nullable
    private Issue currentIssue;
    /**
     * Download step handed over by confirm when the connection is not Wi-Fi. The confirm button
     * posts it, the cancel button drops it, and a later confirm call replaces it.
     */
    @Nullable
    private Runnable pendingAction;

    /**
     * Built in the constructor with this fragment, so it exists before any lifecycle callback or
     * restoreState.
     */
    final SingleIssueState state;

    public PurpleSingleIssueKioskFragment() {
        state = new SingleIssueState(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_issue, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressContainer = (ViewGroup) ViewUtils.findView(view, R.id.container_progress);
        popupContainer = (ViewGroup) ViewUtils.findView(view, R.id.container_popup);
        popupTitle = (TextView) ViewUtils.findView(view, R.id.txt_popup_title);
        popupContent = (TextView) ViewUtils.findView(view, R.id.txt_popup_content);
        pagesAndSizeText = (TextView) ViewUtils.findView(view, R.id.txt_issue_pages_and_size);
        issueInfoView = (KioskIssueInfoView) ViewUtils.findView(view, R.id.view_issue_info);
        a(issueInfoView);
        // Lets this fragment answer shouldConfirm and confirm for downloads started from the info
        // view.
        issueInfoView.setDownloadConfirmationCallback(this);
        iconImage = (ImageView) ViewUtils.findView(view, R.id.img_icon);
        progressBar = (ProgressBar) ViewUtils.findView(view, R.id.progress_downloading);
        KioskPublicationUtils.applyKioskProgressColor(progressBar);
        skipUpdateButton = (Button) ViewUtils.findView(view, R.id.btn_skip_update);
        skipUpdateButton.setOnClickListener(this);
        issueControlButton = (Button) ViewUtils.findView(view, R.id.btn_issue_control);
        cancelDownloadButton = (Button) ViewUtils.findView(view, R.id.btn_cancel_download);
        cancelDownloadButton.setOnClickListener(this);
        confirmDownloadButton = (Button) ViewUtils.findView(view, R.id.btn_confirm_download);
        confirmDownloadButton.setOnClickListener(this);
        retryButton = (Button) ViewUtils.findView(view, R.id.btn_retry);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved flags are restored first, and then only the offline flag is recomputed from the
        // current connection.
        state.restoreState(savedInstanceState);
        updateNetworkState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added here and removed in onStop, so download and kiosk callbacks arrive only while the
        // fragment is started.
        issueContentManager.addListener(this);
        kioskManager.addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only hosts that implement ActionBarCallbacks get their menu locked; other hosts are left
        // alone.
        if (getActivity() instanceof ActionBarCallbacks) {
            ((ActionBarCallbacks) getActivity()).onLockMenu();
        }
        final AppCompatActivity activity = ActivityHelper.getAppCompatActivity(this);
        final ActionBar bar = activity.getSupportActionBar();
        updateStatusBarColor(activity);
        if (bar != null) {
            bar.hide();
        }
        // Re-evaluates the last loaded issue on each resume, so the screen follows changes made
        // while paused. If the content is now current, this opens it.
        if (currentIssue != null) {
            handleIssue(currentIssue);
        }
    }

    @Override
    protected void saveState(final Bundle outState) {
        // no-op
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        state.saveState(outState);
    }

    @Override
    public void onStop() {
        // Removes the listeners in the reverse order of onStart.
        kioskManager.removeListener(this);
        issueContentManager.removeListener(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The info view is released while the field still refers to it; onViewDetached later sets
        // the field to null.
        issueInfoView.release();
        super.onDestroyView();
    }

    @Override
    protected void onViewDetached() {
        progressContainer = null;
        popupContainer = null;
        popupTitle = null;
        popupContent = null;
        pagesAndSizeText = null;
        if (issueInfoView != null) {
            issueInfoView.setDownloadConfirmationCallback(null);
            issueInfoView = null;
        }
        iconImage = null;
        progressBar = null;
        if (skipUpdateButton != null) {
            skipUpdateButton.setOnClickListener(null);
            skipUpdateButton = null;
        }
        issueControlButton = null;
        if (cancelDownloadButton != null) {
            cancelDownloadButton.setOnClickListener(null);
            cancelDownloadButton = null;
        }
        if (confirmDownloadButton != null) {
            confirmDownloadButton.setOnClickListener(null);
            confirmDownloadButton = null;
        }
        if (retryButton != null) {
            retryButton.setOnClickListener(null);
            retryButton = null;
        }
    }

    @Override
    public void onDestroy() {
        kioskManager.removeListener(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        // Supplies no action bar configuration; onResume hides the bar itself.
        return null;
    }

    @Override
    public void onFragmentChanged(final Fragment fragment) {
        // noop
    }

    @Override
    public void onSyncFinished() {
        // Other flags stay, so a refresh can leave the error popup.
        state.clearNoContentAndLoadError();
        state.refreshUi();
    }

    @Override
    public void onCategorySelectionNeeded() {
    }

    @Override
    public void onError(KioskManager.ErrorType errorType, Exception error, Shelf currentKiosk) {
        LOG.warn("onKioskSyncError[errorType={}, error={}, currentKiosk={}]", errorType, error, currentKiosk);
        // The load error flag makes refreshUi show the no-content popup with a retry button,
        // unless the offline popup takes priority.
        state.setLoadError();
        state.refreshUi();
    }

    @Override
    public void onKioskUnavailable() {
    }

    @Override
    public void onKioskChanged(@Nonnull Shelf shelf) {
        // Every kiosk change, including the one that follows retry, reloads the single issue from
        // scratch.
        loadIssue();
    }

    @Override
    public void onSyncStarted() {
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.btn_skip_update) {
            // Records when the update was skipped, then opens the loaded issue without updating
            // it.
            persistentDataService.putLong(R.string.pref_last_single_issue_kiosk_check, System.currentTimeMillis());
            openIssue();
        } else if (id == R.id.btn_confirm_download) {
            // Clears the Wi-Fi prompt so refreshUi moves to the next state. The held step is then
            // posted to the view's queue, so it runs after this click returns. With no held step,
            // only the prompt closes.
            state.clearNoWifi();
            state.refreshUi();
            if (pendingAction != null) {
                view.post(pendingAction);
                pendingAction = null;
            }
        } else if (id == R.id.btn_cancel_download) {
            // Cancel also clears the downloading and failed flags and drops the held step, so the
            // screen falls back to the issue-state popup.
            state.clearNoWifi();
            state.setDownloadCanceled();
            state.refreshUi();
            pendingAction = null;
        } else if (id == R.id.btn_retry) {
            retry();
        }
    }

    @Override
    public void onDownloadProgress(ContentPackage contentPackage, int progressPercent, long bytesPerSecond, long remainingSeconds) {
        // Shows "... N%", where N is MiscUtils.percentOffset of the progress with true for the
        // download phase; post-processing passes false. The package is not checked here, so
        // progress of any package updates this text.
        pagesAndSizeText.setText(String.format("... %d%%", MiscUtils.percentOffset(progressPercent, true)));
    }

    @Override
    public void onPostProcessingProgress(ContentPackage contentPackage, int progressPercent, long elapsedMilliseconds, long estimateRemainingTime) {
        pagesAndSizeText.setText(String.format("... %d%%", MiscUtils.percentOffset(progressPercent, false)));
    }

    @Override
    public void onDownloadStateChanged(ContentPackage contentPackage, DownloadState oldState, DownloadState newState, Object extra) {
        // Reacts only to events for the loaded issue, matched by comparing the package id with the
        // issue's unique id.
        if (currentIssue != null && contentPackage.getId().equals(currentIssue.getUniqueId())) {
            switch (newState) {
                case QUEUED:
                    // QUEUED clears the size text and falls through, so queued, post-processing
                    // and in-progress all set the downloading flag.
                    pagesAndSizeText.setText("");
                case POST_PROCESSING:
                case IN_PROGRESS:
                    state.setDownloading();
                    state.refreshUi();
                    break;
                case FINISHED:
                    // Clears the download flags, marks the issue available and opens it, which
                    // also finishes the activity.
                    state.setDownloadFinished();
                    state.setAvailable();
                    state.refreshUi();
                    openIssue();
                    break;
                case CANCELED:
                    state.setDownloadCanceled();
                    state.refreshUi();
                    break;
                case FAILED:
                    state.setDownloadFailed();
                    state.refreshUi();
                    break;
                default:
                    // ignore
                    break;
            }
        }
    }

    @Override
    public void onContentDeleted(String uniqueId) {
        // nothing to do
    }

    @Override
    public void onContentVersionDeleted(String uniqueId, int version) {
        // nothing to do
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        super.onNetworkChanged(networkType);
        // Recomputes the offline flag after the base class has handled the change.
        updateNetworkState();
    }

    @Override
    public void onNetworkLost() {
        super.onNetworkLost();
        updateNetworkState();
    }

    @Override
    public boolean shouldConfirm() {
        // check if network is available and if this is not a wifi connection
        return connectivityService.isConnected() && !connectivityService.isWifi();
    }

    @Override
    public void confirm(final Runnable action) {
        // Clearing an earlier failure is needed because refreshUi checks the failure flag before
        // the Wi-Fi prompt, so an old failure would hide the prompt.
        state.setNoWifi();
        state.clearDownloadFailed();
        // If confirm is called again before the user answers, the newer step replaces this one.
        pendingAction = action;
        state.refreshUi();
    }

    protected void setPopupContent(int content) {
        popupContent.setText(content);
    }

    protected void setPopupTitle(int title) {
        popupTitle.setText(title);
    }

    protected void showProgressContainer() {
        progressContainer.setVisibility(View.VISIBLE);
        popupContainer.setVisibility(View.GONE);
    }

    protected void showPopupContainer() {
        progressContainer.setVisibility(View.GONE);
        popupContainer.setVisibility(View.VISIBLE);
    }

    protected void hideAllButtons() {
        issueControlButton.setVisibility(View.GONE);
        skipUpdateButton.setVisibility(View.GONE);
        cancelDownloadButton.setVisibility(View.GONE);
        confirmDownloadButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }

    protected void showIssueControlButton() {
        issueControlButton.setVisibility(View.VISIBLE);
    }

    protected void showSkipUpdateButton() {
        skipUpdateButton.setVisibility(View.VISIBLE);
    }

    protected void showDownloadButtons() {
        cancelDownloadButton.setVisibility(View.VISIBLE);
        confirmDownloadButton.setVisibility(View.VISIBLE);
    }

    protected void showRetryButton() {
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Showing an icon always hides the progress bar, but showProgressBar does not hide the icon.
     */
    protected void showIcon(int icon) {
        progressBar.setVisibility(View.GONE);
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setImageResource(icon);
    }

    protected void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void showPagesAndSize() {
        pagesAndSizeText.setVisibility(View.VISIBLE);
    }

    protected void hidePagesAndSize()  {
        pagesAndSizeText.setVisibility(View.GONE);
    }

    /**
     * Retry starts a kiosk refresh. When it ends, onKioskChanged runs loadIssue again.
     */
    protected void retry() {
        kioskManager.refresh();
    }


    /**
     * first() ends the subscription after one result, so later kiosk emissions do not reload on
     * their own; onKioskChanged calls this method again for them. In RxJava 1, first() on an empty
     * stream fails with NoSuchElementException.
     */
    private void loadIssue() {
        // the first issue of the first publication is the single issue
        kioskManager.observeIssues()
                .flatMap(SingleIssueLoadMapper.getInstance())
                .first()
                .flatMap(SingleIssueCountMapper.getInstance())
                .subscribe(SingleIssueFragmentAction.create(this), SingleIssueErrorAction.create(this));
    }

    static Observable<Publication2> extractIssue(final Shelf shelf) {
        // Emits each publication of the shelf in order and then completes; a shelf with no
        // publications emits nothing.
        return Observable.from(shelf.getPublications());
    }

    static Observable<Issue> countIssues(final Publication2 publication) {
        // Emits only the first issue. For a publication with no issues, first() fails with
        // NoSuchElementException, which handleError turns into the no-content flag.
        return Observable.from(publication.getIssues()).first();
    }

    static void handleIssue(final PurpleSingleIssueKioskFragment fragment, final Issue issue) {
        // Clears an earlier load error and redraws before the instance handleIssue runs, so a
        // successful reload leaves the error popup.
        fragment.state.clearLoadError();
        fragment.state.refreshUi();
        fragment.handleIssue(issue);
    }

    static void handleError(final PurpleSingleIssueKioskFragment fragment, final Throwable throwable) {
        LOG.error("Error loading single issue kiosk", throwable);
        // An empty stream is shown as no content, and any other failure sets the load error flag.
        // Both flags lead to the same popup with a retry button.
        if (throwable instanceof NoSuchElementException) {
            fragment.state.setNoContent();
        } else {
            fragment.state.setLoadError();
        }
        fragment.state.refreshUi();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void updateStatusBarColor(AppCompatActivity activity) {
        // The status bar color can be set only on Lollipop and later; older versions keep their
        // own color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.splash_background_color));
        }
    }

    private void handleIssue(Issue issue) {
        LOG.debug("handleIssue[issue={}]", issue);
        currentIssue = issue;
        // Current content is marked available and opened at once, and refreshUi is not called on
        // this path.
        if (issueContentManager.isIssueCurrent(issue)) {
            state.setAvailable();
            openIssue();
        } else {

            // IssueState here is the imported kiosk enum, not the nested
            // SingleIssueState.IssueState.
            final EnumSet<IssueState> downloadingStates = EnumSet.of(IssueState.DOWNLOADING, IssueState.DOWNLOAD_QUEUED, IssueState.POST_PROCESSING);
            pagesAndSizeText.setText(MiscUtils.formatByteCount(issue.getContentLength()));
            final IssueState updateState = issueContentManager.getIssueState(issue);
            // An outdated issue gets the update popup with a skip button. A running download sets
            // the downloading flag, which refreshUi shows ahead of the issue state. Anything else
            // counts as not downloaded.
            if (updateState == IssueState.OUTDATED) {
                state.setNeedsUpdate();
            } else if (downloadingStates.contains(updateState)) {
                state.setDownloading();
                state.setUnavailable();
            } else {
                state.setUnavailable();
            }
            // update initial values
            issueInfoView.displayIssue(issue, this, KioskIssueInfoView.DisplayMode.SINGLE_ISSUE);
            state.refreshUi();
        }
    }

    private void openIssue() {
        if (currentIssue != null) {
            // Dropping the kiosk listener before the hand-off means kiosk callbacks no longer
            // reach this fragment while the activity finishes.
            kioskManager.removeListener(this);
            // open selected issue
            final Bundle extras = KioskPublicationUtils.createChannelArguments(currentIssue, null, true);
            // Adds the issue metadata bundle under EXTRA_CONTENT_METADATA, next to the channel
            // arguments.
            extras.putBundle("EXTRA_CONTENT_METADATA", KioskPublicationUtils.createIssueBundle(currentIssue));
            getKioskActivity().openContent(
                    currentIssue.getUniqueId(),
                    currentIssue.getVersion(),
                    currentIssue.getPublicationId(),
                    extras,
                    TransitionType.NONE);
            // Finishes the hosting activity right after the content is opened, so this kiosk
            // screen is left.
            getActivity().finish();
        }
    }

    private void updateNetworkState() {
        // Only isConnected drives the offline flag; Wi-Fi versus mobile data is handled separately
        // through shouldConfirm.
        final boolean onlineRequired = !connectivityService.isConnected();
        if (onlineRequired) {
            state.setOffline();
        } else {
            state.clearOffline();
        }
        state.refreshUi();
    }

    /**
     * Holds six independent flags in a BitSet plus one issue state, and refreshUi turns them into
     * a single screen by priority. The setters only change state, so callers must call refreshUi
     * afterwards. Both parts go into and come back from the instance state bundle.
     */
    static class SingleIssueState {

        private final PurpleSingleIssueKioskFragment fragment;
        /**
         * Bit indexes are the FLAG_ constants 0 to 5. The field is not final because restoreState
         * replaces the whole set.
         */
        private BitSet stateFlags;
        /**
         * Uses the nested IssueState enum, which shadows the imported kiosk IssueState inside this
         * class.
         */
        private IssueState issueState;
        private static final int FLAG_OFFLINE = 0;
        private static final int FLAG_DOWNLOADING = 1;
        private static final int FLAG_CONFIRM_NO_WIFI = 2;
        private static final int FLAG_DOWNLOAD_FAILED = 3;
        private static final int FLAG_LOAD_ERROR = 4;
        private static final int FLAG_NO_CONTENT = 5;
        private static final String STATE_FLAGS = "STATE_FLAGS";
        private static final String STATE_ISSUE_STATE = "STATE_ISSUE_STATE";

        SingleIssueState(final PurpleSingleIssueKioskFragment fragment) {
            this.fragment = fragment;
            issueState = IssueState.UNKNOWN;
            stateFlags = new BitSet(6);
        }

        public void saveState(@NonNull Bundle outState) {
            // The enum is stored by its name, and the BitSet as a Serializable.
            outState.putString(STATE_ISSUE_STATE, issueState.name());
            outState.putSerializable(STATE_FLAGS, stateFlags);
        }

        public void restoreState(@Nullable Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey(STATE_ISSUE_STATE)) {
                    // valueOf expects a name written by saveState; an unknown name throws
                    // IllegalArgumentException.
                    issueState = IssueState.valueOf(savedInstanceState.getString(STATE_ISSUE_STATE));
                }
                if (savedInstanceState.containsKey(STATE_FLAGS)) {
                    // The restored object replaces the current flag set instead of being merged
                    // into it.
                    stateFlags = (BitSet) savedInstanceState.getSerializable(STATE_FLAGS);
                }
            }
        }

        public void setNeedsUpdate() {
            issueState = IssueState.NEEDS_UPDATE;
        }

        public void setUnavailable() {
            issueState = IssueState.UNAVAILABLE;
        }

        public void setAvailable() {
            issueState = IssueState.AVAILABLE;
        }

        public void setOffline() {
            stateFlags.set(FLAG_OFFLINE);
        }

        public void clearOffline() {
            stateFlags.clear(FLAG_OFFLINE);
        }

        public void setDownloading() {
            // Starting a download clears an earlier failure, so the downloading popup can show.
            stateFlags.set(FLAG_DOWNLOADING);
            stateFlags.clear(FLAG_DOWNLOAD_FAILED);
        }

        public void setDownloadFinished() {
            stateFlags.clear(FLAG_DOWNLOADING);
            stateFlags.clear(FLAG_DOWNLOAD_FAILED);
        }

        public void setDownloadCanceled() {
            // Has the same effect as setDownloadFinished and leaves the issue state as it is, so
            // the screen returns to the issue-state popup.
            stateFlags.clear(FLAG_DOWNLOADING);
            stateFlags.clear(FLAG_DOWNLOAD_FAILED);
        }

        public void setDownloadFailed() {
            stateFlags.clear(FLAG_DOWNLOADING);
            stateFlags.set(FLAG_DOWNLOAD_FAILED);
        }

        public void clearDownloadFailed() {
            stateFlags.clear(FLAG_DOWNLOAD_FAILED);
        }

        public void setNoWifi() {
            stateFlags.set(FLAG_CONFIRM_NO_WIFI);
        }

        public void clearNoWifi() {
            stateFlags.clear(FLAG_CONFIRM_NO_WIFI);
        }

        public void setLoadError() {
            stateFlags.set(FLAG_LOAD_ERROR);
        }

        public void clearLoadError() {
            stateFlags.clear(FLAG_LOAD_ERROR);
        }

        public void setNoContent() {
            stateFlags.set(FLAG_NO_CONTENT);
        }

        public void clearNoContentAndLoadError() {
            stateFlags.clear(FLAG_NO_CONTENT);
            stateFlags.clear(FLAG_LOAD_ERROR);
        }

        public void refreshUi() {
            // Hides every button, then takes the first matching case in this order: offline
            // (unless a download failed), no content or load error, download failed, Wi-Fi prompt,
            // downloading, and finally the issue state. For example, offline plus downloading
            // shows the offline popup. Offline plus a failed download skips the offline popup and
            // shows the failure popup, as long as no load error is set.
            checkMainThread();
            fragment.hideAllButtons();
            if (stateFlags.get(FLAG_OFFLINE) && !stateFlags.get(FLAG_DOWNLOAD_FAILED)) {
                fragment.showPopupContainer();
                fragment.setPopupTitle(R.string.single_issue_offline_title);
                fragment.setPopupContent(R.string.single_issue_offline_message);
                fragment.showIcon(R.drawable.ic_no_connection);
                fragment.hidePagesAndSize();
            } else if (stateFlags.get(FLAG_NO_CONTENT) || stateFlags.get(FLAG_LOAD_ERROR)) {
                fragment.showPopupContainer();
                fragment.setPopupTitle(R.string.single_issue_no_content_title);
                fragment.setPopupContent(R.string.single_issue_no_content_message);
                fragment.showIcon(R.drawable.ic_error);
                fragment.hidePagesAndSize();
                fragment.showRetryButton();
            } else if (stateFlags.get(FLAG_DOWNLOAD_FAILED)) {
                fragment.showPopupContainer();
                fragment.setPopupTitle(R.string.single_issue_download_failed_title);
                fragment.setPopupContent(R.string.single_issue_download_failed_message);
                fragment.showIcon(R.drawable.ic_error);
                fragment.hidePagesAndSize();
                fragment.showIssueControlButton();
            } else if (stateFlags.get(FLAG_CONFIRM_NO_WIFI)) {
                fragment.showPopupContainer();
                fragment.setPopupTitle(R.string.single_issue_no_wifi_title);
                fragment.setPopupContent(R.string.single_issue_no_wifi_message);
                fragment.showIcon(R.drawable.ic_wifi);
                fragment.hidePagesAndSize();
                fragment.showDownloadButtons();
            } else if (stateFlags.get(FLAG_DOWNLOADING)) {
                fragment.showPopupContainer();
                fragment.setPopupTitle(R.string.single_issue_downloading_title);
                fragment.setPopupContent(R.string.single_issue_downloading_message);
                fragment.showProgressBar();
                fragment.showPagesAndSize();
                fragment.showIssueControlButton();
            } else {
                switch (issueState) {
                    // UNKNOWN and AVAILABLE show the progress container instead of a popup.
                    case UNKNOWN:
                        /**fall-through*/
                    case AVAILABLE:
                        fragment.showProgressContainer();
                        break;
                    case UNAVAILABLE:
                        fragment.showPopupContainer();
                        fragment.setPopupTitle(R.string.single_issue_download_title);
                        fragment.setPopupContent(R.string.single_issue_download_message);
                        fragment.showIcon(R.drawable.ic_download);
                        fragment.showPagesAndSize();
                        fragment.showIssueControlButton();
                        break;
                    case NEEDS_UPDATE:
                        fragment.showPopupContainer();
                        fragment.setPopupTitle(R.string.single_issue_update_title);
                        fragment.setPopupContent(R.string.single_issue_update_message);
                        fragment.showIcon(R.drawable.ic_update);
                        fragment.showPagesAndSize();
                        fragment.showIssueControlButton();
                        fragment.showSkipUpdateButton();
                        break;
                }
            }
        }

        private static void checkMainThread() {
            // Compares the main looper with the calling thread's looper. A thread without a looper
            // fails too, since myLooper then returns null.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("updateUi must be called from main UI thread, but was " + Thread.currentThread());
            }
        }

        protected enum IssueState {
            UNKNOWN, UNAVAILABLE, NEEDS_UPDATE, AVAILABLE,
        }
    }
}
