/*
 * RecyclerView adapter that lists the nodes of a Navigation as table-of-contents rows.
 * setNavigation supplies the nodes and the highlighted row, then triggers a full rebind.
 * getItemViewType returns a layout resource id, which createHolder inflates directly, so view type
 * and layout are the same value. Each bind attaches a NodeClickListener that carries the row
 * position, and recycling removes it again. The TocState shared with every holder decides between
 * large and small layouts.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.content.ContentProvider;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TocAdapter extends RecyclerView.Adapter<TocViewHolder> {

    interface OnNodeClickListener {
        void onNodeClick(final int position);
    }

    private static final Logger LOG = LoggerFactory.getLogger(TocAdapter.class);

    private final TocState state;

    private final LayoutInflater inflater;

    /**
     * Package-visible so NodeClickListener can read it at bind time; when null, row clicks do
     * nothing.
     */
    final OnNodeClickListener listener;

    @Nullable
    private Navigation navigation;

    /**
     * Position of the highlighted row; -1, which TocPopupWindow passes when no node matches the
     * current page, highlights nothing because no position equals it.
     */
    private int selectedIndex;

    private final ContentProvider contentProvider;

    TocAdapter(final ContentProvider contentProvider, final Context context, final TocState state,
               final OnNodeClickListener listener) {
        this.contentProvider = contentProvider;
        this.state = state;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * viewType is the layout id chosen by getItemViewType; the view is inflated without attaching
     * so the RecyclerView can attach it itself.
     */
    TocViewHolder createHolder(final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(viewType, parent, false);
        return new TocViewHolder(view, contentProvider, state);
    }

    /**
     * A new listener is created on every bind because the position is fixed inside it; reusing an
     * old one would send clicks to the node the view showed before.
     */
    void bindItem(final TocViewHolder holder, final int position) {
        holder.bind(getNode(position));
        holder.itemView.setOnClickListener(NodeClickListener.create(this, position));
    }

    /**
     * Clearing the listener drops the view's reference to the adapter's listener while the view
     * waits in the recycle pool.
     */
    void unbindHolder(final TocViewHolder holder) {
        holder.itemView.setOnClickListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public long getItemId(final int position) {
        // Ids equal positions, so every id is reassigned whenever setNavigation replaces the list.
        return position;
    }

    @Override
    public int getItemCount() {
        // Zero when there is no navigation or it has no node list, so an adapter without data
        // shows no rows.
        return (navigation != null && navigation.getNavigationNodes() != null)
                ? navigation.getNavigationNodes().size()
                : 0;
    }

    @Override
    public int getItemViewType(final int position) {
        // Four layouts: large active or normal only when the style is LARGE and thumbnails are
        // shown, otherwise small; e.g. style LARGE with thumbnails off gives the small layouts.
        final boolean isSelected = selectedIndex == position;
        final TocStyle tocStyle = state.getTocStyle();
        if (tocStyle == TocStyle.LARGE && state.isShowThumbnail()) {
            return isSelected ? AppResources.LayoutIds.list_item_toc_large_active
                    : AppResources.LayoutIds.list_item_toc_large_normal;
        } else {
            return isSelected ? AppResources.LayoutIds.list_item_toc_small_active
                    : AppResources.LayoutIds.list_item_toc_small_normal;
        }
    }

    public NavigationNode getNode(final int position) {
        // Returns null only when no navigation is set; the position is not range-checked here.
        return navigation != null ? navigation.getNavigationNodes().get(position) : null;
    }

    /**
     * A full data-set change is needed because a new selection changes view types, not only
     * content.
     */
    void setNavigation(final Navigation navigation, final int selectedIndex) {
        this.navigation = navigation;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    //
    //  Overrides
    //

    @Override
    public void onViewRecycled(final TocViewHolder holder) {
        // Delegates to unbindHolder, which also runs the base recycling logic.
        unbindHolder(holder);
    }

    @Override
    public void onBindViewHolder(final TocViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public TocViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }
}
