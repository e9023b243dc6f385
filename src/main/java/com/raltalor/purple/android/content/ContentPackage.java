/*
 * Describes one downloadable package: an id, display name, version, required connection type,
 * priority flag, a mutable state and the set of ContentFile entries it consists of.
 * ContentPackageBuilder assembles it and refuses an empty file set, while the Parcelable methods
 * carry it between Android components and encode both enums as ordinals. getTotalSize sums the
 * files' known sizes, and equality covers id, version and the files.
 */
package com.raltalor.purple.android.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * This class represents a content package.
 */
public class ContentPackage implements Parcelable {

    /**
     * Rebuilds packages through the protected Parcel constructor, whose read order mirrors
     * writeToParcel.
     */
    public static final Creator<ContentPackage> CREATOR = new Creator<ContentPackage>() {

        @Override
        public ContentPackage createFromParcel(Parcel source) {
            return new ContentPackage(source);
        }

        @Override
        public ContentPackage[] newArray(int size) {
            return new ContentPackage[size];
        }
    };

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "displayName")
    private String displayName;

    @SerializedName(value = "version")
    private int version;

    /**
     * The builder does not set this, so a built package has a null state until setState is called.
     */
    @SerializedName(value = "state")
    private ContentPackageState state;

    @SerializedName(value = "highPriority")
    private boolean highPriority;

    /**
     * Built packages keep the builder's insertion-ordered set, while the no-arg constructor and
     * parceling use a HashSet, so iteration order is predictable only for built instances.
     */
    @SerializedName(value = "packageContents")
    private Set<ContentFile> packageContents;

    @SerializedName(value = "requiredConnectionType")
    private ConnectionType requiredConnectionType;

    /**
     * Create a new builder for a {@link ContentPackage}.
     *
     * @return a new builder
     */
    public static ContentPackageBuilder builder() {
        return new ContentPackageBuilder();
    }

    /**
     * Starts with an empty file set so that getTotalSize, equals and hashCode do not meet a null
     * set; build replaces it.
     */
    ContentPackage() {
        this.packageContents = new HashSet<>();
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Get the package contents.
     *
     * @return all files of this package
     */
    public Set<ContentFile> getPackageContents() {
        // Callers get a read-only view; it cannot be modified, but changes to the underlying set
        // still show through.
        return Collections.unmodifiableSet(packageContents);
    }

    public String getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public ContentPackageState getState() {
        return state;
    }

    public void setState(ContentPackageState state) {
        this.state = state;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    /**
     * Get the total size of the package by adding up the expected sizes of all {@link ContentFile}s.
     *
     * @return the total size in bytes
     */
    public long getTotalSize() {
        long sum = 0;
        for (ContentFile file : packageContents) {
            final long bytes = file.getExpectedSize();
            // Files of unknown size, marked -1, are skipped; e.g. sizes 100, -1 and 50 give 150.
            if (bytes != -1) {
                sum += bytes;
            }
        }
        return sum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ContentPackage that = (ContentPackage) o;
        // displayName, state, priority and connection type are not compared; file sets match when
        // they hold files with the same ids and versions.
        return version == that.version && id.equals(that.id) && packageContents.equals(that.packageContents);
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals; e.g. an id hash of 5, version 1 and a set hash of 9
        // give (5 * 31 + 1) * 31 + 9 = 4845.
        int result = id.hashCode();
        result = ((result * 31) + version);
        result = ((result * 31) + packageContents.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("mId", id)
                .append("mVersion", version)
                .append("mPackageContents", packageContents)
                .toString();
    }

    protected ContentPackage(Parcel in) {
        id = in.readString();
        displayName = in.readString();
        version = in.readInt();
        // Files travel as a typed list and are put back into a HashSet, which drops insertion
        // order.
        final List<ContentFile> contentFiles = new ArrayList<>();
        in.readTypedList(contentFiles, ContentFile.CREATOR);
        packageContents = new HashSet<>(contentFiles);
        final int connectionTypeValue = in.readInt();
        // -1 marks a null enum and any other value is an ordinal index, so writer and reader must
        // share the same enum constant order.
        requiredConnectionType = (connectionTypeValue == -1) ? null : ConnectionType.values()[connectionTypeValue];
        final int stateValue = in.readInt();
        state = (stateValue == -1) ? null : ContentPackageState.values()[stateValue];
        // The flag is stored as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        highPriority = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeInt(version);
        // Writes fields in the order the Parcel constructor reads them; both must change together.
        dest.writeTypedList(new ArrayList<>(packageContents));
        dest.writeInt(requiredConnectionType == null ? -1 : requiredConnectionType.ordinal());
        dest.writeInt((state == null) ? -1 : state.ordinal());
        dest.writeByte((byte) (highPriority ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class ContentPackageBuilder {

        /**
         * Defaults: a random UUID id, an empty display name, version 0, connection type ANY and
         * normal priority.
         */
        private String id = UUID.randomUUID().toString();

        private String displayName = "";

        private int version = 0;

        private ConnectionType connectionType = ConnectionType.ANY;

        /**
         * Keeps files in insertion order and ignores a file equal to one already added, that is,
         * one with the same id and version.
         */
        private final Set<ContentFile> packageContents = new LinkedHashSet<>();

        private boolean highPriority;

        public ContentPackageBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public ContentPackageBuilder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public ContentPackageBuilder setVersion(int version) {
            this.version = version;
            return this;
        }

        public ContentPackageBuilder setConnectionType(ConnectionType connectionType) {
            this.connectionType = connectionType;
            return this;
        }

        public ContentPackageBuilder addContent(ContentFile contentFile) {
            this.packageContents.add(contentFile);
            return this;
        }

        public ContentPackageBuilder setHighPriority(boolean highPriority) {
            this.highPriority = highPriority;
            return this;
        }

        public ContentPackage build() {
            // Rejecting an empty set means every built package has at least one file.
            if (this.packageContents.isEmpty()) {
                throw new IllegalStateException("Cannot build ContentPackage without package contents");
            }
            final ContentPackage contentPackage = new ContentPackage();
            contentPackage.id = this.id;
            contentPackage.displayName = this.displayName;
            contentPackage.version = this.version;
            contentPackage.requiredConnectionType = this.connectionType;
            // The package keeps the builder's set itself, so files added to the builder afterwards
            // also appear in the package.
            contentPackage.packageContents = this.packageContents;
            contentPackage.highPriority = this.highPriority;
            return contentPackage;
        }

    }
}
