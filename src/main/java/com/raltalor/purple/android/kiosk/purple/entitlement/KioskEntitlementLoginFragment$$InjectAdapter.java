package com.raltalor.purple.android.kiosk.purple.entitlement;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Memberwise injector and provider to instantiate and membes-inject android
 * fragments.
 */
@SuppressWarnings("all")
public final class KioskEntitlementLoginFragment$$InjectAdapter extends Binding {
	private Binding<Provider<com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginPresenter>> presenterProvider;
	private Binding<com.raltalor.purple.android.app.menu.AppMenuManager> appMenuManager;

	/**
	 * Covers BaseEntitlementFragment's injected fields, so they are filled as well.
	 */
	private Binding<com.raltalor.purple.android.kiosk.purple.entitlement.BaseEntitlementFragment> supertype;

	@Override
	public Object get() {
		return createInstance();
	}

	@Override
	public void injectMembers(final Object object) {
		injectFragment((com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment) object);
	}

	public KioskEntitlementLoginFragment$$InjectAdapter() {
		// First the provide key, then the members key. false marks the binding as not a singleton.
		super("com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment", "members/com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment", false, com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment.class);
	}

	/**
	 * Notice that we're just saving the reference to the injections
	 * required to satisfy the dependencies that we have (namely,
	 * fields marked @Inject).
	 * However, we're not inject anything here.    We're just getting
	 * the Binding object for each dependency.    The linker will
	 * service this method call.
	 */
	@Override
	public void attach(final Linker linker) {
		// The fragment receives a Provider and obtains a presenter only when it calls get().
		this.presenterProvider = (Binding<Provider<com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginPresenter>>) linker.requestBinding("javax.inject.Provider<com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginPresenter>", com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment.class, KioskEntitlementLoginFragment$$InjectAdapter.class.getClassLoader());
		this.appMenuManager = (Binding<com.raltalor.purple.android.app.menu.AppMenuManager>) linker.requestBinding("com.raltalor.purple.android.app.menu.AppMenuManager", com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment.class, KioskEntitlementLoginFragment$$InjectAdapter.class.getClassLoader());
		// Requested by its members key, so only the base class's field injection is resolved here,
		// not its construction.
		this.supertype = (Binding<com.raltalor.purple.android.kiosk.purple.entitlement.BaseEntitlementFragment>) linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.entitlement.BaseEntitlementFragment", com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Called to collect the transitive dependencies of this injector -
	 * its super class injector, if you will.   These are necessary for
	 * ensuring that the dependencies are all loaded.
	 */
	@Override
	public void getDependencies(final Set getBindings, final Set injectMembersBindings) {
		// All three are members-injection dependencies. Construction needs nothing, since the
		// fragment has a no-argument constructor.
		injectMembersBindings.add(this.presenterProvider);
		injectMembersBindings.add(this.appMenuManager);
		injectMembersBindings.add(this.supertype);
	}

	/**
	 * Called to create a new instance of our injected class.
	 */
	public com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment createInstance() {
		final com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment result = new com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment();
		injectFragment(result);
		return result;
	}

	/**
	 * Called to inject our dependencies into our fragment.
	 */
	public void injectFragment(final com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment object) {
		// This class's own fields are set first, then the base class's fields through the
		// supertype binding.
		object.presenterProvider = this.presenterProvider.get();
		object.appMenuManager = this.appMenuManager.get();
		this.supertype.injectMembers(object);
	}
}
