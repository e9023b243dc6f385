/*
 * Shows one issue's saved workspace versions from the manager backend and lets the user preview
 * either the current version or one chosen version. onCreate reads the session id and Workspace
 * from the arguments, and onFirstActivityCreated loads the versions off the main thread and fills
 * the adapter. If none exist, it opens the current version at once. A preview fetches kiosk data,
 * builds a content package from the first issue, and shows a download dialog whose result reaches
 * onDialogResult. That opens the presenter activity. The shared flag shouldPopBackStack decides
 * whether the fragment removes itself after a preview succeeds or fails. View fields are cleared
 * in onViewDestroy, so async callbacks check them for null first.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.connect.DownloadProgressDialogFragment;
import com.raltalor.purple.android.app.purple.connect.manager.model.Label;
import com.raltalor.purple.android.app.purple.connect.manager.model.VersionList;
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
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.kiosk.purple.model.entity.Content2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurpleManagerWorkspaceFragment extends PurpleAppBaseFragment implements OnDialogFragmentListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(PurpleManagerWorkspaceFragment.class);

    /**
     * Both values are read back in onCreate under the same keys, so a fragment built without this
     * method has no arguments and onCreate fails on null.
     */
    public static PurpleManagerWorkspaceFragment newInstance(String sessionId, Workspace issue) {
        Bundle bundle = new Bundle();
        bundle.putString("manager_session_id", sessionId);
        bundle.putParcelable("manager_issue", issue);

        PurpleManagerWorkspaceFragment fragment = new PurpleManagerWorkspaceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These injected fields are package-private so the generated
     * PurpleManagerWorkspaceFragment$$InjectAdapter in this package can assign them.
     */
    @Inject
    ManagerBackendAPI backendApi;

    @Inject
    ManagerPreviewKioskAPI previewKioskApi;

    @Inject
    PersistentDataService dataService;

    @Inject
    PurpleManagerRequestUrlBuilder requestUrlBuilder;

    @Inject
    AppConfigurationManager configurationManager;

    @Inject
    ContentManager contentManager;

    private String sessionId;

    private Workspace issue;

    private TextView userEmailText;

    private TextView workspaceTitleText;

    private View currentVersionContainer;

    private ImageButton currentVersionButton;

    private ListView workspaceListView;

    private ProgressBar loadingProgressBar;

    /**
     * Null until a load finishes or saved state is restored. onActivityCreated and
     * onSaveInstanceState treat null as nothing loaded yet.
     */
    private List<Label> workspaceVersions;

    private WorkspaceVersionAdapter versionAdapter;

    /**
     * True only when this fragment opened the current version by itself because the version list
     * was empty. The fragment then pops itself once the presenter opens, the download fails, or
     * loading fails.
     */
    boolean shouldPopBackStack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        sessionId = extras.getString("manager_session_id");
        issue = extras.getParcelable("manager_issue");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
            R.layout.fragment_purple_manager_workspace_versions,
            container,
            false
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userEmailText = (TextView) ViewUtils.findView(view, R.id.txt_user_email);
        workspaceTitleText = (TextView) ViewUtils.findView(view, R.id.txt_issue_workspace_title);
        currentVersionContainer = ViewUtils.findView(view, R.id.container_workspace_current_version);
        currentVersionButton = (ImageButton) ViewUtils.findView(view, R.id.btn_view_workspace_current_version);
        workspaceListView = (ListView) ViewUtils.findView(view, R.id.list_workspace);
        loadingProgressBar = (ProgressBar) ViewUtils.findView(view, R.id.progress_list_loading);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // set title of issue
        final String title = getString(
            R.string.manager_connect_workspace_versions_title_android,
            issue.getName()
        );
        // This runs on every activity creation, including after the view is recreated, so the new
        // title view and list view are filled again each time.
        workspaceTitleText.setText(title);

        // if the versions are already known, set the adapter for the list view
        if (workspaceVersions != null) {
            // The adapter outlives the view, so a recreated ListView only needs it reattached to
            // show the versions already known.
            workspaceListView.setAdapter(versionAdapter);
        }
    }

    @Override
    public void onFirstActivityCreated(Bundle savedInstanceState) {
        super.onFirstActivityCreated(savedInstanceState);

        // set up the user email
        userEmailText.setText(dataService.getString("manager_email", ""));

        // set up the adapter for the list view
        versionAdapter = new WorkspaceVersionAdapter(getActivity(), this);

        // restore state of fragment if it exists
        if (savedInstanceState != null && savedInstanceState.containsKey("state_workspace")) {
            workspaceVersions = savedInstanceState.getParcelableArrayList("state_workspace");
            versionAdapter.addAll(workspaceVersions);
        }

        // set up list view
        currentVersionContainer.setVisibility(View.GONE);
        // The current-version container stays hidden until loading ends, which keeps the user from
        // starting a preview while the list is still unknown.
        loadingProgressBar.setVisibility(View.VISIBLE);

        // load the workspace versions from the web service
        backendApi.getIssueWorkspace(sessionId, issue.getId())
            .subscribeOn(Schedulers.io())
            .flatMap(VersionListMapper.getInstance())
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber() {

                @Override
                public void onNext(Object labels) {
                    updateVersions((List<Label>) labels);
                }

                @Override
                public void onCompleted() {
                    // A null progress bar means onViewDestroy has already run. The callback can
                    // arrive after the view is gone, so it returns early instead of touching
                    // cleared views.
                    if (loadingProgressBar == null) {
                        return;
                    }
                    // workspaceVersions is non-null here because toList's single emission went
                    // through updateVersions.
                    if (!workspaceVersions.isEmpty()) {
                        // if there are workspace versions, allow the user to select version
                        loadingProgressBar.setVisibility(View.GONE);
                        currentVersionContainer.setVisibility(View.VISIBLE);
                        workspaceListView.setAdapter(versionAdapter);
                    } else {
                        // if no workspace version is available, skip this fragment and directly show
                        // the current version (same code as triggered by btn_view_workspace_current_version)
                        shouldPopBackStack = true;
                        // With shouldPopBackStack set, this fragment leaves the back stack after
                        // the presenter opens or the download fails. The user then never sees an
                        // empty list.
                        openCurrentVersionPreview();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LOGGER.error("Could not load issue workspace: {}", e.getMessage(), e);
                    // On failure the list, empty or restored, and the current-version button are
                    // still shown, so the user can open the current version by hand. Nothing is
                    // opened automatically.
                    if (loadingProgressBar != null) {
                        loadingProgressBar.setVisibility(View.GONE);
                        currentVersionContainer.setVisibility(View.VISIBLE);
                        workspaceListView.setAdapter(versionAdapter);
                    }
                }

                public void updateVersions(List<Label> versions) {
                    versionAdapter.clear();
                    if (!versions.isEmpty()) {
                        // The reverse happens in place on the emitted list: backend order [a, b,
                        // c] is shown as [c, b, a].
                        Collections.reverse(versions);
                    }
                    // The copy is an ArrayList, so onSaveInstanceState can store it without
                    // converting it.
                    workspaceVersions = new ArrayList<>(versions);
                    versionAdapter.addAll(workspaceVersions);
                }
            });

        // The listener is built around this fragment, so the button acts on this instance.
        currentVersionButton.setOnClickListener(WorkspaceClickListener.create(this));
    }

    /**
     * Emits the labels of the given workspace one by one.
     */
    static Observable workspaceLabels(VersionList workspace) {
        return Observable.from(workspace.getVersions());
    }

    /**
     * Opens the current version without removing this fragment afterwards.
     */
    static void onCurrentVersionClick(PurpleManagerWorkspaceFragment fragment, View view) {
        // A manual open clears the flag that the empty-list path may have set, so this fragment
        // stays on the stack and the user can come back to the list.
        fragment.shouldPopBackStack = false;
        fragment.openCurrentVersionPreview();
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void onViewDestroy() {
        // View references are dropped with the view. Async subscribers test loadingProgressBar
        // against null to know the view is gone.
        userEmailText = null;
        workspaceTitleText = null;
        currentVersionContainer = null;
        currentVersionButton = null;
        workspaceListView = null;
        loadingProgressBar = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (workspaceVersions != null) {
            // Saved only after a load or a restore, and as a new ArrayList, because
            // putParcelableArrayList takes that type.
            outState.putParcelableArrayList("state_workspace", new ArrayList<>(workspaceVersions));
        }
    }

    @Override
    public void onDialogResult(DialogFragment fragment, @OnDialogFragmentListener.DialogResult int which) {
        // Results that arrive while this fragment is not resumed are dropped, so no back stack
        // change or activity start happens then.
        if (isResumed()) {
            if (fragment instanceof DownloadProgressDialogFragment) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Bundle args = fragment.getArguments();
                    DownloadState state = ((DownloadProgressDialogFragment) fragment).getDownloadState();
                    // A failed download opens nothing, and the fragment pops itself only if it was
                    // auto-opened. Any other state reads the content package from the dialog's
                    // arguments and opens the presenter.
                    if (DownloadState.FAILED.equals(state)) {
                        if (shouldPopBackStack) {
                            getFragmentManager().popBackStack();
                        }
                    } else {
                        ContentPackage contentPackage = args.getParcelable("download_content_package");
                        openPresenter(contentPackage.getId(), contentPackage.getVersion(), contentPackage.getDisplayName());
                    }
                }
                // This check is separate from the positive branch: a result of 0 also pops the
                // back stack when shouldPopBackStack is set.
                if (which == 0 && shouldPopBackStack) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    }

    @Override
    @Nullable
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        // Returning null gives this fragment no action bar configuration of its own.
        return null;
    }

    /**
     * Opens the preview window with the given version.
     *
     * @param version The workspace version to open, or {@code null} for the current version.
     */
    private void openVersionPreview(final Label version) {
        final Observable versionLoader;
        if (version != null) {
            versionLoader = previewKioskApi.getKioskPreviewWorkspace(sessionId, issue.getId(), version.getLabel());
        } else {
            // A null version passes an empty label to the preview API, and this is how
            // openCurrentVersionPreview asks for the current version.
            versionLoader = previewKioskApi.getKioskPreviewWorkspace(sessionId, issue.getId(), "");
        }

        // Each take(1) keeps only the first item and drops the rest, so at most one issue reaches
        // onNext and at most one download dialog opens. If the chain yields no issue, onCompleted
        // does nothing and the fragment stays where it is.
        versionLoader
            .subscribeOn(Schedulers.io())
            .flatMap(KioskToModelMapper.getInstance())
            .flatMap(ItemMapper.getInstance())
            .take(1)
            .doOnNext(ItemCallback.getInstance())
            .flatMap(ItemTransformer.getInstance())
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber() {

                @Override
                public void onNext(Object kioskIssue) {
                    downloadIssue((Issue) kioskIssue);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    LOGGER.error("Could not download the workspace version: {}", e.getMessage(), e);
                    // The fragment pops itself after an error only if it was auto-opened and is
                    // still resumed.
                    if (shouldPopBackStack && isResumed()) {
                        getFragmentManager().popBackStack();
                    }
                }

                public void downloadIssue(Issue kioskIssue) {
                    // The package id is the issue's unique id, and the same id is passed to the
                    // dialog below. The package and each file get version 0, and the package uses
                    // the WIFI connection type.
                    final String contentPackageId = kioskIssue.getUniqueId();
                    ContentPackage.ContentPackageBuilder contentPackageBuilder = ContentPackage.builder()
                        .setId(contentPackageId)
                        .setDisplayName(kioskIssue.getDisplayName())
                        .setVersion(0)
                        .setConnectionType(ConnectionType.WIFI);
                    for (Content2 content : kioskIssue.getContents()) {
                        // Each content URL is passed through requestUrlBuilder before it becomes
                        // the file URI.
                        Uri.Builder builder = requestUrlBuilder.createUriBuilder(content.getUrl());
                        contentPackageBuilder.addContent(
                            ContentFile.builder()
                                .setId(content.getId())
                                .setUri(builder.toString())
                                .setVersion(0)
                                .setExpectedSize(-1L)
                                .build()
                        );
                    }
                    // The dialog is shown in the child fragment manager, and onDialogResult
                    // handles its result.
                    DownloadProgressDialogFragment.newInstance(contentPackageBuilder.build(), contentPackageId, false)
                        .show(getChildFragmentManager(), DownloadProgressDialogFragment.TAG);
                }
            });
    }

    /**
     * Emits the publications of the given shelf one by one.
     */
    static Observable shelfPublications(Shelf shelf) {
        return Observable.from(shelf.getPublications());
    }

    /**
     * Links every issue of the given publication back to it, by reference and by id.
     */
    static void assignPublication(Publication2 publication) {
        // Each issue gets both the reference and the id, so code reading either one finds the same
        // publication. An empty issue list changes nothing.
        for (Issue kioskIssue : publication.getIssues()) {
            kioskIssue.setPublication(publication);
            kioskIssue.setPublicationId(publication.getId());
        }
    }

    /**
     * Emits the issues of the given publication one by one.
     */
    static Observable publicationIssues(Publication2 publication) {
        return Observable.from(publication.getIssues());
    }

    final void openCurrentVersionPreview() {
        // The empty-list path and onCurrentVersionClick both use this. Each sets
        // shouldPopBackStack first, because this method does not touch it.
        openVersionPreview(null);
    }

    private void openPresenter(String contentPackageId, int contentPackageVersion, String pubTitle) {
        // The intent is marked as preview content and tagged "WorkspacePresenter" for the
        // presenter activity.
        Intent intent = PurplePresenterActivity.createIntent(getActivity(), contentPackageId, contentPackageVersion, pubTitle, "WorkspacePresenter");
        intent.putExtra("EXTRA_PREVIEW_CONTENT", true);
        startActivity(intent);

        if (shouldPopBackStack) {
            // If this was the only workspace item, also remove this fragment from the backstack
            getFragmentManager().popBackStack();
        }
    }


    /**
     * Keeps a reference to the fragment so each row's open button can start a preview on it.
     */
    static class WorkspaceVersionAdapter extends HolderArrayAdapter<Label> {

        private final PurpleManagerWorkspaceFragment fragment;

        WorkspaceVersionAdapter(Context context, PurpleManagerWorkspaceFragment fragment) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        protected View createView(int index, ViewGroup parent) {
            return inflater.inflate(R.layout.list_item_workspace_version, parent, false);
        }

        @Override
        protected ViewHolder<Label> createViewHolder(View view, int viewType) {
            return new WorkspaceVersionViewHolder(view, this.fragment);
        }

        static class WorkspaceVersionViewHolder extends HolderArrayAdapter.ViewHolder<Label> {

            final PurpleManagerWorkspaceFragment fragment;

            private final TextView versionNameText;

            private final TextView versionDateText;

            private final ImageButton openButton;

            protected WorkspaceVersionViewHolder(View rootView, PurpleManagerWorkspaceFragment fragment) {
                super(rootView);

                this.fragment = fragment;

                versionNameText = (TextView) ViewUtils.findView(rootView, R.id.txt_workspace_version_name);
                versionDateText = (TextView) ViewUtils.findView(rootView, R.id.txt_workspace_version_date);
                openButton = (ImageButton) ViewUtils.findView(rootView, R.id.btn_view_workspace_version);
            }

            @Override
            public void bind(Label version, int position) {
                // Both colours are set explicitly, so a reused row never keeps the previous
                // colour: positions 0, 2 and 4 are white, and 1, 3 and 5 are gray_80.
                if (position % 2 == 0) {
                    rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
                } else {
                    rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.gray_80));
                }

                versionNameText.setText(version.getLabel());
                // getCreatedAt is read as epoch milliseconds and shown as day.month.year in the
                // device's default time zone.
                final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN);
                versionDateText.setText(dateFormat.format(new Date(version.getCreatedAt())));
                // A new listener is made on every bind, so it captures this row's current version,
                // not one the holder showed before.
                openButton.setOnClickListener(WorkspaceItemClickListener.create(this, version));
            }

            /**
             * Opens the preview of the version shown by the given holder.
             */
            static void onOpenClick(WorkspaceVersionViewHolder holder, Label version, View view) {
                // shouldPopBackStack is left as it is, so a version opened from the list does not
                // remove the fragment unless the flag is already set.
                holder.fragment.openVersionPreview(version);
            }
        }
    }

}
