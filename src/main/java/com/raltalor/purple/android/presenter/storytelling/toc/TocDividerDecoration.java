/*
 * Item decoration that draws the divider_toc drawable under each attached row of a RecyclerView,
 * spanning the list's width inside its horizontal padding. Drawing happens in onDrawOver, so
 * dividers paint on top of the rows.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltalor.purple.android.app.purple.AppResources;

class TocDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    TocDividerDecoration(final Context context) {
        divider = ContextCompat.getDrawable(context, AppResources.DrawableIds.divider_toc);
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        // All rows share this horizontal extent; e.g. width 400 with 16 padding on each side gives
        // left 16 and right 384.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; getItemOffsets is not overridden, so no space is
            // reserved for it.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
