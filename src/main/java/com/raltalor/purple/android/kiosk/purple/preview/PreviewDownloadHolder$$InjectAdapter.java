/*
 * Dagger members-injection binding for PreviewDownloadHolder. attach asks the linker for bindings
 * to IssueContentManager, to ConnectivityService and to the superclass's members. getDependencies
 * reports all three as members-injection dependencies. injectMembers assigns both fields, then
 * lets the superclass binding inject its own members. attach must run before injectMembers,
 * because the bindings are null until then. The provide key is null, so this binding never
 * constructs holders; it only fills in ones created elsewhere.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.kiosk.IssueContentManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of {@link PreviewDownloadHolder}.
 */
public final class PreviewDownloadHolder$$InjectAdapter extends Binding<PreviewDownloadHolder> {
  private Binding<IssueContentManager> contentManagerBinding;
  private Binding<ConnectivityService> connectivityServiceBinding;
  private Binding<IssuePreviewListBaseHolder> superBinding;

  public PreviewDownloadHolder$$InjectAdapter() {
    super(null, "members/com.raltalor.purple.android.kiosk.purple.preview.PreviewDownloadHolder", false, com.raltalor.purple.android.kiosk.purple.preview.PreviewDownloadHolder.class);
  }
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    contentManagerBinding = (Binding<IssueContentManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", PreviewDownloadHolder.class, getClass().getClassLoader());
    connectivityServiceBinding = (Binding<ConnectivityService>)linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", PreviewDownloadHolder.class, getClass().getClassLoader());
    // The trailing false and true arguments ask for the superclass binding without requiring it to
    // have injections of its own.
    superBinding = (Binding<IssuePreviewListBaseHolder>)linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.preview.IssuePreviewListBaseHolder", PreviewDownloadHolder.class, getClass().getClassLoader(), false, true);
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contentManagerBinding);
    injectMembersBindings.add(connectivityServiceBinding);
    injectMembersBindings.add(superBinding);
  }
  @Override
  public void injectMembers(PreviewDownloadHolder object) {
    // The fields are package-private so this adapter can assign them directly.
    object.contentManager = contentManagerBinding.get();
    object.connectivityService = connectivityServiceBinding.get();
    superBinding.injectMembers(object);
  }
}
