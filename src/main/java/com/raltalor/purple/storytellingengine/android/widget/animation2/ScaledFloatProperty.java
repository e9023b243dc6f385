/*
 * Float property that multiplies each value by a scale before writing and divides by it after
 * reading; subclasses supply only the raw get and set.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation2;

import android.util.Property;

abstract class ScaledFloatProperty<T> extends Property {

    private float scale = 1;

    ScaledFloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public Object get(Object object) {
        return getScaledValue((T) object);
    }

    @Override
    public void set(Object object, Object value) {
        setScaledValue((T) object, (Float) value);
    }

    /**
     * With scale 2, setting 5 writes raw 10, and reading raw 10 returns 5. With scale 0 the read
     * divides by zero, which yields Infinity or NaN.
     */
    public final void setScaledValue(T object, Float value) {
        setRawValue(object, value * scale);
    }

    public final Float getScaledValue(T object) {
        return Float.valueOf(getRawValue(object) / scale);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    protected abstract void setRawValue(T object, float value);

    protected abstract float getRawValue(T object);

}
