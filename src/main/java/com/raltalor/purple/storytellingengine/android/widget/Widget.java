/*
 * Holds the model shared by every stage element and moves it through an Android Parcel. The parser
 * fills it through the setters and adds events to the live trigger list. The Parcel constructor
 * and writeToParcel copy every field except the parent in one fixed order, and subclasses such as
 * ActivatableWidget append their own data after it by calling super first. Any field added here
 * must be written and read at the same position in both methods.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.state.ElementState;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Model of one element of a stage: its identity, its frame in stage units, its transform, its
 * style and the events it reacts to. The parent link is set by the parser and is not parcelled.
 */
public abstract class Widget implements Parcelable {

    private String id;

    private String alias;

    private String name;

    private int x;

    private int y;

    private int z;

    private int width;

    private int height;

    private int contentsWidth;

    private int contentsHeight;

    /**
     * Parcelled by its enum name, so it must not be null when writeToParcel runs, or name() throws
     * NullPointerException.
     */
    private LayoutMode layoutMode;

    @Nullable
    private ElementState style;

    private float rotation;

    private float rotationX;

    private float rotationY;

    /** The pivot is relative to the widget's size, so 0.5 is the centre. */
    private float pivotX;

    private float pivotY;

    private float alpha;

    /**
     * Starts as an empty list and has no setter, so it changes only through the list itself.
     */
    private List<ActionTrigger> actionTriggers;

    @Nullable
    private Widget parent;

    /**
     * Defaults are absolute layout, the pivot at the centre, full opacity and no events; the other
     * numbers start at 0 and the strings at null.
     */
    protected Widget() {
        layoutMode = LayoutMode.ABSOLUTE;
        pivotX = 0.5f;
        pivotY = 0.5f;
        alpha = 1f;
        actionTriggers = new ArrayList<>();
    }

    /**
     * Returns the type key of the widget kind, the name of its element in the stage XML.
     */
    public abstract String getType();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name of the widget is what accessibility services read out.
     */
    public String getContentDescription() {
        return name;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getContentsWidth() {
        return contentsWidth;
    }

    public void setContentsWidth(int contentsWidth) {
        this.contentsWidth = contentsWidth;
    }

    public int getContentsHeight() {
        return contentsHeight;
    }

    public void setContentsHeight(int contentsHeight) {
        this.contentsHeight = contentsHeight;
    }

    public LayoutMode getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(LayoutMode layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Nullable
    public ElementState getStyle() {
        return style;
    }

    public void setStyle(@Nullable ElementState style) {
        this.style = style;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotationX() {
        return rotationX;
    }

    public void setRotationX(float rotationX) {
        this.rotationX = rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Returns the live list, so the parser adds each parsed event to it.
     */
    public List<ActionTrigger> getActionTriggers() {
        return actionTriggers;
    }

    @Nullable
    public Widget getParent() {
        return parent;
    }

    public void setParent(@Nullable Widget parent) {
        this.parent = parent;
    }

    /**
     * Reads in the order writeToParcel writes. The parent is not parcelled and stays null.
     */
    protected Widget(Parcel in) {
        // readString gives back null where a null was written, so an unset id, alias or name
        // survives the round trip.
        id = in.readString();
        alias = in.readString();
        name = in.readString();
        x = in.readInt();
        y = in.readInt();
        z = in.readInt();
        width = in.readInt();
        height = in.readInt();
        contentsWidth = in.readInt();
        contentsHeight = in.readInt();
        // valueOf needs the exact enum name that writeToParcel stores, for example "MATCH_PARENT",
        // not the lower-case XML text that LayoutMode.parse accepts.
        layoutMode = LayoutMode.valueOf(in.readString());
        // The style may be null: writeParcelable writes a null marker and readParcelable returns
        // null for it; otherwise the ElementState class loader is used to find the style's class.
        style = in.readParcelable(ElementState.class.getClassLoader());
        rotation = in.readFloat();
        rotationX = in.readFloat();
        rotationY = in.readFloat();
        pivotX = in.readFloat();
        pivotY = in.readFloat();
        alpha = in.readFloat();
        // createTypedArrayList builds a new list through ActionTrigger.CREATOR, matching
        // writeTypedList, which writes each trigger without its class name.
        actionTriggers = in.createTypedArrayList(ActionTrigger.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the exact order the Parcel constructor reads; ints and floats carry no names,
        // so a swapped pair would load silently into the wrong fields.
        dest.writeString(id);
        dest.writeString(alias);
        dest.writeString(name);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(z);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(contentsWidth);
        dest.writeInt(contentsHeight);
        dest.writeString(layoutMode.name());
        dest.writeParcelable(style, flags);
        dest.writeFloat(rotation);
        dest.writeFloat(rotationX);
        dest.writeFloat(rotationY);
        dest.writeFloat(pivotX);
        dest.writeFloat(pivotY);
        dest.writeFloat(alpha);
        dest.writeTypedList(actionTriggers);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
