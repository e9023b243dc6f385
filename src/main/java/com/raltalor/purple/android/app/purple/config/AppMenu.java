package com.raltalor.purple.android.app.purple.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.android.commons.bundle.Navigation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Class which maps the <code>app_menu</code> section of the configuration.
 */
@Root(name = "app_menu", strict = false)
public class AppMenu implements Parcelable {

    /**
     * Entries sit directly under app_menu with no wrapping element. required = false lets the
     * section leave them out.
     */
    @ElementList(name = "navigation", inline = true, required = false)
    private List<Navigation> mNavigation;

    public AppMenu() {
        mNavigation = new ArrayList<>();
    }

    /**
     * Must read in the same order and format that writeToParcel writes: one typed list of
     * Navigation.
     */
    private AppMenu(final Parcel parcel) {
        mNavigation = new ArrayList<>();
        parcel.readTypedList(mNavigation, Navigation.CREATOR);
    }

    /**
     * Returns an unmodifiable view of the mapped items configured in <code>navigation</code> section of the config.
     * To change the navigation list instance, use the {@link #setNavigation(List)} method.
     *
     * @return An unmodifiable view of the navigation list.
     */
    public List<Navigation> getNavigation() {
        return Collections.unmodifiableList(mNavigation);
    }

    /**
     * Sets the navigation list with a copy.
     * To retrieve the instance use {@link #getNavigation()}
     *
     * @param navigation The list of navigation items.
     */
    public void setNavigation(final List<Navigation> navigation) {
        // Stores a copy, so later changes to the caller's list have no effect. A null argument
        // throws NullPointerException.
        mNavigation = new ArrayList<>(navigation);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(mNavigation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppMenu> CREATOR = new Creator<AppMenu>() {
        @Override
        public AppMenu createFromParcel(final Parcel source) {
            return new AppMenu(source);
        }

        @Override
        public AppMenu[] newArray(final int size) {
            return new AppMenu[size];
        }
    };

}
