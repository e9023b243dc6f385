/*
 * Holds a stage id and a loop flag for a stage action, and moves them through a Parcel after the
 * inherited base state. writeToParcel and the protected parcel constructor share one field order:
 * base state, id, loop byte. Equality needs the same runtime class, equal base state and equal
 * fields, hashCode mixes the same values, and the action is never dismissable.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.jump;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

public class JumpToPreviousSceneAction extends BaseAction {

    private String stageId;
    private boolean loop;

    public JumpToPreviousSceneAction() {
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(final String stageId) {
        this.stageId = stageId;
        // Keeps the inherited name in step with the stage id, so renaming happens through this
        // setter; passing null nulls the name too.
        this.name = stageId;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(final boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean isDismissable() {
        return false;
    }

    @Override
    public boolean equals(final Object o) {
        // Starts false and becomes true only on identity or when class, base state, loop and stage
        // id all match; two null ids match.
        boolean equals = false;
        if (this == o) {
            equals = true;
        } else if (o != null && getClass() == o.getClass() && super.equals(o)) {
            final JumpToPreviousSceneAction that = (JumpToPreviousSceneAction) o;
            if (loop == that.loop) {
                if (stageId != null) {
                    equals = stageId.equals(that.stageId);
                } else {
                    equals = (that.stageId == null);
                }
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so two equal actions always yield the same hash.
        int result = super.hashCode();
        result = 31 * result + (stageId != null ? stageId.hashCode() : 0);
        result = 31 * result + (loop ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "STJumpToPreviousSceneAction{" +
                "mStageId='" + stageId + '\'' +
                ", mLoop=" + loop +
                '}';
    }

    /**
     * Field order must mirror writeToParcel; reading the loop byte before the id would misread
     * both.
     */
    protected JumpToPreviousSceneAction(final Parcel in) {
        super(in);
        this.stageId = in.readString();
        this.loop = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.stageId);
        // Loop is stored as one byte, 1 or 0, since it is read back as nonzero meaning true.
        dest.writeByte((byte) (loop ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that Android looks up by name; it delegates to the protected parcel constructor.
     */
    public static final Parcelable.Creator<JumpToPreviousSceneAction> CREATOR = new Parcelable.Creator<JumpToPreviousSceneAction>() {
        @Override
        public JumpToPreviousSceneAction createFromParcel(final Parcel source) {
            return new JumpToPreviousSceneAction(source);
        }

        @Override
        public JumpToPreviousSceneAction[] newArray(final int size) {
            return new JumpToPreviousSceneAction[size];
        }
    };
}
