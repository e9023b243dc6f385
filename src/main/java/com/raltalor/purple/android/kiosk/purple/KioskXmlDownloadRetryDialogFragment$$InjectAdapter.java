/*
 * Lets the Dagger object graph create and fill KioskXmlDownloadRetryDialogFragment instances.
 * attach looks up the PurpleKioskManager binding and the members binding of
 * PurpleBaseDialogFragment, and getDependencies reports both. get and injectMembers both go
 * through injectFields, which needs attach to have run first.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class KioskXmlDownloadRetryDialogFragment$$InjectAdapter extends Binding
    {
                private Binding<PurpleKioskManager> kioskManagerBinding;
        private Binding<PurpleBaseDialogFragment> baseFragmentBinding;

            @Override
    public Object get() {
      return newFragment();
    }

    @Override
    public void injectMembers(Object o) {
      injectFields((KioskXmlDownloadRetryDialogFragment) o);
    }
    
            
    public KioskXmlDownloadRetryDialogFragment$$InjectAdapter() {
      // false marks the binding as not singleton, so every get returns a new dialog fragment.
      super(
    "com.raltalor.purple.android.kiosk.purple.KioskXmlDownloadRetryDialogFragment",
    "members/com.raltalor.purple.android.kiosk.purple.KioskXmlDownloadRetryDialogFragment",
    false,
    KioskXmlDownloadRetryDialogFragment.class);
    }

        @Override
    public void attach(Linker linker) {
                                  kioskManagerBinding = (Binding<PurpleKioskManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskXmlDownloadRetryDialogFragment.class, getClass().getClassLoader());
                  // The members/ key names the binding that fills the fields
                  // PurpleBaseDialogFragment declares.
                  baseFragmentBinding = (Binding<PurpleBaseDialogFragment>)linker.requestBinding("members/com.raltalor.purple.android.commons.PurpleBaseDialogFragment", KioskXmlDownloadRetryDialogFragment.class, getClass().getClassLoader(), false, true);
                                   }

    @Override
    public void getDependencies(Set injectTypes, Set dependencies) {
                                  dependencies.add(kioskManagerBinding);
                  dependencies.add(baseFragmentBinding);
                     }

    public KioskXmlDownloadRetryDialogFragment newFragment() {
      KioskXmlDownloadRetryDialogFragment result = new KioskXmlDownloadRetryDialogFragment();
      injectFields(result);
      return result;
    }

        public void injectFields(KioskXmlDownloadRetryDialogFragment object) {
                                  object.kioskManager = kioskManagerBinding.get();
              // The manager field is set before the base class's members are injected into the
              // same object.
              baseFragmentBinding.injectMembers(object);
                              }
  }
