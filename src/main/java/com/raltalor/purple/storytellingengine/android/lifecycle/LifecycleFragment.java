/*
 * Forwards the fragment's resume, pause, stop and destroy callbacks to an optional listener, each
 * only after the framework's super call has returned. The listener field is protected and has no
 * setter here, so subclasses assign it. While it is null, every dispatch does nothing. Creation is
 * not forwarded.
 */
package com.raltalor.purple.storytellingengine.android.lifecycle;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class LifecycleFragment extends Fragment {

    protected LifecycleListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatchDestroy();
    }

    private synchronized void dispatchResume() {
        if (listener != null) {
            listener.onResume2();
        }
    }

    private synchronized void dispatchPause() {
        if (listener != null) {
            listener.onPause2();
        }
    }

    private void dispatchStop() {
        if (listener != null) {
            listener.onStop2();
        }
    }

    private synchronized void dispatchDestroy() {
        if (listener != null) {
            listener.onDestroy2();
        }
    }

    /**
     * The 2 suffix keeps these names from clashing with the framework's own onResume, onPause,
     * onStop and onDestroy when an Activity or Fragment implements this interface.
     */
    public interface LifecycleListener {

        void onResume2();

        void onPause2();

        void onStop2();

        void onDestroy2();

    }
}
