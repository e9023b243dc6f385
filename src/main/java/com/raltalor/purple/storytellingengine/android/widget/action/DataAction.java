/*
 * Non-dismissable action carrying one optional data string, which it compares, hashes and parcels
 * after the base fields.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

import android.os.Parcel;
import android.os.Parcelable;

public class DataAction extends BaseAction {

    private String data;

    public DataAction() {
    }

    public DataAction(String data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DataAction other = (DataAction) o;

        // Equality rests on data alone; base uuid, name and enabled are ignored. Two separately
        // built actions with the same data, or both with null, are therefore equal.
        return (data != null ? data.equals(other.data) : other.data == null);
    }

    @Override
    public int hashCode() {
        return data != null ? data.hashCode() : 0;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public boolean isDismissable() {
        return false;
    }

    /**
     * Base fields are read first, then data, matching the write order below.
     */
    protected DataAction(Parcel in) {
        super(in);
        data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this Creator to rebuild a DataAction from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<DataAction> CREATOR = new Creator<DataAction>() {

        @Override
        public DataAction[] newArray(int size) {
            return new DataAction[size];
        }

        @Override
        public DataAction createFromParcel(Parcel source) {
            return new DataAction(source);
        }
    };
}
