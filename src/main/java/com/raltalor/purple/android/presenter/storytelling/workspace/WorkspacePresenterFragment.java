/*
 * Shows each page of a loaded content bundle and adds a per-page menu with notes, attachments and
 * a workspace status spinner. Each time the menu is prepared and the bundle has pages, the page
 * under the pager is fetched from the backend. The result is stored in pages, and on completion it
 * sets the item titles, their visibility and the spinner's statuses. Choosing a different status
 * in the spinner sends the matching approve, revoke or review request and rebuilds the spinner
 * from the status the server returns, or restores the previous choice on error. The callbacks
 * share pages and pageStatusPosition, which survive recreation through the saved state.
 * onActivityCreated must run before the menu is prepared, since it sets the adapter, session id
 * and issue id those steps use.
 */
package com.raltalor.purple.android.presenter.storytelling.workspace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltalor.purple.android.app.ActivityNavigator;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI;
import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectModule;
import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerEmptyContentDialogFragment;
import com.raltalor.purple.android.app.purple.connect.manager.model.ManagerWorkspacePage;
import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.adapter.HolderArrayAdapter;
import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.FragmentUtils;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.purple.model.ContentIds;
import com.raltalor.purple.android.presenter.PresenterActivity;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * {@link IssuePagerFragment} subclass to show content and corresponding available resources. Each content page of a
 * StoryTelling bundle is shown via this fragment with the possibility to access particular resources via the action
 * bar.
 *
 * @see PurpleManagerNoteFragment
 */
public class WorkspacePresenterFragment extends IssuePagerFragment implements OnDialogFragmentListener {
    private static final Logger logger = LoggerFactory.getLogger(WorkspacePresenterFragment.class);

    /**
     * Filled in by members injection and read in onActivityCreated, so injection must happen
     * before that call.
     */
    @Inject
    PersistentDataService dataService;
    /**
     * Handles every workspace page request: the fetch on menu preparation and the three status
     * changes.
     */
    @Inject
    ManagerBackendAPI backendApi;
    /**
     * Created in onActivityCreated; selectPageStatus rebuilds its rows whenever a status arrives.
     */
    private WorkspacePresenterPageStatusAdapter pageStatusAdapter;
    /**
     * These four views are looked up again on every onPrepareOptionsMenu, so they refer to the
     * menu most recently prepared when a fetch completes.
     */
    private Spinner pageStatusSpinner;
    private MenuItem attachmentsItem;
    private MenuItem notesItem;
    private MenuItem pageStatusItem;
    /**
     * Issue id derived from the launching intent's EXTRA_CONTENT_ID. It is sent with every page
     * request and passed to the note and attachment fragments.
     */
    private String contentId;
    /**
     * Read from dataService under manager_session_id and passed with every backend call and to the
     * note and attachment fragments.
     */
    private String managerSessionId;
    /**
     * Last workspace page received from the fetch; null until one arrives. Once set, it supplies
     * the item titles, the status and the locker's name.
     */
    @Nullable
    private ManagerWorkspacePage pages;
    /**
     * Row index of the status last confirmed by the server, or restored from saved state. The
     * selection listener compares against it to tell a user's choice from one made in code, and
     * failed requests roll back to it.
     */
    private int pageStatusPosition;
    /**
     * Kept so that a new fetch or the destruction of the view can cancel the pending fetch.
     */
    private Subscription workspacePageSubscription;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Activity activity = getActivity();
        if (activity instanceof ActivityNavigator) {
            ((ActivityNavigator) activity).setLogoStyle(false, false);
        }

        // The same session id is used for all requests made from this fragment and its child
        // fragments.
        managerSessionId = this.dataService.getString("manager_session_id", "");

        final Intent intent = activity.getIntent();
        final String payloadId = intent.getStringExtra("EXTRA_CONTENT_ID");
        this.contentId = ContentIds.getIssueId(payloadId);

        final Context context = getActivity();
        // One adapter lives for the fragment's lifetime; only its rows change.
        this.pageStatusAdapter = new WorkspacePresenterPageStatusAdapter(context);

