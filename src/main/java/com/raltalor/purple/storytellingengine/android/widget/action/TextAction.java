/*
 * Dismissable action holding one text label that also serves as the base name once set. It is
 * compared, hashed and parcelled by the text alone, which is parcelled after the base fields.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

import android.os.Parcel;

public class TextAction extends BaseAction {

    private String text;

    /**
     * The text starts empty while the base name stays null until setText runs.
     */
    public TextAction() {
        text = "";
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TextAction other = (TextAction) o;

        // Only the text decides equality, so two actions with different uuids or enabled flags but
        // equal text are equal.
        return (text != null ? text.equals(other.text) : other.text == null);
    }

    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        this.name = text;
    }

    /**
     * Reads the base fields first, then the text, matching writeToParcel.
     */
    protected TextAction(Parcel in) {
        super(in);
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextAction> CREATOR = new Creator<TextAction>() {

        @Override
        public TextAction[] newArray(int size) {
            return new TextAction[size];
        }

        @Override
        public TextAction createFromParcel(Parcel source) {
            return new TextAction(source);
        }
    };

}
