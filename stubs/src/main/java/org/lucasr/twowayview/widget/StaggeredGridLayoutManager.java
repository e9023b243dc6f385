/*
 * Stand-in for the unserved library org.lucasr.twowayview: the staggered grid, handed on to
 * recyclerview's StaggeredGridLayoutManager with numColumns (vertical) or numRows (horizontal)
 * lanes. An item whose LayoutParams.span is above 1 takes the full width of the grid, as
 * recyclerview's grid has no partial spans.
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import org.lucasr.twowayview.TwoWayLayoutManager;

public class StaggeredGridLayoutManager extends TwoWayLayoutManager {

    public StaggeredGridLayoutManager(final Orientation orientation, final int numColumns, final int numRows) {
        super(orientation, orientation == Orientation.VERTICAL ? numColumns : numRows);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return getOrientation() == VERTICAL
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(final Context context, final AttributeSet attrs) {
        return new LayoutParams(context, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
        }
        return new LayoutParams(layoutParams);
    }

    /**
     * RecyclerView checks an item's LayoutParams each time it hands the item out for layout, which
     * is when the item's span is carried over to the full-span flag.
     */
    @Override
    public boolean checkLayoutParams(final RecyclerView.LayoutParams layoutParams) {
        if (layoutParams instanceof LayoutParams) {
            ((LayoutParams) layoutParams).setFullSpan(((LayoutParams) layoutParams).span > 1);
            return true;
        }
        return false;
    }

    public static class LayoutParams extends android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams {

        /**
         * The number of lanes the item takes.
         */
        public int span = 1;

        public LayoutParams(final int width, final int height) {
            super(width, height);
        }

        public LayoutParams(final Context context, final AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(final ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(final ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
