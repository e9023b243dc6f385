/*
 * Maps an XML preview element onto a content record with an optional nodeId attribute; IssueDto
 * holds it as its optional preview child. It is Parcelable: superclass data is written first and
 * the node id after it, and the private constructor reads them in that order. equals and hashCode
 * extend the superclass result with the node id.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "preview", strict = false)
public class PreviewIssueDto extends BaseContentDto {

    public static final String NODE_ID = "nodeId";

    /**
     * Optional attribute; null when the preview element omits it.
     */
    @Attribute(name = NODE_ID, required = false)
    private String mNodeId;

    public PreviewIssueDto() {
        super();
    }

    public String getNodeId() {
        return mNodeId;
    }

    public void setNodeId(String nodeId) {
        this.mNodeId = nodeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Runs only after the class check, so the superclass comparison always sees an object of
        // the same concrete class.
        if (!super.equals(o)) {
            return false;
        }

        PreviewIssueDto that = (PreviewIssueDto) o;

        return !(mNodeId != null ? !mNodeId.equals(that.mNodeId) : that.mNodeId != null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: with a superclass hash h and a null node id, result = 31 * h + 0.
        result = 31 * result + (mNodeId != null ? mNodeId.hashCode() : 0);
        return result;
    }

    // # Parcelable Methods ###########################################################################

    public static final Parcelable.Creator<PreviewIssueDto> CREATOR = new Parcelable.Creator<PreviewIssueDto>() {
        @Override
        public PreviewIssueDto createFromParcel(Parcel source) {
            return createPreviewIssueFromParcel(source);
        }

        @Override
        public PreviewIssueDto[] newArray(int size) {
            return createPreviewIssueArray(size);
        }

        public PreviewIssueDto createPreviewIssueFromParcel(Parcel source) {
            return new PreviewIssueDto(source);
        }

        public PreviewIssueDto[] createPreviewIssueArray(int size) {
            return new PreviewIssueDto[size];
        }
    };

    /**
     * Private, so instances from a Parcel come only through CREATOR; the superclass portion must
     * be consumed before the node id string.
     */
    private PreviewIssueDto(Parcel in) {
        super(in);
        mNodeId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mNodeId);
    }

}
