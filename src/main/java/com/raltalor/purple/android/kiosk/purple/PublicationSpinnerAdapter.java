/*
 * Spinner adapter over the kiosk fragment's publications. Rows are the header slots set by
 * hasHeader and hasFooter, followed by one row per publication when showPublications is set. The
 * closed spinner view from getView gets only a tinted arrow icon from the adapter. Each drop-down
 * row shows the titleFor text and an icon tinted by whether it is the stored selected position.
 * Counts, offsets and publication ids are read from the fragment on each call, so the adapter
 * keeps no copy of the list.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ui.ColorUtils2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PublicationSpinnerAdapter extends BaseAdapter {

    private static final Logger logger = LoggerFactory.getLogger(PublicationSpinnerAdapter.class);

    private final Context context;

    private final KioskFragment fragment;

    private final LayoutInflater inflater;

    /**
     * When true, position 0 is the my issues row, and getHeaderCount counts one more row.
     */
    private final boolean hasHeader;

    /**
     * Only adds one row to getHeaderCount; which position gets the all issues title is decided by
     * the fragment's getMyIssuesIndex in titleFor.
     */
    private final boolean hasFooter;

    /**
     * When false, publication rows are left out of getCount, and titleFor throws for any position
     * past the named rows.
     */
    private final boolean showPublications;

    /**
     * Starts at Integer.MIN_VALUE, so no drop-down row is highlighted until setSelectedPosition is
     * called; the adapter itself never changes it.
     */
    private int selectedPosition = Integer.MIN_VALUE;

    @Override
    public Object getItem(int position) {
        // Items are the row titles, so getItem throws IllegalStateException wherever titleFor
        // does.
        return titleFor(position);
    }

    PublicationSpinnerAdapter(KioskFragment fragment, boolean hasHeader, boolean hasFooter, boolean showPublications) {
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.showPublications = showPublications;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int publicationCount = fragment.getPublicationCount();
        // With no publications the spinner is empty, header rows included; e.g. header and footer
        // with 3 publications give 2 + 3 = 5 rows, or 2 when showPublications is false.
        if (publicationCount == 0) {
            return 0;
        }
        int count = getHeaderCount();
        if (showPublications) {
            count += publicationCount;
        }
        return count;
    }

    public CharSequence titleFor(int position) {
        // -1 never equals a valid position, so without a header no row is titled my issues.
        int myIssuesIndex = hasHeader ? 0 : -1;
        int allIssuesIndex = fragment.getMyIssuesIndex();
        if (position == myIssuesIndex) {
            return context.getString(AppResources.StringIds.my_issues);
        }
        // Checked after the header index, so position 0 with a header always yields my issues,
        // even if the fragment's index is also 0.
        if (position == allIssuesIndex) {
            return context.getString(AppResources.StringIds.all_issues);
        }
        if (showPublications) {
            int publicationOffset = fragment.getPublicationOffset();
            // Publication rows start at the fragment's offset; e.g. offset 2 and position 4 give
            // publication index 2.
            if (position >= publicationOffset) {
                int index = position - publicationOffset;
                return fragment.getPublicationIdAt(index);
            }
        }
        throw new IllegalStateException("Should never arrive here");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only new views are inflated and tagged with a holder; recycled views keep theirs, and
        // every view is rebound below.
        if (view == null) {
            view = inflateItem(position, parent);
            view.setTag(createHolder(view, position));
        }
        bindItem(position, view);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflateDropDownItem(position, parent);
            view.setTag(createDropDownHolder(view, position));
        }
        bindDropDownItem(position, view);
        return view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Counts the header and footer slots together, 0 to 2; getCount adds the publications after
     * them.
     */
    public int getHeaderCount() {
        int count = 0;
        if (hasHeader) {
            count++;
        }
        if (hasFooter) {
            count++;
        }
        return count;
    }

    private View inflateItem(int position, ViewGroup parent) {
        int layoutId = AppResources.LayoutIds.spinner_item_publication;
        return inflater.inflate(layoutId, parent, false);
    }

    private static SpinnerItemViewHolder createHolder(View view, int position) {
        return new SpinnerItemViewHolder(view);
    }

    private void bindItem(int position, View view) {
        Object tag = view.getTag();
        // A view without a SpinnerItemViewHolder tag is returned unbound.
        if (tag instanceof SpinnerItemViewHolder) {
            SpinnerItemViewHolder holder = (SpinnerItemViewHolder) tag;
            int resId = AppResources.DrawableIds.ic_spinner_arrow;
            int tintColor = AppResources.ColorIds.kiosk_spinner_item_publication_arrow_color;
            // A null title makes bind leave the view's current text, so only the arrow icon and
            // its tint are set.
            holder.bind(null, resId, tintColor);
        }
    }

    private View inflateDropDownItem(int position, ViewGroup parent) {
        int layoutId = AppResources.LayoutIds.spinner_item_dropdown_publication;
        return inflater.inflate(layoutId, parent, false);
    }

    private static SpinnerItemViewHolder createDropDownHolder(View view, int position) {
        return new SpinnerItemViewHolder(view);
    }

    private void bindDropDownItem(int position, View view) {
        Object tag = view.getTag();
        if (tag instanceof SpinnerItemViewHolder) {
            SpinnerItemViewHolder holder = (SpinnerItemViewHolder) tag;
            CharSequence text = titleFor(position);
            int resId = AppResources.DrawableIds.ic_spinner_current;
            // Compares with the stored selectedPosition only, so the highlight follows
            // setSelectedPosition calls, not the spinner's own selection.
            boolean isSelected = position == selectedPosition;
            int tintColor = isSelected ? AppResources.ColorIds.kiosk_spinner_item_dropdown_publication_icon_selected_color : AppResources.ColorIds.kiosk_spinner_item_dropdown_publication_icon_normal_color;
            holder.bind(text, resId, tintColor);
        }
    }

    /**
     * Registers itself as attach listener on its view; detaching calls unbind, which does nothing.
     */
    private static class SpinnerItemViewHolder implements View.OnAttachStateChangeListener {

        private final TextView titleView;

        private final ImageView iconView;

        protected SpinnerItemViewHolder(View view) {
            titleView = (TextView) view.findViewById(AppResources.IdIds.txt_spinner_item_publication_text);
            iconView = (ImageView) view.findViewById(AppResources.IdIds.img_spinner_item_publication_image);
            view.addOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            unbind();
        }

        public void bind(CharSequence title, int iconResource, @ColorRes int iconColor) {
            // A null title keeps the existing text, while the icon is replaced on every call.
            if (title != null) {
                titleView.setText(title);
            }
            Context context = iconView.getContext();
            Drawable drawable =
                    ContextCompat.getDrawable(context, iconResource).mutate();
            drawable = ColorUtils2.tintDrawable(context, drawable, iconColor);
            iconView.setImageDrawable(drawable);
        }

        public void unbind() {
        }
    }
}
