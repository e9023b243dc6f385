/*
 * An action with no fields of its own. The stage offers it to every controller below it, and each
 * popup controller closes itself if it is open and reports the action handled, so one action
 * reaches all popups.
 */
package com.raltalor.purple.storytellingengine.android.widget.popup;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

/**
 * Action that closes every open popup of the page.
 */
public class CloseAllPopupsAction extends BaseAction {

    public CloseAllPopupsAction() {
    }

    @Override
    public boolean isDismissable() {
        return false;
    }

    /**
     * Reads only the base state. This class adds no fields and keeps the inherited writeToParcel,
     * so the read order matches the write order.
     */
    protected CloseAllPopupsAction(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CloseAllPopupsAction> CREATOR = new Parcelable.Creator<CloseAllPopupsAction>() {
        @Override
        public CloseAllPopupsAction createFromParcel(final Parcel source) {
            return new CloseAllPopupsAction(source);
        }

        @Override
        public CloseAllPopupsAction[] newArray(final int size) {
            return new CloseAllPopupsAction[size];
        }
    };
}
