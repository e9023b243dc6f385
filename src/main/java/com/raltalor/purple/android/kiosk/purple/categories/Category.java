/*
 * Describes one selectable category parsed from XML: its identifier and tags attributes, both
 * required, and an optional set of titles keyed by locale. It is Parcelable; the parcel
 * constructor reads identifier, then tags, then the titles map, in the same order writeToParcel
 * writes them.
 */
package com.raltalor.purple.android.kiosk.purple.categories;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementMap;

@SuppressWarnings({"CanBeFinal", "WeakerAccess"})
public class Category implements Parcelable {

    @Attribute(name = "identifier", required = true)
    private String identifier;

    @Attribute(name = "tags", required = true)
    private String tags;

    // Each title element carries a locale attribute as the key and its text as the value, so a
    // title element with locale en and text News maps en to News. With no title elements the map
    // stays empty, not null.
    @ElementMap(entry = "title", key = "locale", attribute = true, inline = true, required = false)
    private Map<String, String> titles = new HashMap<>();

    @SuppressWarnings("UnusedDeclaration")
    public Category() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTags() {
        return tags;
    }

    public Map<String, String> getTitles() {
        return Collections.unmodifiableMap(titles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    private Category(Parcel in) {
        this.identifier = in.readString();
        this.tags = in.readString();
        // Reads into the map made by the field initializer, so the map already exists when readMap
        // runs.
        in.readMap(titles, String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(tags);
        dest.writeMap(titles);
    }
}
