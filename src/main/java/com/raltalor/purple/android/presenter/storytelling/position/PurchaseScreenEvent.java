package com.raltalor.purple.android.presenter.storytelling.position;

/**
 * Posted to open the purchase screen of the issue shown.
 */
public class PurchaseScreenEvent {
}
