package com.raltalor.purple.android.app.purple.connect.manager;

import android.view.View;

import com.raltalor.purple.android.app.purple.connect.manager.model.ManagerPublication;

/**
 * Routes a click to PublicationViewHolder.onItemClick with the holder and ManagerPublication
 * captured at creation.
 */
final class PublicationClickListener implements View.OnClickListener {

    private final PurpleManagerPublicationsFragment.PublicationsAdapter.PublicationViewHolder holder;
    private final ManagerPublication item;

    private PublicationClickListener(final PurpleManagerPublicationsFragment.PublicationsAdapter.PublicationViewHolder holder, final ManagerPublication item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * Build a new listener per bind so a recycled holder reports its current item.
     */
    public static View.OnClickListener create(final PurpleManagerPublicationsFragment.PublicationsAdapter.PublicationViewHolder holder, final ManagerPublication item) {
        return new PublicationClickListener(holder, item);
    }

    @Override
    public void onClick(final View view) {
        PurpleManagerPublicationsFragment.PublicationsAdapter.PublicationViewHolder.onItemClick(holder, item, view);
    }

}
