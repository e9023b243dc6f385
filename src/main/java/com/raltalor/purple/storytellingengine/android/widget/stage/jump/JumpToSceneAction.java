/*
 * Carries one scene id for a stage action, with value equality over the base state plus that id,
 * and a Parcelable form that writes the base state followed by the id. Unlike the stage jump
 * actions, setting the id leaves the inherited name untouched. The action is not dismissable.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.jump;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

public class JumpToSceneAction extends BaseAction {

    private String sceneId;

    public JumpToSceneAction() {
    }

    @Override
    public boolean equals(final Object o) {

        if (this == o) {
            return true;
        }

        // The getClass comparison, not instanceof, means an instance of a subclass never equals a
        // plain instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        final JumpToSceneAction that = (JumpToSceneAction) o;

        // Two null ids count as equal; otherwise String.equals decides.
        if (sceneId != null ? !sceneId.equals(that.sceneId) : that.sceneId != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields as equals, so equal actions hash alike.
        result = 31 * result + (sceneId != null ? sceneId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "STJumpToSceneAction{" +
                "mSceneId='" + sceneId + '\'' +
                '}';
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(final String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public boolean isDismissable() {
        return false;
    }

    /**
     * Must read after the base fields and in the order writeToParcel writes them.
     */
    protected JumpToSceneAction(final Parcel in) {
        super(in);
        this.sceneId = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.sceneId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that Android finds by field name; it rebuilds the action through the parcel
     * constructor.
     */
    public static final Parcelable.Creator<JumpToSceneAction> CREATOR = new Parcelable.Creator<JumpToSceneAction>() {
        @Override
        public JumpToSceneAction createFromParcel(final Parcel source) {
            return new JumpToSceneAction(source);
        }

        @Override
        public JumpToSceneAction[] newArray(final int size) {
            return new JumpToSceneAction[size];
        }
    };
}
