/*
 * Abstract kiosk fragment that builds its own Dagger graph and injects itself in onCreate, before
 * the base class's onCreate runs. The graph is made from the modules returned by getModules,
 * starting from the kiosk context when that context implements b and from no parent otherwise.
 * Through the b interface, a(Object) injects other objects from the same graph and e_() exposes
 * the graph. onActivityCreated registers the fragment with the connectivity service, and onDestroy
 * unregisters it. The onAfterActivityCreated hook runs at most once per instance.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.injection.Injector;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.kiosk.BaseKioskFragment;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;

import dagger.ObjectGraph;

import de.psdev.stabbedandroid.b;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public abstract class PurpleBaseKioskFragment extends BaseKioskFragment implements b, NetworkListener {

    @Inject
    protected PurpleKioskManager kioskManager;

    @Inject
    protected IssueContentManager issueContentManager;

    @Inject
    protected ConnectivityService connectivityService;

    @Inject
    protected PersistentDataService persistentDataService;

    @Inject
    protected SoftBookmarkManager softBookmarkManager;

    @Inject
    protected AppMenuManager appMenuManager;

    @Inject
    protected ActionUrlManager actionUrlManager;

    @Inject
    protected KioskPurchasesManager kioskPurchasesManager;

    @Inject
    protected KioskConfigurationManager kioskConfigurationManager;

    @Inject
    protected EntitlementManager entitlementManager;

    @Inject
    protected MetadataManager metadataManager;

    /**
     * Holds the graph created in onCreate; a and e_ depend on initAndInject having run first.
     */
    protected Injector injectionHelper = new Injector();

    /**
     * Set on the first onActivityCreated, so the onAfterActivityCreated hook is skipped if the
     * callback runs again on this instance.
     */
    private final AtomicBoolean bundleHandled = new AtomicBoolean();

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        final List<Object> modules = getModules();

        // Stays null when the activity's kiosk context is not a b.
        b injectableApplication = null;
        if (getKioskActivity().getKioskContext() instanceof b) {
            injectableApplication = (b) getKioskActivity().getKioskContext();
        }

        // Runs before super.onCreate, so the injected fields are already set in the base class's
        // onCreate and every later callback.
        injectionHelper.initAndInject(injectableApplication, modules, this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // compareAndSet switches the flag from false to true only once, so the hook receives the
        // saved state of the first call only.
        if (bundleHandled.compareAndSet(false, true)) {
            onAfterActivityCreated(savedInstanceState);
        }
        // Registered on each onActivityCreated; onDestroy removes it, so callbacks arrive only
        // between those two points.
        connectivityService.addListener(this);
    }

    /**
     * Override point for one-time setup that needs the activity; it runs after injection and after
     * the base onActivityCreated.
     */
    public void onAfterActivityCreated(final Bundle savedInstanceState) {
        // intentionally left empty
    }

    @Override
    public void onDestroy() {
        connectivityService.removeListener(this);
        super.onDestroy();
    }

    /**
     * Subclasses can override this to add modules; the default provides the activity module and
     * PurpleKioskModule, built from the kiosk activity, the activity and the child fragment
     * manager.
     */
    protected List<Object> getModules() {
        return Arrays.asList(
                new DefaultAndroidActivityModule(getActivity()),
                new PurpleKioskModule(getKioskActivity(), getActivity(), getChildFragmentManager())
        );
    }

    @Override
    public void a(Object object) {
        injectionHelper.inject(object);
    }

    @Override
    public ObjectGraph e_() {
        return injectionHelper.getGraph();
    }

    /**
     * Empty by default; subclasses override these network callbacks to react to network changes.
     */
    @Override
    public void onNetworkChanged(NetworkType type) {
        // empty intentionally
    }

    @Override
    public void onNetworkLost() {
        // empty intentionally
    }
}
