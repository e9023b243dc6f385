/*
 * Base for Parcelable navigation actions that run against an ActionContext and may hold a next
 * action, written as a nested Parcelable; subclasses write their own fields after calling
 * super.writeToParcel.
 */
package com.raltalor.purple.android.kiosk.purple.navigation;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class PurpleAction implements Parcelable {

    private final PurpleAction next;

    protected PurpleAction() {
        this((PurpleAction) null);
    }

    protected PurpleAction(PurpleAction next) {
        this.next = next;
    }

    protected PurpleAction(Parcel in) {
        next = in.readParcelable(PurpleAction.class.getClassLoader());
    }

    public abstract void perform(ActionContext context);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(next, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
