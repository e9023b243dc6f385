package com.raltalor.purple.storytellingengine.android.widget.popup;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

/**
 * Action that opens the popup with the given id if it is closed, and closes it if it is open.
 */
public class TogglePopupAction extends BaseAction {

    private String popupId;

    public TogglePopupAction() {
    }

    public String getPopupId() {
        return popupId;
    }

    public void setPopupId(final String popupId) {
        this.popupId = popupId;
    }

    @Override
    public boolean isDismissable() {
        return false;
    }

    /**
     * Must read super state and then popupId, the same order writeToParcel writes them.
     */
    protected TogglePopupAction(final Parcel in) {
        super(in);
        this.popupId = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.popupId);
    }

    public static final Parcelable.Creator<TogglePopupAction> CREATOR = new Parcelable.Creator<TogglePopupAction>() {
        @Override
        public TogglePopupAction createFromParcel(final Parcel source) {
            return new TogglePopupAction(source);
        }

        @Override
        public TogglePopupAction[] newArray(final int size) {
            return new TogglePopupAction[size];
        }
    };
}
