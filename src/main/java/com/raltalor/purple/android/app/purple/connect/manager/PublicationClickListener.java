/*
 * A click listener for one publication row. Its holder and ManagerPublication are fixed at
 * creation. A click builds an issues fragment from the stored session id and that publication's id
 * and name, then hands it to the hosting activity.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import android.view.View;

import com.raltalor.purple.android.app.purple.connect.manager.model.ManagerPublication;

/**
 * Opens the issues of the ManagerPublication captured at creation in the activity that hosts the
 * holder's row.
 */
final class PublicationClickListener implements View.OnClickListener {

    private final PurpleManagerPublicationsFragment.PublicationAdapter.PublicationViewHolder holder;
    private final ManagerPublication item;

    private PublicationClickListener(final PurpleManagerPublicationsFragment.PublicationAdapter.PublicationViewHolder holder, final ManagerPublication item) {
        this.holder = holder;
        this.item = item;
    }

    public static View.OnClickListener create(final PurpleManagerPublicationsFragment.PublicationAdapter.PublicationViewHolder holder, final ManagerPublication item) {
        return new PublicationClickListener(holder, item);
    }

    @Override
    public void onClick(final View view) {
        // The row view's context is cast to PurpleManagerConnectActivity, so any other context
        // throws ClassCastException. If nothing is stored under manager_session_id, an empty
        // string is passed on as the session id.
        String sessionId = ((PurpleManagerConnectActivity) holder.rootView.getContext())
                .persistentDataService.getString("manager_session_id", "");
        ((PurpleManagerConnectActivity) holder.rootView.getContext())
                .replaceFragment(PurpleManagerIssuesFragment.newInstance(sessionId, item.getId(),
                        item.getName()), true);
    }

}
