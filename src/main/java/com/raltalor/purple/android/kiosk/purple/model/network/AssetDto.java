/*
 * Maps an XML asset element onto a resource record that carries an optional assetId attribute, and
 * lets it travel between Android components as a Parcelable. Parsing fills the field through the
 * Simple XML annotation. Parceling writes the superclass state first and the id after it, and the
 * private Parcel constructor reads them back in that same order. Equality and hashing look at the
 * id only.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "asset", strict = false)
public class AssetDto extends ResourceDto {

    public static final String ASSET_ID = "assetId";

    /**
     * Optional attribute: when the XML omits it, the field stays null.
     */
    @Attribute(name = ASSET_ID, required = false)
    protected String mAssetId;

    public AssetDto() {
    }


    public String getAssetId() {
        return mAssetId;
    }

    public void setAssetId(String assetId) {
        this.mAssetId = assetId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AssetDto assetDto = (AssetDto) o;

        // Two null ids count as equal; a null id and a non-null id do not.
        return !(mAssetId != null ? !mAssetId.equals(assetDto.mAssetId) : assetDto.mAssetId != null);
    }

    @Override
    public int hashCode() {
        return mAssetId != null ? mAssetId.hashCode() : 0;
    }

    // # Parcelable Methods ###########################################################################

    public static final Parcelable.Creator<AssetDto> CREATOR = new Parcelable.Creator<AssetDto>() {
        @Override
        public AssetDto createFromParcel(Parcel source) {
            return createAssetFromParcel(source);
        }

        @Override
        public AssetDto[] newArray(int size) {
            return createAssetArray(size);
        }

        public AssetDto createAssetFromParcel(Parcel source) {
            return new AssetDto(source);
        }

        public AssetDto[] createAssetArray(int size) {
            return new AssetDto[size];
        }
    };

    /**
     * Must read exactly what writeToParcel wrote, superclass data through super(in) first and then
     * the id string; any change to either order shifts every later value.
     */
    private AssetDto(Parcel in) {
        super(in);
        mAssetId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mAssetId);
    }

}
