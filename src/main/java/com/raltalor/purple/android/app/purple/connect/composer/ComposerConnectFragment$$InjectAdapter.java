/*
 * Supplies and injects ComposerConnectFragment for the Dagger graph: attach looks up one binding
 * per dependency, getDependencies reports them, and injectMembers copies each bound value into the
 * fragment's fields before handing the fragment to the binding of its base class. attach must run
 * before get or injectMembers, since the binding fields stay null until then.
 */
package com.raltalor.purple.android.app.purple.connect.composer;

import android.content.Context;

import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.commons.ConnectivityService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import org.simpleframework.xml.Serializer;

/**
 * A class responsible for injecting the ComposerConnectFragment, this is generated at compile time.
 */
public final class ComposerConnectFragment$$InjectAdapter extends Binding<ComposerConnectFragment> {

  /**
   * Each binding field is set in attach and read in injectMembers.
   */
  private Binding<Context> contextBinding;

  private Binding<Serializer> serializerBinding;

  private Binding<ConnectivityService> connectivityBinding;

  private Binding<AppConfigurationManager> configBinding;

  private Binding<MetadataManager> metadataBinding;

  private Binding<ComposerConnectBaseFragment> baseBinding;

  public ComposerConnectFragment$$InjectAdapter() {
    // The two keys are the provide key and the members key; false marks the binding as not a
    // singleton, so each get builds a new fragment.
    super("com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectFragment",
        "members/com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectFragment",
        false, ComposerConnectFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their
   * dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The key carries the qualifier annotation in front of the type, matching the @ForApplication
    // field, so a plain Context binding would not satisfy it.
    contextBinding = (Binding<Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.Context", ComposerConnectFragment.class, getClass().getClassLoader());
    serializerBinding = (Binding<Serializer>) linker.requestBinding("@com.raltalor.purple.android.commons.Kiosk()/org.simpleframework.xml.Serializer", ComposerConnectFragment.class, getClass().getClassLoader());
    connectivityBinding = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", ComposerConnectFragment.class, getClass().getClassLoader());
    configBinding = (Binding<AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", ComposerConnectFragment.class, getClass().getClassLoader());
    metadataBinding = (Binding<MetadataManager>) linker.requestBinding("com.raltalor.purple.android.app.metadata.MetadataManager", ComposerConnectFragment.class, getClass().getClassLoader());
    // The members/ key asks for the base class's member injector rather than a provider; the last
    // two arguments mark it as not requiring injectable members and as a library binding.
    baseBinding = (Binding<ComposerConnectBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectBaseFragment", ComposerConnectFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings are reported as members-injection dependencies and none as get
    // dependencies, because the fragment is built with its no-argument constructor.
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(serializerBinding);
    injectMembersBindings.add(connectivityBinding);
    injectMembersBindings.add(configBinding);
    injectMembersBindings.add(metadataBinding);
    injectMembersBindings.add(baseBinding);
  }

  @Override public ComposerConnectFragment get() {
    ComposerConnectFragment result = new ComposerConnectFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ComposerConnectFragment object) {
    object.applicationContext = contextBinding.get();
    object.serializer = serializerBinding.get();
    object.connectivityService = connectivityBinding.get();
    object.appConfigurationManager = configBinding.get();
    object.metadataManager = metadataBinding.get();
    // Base-class fields are filled last, after this class's own fields.
    baseBinding.injectMembers(object);
  }

}
