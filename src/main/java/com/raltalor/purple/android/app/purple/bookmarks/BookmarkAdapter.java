/*
 * Shows bookmarks in a list with sticky section headers and filters them by a text query.
 * setBookmarks copies the input into a full list and a visible list. Every position-based method
 * reads the visible list, and the filter replaces that list when it publishes. Row views are
 * inflated by createView and filled by bindView through a holder kept in each view's tag. Rows are
 * grouped under headers by getHeaderId. The remove button hands the row's bookmark to the
 * registered RemoveListener.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.menu.MenuItem2;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.ImageLoaderSingleton;
import com.raltalor.purple.android.commons.adapter.ViewFactoryAdapter;
import com.raltalor.purple.android.commons.ui.ImageLoaderOptions;
import com.raltalor.purple.android.commons.view.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for Bookmarks to be shown in a ListView
 */
public class BookmarkAdapter extends ViewFactoryAdapter implements Filterable, StickyListHeadersAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Full list, replaced only by setBookmarks and read by the filter; it is null until
     * setBookmarks runs.
     */
    private List<Bookmark> bookmarks;
    /**
     * Rows currently shown; it holds either the filter's result list or the same reference as the
     * full list.
     */
    private List<Bookmark> visibleBookmarks;
    /**
     * May be null, in which case remove clicks are ignored.
     */
    private RemoveListener removeListener;
    private final AppMenuManager appMenuManager;

    public interface RemoveListener {

        public void onRemove(Bookmark bookmark);

    }

    /**
     * One holder lives in each row view's tag and is reused when the view is recycled, so onClick
     * reports whichever bookmark was bound last.
     */
    private class BookmarkViewHolder implements View.OnClickListener {

        protected final Context context;
        private final ImageView thumbnailView;
        private final TextView sectionView;
        private final TextView titleView;
        private final TextView pageNumberView;
        private final ImageButton removeButton;
        private Bookmark bookmark;

        private BookmarkViewHolder(View v) {
            this.context = v.getContext();

            thumbnailView = (ImageView) ViewUtils.findView(v, AppResources.IdIds.img_thumbnail);
            sectionView = (TextView) ViewUtils.findView(v, AppResources.IdIds.txt_section);
            titleView = (TextView) ViewUtils.findView(v, AppResources.IdIds.txt_title);
            pageNumberView = (TextView) ViewUtils.findView(v, AppResources.IdIds.txt_page_number);
            removeButton = (ImageButton) ViewUtils.findView(v, AppResources.IdIds.btn_remove_bookmark);
            // The holder is the click listener, so a click can reach the current bookmark without
            // a lookup by position.
            removeButton.setOnClickListener(this);
        }

        public void bind(Bookmark bookmark) {
            this.bookmark = bookmark;
            titleView.setText(bookmark.getTitle());
            sectionView.setText(bookmark.getSection());

            // Channel entries hide the page number and thumbnail; the else branch sets visibility
            // again because a recycled view may come from a channel row.
            if ("ChannelContentPresenter".equals(bookmark.getPresenter())) {
                pageNumberView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.GONE);
            } else {
                thumbnailView.setVisibility(View.VISIBLE);
                boolean isPageNumberEnabled = context.getResources().getBoolean(AppResources.BoolResourceIds.bookmarks_list_item_page_number_enabled);
                // INVISIBLE rather than GONE keeps the page-number space in the layout when the
                // resource disables it.
                pageNumberView.setVisibility((isPageNumberEnabled) ? View.VISIBLE : View.INVISIBLE);
                // A page label, when present, is shown instead of the computed page number.
                if (bookmark.getPageLabel() != null) {
                    pageNumberView.setText(bookmark.getPageLabel());
                } else {
                    // The page index is zero-based and shown one-based, so index 0 displays "1".
                    pageNumberView.setText(String.valueOf(bookmark.getPageIndex() + 1));
                }
                Bitmap thumbnailBitmap = bookmark.getThumbnail();
                // Without an in-memory bitmap, the image is loaded from the stored file path with
                // a solid fallback color. An empty path shows the fallback color.
                if (thumbnailBitmap == null) {
                    ColorDrawable defaultThumbnail = new ColorDrawable(ContextCompat.getColor(context, AppResources.ColorIds.base_thumbnail_fallback_color));
                    // One color drawable serves as the loading, failure and empty-URI image, so
                    // the slot never shows a stale picture while loading.
                    DisplayImageOptions options = ImageLoaderOptions.createDisplayOptions()
                            .showImageForEmptyUri(defaultThumbnail)
                            .showImageOnFail(defaultThumbnail)
                            .showImageOnLoading(defaultThumbnail)
                            .build();
                    String source = bookmark.getThumbnailPath();
                    if (StringUtils.isNotEmpty(source)) {
                        source = String.format("file://%s", new File(source).toString());
                    }
                    ImageLoaderSingleton.getInstance().displayImage(source, thumbnailView, options);
                } else {
                    thumbnailView.setImageBitmap(thumbnailBitmap);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only the remove button registers this listener; the id check keeps any other view
            // from triggering a removal.
            if (v.getId() == AppResources.IdIds.btn_remove_bookmark) {
                notifyRemoveListener(bookmark);
            }
        }
    }

    private static class HeaderViewHolder {

        private final TextView titleView;

        /**
         * The header layout must contain this id; setTitle dereferences the view without a null
         * check.
         */
        private HeaderViewHolder(View v) {
            titleView = (TextView) v.findViewById(AppResources.IdIds.txt_header);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    public BookmarkAdapter(Context context, AppMenuManager appMenuManager) {
        this.context = context;
        this.appMenuManager = appMenuManager;
        inflater = LayoutInflater.from(context);
        // Starting with an empty visible list makes getCount 0 before setBookmarks is called.
        visibleBookmarks = new ArrayList<>();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public Bookmark getBookmark(int position) {
        // Positions index the visible, filtered list, not the full list.
        return visibleBookmarks.get(position);
    }

    @Override
    public int getCount() {
        return visibleBookmarks.size();
    }

    @Override
    public Object getItem(int position) {
        return getBookmark(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the visible list, so the same bookmark gets a different id after
        // filtering.
        return position;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; it keeps no state of its own between calls.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                // An empty or null constraint yields zero results, which publishResults turns back
                // into the full list.
                if (TextUtils.isEmpty(constraint)) {
                    result.values = Collections.<Bookmark>emptyList();
                    result.count = 0;
                } else {
                    // The query and each field are lower-cased with the same locale, so matching
                    // ignores case, e.g. "intro" matches the title "INTRO Part".
                    String query = constraint.toString().toLowerCase(Locale.ENGLISH);
                    ArrayList<Bookmark> filteredList = new ArrayList<>();
                    // performFiltering runs on the Filter's worker thread and reads the full list
                    // directly.
                    for (Bookmark bookmark : bookmarks) {
                        // getSection must not be null, because it is lower-cased before the emptiness
                        // check; title and note are checked for null.
                        String section = bookmark.getSection().toLowerCase(Locale.ENGLISH);
                        String title = bookmark.getTitle();
                        String note = bookmark.getNote();
                        // A bookmark matches when its section, title or note contains the query.
                        if ((!TextUtils.isEmpty(section) && section.contains(query)) ||
                                (!TextUtils.isEmpty(title) && title.toLowerCase(Locale.ENGLISH).contains(query)) ||
                                (!TextUtils.isEmpty(note) && note.toLowerCase(Locale.ENGLISH).contains(query))) {
                            filteredList.add(bookmark);
                        }
                    }
                    result.values = filteredList;
                    result.count = filteredList.size();
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A count of zero shows every bookmark. This covers both an empty query and a
                // query that matches nothing.
                if (results.count == 0) {
                    // The visible list becomes the same object as the full list, not a copy.
                    visibleBookmarks = bookmarks;
                    notifyDataSetChanged();
                } else {
                    visibleBookmarks = (ArrayList<Bookmark>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected View createView(int position, ViewGroup parent) {
        // The view is inflated against the parent for layout parameters but not attached; the list
        // attaches it.
        View convertView = inflater.inflate(AppResources.LayoutIds.list_item_bookmark, parent, false);
        convertView.setTag(new BookmarkViewHolder(convertView));
        return convertView;
    }

    @Override
    protected void bindView(int position, View view) {
        // Views without a holder in their tag are left unbound.
        BookmarkViewHolder holder = (BookmarkViewHolder) view.getTag();
        if (holder != null) {
            Resources res = view.getContext().getResources();
            // The margin dimensions are applied as padding on every bind, so recycled views always
            // get the current values.
            int marginLeft = res.getDimensionPixelSize(AppResources.DimensionIds.list_item_bookmark_margin_left);
            int marginRight = res.getDimensionPixelSize(AppResources.DimensionIds.list_item_bookmark_margin_right);
            int marginTop = res.getDimensionPixelSize(AppResources.DimensionIds.list_item_bookmark_margin_top);
            int marginBottom = res.getDimensionPixelSize(AppResources.DimensionIds.list_item_bookmark_margin_bottom);
            view.setPadding(marginLeft, marginTop, marginRight, marginBottom);
            holder.bind(getBookmark(position));
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A recycled header view is reused as is; only a new view is inflated and tagged.
        if (convertView == null) {
            convertView = createHeaderView(position, parent);
        }
        bindHeaderView(position, convertView);
        return convertView;
    }

    private View createHeaderView(int position, ViewGroup parent) {
        View convertView = inflater.inflate(AppResources.LayoutIds.header_bookmark, parent, false);
        convertView.setTag(new HeaderViewHolder(convertView));
        return convertView;
    }

    private void bindHeaderView(int position, View view) {
        HeaderViewHolder holder = (HeaderViewHolder) view.getTag();
        if (holder != null) {
            Resources res = view.getContext().getResources();
            int marginLeft = res.getDimensionPixelSize(AppResources.DimensionIds.header_bookmark_margin_left);
            int marginRight = res.getDimensionPixelSize(AppResources.DimensionIds.header_bookmark_margin_right);
            int marginTop = res.getDimensionPixelSize(AppResources.DimensionIds.header_bookmark_margin_top);
            int marginBottom = res.getDimensionPixelSize(AppResources.DimensionIds.header_bookmark_margin_bottom);
            view.setPadding(marginLeft, marginTop, marginRight, marginBottom);
            Bookmark bookmark = getBookmark(position);
            // The header title defaults to the content name of the first row in the group.
            String headerText = bookmark.getContentName();

            if ("ChannelContentPresenter".equals(bookmark.getPresenter())) {
                // Channel entries are titled from the menu item with this URI; if there is no such
                // item, the newsfeed string is used.
                MenuItem2 menuItem = appMenuManager.findItem("purple://kiosk/feed/open");
                headerText = (menuItem == null) ? context.getString(AppResources.StringIds.newsfeed) : menuItem.getTitle();
            }

            holder.setTitle(headerText);
        }
    }

    @Override
    public long getHeaderId(int position) {
        final Bookmark bookmark = getBookmark(position);
        // Rows with the same id share one header. All channel entries use -1; other entries use
        // the lower-cased content name hash, matching the case-insensitive content name compare.
        return "ChannelContentPresenter".equals(bookmark.getPresenter()) ? -1 : StringUtils.lowerCase(bookmark.getContentName(), Locale.ENGLISH).hashCode();
    }

    /**
     * Runs on the UI thread from the remove button's click.
     */
    private void notifyRemoveListener(Bookmark bookmark) {
        if (removeListener != null) {
            removeListener.onRemove(bookmark);
        }
    }

    public final void setBookmarks(List<Bookmark> bookmarks) {
        // Both lists are separate copies. Later changes to the caller's list do not reach the
        // adapter, and filtering can swap the visible list without touching the full one.
        this.visibleBookmarks = new ArrayList<>(bookmarks);
        this.bookmarks = new ArrayList<>(bookmarks);
        notifyDataSetChanged();
    }

    /**
     * Passing null turns remove notifications off.
     */
    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

}
