/*
 * A RecyclerView that also reports it can scroll up while its first child is cut off at the top.
 * It exposes the first visible position and an at-top check through a LinearLayoutManager, which
 * GridLayoutManager also is.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class KioskIssuesRecyclerView extends RecyclerView {

    public KioskIssuesRecyclerView(Context context) {
        this(context, null);
    }

    public KioskIssuesRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KioskIssuesRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        final boolean canScrollVertically;
        // For direction 0 or negative (upwards), the result is true when the list itself can
        // scroll or when the first child's top lies above the view; for example, a child at top
        // -12 counts.
        if (direction < 1) {
            boolean internalCanScroll = super.canScrollVertically(direction);
            View firstChild = getChildAt(0);
            boolean isHeaderPartiallyVisible = firstChild != null && firstChild.getTop() < 0;
            final boolean scrollable = internalCanScroll || isHeaderPartiallyVisible;
            canScrollVertically = scrollable ? scrollable : internalCanScroll;
        } else {
            canScrollVertically = super.canScrollVertically(direction);
        }
        return canScrollVertically;
    }

    public int getFirstVisiblePosition() {
        int result;
        LayoutManager layoutManager = getLayoutManager();
        // Any other layout manager, or none, gives -1.
        if (layoutManager instanceof LinearLayoutManager) {
            result = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            result = -1;
        }
        return result;
    }

    public boolean isAtTop() {
        boolean result;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // If no row is fully visible the manager yields -1, so the result is false.
            result = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
        } else {
            result = false;
        }
        return result;
    }

}
