/*
 * List adapter that shows a mixed list of search results as issue cells, page cells and channel
 * header cells, picking the cell by the runtime class of each ContentElement. getItemViewType maps
 * the item class to a ViewType ordinal. createView and createViewHolder both switch on that same
 * mapping, so the layout and the holder always match. Each new issue cell is handed to the
 * ValueListener before its holder is built. The fragment is passed on to issue holders, and the
 * menu manager to channel headers.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.menu.MenuItem2;
import com.raltalor.purple.android.app.purple.AppResources.IdIds;
import com.raltalor.purple.android.app.purple.AppResources.LayoutIds;
import com.raltalor.purple.android.app.purple.AppResources.StringIds;
import com.raltalor.purple.android.commons.ValueListener;
import com.raltalor.purple.android.commons.adapter.HolderArrayAdapter;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView;
import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.model.network.ContentElement;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto2;
import com.raltalor.purple.android.kiosk.purple.model.network.PageDto;

public class SearchResultsAdapter extends HolderArrayAdapter<ContentElement> {

    private final Fragment fragment;
    private final AppMenuManager menuManager;
    private final ValueListener callback;

    public SearchResultsAdapter(
            final Context context,
            final AppMenuManager menuManager,
            final Fragment fragment,
            final ValueListener callback) {
        super(context);
        this.menuManager = menuManager;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of ViewType constants, because Android's list view needs every
        // getItemViewType value to lie in 0..count-1.
        return 3;
    }

    @Override
    public int getItemViewType(final int position) {
        final ViewType viewType;
        ContentElement item = getItem(position);

        if (item instanceof IssueDto2) {
            viewType = ViewType.ISSUE;
        } else if (item instanceof PageDto) {
            viewType = ViewType.PAGE;
        } else if (item instanceof ChannelHeaderItem) {
            viewType = ViewType.CHANNEL_HEADER;
        } else {
            // Any other ContentElement subtype is rejected. A new kind needs a ViewType constant,
            // a branch here, and cases in both switches below.
            throw new IllegalStateException("Unknown view type");
        }
        // With the declared order, ISSUE is 0, PAGE is 1 and CHANNEL_HEADER is 2.
        return viewType.ordinal();
    }

    @Override
    protected View createView(final int position, final ViewGroup group) {
        final View view;

        // Turns the ordinal back into the enum. Inflating with attachToRoot false leaves attaching
        // the view to the list.
        switch (ViewType.values()[getItemViewType(position)]) {
            case ISSUE:
                view = inflater.inflate(LayoutIds.kiosk_search_result_issue_cell, group, false);
                break;
            case PAGE:
                view = inflater.inflate(LayoutIds.kiosk_search_result_page_cell, group, false);
                break;
            case CHANNEL_HEADER:
                view = inflater.inflate(LayoutIds.kiosk_search_result_channel_header_cell, group, false);
                break;
            default:
                throw new IllegalStateException("Unknown view type");
        }

        return view;
    }

    @Override
    protected ViewHolder createViewHolder(final View view, final int position) {
        final ViewHolder viewHolder;

        switch (ViewType.values()[getItemViewType(position)]) {
            case ISSUE:
                // Called once for each issue view created, not on rebind, before the holder casts
                // the view.
                callback.onValue(view);
                // The issue cell layout's root must be a KioskIssueInfoView, or the holder's cast
                // fails.
                viewHolder = new IssueViewHolder(view, fragment);
                break;
            case PAGE:
                viewHolder = new PageViewHolder(view);
                break;
            case CHANNEL_HEADER:
                viewHolder = new ChannelHeaderViewHolder(view, menuManager);
                break;
            default:
                throw new IllegalStateException("unknown view type");
        }

        return viewHolder;
    }

    /**
     * The declaration order fixes the view type ids, so reordering the constants changes which
     * layout each id means.
     */
    private enum ViewType { ISSUE, PAGE, CHANNEL_HEADER }

    /**
     * Marker element with no data. Putting one in the list produces a channel header cell.
     */
    public static class ChannelHeaderItem implements ContentElement {
    }

    private static class IssueViewHolder extends ViewHolder<IssueDto2> {

        private final KioskIssueInfoView issueView;
        private final Fragment fragment;

        IssueViewHolder(final View view, final Fragment fragment) {
            super(view);
            this.issueView = (KioskIssueInfoView) view;
            this.fragment = fragment;
        }

        @Override
        public void bind(final IssueDto2 issue, final int position) {
            // Displays the Issue stored as the result's sort key, not the DTO, so the key must be
            // set before binding.
            issueView.displayIssue(issue.getSortKey(), fragment);
        }
    }

    private static class PageViewHolder extends ViewHolder<PageDto> {

        private final TextView titleView;
        private final TextView labelView;
        private final TextView excerptView;

        PageViewHolder(final View view) {
            super(view);
            this.titleView = (TextView) ViewUtils.findView(view, IdIds.txt_page_title);
            this.labelView = (TextView) ViewUtils.findView(view, IdIds.txt_page_label);
            this.excerptView = (TextView) ViewUtils.findView(view, IdIds.txt_excerpt);
        }

        @Override
        public void bind(final PageDto page, final int position) {
            titleView.setText(page.getPageTitle());
            // Pages of a channel issue get an empty label. Setting it explicitly also clears a
            // label left over from a recycled view.
            if (KioskPublicationUtils.isChannelIssueOf(page.getIssue().getSortKey())) {
                labelView.setText("");
            } else {
                labelView.setText(page.getPageLabel());
            }
            // The excerpt is HTML and is parsed into styled text before display.
            excerptView.setText(MiscUtils.parseHtml(page.getExcerpt()));
        }
    }

    private static class ChannelHeaderViewHolder extends ViewHolder<ChannelHeaderItem> {

        private final TextView titleView;

        /**
         * The title is set once at construction because bind does nothing. It falls back to the
         * newsfeed string when the menu has no item for the feed URL.
         */
        protected ChannelHeaderViewHolder(final View view, final AppMenuManager menuManager) {
            super(view);
            this.titleView = (TextView) ViewUtils.findView(view, IdIds.txt_page_title);
            final MenuItem2 menuItem = menuManager.findItem("purple://kiosk/feed/open");
            if (menuItem == null) {
                titleView.setText(StringIds.newsfeed);
            } else {
                titleView.setText(menuItem.getTitle());
            }
        }

        @Override
        public void bind(final ChannelHeaderItem item, final int position) {
            // do nothing
        }
    }
}
