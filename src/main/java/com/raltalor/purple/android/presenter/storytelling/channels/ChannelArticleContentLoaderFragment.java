/*
 * Hosts the content of a single issue opened from a channel article. It loads the issue through an
 * IssueContentLoaderPresenter and, once a content bundle arrives in setBundle, places a pager
 * fragment in a child container. The issue id travels in the arguments set by newInstance and is
 * read in onCreate; createPresenter combines it with the injected managers. The presenter drives
 * the screen through the IssueContentLoaderView callbacks: progress updates, snackbars for errors
 * with retry or back actions, and an update-available dialog whose answer goes back to the
 * presenter through onDialogResult. The helper actions in this package read the fragment's
 * package-private fields.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.ArticleUpdateAvailableDialogFragment;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.presenter.PresenterTrackingService;
import com.raltalor.purple.android.presenter.storytelling.BaseContentLoaderFragment;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChannelArticleContentLoaderFragment extends BaseContentLoaderFragment implements OnDialogFragmentListener, IssueContentLoaderView {

    /**
     * Logger for this class
     */
    static final Logger logger = LoggerFactory.getLogger(ChannelArticleContentLoaderFragment.class);

    @Inject
    IssueContentManager issueContentManager;

    @Inject
    ContentManager contentManager;

    @Inject
    KioskPurchasesManager kioskPurchasesManager;

    @Inject
    ConnectivityService connectivityService;

    @Inject
    KioskManager kioskManager;

    @Inject
    PresenterTrackingService presenterTrackingService;

    @Inject
    StorytellingFragmentFactory storytellingFragmentFactory;

    /**
     * Package-private so that ErrorAction can include it in its warning; setBundle and
     * createPresenter also depend on it.
     */
    String issueId;

    /**
     * The snackbar last built; kept so that dismissSnackbar can remove it and showSnackbar can
     * avoid stacking a second one while it is visible.
     */
    private Snackbar snackbar;

    private ProgressBar progressBar;

    @NonNull
    @Override
    public Presenter getPresenter() {
        // Builds a new presenter on every call instead of returning a cached one.
        return createPresenter();
    }

    /**
     * Only the issue id goes into the arguments, so a fragment recreated from its arguments keeps
     * the id but none of the other Issue data.
     */
    public static ChannelArticleContentLoaderFragment newInstance(final Issue issue) {
        final ChannelArticleContentLoaderFragment fragment = new ChannelArticleContentLoaderFragment();

        final Bundle args = new Bundle();
        args.putString("ARG_ISSUE_ID", issue.getIssueId());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Needs the arguments set by newInstance, since a fragment built any other way has null
        // arguments and fails here; the id is assigned before super.onCreate so it is already set
        // during that call.
        issueId = getArguments().getString("ARG_ISSUE_ID");
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_channel_article_content_loader, container, false);
    }

    @Override
    protected void onContentViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);

        progressBar = ViewUtils.findView(view, AppResources.IdIds.progress_loading);
        // The progress bar is used by updateProgress, showLoading and hideLoading without null
        // checks, so those methods must only run after this point.
        ViewUtils.setProgressColor(progressBar, AppResources.ColorIds.kiosk_channel_article_pager_progress_color);
    }

    @NonNull
    public IssueContentLoaderPresenter createPresenter() {
        return new IssueContentLoaderPresenter(issueId, issueContentManager, contentManager, kioskManager, connectivityService, kioskPurchasesManager);
    }

    @Override
    protected List<Object> getModules() {
        // Adds this screen's module to the parent's list; that module makes this fragment and
        // ArticleUpdateAvailableDialogFragment injectable.
        return MiscUtils.appendItems(super.getModules(), new ChannelArticleContentLoaderModule());
    }

    @Override
    public Map<String, String> getSharingProperties() {
        // Uses the pager's analytics parameters when the child container holds an
        // IssuePagerFragment, and an empty map otherwise; for example, a pager with 3 parameters
        // yields 4 entries, or still 3 if one of them was already SHARE_NAME, which the template
        // overwrites.
        final Fragment fragment = getChildFragmentManager().findFragmentById(AppResources.IdIds.container_fragment);
        Map<String, String> metadata = Collections.emptyMap();
        if (fragment instanceof IssuePagerFragment) {
            final IssuePagerFragment issuePagerFragment = (IssuePagerFragment) fragment;
            metadata = issuePagerFragment.getAnalyticsParams();
        }

        // A new HashMap is needed because Collections.emptyMap is immutable; it is sized for the
        // copied entries plus the one share key.
        final Map<String, String> combined = new HashMap<>(metadata.size() + 1);
        combined.putAll(metadata);
        combined.put("SHARE_NAME", "{{PUBLICATION_NAME}} - {{CONTENT_NAME}}");
        return combined;
    }

    @Override
    public void setBundle(final ContentBundle bundle) {
        logger.debug("setContentBundle[contentBundle={}]", bundle);
        final FragmentManager childFragmentManager = getChildFragmentManager();
        // Only the first bundle that arrives while the container is empty starts loading a pager,
        // and later calls leave an existing pager alone; the issue found for issueId is handed to
        // ContentLoadAction, and errors go to ErrorAction, which only logs them.
        if (childFragmentManager.findFragmentById(AppResources.IdIds.container_fragment) == null) {
            // we don't have a pager yet
            kioskManager.observeCategory(issueId).subscribe(
                    ContentLoadAction.create(this, bundle, childFragmentManager),
                    ErrorAction.create(this)
            );
        }
    }

    @Override
    public void showArticleNotFound() {
        // Snackbars appear only while the fragment is visible to the user, so pages off screen
        // stay quiet; the finishOnClick flag makes the "update kiosk" action refresh the kiosk and
        // go back.
        if (getUserVisibleHint()) {
            showSnackbar(
                AppResources.StringIds.channel_article_not_found_title,
                AppResources.StringIds.update_kiosk,
                true
            );
        }
    }

    @Override
    public void showDownloadFailed() {
        // Hidden before the visibility check, so the progress bar also goes away on pages that are
        // off screen.
        hideLoading();
        if (getUserVisibleHint()) {
            showErrorSnackbar(AppResources.StringIds.download_failed);
        }
    }

    @Override
    public void showNotEnoughSpace() {
        hideLoading();
        if (getUserVisibleHint()) {
            showErrorSnackbar(AppResources.StringIds.dialog_download_not_enough_space_title);
        }
    }

    @Override
    public void showOffline() {
        hideLoading();
        if (getUserVisibleHint()) {
            showErrorSnackbar(AppResources.StringIds.dialog_offline_title);
        }
    }

    @Override
    public void showUpdateAvailableDialog() {
        hideLoading();
        // isResumed prevents showing the dialog after the state has been saved, because the
        // fragment transaction behind show would then throw.
        if (getUserVisibleHint() && isResumed()) {
            final DialogFragment dialogFragment = ArticleUpdateAvailableDialogFragment.newInstance();
            dialogFragment.show(getChildFragmentManager(), ArticleUpdateAvailableDialogFragment.TAG);
        }
    }

    @Override
    public void dismissSnackbar() {
        if (snackbar != null) {
            // The callback is cleared before dismissing, so a dismissal made in code does not
            // trigger the retry in onDismissed.
            snackbar.setCallback((Snackbar.Callback) null);
            snackbar.dismiss();
        }
    }

    @Override
    public void updateProgress(final boolean indeterminate, final int progress) {
        progressBar.setIndeterminate(indeterminate);
        // The value is set only in determinate mode, because an indeterminate bar ignores it.
        if (!indeterminate) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void showPaidArticleError() {
        // Shows the toast with the activity as its context and then finishes that activity, so the
        // fragment must be attached when this is called.
        final Activity activty = getActivity();
        Toast.makeText(activty, "Cannot open paid article", Toast.LENGTH_LONG).show();
        activty.finish();
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    @Nullable
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        return null;
    }

    @Override
    public void onDialogResult(final DialogFragment dialogFragment, @DialogResult final int result) {
        if (dialogFragment instanceof ArticleUpdateAvailableDialogFragment) {
            // -1 restarts the download and 0 refreshes the issue; any other result, or a result
            // from a different dialog, is ignored.
            if (result == -1) {
                ((IssueContentLoaderPresenter) getCurrentPresenter()).restartDownload();
            } else if (result == 0) {
                ((IssueContentLoaderPresenter) getCurrentPresenter()).refreshIssue();
            }
        }
    }

    private void showErrorSnackbar(@StringRes final int messageId) {
        showSnackbar(
            messageId,
            AppResources.StringIds.retry,
            false
        );
    }

    private void showSnackbar(@StringRes final int messageId, @StringRes final int actionId, final boolean finishOnClick) {
        // A new snackbar is built only when none exists or the last one is gone; while one is
        // showing, later messages are dropped, so if the app goes offline and a download then
        // fails, only the offline message appears.
        if (snackbar == null || !snackbar.isShown()) {
            final View view = getView();
            if (view == null) {
                // Before the view exists or after it has been destroyed, nothing is shown.
                return;
            }
            snackbar = Snackbar.make(view, messageId, Snackbar.LENGTH_INDEFINITE);
            final View snackbarView = snackbar.getView();
            final Context context = getContext();
            snackbarView.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorIds.kiosk_channel_article_pager_snackbar_background_color));
            final TextView textView = ViewUtils.findView(snackbarView, AppResources.IdIds.snackbar_text);
            textView.setTextColor(ContextCompat.getColor(context, AppResources.ColorIds.kiosk_channel_article_pager_snackbar_text_color));
            // Clicking the action also dismisses the snackbar; with finishOnClick false the
            // listener does nothing itself, and the retry comes from onDismissed.
            snackbar.setAction(actionId, FinishOnClickListener.create(this, finishOnClick));
            snackbar.setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(final Snackbar snackbar, final int event) {
                    // Retries after any dismissal of an error snackbar (swipe, action click or
                    // replacement), except through dismissSnackbar, which removes this callback
                    // first.
                    if (!finishOnClick) {
                        ((IssueContentLoaderPresenter) getCurrentPresenter()).retryIfConnected();
                    }
                }
            });
            snackbar.show();
        }
    }
}
