/*
 * Holds one subscription product read from XML and makes it Parcelable, adding
 * subscription-specific attributes and properties on top of ProductDto. The XML reader sets the
 * annotated fields after the no-argument constructor. The Parcel constructor reads the ProductDto
 * part first, then each field in the order writeToParcel writes them. The enum period is stored in
 * a Parcel as its ordinal, with -1 standing for null. The property list uses typed-list writing,
 * so it is read back through PropertyDto.CREATOR rather than a class loader.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.android.kiosk.purple.model.SubscriptionPeriod;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * DTO model element for XML deserialization to model a subscription.
 */
@Root(name = "subscription", strict = false)
public class SubscriptionDto extends ProductDto {

    public static final String SUBSCRIPTION_ID = "subscriptionId";

    public static final String UNLOCKS_ALL_CONTENT_DURING_PERIOD =
            "unlocksAllContentDuringPeriod";

    public static final String INDEX = "index";

    public static final String HIDDEN = "hidden";

    public static final String DURATION = "duration";

    /**
     * Reusing the publication's names makes subscription properties use the same properties and
     * property element layout as publication properties.
     */
    public static final String PROPERTY = PublicationDto.PROPERTY;

    public static final String PROPERTIES = PublicationDto.PROPERTIES;

    @Attribute(name = SUBSCRIPTION_ID, required = false)
    private String mSubscriptionId;

    @Attribute(name = UNLOCKS_ALL_CONTENT_DURING_PERIOD, required = false)
    private boolean mUnlocksAllContentDuringPeriod;

    @Attribute(name = HIDDEN, required = false)
    private boolean mHidden;

    @Attribute(name = INDEX, required = false)
    private int mIndex;

    /**
     * Duration is required, so a subscription element without it fails deserialization; Simple XML
     * converts the attribute text to the SubscriptionPeriod constant of that name.
     */
    @Attribute(name = DURATION)
    private SubscriptionPeriod mSubscriptionPeriod;

    @ElementList(entry = PROPERTY, name = PROPERTIES, required = false)
    private List<PropertyDto> mProperties = new ArrayList<>();

    public SubscriptionDto() {
    }

    protected SubscriptionDto(final Parcel in) {
        super(in);
        mSubscriptionId = in.readString();
        mUnlocksAllContentDuringPeriod = in.readByte() != 0;
        mHidden = in.readByte() != 0;
        mIndex = in.readInt();
        // The period was written as its ordinal or -1. For example, 2 reads back as
        // SubscriptionPeriod.values()[2], and -1 as null, so reordering the enum's constants
        // changes what stored ordinals mean.
        final int tmpSubscriptionPeriod = in.readInt();
        mSubscriptionPeriod =
                tmpSubscriptionPeriod == -1 ? null : SubscriptionPeriod.values()[tmpSubscriptionPeriod];
        // This pairs with writeTypedList: each element is rebuilt by PropertyDto.CREATOR without a
        // class name in the stream.
        mProperties = in.createTypedArrayList(PropertyDto.CREATOR);
    }

    public String getSubscriptionId() {
        return mSubscriptionId;
    }

    public void setSubscriptionId(final String subscriptionId) {
        this.mSubscriptionId = subscriptionId;
    }

    public boolean isUnlocksAllContentDuringPeriod() {
        return mUnlocksAllContentDuringPeriod;
    }

    public void setUnlocksAllContentDuringPeriod(final boolean unlocksAllContentDuringPeriod) {
        this.mUnlocksAllContentDuringPeriod = unlocksAllContentDuringPeriod;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public void setHidden(final boolean hidden) {
        this.mHidden = hidden;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(final int index) {
        this.mIndex = index;
    }

    public SubscriptionPeriod getSubscriptionPeriod() {
        return mSubscriptionPeriod;
    }

    public void setSubscriptionPeriod(final SubscriptionPeriod subscriptionPeriod) {
        this.mSubscriptionPeriod = subscriptionPeriod;
    }

    public List<PropertyDto> getProperties() {
        return mProperties;
    }

    public void setProperties(final List<PropertyDto> properties) {
        this.mProperties = properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        SubscriptionDto that = (SubscriptionDto) o;

        // The period is an enum and is compared by identity; the other reference fields use
        // null-safe equals.
        return mUnlocksAllContentDuringPeriod == that.mUnlocksAllContentDuringPeriod
                && mHidden == that.mHidden
                && mIndex == that.mIndex
                && (mSubscriptionId != null ? mSubscriptionId.equals(that.mSubscriptionId)
                : that.mSubscriptionId == null)
                && mSubscriptionPeriod == that.mSubscriptionPeriod
                && (mProperties != null ? mProperties.equals(that.mProperties)
                : that.mProperties == null);
    }

    @Override
    public int hashCode() {
        // The fields go in the same set as in equals, each folded in with 31, so equal
        // subscriptions hash equally.
        int result = super.hashCode();
        result = 31 * result + (mSubscriptionId != null ? mSubscriptionId.hashCode() : 0);
        result = 31 * result + (mUnlocksAllContentDuringPeriod ? 1 : 0);
        result = 31 * result + (mHidden ? 1 : 0);
        result = 31 * result + mIndex;
        result = 31 * result + (mSubscriptionPeriod != null ? mSubscriptionPeriod.hashCode() : 0);
        result = 31 * result + (mProperties != null ? mProperties.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mSubscriptionId);
        dest.writeByte((byte) (mUnlocksAllContentDuringPeriod ? 1 : 0));
        dest.writeByte((byte) (mHidden ? 1 : 0));
        dest.writeInt(mIndex);
        // Writing the ordinal keeps the value to one int, and -1 marks a null period for the
        // constructor above.
        dest.writeInt(mSubscriptionPeriod == null ? -1 : mSubscriptionPeriod.ordinal());
        // Unlike PublicationDto's writeList, a typed list stores no class name for each element,
        // so the reader must know the element type.
        dest.writeTypedList(mProperties);
    }

    public static final Parcelable.Creator<SubscriptionDto> CREATOR =
            new Parcelable.Creator<SubscriptionDto>() {
                @Override
                public SubscriptionDto createFromParcel(final Parcel in) {
                    return new SubscriptionDto(in);
                }

                @Override
                public SubscriptionDto[] newArray(final int size) {
                    return new SubscriptionDto[size];
                }
            };
}
