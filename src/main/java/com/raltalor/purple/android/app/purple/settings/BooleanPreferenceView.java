/*
 * Shows a row with a title, a description and an on/off switch, and reports each switch change to
 * the registered listeners. onFinishInflate looks up the three child views and routes the switch's
 * checked-change callback and the row's click callback to this view. The setters and getters below
 * use those fields, so they work only after inflation has finished. A click anywhere on the row
 * becomes a click on the switch, which toggles it and so reaches onCheckedChanged.
 */
package com.raltalor.purple.android.app.purple.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.view.ViewUtils;

import java.util.HashSet;
import java.util.Set;

public class BooleanPreferenceView extends RelativeLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private TextView titleView;

    private TextView descriptionView;

    private SwitchCompat toggle;

    /**
     * Kept as a set, so adding the same listener twice registers it once, and the order of
     * notification is unspecified.
     */
    private final Set<ValueChangeListener> listeners = new HashSet<>();

    public interface ValueChangeListener {
        void onValueChanged(boolean isEnbaled);
    }

    public BooleanPreferenceView(Context context) {
        super(context);
    }

    public BooleanPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BooleanPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BooleanPreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = (TextView) ViewUtils.findView(this, AppResources.IdIds.txt_title);
        this.descriptionView = (TextView) ViewUtils.findView(this, AppResources.IdIds.txt_description);
        this.toggle = (SwitchCompat) ViewUtils.findView(this, AppResources.IdIds.toggle);
        this.toggle.setOnCheckedChangeListener(this);
        this.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean value = buttonView.isChecked();
        // Iterates over a copy so a listener that adds another listener during its callback does
        // not cause a ConcurrentModificationException.
        Set<ValueChangeListener> listeners = new HashSet<>(this.listeners);
        for (ValueChangeListener listener : listeners) {
            listener.onValueChanged(value);
        }
    }

    @Override
    public void onClick(View v) {
        this.toggle.performClick();
    }

    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    public void setDescription(CharSequence description) {
        this.descriptionView.setText(description);
    }

    public boolean getPreferenceValue() {
        return this.toggle.isChecked();
    }

    /**
     * setChecked fires onCheckedChanged only when the value actually changes, so listeners already
     * added also hear changes made in code.
     */
    public void setPreferenceValue(boolean value) {
        this.toggle.setChecked(value);
    }

    public void addListener(ValueChangeListener valueChangeListener) {
        this.listeners.add(valueChangeListener);
    }
}
