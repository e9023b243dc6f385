/*
 * Maps an XML issue element onto a content record with ids, an alias, paid and locked flags, an
 * optional nested preview and a list of name/value properties, and makes it Parcelable. Simple XML
 * fills the attribute fields, the preview child and the wrapped property list. writeToParcel and
 * the Parcel constructor handle the fields in one fixed sequence after the superclass data. The
 * nested preview and the properties go through their own CREATORs. equals and hashCode combine the
 * superclass result with most of these fields.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "issue", strict = false)
public class IssueDto extends BaseContentDto {

    public static final String ISSUE_ID = "issueId";
    public static final String ALIAS = "alias";
    public static final String EXTERNAL_ISSUE_ID = "externalIssueId";
    public static final String PAID = "paid";
    public static final String LOCKED = "locked";
    public static final String PROPERTIES = "properties";
    public static final String PROPERTY = "property";
    public static final String PREVIEW = "preview";

    /**
     * The id attributes and the alias are optional and stay null when absent.
     */
    @Attribute(name = ISSUE_ID, required = false)
    private String mIssueId;

    @Attribute(name = EXTERNAL_ISSUE_ID, required = false)
    private String mExternalIssueId;

    @Attribute(name = ALIAS, required = false)
    private String mAlias;

    /**
     * A missing paid or locked attribute leaves the flag false.
     */
    @Attribute(name = PAID, required = false)
    private boolean mPaidContent;

    @Attribute(name = LOCKED, required = false)
    private boolean mLockedContent;

    /**
     * Optional child element; null when the issue has no preview.
     */
    @Nullable
    @Element(name = PREVIEW, required = false)
    protected PreviewIssueDto mPreviewIssue;

    /**
     * Parsed from a properties wrapper element holding property entries. The field starts as an
     * empty list, but setProperties can replace it with null, which equals, hashCode and parceling
     * all accept.
     */
    @ElementList(entry = PROPERTY, name = PROPERTIES, required = false)
    private List<PropertyDto> mProperties = new ArrayList<>();

    public IssueDto() {
    }

    public String getIssueId() {
        return mIssueId;
    }

    public void setIssueId(String id) {
        mIssueId = id;
    }

    public String getExternalIssueId() {
        return mExternalIssueId;
    }

    public void setExternalIssueId(String externalIssueId) {
        this.mExternalIssueId = externalIssueId;
    }

    @Override
    public boolean isPaidContent() {
        return mPaidContent;
    }

    public void setPaidContent(boolean paidContent) {
        this.mPaidContent = paidContent;
    }

    @Override
    public boolean isLockedContent() {
        return mLockedContent;
    }

    public void setLockedContent(boolean lockedContent) {
        this.mLockedContent = lockedContent;
    }

    @Nullable
    public PreviewIssueDto getPreviewIssue() {
        return mPreviewIssue;
    }

    public void setPreviewIssue(@Nullable PreviewIssueDto previewIssue) {
        mPreviewIssue = previewIssue;
    }

    /**
     * Returns the live list, so callers that change it change this issue's equality and hash as
     * well.
     */
    public List<PropertyDto> getProperties() {
        return mProperties;
    }

    public void setProperties(List<PropertyDto> properties) {
        this.mProperties = properties;
    }

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String alias) {
        this.mAlias = alias;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }

        IssueDto issueDto = (IssueDto) o;

        return mPaidContent == issueDto.mPaidContent &&
                mLockedContent == issueDto.mLockedContent &&
                (mIssueId != null ? mIssueId.equals(issueDto.mIssueId) : issueDto.mIssueId == null) &&
                (mAlias != null ? mAlias.equals(issueDto.mAlias) : issueDto.mAlias == null) &&
                (mPreviewIssue != null ? mPreviewIssue.equals(issueDto.mPreviewIssue) : issueDto.mPreviewIssue == null) &&
                (mProperties != null ? mProperties.equals(issueDto.mProperties) : issueDto.mProperties == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mIssueId != null ? mIssueId.hashCode() : 0);
        result = 31 * result + (mAlias != null ? mAlias.hashCode() : 0);
        // Each boolean adds 1 when true and 0 when false at its step of the 31-multiplier chain.
        result = 31 * result + (mPaidContent ? 1 : 0);
        result = 31 * result + (mLockedContent ? 1 : 0);
        result = 31 * result + (mPreviewIssue != null ? mPreviewIssue.hashCode() : 0);
        result = 31 * result + (mProperties != null ? mProperties.hashCode() : 0);
        return result;
    }

    // # Parcelable Methods ###########################################################################

    public static final Parcelable.Creator<IssueDto> CREATOR = new Parcelable.Creator<IssueDto>() {
        @Override
        public IssueDto createFromParcel(Parcel source) {
            return createIssueFromParcel(source);
        }

        @Override
        public IssueDto[] newArray(int size) {
            return createIssueArray(size);
        }

        public IssueDto createIssueFromParcel(Parcel source) {
            return new IssueDto(source);
        }

        public IssueDto[] createIssueArray(int size) {
            return new IssueDto[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, superclass data first;
     * reordering either method misassigns every later value.
     */
    protected IssueDto(Parcel in) {
        super(in);
        mIssueId = in.readString();
        mExternalIssueId = in.readString();
        mAlias = in.readString();
        // Booleans travel as single bytes; any non-zero byte reads back as true.
        mPaidContent = in.readByte() != 0;
        mLockedContent = in.readByte() != 0;
        // Uses PreviewIssueDto's class loader to instantiate the nested parcelable; a preview
        // written as null comes back as null.
        mPreviewIssue = in.readParcelable(PreviewIssueDto.class.getClassLoader());
        // Builds a new list, creating each entry with PropertyDto.CREATOR; a list written as null
        // is recreated as null.
        mProperties = in.createTypedArrayList(PropertyDto.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mIssueId);
        dest.writeString(mExternalIssueId);
        dest.writeString(mAlias);
        // Writes 1 or 0, which the constructor's readByte() != 0 turns back into the flag.
        dest.writeByte((byte) (mPaidContent ? 1 : 0));
        dest.writeByte((byte) (mLockedContent ? 1 : 0));
        dest.writeParcelable(mPreviewIssue, flags);
        dest.writeTypedList(mProperties);
    }

}
