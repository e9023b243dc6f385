/*
 * Adds an optional product id to the display fields of NamedDisplayDto. Simple XML reads the id
 * from the productId attribute of a nested product element. The id is also appended to the
 * parent's Parcel data and included in its equality and hash.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Path;

/**
 * Abstract base class for display objects that carry an optional product id.
 */
public abstract class ProductDto extends NamedDisplayDto {

    public static final String PRODUCT = "product";
    public final static String PRODUCT_ID = "productId";

    @Attribute(name = PRODUCT_ID, required = false)
    @Path(PRODUCT)
    protected String mProductId;

    protected ProductDto() {
    }

    public String getProductId() {
        return this.mProductId;
    }

    public void setProductId(final String productId) {
        this.mProductId = productId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // super.equals repeats the class check and then compares the display fields before the
        // product id is checked.
        if (!super.equals(o)) {
            return false;
        }

        final ProductDto that = (ProductDto) o;

        return mProductId != null ? mProductId.equals(that.mProductId) : that.mProductId == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mProductId != null ? mProductId.hashCode() : 0);
        return result;
    }

    /**
     * The product id comes right after the display fields, matching writeToParcel.
     */
    protected ProductDto(final Parcel in) {
        super(in);
        this.mProductId = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mProductId);
    }
}
