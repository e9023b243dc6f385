/*
 * Holds one publication read from XML by Simple XML and passes it between Android components as a
 * Parcelable. Because the root is not strict, unknown XML attributes and elements are ignored.
 * Fields are filled either by the XML reader through the annotated fields, or by the Parcel
 * constructor, which reads the superclass part first and then each field in the same order
 * writeToParcel writes them. Nested table-of-contents settings and the issue, subscription and
 * property lists travel with the publication. equals and hashCode cover every field here plus
 * whatever the superclass compares.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * DTO model element for XML deserialization to model a publication.
 */
@Root(name = "publication", strict = false)
public class PublicationDto extends NamedDisplayDto {

    /**
     * These names are used both as XML attribute and element names in the annotations below;
     * SubscriptionDto reuses PROPERTY and PROPERTIES, so renaming them changes how both classes
     * parse.
     */
    public static final String PUBLICATION_ID = "publicationId";

    public static final String INDEX = "index";

    public static final String VERSION = "version";

    public static final String CURRENT_ISSUE_ID = "currentIssueId";

    public static final String PRINT_SUBSCRIPTION_ENABLED = "printSubscriptionEnabled";

    public static final String FREE_CONSUMABLE = "freeConsumable";

    public static final String FREE_CONSUMPTION_DAYS = "freeConsumptionDays";

    public static final String TOC_SETTINGS = "tocSettings";

    public static final String SUBSCRIPTION = "subscription";

    public static final String PROPERTY = "property";

    public static final String PROPERTIES = "properties";

    public static final String ISSUE = "issue";

    /**
     * Because this attribute is optional, a publication element without it leaves the field null;
     * the optional int and boolean attributes likewise stay 0 and false.
     */
    @Attribute(name = PUBLICATION_ID, required = false)
    private String mPublicationId;

    @Attribute(name = INDEX, required = false)
    private int mIndex;

    /**
     * Version is the only required attribute in this class, so a publication element without it
     * makes deserialization fail instead of defaulting to 0.
     */
    @Attribute(name = VERSION)
    private int mVersion;

    @Attribute(name = CURRENT_ISSUE_ID, required = false)
    private String mCurrentIssueId;

    @Attribute(name = PRINT_SUBSCRIPTION_ENABLED, required = false)
    private boolean mPrintSubscriptionEnabled;

    @Attribute(name = FREE_CONSUMABLE, required = false)
    private boolean mFreeConsumable;

    @Attribute(name = FREE_CONSUMPTION_DAYS, required = false)
    private int mFreeConsumptionDays;

    /**
     * The initializer gives page labels enabled with SMALL style unless the XML supplies a
     * tocSettings element.
     */
    @Element(name = TOC_SETTINGS, required = false)
    private TocSettingsDto mTocSettings = new TocSettingsDto(true, TocStyle.SMALL);

    /**
     * Inline lists take their issue elements directly under the publication element, with no
     * wrapping element.
     */
    @ElementList(inline = true, name = ISSUE, required = false)
    private List<IssueDto> mIssues = new ArrayList<>();

    @ElementList(inline = true, name = SUBSCRIPTION, required = false, type = SubscriptionDto.class)
    private List<SubscriptionDto> mSubscriptions = new ArrayList<>();

    /**
     * Properties are not inline: they sit inside a properties element, with one property entry
     * each.
     */
    @ElementList(entry = PROPERTY, name = PROPERTIES, required = false)
    private List<PropertyDto> mProperties = new ArrayList<>();

    /**
     * The XML reader needs this no-argument constructor to create the object before it sets the
     * annotated fields.
     */
    public PublicationDto() {
    }

    /**
     * Reads must mirror writeToParcel exactly, starting with the superclass; inserting or
     * reordering a field on one side only shifts every later value.
     */
    protected PublicationDto(Parcel in) {
        super(in);
        mPublicationId = in.readString();
        mIndex = in.readInt();
        mVersion = in.readInt();
        mCurrentIssueId = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        mPrintSubscriptionEnabled = in.readByte() != 0;
        mFreeConsumable = in.readByte() != 0;
        mFreeConsumptionDays = in.readInt();
        // The class loader lets the framework find TocSettingsDto's CREATOR; if null was written,
        // the field comes back null.
        mTocSettings = in.readParcelable(TocSettingsDto.class.getClassLoader());

        // readList appends to the list it is given, so each list starts empty and is filled with
        // elements located through the element type's class loader.
        mIssues = new ArrayList<>();
        in.readList(mIssues, IssueDto.class.getClassLoader());

        mSubscriptions = new ArrayList<>();
        in.readList(mSubscriptions, SubscriptionDto.class.getClassLoader());

        mProperties = new ArrayList<>();
        in.readList(mProperties, PropertyDto.class.getClassLoader());
    }

    public String getPublicationId() {
        return mPublicationId;
    }

