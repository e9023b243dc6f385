/*
 * Lists the issues of one publication and lets each row open that issue's versions or its
 * workspace in the hosting PurpleManagerConnectActivity. Session id, publication id and name
 * arrive as fragment arguments from newInstance and are read in onCreate. Views are looked up in
 * onViewCreated and nulled in onViewDestroy, while the adapter, the loaded issues and the backend
 * subscription outlive view recreation. onFirstActivityCreated creates the adapter, restores saved
 * issues and starts the load, and onActivityCreated reattaches the adapter once issues exist; the
 * subscription is cancelled only in onDestroy.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.raltalor.purple.android.app.purple.AppResources.ColorIds;
import com.raltalor.purple.android.app.purple.AppResources.DrawableIds;
import com.raltalor.purple.android.app.purple.AppResources.IdIds;
import com.raltalor.purple.android.app.purple.AppResources.LayoutIds;
import com.raltalor.purple.android.app.purple.AppResources.StringIds;
import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;
import com.raltalor.purple.android.app.purple.connect.manager.model.Workspace;
import com.raltalor.purple.android.commons.adapter.HolderArrayAdapter;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment shows the issues of a publication and opens their versions or their workspace.
 */
public class PurpleManagerIssuesFragment extends PurpleAppBaseFragment {

    private static final Logger LOGGER = LoggerFactory.getLogger(PurpleManagerIssuesFragment.class);

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String TAG_SESSION_ID = "manager_session_id";

    private static final String TAG_PUBLICATION_ID = "manager_publication_id";

    private static final String TAG_PUBLICATION_NAME = "manager_publication_name";

    /**
     * Saved-state key for the loaded issue list, written in onSaveInstanceState and read in
     * onFirstActivityCreated.
     */
    private static final String STATE_ISSUES = "state_issues";

    @Inject
    ManagerBackendAPI backendApi;

    @Inject
    PersistentDataService persistentDataService;

    /**
     * Null until the backend delivers a list or a saved list is restored; onActivityCreated and
     * onSaveInstanceState treat null as nothing loaded yet.
     */
    private List<Workspace> issues;

    private String sessionId;

    private String publicationId;

    private String publicationName;

    private TextView emailView;

    private ListView issuesList;

    private TextView titleView;

    private ProgressBar progressBar;

    private View emptyView;

    /**
     * Created in onFirstActivityCreated and kept across view recreation, unlike the view fields
     * that onViewDestroy clears.
     */
    private IssuesAdapter adapter;

    /**
     * Kept so onDestroy can stop the backend request if the fragment goes away before it finishes.
     */
    private Subscription issuesSubscription;

