/*
 * Holds one issue from a JSON response, mapped by Gson through the SerializedName keys, with its
 * list of pages and a sort key that calling code sets. compareTo and compareIssues order issues by
 * that key, and equals and hashCode cover all four fields. Only issueId, publicationId and pages
 * travel through a Parcel, so a copy read back has no sort key.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.raltalor.purple.android.kiosk.purple.IssueDateComparator;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

public class IssueDto2 implements Parcelable, ContentElement, Comparable {
    @SerializedName("issueId") private String issueId;
    @SerializedName("publicationId") private String publicationId;
    @SerializedName("pages") private List<PageDto> pages = new ArrayList<>();

    /**
     * transient keeps Gson from reading or writing the key, and writeToParcel skips it; it stays
     * null until setSortKey is called.
     */
    @Nullable private transient Issue sortKey;

    public IssueDto2() {

    }

    /**
     * Casts its argument, so comparing against anything other than an IssueDto2 throws
     * ClassCastException.
     */
    @Override public int compareTo(Object o) {
        return compareIssues((IssueDto2)o);
    }

    /**
     * An issue with a sort key orders before one without. When both keys are set,
     * IssueDateComparator decides. other must not be null.
     */
    public int compareIssues(IssueDto2 other) {
        // With no key here, the result is 0 if the other issue also lacks one and 1 otherwise,
        // which places this issue after the keyed one.
        if (sortKey == null) {
            return other.getSortKey() == null ? 0 : 1;
        }
        if (other.getSortKey() == null) {
            return -1;
        } else {
            return IssueDateComparator.INSTANCE.compare(sortKey, other.getSortKey());
        }
    }

    public String getIssueId() {
        return this.issueId;
    }

    public List<PageDto> getPages() {
        // A read-only view over the live list, not a copy; callers cannot change the pages through
        // it.
        return Collections.unmodifiableList(this.pages);
    }

    public Issue getSortKey() {
        return sortKey;
    }

    public void setSortKey(Issue sortKey) {
        this.sortKey = sortKey;
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final IssueDto2 that = (IssueDto2) o;

        if (issueId != null ? !issueId.equals(that.issueId) : that.issueId != null) {
            return false;
        }
        if (publicationId != null ? !publicationId.equals(that.publicationId) : that.publicationId != null) {
            return false;
        }
        if (pages != null ? !pages.equals(that.pages) : that.pages != null) {
            return false;
        }
        return !(sortKey != null ? !sortKey.equals(that.sortKey) : that.sortKey != null);
    }

    @Override public int hashCode() {
        int result = issueId != null ? issueId.hashCode() : 0;
        result = 31 * result + (publicationId != null ? publicationId.hashCode() : 0);
        result = 31 * result + (pages != null ? pages.hashCode() : 0);
        result = 31 * result + (sortKey != null ? sortKey.hashCode() : 0);
        return result;
    }

    /**
     * pages already holds the empty list from its initializer, and readTypedList fills it with
     * entries built by PageDto.CREATOR in the order writeToParcel wrote them.
     */
    private IssueDto2(Parcel in) {
        this.issueId = in.readString();
        this.publicationId = in.readString();
        in.readTypedList(this.pages, PageDto.CREATOR);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.issueId);
        dest.writeString(this.publicationId);
        dest.writeTypedList(this.pages);
    }

    public static final Parcelable.Creator<IssueDto2> CREATOR = new Parcelable.Creator<IssueDto2>() {
        @Override public IssueDto2 createFromParcel(Parcel source) { return new IssueDto2(source); }

        @Override public IssueDto2[] newArray(int size) { return new IssueDto2[size]; }
    };
}
