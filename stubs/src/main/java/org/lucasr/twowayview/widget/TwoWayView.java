/*
 * Stand-in for the unserved library org.lucasr.twowayview: the list view, handed on to
 * recyclerview's RecyclerView.
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class TwoWayView extends RecyclerView {

    public TwoWayView(final Context context) {
        super(context);
    }

    public TwoWayView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}
