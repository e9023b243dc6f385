/*
 * Root of the kiosk XML document: a flat run of publication elements plus an optional promoContent
 * element, carried across Android components as a Parcelable. Unlike the resource types in this
 * package, it implements Parcelable directly, so its parcel holds only these two fields. The list
 * is written as a typed list and the promo content as a nested parcelable. The private constructor
 * reads both back in the same order. equals and hashCode use both fields.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "kiosk", strict = false)
public class KioskDto implements Parcelable {

    public static final String PROMO_CONTENT = "promoContent";
    public static final String PUBLICATION = "publication";

    /**
     * inline = true means publication elements sit directly under kiosk with no wrapper element;
     * type names the class Simple XML instantiates for each entry.
     */
    @ElementList(inline = true, name = PUBLICATION, required = false, type = PublicationDto.class)
    private List<PublicationDto> mPublications = new ArrayList<>();

    @Element(name = PROMO_CONTENT, required = false)
    private PromoContentDto mPromoContent;

    public KioskDto() {
    }

    public List<PublicationDto> getPublications() {
        return mPublications;
    }

    public void setPublications(List<PublicationDto> publications) {
        this.mPublications = publications;
    }

    public PromoContentDto getPromoContent() {
        return mPromoContent;
    }

    public void setPromoContent(PromoContentDto promoContent) {
        mPromoContent = promoContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        KioskDto kiosk = (KioskDto) o;

        // Both fields must match; a null field matches only another null.
        return !(mPublications != null ? !mPublications.equals(kiosk.mPublications) : kiosk.mPublications != null)
                &&
                !(mPromoContent != null ? !mPromoContent.equals(kiosk.mPromoContent) : kiosk.mPromoContent != null);
    }

    @Override
    public int hashCode() {
        // Example: with publications hashing to p and no promo content, the result is 31 * p + 0 =
        // 31p.
        int result = mPublications != null ? mPublications.hashCode() : 0;
        result = 31 * result + (mPromoContent != null ? mPromoContent.hashCode() : 0);
        return result;
    }

    // # Parcelable Methods ###########################################################################

    public static final Creator<KioskDto> CREATOR = new Creator<KioskDto>() {
        @Override
        public KioskDto createFromParcel(Parcel source) {
            return createKioskFromParcel(source);
        }

        @Override
        public KioskDto[] newArray(int size) {
            return createKioskArray(size);
        }

        public KioskDto createKioskFromParcel(Parcel source) {
            return new KioskDto(source);
        }

        public KioskDto[] createKioskArray(int size) {
            return new KioskDto[size];
        }
    };

    /**
     * The field initializer has already run when this body executes, so mPublications is an
     * existing list that readTypedList fills using PublicationDto.CREATOR. The promo content is
     * read after the list, matching writeToParcel.
     */
    private KioskDto(Parcel in) {
        in.readTypedList(mPublications, PublicationDto.CREATOR);
        mPromoContent = in.readParcelable(PromoContentDto.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0, the value Parcelable uses when the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mPublications);
        dest.writeParcelable(mPromoContent, flags);
    }

}
