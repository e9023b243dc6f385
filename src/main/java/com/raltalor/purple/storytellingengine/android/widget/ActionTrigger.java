/*
 * Holds one widget event as a type string plus an ordered list of actions, and moves it through an
 * Android Parcel. writeToParcel writes the type and then the list, and the Parcel constructor,
 * reached through CREATOR, reads them back in that order, so the two must change together.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * An event of a widget: the trigger type (for example "enter", "tap" or "swipe_left") and the
 * actions it runs.
 */
public class ActionTrigger implements Parcelable {

    private String type;

    private List<BaseAction> actions;

    /**
     * Starts with an empty action list so callers can add to getActions() at once; the type stays
     * null until set.
     */
    public ActionTrigger() {
        actions = new ArrayList<>();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<BaseAction> getActions() {
        return actions;
    }

    public void setActions(List<BaseAction> actions) {
        this.actions = actions;
    }

    /**
     * Reads type and then the actions, the order writeToParcel writes them.
     */
    protected ActionTrigger(Parcel in) {
        type = in.readString();
        // readList appends into the list it is given, so a fresh list must exist before the read.
        actions = new ArrayList<>();
        in.readList(actions, BaseAction.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        // writeList writes each action as a generic value, so every action must be of a kind
        // Parcel can write, such as a Parcelable, or the write throws.
        dest.writeList(actions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActionTrigger> CREATOR = new Creator<ActionTrigger>() {
        @Override
        public ActionTrigger createFromParcel(Parcel source) {
            return new ActionTrigger(source);
        }

        @Override
        public ActionTrigger[] newArray(int size) {
            return new ActionTrigger[size];
        }
    };
}