    public void setPublicationId(String publicationId) {
        mPublicationId = publicationId;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    public String getCurrentIssueId() {
        return mCurrentIssueId;
    }

    public void setCurrentIssueId(String currentIssueId) {
        mCurrentIssueId = currentIssueId;
    }

    public boolean isPrintSubscriptionEnabled() {
        return mPrintSubscriptionEnabled;
    }

    public void setPrintSubscriptionEnabled(boolean printSubscriptionEnabled) {
        mPrintSubscriptionEnabled = printSubscriptionEnabled;
    }

    public boolean isFreeConsumable() {
        return mFreeConsumable;
    }

    public void setFreeConsumable(boolean freeConsumable) {
        mFreeConsumable = freeConsumable;
    }

    public int getFreeConsumptionDays() {
        return mFreeConsumptionDays;
    }

    public void setFreeConsumptionDays(int freeConsumptionDays) {
        mFreeConsumptionDays = freeConsumptionDays;
    }

    public TocSettingsDto getTocSettings() {
        return mTocSettings;
    }

    public void setTocSettings(TocSettingsDto tocSettings) {
        mTocSettings = tocSettings;
    }

    /**
     * Returns the stored list itself, so changes made by the caller also change this object and
     * its equals and hashCode.
     */
    public List<IssueDto> getIssues() {
        return mIssues;
    }

    public void setIssues(List<IssueDto> issues) {
        mIssues = issues;
    }

    public List<SubscriptionDto> getSubscriptions() {
        return mSubscriptions;
    }

    public void setSubscriptions(List<SubscriptionDto> subscriptions) {
        mSubscriptions = subscriptions;
    }

    public List<PropertyDto> getProperties() {
        return mProperties;
    }

    public void setProperties(List<PropertyDto> properties) {
        mProperties = properties;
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

        PublicationDto that = (PublicationDto) o;

        // Null-safe comparisons treat two null fields as equal; the class check above means a
        // subclass instance never equals a plain PublicationDto.
        return mIndex == that.mIndex
                && mVersion == that.mVersion
                && mPrintSubscriptionEnabled == that.mPrintSubscriptionEnabled
                && mFreeConsumable == that.mFreeConsumable
                && mFreeConsumptionDays == that.mFreeConsumptionDays
                && (mPublicationId != null ? mPublicationId.equals(that.mPublicationId)
                : that.mPublicationId == null)
                && (mCurrentIssueId != null ? mCurrentIssueId.equals(that.mCurrentIssueId)
                : that.mCurrentIssueId == null)
                && (mTocSettings != null ? mTocSettings.equals(that.mTocSettings)
                : that.mTocSettings == null)
                && (mIssues != null ? mIssues.equals(that.mIssues) : that.mIssues == null)
                && (mSubscriptions != null ? mSubscriptions.equals(that.mSubscriptions)
                : that.mSubscriptions == null)
                && (mProperties != null ? mProperties.equals(that.mProperties)
                : that.mProperties == null);
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the multiplier 31 in a fixed order, and every field that
        // equals compares is included, so equal objects hash equally.
        int result = super.hashCode();
        result = 31 * result + (mPublicationId != null ? mPublicationId.hashCode() : 0);
        result = 31 * result + mIndex;
        result = 31 * result + mVersion;
        result = 31 * result + (mCurrentIssueId != null ? mCurrentIssueId.hashCode() : 0);
        result = 31 * result + (mPrintSubscriptionEnabled ? 1 : 0);
        result = 31 * result + (mFreeConsumable ? 1 : 0);
        result = 31 * result + mFreeConsumptionDays;
        result = 31 * result + (mTocSettings != null ? mTocSettings.hashCode() : 0);
        result = 31 * result + (mIssues != null ? mIssues.hashCode() : 0);
        result = 31 * result + (mSubscriptions != null ? mSubscriptions.hashCode() : 0);
        result = 31 * result + (mProperties != null ? mProperties.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part is written first because the Parcel constructor reads it first.
        super.writeToParcel(dest, flags);
        dest.writeString(mPublicationId);
        dest.writeInt(mIndex);
        dest.writeInt(mVersion);
        dest.writeString(mCurrentIssueId);
        dest.writeByte((byte) (mPrintSubscriptionEnabled ? 1 : 0));
        dest.writeByte((byte) (mFreeConsumable ? 1 : 0));
        dest.writeInt(mFreeConsumptionDays);
        dest.writeParcelable(mTocSettings, flags);
        // Each list is copied into a new ArrayList before writing, so the three list fields must
        // be non-null here; the ArrayList copy constructor throws NullPointerException on null.
        dest.writeList(new ArrayList<>(mIssues));
        dest.writeList(new ArrayList<>(mSubscriptions));
        dest.writeList(new ArrayList<>(mProperties));
    }

    /**
     * Android calls this creator to rebuild a PublicationDto from a Parcel or to size arrays of
     * them.
     */
    public static final Parcelable.Creator<PublicationDto> CREATOR =
            new Parcelable.Creator<PublicationDto>() {
                public PublicationDto createFromParcel(Parcel in) {
                    return new PublicationDto(in);
                }

                public PublicationDto[] newArray(int size) {
                    return new PublicationDto[size];
                }
            };
}
