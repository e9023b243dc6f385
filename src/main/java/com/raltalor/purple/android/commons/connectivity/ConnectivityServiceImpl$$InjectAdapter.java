package com.raltalor.purple.android.commons.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Linker;
import dagger.internal.b;

import java.util.Set;

/**
 * A binding with constructor injection.
 *
 * @generated
 *
 * @see ConnectivityServiceImpl
 */
public final class ConnectivityServiceImpl$$InjectAdapter extends b {
  private b<Context> contextBinding;
  private b<ConnectivityManager> connectivityManagerBinding;

  public ConnectivityServiceImpl$$InjectAdapter() {
    super("com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl", "members/com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl", false, ConnectivityServiceImpl.class);
  }

  @Override
  public void a(Linker linker) {
    contextBinding = (b<Context>) linker.a("android.content.Context", ConnectivityServiceImpl.class, getClass().getClassLoader());
    connectivityManagerBinding = (b<ConnectivityManager>) linker.a("android.net.ConnectivityManager", ConnectivityServiceImpl.class, getClass().getClassLoader());
  }

  @Override
  public void a(Set bindings, Set injectBindings) {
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