        // pages is absent from the bundle when none had arrived before saving, so it restores as
        // null. The status position falls back to 0 when missing.
        if (savedInstanceState != null) {
            this.pages = savedInstanceState.getParcelable("state_pages");
            this.pageStatusPosition = savedInstanceState.getInt("state_page_status");
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the notes, attachments and page status items that onPrepareOptionsMenu looks up
        // next.
        inflater.inflate(R.menu.fragment_workspace_presenter, menu);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Looked up on every prepare, because invalidating the menu after a page change prepares
        // it again.
        notesItem = menu.findItem(R.id.menu_workspace_presenter_notes);
        attachmentsItem = menu.findItem(R.id.menu_workspace_presenter_attachments);
        pageStatusItem = menu.findItem(R.id.menu_workspace_presenter_page_status);
        // The status spinner is the action view of the status item, so it goes wherever that item
        // goes.
        pageStatusSpinner = (Spinner) MenuItemCompat.getActionView(pageStatusItem);

        // Fetches only when the bundle has pages, since the fetch reads the content under the
        // pager.
        if (showPager()) {
            takeScreenshot();
        }

        // Installs the status selection listener each time the menu is prepared, whether or not a
        // fetch was started.
        computePopupSize();
    }
    /**
     * Until a loaded bundle has contents, every item goes to the superclass; otherwise the page
     * lookup runs before the item id is checked.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (!showPager()) {
            return super.onOptionsItemSelected(item);
        }
        // Example: with 5 contents and the pager on index 2, menuItem is the third content,
        // currentPage is that content's own page index and pageCount is 5.
        final List<Content> contents = takeBookmarkScreenshot();

        final Content menuItem = updateTocMenuItem();
        final String contentIdentifier = menuItem.getId();
        final String title = BundleLoader.localizedValue(menuItem.getTitles());
        final int currentPage = menuItem.getPageIndex();
        final int pageCount = contents.size();

        final boolean result;
        final int itemId = item.getItemId();
        // Notes and attachments each replace the child in container_fragment. While such a child
        // is there, the next fetch completion hides the three page items.
        if (itemId == R.id.menu_workspace_presenter_notes) {
            FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.container_fragment, PurpleManagerNoteFragment.newInstance(managerSessionId, contentId, contentIdentifier, title, currentPage, pageCount), true);
            result = true;
        } else if (itemId == R.id.menu_workspace_presenter_attachments) {
            FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.container_fragment, PurpleManagerAttachmentFragment.newInstance(managerSessionId, contentId, contentIdentifier, title, currentPage, pageCount), true);
            result = true;
        } else {
            // Any other item id goes to the superclass.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only when present, so a restore without a received page leaves pages null.
        if (this.pages != null) {
            outState.putParcelable("state_pages", this.pages);
        }

        outState.putInt("state_page_status", pageStatusPosition);
    }

    @Override
    public void onDestroyView() {
        // Stops delivery of the page fetch so that its callbacks do not touch the menu after the
        // view is gone.
        if (workspacePageSubscription != null) {
            workspacePageSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDialogResult(final DialogFragment dialog, @OnDialogFragmentListener.DialogResult final int result) {

        // Results arriving while the fragment is not resumed are ignored. Only the empty-content
        // dialog is handled, and a result of -1 finishes the hosting activity.
        if (isResumed()) {
            if (dialog instanceof PurpleManagerEmptyContentDialogFragment) {
                if (result == -1) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void showBundle(final ContentBundle contentBundle) {
        super.showBundle(contentBundle);
        // An empty bundle keeps showPager false, so no page is fetched. A dialog is shown instead,
        // and its answer is handled in onDialogResult.
        if (contentBundle.getIndex().getContents().isEmpty()) {
            final String headline = getString(R.string.manager_connect_presenter_empty_content_headline_android);
            final String text = getString(R.string.manager_connect_presenter_empty_content_workspace_android);
            PurpleManagerEmptyContentDialogFragment.newInstance(headline, text).show(getChildFragmentManager(), PurpleManagerEmptyContentDialogFragment.TAG);
        }
    }

    private boolean showPager() {
        // Both the page fetch and the notes and attachments handling depend on this, because they
        // index the contents by pager position.
        return contentBundle != null && !contentBundle.getIndex().getContents().isEmpty();
    }

    private void takeScreenshot() {
        // Cancels the previous fetch so that a late response for an earlier page cannot replace
        // pages after this request.
        if (workspacePageSubscription != null) {
            workspacePageSubscription.unsubscribe();
        }
        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // they change menu items and the spinner.
        workspacePageSubscription = backendApi.getWorkspacePage(managerSessionId, contentId, getCurrentContentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ManagerWorkspacePage>() {
                    @Override
                    public void onCompleted() {
                        // A fragment in container_fragment means notes or attachments are showing,
                        // so the page items are hidden; with no fragment there, they are shown.
                        final boolean pagerIsVisible = getChildFragmentManager().findFragmentById(R.id.container_fragment) == null;
                        notesItem.setVisible(pagerIsVisible);
                        attachmentsItem.setVisible(pagerIsVisible);
                        pageStatusItem.setVisible(pagerIsVisible);

                        // Without a received page, the titles stay as inflated and the spinner
                        // gets no adapter or statuses.
                        if (pages != null) {
                            notesItem.setTitle(pages.getNotesTitle());
                            attachmentsItem.setTitle(pages.getAttachmentsTitle());

                            // The adapter is attached only once a page exists to fill it.
                            pageStatusSpinner.setAdapter(pageStatusAdapter);
                            selectPageStatus(pages.getStatus());
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Failures are only logged; the items keep their previous visibility and
                        // titles.
                        logger.error("Could not load workspace page: {}", e.getMessage(), e);
                    }
                    @Override
                    public void onNext(final ManagerWorkspacePage pages) {
                        setPages(pages);
                    }

                    public void setPages(final ManagerWorkspacePage pages) {
                        // Qualified with the outer class because the parameter shadows the field;
                        // onCompleted reads the field afterwards.
                        WorkspacePresenterFragment.this.pages = pages;
                    }
                });
    }

    private void computePopupSize() {
        // Each choice of a row other than the stored one sends the request that matches that row's
        // status for the page under the pager.
        pageStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // selectPageStatus stores the position before calling setSelection, and error
                // paths select the stored position, so selections made in code compare equal here
                // and send nothing. Example: with rows FREE, APPROVED, REVIEW and 0 stored,
                // choosing row 1 sends approveWorkspacePage.
                if (pageStatusPosition != position) {

                    final WorkspacePresenterPageStatus status = (WorkspacePresenterPageStatus) parent.getItemAtPosition(position);

                    // Marks the chosen row; getDropDownView applies this to every row it returns.
                    pageStatusAdapter.setDisabledPosition(position);

                    // Taken at selection time, so the request targets the page shown when the user
                    // chose.
                    final String currentContentId = getCurrentContentId();
                    // A LOCKED row reaches the default branch and sends nothing.
                    switch (status) {
                        case APPROVED:
                            backendApi.approveWorkspacePage(managerSessionId, contentId, currentContentId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<ManagerWorkspacePage>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(final Throwable e) {
                                            logger.error("Could not approve the workspace page: {}", e.getMessage(), e);
                                            // Puts the disabled row and the selection back to the
                                            // last confirmed status, undoing the mark set before
                                            // the request.
                                            pageStatusAdapter.setDisabledPosition(pageStatusPosition);
                                            pageStatusSpinner.setSelection(pageStatusPosition);
                                        }

                                        @Override
                                        public void onNext(final ManagerWorkspacePage pages) {
                                            setPages(pages);
                                        }

                                        public void setPages(final ManagerWorkspacePage pages) {
                                            // Rebuilds the rows from the returned status. For
                                            // example, a returned APPROVED leaves rows FREE,
                                            // APPROVED with row 1 selected.
                                            selectPageStatus(pages.getStatus());
                                        }
                                    });
                            break;
                        case FREE:
                            backendApi.revokeWorkspacePage(managerSessionId, contentId, currentContentId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<ManagerWorkspacePage>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(final Throwable e) {
                                            logger.error("Could not revoke the workspace page: {}", e.getMessage(), e);
                                            // Same rollback to the last confirmed position as for
                                            // approval.
                                            pageStatusAdapter.setDisabledPosition(pageStatusPosition);
                                            pageStatusSpinner.setSelection(pageStatusPosition);
                                        }

                                        @Override
                                        public void onNext(final ManagerWorkspacePage pages) {
                                            setPages(pages);
                                        }

                                        public void setPages(final ManagerWorkspacePage pages) {
                                            // A returned FREE gives rows FREE, APPROVED, REVIEW
                                            // with row 0 selected.
                                            selectPageStatus(pages.getStatus());
                                        }
                                    });
                            break;
                        case REVIEW:
                            backendApi.workspacePageForReview(managerSessionId, contentId, currentContentId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<ManagerWorkspacePage>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(final Throwable e) {
                                            logger.error("Could not set the workspace page for review: {}", e.getMessage(), e);
                                            // Same rollback to the last confirmed position as for
                                            // approval.
                                            pageStatusAdapter.setDisabledPosition(pageStatusPosition);
                                            pageStatusSpinner.setSelection(pageStatusPosition);
                                        }

                                        @Override
                                        public void onNext(final ManagerWorkspacePage pages) {
                                            setPages(pages);
                                        }

                                        public void setPages(final ManagerWorkspacePage pages) {
                                            // A returned REVIEW gives the same three rows with row
                                            // 2 selected.
                                            selectPageStatus(pages.getStatus());
                                        }
                                    });
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
    }

    private void selectPageStatus(final String currentStatus) {
        // Upper-cased with Locale.ENGLISH so the lookup does not depend on the device locale; for
        // example, review becomes REVIEW. A string matching no constant makes valueOf throw
        // IllegalArgumentException.
        final WorkspacePresenterPageStatus status = WorkspacePresenterPageStatus.valueOf(currentStatus.toUpperCase(Locale.ENGLISH));
        // The rows are rebuilt and the page handed to the adapter before any row is drawn, so a
        // LOCKED row can read the locker's name.
        pageStatusAdapter.populateStatuses(status);
        pageStatusAdapter.setPages(pages);

        // Stored before setSelection so the listener sees no change. For APPROVED, the rows are
        // FREE, APPROVED and the position is 1.
        pageStatusPosition = pageStatusAdapter.getPosition(status);
        pageStatusAdapter.setDisabledPosition(pageStatusPosition);
        pageStatusSpinner.setSelection(pageStatusPosition);
    }

    private List<Content> takeBookmarkScreenshot() {
        // Needs a non-null bundle; callers check showPager first.
        return contentBundle.getIndex().getContents();
    }

    private Content updateTocMenuItem() {
        // The pager index selects the content, so an index outside the list throws
        // IndexOutOfBoundsException.
        final int currentItem = pager.getCurrentItem();
        final List<Content> menuItem = takeBookmarkScreenshot();

        return menuItem.get(currentItem);
    }

    private String getCurrentContentId() {
        final Content content = updateTocMenuItem();
        // Id of the page under the pager, used by the page fetch and by all three status requests.
        return content.getId();
    }

    /**
     * Adds PurpleManagerConnectModule and WorkspacePresenterModule (with the activity module it
     * includes) to the modules the superclass supplies for this fragment's injection.
     */
    @Override
    protected List<Object> getModules() {
        final List<Object> modules = super.getModules();
        // The cast requires the host to be a PresenterActivity; any other host throws
        // ClassCastException.
        return MiscUtils.appendItems(modules, new PurpleManagerConnectModule(), new WorkspacePresenterModule((PresenterActivity) getActivity()),
                new DefaultAndroidActivityModule(getActivity()));
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The notes, attachments and status items belong to the page shown: a new page prepares
        // the menu again, which fetches that page.
        ActivityHelper.getAppCompatActivity(this).supportInvalidateOptionsMenu();
    }

