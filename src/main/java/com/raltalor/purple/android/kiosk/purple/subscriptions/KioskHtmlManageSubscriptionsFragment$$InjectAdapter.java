/*
 * Dagger 1 binding that builds and field-injects KioskHtmlManageSubscriptionsFragment. attach
 * resolves the three bindings through the Linker and getDependencies reports them for graph
 * validation. get or injectMembers then fill the fragment's own fields and pass the inherited ones
 * to the BasePresenterFragment members binding. attach must have run before either, or the binding
 * fields are still null.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.kiosk.purple.BasePresenterFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class KioskHtmlManageSubscriptionsFragment$$InjectAdapter extends Binding<KioskHtmlManageSubscriptionsFragment> {
    private Binding<Provider<KioskHtmlManageSubscriptionsPresenter>> presenterProviderBinding;
    private Binding<AppMenuManager> appMenuManagerBinding;
    private Binding<BasePresenterFragment> basePresenterFragmentBinding;

    public KioskHtmlManageSubscriptionsFragment$$InjectAdapter() {
        // The first key serves requests for an instance and the "members/" key serves requests to
        // inject an existing one. false marks the binding as not a singleton, so get builds a new
        // fragment each time.
        super("com.raltalor.purple.android.kiosk.purple.subscriptions.KioskHtmlManageSubscriptionsFragment",
                "members/com.raltalor.purple.android.kiosk.purple.subscriptions.KioskHtmlManageSubscriptionsFragment",
                false, KioskHtmlManageSubscriptionsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Requesting a Provider binding rather than the presenter itself delays creating the
        // presenter until the fragment calls get on it.
        this.presenterProviderBinding = (Binding<Provider<KioskHtmlManageSubscriptionsPresenter>>) linker.requestBinding("javax.inject.Provider<com.raltalor.purple.android.kiosk.purple.subscriptions.KioskHtmlManageSubscriptionsPresenter>",
                KioskHtmlManageSubscriptionsFragment.class, getClass().getClassLoader());
        this.appMenuManagerBinding = (Binding<AppMenuManager>)
                linker.requestBinding("com.raltalor.purple.android.app.menu.AppMenuManager", KioskHtmlManageSubscriptionsFragment.class, getClass().getClassLoader());
        this.basePresenterFragmentBinding = (Binding<BasePresenterFragment>) linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.BasePresenterFragment", KioskHtmlManageSubscriptionsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectableSet, Set<Binding<?>> dependencies) {
        dependencies.add(this.presenterProviderBinding);
        dependencies.add(this.appMenuManagerBinding);
        dependencies.add(this.basePresenterFragmentBinding);
    }

    @Override
    public KioskHtmlManageSubscriptionsFragment get() {
        KioskHtmlManageSubscriptionsFragment result = new KioskHtmlManageSubscriptionsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(KioskHtmlManageSubscriptionsFragment object) {
        object.presenterProvider = this.presenterProviderBinding.get();
        object.appMenuManager = this.appMenuManagerBinding.get();
        // The fragment's own fields are set first, then the superclass binding injects the fields
        // declared in BasePresenterFragment.
        this.basePresenterFragmentBinding.injectMembers(object);
    }
}
