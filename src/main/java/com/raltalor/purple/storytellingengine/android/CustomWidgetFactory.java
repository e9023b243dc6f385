package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

import javax.annotation.Nullable;

import org.w3c.dom.Node;

/**
 * Builds the widget of a "custom" node of the stage XML. The engine knows no custom widget of its
 * own, so this returns null and the parser skips the node; an app that has custom widgets
 * overrides createWidget.
 */
public class CustomWidgetFactory {

    @Nullable
    public STWidget createWidget(Node node) {
        return null;
    }
}
