/*
 * Creates KioskPromoFragment instances and fills their injected fields from Dagger 1's runtime
 * object graph. attach asks the linker for one binding per injected field, plus a members-only
 * binding for PurpleKioskBaseFragment. getDependencies reports all of them so the linker can
 * resolve them before use. get builds a fragment with the no-argument constructor and hands it to
 * injectMembers. injectMembers assigns each field from its binding and then lets the supertype
 * binding fill the base class's fields. attach must have run before get or injectMembers, because
 * until then every binding field is null.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;
import com.raltalor.purple.storytellingengine.android.provider.ContentProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<KioskPromoFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the constructor of {@code KioskPromoFragment}
 * <li>Injecting fields annotated with {@code @Inject} of {@code KioskPromoFragment}
 * <li>Injecting the supertype's fields annotated with {@code @Inject} of {@code KioskPromoFragment}
 * <li>Providing the implementation of {@code KioskPromoFragment}.
 * </ul>
 */
public final class KioskPromoFragment$$InjectAdapter extends Binding<KioskPromoFragment> {
  private Binding<PurpleKioskManager> kioskManager;
  private Binding<KioskConfigurationManager> kioskConfigurationManager;
  private Binding<IssueContentManager> issueContentManager;
  private Binding<ConnectivityService> connectivityService;
  private Binding<KioskContext> kioskContext;
  private Binding<StorytellingFragmentFactory> storytellingFragmentFactory;
  private Binding<ContentManager> contentManager;
  private Binding<ActionUrlManager> actionUrlManager;
  private Binding<ContentProvider> contentProvider;
  /**
   * Keyed with the "members/" prefix, so it only injects the fields declared in
   * PurpleKioskBaseFragment and is never used to construct an object.
   */
  private Binding<PurpleKioskBaseFragment> supertype;

  /**
   * The first key is the provide key used when something asks for a KioskPromoFragment; the second
   * is the members-injection key. NOT_SINGLETON makes every get call build a fresh fragment.
   */
  public KioskPromoFragment$$InjectAdapter() {
    super("com.raltalor.purple.android.kiosk.purple.KioskPromoFragment", "members/com.raltalor.purple.android.kiosk.purple.KioskPromoFragment", NOT_SINGLETON, KioskPromoFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each request passes KioskPromoFragment as the requiring class for linker error reporting. It
    // uses this adapter's class loader to find the dependency's binding.
    kioskManager = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskPromoFragment.class, getClass().getClassLoader());
    kioskConfigurationManager = (Binding<KioskConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", KioskPromoFragment.class, getClass().getClassLoader());
    issueContentManager = (Binding<IssueContentManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", KioskPromoFragment.class, getClass().getClassLoader());
    connectivityService = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", KioskPromoFragment.class, getClass().getClassLoader());
    kioskContext = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskPromoFragment.class, getClass().getClassLoader());
    storytellingFragmentFactory = (Binding<StorytellingFragmentFactory>) linker.requestBinding("com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory", KioskPromoFragment.class, getClass().getClassLoader());
    contentManager = (Binding<ContentManager>) linker.requestBinding("com.raltalor.purple.android.content.ContentManager", KioskPromoFragment.class, getClass().getClassLoader());
    actionUrlManager = (Binding<ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", KioskPromoFragment.class, getClass().getClassLoader());
    contentProvider = (Binding<ContentProvider>) linker.requestBinding("com.raltalor.purple.storytellingengine.android.provider.ContentProvider", KioskPromoFragment.class, getClass().getClassLoader());
    // Unlike the other requests, this uses the five-argument form with explicit flags, because it
    // asks for members injection of the base class rather than a constructible binding.
    supertype = (Binding<PurpleKioskBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment", KioskPromoFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All ten bindings go into injectMembersBindings and none into getBindings, since every
   * dependency here is field-injected; the fragment's constructor takes no arguments.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(kioskManager);
    injectMembersBindings.add(kioskConfigurationManager);
    injectMembersBindings.add(issueContentManager);
    injectMembersBindings.add(connectivityService);
    injectMembersBindings.add(kioskContext);
    injectMembersBindings.add(storytellingFragmentFactory);
    injectMembersBindings.add(contentManager);
    injectMembersBindings.add(actionUrlManager);
    injectMembersBindings.add(contentProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public KioskPromoFragment get() {
    KioskPromoFragment result = new KioskPromoFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Each field takes the value its binding's get returns at this moment. The supertype's fields
   * are filled last, after all of KioskPromoFragment's own fields.
   */
  @Override
  public void injectMembers(KioskPromoFragment object) {
    object.kioskManager = kioskManager.get();
    object.kioskConfigurationManager = kioskConfigurationManager.get();
    object.issueContentManager = issueContentManager.get();
    object.connectivityService = connectivityService.get();
    object.kioskContext = kioskContext.get();
    object.storytellingFragmentFactory = storytellingFragmentFactory.get();
    object.contentManager = contentManager.get();
    object.actionUrlManager = actionUrlManager.get();
    object.contentProvider = contentProvider.get();
    supertype.injectMembers(object);
  }

}
