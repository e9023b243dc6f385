/*
 * A Dagger 1 binding that builds and injects KioskSearchFragment. attach looks up one binding per
 * injected field, plus one for the StabbedBaseFragment members. getDependencies reports all of
 * them, so the graph can check them before use. get creates a fragment with the no-argument
 * constructor and passes it to injectMembers. injectMembers fills the fragment's own fields and
 * then hands the same object to the supertype binding.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.StabbedBaseFragment;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;
import com.raltalor.purple.android.kiosk.purple.service.SearchAPI;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class KioskSearchFragment$$InjectAdapter extends Binding<KioskSearchFragment> {
    private Binding<SearchAPI> searchApi;
    private Binding<PurpleKioskManager> kioskManager;
    private Binding<IssueContentManager> issueContentManager;
    private Binding<ConnectivityService> connectivityService;
    private Binding<KioskConfigurationManager> configurationManager;
    private Binding<KioskContext> kioskContext;
    private Binding<KioskPurchasesManager> purchasesManager;
    private Binding<KioskFragmentFactory> fragmentFactory;
    private Binding<PurpleKioskManager> issueKioskManager;
    private Binding<AppMenuManager> appMenuManager;
    private Binding<StabbedBaseFragment> supertype;

    public KioskSearchFragment$$InjectAdapter() {
        // The first key lets the graph provide a whole instance. The "members/" key lets it inject
        // an existing instance. false marks the binding as not a singleton, so each get call
        // returns a new fragment. The class is recorded as the requester, so resolution errors can
        // name it.
        super("com.raltalor.purple.android.kiosk.purple.search.KioskSearchFragment", "members/com.raltalor.purple.android.kiosk.purple.search.KioskSearchFragment", false, KioskSearchFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified type names with no qualifier, so each request matches a plain
        // binding of that type in the fragment's graph.
        searchApi = (Binding<SearchAPI>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.service.SearchAPI", KioskSearchFragment.class, getClass().getClassLoader());
        kioskManager = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskSearchFragment.class, getClass().getClassLoader());
        issueContentManager = (Binding<IssueContentManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", KioskSearchFragment.class, getClass().getClassLoader());
        connectivityService = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", KioskSearchFragment.class, getClass().getClassLoader());
        configurationManager = (Binding<KioskConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskSearchFragment.class, getClass().getClassLoader());
        kioskContext = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskSearchFragment.class, getClass().getClassLoader());
        purchasesManager = (Binding<KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", KioskSearchFragment.class, getClass().getClassLoader());
        fragmentFactory = (Binding<KioskFragmentFactory>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory", KioskSearchFragment.class, getClass().getClassLoader());
        // This field and kioskManager request the same PurpleKioskManager key, so both resolve
        // through a single binding.
        issueKioskManager = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskSearchFragment.class, getClass().getClassLoader());
        appMenuManager = (Binding<AppMenuManager>) linker.requestBinding("com.raltalor.purple.android.app.menu.AppMenuManager", KioskSearchFragment.class, getClass().getClassLoader());
        // The "members/" prefix asks for member injection of the base class rather than for a
        // provided instance. The two extra flags, false and true, are mustHaveInjections and
        // library: the supertype may have no injected fields, and an unused binding is not
        // reported.
        supertype = (Binding<StabbedBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.commons.StabbedBaseFragment", KioskSearchFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(searchApi);
        injectMembersBindings.add(kioskManager);
        injectMembersBindings.add(issueContentManager);
        injectMembersBindings.add(connectivityService);
        injectMembersBindings.add(configurationManager);
        injectMembersBindings.add(kioskContext);
        injectMembersBindings.add(purchasesManager);
        injectMembersBindings.add(fragmentFactory);
        injectMembersBindings.add(issueKioskManager);
        injectMembersBindings.add(appMenuManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public KioskSearchFragment get() {
        KioskSearchFragment result = new KioskSearchFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(KioskSearchFragment object) {
        object.searchApi = searchApi.get();
        object.kioskManager = kioskManager.get();
        object.issueContentManager = issueContentManager.get();
        object.connectivityService = connectivityService.get();
        object.configurationManager = configurationManager.get();
        object.kioskContext = kioskContext.get();
        object.purchasesManager = purchasesManager.get();
        object.fragmentFactory = fragmentFactory.get();
        object.issueKioskManager = issueKioskManager.get();
        object.appMenuManager = appMenuManager.get();
        supertype.injectMembers(object);
    }

}
