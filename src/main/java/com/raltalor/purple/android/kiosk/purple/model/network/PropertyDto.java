/*
 * A name/value pair parsed from an XML property element and collected in IssueDto's property list.
 * It implements Parcelable directly, writing the name then the value, and the private constructor
 * reads them in that order. equals and hashCode depend on both strings.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "property", strict = false)
public class PropertyDto implements Parcelable {

    public static final String NAME = "name";
    public static final String VALUE = "value";
    /**
     * Both attributes are required under Simple XML's default, so a property element missing
     * either one makes parsing fail rather than yield a null.
     */
    @Attribute(name = NAME)
    protected String mName;
    @Attribute(name = VALUE)
    protected String mValue;

    public PropertyDto() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PropertyDto that = (PropertyDto) o;

        // Both strings must match, and a null matches only another null.
        return !(mName != null ? !mName.equals(that.mName) : that.mName != null) && !(mValue != null ? !mValue
                .equals(that.mValue) : that.mValue != null);

    }

    @Override
    public int hashCode() {
        // Example: name "a" (hash 97) with a null value gives 31 * 97 + 0 = 3007.
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        return result;
    }

    // # Parcelable Methods ###########################################################################

    public static final Creator<PropertyDto> CREATOR = new Creator<PropertyDto>() {
        @Override
        public PropertyDto createFromParcel(Parcel source) {
            return createPropertyFromParcel(source);
        }

        @Override
        public PropertyDto[] newArray(int size) {
            return createPropertyArray(size);
        }

        public PropertyDto createPropertyFromParcel(Parcel source) {
            return new PropertyDto(source);
        }

        public PropertyDto[] createPropertyArray(int size) {
            return new PropertyDto[size];
        }
    };

    /**
     * Reads the two strings in the same order writeToParcel writes them; swapping either side
     * would exchange name and value.
     */
    private PropertyDto(Parcel in) {
        mName = in.readString();
        mValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mValue);
    }

}
