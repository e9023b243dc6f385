/*
 * Animates a View's translationY through ScaledFloatProperty. Reads divide View.getTranslationY by
 * the scale, so a view at 40 with scale 4 reports 10, and writes multiply back by the scale.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation2;

import android.view.View;

public class TranslationYProperty extends ScaledFloatProperty {

    public TranslationYProperty() {
        super("translationY");
    }

    @Override
    public void setRawValue(Object object, float value) {
        setTranslationY((View) object, value);
    }

    @Override
    protected float getRawValue(Object object) {
        return getTranslationY((View) object);
    }

    public void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }

    protected float getTranslationY(View view) {
        return view.getTranslationY();
    }

}
