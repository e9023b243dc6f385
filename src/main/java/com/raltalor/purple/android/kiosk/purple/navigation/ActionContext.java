/*
 * Gives actions an Android Context and a way to start activities.
 */
package com.raltalor.purple.android.kiosk.purple.navigation;

import android.content.Context;
import android.content.Intent;

public interface ActionContext {

    Context getContext();

    void startActivity2(Intent intent);
}
