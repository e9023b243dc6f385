package com.raltalor.purple.android.kiosk.purple;

/**
 * How an issue is previewed, from the kiosk_preview_type resource.
 */
public enum KioskPreviewType {
    TOC
}