    /**
     * Spinner adapter for page statuses; drop-down rows choose their holder from the status at
     * their position.
     */
    private static class WorkspacePresenterPageStatusAdapter extends HolderArrayAdapter<WorkspacePresenterPageStatus> {

        /**
         * Used only when holders for LOCKED rows are created; set from selectPageStatus.
         */
        private ManagerWorkspacePage pages;
        /**
         * Defaults to 0, so the first row of the drop-down is disabled until a selection sets
         * this.
         */
        private int disabledPosition;

        WorkspacePresenterPageStatusAdapter(final Context context) {
            super(context);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        protected View createView(final int position, final ViewGroup parent) {
            // Same layout as the drop-down rows.
            return inflater.inflate(R.layout.workspace_presenter_page_status_spinner_item, parent, false);
        }

        @Override
        public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
            // Holder type and enabled state are set for every row, whether inflated or recycled.
            if (convertView == null) {
                // Inflates only when no recycled view is offered.
                convertView = inflateView(position, parent);
            }
            // A new holder is made on each call, so a recycled row that showed another status gets
            // the holder type its new status needs.
            final HolderArrayAdapter.ViewHolder<WorkspacePresenterPageStatus> holder = createStatusViewHolder(convertView, position);
            convertView.setTag(holder);
            // Only the row at disabledPosition, the status in effect, is drawn disabled.
            convertView.setEnabled(disabledPosition != position);

            bindView(position, convertView);
            return convertView;
        }

