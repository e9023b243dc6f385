/*
 * Dismissable action describing a file to open: a path, an open mode, and sticky and visible
 * flags. Equality and hashing build on the base fields, so identity, name and enabled count as
 * well as these four. The mode enum is parcelled by ordinal, with -1 for null.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

public class STOpenFileAction extends BaseAction {

    public enum Mode {
        EMBEDDED,
        MODAL;

        /**
         * Null or empty input yields EMBEDDED. Otherwise the name is upper-cased with the English
         * locale and looked up, so "modal" gives MODAL, and an unknown name makes valueOf throw
         * IllegalArgumentException.
         */
        public static Mode parse(String str) {

            if (TextUtils.isEmpty(str)) {
                return EMBEDDED;
            }

            return valueOf(str.toUpperCase(Locale.ENGLISH));
        }
    }

    private String path;
    private Mode openMode;
    private boolean sticky;
    private boolean visible;

    /**
     * A new action opens modally and visibly, not sticky, with an empty path. The MODAL default
     * here differs from the EMBEDDED default of parse.
     */
    public STOpenFileAction() {
        path = "";
        openMode = Mode.MODAL;

        sticky = false;
        visible = true;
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

        // The base comparison includes the random uuid. Two actions with the same path and flags
        // therefore still differ unless they share a uuid, as a copy read back from a Parcel does.
        if (!super.equals(o)) {
            return false;
        }

        STOpenFileAction other = (STOpenFileAction) o;

        return sticky == other.sticky
                && visible == other.visible
                && (path != null ? path.equals(other.path) : other.path == null)
                && openMode == other.openMode;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (openMode != null ? openMode.hashCode() : 0);
        result = 31 * result + (sticky ? 1 : 0);
        result = 31 * result + (visible ? 1 : 0);
        return result;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Mode getOpenMode() {
        return openMode;
    }

    public void setOpenMode(Mode openMode) {
        this.openMode = openMode;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    protected STOpenFileAction(Parcel in) {
        super(in);

        path = in.readString();
        int tmpOpenMode = in.readInt();
        // Decodes the ordinal written below: -1 becomes null, 0 is EMBEDDED and 1 is MODAL.
        // Reordering the enum constants changes what stored values mean.
        openMode = tmpOpenMode == -1 ? null : Mode.values()[tmpOpenMode];
        sticky = in.readByte() != 0;
        visible = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(path);
        dest.writeInt(openMode == null ? -1 : openMode.ordinal());
        dest.writeByte((byte) (sticky ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
    }

    public static final Parcelable.Creator<STOpenFileAction> CREATOR = new Creator<STOpenFileAction>() {

        @Override
        public STOpenFileAction[] newArray(int size) {
            return new STOpenFileAction[size];
        }

        @Override
        public STOpenFileAction createFromParcel(Parcel source) {
            return new STOpenFileAction(source);
        }
    };

}
