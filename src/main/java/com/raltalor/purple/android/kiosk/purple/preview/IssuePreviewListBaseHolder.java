package com.raltalor.purple.android.kiosk.purple.preview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * This abstract class serves as base view holder for any item in the issue preview list.
 * Subclasses can use {@link #setCallback(IssuePreviewAdapter.Listener)}
 * to set a listener willing to receive any events of this holder.
 */
public abstract class IssuePreviewListBaseHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Null until setCallback and again after clear(), so subclasses must null-check before firing
     * events.
     */
    protected IssuePreviewAdapter.Listener callback;

    protected IssuePreviewListBaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses should implement this method to apply the given data to the item UI.
     */
    public abstract void bind(T model);

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onRecycled() {

    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onAttached() {

    }

    /**
     * Sets the listener that receives the events of this holder.
     */
    public void setCallback(IssuePreviewAdapter.Listener callback) {
        this.callback = callback;
    }

    /**
     * Releases the callback. Subclasses should override this method to release their own resources.
     */
    public void clear() {
        // Subclasses that override clear() must call super so the old listener gets no further
        // events from a recycled holder.
        callback = null;
    }
}
