/*
 * Abstract base for stage actions: it holds an identity, a name and an enabled flag, keeps the
 * stages that listen for the action, and flattens its state into an Android Parcel. Subclasses
 * call the Parcel constructor and writeToParcel of this class first and then append their own
 * fields, so the read order must mirror the write order exactly.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseAction implements Parcelable {

    private static final Logger logger = LoggerFactory.getLogger(BaseAction.class);

    /**
     * The default constructor fills this with a random value, so under this equals two actions
     * built separately differ in practice.
     */
    private UUID uuid;

    protected String name;

    protected boolean enabled;

    protected boolean handled;

    /**
     * These are the listeners that notifyStages calls. They are not parcelled, so a copy read from
     * a Parcel starts with none.
     */
    protected Set<StageController> stages;

    protected BaseAction() {
        uuid = UUID.randomUUID();
        enabled = true;
        stages = new HashSet<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BaseAction other = (BaseAction) o;

        // Compares identity, name and enabled only; handled and stages take no part. hashCode
        // below mixes the same three fields.
        return enabled == other.enabled
                && (uuid != null ? uuid.equals(other.uuid) : other.uuid == null)
                && (name != null ? name.equals(other.name) : other.name == null);
    }

    @Override
    public int hashCode() {
        int result = uuid != null ? uuid.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }

    public abstract boolean isDismissable();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void markHandled() {
        handled = true;
    }

    public void addStage(StageController stage) {
        stages.add(stage);
    }

    public void removeStage(StageController stage) {
        stages.remove(stage);
    }

    /**
     * Iterates a snapshot copy, so a stage may add or remove itself inside onActionTriggered
     * without disturbing the loop.
     */
    public void notifyStages() {
        for (StageController stage : Collections.synchronizedSet(new HashSet<>(stages))) {
            stage.onActionTriggered(this);
        }
    }

    protected BaseAction(Parcel in) {
        uuid = (UUID) in.readSerializable();
        name = in.readString();
        // Reads uuid, name and the enabled byte in the same order writeToParcel writes them.
        // handled is not parcelled and starts false.
        enabled = in.readByte() != 0;
        stages = new HashSet<>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(uuid);
        dest.writeString(name);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
