/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.raltalor.purple.android.app.purple.tracking.events;

public class BlankAppEvent {
}
