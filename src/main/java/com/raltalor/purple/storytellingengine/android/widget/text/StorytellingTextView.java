package com.raltalor.purple.storytellingengine.android.widget.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import com.bluejamesbond.text.DocumentView;

import javax.annotation.Nullable;

/**
 * The view of a text widget. It scrolls only when its controller enables scrolling, and it keeps
 * the text scrolling output being read and the relative offset within it, which the controller
 * saves and restores.
 */
@SuppressLint("ViewConstructor")
public class StorytellingTextView extends DocumentView {

    private final TextWidgetController controller;

    private boolean scrollingEnabled;

    @Nullable
    private String currentTextScrollingOutputId;

    private float currentContentOffsetRel;

    public StorytellingTextView(Context context, TextWidgetController controller) {
        super(context);
        this.controller = controller;
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollingEnabled && super.onTouchEvent(event);
    }

    @Nullable
    public String getCurrentTextScrollingOutputId() {
        return currentTextScrollingOutputId;
    }

    public void setCurrentTextScrollingOutputId(@Nullable String currentTextScrollingOutputId) {
        this.currentTextScrollingOutputId = currentTextScrollingOutputId;
    }

    public float getCurrentContentOffsetRel() {
        return currentContentOffsetRel;
    }

    public void setCurrentContentOffsetRel(float currentContentOffsetRel) {
        this.currentContentOffsetRel = currentContentOffsetRel;
    }

    /**
     * Drops the text, so the parsed spans and their typefaces can be freed.
     */
    public void unload() {
        setText("");
    }
}
