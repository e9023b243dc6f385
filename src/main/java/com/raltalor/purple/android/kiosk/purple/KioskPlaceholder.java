/*
 * Empty class with no fields or methods that serves only as a type.
 */
package com.raltalor.purple.android.kiosk.purple;

public class KioskPlaceholder {

}
