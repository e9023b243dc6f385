/*
 * Wraps a JSON search result, mapped by Gson, that holds hit counts for issues and pages plus the
 * matching issues. It copies the same three fields to and from a Parcel in one fixed order.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IssueListDto implements Parcelable {
    @SerializedName("numberOfIssueHits") private int numberOfIssueHits;
    @SerializedName("numberOfPageHits") private int numberOfPageHits;
    @SerializedName("issues") private List<IssueDto2> issues = new ArrayList<>();

    public IssueListDto() {

    }

    /**
     * A read-only view over the live list; callers cannot add or remove issues through it.
     */
    public List<IssueDto2> getIssues() {
        return Collections.unmodifiableList(this.issues);
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final IssueListDto that = (IssueListDto) o;

        if (numberOfIssueHits != that.numberOfIssueHits) {
            return false;
        }
        if (numberOfPageHits != that.numberOfPageHits) {
            return false;
        }
        return !(issues != null ? !issues.equals(that.issues) : that.issues != null);
    }

    @Override public int hashCode() {
        int result = numberOfIssueHits;
        result = 31 * result + numberOfPageHits;
        result = 31 * result + (issues != null ? issues.hashCode() : 0);
        return result;
    }

    /**
     * Reads the two counts and then the issues in the order writeToParcel writes them.
     * readTypedList fills the list created by the field initializer using IssueDto2.CREATOR, so
     * each issue arrives without its sort key.
     */
    private IssueListDto(Parcel in) {
        this.numberOfIssueHits = in.readInt();
        this.numberOfPageHits = in.readInt();
        in.readTypedList(this.issues, IssueDto2.CREATOR);
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes each issue through that issue's own writeToParcel.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.numberOfIssueHits);
        dest.writeInt(this.numberOfPageHits);
        dest.writeTypedList(this.issues);
    }

    public static final Parcelable.Creator<IssueListDto> CREATOR = new Parcelable.Creator<IssueListDto>() {
        @Override public IssueListDto createFromParcel(Parcel source) { return new IssueListDto(source); }

        @Override public IssueListDto[] newArray(int size) { return new IssueListDto[size]; }
    };
}
