/*
 * Lets the Dagger object graph create and fill KioskPurchaseIssueFragment instances. The
 * constructor registers the fragment's provider and members keys. attach looks up one binding per
 * injected field plus the members binding of PurpleKioskBaseFragment, and getDependencies reports
 * those same four bindings. get builds a new fragment and injectMembers fills an existing one,
 * both through injectFields, so attach must have run first or every binding field is still null.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.database.KioskRepository;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class KioskPurchaseIssueFragment$$InjectAdapter extends Binding
    {
                private Binding<PurpleKioskManager> kioskManagerBinding;
        private Binding<KioskRepository> kioskRepositoryBinding;
        private Binding<KioskContext> kioskContextBinding;
        private Binding<PurpleKioskBaseFragment> superMembersBinding;

            @Override
    public Object get() {
      return newFragment();
    }

    @Override
    public void injectMembers(Object o) {
      injectFields((KioskPurchaseIssueFragment) o);
    }
    
            
    public KioskPurchaseIssueFragment$$InjectAdapter() {
      // The false argument marks the binding as not singleton, so each get call yields a new
      // fragment.
      super(
    "com.raltalor.purple.android.kiosk.purple.KioskPurchaseIssueFragment",
    "members/com.raltalor.purple.android.kiosk.purple.KioskPurchaseIssueFragment",
    false,
    KioskPurchaseIssueFragment.class);
    }

        @Override
    public void attach(Linker linker) {
                                  kioskManagerBinding = (Binding<PurpleKioskManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskPurchaseIssueFragment.class, getClass().getClassLoader());
                          kioskRepositoryBinding = (Binding<KioskRepository>)linker.requestBinding("com.raltalor.purple.android.kiosk.database.KioskRepository", KioskPurchaseIssueFragment.class, getClass().getClassLoader());
                          kioskContextBinding = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskPurchaseIssueFragment.class, getClass().getClassLoader());
              // The members/ key asks for the binding that injects the fields
              // PurpleKioskBaseFragment declares, so the base class is filled on the same object.
              superMembersBinding = (Binding<PurpleKioskBaseFragment>)linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment", KioskPurchaseIssueFragment.class, getClass().getClassLoader(), false, true);
                                   }

    @Override
    public void getDependencies(Set injectTypes, Set dependencies) {
                                  // Every binding requested in attach is listed here so the linker
                                  // can check the whole graph before use.
                                  dependencies.add(kioskManagerBinding);
                              dependencies.add(kioskRepositoryBinding);
                              dependencies.add(kioskContextBinding);
                  dependencies.add(superMembersBinding);
                     }

    public KioskPurchaseIssueFragment newFragment() {
      KioskPurchaseIssueFragment result = new KioskPurchaseIssueFragment();
      injectFields(result);
      return result;
    }

        public void injectFields(KioskPurchaseIssueFragment object) {
                                  object.kioskManager = kioskManagerBinding.get();
                          object.kioskRepository = kioskRepositoryBinding.get();
                          object.kioskContext = kioskContextBinding.get();
              // Subclass fields are set first, then the base class's members binding injects the
              // inherited fields into the same instance.
              superMembersBinding.injectMembers(object);
                              }
  }
