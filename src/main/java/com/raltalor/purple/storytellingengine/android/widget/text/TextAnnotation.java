/*
 * A widget-level annotation that carries a title and a description on top of the id inherited from
 * WidgetBase. It is Parcelable so it can travel inside a TextFrame. Equality and hashing use id,
 * title and description, and any of them may be null. The parcel holds WidgetBase's fields first,
 * then title and description, and the Parcel constructor reads them back in that same order.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.WidgetBase;

public class TextAnnotation extends WidgetBase implements Parcelable {
    private String title;

    private String description;

    public TextAnnotation() {
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final TextAnnotation that = (TextAnnotation) o;

        // Null-safe field comparison: two null titles count as equal, while a null title and a
        // non-null title do not.
        return (id != null ? id.equals(that.id) : that.id == null)
                && (title != null ? title.equals(that.title) : that.title == null)
                && (description != null ? description.equals(that.description) : that.description == null);

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super(in) must run first because WidgetBase's fields sit ahead of title and description in
     * the parcel that writeToParcel produces.
     */
    protected TextAnnotation(Parcel in) {
        super(in);
        this.title = in.readString();
        this.description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.description);
    }

    public static final Creator<TextAnnotation> CREATOR = new Creator<TextAnnotation>() {
        @Override
        public TextAnnotation createFromParcel(Parcel source) {
            return new TextAnnotation(source);
        }

        @Override
        public TextAnnotation[] newArray(int size) {
            return new TextAnnotation[size];
        }
    };
}
