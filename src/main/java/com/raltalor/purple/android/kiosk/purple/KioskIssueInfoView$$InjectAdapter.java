/*
 * Lets the dagger.internal linker inject a KioskIssueInfoView that already exists, field by field,
 * without constructing it. attach resolves one Binding for each of the eleven injected types by
 * its fully qualified type key. getDependencies hands those same bindings to the linker so the
 * graph can be checked and linked. injectMembers then copies each binding's value into the view's
 * package-visible field. attach must run before injectMembers or injectFields, because the binding
 * fields stay null until it does.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

public final class KioskIssueInfoView$$InjectAdapter extends Binding {

    private Binding<PurpleKioskManager> kioskManagerBinding;

    private Binding<ConnectivityService> connectivityServiceBinding;

    private Binding<IssueContentManager> issueContentManagerBinding;

    private Binding<PurpleManagerRequestUrlBuilder> urlBuilderBinding;

    private Binding<KioskConfigurationManager> configurationManagerBinding;

    private Binding<KioskPurchasesManager> purchasesManagerBinding;

    private Binding<ActionUrlManager> actionUrlManagerBinding;

    private Binding<EventBus> eventBusBinding;

    private Binding<KioskFragmentFactory> fragmentFactoryBinding;

    private Binding<EntitlementManager> entitlementManagerBinding;

    private Binding<KioskContext> kioskContextBinding;

    public KioskIssueInfoView$$InjectAdapter() {
        // The null provide key and the "members/" key make this a members-only binding: it can
        // fill an existing view but cannot create one. The false argument marks it as not a
        // singleton, and the class is passed as the type that requires it.
        super(null, "members/com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView", false, KioskIssueInfoView.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key is the plain type name with no qualifier. KioskIssueInfoView.class is passed as
        // the requester, so a missing binding is reported against the view. The adapter's own
        // class loader is used to resolve the type.
        this.kioskManagerBinding = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskIssueInfoView.class,
            getClass().getClassLoader());
        this.connectivityServiceBinding = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", KioskIssueInfoView.class,
            getClass().getClassLoader());
        this.issueContentManagerBinding = (Binding<IssueContentManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", KioskIssueInfoView.class,
            getClass().getClassLoader());
        this.urlBuilderBinding = (Binding<PurpleManagerRequestUrlBuilder>) linker.requestBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", KioskIssueInfoView.class,
            getClass().getClassLoader());
        this.configurationManagerBinding = (Binding<KioskConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskIssueInfoView.class,
            getClass().getClassLoader());
        this.purchasesManagerBinding = (Binding<KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", KioskIssueInfoView.class,
            getClass().getClassLoader());
        this.actionUrlManagerBinding = (Binding<ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", KioskIssueInfoView.class,
            getClass().getClassLoader());
        this.eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.psdev.asyncotto.EventBus", KioskIssueInfoView.class, getClass().getClassLoader());
        this.fragmentFactoryBinding = (Binding<KioskFragmentFactory>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory", KioskIssueInfoView.class,
            getClass().getClassLoader());
        this.entitlementManagerBinding = (Binding<EntitlementManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager", KioskIssueInfoView.class,
            getClass().getClassLoader());
        this.kioskContextBinding = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskIssueInfoView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set injectables, Set dependencies) {
        // Every binding requested in attach is listed here, so the linker knows this adapter
        // depends on it. No supertype binding is requested, so the injectables set is left
        // untouched.
        dependencies.add(this.kioskManagerBinding);
        dependencies.add(this.connectivityServiceBinding);
        dependencies.add(this.issueContentManagerBinding);
        dependencies.add(this.urlBuilderBinding);
        dependencies.add(this.configurationManagerBinding);
        dependencies.add(this.purchasesManagerBinding);
        dependencies.add(this.actionUrlManagerBinding);
        dependencies.add(this.eventBusBinding);
        dependencies.add(this.fragmentFactoryBinding);
        dependencies.add(this.entitlementManagerBinding);
        dependencies.add(this.kioskContextBinding);
    }

    @Override
    public void injectMembers(Object object) {
        // The cast requires a KioskIssueInfoView; any other object throws ClassCastException.
        injectFields((KioskIssueInfoView) object);
    }

    public void injectFields(KioskIssueInfoView _theView) {
        // get() is called again for each injection. Whether two views share an instance therefore
        // depends on the scope of the providing binding, not on this adapter.
        _theView.kioskManager = this.kioskManagerBinding.get();
        _theView.connectivityService = this.connectivityServiceBinding.get();
        _theView.issueContentManager = this.issueContentManagerBinding.get();
        _theView.urlBuilder = this.urlBuilderBinding.get();
        _theView.configurationManager = this.configurationManagerBinding.get();
        _theView.purchasesManager = this.purchasesManagerBinding.get();
        _theView.actionUrlManager = this.actionUrlManagerBinding.get();
        _theView.eventBus = this.eventBusBinding.get();
        _theView.fragmentFactory = this.fragmentFactoryBinding.get();
        _theView.entitlementManager = this.entitlementManagerBinding.get();
        _theView.kioskContext = this.kioskContextBinding.get();
    }

}
