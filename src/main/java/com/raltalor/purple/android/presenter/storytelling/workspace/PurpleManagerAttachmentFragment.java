/*
 * Lists one issue page's attachments, fetched from the manager backend. loadContent calls
 * getPageAttachments on an io thread and hands the result on the main thread to
 * PageAttachmentsSubscriber. The subscriber swaps the held list and the adapter's entries, then on
 * completion or error hides the progress bar and attaches the adapter to the list view. The
 * attachments list is the state kept across recreation: saveState writes it under
 * state_attachments and restoreState reads it back into the adapter. Both restoreState and the
 * subscriber use the adapter, so initAdapter must run before them; onViewDestroy nulls the views,
 * and the subscriber then skips its view work.
 */
package com.raltalor.purple.android.presenter.storytelling.workspace;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI;
import com.raltalor.purple.android.app.purple.connect.manager.model.Asset;
import com.raltalor.purple.android.commons.adapter.HolderArrayAdapter;
import com.raltalor.purple.android.commons.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Lists the attachments of one issue page. Tapping an attachment asks the backend for it and opens
 * the URL the request ends at in a viewer for the attachment's type.
 */
public class PurpleManagerAttachmentFragment extends PurpleManagerContentFragment {
    /**
     * Static and package-private so the inner subscriber can log through it.
     */
    static final Logger LOG = LoggerFactory.getLogger(PurpleManagerAttachmentFragment.class);
    @Inject
    ManagerBackendAPI backendApi;
    private AttachmentListAdapter adapter;
    /**
     * Holds the attachments last received or restored, and is null until then. saveState writes it
     * only when it is non-null, and loadData attaches the adapter at once only when it is
     * non-null.
     */
    private List<Asset> attachments;
    private TextView pageNumberView;
    private TextView pageTitleView;
    private ListView attachmentsList;

    /**
     * Replaces the page's attachments. The list view gets its adapter on completion or error, after
     * the progress bar is hidden.
     */
    class PageAttachmentsSubscriber extends Subscriber<Object> {
        PageAttachmentsSubscriber() {
        }

        @Override
        public void onNext(Object o) {
            replaceAttachments((List) o);
        }

        @Override
        public void onError(Throwable e) {
            PurpleManagerAttachmentFragment.LOG.error("Could not load attachments of page: {}", e.getMessage(), e);
            // After logging, the error takes the completion path. The progress bar is still hidden
            // and the list gets the adapter with whatever it holds, so the empty view shows when
            // that is nothing.
            onCompleted();
        }

        @Override
        public void onCompleted() {
            // The views are null once onViewDestroy has run. A result arriving after that skips
            // the view updates, and only the adapter and the held list change.
            if (PurpleManagerAttachmentFragment.this.progressBar == null || PurpleManagerAttachmentFragment.this.attachmentsList == null) {
                return;
            }
            PurpleManagerAttachmentFragment.this.progressBar.setVisibility(View.GONE);
            PurpleManagerAttachmentFragment.this.attachmentsList.setAdapter(PurpleManagerAttachmentFragment.this.adapter);
        }

        public void replaceAttachments(List<Asset> result) {
            // Clearing first keeps entries already in the adapter, such as restored ones, from
            // being repeated when a fresh load arrives.
            PurpleManagerAttachmentFragment.this.adapter.clear();
            // A copy is held so that saveState and later loads work on the fragment's own list
            // rather than the emitted one.
            PurpleManagerAttachmentFragment.this.attachments = new ArrayList(result);
            PurpleManagerAttachmentFragment.this.adapter.addAll(PurpleManagerAttachmentFragment.this.attachments);
        }
    }

    /**
     * Shows the name of each attachment; its view holders load the attachment on a tap.
     */
    static class AttachmentListAdapter extends HolderArrayAdapter<Asset> {
        /**
         * Session, issue and page are fixed when initAdapter builds the adapter, and every
         * holder's request uses these values.
         */
        final ManagerBackendAPI backendApi;
        final String sessionId;
        final String issueId;
        final String issuePage;

        AttachmentListAdapter(Context context, ManagerBackendAPI backendApi, String sessionId, String issueId, String issuePage) {
            super(context, android.R.layout.simple_list_item_1);
            this.backendApi = backendApi;
            this.sessionId = sessionId;
            this.issueId = issueId;
            this.issuePage = issuePage;
        }

        @Override
        protected ViewHolder<Asset> createViewHolder(View rootView, int viewType) {
            return new AttachmentViewHolder(rootView, this);
        }

