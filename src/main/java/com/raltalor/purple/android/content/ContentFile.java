/*
 * Describes one downloadable file: an id, a version, a URI, request headers, an expected byte size
 * and a file name, and lets it travel between Android components as a Parcelable. Because the
 * no-arg constructor is package-private, other code gets instances from ContentFileBuilder or a
 * Parcel; the builder fills every field and derives the name from the URI when none is set.
 * Equality and hashing use only id and version.
 */
package com.raltalor.purple.android.content;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * This class contains the description of how to download a file.
 */
public class ContentFile implements Parcelable {

    /**
     * Rebuilds files through the private Parcel constructor, which reads fields in exactly the
     * order writeToParcel writes them.
     */
    public static final Creator<ContentFile> CREATOR = new Creator<ContentFile>() {

        @Override
        public ContentFile createFromParcel(Parcel source) {
            return new ContentFile(source);
        }

        @Override
        public ContentFile[] newArray(int size) {
            return new ContentFile[size];
        }
    };

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "version")
    private int version;

    @SerializedName(value = "fileName")
    private String fileName;

    @SerializedName(value = "uri")
    private Uri uri;

    @SerializedName(value = "requestHeaders")
    private Map<String, String> requestHeaders;

    @SerializedName(value = "expectedSize")
    private long expectedSize;

    /**
     * Create a new builder for a {@link ContentFile}.
     *
     * @return a new builder
     */
    public static ContentFileBuilder builder() {
        return new ContentFileBuilder();
    }

    /**
     * Assigns a random UUID so an instance made without the builder still has a non-null id, which
     * equals and hashCode dereference.
     */
    ContentFile() {
        this.id = UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Get the expected size.
     *
     * @return the expected size of the download in bytes or -1 if unknown
     */
    public long getExpectedSize() {
        return expectedSize;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The read order must match writeToParcel field for field; a new field has to be added at the
     * same position in both methods.
     */
    private ContentFile(Parcel in) {
        this.id = in.readString();
        this.version = in.readInt();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.requestHeaders = new HashMap<>();
        in.readMap(this.requestHeaders, null);
        this.expectedSize = in.readLong();
        this.fileName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.version);
        // Uri is itself Parcelable, so it is written as a nested parcelable and read back with
        // Uri's class loader.
        dest.writeParcelable(this.uri, 0);
        dest.writeMap(this.requestHeaders);
        dest.writeLong(this.expectedSize);
        dest.writeString(this.fileName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final ContentFile that = (ContentFile) o;

        // Only id and version decide equality, so two files that share both but differ in URI or
        // size are equal and collapse into one entry of a package's file set.
        return version == that.version && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; e.g. an id hashing to 7 with version 3 gives 7 * 31
        // + 3 = 220.
        int result = id.hashCode();
        result = ((result * 31) + version);
        return result;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("mId", id)
                .append("mVersion", version)
                .append("mUri", uri)
                .append("mExpectedSize", expectedSize)
                .append("mFileName", fileName)
                .toString();
    }

    /**
     * Starts with a random UUID id and an empty header map; unset fields keep Java defaults:
     * version 0, expected size 0 and a null file name.
     */
    public static class ContentFileBuilder {

        private String id = UUID.randomUUID().toString();

        private int version;

        private String fileName;

        private String uri;

        private final Map<String, String> requestHeaders = new HashMap<>();

        private long expectedSize;

        public ContentFileBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public ContentFileBuilder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public ContentFileBuilder setVersion(int version) {
            this.version = version;
            return this;
        }

        public ContentFileBuilder setExpectedSize(long expectedSize) {
            this.expectedSize = expectedSize;
            return this;
        }

        public ContentFile build() {
            final ContentFile contentFile = new ContentFile();
            contentFile.id = this.id;
            // build expects a URI string: it is parsed here, and the parsed Uri also supplies the
            // name fallback below.
            contentFile.uri = Uri.parse(this.uri);
            contentFile.version = this.version;
            // The built file holds the builder's own header map rather than a copy.
            contentFile.requestHeaders = this.requestHeaders;
            contentFile.expectedSize = expectedSize;
            contentFile.fileName = fileName;
            // TextUtils.isEmpty treats both null and an empty name as missing; e.g. a URI ending
            // in /issues/42.zip yields the name 42.zip.
            if (TextUtils.isEmpty(fileName)) {
                contentFile.fileName = contentFile.uri.getLastPathSegment();
            }
            return contentFile;
        }

    }
}
