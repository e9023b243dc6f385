/*
 * Carries the locale-keyed texts of the category type block: titles, menu titles and descriptions,
 * each parsed from repeated elements that have a locale attribute. Only the titles map has a
 * getter. As a Parcelable it writes and reads the three maps in one fixed order, titles,
 * menuTitles, descriptions; changing one side without the other would put values into the wrong
 * maps.
 */
package com.raltalor.purple.android.kiosk.purple.categories;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.ElementMap;

@SuppressWarnings({"CanBeFinal", "WeakerAccess"})
public class CategoryDetails implements Parcelable {

    // All three maps are optional in the XML and default to empty, so a missing element yields an
    // empty map rather than null.
    @ElementMap(entry = "title", key = "locale", attribute = true, inline = true, required = false)
    private Map<String, String> titles = new HashMap<>();

    @ElementMap(entry = "menuTitle", key = "locale", attribute = true, inline = true, required = false)
    private Map<String, String> menuTitles = new HashMap<>();

    @ElementMap(entry = "description", key = "locale", attribute = true, inline = true, required = false)
    private Map<String, String> descriptions = new HashMap<>();

    @SuppressWarnings("UnusedDeclaration")
    public CategoryDetails() {
    }

    public Map<String, String> getTitles() {
        return Collections.unmodifiableMap(titles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CategoryDetails> CREATOR = new Parcelable.Creator<CategoryDetails>() {
        public CategoryDetails createFromParcel(Parcel in) {
            return new CategoryDetails(in);
        }

        public CategoryDetails[] newArray(int size) {
            return new CategoryDetails[size];
        }
    };

    private CategoryDetails(Parcel in) {
        // The maps made by the field initializers are filled here, so they exist before each
        // readMap call.
        in.readMap(titles, String.class.getClassLoader());
        in.readMap(menuTitles, String.class.getClassLoader());
        in.readMap(descriptions, String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(titles);
        dest.writeMap(menuTitles);
        dest.writeMap(descriptions);
    }
}
