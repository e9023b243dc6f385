/*
 * Callback contract for reporting that a fragment has become visible or hidden.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.app.Fragment;

public interface FragmentVisibilityListener {

    void setFragmentVisible(Fragment fragment, boolean visible);

}
