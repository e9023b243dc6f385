/*
 * Adds an activate and a deactivate action list to a placeable widget and carries both through a
 * Parcel after the data of the classes it extends. Base data comes first in both directions, then
 * the activate list, then the deactivate list.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import android.os.Parcel;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget with the actions of its "activate" and "deactivate" children.
 */
public abstract class ActivatableWidget extends STWidget {

    private List<BaseAction> activateActions;

    private List<BaseAction> deactivateActions;

    /**
     * Both lists start empty rather than null.
     */
    protected ActivatableWidget() {
        activateActions = new ArrayList<>();
        deactivateActions = new ArrayList<>();
    }

    public void setActivateActions(List<BaseAction> activateActions) {
        this.activateActions = activateActions;
    }

    public void setDeactivateActions(List<BaseAction> deactivateActions) {
        this.deactivateActions = deactivateActions;
    }

    /**
     * Reads the activate actions and then the deactivate actions, the order writeToParcel writes
     * them.
     */
    protected ActivatableWidget(Parcel in) {
        // The base data must be read first because writeToParcel calls super first; reading out of
        // turn would shift every later value.
        super(in);
        activateActions = new ArrayList<>();
        // readList fills the list it is given, so each list is created just before its read.
        in.readList(activateActions, BaseAction.class.getClassLoader());
        deactivateActions = new ArrayList<>();
        in.readList(deactivateActions, BaseAction.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(activateActions);
        dest.writeList(deactivateActions);
    }
}
