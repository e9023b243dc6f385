/*
 * Holds the data of a text widget: its text inside a TextIdentifier, optional scrolling options,
 * hyphenation and fading-edge flags, line spacing, and ordered lists of text markers and
 * annotations. It builds on ActivatableWidget, whose fields are compared, hashed and parceled
 * first. Callers add markers and annotations one at a time and read them back as unmodifiable
 * views, and findMarker looks one up by id. TextWidgetController reads these values to configure
 * its view.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.ActivatableWidget;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextFrame extends ActivatableWidget {
	private static final Logger logger = LoggerFactory.getLogger(TextFrame.class);

    private TextIdentifier content;

    private ScrollingOptions scrollingOptions;

    private boolean hyphenated;

    private boolean verticalFadingEdge;

    private float lineSpacing;

    private List<TextMarker> markers;

    private List<TextAnnotation> annotations;

    /**
     * Starts with an empty TextIdentifier and empty lists, so getText returns null until setText
     * is called and the list accessors never see null.
     */
    public TextFrame() {
        content = new TextIdentifier();
        markers = new ArrayList<>();
        annotations = new ArrayList<>();
    }

    @Override
    public String getType() {
        return "textFrame";
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals runs first, so the inherited widget fields must also match.
        if (!super.equals(o)) return false;

        final TextFrame textFrame = (TextFrame) o;

        // Float.compare treats 0.0f and -0.0f as different and NaN as equal to itself, unlike ==.
        return hyphenated == textFrame.hyphenated
                && verticalFadingEdge == textFrame.verticalFadingEdge
                && Float.compare(textFrame.lineSpacing, lineSpacing) == 0
                && (content != null ? content.equals(textFrame.content) : textFrame.content == null)
                && (scrollingOptions != null ? scrollingOptions.equals(textFrame.scrollingOptions) : textFrame.scrollingOptions == null)
                && (markers != null ? markers.equals(textFrame.markers) : textFrame.markers == null)
                && (annotations != null ? annotations.equals(textFrame.annotations) : textFrame.annotations == null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (scrollingOptions != null ? scrollingOptions.hashCode() : 0);
        result = 31 * result + (hyphenated ? 1 : 0);
        result = 31 * result + (verticalFadingEdge ? 1 : 0);
        // The != test is false for both +0.0f and -0.0f, so both hash to 0; equals still tells
        // them apart, which is allowed because unequal values may share a hash.
        result = 31 * result + (lineSpacing != +0.0f ? Float.floatToIntBits(lineSpacing) : 0);
        result = 31 * result + (markers != null ? markers.hashCode() : 0);
        result = 31 * result + (annotations != null ? annotations.hashCode() : 0);
        return result;
    }

    public String getText() {
        return content.getValue();
    }

    public void setText(final String text) {
        content.setValue(text);
    }

    public ScrollingOptions getScrollingOptions() {
        return scrollingOptions;
    }

    public void setScrollingOptions(final ScrollingOptions options) {
        this.scrollingOptions = options;
    }

    public boolean isHyphenated() {
        return hyphenated;
    }

    public void setHyphenated(final boolean isHyphenated) {
        this.hyphenated = isHyphenated;
    }

    public boolean isVerticalFadingEdge() {
        return verticalFadingEdge;
    }

    public void setVerticalFadingEdge(final boolean isVerticalFadingEdge) {
        this.verticalFadingEdge = isVerticalFadingEdge;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(final float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public List<TextMarker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void addMarker(final TextMarker marker) {
        markers.add(marker);
    }


    @Nullable
    public TextMarker findMarker(@Nullable String markerId) {
        for (TextMarker marker : markers) {
            if (marker.getId().equals(markerId)) {
                return marker;
            }
        }
        return null;
    }

    public List<TextAnnotation> getAnnotations() {
        return Collections.unmodifiableList(annotations);
    }

    public void addAnnotation(final TextAnnotation annotation) {
        annotations.add(annotation);
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: inherited fields, content,
     * scrolling options, two flag bytes, line spacing, markers, then annotations.
     */
    protected TextFrame(Parcel in) {
        super(in);
        this.content = in.readParcelable(TextIdentifier.class.getClassLoader());
        this.scrollingOptions = in.readParcelable(ScrollingOptions.class.getClassLoader());
        // Booleans travel as single bytes, 1 for true and 0 for false.
        this.hyphenated = in.readByte() != 0;
        this.verticalFadingEdge = in.readByte() != 0;
        this.lineSpacing = in.readFloat();
        // Lists are rebuilt through each element type's CREATOR, matching writeTypedList on the
        // write side.
        this.markers = in.createTypedArrayList(TextMarker.CREATOR);
        this.annotations = in.createTypedArrayList(TextAnnotation.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.content, flags);
        dest.writeParcelable(this.scrollingOptions, flags);
        dest.writeByte(this.hyphenated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.verticalFadingEdge ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.lineSpacing);
        dest.writeTypedList(this.markers);
        dest.writeTypedList(this.annotations);
    }

    public static final Parcelable.Creator<TextFrame> CREATOR = new Parcelable.Creator<TextFrame>() {
        @Override
        public TextFrame createFromParcel(Parcel source) {
            return new TextFrame(source);
        }

        @Override
        public TextFrame[] newArray(int size) {
            return new TextFrame[size];
        }
    };
}
