package com.raltalor.purple.android.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.IntentHandler;

import java.util.Map;

/**
 * Base of the fragment a {@link ContentPresenter} shows its content in. It lives in a
 * {@link PresenterActivity}, which hands it the new intents and the fragments to show.
 */
public abstract class BasePresenterFragment extends Fragment
        implements FragmentBackStackListener.ActionBarConfigProvider, IntentHandler {

    private boolean firstActivityCreated;

    /**
     * Builds the arguments of a presenter fragment from the extras of the intent that started the
     * activity.
     *
     * @param intent the intent
     * @return a copy of the intent's extras, empty if it has none
     */
    public static Bundle extrasBundle(final Intent intent) {
        final Bundle extras = intent.getExtras();
        return extras != null ? new Bundle(extras) : new Bundle();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only once per fragment instance, even when the view is created again.
        if (!firstActivityCreated) {
            firstActivityCreated = true;
            onFirstActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        clearViews();
        super.onDestroyView();
    }

    /**
     * Called by the activity with each new intent it receives.
     *
     * @param intent the new intent
     */
    public void handleNewIntent(final Intent intent) {
        handleIntent(intent);
    }

    protected PresenterActivity getPresenterActivity() {
        return (PresenterActivity) getActivity();
    }

    protected PresenterContext getPresenterContext() {
        return getPresenterActivity().getPresenterContext();
    }

    /**
     * Called the first time the activity is created with this fragment.
     *
     * @param savedInstanceState the saved state, if any
     */
    protected abstract void onFirstActivityCreated(Bundle savedInstanceState);

    /**
     * Drops the references to the views, which are destroyed.
     */
    protected abstract void clearViews();

    /**
     * Shows a fragment on top of the content.
     *
     * @param fragment the fragment to show
     */
    public abstract void onChildFragment(Fragment fragment);

    /**
     * Closes the fragment shown by {@link #onChildFragment(Fragment)}.
     */
    public abstract void closeExternalFragment();

    /**
     * @return the tracking parameters of the content shown
     */
    public abstract Map<String, String> getTrackingParams();
}
