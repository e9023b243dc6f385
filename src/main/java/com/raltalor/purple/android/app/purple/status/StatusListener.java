/*
 * Callback through which an AppGuardResponse status is delivered to a listener.
 */
package com.raltalor.purple.android.app.purple.status;

public interface StatusListener {

    void onStatusReceived(AppGuardResponse status);

}
