package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.commons.mvp.Presenter;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The entitlement login form embedded in another screen, such as the payment options.
 */
public class EmbeddedEntitlementFragment extends BaseEntitlementFragment {

  @Inject
  Provider<EmbeddedEntitlementPresenter> presenterProvider;

  public static EmbeddedEntitlementFragment newInstance() {
    return new EmbeddedEntitlementFragment();
  }

  @NonNull
  @Override
  public Presenter onCreatePresenter() {
    return this.presenterProvider.get();
  }

  /**
   * The hosting screen configures the action bar.
   */
  @Nullable
  @Override
  public FragmentBackStackListener.ActionBarConfig getConfig() {
    return null;
  }
}
