/*
 * Animates a View's pivotX through the scale of ScaledFloatProperty. With scale 2, setting 10
 * places the pivot at 20 pixels.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation2;

import android.view.View;

public class PivotXProperty extends ScaledFloatProperty {

    public PivotXProperty() {
        super("pivotX");
    }

    @Override
    public void setRawValue(Object object, float value) {
        setPivotX((View) object, value);
    }

    @Override
    protected float getRawValue(Object object) {
        return getPivotX((View) object);
    }

    public void setPivotX(View view, float pivotX) {
        view.setPivotX(pivotX);
    }

    protected float getPivotX(View view) {
        return view.getPivotX();
    }

}
