/*
 * Maps the XML promoContent element that KioskDto holds, adding no fields of its own to
 * BaseContentDto. Parsing, equality, hashing and writeToParcel all come from the superclass. The
 * Parcel constructor only hands the parcel to the superclass.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Root;

@Root(name = "promoContent", strict = false)
public class PromoContentDto extends BaseContentDto {

    public PromoContentDto() {
    }

    // # Parcelable Methods ###########################################################################

    public static final Parcelable.Creator<PromoContentDto> CREATOR = new Parcelable.Creator<PromoContentDto>() {
        @Override
        public PromoContentDto createFromParcel(Parcel source) {
            return createPromoContentFromParcel(source);
        }

        @Override
        public PromoContentDto[] newArray(int size) {
            return createPromoContentArray(size);
        }

        public PromoContentDto createPromoContentFromParcel(Parcel source) {
            return new PromoContentDto(source);
        }

        public PromoContentDto[] createPromoContentArray(int size) {
            return new PromoContentDto[size];
        }
    };

    /**
     * Reads only superclass data, since this class writes nothing extra to the parcel.
     */
    private PromoContentDto(Parcel in) {
        super(in);
    }

}
