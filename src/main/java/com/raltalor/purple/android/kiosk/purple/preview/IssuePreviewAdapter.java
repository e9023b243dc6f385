/*
 * Shows a list whose row 0 is an issue-info placeholder, followed either by one page-thumbnail row
 * per navigation node or by a single download-preview row. The content and download setters change
 * the shared fields first and then notify the RecyclerView of the rows changed from position 1 on,
 * using shownItemCount as the last reported size. RecyclerView callbacks are routed to
 * createHolder, bindHolder and the holder lifecycle methods. Every holder gets the same
 * DelegatingListener, and the download row's holder is tied to a storytelling session created with
 * it.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ValueListener;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.kiosk.IssueState;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.storytellingengine.android.ActionListener;
import com.raltalor.purple.storytellingengine.android.Callbacks;
import com.raltalor.purple.storytellingengine.android.StorytellingConfig;
import com.raltalor.purple.storytellingengine.android.StorytellingEngine;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.layout.DefaultPlugin;

import java.io.File;

import javax.annotation.Nullable;

/**
 * {@link RecyclerView.Adapter} which is used in order to show a preview of an
 * issue.
 */
public class IssuePreviewAdapter extends RecyclerView.Adapter {

    /**
     * Pushed to the download holder on each bind; setIssueState changes it without notifying, so
     * only later binds see the new value.
     */
    private IssueState issueState;

    @Nullable
    private Navigation navigation;

    @Nullable
    private Publication issue;

    @Nullable
    private ContentBundle bundle;

    /**
     * Handed to every page thumbnail holder when it binds; setContent sets it together with
     * navigation.
     */
    @Nullable
    private File file;

    /**
     * When non-null while navigation is null, the list shows a download-preview row at position 1.
     */
    @Nullable
    private Publication downloadIssue;

    private final LayoutInflater layoutInflater;

    private final Context context;

    private final ValueListener listener;

    /**
     * One instance goes to every holder, so setListener redirects all holders' events without
     * rebinding; while no Listener is set, events are dropped.
     */
    private final DelegatingListener selectionListener;

    @Nullable
    private StorytellingInstance storytellingSession;

