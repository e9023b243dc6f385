package com.raltalor.purple.storytellingengine.android.widget;

/**
 * The widget manager of one attached stage. The engine creates a new one for every stage it
 * attaches and hands it out through its instance.
 */
public class WidgetManager {
}
