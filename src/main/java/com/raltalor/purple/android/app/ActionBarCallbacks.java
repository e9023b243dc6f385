/*
 * Host activity callbacks for status bar visibility and menu locking.
 */
package com.raltalor.purple.android.app;

public interface ActionBarCallbacks {
    void onHideStatusBar();

    boolean closeMenu();

    void onLockMenu();

    void onUnlockMenu();

    void onShowStatusBar();
}
