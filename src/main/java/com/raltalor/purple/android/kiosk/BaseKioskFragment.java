package com.raltalor.purple.android.kiosk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raltalor.purple.android.app.FragmentBackStackListener;

/**
 * Base of the fragment a {@link KioskActivity} shows as its kiosk. It is created with the
 * activity's intent as its arguments, gets each new intent of the activity, and shows the
 * fragments the activity is asked to show as its children.
 */
public abstract class BaseKioskFragment extends Fragment implements FragmentBackStackListener.ActionBarConfigProvider {

    private boolean activityCreated;

    /**
     * The extras of the intent, which become the arguments of the kiosk fragment. Null when the
     * intent has none.
     */
    public static Bundle getIntentArguments(final Intent intent) {
        return intent.getExtras();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!activityCreated) {
            activityCreated = true;
            onFirstActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onViewDetached();
    }

    /**
     * Receives a new intent of the activity.
     */
    public void handleIntent(final Intent intent) {
        // nothing to handle here
    }

    /**
     * Adds the fragment as a child, tagged with its class name. A dialog fragment shows as a
     * dialog.
     */
    public void attachChild(final Fragment fragment) {
        getChildFragmentManager().beginTransaction().add(fragment, fragment.getClass().getSimpleName()).commit();
        onFragmentChanged(fragment);
    }

    /**
     * Called after a child fragment has been attached.
     */
    public void onFragmentChanged(final Fragment fragment) {
        // nothing to do here
    }

    /**
     * Called once per instance, on the first onActivityCreated.
     */
    protected void onFirstActivityCreated(final Bundle savedInstanceState) {
        // nothing to do here
    }

    /**
     * Saves the fragment's own state with the instance state.
     */
    protected void saveState(final Bundle outState) {
        // nothing to save here
    }

    /**
     * Called after the view is destroyed, to drop the references to its views.
     */
    protected void onViewDetached() {
        // nothing to release here
    }

    /**
     * The activity must be a KioskActivity.
     */
    protected KioskActivity getKioskActivity() {
        return (KioskActivity) getActivity();
    }
}
