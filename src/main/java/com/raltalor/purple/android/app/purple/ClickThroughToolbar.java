/*
 * A Toolbar that, while click-through is on (the default), refuses the touches it would handle
 * itself, so the parent can pass them to views lying beneath it.
 */
package com.raltalor.purple.android.app.purple;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClickThroughToolbar extends Toolbar {

    private boolean clickThrough = true;

    public ClickThroughToolbar(final Context context) {
        super(context);
    }

    public ClickThroughToolbar(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickThroughToolbar(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Returning false leaves the event unconsumed; child views of the toolbar still receive
        // touches aimed at them.
        if (clickThrough) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setClickThrough(boolean clickThrough) {
        this.clickThrough = clickThrough;
    }
}
