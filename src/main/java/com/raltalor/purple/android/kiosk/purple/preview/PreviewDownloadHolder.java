/*
 * Renders the download prompt for an issue or preview as a storytelling page inside a list item,
 * and starts the download on request. setStoryWidget must be called before binding, because
 * setIssue asserts that the widget exists. setIssue loads a fixed page and registers with the
 * content manager, and clear unregisters it. When onEngineReady is called, it picks a message from
 * the manager's live state or from the cached issueState; onDownloadStateChanged then updates the
 * message for this issue's package. Taps on the download container, or the download text action,
 * call onDownloadRequested, which selects the issue only when the device is connected.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.ValueListener;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.IssueState;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.storytellingengine.android.ActionListener;
import com.raltalor.purple.storytellingengine.android.Callbacks;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.action.TextAction;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class PreviewDownloadHolder extends IssuePreviewListBaseHolder
        implements View.OnClickListener, ContentManagerListener, ActionListener, Callbacks {

    private final Context context;
    private final View downloadUi;
    private final ViewGroup storyContainer;
    private final View downloadContainer;
    private final TextView stateText;
    private final TextView previewText;
    @Inject
    IssueContentManager contentManager;
    @Inject
    ConnectivityService connectivityService;
    private @Nullable
    StorytellingInstance storyWidget;
    private Publication issue;
    /**
     * Starts as UNAVAILABLE, which shows tap-to-download unless setIssueState changes it.
     */
    private IssueState issueState = IssueState.UNAVAILABLE;

    @Override
    public void bind(Object model) {
        // The model must be a Publication.
        setIssue((Publication) model);
    }

    public PreviewDownloadHolder(View itemView, ValueListener initListener) {
        super(itemView);
        // The listener gets the holder before any view field is assigned.
        initListener.onValue(this);
        context = itemView.getContext();
        downloadUi = ViewUtils.findView(itemView, R.id.container_download_ui);
        // Hidden until a stage block has been shown or has failed in showMessage.
        downloadUi.setVisibility(View.INVISIBLE);
        storyContainer = (ViewGroup) ViewUtils.findView(itemView, R.id.container_storytelling);
        downloadContainer = ViewUtils.findView(itemView, R.id.container_download);
        stateText = (TextView) ViewUtils.findView(itemView, R.id.txt_preview_download_state);
        previewText = (TextView) ViewUtils.findView(itemView, R.id.txt_preview);
        downloadContainer.setOnClickListener(this);
    }

    public void setIssue(Publication model) {
        if (storyWidget == null) {
            // Fails when setStoryWidget has not been called first.
            throw new AssertionError();
        }
        this.issue = model;
        // A PreviewIssue is labelled as a preview; any other publication is labelled as an issue.
        previewText.setText(model instanceof PreviewIssue ? R.string.preview : R.string.issue);
        storyWidget.load("page-BA3B55D8-A567-498A-8B3E-CB63111EF354.stxml", null);
        // Registration is undone in clear.
        contentManager.addListener(this);
    }

    @Override
    public void clear() {
        super.clear();
        contentManager.removeListener(this);
        issue = null;
        callback = null;
    }

    @Override
    public void onClick(View v) {
        onDownloadRequested();
    }

    @Override
    public void onLoadingStarted(String pageUrl, StorytellingInstance storytellingInstance) {

    }

    @Override
    public void onEngineReady(StorytellingInstance sti) {
        // The manager's live state decides only for DOWNLOADING and POST_PROCESSING; otherwise the
        // cached issueState does. For example, a live DOWNLOAD_FAILED with a cached CURRENT state
        // shows tap-to-download.
        IssueState issueState1 = contentManager.getIssueState(issue);
        if (issueState1 == IssueState.DOWNLOADING) {
            showDownloading();
        } else if (issueState1 == IssueState.POST_PROCESSING) {
            showExtracting();
        } else {
            switch (issueState) {
                case UNAVAILABLE:
                case OUTDATED:
                case CURRENT:
                case DOWNLOAD_CANCELLED:
                    showTapToDownload();
                    break;
                case DOWNLOAD_QUEUED:
                case DOWNLOADING:
                    showDownloading();
                    break;
                case POST_PROCESSING:
                    showExtracting();
                    break;
                case DOWNLOAD_FAILED:
                    showError();
                    break;
                // Any other state leaves the UI as it is, so the download UI stays hidden if
                // nothing was shown before.
                default:
                    // ignore otherwise
            }
        }
    }

    @Override
    public void onEngineError(String pageUrl, Exception e) {

    }

    @Override
    public void onEngineAttached(StorytellingInstance sti) {

    }

    @Override
    public void onStageEvent(Stage stage) {

    }

    @Override
    public void onSceneEvent(Scene scene) {

    }

    @Override
    public void onEngineStarted(StorytellingInstance sti) {

    }

    @Override
    public void onEngineStopped(StorytellingInstance sti) {

    }

    @Override
    public void onEngineDetached(StorytellingInstance sti) {

    }

    @Override
    public void onStorytellingAction(BaseAction baseAction) {
        if (baseAction instanceof TextAction) {
            String text = ((TextAction) baseAction).getText();
            // Only this exact action text starts a download.
            if ("pkapp://action/downloadPreviewIssue".equals(text)) {
                onDownloadRequested();
            }
        }
    }

    @Override
    public void onDownloadProgress(ContentPackage buildContentPackage, int id, long bytesPerSecond, long remainingSeconds) {

    }

    @Override
    public void onPostProcessingProgress(ContentPackage buildContentPackage, int id, long bytesWritten, long totalBytes) {

    }

    @Override
    public void onDownloadStateChanged(ContentPackage buildContentPackage, DownloadState oldState, DownloadState newState, Object stateObject) {
        // Events for other packages are ignored; the package ID must equal the issue's unique ID.
        if (buildContentPackage.getId().equals(issue.getUniqueId())) {
            switch (newState) {
                case NONE:
                case CANCELED:
                    showTapToDownload();
                    break;
                case QUEUED:
                case IN_PROGRESS:
                    showDownloading();
                    break;
                case FAILED:
                    showError();
                    break;
                case POST_PROCESSING:
                    showExtracting();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onContentDeleted(String contentId) {

    }

    @Override
    public void onContentVersionDeleted(String contentId, int version) {

    }

    public void setStoryWidget(StorytellingInstance storyWidget) {
        this.storyWidget = storyWidget;
        // The story view fills the container in both directions.
        storyContainer.addView(this.storyWidget.getStorytellingView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setIssueState(IssueState issueState) {
        this.issueState = issueState;
    }

    private void showTapToDownload() {
        // Tap-to-download and downloading use the same block ID and differ only in the state text.
        showMessage("ppe_7F79AA09-6AF9-46A9-BCDD-060A6F7B9A01", R.string.tap_to_download);
    }

    private void showDownloading() {
        showMessage("ppe_7F79AA09-6AF9-46A9-BCDD-060A6F7B9A01", R.string.downloading);
    }

    private void showExtracting() {
        showMessage("ppe_DC871971-63E1-4152-912F-DCAF614EA7DC", R.string.extracting);
    }

    private void showError() {
        showMessage("ppe_A241B8DA-C918-479B-9114-75270E908887", R.string.error_tap_to_retry);
    }

    // shows the given block of the download UI page together with the matching state text
    private void showMessage(final String blockId, @StringRes int text) {
        StageController stage = storyWidget.getStage();
        // Without a stage, or once it is destroyed, neither the block nor the state text changes.
        if (stage != null && stage.getState() != AbstractWidgetController.WidgetState.DESTROYED) {
            stage.showBlock(blockId, new StageController.BlockCallback() {
                @Override
                public void onShown() {
                    // Both outcomes make the download UI visible and initialize the widget, so the
                    // state text still appears when the block fails.
                    downloadUi.setVisibility(View.VISIBLE);
                    storyWidget.initialize();
                }

                @Override
                public void onError() {
                    downloadUi.setVisibility(View.VISIBLE);
                    storyWidget.initialize();
                }
            });
            stateText.setText(context.getString(text));
        }
    }

    private void onDownloadRequested() {
        // Without a callback, download requests are ignored.
        if (callback != null) {
            if (connectivityService.isConnected()) {
                callback.onIssueSelected(issue);
            } else {
                // When offline, the callback is asked to close and the error message is shown.
                callback.onClose();
                showError();
            }
        }
    }
}
