/*
 * Animates a View's translationX through ScaledFloatProperty. The animated value is multiplied by
 * the scale before View.setTranslationX, so at scale 1.5 an animated 100 moves the view 150
 * pixels.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation2;

import android.view.View;

public class TranslationXProperty extends ScaledFloatProperty {

    public TranslationXProperty() {
        super("translationX");
    }

    @Override
    public void setRawValue(Object object, float value) {
        setTranslationX((View) object, value);
    }

    @Override
    protected float getRawValue(Object object) {
        return getTranslationX((View) object);
    }

    public void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }

    protected float getTranslationX(View view) {
        return view.getTranslationX();
    }

}
