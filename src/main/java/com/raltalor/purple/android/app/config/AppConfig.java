/*
 * Holds the app configuration that Gson reads from JSON through the @SerializedName keys, and
 * passes it between components as a Parcelable or through Java serialization. The private Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: three strings, the
 * long, the settings map, then the nested SharingConfig. equals and hashCode cover the same six
 * fields, so two configs that compare equal also hash alike.
 */
package com.raltalor.purple.android.app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppConfig implements Parcelable, Serializable {

    private static final long serialVersionUID = 5163791615789710613L;

    @SerializedName("appUrl")
    private String appUrl;

    @SerializedName("settings")
    private Map<String, String> settings = new HashMap<>();

    @SerializedName("sharing")
    private SharingConfig sharing = new SharingConfig();

    @SerializedName("issueUrlPrefix")
    private String issueUrlPrefix;

    @SerializedName("resourcesUrl")
    private String resourcesUrl;

    @SerializedName("resourcesLastModified")
    private long resourcesLastModified;

    public AppConfig() {}

    private AppConfig(Parcel in) {
        appUrl = in.readString();
        issueUrlPrefix = in.readString();
        resourcesUrl = in.readString();
        resourcesLastModified = in.readLong();
        //noinspection unchecked
        in.readMap(settings, String.class.getClassLoader());
        // The SharingConfig class loader lets readParcelable find SharingConfig.CREATOR; a sharing
        // value written as null comes back as null.
        sharing = in.readParcelable(SharingConfig.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appUrl);
        dest.writeString(issueUrlPrefix);
        dest.writeString(resourcesUrl);
        dest.writeLong(resourcesLastModified);
        dest.writeMap(settings);
        dest.writeParcelable(sharing, flags);
    }

    public String getIssueUrlPrefix() {
        return issueUrlPrefix;
    }

    public String getResourcesUrl() {
        return resourcesUrl;
    }

    public long getResourcesLastModified() {
        return resourcesLastModified;
    }

    public Map<String, String> getSettings() {
        return settings;
    }

    public SharingConfig getSharing() {
        return sharing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppConfig appConfig = (AppConfig) o;

        // The long is checked first as the cheapest test; each remaining field is compared
        // null-safely, so two nulls match and a single null does not.
        if (resourcesLastModified != appConfig.resourcesLastModified) return false;
        return !(appUrl != null ? !appUrl.equals(appConfig.appUrl) : appConfig.appUrl != null) && !(issueUrlPrefix != null ? !issueUrlPrefix.equals(appConfig.issueUrlPrefix) : appConfig.issueUrlPrefix != null) && !(resourcesUrl != null ? !resourcesUrl.equals(appConfig.resourcesUrl) : appConfig.resourcesUrl != null) && !(settings != null ? !settings.equals(appConfig.settings) : appConfig.settings != null) && !(sharing != null ? !sharing.equals(appConfig.sharing) : appConfig.sharing != null);

    }

    @Override
    public int hashCode() {
        int result = appUrl != null ? appUrl.hashCode() : 0;
        result = 31 * result + (issueUrlPrefix != null ? issueUrlPrefix.hashCode() : 0);
        result = 31 * result + (resourcesUrl != null ? resourcesUrl.hashCode() : 0);
        // Folds the long's high half into its low half before the int cast, e.g. 0x100000005 XOR
        // 0x1 gives 0x100000004, which casts to 4.
        result = 31 * result + (int) (resourcesLastModified ^ (resourcesLastModified >>> 32));
        result = 31 * result + (settings != null ? settings.hashCode() : 0);
        result = 31 * result + (sharing != null ? sharing.hashCode() : 0);
        return result;
    }

    /**
     * Android reads this public static field by name to rebuild AppConfig from a Parcel; newArray
     * serves typed arrays of configs.
     */
    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };

}
