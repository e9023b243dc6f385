/*
 * Base for the fragments that show one page of a manager issue. createArguments packs session id,
 * issue id, page, page title, page number and page count into a Bundle under fixed keys, and
 * onCreate reads those same keys back into the protected fields. The lifecycle then drives the
 * subclass hooks: initViews once the view exists; initAdapter, restoreState, showProgressBar and
 * loadContent in that order from onFirstActivityCreated; loadData from each onActivityCreated; and
 * saveState from onSaveInstanceState.
 */
package com.raltalor.purple.android.presenter.storytelling.workspace;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalor.purple.android.commons.StabbedBaseFragment;

public abstract class PurpleManagerContentFragment extends StabbedBaseFragment {
    protected String issueId;
    protected String issuePage;
    /**
     * Zero-based; the note fragment displays it plus one.
     */
    protected int issuePageNumber;
    protected String issuePageTitle;
    protected int issueTotalPages;
    protected String managerSessionId;
    protected TextView emptyView;
    /**
     * Assigned by the subclass in initViews; showProgressBar needs it to be set.
     */
    protected ProgressBar progressBar;

    protected abstract void initAdapter();

    protected abstract void initViews(View view);

    protected abstract void loadContent();

    protected abstract void loadData();

    protected abstract void restoreState(Bundle bundle);

    protected abstract void saveState(Bundle bundle);

    /**
     * The keys written here must match those read in onCreate; changing only one side leaves the
     * field null or 0.
     */
    protected static Bundle createArguments(String sessionId, String issueId, String issuePage, String issuePageToTitle, int issuePageNumber, int issueTotalPages) {
        Bundle arguments = new Bundle();
        arguments.putString("manager_session_id", sessionId);
        arguments.putString("manager_issue_id", issueId);
        arguments.putString("manager_issue_page", issuePage);
        arguments.putString("manager_issue_page_title", issuePageToTitle);
        arguments.putInt("manager_issue_page_number", issuePageNumber);
        arguments.putInt("manager_issue_total_pages", issueTotalPages);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments built by createArguments; Bundle returns null for a missing string and
        // 0 for a missing int.
        Bundle args = getArguments();
        this.managerSessionId = args.getString("manager_session_id");
        this.issueId = args.getString("manager_issue_id");
        this.issuePage = args.getString("manager_issue_page");
        this.issuePageTitle = args.getString("manager_issue_page_title");
        this.issuePageNumber = args.getInt("manager_issue_page_number");
        this.issueTotalPages = args.getInt("manager_issue_total_pages");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onFirstActivityCreated(Bundle savedInstanceState) {
        super.onFirstActivityCreated(savedInstanceState);
        initAdapter();
        // initAdapter runs first so that restoreState can fill the adapter.
        restoreState(savedInstanceState);
        showProgressBar();
        loadContent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    protected void showProgressBar() {
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