        static class AttachmentViewHolder extends ViewHolder<Asset> {
            private final TextView nameView;
            private final AttachmentListAdapter adapter;
            /**
             * The response of the last attachment request, set before the viewer is started.
             */
            Response response;

            protected AttachmentViewHolder(View rootView, AttachmentListAdapter adapter) {
                super(rootView);
                this.adapter = adapter;
                this.nameView = (TextView) ViewUtils.findView(rootView, android.R.id.text1);
            }

            @Override
            public void bind(final Asset asset, int position) {
                this.nameView.setText(asset.getName());
                // Every tap sends a new getPageAttachment request for the asset's name on the io
                // scheduler. Its result is handled on the main thread by a subscriber that gets
                // this holder and the asset.
                this.rootView.setOnClickListener(v -> this.adapter.backendApi.getPageAttachment(this.adapter.sessionId, this.adapter.issueId, this.adapter.issuePage, asset.getName())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new PurpleManagerAttachmentFragment$AttachmentListAdapter$AttachmentViewHolder$1(this, asset)));
            }
        }
    }

    /**
     * The fragment must be created through this factory so that onCreate finds its arguments.
     */
    public static PurpleManagerAttachmentFragment newInstance(String sessionId, String issueId, String issuePage, String issuePageToTitle, int issuePageNumber, int issueTotalPages) {
        PurpleManagerAttachmentFragment fragment = new PurpleManagerAttachmentFragment();
        fragment.setArguments(createArguments(sessionId, issueId, issuePage, issuePageToTitle, issuePageNumber, issueTotalPages));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_purple_manager_attachments, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        this.pageTitleView = (TextView) ViewUtils.findView(rootView, R.id.txt_attachment_page_title);
        this.pageNumberView = (TextView) ViewUtils.findView(rootView, R.id.txt_attachment_page_number);
        this.attachmentsList = (ListView) ViewUtils.findView(rootView, R.id.list_issue_page_attachments);
        this.emptyView = (TextView) ViewUtils.findView(rootView, R.id.emptyElement);
        this.attachmentsList.setEmptyView(this.emptyView);
        // The empty view stays hidden while loading. Once the list view has an adapter,
        // setEmptyView controls it.
        this.emptyView.setVisibility(View.GONE);
        this.progressBar = (ProgressBar) ViewUtils.findView(rootView, R.id.progress_list_loading);
    }

    @Override
    protected void loadData() {
        this.pageTitleView.setText(this.issuePageTitle);
        // The page number is zero-based, so one is added for display: issuePageNumber 0 with
        // issueTotalPages 12 passes 1 and 12 to the format string.
        this.pageNumberView.setText(getString(R.string.manager_connect_number_of_pages_android, this.issuePageNumber + 1, this.issueTotalPages));
        // Attachments already held (restored or loaded earlier) are shown again at once.
        if (this.attachments != null) {
            this.attachmentsList.setAdapter(this.adapter);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void onViewDestroy() {
        // Dropping the views lets PageAttachmentsSubscriber.onCompleted see them as null and leave
        // them alone.
        this.pageTitleView = null;
        this.pageNumberView = null;
        this.attachmentsList = null;
        this.emptyView = null;
        this.progressBar = null;
    }

    @Override
    @Nullable
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        // No action bar configuration is supplied, and @Nullable allows the null.
        return null;
    }

    @Override
    protected void initAdapter() {
        // The adapter's context is getActivity, so this must run while the fragment is attached.
        this.adapter = new AttachmentListAdapter(getActivity(), this.backendApi, this.managerSessionId, this.issueId, this.issuePage);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The adapter is filled right away, so initAdapter must have run first. With no saved key,
        // attachments stays null.
        if (savedInstanceState != null && savedInstanceState.containsKey("state_attachments")) {
            this.attachments = savedInstanceState.getParcelableArrayList("state_attachments");
            this.adapter.addAll(this.attachments);
        }
    }

    @Override
    protected void loadContent() {
        // The subscription is not held, so the request runs to its end even after the view goes.
        // The subscriber's null checks cover that case.
        this.backendApi.getPageAttachments(this.managerSessionId, this.issueId, this.issuePage).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PageAttachmentsSubscriber());
    }

    @Override
    protected void saveState(Bundle outState) {
        if (this.attachments != null) {
            // putParcelableArrayList takes an ArrayList, hence the copy. The key matches the one
            // restoreState reads.
            outState.putParcelableArrayList("state_attachments", new ArrayList(this.attachments));
        }
    }
}
