/*
 * Per-row click handler that captures the adapter's node-click listener and a row position when
 * the row is bound, then forwards each click to that listener with the captured position.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import android.view.View;

final class NodeClickListener implements View.OnClickListener {

    private final TocAdapter.OnNodeClickListener listener;

    private NodeClickListener(final TocAdapter adapter, final int position) {
        this.listener = adapter.listener;
        this.position = position;
    }

    static View.OnClickListener create(final TocAdapter adapter, final int position) {
        return new NodeClickListener(adapter, position);
    }

    private final int position;

    @Override
    public void onClick(final View v) {
        // A null listener turns clicks into no-ops instead of failing.
        if (listener != null) {
            listener.onNodeClick(position);
        }
    }
}
