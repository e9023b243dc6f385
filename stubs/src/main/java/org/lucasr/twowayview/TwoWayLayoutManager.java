/*
 * Stand-in for the unserved library org.lucasr.twowayview: the base of its layout managers, handed
 * on to recyclerview's StaggeredGridLayoutManager; Orientation picks the scrolling direction.
 */
package org.lucasr.twowayview;

public abstract class TwoWayLayoutManager extends android.support.v7.widget.StaggeredGridLayoutManager {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    protected TwoWayLayoutManager(final Orientation orientation, final int spanCount) {
        super(spanCount, orientation == Orientation.VERTICAL ? VERTICAL : HORIZONTAL);
    }
}
