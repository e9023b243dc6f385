/*
 * Animates a View's pivotY through ScaledFloatProperty. The raw pivot equals the animated value
 * times the scale, and reading divides it back, so a raw 30 at scale 3 reads as 10.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation2;

import android.view.View;

public class PivotYProperty extends ScaledFloatProperty {

    public PivotYProperty() {
        super("pivotY");
    }

    @Override
    public void setRawValue(Object object, float value) {
        setPivotY((View) object, value);
    }

    @Override
    protected float getRawValue(Object object) {
        return getPivotY((View) object);
    }

    public void setPivotY(View view, float pivotY) {
        view.setPivotY(pivotY);
    }

    protected float getPivotY(View view) {
        return view.getPivotY();
    }

}
