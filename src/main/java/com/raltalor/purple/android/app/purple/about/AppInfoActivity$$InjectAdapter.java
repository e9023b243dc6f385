package com.raltalor.purple.android.app.purple.about;

import com.raltalor.purple.android.app.purple.PurpleBaseActivity;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.PresenterManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for class fields and a {@link dagger.MembersInjector} for an
 * application's {@code entry points}.
 */
public final class AppInfoActivity$$InjectAdapter extends Binding<AppInfoActivity> {


  /**
   * Set in attach. Must be linked before get or injectMembers is called, or these are null.
   */
  private Binding<PresenterManager> app_pmanager_binding;

  private Binding<KioskContext> context_binding;

  private Binding<PurpleBaseActivity> supertype;

  /**
   * Creates a new binding to {@code entry points}.
  */
  public AppInfoActivity$$InjectAdapter() {
      // Arguments are the provide key, the members-injection key and the not-singleton flag. The
      // class is passed as the object requiring the binding.
      super("com.raltalor.purple.android.app.purple.about.AppInfoActivity", "members/com.raltalor.purple.android.app.purple.about.AppInfoActivity", false, AppInfoActivity.class);
  }
  
  /**
   * Links each injected field to its fully qualified name, and links to the
   * linked bindings for dependency injection.
  *
   * @param linker the linker used to lookup dependencies
  */
  @Override
  public void attach(Linker linker) {
      app_pmanager_binding = (Binding<PresenterManager>)linker.requestBinding("com.raltalor.purple.android.presenter.PresenterManager", AppInfoActivity.class, getClass().getClassLoader());
      context_binding = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", AppInfoActivity.class, getClass().getClassLoader());
      // The supertype is requested by its members key. With mustHaveInjections false,
      // PurpleBaseActivity may have no injected fields of its own without failing. With library
      // true, an unused binding is not reported.
      supertype = (Binding<PurpleBaseActivity>)linker.requestBinding("members/com.raltalor.purple.android.app.purple.PurpleBaseActivity", AppInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds all injected fields and their inherited fields to the injected fields
   * set.
   *
   * @param getBindings a set of bindings needed to provide an instance.
   * @param injectMembersBindings a set of bindings for injected fields and the
   *     supertype.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(app_pmanager_binding);
    injectMembersBindings.add(context_binding);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AppInfoActivity get() {
    AppInfoActivity result = new AppInfoActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Transparently injects all injected and inherited class fields.
  *
   * @param object the instance to inject into.
  */
  @Override
  public void injectMembers(AppInfoActivity object) {
      // Fields declared in AppInfoActivity are assigned first. The supertype binding then fills
      // the inherited fields.
      object.presenterManager = app_pmanager_binding.get();
      object.kioskContext = context_binding.get();
      supertype.injectMembers(object);
  }

}
