package com.raltalor.purple.android.commons.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Linker;
import dagger.internal.Binding;

import java.util.Set;

/**
 * A binding with constructor injection.
 *
 * @generated
 *
 * @see ConnectivityServiceImpl
 */
public final class ConnectivityServiceImpl$$InjectAdapter extends Binding {
  private Binding<Context> contextBinding;
  private Binding<ConnectivityManager> connectivityManagerBinding;

  public ConnectivityServiceImpl$$InjectAdapter() {
    super("com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl", "members/com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl", false, ConnectivityServiceImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ConnectivityServiceImpl.class, getClass().getClassLoader());
    connectivityManagerBinding = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", ConnectivityServiceImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set bindings, Set injectBindings) {
    bindings.add(contextBinding);
    bindings.add(connectivityManagerBinding);
  }

  @Override
  public Object get() {
    return create();
  }

  public ConnectivityServiceImpl create() {
    return new ConnectivityServiceImpl(contextBinding.get(), connectivityManagerBinding.get());
  }
}
