/*
 * Hosts a single issue. newInstance packs a publication's id, name, version and alias, plus the
 * table-of-contents settings, into arguments, and onCreate unpacks them, passing intent extras to
 * selectIfMatching to decide the version. getModules passes those values into a
 * KioskIssueContentLoaderModule, whose presenter delivers the content bundle to setBundle.
 * setBundle adds the issue pager as a child fragment once and hides the progress bar, and load
 * failures arrive through showErrorMessage. When the activity is finishing and the content is not
 * a preview, onStop asks the presenter to save the pager's stage as a bookmark.
 */
package com.raltalor.purple.android.presenter.storytelling.kiosk;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.common.base.Preconditions;
import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.TocSettings;
import com.raltalor.purple.android.presenter.PresenterTrackingService;
import com.raltalor.purple.android.presenter.storytelling.BaseContentLoaderFragment;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerView;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;
import com.raltalor.purple.android.presenter.storytelling.tracking.events.content.ContentOpenedEvent;
import com.raltalor.purple.storytellingengine.android.StateBundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link BaseContentLoaderFragment} subclass for loading a single issue.
 */
public class KioskIssueContentLoaderFragment extends BaseContentLoaderFragment
        implements KioskIssueContentLoaderView {

    private static final Logger logger = LoggerFactory.getLogger(KioskIssueContentLoaderFragment.class);

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_CONTENT_ID = "ARG_CONTENT_ID";

    private static final String ARG_CONTENT_ALIAS = "ARG_CONTENT_ALIAS";

    private static final String ARG_CONTENT_VERSION = "ARG_CONTENT_VERSION";

    private static final String ARG_CONTENT_NAME = "ARG_CONTENT_NAME";

    private static final String ARG_TOC_STYLE = "ARG_TOC_STYLE";

    private static final String ARG_TOC_PAGE_LABELS_ENABLED = "ARG_TOC_PAGE_LABELS_ENABLED";

    /**
     * Each get on this provider runs the module's non-singleton provides method, which builds a
     * new presenter, so every createPresenter call yields a fresh instance.
     */
    @Inject
    Provider<KioskIssueContentLoaderPresenter> presenterProvider;

    @Inject
    PresenterTrackingService presenterTrackingService;

    private String contentId;

    /**
     * The version actually used; onCreate picks it through selectIfMatching, so it can differ from
     * the version stored in the arguments.
     */
    private int version;

    private String contentName;

    private String contentAlias;

    @Inject
    StorytellingFragmentFactory fragmentFactory;

    /**
     * Travels through the arguments as its ordinal and is rebuilt with TocStyle.values() in
     * onCreate.
     */
    private TocStyle tocStyle;

    private boolean tocPageLabelsEnabled;

    /**
     * Null before onContentViewCreated and again after onViewDestroy, so every use checks it for
     * null first.
     */
    @Nullable
    protected ProgressBar progressBar;

    /**
     * Creates a new {@link KioskIssueContentLoaderFragment} for displaying the content described by
     * the given parameters.
     *
     * @param publication the {@link Publication} to display
     * @param tocSettings the {@link TocSettings} of the table of contents
     * @return a new {@link KioskIssueContentLoaderFragment}
     */
    public static KioskIssueContentLoaderFragment newInstance(Publication publication,
                                                              TocSettings tocSettings) {
        KioskIssueContentLoaderFragment fragment = new KioskIssueContentLoaderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT_ID, publication.getUniqueId());
        args.putString(ARG_CONTENT_NAME, publication.getDisplayName());
        args.putInt(ARG_CONTENT_VERSION, publication.getVersion());
        args.putString(ARG_CONTENT_ALIAS, publication.getAlias());
        // Stores the enum's position, not its name, so reordering the TocStyle constants would
        // make stored arguments map to a different style.
        args.putInt(ARG_TOC_STYLE, tocSettings.getTocStyle().ordinal());
        args.putBoolean(ARG_TOC_PAGE_LABELS_ENABLED, tocSettings.isTocPageLabelsEnabled());
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Presenter getPresenter() {
        // Returns a new presenter from the provider on each call rather than a cached one.
        return createPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        // A missing content id fails here with NullPointerException; arguments must also be set,
        // as newInstance does, because args is dereferenced without a check.
        contentId = Preconditions.checkNotNull(args.getString(ARG_CONTENT_ID));

        final int paramContentVersion = args.getInt(ARG_CONTENT_VERSION);
        Intent intent = getActivity().getIntent();
        final String extraContentId = intent.getStringExtra("EXTRA_CONTENT_ID");
        // Set to -1 when the intent carries no version extra.
        final int extraContentVersion = intent.getIntExtra("EXTRA_CONTENT_VERSION", -1);
        // selectIfMatching receives the argument id and version together with the intent's id and
        // version; its result is the version later passed to the module and to the child fragment.
        version = selectIfMatching(contentId, paramContentVersion, extraContentId,
                                   extraContentVersion);

        // A missing name becomes an empty string, while a missing alias stays null.
        contentName = args.getString(ARG_CONTENT_NAME, "");
        contentAlias = args.getString(ARG_CONTENT_ALIAS, null);
        // A missing style key reads as 0, which selects the first TocStyle; an ordinal past the
        // last constant throws ArrayIndexOutOfBoundsException.
        tocStyle = TocStyle.values()[args.getInt(ARG_TOC_STYLE)];
        tocPageLabelsEnabled = args.getBoolean(ARG_TOC_PAGE_LABELS_ENABLED);

        // All fields are assigned before super.onCreate, so if the parent reaches getModules from
        // there, the module receives the real id, name and version.
        super.onCreate(savedInstanceState);

        reset();
    }

    @NonNull
    public KioskIssueContentLoaderPresenter createPresenter() {
        return presenterProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(AppResources.LayoutIds.fragment_channel_article_content_loader, container, false);
    }

    @Override
    protected void onContentViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);
        // The bar comes from the inflated layout, and its visibility is then driven by reset and
        // hideProgress.
        progressBar = (ProgressBar) ViewUtils.findView(view, AppResources.id.progress_loading);
        ViewUtils.setProgressColor(progressBar, AppResources.color.presenter_progress_color);
    }

    @Override
    public void onStop() {
        // Saving happens only when the content is not a preview, the activity is finishing, and
        // the child in the container implements IssuePagerView; a stop while the activity stays
        // alive saves nothing.
        final boolean isNotPreview =
                !getActivity().getIntent().getBooleanExtra("EXTRA_PREVIEW_CONTENT", false);
        final boolean isFinishing = getActivity().isFinishing();
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentById(AppResources.id.container_fragment);
        if (fragment instanceof IssuePagerView && isNotPreview && isFinishing) {
            StateBundle stage = ((IssuePagerView) fragment).getStage();
            // Cast to the kiosk presenter because saveState is declared only there.
            KioskIssueContentLoaderPresenter presenter = (KioskIssueContentLoaderPresenter)
                    getCurrentPresenter();
            presenter.saveState(stage);
        }
        super.onStop();
    }

    @Override
    protected void onViewDestroy() {
        super.onViewDestroy();
        // Cleared so that the null checks in reset and hideProgress skip a view that no longer
        // exists.
        progressBar = null;
    }

    @Override
    protected List<Object> getModules() {
        // The module receives the values set in onCreate: the content provider uses the id and
        // selected version, and the presenter uses the id and name.
        return MiscUtils.appendItems(super.getModules(),
                                     new KioskIssueContentLoaderModule(this, contentId,
                                                                       contentName, version));
    }

    @NonNull
    @Override
    public Map<String, String> getSharingProperties() {
        Fragment fragment = getChildFragmentManager().findFragmentById(AppResources.id.container_fragment);
        final Map<String, String> pageProperties;
        // Only an IssuePagerFragment supplies page analytics; any other child, or no child,
        // contributes no entries.
        if (fragment instanceof IssuePagerFragment) {
            pageProperties = ((IssuePagerFragment) fragment).getAnalyticsParams();
        } else {
            pageProperties = Collections.emptyMap();
        }
        // Sized for the page entries plus SHARE_NAME; for example, two page entries give three.
        // Because SHARE_NAME is put after putAll, it replaces any page entry with the same key.
        Map<String, String> properties = new HashMap<>(pageProperties.size() + 1);
        properties.putAll(pageProperties);
        properties.put("SHARE_NAME", "{{PUBLICATION_NAME}} - {{CONTENT_NAME}}");
        return properties;
    }

    @Override
    public void setBundle(ContentBundle bundle) {
        FragmentManager fm = getChildFragmentManager();
        // If a child already sits in the container, no new pager is added and no
        // ContentOpenedEvent is tracked; the progress bar is hidden in both cases.
        if (fm.findFragmentById(AppResources.id.container_fragment) == null) {
            Fragment issuePagerFragment = fragmentFactory.createContentFragment(
                    contentId, version, contentAlias, contentName, bundle, false, tocStyle,
                    tocPageLabelsEnabled);
            fm.beginTransaction().add(AppResources.id.container_fragment, issuePagerFragment).commit();
            presenterTrackingService.trackEvent(new ContentOpenedEvent(contentId,
                    contentName));
        }
        hideProgress();
    }

    @Override
    public void reset() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMessage() {
        final View view = getView();
        // getView is null when no view exists, and then no message is shown.
        if (view != null) {
            // The snackbar stays until the user taps OK, which finishes the whole activity rather
            // than only this fragment.
            Snackbar.make(view,
                          AppResources.string.storytelling_error_message,
                          Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(-1)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    @Nullable
    @Override
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        // no specific ActionBar config
        return null;
    }
}
