/*
 * Carries a request to play, stop, pause or rewind one audio widget, identified by its id, and
 * travels between components as a Parcel.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.audio;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

/**
 * Action on the audio widget with the given id. The action type is 1 play, 2 stop, 3 pause or
 * 4 rewind.
 */
public class AudioAction extends BaseAction {

    public static final int PLAY = 1;

    public static final int STOP = 2;

    public static final int PAUSE = 3;

    public static final int REWIND = 4;

    /**
     * Meant to hold one of the four constants above; the setter stores any value as given.
     */
    private int actionType;

    /**
     * Compared with an audio widget's id to pick the widget the action targets.
     */
    private String audioId;

    public AudioAction() {
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(final int actionType) {
        this.actionType = actionType;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(final String audioId) {
        this.audioId = audioId;
    }

    @Override
    public boolean isDismissable() {
        // Audio actions always report false here.
        return false;
    }

    /**
     * Must read super state, actionType and then audioId, the same order writeToParcel writes
     * them.
     */
    protected AudioAction(final Parcel in) {
        super(in);
        this.actionType = in.readInt();
        this.audioId = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.actionType);
        dest.writeString(this.audioId);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild the action from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<AudioAction> CREATOR = new Parcelable.Creator<AudioAction>() {
        @Override
        public AudioAction createFromParcel(final Parcel source) {
            return new AudioAction(source);
        }

        @Override
        public AudioAction[] newArray(final int size) {
            return new AudioAction[size];
        }
    };
}
