/*
 * Holds the category setup that Simple XML reads from XML: one required type block of locale-keyed
 * texts and a list of categories. It is Parcelable so it can pass between Android components. The
 * parcel constructor must read fields in the order writeToParcel writes them: type first, then the
 * category list.
 */
package com.raltalor.purple.android.kiosk.purple.categories;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@SuppressWarnings({"CanBeFinal", "WeakerAccess"})
public class CategoriesConfig implements Parcelable {

    @Element(name = "type", required = true)
    private CategoryDetails type = new CategoryDetails();

    // Inline with the entry name category, so each category appears as a repeated category element
    // directly under the root rather than inside a wrapper element.
    @ElementList(inline = true, entry = "category")
    private List<Category> categories = new ArrayList<>();

    @SuppressWarnings("UnusedDeclaration")
    public CategoriesConfig() {
    }

    public CategoryDetails getType() {
        return type;
    }

    public List<Category> getCategories() {
        // Returns a read-only view, so callers cannot change the list but still see the list this
        // object holds.
        return Collections.unmodifiableList(categories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CategoriesConfig> CREATOR = new Parcelable.Creator<CategoriesConfig>() {
        public CategoriesConfig createFromParcel(Parcel in) {
            return new CategoriesConfig(in);
        }

        public CategoriesConfig[] newArray(int size) {
            return new CategoriesConfig[size];
        }
    };

    private CategoriesConfig(Parcel in) {
        type = in.readParcelable(CategoryDetails.class.getClassLoader());
        // Fills the list made by the field initializer, which has already run before this
        // constructor body.
        in.readTypedList(categories, Category.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(type, 0);
        dest.writeTypedList(categories);
    }
}
