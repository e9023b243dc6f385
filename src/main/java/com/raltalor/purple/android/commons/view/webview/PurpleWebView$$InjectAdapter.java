/*
 * A Dagger binding that performs member injection for PurpleWebView. attach asks the linker for
 * one binding per injected field type, keyed by the type's fully qualified name. getDependencies
 * reports those six bindings as members-injection dependencies so the graph can check them.
 * injectMembers then takes an instance from each binding and writes it into the view's
 * package-private fields. attach must run before injectMembers, or the binding fields are still
 * null.
 */
package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PurpleWebView$$InjectAdapter extends Binding {
	private Binding<ActionUrlManager> actionUrlManagerBinding;
	private Binding<MetadataManager> metadataManagerBinding;
	private Binding<KioskManager> kioskManagerBinding;
	private Binding<KioskPurchasesManager> kioskPurchasesManagerBinding;
	private Binding<KioskContext> kioskContextBinding;
	private Binding<ConnectivityService> connectivityServiceBinding;

	public PurpleWebView$$InjectAdapter() {
		// A null provide key means the graph only injects existing views and never constructs one.
		// The members key names the class, false marks the binding as not a singleton, and the
		// class itself is recorded as the requester.
		super(null, "members/com.raltalor.purple.android.commons.view.webview.PurpleWebView", false, com.raltalor.purple.android.commons.view.webview.PurpleWebView.class);
	}

	@Override
    public void attach(Linker linker) {
		// Each key string must match the key under which a module binds that type, so renaming or
		// moving one of these types means updating its string here.
		actionUrlManagerBinding = (Binding<ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", com.raltalor.purple.android.commons.view.webview.PurpleWebView.class, getClass().getClassLoader());
		metadataManagerBinding = (Binding<MetadataManager>) linker.requestBinding("com.raltalor.purple.android.app.metadata.MetadataManager", com.raltalor.purple.android.commons.view.webview.PurpleWebView.class, getClass().getClassLoader());
		kioskManagerBinding = (Binding<KioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskManager", com.raltalor.purple.android.commons.view.webview.PurpleWebView.class, getClass().getClassLoader());
		kioskPurchasesManagerBinding = (Binding<KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", com.raltalor.purple.android.commons.view.webview.PurpleWebView.class, getClass().getClassLoader());
		kioskContextBinding = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", com.raltalor.purple.android.commons.view.webview.PurpleWebView.class, getClass().getClassLoader());
		connectivityServiceBinding = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", com.raltalor.purple.android.commons.view.webview.PurpleWebView.class, getClass().getClassLoader());
	}

	@Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
		// Only the members-injection set receives bindings; nothing goes into the first set
		// because the view gets nothing through a constructor.
		injectMembersBindings.add(actionUrlManagerBinding);
		injectMembersBindings.add(metadataManagerBinding);
		injectMembersBindings.add(kioskManagerBinding);
		injectMembersBindings.add(kioskPurchasesManagerBinding);
		injectMembersBindings.add(kioskContextBinding);
		injectMembersBindings.add(connectivityServiceBinding);
	}

	@Override
    public void injectMembers(Object object) {
		// Casts before delegating, so any object that is not a PurpleWebView throws
		// ClassCastException.
		injectMembers((PurpleWebView) object);
	}

    public void injectMembers(PurpleWebView object) {
		// Assigns the fields directly, so they must stay non-private and in this package.
		object.actionUrlManager = actionUrlManagerBinding.get();
		object.metadataManager = metadataManagerBinding.get();
		object.kioskManager = kioskManagerBinding.get();
		object.kioskPurchasesManager = kioskPurchasesManagerBinding.get();
		object.kioskContext = kioskContextBinding.get();
		object.connectivityService = connectivityServiceBinding.get();
	}
}