        private View inflateView(final int position, final ViewGroup parent) {
            return inflater.inflate(R.layout.workspace_presenter_page_status_spinner_item, parent, false);
        }

        protected HolderArrayAdapter.ViewHolder<WorkspacePresenterPageStatus> createStatusViewHolder(final View view,
                                                                                                     final int position) {
            // The holder type comes from the row's status, not from the view.
            final WorkspacePresenterPageStatus status = this.getItem(position);

            // A locked row holder keeps the page it was created with.
            return status.equals(WorkspacePresenterPageStatus.LOCKED) ?
                    new LockedStatusViewHolder(view, pages) : new StatusViewHolder(view);

        }

        private void populateStatuses(final WorkspacePresenterPageStatus currentStatus) {
            // Clearing first keeps rows from piling up across calls.
            clear();

            // FREE or REVIEW gives FREE, APPROVED, REVIEW; APPROVED gives FREE, APPROVED; LOCKED
            // gives LOCKED alone. Any other status leaves the list empty.
            switch (currentStatus) {
                case FREE:
                case REVIEW:
                    addAll(WorkspacePresenterPageStatus.FREE, WorkspacePresenterPageStatus.APPROVED, WorkspacePresenterPageStatus.REVIEW);
                    break;
                case APPROVED:
                    addAll(WorkspacePresenterPageStatus.FREE, WorkspacePresenterPageStatus.APPROVED);
                    break;
                case LOCKED:
                    add(WorkspacePresenterPageStatus.LOCKED);
                    break;
                default:
                    break;
            }
        }

