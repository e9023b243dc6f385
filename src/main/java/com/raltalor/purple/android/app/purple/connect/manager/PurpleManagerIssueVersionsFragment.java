/*
 * Lists the versions of one manager workspace and lets the user open a version in the presenter as
 * a preview. onCreate reads the session id and workspace that newInstance stored, and
 * onViewCreated looks up the views. onFirstActivityCreated shows the email, restores any saved
 * list and loads the versions on the IO scheduler, attaching the adapter on the main thread when
 * loading ends. downloadVersion fetches the kiosk issue for one version and then shows an
 * empty-content dialog, starts a download dialog or opens the preview. A successful download
 * returns through onDialogResult, which opens the preview.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalor.purple.android.app.FragmentBackStackListener.ActionBarConfig;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.connect.DownloadProgressDialogFragment;
import com.raltalor.purple.android.app.purple.connect.manager.model.Issue;
import com.raltalor.purple.android.app.purple.connect.manager.model.Workspace;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.adapter.HolderArrayAdapter;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.content.ConnectionType;
import com.raltalor.purple.android.content.ContentFile;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.ContentPackageState;
import com.raltalor.purple.android.kiosk.purple.model.entity.Content2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurpleManagerIssueVersionsFragment extends PurpleAppBaseFragment implements OnDialogFragmentListener {

    /**
     * A package in any of these states must be fetched before it can be previewed. handleIssue
     * also downloads inactive versions, whatever their state.
     */
    private static final EnumSet<ContentPackageState> DOWNLOAD_REQUIRED_STATES = EnumSet.of(ContentPackageState.UNAVAILABLE, ContentPackageState.OUTDATED, ContentPackageState.INCOMPLETE);

    private static final Logger LOGGER = LoggerFactory.getLogger(PurpleManagerIssueVersionsFragment.class);

    /**
     * Manager session id passed to both backend calls; onCreate sets it from the arguments.
     */
    private String sessionId;

    /**
     * Workspace taken from the arguments. Its id selects the versions to load, and its name is
     * used for the title, the package display name and the preview.
     */
    private Workspace issue;

    /**
     * These view fields are set in onViewCreated and cleared in onViewDestroy, so code that runs
     * after the view is gone, such as a late backend callback, must check them for null.
     */
    private TextView emailView;

    private TextView titleView;

    private ListView versionsList;

    private View emptyView;

    private ProgressBar progressBar;

    @Nullable
    @Override
    public ActionBarConfig getConfig() {
        return null;
    }

    /**
     * The generated inject adapter in this package assigns these package-private fields directly.
     */
    @Inject
    ManagerBackendAPI backendApi;

    @Inject
    ManagerPreviewKioskAPI kioskApi;

    @Inject
    PersistentDataService dataService;

    @Inject
    PurpleManagerRequestUrlBuilder requestUrlBuilder;

    @Inject
    AppConfigurationManager configurationManager;

    @Inject
    ContentManager contentManager;

    /**
     * Created in onFirstActivityCreated and kept across view recreation, so onActivityCreated can
     * attach it to a new ListView.
     */
    private VersionListAdapter versionAdapter;

    /**
     * Copy of the last list received from the backend or restored from saved state. It stays null
     * until one of these supplies data, and it decides whether the adapter is attached in
     * onActivityCreated and whether the list is saved.
     */
    private List<Issue> versions;


    /**
     * The keys written here must match those read in onCreate. The workspace is stored as a
     * Parcelable so it survives fragment recreation.
     */
    public static PurpleManagerIssueVersionsFragment newInstance(String sessionId, Workspace currentIssue) {
        Bundle arguments = new Bundle();
        arguments.putString("manager_session_id", sessionId);
        arguments.putParcelable("manager_issue", currentIssue);
        PurpleManagerIssueVersionsFragment fragment = new PurpleManagerIssueVersionsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        sessionId = arguments.getString("manager_session_id");
        issue = arguments.getParcelable("manager_issue");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_purple_manager_issue_versions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.emailView = (TextView) ViewUtils.findView(view, AppResources.IdIds.txt_user_email);
        this.titleView = (TextView) ViewUtils.findView(view, AppResources.IdIds.txt_issue_versions_title);
        this.versionsList = (ListView) ViewUtils.findView(view, AppResources.IdIds.list_versions);
        this.emptyView = ViewUtils.findView(view, AppResources.IdIds.emptyElement);
        // With no adapter set, the ListView counts as empty and can show emptyView at once. Hiding
        // it right after keeps the empty message off screen during loading, until an adapter is
        // set.
        this.versionsList.setEmptyView(emptyView);
        this.emptyView.setVisibility(View.GONE);
        this.progressBar = (ProgressBar) ViewUtils.findView(view, AppResources.IdIds.progress_list_loading);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs on every activity creation, so the title is set again for each new view. The
        // adapter is attached here only when versions already exist, which covers a view recreated
        // after loading; the first load attaches it in onCompleted.
        titleView.setText(getString(AppResources.StringIds.manager_connect_versions_title_android, issue.getName()));
        if (versions != null) {
            versionsList.setAdapter(versionAdapter);
        }
    }

    @Override
    public void onFirstActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onFirstActivityCreated(savedInstanceState);

        // initialize list view adapter
        this.emailView.setText(dataService.getString("manager_email", ""));
        this.versionAdapter = new VersionListAdapter(getActivity(), this);

        // Restores the list that onSaveInstanceState wrote under the same key. The adapter holds
        // these rows before the backend answers, and a later onNext clears and replaces them.
        if (savedInstanceState != null && savedInstanceState.containsKey("state_versions")) {
            this.versions = savedInstanceState.getParcelableArrayList("state_versions");
            versionAdapter.addAll(this.versions);
        }

        // Stays visible until onCompleted or onError.
        progressBar.setVisibility(View.VISIBLE);

        // load list data from backend
        backendApi.getIssueVersions(sessionId, this.issue.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Issue>>() {
            @Override
            public void onNext(List<Issue> versions) {
                // Each emission replaces the whole list. An empty list leaves the adapter empty,
                // and once the adapter is attached the ListView shows emptyView.
                updateVersions(versions);
            }

            @Override
            public void onCompleted() {
                // versionsList is null once onViewDestroy has run, and progressBar is cleared at
                // the same moment, so returning here keeps the lines below from touching a
                // destroyed view.
                if (versionsList == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Because the adapter is attached only now, a fresh load shows no rows until the
                // stream ends, even though onNext has already filled the adapter.
                versionsList.setAdapter(versionAdapter);
            }

            @Override
            public void onError(Throwable e) {
                LOGGER.error("Could not load versions: {}", e.getMessage(), e);
                // An error is handled like completion: the spinner is hidden, and the adapter
                // shows whatever it holds, either the restored list or nothing.
                onCompleted();
            }

            public void updateVersions(List<Issue> versions) {
                versionAdapter.clear();
                // Keeps a copy in the fragment, so onSaveInstanceState can store it and
                // onActivityCreated can tell that data exists.
                PurpleManagerIssueVersionsFragment.this.versions = new ArrayList<>(versions);
                versionAdapter.addAll(PurpleManagerIssueVersionsFragment.this.versions);
            }
        });
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onViewDestroy() {
        this.emailView = null;
        this.titleView = null;
        this.versionsList = null;
        this.emptyView = null;
        this.progressBar = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only after data has arrived. The ArrayList copy is needed because
        // putParcelableArrayList accepts only an ArrayList.
        if (versions != null) {
            outState.putParcelableArrayList("state_versions", new ArrayList<>(versions));
        }
    }

    @Override
    public void onDialogResult(DialogFragment dialogFragment, @DialogResult int result) {
        // Results that arrive while the fragment is not resumed are ignored, so no presenter is
        // started and no dialog is dismissed while the fragment is off screen.
        if (isResumed()) {
            if (dialogFragment instanceof DownloadProgressDialogFragment) {
                if (result == Activity.RESULT_OK) {
                    Bundle arguments = dialogFragment.getArguments();
                    // The package is read back from the dialog's own arguments, so the id, version
                    // and name match what was downloaded. A result other than RESULT_OK opens
                    // nothing.
                    ContentPackage contentPackage = arguments.getParcelable("download_content_package");
                    String id = contentPackage.getId();
                    String displayName = contentPackage.getDisplayName();
                    int version = contentPackage.getVersion();
                    openPreview(id, version, displayName);
                }
            }
            if (dialogFragment instanceof PurpleManagerEmptyContentDialogFragment) {
                if (result == Activity.RESULT_OK) {
                    // The empty-content dialog cannot be canceled, so this dismiss on RESULT_OK is
                    // how it closes.
                    dialogFragment.dismiss();
                }
            }
        }
    }

    /**
     * Fetches the kiosk issue for one version. Each take(1) lets only the first item through, so
     * handleIssue runs at most once per call. Errors are only logged and leave the screen
     * unchanged.
     */
    final void downloadVersion(final Issue version) {
        kioskApi.getKioskPreviewIssueVersion(sessionId, version.getId()).subscribeOn(Schedulers.io())
                .flatMap(KioskDtoToModelFunc.getInstance())
                .flatMap(IssueVersionsMapFunc.getInstance())
                .take(1)
                .doOnNext(IssueVersionsRefreshAction.getInstance())
                .flatMap(IssueVersionsFlattenFunc.getInstance())
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.raltalor.purple.android.kiosk.purple.model.entity.Issue>() {
                    @Override
                    public void onNext(com.raltalor.purple.android.kiosk.purple.model.entity.Issue kioskIssue) {
                        handleIssue(kioskIssue);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LOGGER.error("Could not download the issue version: {}", e.getMessage(), e);
                    }

                    public void handleIssue(com.raltalor.purple.android.kiosk.purple.model.entity.Issue kioskIssue) {
                        // An issue without contents has nothing to download or show, so the user
                        // sees an explanatory dialog instead.
                        boolean isKioskEmpty = kioskIssue.getContents().isEmpty();
                        if (isKioskEmpty) {
                            PurpleManagerEmptyContentDialogFragment.
                                    newInstance(
                                            getString(AppResources.StringIds.manager_connect_presenter_empty_content_headline_android),
                                            getString(AppResources.StringIds.manager_connect_presenter_empty_content_issue_android))
                                    .show(getChildFragmentManager(), PurpleManagerEmptyContentDialogFragment.TAG);
                        } else {
                            String id = kioskIssue.getUniqueId();
                            // The package state is looked up by the kiosk issue's unique id and
                            // the version number; the same pair is later passed to the download
                            // and to openPreview.
                            ContentPackageState state = contentManager.getPackageState(id, version.getNumber());
                            // Example: an active version whose package is OUTDATED is downloaded.
                            // An inactive version is downloaded whatever its state. An active
                            // version in a state outside the set opens straight away.
                            if (DOWNLOAD_REQUIRED_STATES.contains(state) || !version.isActive()) {
                                // Builds a Wi-Fi package named after the workspace, with one file
                                // per kiosk content. Each file carries the version number and a
                                // URI made by passing the content URL through requestUrlBuilder.
                                ContentPackage.ContentPackageBuilder builder = ContentPackage.builder()
                                        .setId(id)
                                        .setDisplayName(issue.getName())
                                        .setVersion(version.getNumber())
                                        .setConnectionType(ConnectionType.WIFI);

                                for (Content2 iPadContent : kioskIssue.getContents()) {
                                    Uri.Builder uriBuilder = requestUrlBuilder.createUriBuilder(iPadContent.getUrl());
                                    ContentFile contentFile = ContentFile.builder()
                                            .setId(iPadContent.getId())
                                            .setUri(uriBuilder.toString())
                                            .setVersion(version.getNumber())
                                            .setExpectedSize(-1L)
                                            .build();
                                    builder.addContent(contentFile);
                                }

                                // Shown as a child fragment. onDialogResult expects the package
                                // back in this dialog's arguments and opens the preview on
                                // RESULT_OK.
                                DownloadProgressDialogFragment.newInstance(builder.build(), id, false)
                                        .show(getChildFragmentManager(), DownloadProgressDialogFragment.TAG);
                            } else {
                                // The package needs no download, so the preview opens directly
                                // with the workspace name.
                                openPreview(id, version.getNumber(), issue.getName());
                            }
                        }
                    }

                });
    }

    /**
     * Builds the presenter intent from the package id, version and name, then sets the
     * EXTRA_PREVIEW_CONTENT flag to true before starting it.
     */
    private void openPreview(String id, int version, String displayName) {
        Intent startPresenter = PurplePresenterActivity.createIntent(getActivity(), id, version, displayName);
        startPresenter.putExtra("EXTRA_PREVIEW_CONTENT", true);
        startActivity(startPresenter);
    }

    /**
     * Adapter for the version rows. It passes the fragment to every view holder, so each row's
     * button can act on its own version.
     */
    static class VersionListAdapter extends HolderArrayAdapter<Issue> {

        private final PurpleManagerIssueVersionsFragment fragment;

        VersionListAdapter(Context context, PurpleManagerIssueVersionsFragment fragment) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        protected View createView(int position, ViewGroup parent) {
            return this.inflater.inflate(AppResources.LayoutIds.list_item_version, parent, false);
        }

        @Override
        protected ViewHolder<Issue> createViewHolder(View view, int viewType) {
            return new VersionViewHolder(view, fragment);
        }

        static class VersionViewHolder extends ViewHolder<Issue> {

            final PurpleManagerIssueVersionsFragment fragment;

            private final TextView versionNumberView;

            private final TextView versionDateView;

            private final ImageView releasedIcon;

            private final ImageView reviewIcon;

            private final ImageButton viewButton;

            protected VersionViewHolder(View view, PurpleManagerIssueVersionsFragment fragment) {
                super(view);
                this.fragment = fragment;
                this.versionNumberView = (TextView) ViewUtils.findView(view, AppResources.IdIds.txt_version_number);
                this.versionDateView = (TextView) ViewUtils.findView(view, AppResources.IdIds.txt_version_date);
                this.releasedIcon = (ImageView) ViewUtils.findView(view, AppResources.IdIds.img_is_version_published_release);
                this.reviewIcon = (ImageView) ViewUtils.findView(view, AppResources.IdIds.img_is_version_published_review);
                this.viewButton = (ImageButton) ViewUtils.findView(view, AppResources.IdIds.btn_view_version);
            }

            @Override
            public void bind(Issue version, int position) {
                // set alternating rows colors
                if ((position % 2) == 0) {
                    rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), AppResources.ColorIds.gray_80));
                } else {
                    rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), AppResources.ColorIds.white));
                }

                this.versionNumberView.setText(String.valueOf(version.getNumber()));
                // The pattern gives day, month and four-digit year separated by dots, and a new
                // formatter is built on every bind.
                DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN);
                this.versionDateView.setText(dateFormat.format(version.getCreated()));
                // The checkmark is set for true flags and cleared for false ones.
                if (version.isActive()) {
                    this.releasedIcon.setImageResource(AppResources.DrawableIds.ic_action_checked);
                } else {
                    this.releasedIcon.setImageDrawable(null);
                }
                if (version.isPreview()) {
                    this.reviewIcon.setImageResource(AppResources.DrawableIds.ic_action_checked);
                } else {
                    this.reviewIcon.setImageDrawable(null);
                }
                // A new listener is set on every bind, which ties the button to the version
                // currently shown in this row.
                this.viewButton.setOnClickListener(VersionItemClickListener.create(this, version));
            }
        }
    }

}
