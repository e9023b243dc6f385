/*
 * Feeds the kiosk issue grid. It is a RecyclerView adapter whose rows are an optional promo
 * header, then a full-width gap row, then one row per issue collected from the publications. Each
 * row's view type is a layout resource id, chosen from the position, the span count, the loading
 * flag and whether the top teaser is enabled. getSpanSize applies the same rules, so the span
 * lookup and the layouts agree. setPromo shows or hides the header by switching headerCount
 * between 0 and 1, which shifts every later position. setIssues compares the new issue list with
 * the current one and sends fine-grained change notifications.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.commons.ValueListener;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KioskIssueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @SuppressWarnings("unused")
    private static final Logger LOG = LoggerFactory.getLogger(KioskIssueAdapter.class);

    private final KioskFragment fragment;

    private final LayoutInflater inflater;

    /**
     * Kept in adapter order and edited in place by updateIssues, so the issue at adapter position
     * p is issues.get(p - headerCount - 1).
     */
    private final List<Issue> issues;

    private final ValueListener tracker;

    /**
     * Created once and returned by getSpanSizeLookup; it delegates to getSpanSize, so it always
     * reflects the current fields.
     */
    private final SpanSizeLookup spanSizeLookup;

    /**
     * Stays 0 until setSpanCount is called; any value of 1 or less gives the single-column line
     * layout.
     */
    private int spanCount;

    /**
     * Only affects the first issue: while true, that issue is never laid out as the featured big
     * tile.
     */
    private boolean loading;

    /**
     * Either 0 or 1. It is 1 while a promo header is shown at position 0, which moves the gap to
     * position 1 and the first issue to position 2.
     */
    private int headerCount;

    private int promoHeight;

    private View promoView;

    private boolean promoEnabled;

    public KioskIssueAdapter(KioskFragment fragment, ValueListener tracker, List<Publication2> publications) {
        this.fragment = fragment;
        this.tracker = tracker;
        this.inflater = LayoutInflater.from(fragment.getContext());
        this.issues = KioskPublicationUtils.collectIssues(publications);
        this.spanSizeLookup = new SpanSizeLookup(this);
        // Read once here; later configuration changes do not reach this adapter.
        this.promoEnabled = fragment.configurationManager.isTopTeaserEnabled();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(viewType, inflater.inflate(viewType, parent, false));
    }

    // the view type is the layout resource id of the item
    private RecyclerView.ViewHolder buildViewHolder(int viewType, View itemView) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == R.layout.list_item_kiosk_promo) {
            viewHolder = new PromoViewHolder(itemView);
            // The promo height is applied when the holder is created and again on every bind.
            itemView.getLayoutParams().height = promoHeight;
        } else if (viewType == R.layout.list_item_kiosk_gap) {
            viewHolder = new GapViewHolder(itemView);
        } else {
            // Every layout that is neither promo nor gap (tile, big tile or line) holds an issue.
            viewHolder = new IssueViewHolder(itemView, tracker, fragment);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IssueViewHolder) {
            // Example: with the promo shown (headerCount 1), position 2 maps to issue 0; without
            // it, position 1 does.
            int issueIndex = position - headerCount - 1;
            Issue issue = issues.get(issueIndex);
            ((IssueViewHolder) holder).bind(issue, issueIndex);
        } else if (holder instanceof PromoViewHolder) {
            holder.itemView.getLayoutParams().height = promoHeight;
            ((PromoViewHolder) holder).bindPromo(promoView);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the row rather than the issue shown in it.
        return position;
    }

    @Override
    public int getItemCount() {
        // The 1 is the gap row, which is present even when there are no issues.
        return 1 + headerCount + issues.size();
    }

    @Override
    public int getItemViewType(int position) {
        final int layoutId;
        // The gap check comes first because, without a promo, headerCount is 0 and position 0 must
        // be the gap, not the promo.
        if (position == headerCount) {
            layoutId = R.layout.list_item_kiosk_gap;
        } else if (position == 0) {
            layoutId = R.layout.list_item_kiosk_promo;
        } else {
            int issueIndex = position - headerCount - 1;
            boolean isMultiColumnLayout = spanCount > 1;
            // The first issue becomes featured only when loading has finished and the top teaser
            // is enabled; in a single column it still uses the ordinary line layout.
            boolean featuredIssue = issueIndex == 0 && !loading && promoEnabled;
            if (featuredIssue) {
                layoutId = isMultiColumnLayout ? R.layout.list_item_kiosk_tile_big : R.layout.list_item_kiosk_line;
            } else {
                layoutId = isMultiColumnLayout ? R.layout.list_item_kiosk_tile : R.layout.list_item_kiosk_line;
            }
        }
        return layoutId;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only issue holders have a release step; promo and gap holders are recycled as they are.
        if (holder instanceof IssueViewHolder) {
            ((IssueViewHolder) holder).release();
        }
    }

    public void setIssues(List<Publication2> publications, boolean loading) {
        updateIssues(KioskPublicationUtils.collectIssues(publications), loading);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public boolean isEmpty() {
        return issues.isEmpty();
    }

    public void setPromo(int promoHeight, View promoView) {
        this.promoView = promoView;
        boolean headerWasVisible = headerCount == 1;
        // A height of 0 or less hides the header.
        boolean headerVisible = promoHeight > 0;
        this.promoHeight = promoHeight;
        if (headerWasVisible == headerVisible) {
            // Visibility is unchanged, so position 0 is only rebound: it is the promo row when
            // shown, and the gap row when the header stays hidden.
            notifyItemChanged(0);
        } else if (headerVisible) {
            // headerCount is changed before notifying, so getItemCount and the position mapping
            // already include the inserted row.
            headerCount = 1;
            notifyItemInserted(0);
        } else {
            headerCount = 0;
            notifyItemRemoved(0);
        }
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public int getSpanSize(int position) {
        int spanSize;
        // Promo and gap rows span the full width; the featured issue takes two spans in a
        // multi-column layout, and every other issue takes one.
        if (position == headerCount || position == 0) {
            spanSize = spanCount;
        } else {
            int issueIndex = position - headerCount - 1;
            boolean featuredIssue = issueIndex == 0 && !loading && spanCount > 1 && promoEnabled;
            spanSize = featuredIssue ? 2 : 1;
        }
        return spanSize;
    }

    // replaces the shown issues and notifies only the positions that changed
    private synchronized void updateIssues(List<Issue> newIssues, boolean loading) {
        // Copied first, so later changes to the caller's list cannot affect the comparison.
        List<Issue> immutableNewIssues = Collections.unmodifiableList(new ArrayList<>(newIssues));
        // Adapter position of the first issue row.
        int headersEndPosition = 1 + headerCount;

        boolean wasEmpty = issues.isEmpty();
        boolean isEmpty = immutableNewIssues.isEmpty();
        // A switch between empty and non-empty is sent as a single range insert or removal.
        if (wasEmpty != isEmpty) {
            if (wasEmpty) {
                notifyItemRangeInserted(headersEndPosition, immutableNewIssues.size()); //issues inserted
            } else {
                notifyItemRangeRemoved(headersEndPosition, issues.size()); //issues removed
            }
            issues.clear();
            issues.addAll(immutableNewIssues);
        } else {
            Collection<Issue> equalIssues = new ArrayList<>(immutableNewIssues);
            // Equality here and in the removeAll calls below uses Issue.equals. If the lists share
            // nothing, including when both are empty, everything is replaced.
            equalIssues.retainAll(issues);
            if (equalIssues.isEmpty()) {
                notifyItemRangeRemoved(headersEndPosition, issues.size()); //issues removed
                notifyItemRangeInserted(headersEndPosition, immutableNewIssues.size()); //issues inserted
                issues.clear();
                issues.addAll(immutableNewIssues);
            } else {
                Collection<Issue> addedIssues = new ArrayList<>(immutableNewIssues);
                Collection<Issue> removedIssues = new ArrayList<>(issues);
                addedIssues.removeAll(issues);
                removedIssues.removeAll(immutableNewIssues);
                // Removals run first and look up each index in the shrinking list, so every
                // notified position is current. Example: old [A,B,C], new [C,D,A]: B is removed at
                // index 1, leaving [A,C].
                for (Issue removedIssue : removedIssues) {
                    int indexOfRemovedIssue = issues.indexOf(removedIssue);
                    issues.remove(indexOfRemovedIssue);
                    notifyItemRemoved(indexOfRemovedIssue + headersEndPosition); //single issue removed
                }
                for (Issue addedIssue : addedIssues) {
                    int indexOfAddedIssue = immutableNewIssues.indexOf(addedIssue);
                    // Continuing the example, D has index 1 in the new list and min(2,1) is 1,
                    // giving [A,D,C]. Issues kept from the old list keep their old relative order,
                    // and the clamp stops an insert past the end.
                    int safeIndex = Math.min(issues.size(), indexOfAddedIssue);
                    issues.add(safeIndex, addedIssue);
                    notifyItemInserted(safeIndex + headersEndPosition); //single issue added
                }
            }
        }
        // The first issue's featured layout depends on loading, so a change in that flag rebinds
        // the first issue row.
        if (!issues.isEmpty() && (this.loading != loading)) {
            notifyItemChanged(headersEndPosition);
        }
        this.loading = loading;
    }

    private static class PromoViewHolder extends RecyclerView.ViewHolder {

        PromoViewHolder(View itemView) {
            super(itemView);
        }

        public void bindPromo(View promoView) {
            // Only a TouchProxyView item is pointed at the promo view; any other item view is left
            // alone.
            if (itemView instanceof TouchProxyView) {
                ((TouchProxyView) itemView).setTargetView(promoView);
            }
        }
    }

    private static class GapViewHolder extends RecyclerView.ViewHolder {
        GapViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class IssueViewHolder extends RecyclerView.ViewHolder {

        private final KioskIssueInfoView infoView;

        private final KioskFragment fragment;

        IssueViewHolder(View itemView, ValueListener tracker, KioskFragment fragment) {
            super(itemView);
            this.fragment = fragment;
            infoView = (KioskIssueInfoView) itemView.findViewById(R.id.kiosk_issue_info);
            // Each newly created issue holder reports its info view to the tracker once, not on
            // every bind.
            tracker.onValue(infoView);
        }

        public void bind(Issue issue, int issueIndex) {
            infoView.displayIssue(issue, fragment);
        }

        public void release() {
            // Runs from onViewRecycled, so the fragment is asked to update the promo position
            // every time an issue row is recycled.
            fragment.updatePromoPosition(true);
            infoView.release();
        }
    }

    public static class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private final KioskIssueAdapter adapter;

        SpanSizeLookup(KioskIssueAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            return adapter.getSpanSize(position);
        }

    }

}