    public static PurpleManagerIssuesFragment newInstance(String sessionId, String publicationId,
                                                          String publicationName) {
        // The values travel in the arguments bundle so they survive the system recreating the
        // fragment; onCreate depends on this bundle, because getArguments returns null when none
        // was set and the reads would then throw.
        Bundle args = new Bundle();
        args.putString(TAG_SESSION_ID, sessionId);
        args.putString(TAG_PUBLICATION_ID, publicationId);
        args.putString(TAG_PUBLICATION_NAME, publicationName);

        PurpleManagerIssuesFragment fragment = new PurpleManagerIssuesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        sessionId = arguments.getString(TAG_SESSION_ID);
        publicationId = arguments.getString(TAG_PUBLICATION_ID);
        publicationName = arguments.getString(TAG_PUBLICATION_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_purple_manager_issues, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailView = (TextView) ViewUtils.findView(view, IdIds.txt_user_email);
        titleView = (TextView) ViewUtils.findView(view, IdIds.txt_issues_title);
        issuesList = (ListView) ViewUtils.findView(view, IdIds.list_issues);
        emptyView = ViewUtils.findView(view, IdIds.emptyElement);
        // setEmptyView shows the empty view at once because no adapter is set yet; hiding it right
        // after keeps the empty message away while issues load. Once an adapter is attached, the
        // ListView toggles it by adapter emptiness.
        issuesList.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
        progressBar = (ProgressBar) ViewUtils.findView(view, IdIds.progress_list_loading);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title string is formatted with the publication name as its argument.
        titleView.setText(getString(StringIds.manager_connect_issues_title_android, publicationName));
        // Needed when the view is recreated after a finished load, because onCompleted attaches
        // the adapter only once and the new ListView would otherwise have none.
        if (issues != null) {
            // already loaded
            issuesList.setAdapter(adapter);
        }
    }

    @Override
    public void onFirstActivityCreated(Bundle savedInstanceState) {
        super.onFirstActivityCreated(savedInstanceState);
        // Shows the email that PurpleManagerLoginFragment stored under manager_email after a
        // successful login, or an empty default when none is stored.
        emailView.setText(persistentDataService.getString("manager_email", ""));

        adapter = new IssuesAdapter(getActivity(), this);
        // A restored list is shown in the adapter straight away, but the backend request below
        // still runs and its result replaces it.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ISSUES)) {
            issues = savedInstanceState.getParcelableArrayList(STATE_ISSUES);
            adapter.addAll(issues);
        }
        progressBar.setVisibility(View.VISIBLE);
        // The adapter is attached to the list only in onCompleted or onError, which also hide the
        // progress bar.
        issuesSubscription = backendApi.getIssues(sessionId, publicationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
            // Runs on the main thread because of observeOn, so the adapter and views can be
            // touched directly; the raw Subscriber delivers each item untyped, hence the cast to
            // List<Workspace>.
            @Override
            public void onNext(Object items) {
                populateIssues((List<Workspace>) items);
            }

            @Override
            public void onCompleted() {
                // The view may have been destroyed while the request ran; onViewDestroy nulls
                // issuesList, and a later onActivityCreated attaches the adapter instead if issues
                // arrived.
                if (issuesList == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                issuesList.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable e) {
                LOGGER.error("Could not load issues: {}", e.getMessage(), e);
                // A failure ends like a success: the progress bar is hidden and the adapter is
                // attached with whatever it holds, which shows the empty view when nothing was
                // restored.
                onCompleted();
            }

            public void populateIssues(List<Workspace> items) {
                // Clearing first drops any restored rows so the list matches the backend result
                // exactly; issues takes its own copy, which is what onSaveInstanceState saves.
                adapter.clear();
                issues = new ArrayList<Workspace>(items);
                adapter.addAll(issues);
            }

        });

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onViewDestroy() {
        emailView = null;
        titleView = null;
        issuesList = null;
        emptyView = null;
        progressBar = null;
    }

    @Override
    public void onDestroy() {
        // Cancelled here rather than in onViewDestroy, so a load started before a view recreation
        // still completes into the retained adapter.
        if (issuesSubscription != null) {
            issuesSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (issues != null) {
            // Copied into an ArrayList because the Bundle call takes an ArrayList while issues is
            // typed as a List; Workspace must be Parcelable for this.
            outState.putParcelableArrayList(STATE_ISSUES, new ArrayList<Workspace>(issues));
        }
    }

    @Override
    @Nullable
    public ActionBarConfig getConfig() {
        return null;
    }

    final void openVersions(Workspace workspace) {
        // Assumes the host is PurpleManagerConnectActivity, otherwise the cast fails; the session
        // id and the row's workspace are passed on to the next fragment.
        PurpleManagerConnectActivity activity = (PurpleManagerConnectActivity) getActivity();
        Fragment fragment = PurpleManagerIssueVersionsFragment.newInstance(sessionId, workspace);
        activity.replaceFragment(fragment, true);
    }

    final void openWorkspace(Workspace workspace) {
        // Same hosting rule as openVersions, with the workspace fragment as target.
        PurpleManagerConnectActivity activity = (PurpleManagerConnectActivity) getActivity();
        Fragment fragment = PurpleManagerWorkspaceFragment.newInstance(sessionId, workspace);
        activity.replaceFragment(fragment, true);
    }

    /**
     * Holds the fragment so row buttons can call its openVersions and openWorkspace.
     */
    static class IssuesAdapter extends HolderArrayAdapter<Workspace> {

        private final PurpleManagerIssuesFragment fragment;

        IssuesAdapter(Context context, PurpleManagerIssuesFragment fragment) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        protected View createView(int position, ViewGroup parent) {
            // Inflated without attaching to the parent, since the list adds the row itself.
            return inflater.inflate(LayoutIds.list_item_issue, parent, false);
        }

        @Override
        protected ViewHolder<Workspace> createViewHolder(View view, int pos) {
            return new IssueViewHolder(view, fragment);
        }

        static class IssueViewHolder extends ViewHolder<Workspace> {

            final PurpleManagerIssuesFragment fragment;

            private final TextView titleView;

            private final ImageView activeIcon;

            private final ImageButton versionsButton;

            private final ImageButton workspaceButton;

            /**
             * Child views are looked up once here so bind only has to update them.
             */
            protected IssueViewHolder(View rootView, PurpleManagerIssuesFragment fragment) {
                super(rootView);
                this.fragment = fragment;

                titleView = (TextView) ViewUtils.findView(rootView, IdIds.txt_issue_versions);
                activeIcon = (ImageView) ViewUtils.findView(rootView, IdIds.img_is_issue_active);
                versionsButton = (ImageButton) ViewUtils.findView(rootView, IdIds.btn_view_versions);
                workspaceButton = (ImageButton) ViewUtils.findView(rootView, IdIds.btn_open_workspace);
            }

            @Override
            public void bind(Workspace object, int position) {
                // alternate item color
                if ((position % 2) == 0) {
                    // Even positions get gray and odd ones white: position 0 is gray, 1 white, 2
                    // gray again.
                    rootView.setBackgroundColor(
                            ContextCompat
                                    .getColor(rootView.getContext(),
                                            ColorIds.gray_80));
                } else {
                    rootView.setBackgroundColor(
                            ContextCompat
                                    .getColor(rootView.getContext(), ColorIds.white));
                }
                titleView.setText(object.getName());
                // Both branches set the icon, so a row view reused for an inactive issue does not
                // keep the checkmark of an earlier active one.
                if (object.isActive()) {
                    activeIcon.setImageResource(DrawableIds.ic_action_checked);
                } else {
                    activeIcon.setImageDrawable(null);
                }
                // The versions button is wired for every issue, while the workspace button below
                // is shown and clickable only when the workspace is enabled.
                versionsButton.setOnClickListener(IssueClickListener.create(this, object));

                if(object.isWorkspaceEnabled()) {
                    workspaceButton.setImageResource(DrawableIds.btn_open_workspace);
                    workspaceButton.setOnClickListener(IssueMenuClickListener.create(this, object));
                } else {
                    // Clearing both image and listener leaves the button blank and inert, so a
                    // reused row carries nothing over from its previous item.
                    workspaceButton.setImageDrawable(null);
                    workspaceButton.setOnClickListener(null);
                }
            }

        }

    }
}
