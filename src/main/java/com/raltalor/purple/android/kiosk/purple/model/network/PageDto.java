/*
 * Holds one page hit from a JSON response, mapped by Gson: its index, number, label, title and
 * excerpt, plus a link to the issue it belongs to, which calling code sets through setIssue. The
 * five mapped fields go through a Parcel in one fixed order. The issue link is left out of both
 * Gson and the Parcel, so a copy read back has it null.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PageDto implements Parcelable, ContentElement {
    @SerializedName("pageIndex") private int pageIndex;
    /**
     * pageNumber has no getter here but still takes part in equals, hashCode and parcelling.
     */
    @SerializedName("pageNumber") private int pageNumber;
    @SerializedName("pageLabel") private String pageLabel;
    @SerializedName("pageTitle") private String pageTitle;
    @SerializedName("excerpt") private String excerpt;

    /**
     * transient keeps Gson from filling this link, and writeToParcel skips it.
     */
    private transient IssueDto2 issue;

    public PageDto() {

    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public String getPageLabel() {
        return this.pageLabel;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public String getExcerpt() {
        return this.excerpt;
    }

    public IssueDto2 getIssue() {
        return issue;
    }

    public void setIssue(IssueDto2 issue) {
        this.issue = issue;
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final PageDto pageDto = (PageDto) o;

        if (pageIndex != pageDto.pageIndex) {
            return false;
        }
        if (pageNumber != pageDto.pageNumber) {
            return false;
        }
        if (pageLabel != null ? !pageLabel.equals(pageDto.pageLabel) : pageDto.pageLabel != null) {
            return false;
        }
        if (pageTitle != null ? !pageTitle.equals(pageDto.pageTitle) : pageDto.pageTitle != null) {
            return false;
        }
        if (excerpt != null ? !excerpt.equals(pageDto.excerpt) : pageDto.excerpt != null) {
            return false;
        }
        // Two pages with the same mapped fields still differ when their issue links differ, since
        // the link is compared through IssueDto2.equals.
        return !(issue != null ? !issue.equals(pageDto.issue) : pageDto.issue != null);
    }

    @Override public int hashCode() {
        int result = pageIndex;
        result = 31 * result + pageNumber;
        result = 31 * result + (pageLabel != null ? pageLabel.hashCode() : 0);
        result = 31 * result + (pageTitle != null ? pageTitle.hashCode() : 0);
        result = 31 * result + (excerpt != null ? excerpt.hashCode() : 0);
        result = 31 * result + (issue != null ? issue.hashCode() : 0);
        return result;
    }

    /**
     * Reads the five fields in the order writeToParcel writes them; the issue link is not
     * restored.
     */
    private PageDto(Parcel in) {
        this.pageIndex = in.readInt();
        this.pageNumber = in.readInt();
        this.pageLabel = in.readString();
        this.pageTitle = in.readString();
        this.excerpt = in.readString();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.pageNumber);
        dest.writeString(this.pageLabel);
        dest.writeString(this.pageTitle);
        dest.writeString(this.excerpt);
    }

    /**
     * IssueDto2 uses this creator to rebuild its page list from a Parcel.
     */
    public static final Parcelable.Creator<PageDto> CREATOR = new Parcelable.Creator<PageDto>() {
        @Override public PageDto createFromParcel(Parcel source) { return new PageDto(source); }

        @Override public PageDto[] newArray(int size) { return new PageDto[size]; }
    };
}
