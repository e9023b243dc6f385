/*
 * Describes a stage action that names a target stage and a loop flag, and carries both across
 * Android boundaries as a Parcelable. The inherited base state is parcelled first, then the stage
 * id, then the loop flag, and the parcel constructor reads them back in that same order. Equality
 * and hashing add both fields on top of the base comparison, and the action reports itself as not
 * dismissable.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.jump;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

public class JumpToNextSceneAction extends BaseAction {

    private String stageId;
    private boolean loop;

    public JumpToNextSceneAction() {
    }

    public String getStageId() {
        return stageId;
    }

    /**
     * Also copies the id into the inherited name field, so the action's name follows the stage id;
     * a null id sets the name to null as well.
     */
    public void setStageId(final String stageId) {
        this.stageId = stageId;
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
        // Equal only for the same runtime class with equal base state, the same loop flag, and
        // stage ids that are both null or equal by String.equals.
        boolean equals = false;
        if (this == o) {
            equals = true;
        } else if (o != null && getClass() == o.getClass() && super.equals(o)) {
            final JumpToNextSceneAction that = (JumpToNextSceneAction) o;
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
        // Folds the same fields that equals compares into the base hash with the usual 31
        // multiplier, so equal actions hash alike; loop adds 1 or 0.
        int result = super.hashCode();
        result = 31 * result + (stageId != null ? stageId.hashCode() : 0);
        result = 31 * result + (loop ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "STJumpToNextSceneAction{" +
                "mStageId='" + stageId + '\'' +
                ", mLoop=" + loop +
                '}';
    }

    /**
     * Reads in the exact order writeToParcel writes: base fields, then the id, then one byte where
     * any nonzero value means true.
     */
    protected JumpToNextSceneAction(final Parcel in) {
        super(in);
        this.stageId = in.readString();
        this.loop = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.stageId);
        // The boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (loop ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild the action from a parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<JumpToNextSceneAction> CREATOR = new Parcelable.Creator<JumpToNextSceneAction>() {
        @Override
        public JumpToNextSceneAction createFromParcel(final Parcel source) {
            return new JumpToNextSceneAction(source);
        }

        @Override
        public JumpToNextSceneAction[] newArray(final int size) {
            return new JumpToNextSceneAction[size];
        }
    };
}