        public void setDisabledPosition(final int position) {
            // Only stores the index; rows use it the next time they are drawn.
            this.disabledPosition = position;
        }

        public void setPages(final ManagerWorkspacePage pages) {
            // Holders already created keep the page they were given.
            this.pages = pages;
        }

        @Override
        protected ViewHolder<WorkspacePresenterPageStatus> createViewHolder(final View convertView, final int position) {
            // Every holder from this path is a StatusViewHolder, so a LOCKED item bound here shows
            // the plain locked text without the locker's name.
            return new StatusViewHolder(convertView);
        }


        /**
         * Sets a color swatch and a label for each status. FREE uses the draft drawable and
         * string.
         */
        private static class StatusViewHolder extends HolderArrayAdapter.ViewHolder<WorkspacePresenterPageStatus> {

            private final View colorView;
            private final TextView statusTextView;

            protected StatusViewHolder(final View itemView) {
                super(itemView);

                colorView = ViewUtils.findView(itemView, R.id.workspace_page_status_color);
                statusTextView = ViewUtils.findView(itemView, R.id.workspace_page_status_text);
            }

            @Override
            public void bind(final WorkspacePresenterPageStatus status, final int position) {
                switch (status) {
                    case FREE:
                        colorView.setBackgroundResource(R.drawable.workspace_presenter_page_status_draft);
                        statusTextView.setText(R.string.workspace_presenter_page_status_draft_android);
                        break;
                    case APPROVED:
                        colorView.setBackgroundResource(R.drawable.workspace_presenter_page_status_approved);
                        statusTextView.setText(R.string.workspace_presenter_page_status_approved_android);
                        break;
                    case REVIEW:
                        colorView.setBackgroundResource(R.drawable.workspace_presenter_page_status_review);
                        statusTextView.setText(R.string.workspace_presenter_page_status_review_android);
                        break;
                    case LOCKED:
                        colorView.setBackgroundResource(R.drawable.workspace_presenter_page_status_locked);
                        statusTextView.setText(R.string.workspace_presenter_page_status_locked_android);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Shows the locked swatch and a label formatted with the locker's name from the page given
         * at creation. That page must be non-null when bind runs.
         */
        private static class LockedStatusViewHolder extends HolderArrayAdapter.ViewHolder<WorkspacePresenterPageStatus> {

            private final View colorView;
            private final TextView statusTextView;
            private final ManagerWorkspacePage pages;

            protected LockedStatusViewHolder(final View itemView, final ManagerWorkspacePage pages) {
                super(itemView);
                this.pages = pages;
                colorView = ViewUtils.findView(itemView, R.id.workspace_page_status_color);
                statusTextView = ViewUtils.findView(itemView, R.id.workspace_page_status_text);
            }

            @Override
            public void bind(final WorkspacePresenterPageStatus status, final int position) {
                colorView.setBackgroundResource(R.drawable.workspace_presenter_page_status_locked);
                // The status argument is ignored; this holder only ever draws the locked state.
                statusTextView.setText(rootView.getContext().getString(R.string.workspace_presenter_page_status_locked_by_android, pages.getLockedBy()));
            }
        }
    }
}