    /**
     * Row count last reported to the RecyclerView through notify calls; it starts at 1 for the
     * info row, which is always present.
     */
    private int shownItemCount = 1;

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Runs the base recycle step and then clears the holder through onHolderAttached.
        this.onHolderAttached((IssuePreviewListBaseHolder)viewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindHolder((IssuePreviewListBaseHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.createHolder(viewGroup, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // Routed to onHolderRecycled, which runs the base attach step and then the holder's
        // onRecycled hook.
        this.onHolderRecycled((IssuePreviewListBaseHolder)viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        // Routed to onHolderDetached, which runs the base detach step and then the holder's
        // onAttached hook.
        this.onHolderDetached((IssuePreviewListBaseHolder)viewHolder);
    }

    public IssuePreviewAdapter(Context context, IssueState issueState, ValueListener listener) {
        this.context = context;
        this.listener = listener;
        this.issueState = issueState;
        this.layoutInflater = LayoutInflater.from(context);
        this.selectionListener = new DelegatingListener();
    }

    public IssuePreviewListBaseHolder<?> createHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it is inflated directly; attachToRoot
        // is false because RecyclerView attaches the view itself.
        View layoutView = this.layoutInflater.inflate(viewType, parent, false);
        return this.newHolder(viewType, layoutView);
    }

    public void bindHolder(IssuePreviewListBaseHolder<?> holder, int pos) {
        if (holder instanceof IssueInfoHolder) {
            holder.bind(null);
            holder.setCallback(this.selectionListener);
            return;
        }
        if (holder instanceof PreviewDownloadHolder) {
            PreviewDownloadHolder previewDownloadHolder = (PreviewDownloadHolder)holder;
            // State and issue are pushed on every bind, so a rebind picks up the latest
            // downloadIssue and issueState.
            previewDownloadHolder.setIssueState(this.issueState);
            previewDownloadHolder.setIssue(this.downloadIssue);
            previewDownloadHolder.setCallback(this.selectionListener);
            return;
        }
        if (holder instanceof PageThumbnailHolder) {
            PageThumbnailHolder pageThumbnailHolder = (PageThumbnailHolder)holder;
            if (this.navigation != null) {
                pageThumbnailHolder.setThumbnailFile(this.file);
                // Row 0 is the info row, so position 1 shows node 0; with 3 nodes, positions 1 to
                // 3 map to nodes 0 to 2.
                pageThumbnailHolder.showNode(this.navigation.getNavigationNodes().get(pos - 1));
                pageThumbnailHolder.setCallback(this.selectionListener);
            }
            return;
        }
        // Any holder type not handled above fails here with an exception.
        throw new RuntimeException("Unknown view holder class: " + holder);
    }

    @Override
    public int getItemCount() {
        // Navigation wins over a download issue: 4 nodes give 5 rows, a download issue alone gives
        // 2, neither gives 1.
        int count = 1;
        if (this.navigation != null) {
            count = 1 + this.navigation.getNavigationNodes().size();
        } else if (this.downloadIssue != null) {
            count = 2;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return AppResources.LayoutIds.list_item_issue_preview_issue_info_placeholder;
        }
        // This must mirror getItemCount(): the download row exists only at position 1 and only while
        // navigation is null.
        if (this.downloadIssue != null && this.navigation == null && position == 1) {
            return AppResources.LayoutIds.list_item_issue_preview_download_preview;
        }
        if (this.navigation != null) {
            return AppResources.LayoutIds.list_item_issue_preview_toc_page;
        }
        // With neither navigation nor a download row, the base adapter's default type is returned.
        return super.getItemViewType(position);
    }

    public void onHolderRecycled(IssuePreviewListBaseHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onRecycled();
    }

    public void onHolderDetached(IssuePreviewListBaseHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onAttached();
    }

    public void onHolderAttached(IssuePreviewListBaseHolder holder) {
        super.onViewRecycled(holder);
        holder.clear();
    }

    /**
     * Sets the specified content.
     *
     * @param issue      The {@link Publication}.
     * @param navigation The {@link Navigation}.
     * @param bundle     The {@link ContentBundle}.
     * @param file       The {@link File}.
     */
    public void setContent(final Publication issue, final Navigation navigation,
            final ContentBundle bundle, final File file) {
        this.issue = issue;
        this.navigation = navigation;
        this.bundle = bundle;
        this.file = file;
        this.refreshItems();
    }

    /**
     * Clears the content.
     */
    public void clearContent() {
        this.issue = null;
        this.navigation = null;
        this.bundle = null;
        this.file = null;
        this.refreshItems();
    }

    @Nullable
    public Navigation getNavigation() {
        return this.navigation;
    }

    /**
     * Set a {@link Listener}.
     *
     * @param listener The {@link Listener}.
     */
    public void setListener(final Listener listener) {
        // Only the delegate target changes, so holders already bound start forwarding to the new
        // listener.
        this.selectionListener.setListener(listener);
    }

    /**
     * Sets a {@link Publication} to be downloaded.
     *
     * @param downloadIssue The issue to be downloaded.
     */
    public void setDownloadIssue(final Publication downloadIssue) {
        // The content fields are left as they are; while navigation is set the count stays driven
        // by it and the download row does not appear.
        this.downloadIssue = downloadIssue;
        this.refreshItems();
    }

    public void replaceDownloadIssue(final Publication downloadIssue) {
        // Acts only when the new issue's identity hash differs from the current one; passing the
        // same object does nothing.
        if (System.identityHashCode(this.downloadIssue) != System.identityHashCode(downloadIssue)) {
            // Taken before the fields change, so the removal covers the rows shown until now:
            // navigation with 5 nodes gives 6, so rows 1 to 5 are removed.
            final int count = this.getItemCount();
            this.issue = null;
            this.navigation = null;
            this.bundle = null;
            this.file = null;
            this.downloadIssue = downloadIssue;
            if (count > 1) {
                this.notifyItemRangeRemoved(1, count - 1);
            }
            // Navigation is now null, so the new count is 2 for a non-null issue and 1 for null,
            // and at most one row is inserted.
            this.shownItemCount = this.getItemCount();
            if (this.shownItemCount > 1) {
                this.notifyItemInserted(1);
            }
        }
    }

    public void clearDownloadIssue() {
        // With navigation null this removes the download row; the storytelling session is released
        // afterwards.
        this.downloadIssue = null;
        this.refreshItems();
        this.releaseStorytellingEngine();
    }

    @Nullable
    public ContentBundle getBundle() {
        return this.bundle;
    }

    @Nullable
    public Publication getIssue() {
        return this.issue;
    }

    @Nullable
    public Publication getDownloadIssue() {
        return this.downloadIssue;
    }

    public void releaseStorytelling() {
        this.releaseStorytellingEngine();
    }

    public IssueState getIssueState() {
        return this.issueState;
    }

    /**
     * Callers assign the fields first, so the rows shown until now are taken from shownItemCount.
     * Row 0 is never included in these calls; they all start at position 1.
     */
    private void refreshItems() {
        final int previous = this.shownItemCount;
        final int count = this.getItemCount();
        this.shownItemCount = count;
        // Example: 4 rows shown before and only a download issue now, so 3 rows are removed at 1
        // and then one row is inserted at 1.
        if (previous > 1) {
            this.notifyItemRangeRemoved(1, previous - 1);
        }
        // Navigation inserts one row per node; otherwise a count above 1 can only mean the
        // download row.
        if (this.navigation != null) {
            this.notifyItemRangeInserted(1, this.navigation.getNavigationNodes().size());
        } else if (count > 1) {
            this.notifyItemInserted(1);
        }
    }

    private IssuePreviewListBaseHolder<?> newHolder(final int viewType, final View view) {
        // Stays null for a view type that none of the branches match.
        IssuePreviewListBaseHolder result = null;
        if (viewType == AppResources.LayoutIds.list_item_issue_preview_issue_info_placeholder) {
            result = new IssueInfoHolder(view);
        } else if (viewType == AppResources.LayoutIds.list_item_issue_preview_download_preview) {
            // Any earlier session is released first, so the adapter refers to one session at a
            // time.
            this.releaseStorytellingEngine();
            final PreviewDownloadHolder holder = new PreviewDownloadHolder(view, this.listener);
            // The context must be an Activity for this cast, and the holder serves as both action
            // listener and callbacks, so it has to implement both interfaces.
            this.storytellingSession = StorytellingEngine
                    .getInstance((Activity) this.context)
                    .getOrCreateSession(
                            new StorytellingConfig.Builder()
                                    .setLayoutStrategy(new DefaultPlugin())
                                    .setContentProvider(new AssetContentProvider(this.context, "purple_kiosk_cloud"))
                                    .withDebug(false)
                                    .actionListener((ActionListener) holder)
                                    .callbacks((Callbacks) holder)
                                    .withCompanyName(this.context.getString(AppResources.StringIds.androidpdf_company_name))
                                    .withCompanyEmail(this.context.getString(AppResources.StringIds.androidpdf_company_email))
                                    .withSerial(this.context.getString(AppResources.StringIds.androidpdf_serial))
                                    .build());
            holder.setStoryWidget(this.storytellingSession);
            result = holder;
        } else if (viewType == AppResources.LayoutIds.list_item_issue_preview_toc_page) {
            result = new PageThumbnailHolder(view);
        }
        return result;
    }

    private void releaseStorytellingEngine() {
        if (this.storytellingSession != null) {
            this.storytellingSession.pause();
            this.storytellingSession.resume();
            this.storytellingSession = null;
        }
    }

    public void setIssueState(final IssueState issueState) {
        this.issueState = issueState;
    }

    /**
     * Receives selections and close requests from the list's holders through the adapter's
     * DelegatingListener.
     */
    public interface Listener {

        /**
         * Invoked, when an issue has been selected.
         *
         * @param issue the issue, which has been selected.
         */
        void onIssueSelected(Publication issue);

        /**
         * Invoked, when a node has been selected.
         *
         * @param node the node, which has been selected.
         */
        void onNodeSelected(NavigationNode node);

        void onClose();

    }

    /**
     * Fixed forwarding target held by all holders; each call goes to the current Listener, or is
     * dropped when none is set.
     */
    public static class DelegatingListener implements Listener {

        @Nullable
        private Listener listener;

        @Override
        public void onIssueSelected(final Publication publication) {

            if (this.listener != null) {
                this.listener.onIssueSelected(publication);
            }

        }

        @Override
        public void onNodeSelected(final NavigationNode navigationNode) {

            if (this.listener != null) {
                this.listener.onNodeSelected(navigationNode);
            }

        }

        @Override
        public void onClose() {

            if (this.listener != null) {
                this.listener.onClose();
            }

        }

        public void setListener(@Nullable final Listener listener) {

            this.listener = listener;

        }

    }

}
