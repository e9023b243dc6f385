/*
 * Dependency-injection binding that builds PurpleKioskActivity instances and fills their four
 * injected fields. The linker must call attach first, which looks up one binding per field plus a
 * members-only binding for PurpleAppMenuBaseActivity. getDependencies reports all five so the
 * graph can check them, and get or injectMembers then read values from them. The superclass
 * members are injected after this class's own fields.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ContentAccessCheckDelegate;
import com.raltalor.purple.android.app.SharingService;
import com.raltalor.purple.android.app.purple.PurpleAppMenuBaseActivity;
import com.raltalor.purple.android.kiosk.KioskContext;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding with arguments
 * [com.raltalor.purple.android.kiosk.KioskContext,
 * com.raltalor.purple.android.app.ActionUrlManager,
 * com.raltalor.purple.android.app.SharingService,
 * com.raltalor.purple.android.app.ContentAccessCheckDelegate] and members
 * [members/com.raltalor.purple.android.app.purple.PurpleAppMenuBaseActivity]
 * with no constructor arguments and no method arguments and injectable
 */
public final class PurpleKioskActivity$$InjectAdapter extends Binding<PurpleKioskActivity> {

    /* KioskContext */
    private Binding<KioskContext> kioskContextBinding;
    
    /* ActionUrlManager */
    private Binding<ActionUrlManager> actionUrlManagerBinding;

    /* SharingService */
    private Binding<SharingService> sharingServiceBinding;

    /* ContentAccessCheckDelegate */
    private Binding<ContentAccessCheckDelegate> contentAccessCheckDelegateBinding;

    /* PurpleAppMenuBaseActivity */
    private Binding<PurpleAppMenuBaseActivity> appMenuBaseActivityBinding;

    /**
     * Constructs a binding with arguments
     * [com.raltalor.purple.android.kiosk.KioskContext,
     * com.raltalor.purple.android.app.ActionUrlManager,
     * com.raltalor.purple.android.app.SharingService,
     * com.raltalor.purple.android.app.ContentAccessCheckDelegate] and members
     * [members/com.raltalor.purple.android.app.purple.PurpleAppMenuBaseActivity]
     * with no constructor arguments and no method arguments and injectable
     */
    public PurpleKioskActivity$$InjectAdapter() {
        // The provide key and the members-prefixed key both name this activity; the false flag
        // marks the binding as not a singleton, so each get() builds a new activity.
        super("com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity", "members/com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity", false, PurpleKioskActivity.class);
    }

    /**
     * Corresponds to @Inject fields
     * [com.raltalor.purple.android.kiosk.KioskContext,
     * com.raltalor.purple.android.app.ActionUrlManager,
     * com.raltalor.purple.android.app.SharingService,
     * com.raltalor.purple.android.app.ContentAccessCheckDelegate]
     */
    @Override public void attach(Linker linker) {
        kioskContextBinding = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", PurpleKioskActivity.class, getClass().getClassLoader());
        actionUrlManagerBinding = (Binding<ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", PurpleKioskActivity.class, getClass().getClassLoader());
        sharingServiceBinding = (Binding<SharingService>) linker.requestBinding("com.raltalor.purple.android.app.SharingService", PurpleKioskActivity.class, getClass().getClassLoader());
        contentAccessCheckDelegateBinding = (Binding<ContentAccessCheckDelegate>) linker.requestBinding("com.raltalor.purple.android.app.ContentAccessCheckDelegate", PurpleKioskActivity.class, getClass().getClassLoader());
        // The members/ key requests a binding that only injects fields into an existing object;
        // injectMembers uses it on the same activity instead of creating a superclass instance.
        appMenuBaseActivityBinding = (Binding<PurpleAppMenuBaseActivity>) linker.requestBinding("members/com.raltalor.purple.android.app.purple.PurpleAppMenuBaseActivity", PurpleKioskActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Repeats the @Inject fields
     * [com.raltalor.purple.android.kiosk.KioskContext,
     * com.raltalor.purple.android.app.ActionUrlManager,
     * com.raltalor.purple.android.app.SharingService,
     * com.raltalor.purple.android.app.ContentAccessCheckDelegate]
     */
    @Override public void getDependencies(Set<Binding<?>> deps, Set<Binding<?>> injectMembersBindings) {
        // All five go into injectMembersBindings and none into deps, because get() uses a
        // no-argument constructor and every value arrives through fields.
        injectMembersBindings.add(kioskContextBinding);
        injectMembersBindings.add(actionUrlManagerBinding);
        injectMembersBindings.add(sharingServiceBinding);
        injectMembersBindings.add(contentAccessCheckDelegateBinding);
        injectMembersBindings.add(appMenuBaseActivityBinding);

    }

    @Override public PurpleKioskActivity get() {
        // Creates a fresh activity on each call and injects it before returning it.
        PurpleKioskActivity result = new PurpleKioskActivity();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(PurpleKioskActivity object) {
        // The field bindings are set only by attach, so this must not run before linking.
        object.kioskContext = kioskContextBinding.get();
        object.actionUrlManager = actionUrlManagerBinding.get();
        object.sharingService = sharingServiceBinding.get();
        object.contentAccessCheckDelegate = contentAccessCheckDelegateBinding.get();
        // The superclass's own injected members are filled last, through its members binding.
        appMenuBaseActivityBinding.injectMembers(object);
    }

}
