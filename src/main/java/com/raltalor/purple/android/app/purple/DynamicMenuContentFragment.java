/*
 * Shows a web page chosen from the app menu by hosting a child WebFragment, and keeps the menu
 * selection in step with it. newInstance packs the URLs, label and display flags into arguments.
 * onCreate unpacks them, adds the child once and sets this fragment as its back listener. onStart
 * selects the menu item for actionUrl again, and a back request from the page is passed to the
 * activity.
 */
package com.raltalor.purple.android.app.purple;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.menu.AppMenuManager;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicMenuContentFragment extends PurpleAppBaseFragment implements WebFragment.BackListener {

    private static final Logger logger = LoggerFactory.getLogger(DynamicMenuContentFragment.class);

    private static final String ARG_TARGET_URL = "ARG_TARGET_URL";

    private static final String ARG_TITLE_BAR = "ARG_TITLE_BAR";

    private static final String ARG_CONTROLS = "ARG_CONTROLS";

    private static final String ARG_ACTION_URL = "ARG_ACTION_URL";

    private static final String ARG_LABEL = "ARG_LABEL";

    /**
     * Package-private so that the inject adapter in this package can assign it directly.
     */
    @Inject
    AppMenuManager menuManager;

    /**
     * Kept from the arguments because onStart needs it every time the fragment starts, not only on
     * creation.
     */
    private String actionUrl;

    /**
     * The label is stored only when it is non-null, so onCreate's containsKey check leaves it null
     * otherwise. The other four values are always stored.
     */
    public static Fragment newInstance(final String actionUrl,
                                       final String targetUrl,
                                       @Nullable final String label,
                                       final boolean showTitleBar,
                                       final boolean showControls) {
        final DynamicMenuContentFragment fragment = new DynamicMenuContentFragment();
        final Bundle args = new Bundle();
        args.putString(DynamicMenuContentFragment.ARG_TARGET_URL, targetUrl);
        args.putString(DynamicMenuContentFragment.ARG_ACTION_URL, actionUrl);
        args.putBoolean(DynamicMenuContentFragment.ARG_TITLE_BAR, showTitleBar);
        args.putBoolean(DynamicMenuContentFragment.ARG_CONTROLS, showControls);
        if (label != null) {
            args.putString(DynamicMenuContentFragment.ARG_LABEL, label);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = this.getArguments();
        final String targetUrl = args.getString(DynamicMenuContentFragment.ARG_TARGET_URL);
        this.actionUrl = args.getString(DynamicMenuContentFragment.ARG_ACTION_URL);
        final boolean showTitleBar = args.getBoolean(DynamicMenuContentFragment.ARG_TITLE_BAR);
        final boolean showControls = args.getBoolean(DynamicMenuContentFragment.ARG_CONTROLS);
        String label = null;
        if (args.containsKey(DynamicMenuContentFragment.ARG_LABEL)) {
            label = args.getString(DynamicMenuContentFragment.ARG_LABEL);
        }
        // The WebFragment is only added on first creation. After recreation the child fragment
        // manager restores the existing one, and adding again would stack a second. A restored
        // WebFragment gets setBackListener again below.
        if (this.getChildFragmentManager().findFragmentById(R.id.container_web_fragment) == null) {
            // The last false is passed for the flag that InAppBrowserActivity uses to allow
            // opening in an external browser.
            final WebFragment webFragment = WebFragment.newInstance(targetUrl, label, showTitleBar, showControls, false);
            webFragment.setBackListener(this);
            final FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_web_fragment, webFragment);
            fragmentTransaction.commit();
        } else {
            final Fragment restored = this.getChildFragmentManager().findFragmentById(R.id.container_web_fragment);
            if (restored instanceof WebFragment) {
                ((WebFragment) restored).setBackListener(this);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_content, container, false);
    }

    /**
     * Returns the hosting activity when it is an instance of de.psdev.stabbedandroid.b, and null
     * otherwise.
     */
    @Override
    protected de.psdev.stabbedandroid.b findHost() {
        final FragmentActivity activity = this.getActivity();
        if (activity instanceof de.psdev.stabbedandroid.b) {
            return (de.psdev.stabbedandroid.b) activity;
        }
        return null;
    }

    @Override
    protected void onSaveState(final Bundle outState) {
        // do nothing
    }

    @Override
    protected void onViewDestroy() {
        // do nothing
    }

    @Override
    @Nullable
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        return null;
    }

    /**
     * Runs on every start, including a return from the back stack, so the menu selection follows
     * the content being shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.menuManager.selectItem(this.actionUrl);
    }

    /**
     * Back requests from the page are routed to the activity's onBackPressed rather than handled
     * here.
     */
    @Override
    public void onBackRequested() {
        this.getActivity().onBackPressed();
    }
}
