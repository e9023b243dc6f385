package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entitlement with a validity period, the IDs of the available issues and an optional invalid receipt part.
 */
public class Entitlement implements Parcelable {

    @SerializedName(value = "availableIssues")
    private final List<String> availableIssues = new ArrayList<>();
    @SerializedName(value = "startDate")
    private long startDate;
    @SerializedName(value = "endDate")
    private long endDate;
    @SerializedName(value = "invalidReceiptPart")
    private String invalidReceiptPart;

    /**
     * No-argument constructor for Gson; it lets the field initializer run, so a missing
     * "availableIssues" key still leaves an empty list.
     */
    private Entitlement() {
    }

    public Entitlement(long startDate, long endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    private Entitlement(Parcel in) {
        startDate = in.readLong();
        endDate = in.readLong();
        // Must read in the same order writeToParcel writes: startDate, endDate, issue list,
        // receipt part. The list is filled in place because the field is final and starts empty.
        in.readList(availableIssues, String.class.getClassLoader());
        invalidReceiptPart = in.readString();
    }

    public static Entitlement fromJson(String json) {
        return new Gson().fromJson(json, Entitlement.class);
    }

    /**
     * @return a list with IDs of all available issues.
     */
    public List<String> getAvailableIssues() {
        // Read-only view of the backing list, not a copy.
        return Collections.unmodifiableList(availableIssues);
    }

    /**
     * @return the part of the receipt that was reported as invalid, if any.
     */
    public String getInvalidReceiptPart() {
        return invalidReceiptPart;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Entitlement that = (Entitlement) o;

        // Null checks keep equals and hashCode working if deserialization sets the list or receipt
        // part to null.
        return startDate == that.startDate && endDate == that.endDate &&
                (availableIssues != null ? availableIssues.equals(that.availableIssues) :
                        that.availableIssues == null) &&
                (invalidReceiptPart != null ? invalidReceiptPart.equals(that.invalidReceiptPart) :
                        that.invalidReceiptPart == null);
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of each long, matching Long.hashCode, over the same four
        // fields equals compares.
        int result = (int) (startDate ^ (startDate >>> 32));
        result = 31 * result + (int) (endDate ^ (endDate >>> 32));
        result = 31 * result + (availableIssues != null ? availableIssues.hashCode() : 0);
        result = 31 * result + (invalidReceiptPart != null ? invalidReceiptPart.hashCode() : 0);
        return result;
    }

    /**
     * Convert this object to its JSON representation.
     *
     * @return the JSON string from this object.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Check if the currently stored entitlement is still valid at this moment.
     *
     * @return true, only if the entitlement has no end date or has not yet expired.
     */
    public boolean isValid() {
        // An endDate of 0 means no expiry. Otherwise it is an epoch-millisecond bound and is
        // exclusive, so at exactly endDate the entitlement is already invalid.
        return endDate == 0 || System.currentTimeMillis() < endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor.
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeList(availableIssues);
        dest.writeString(invalidReceiptPart);
    }

    public static final Parcelable.Creator<Entitlement> CREATOR = new Parcelable.Creator<Entitlement>() {
        public Entitlement createFromParcel(Parcel in) {
            return new Entitlement(in);
        }

        public Entitlement[] newArray(int size) {
            return new Entitlement[size];
        }
    };
}
