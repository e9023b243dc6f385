/*
 * Shows a kiosk shelf as a grid of issues, with a publication spinner in the toolbar, a promo
 * header that follows scrolling, and pull-to-refresh. A Shelf arrives through the KioskManager
 * listener and goes to loadKiosk, which sorts its publications off the main thread. showKiosk then
 * stores the list, binds or removes the promo and works out the spinner position. Spinner
 * selections go through onItemSelected to applyPublications, which either builds the "My Issues"
 * list in loadMyIssues or hands the chosen publications to updateIssues. Listeners are registered
 * in onStart and removed in onStop, the action-URL handler is active from onResume to onPause, and
 * Rx subscriptions are cleared in onDestroyView. Deferred work (pendingIntent, kioskPending, the
 * fragment arguments) is consumed in onResume.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ActivityNavigator;
import com.raltalor.purple.android.app.FragmentBackStackListener.ActionBarConfig;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.IssueState;
import com.raltalor.purple.android.kiosk.KioskActivity;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPage;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.navigation.ActionContext;
import com.raltalor.purple.android.kiosk.purple.navigation.PurpleAction;
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseSuccessEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.analytics.events.PublicationOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.tracking.view.MyIssuesEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.tracking.view.PublicationAllEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.tracking.view.PublicationEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class KioskFragment extends PurpleKioskBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
    AdapterView.OnItemSelectedListener, ActionUrlHandler, NetworkListener, KioskManager.Listener,
    KioskPromoFragment.PromoCallbacks, ActionContext {

  static final Logger LOG = LoggerFactory.getLogger(KioskFragment.class);

  /**
   * Keys for the instance-state Bundle written in onSaveInstanceState and read back in
   * onActivityCreated.
   */
  private static final String STATE_CURRENT_PUBLICATION_INDEX = "currentPublicationIndex";

  private static final String STATE_LAST_KIOSK_CHANGED = "lastKioskChanged";

  private static final String STATE_CURRENT_PUBLICATION_ID = "currentPublicationId";

  private static final String STATE_SHOW_MY_ISSUES = "showMyIssues";

  /**
   * Delegates with a null action, so the fragment still gets an arguments Bundle, only an empty
   * one; handleArguments reads getArguments() without a null check, so instances should come from
   * these factories.
   */
  public static KioskFragment newInstance() {
    return newInstanceWithAction(null);
  }

  /**
   * handleArguments reads the id once, moves it into requestedPublicationId and removes it from
   * the Bundle, so a later resume does not apply it again.
   */
  public static KioskFragment newInstanceForPublication(String publicationId) {
    KioskFragment fragment = new KioskFragment();
    Bundle args = new Bundle();
    args.putString("ARG_PUBLICATION_ID", publicationId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The action is stored only when non-null; handleArguments performs it on the next resume or
   * onReady and removes it first, so it runs once.
   */
  public static KioskFragment newInstanceWithAction(@Nullable final PurpleAction action) {
    KioskFragment fragment = new KioskFragment();
    Bundle args = new Bundle();
    if (action != null) {
      args.putParcelable("ARG_NAVIGATION_ACTION", action);
    }
    fragment.setArguments(args);
    return fragment;
  }

  @Inject
  ConnectivityService connectivityService;

  @Inject
  PurpleKioskManager kioskManager;

  @Inject
  IssueContentManager issueContentManager;

  @Inject
  KioskConfigurationManager configurationManager;

  @Inject
  KioskContext kioskContext;

  @Inject
  KioskPurchasesManager purchasesManager;

  @Inject
  KioskFragmentFactory fragmentFactory;

  @Inject
  PersistentDataService persistentDataService;

  @Inject
  ActionUrlManager actionUrlManager;

  /**
   * Created once per fragment and added to purchasesManager only between onStart and onStop.
   */
  private final PurchaseListener purchaseListener = new PurchaseListener(this);

  private KioskIssuesRecyclerView issuesRecyclerView;

  private SwipeRefreshLayout refreshLayout;

  private Spinner publicationSpinner;

  private PublicationSpinnerAdapter publicationSpinnerAdapter;

  private KioskIssueAdapter issueAdapter;

  private View noIssuesContainer;

  private View noIssuesText;

  /**
   * True while the My Issues entry is active; applyPublications resets it, and it is saved across
   * recreation.
   */
  private boolean showMyIssues;

  /**
   * Id of the single publication being shown, or null when all publications or My Issues are
   * shown; selectPublication and trackScreen branch on it.
   */
  private String currentPublicationId;

  /**
   * These three flags are read from KioskConfigurationManager in onCreate: this one follows the My
   * Issues tab setting, the next the All Issues tab, the last the publication tabs. Together they
   * fix the spinner header positions computed by getMyIssuesIndex and getPublicationOffset.
   */
  private boolean showPublicationSpinner;

  private boolean showAllPublications;

  private boolean showPublicationFilter;

  /**
   * Collects the subscriptions from loadKiosk and loadMyIssues; clearing them in onDestroyView
   * stops results arriving once the views are gone.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  private ScrollListener scrollListener;

  /**
   * Copy of the current shelf's sorted publications, made in showKiosk; null until the first shelf
   * has loaded.
   */
  private List<Publication2> publications;

  /**
   * Set when a shelf with promo content is shown before the fragment has started; onResume then
   * binds the promo without animation and clears the flag.
   */
  private boolean kioskPending;

  /**
   * Grid span count, worked out once in onCreate and never below 1.
   */
  private int columnCount;

  /**
   * Shelf last loaded successfully; it is assigned only once its publications have been sorted,
   * just before showKiosk runs.
   */
  @Nullable
  private Shelf kiosk;

  /**
   * Result Intent from request code 10, kept until onResume acts on it.
   */
  @Nullable
  private Intent pendingIntent;

  /**
   * kioskManager.getLastUpdated() value of the shelf being shown; onKioskChanged compares against
   * it to tell a new shelf from a repeat.
   */
  private long lastKioskChanged;

  private final EventSubscriber eventSubscriber = new EventSubscriber(this);

  private View promoContainer;

  private ObjectAnimator promoAnimator;

  /**
   * Publication id from the arguments, moved into currentPublicationId by the next
   * selectPublication call.
   */
  private String requestedPublicationId;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    showPublicationSpinner = configurationManager.isMyIssuesTabEnabled();
    showAllPublications = configurationManager.isAllIssuesTabEnabled();
    showPublicationFilter = configurationManager.isPublicationTabsEnabled();
    scrollListener = new ScrollListener(this);
    final Resources resources = getResources();
    final Configuration config = resources.getConfiguration();
    final float density = resources.getDisplayMetrics().density;
    // Both dimensions are divided by density to turn pixels into dp, so they can be compared with
    // screenWidthDp.
    final float cellWidth = resources.getDimension(R.dimen.list_item_kiosk_min_width) / density;
    final float horizontalPadding = resources.getDimension(R.dimen.list_item_kiosk_side_padding) * 2 / density;
    final int screenWidth = config.screenWidthDp;
    // Example: screenWidthDp 600, side padding 16 dp giving 32 dp, cell 160 dp: (int)(600 - 32) =
    // 568, 568 / 160 = 3.55, floor gives 3 columns; a very narrow screen still gets 1 because of
    // max.
    columnCount = (int) Math.max(1, Math.floor((int) (screenWidth - horizontalPadding) / cellWidth));
    publicationSpinnerAdapter = new PublicationSpinnerAdapter(this, showPublicationSpinner, showAllPublications, showPublicationFilter);
    // The adapter starts empty and gets the same span count as the GridLayoutManager built in
    // onViewCreated, so its span-size lookup agrees with the grid.
    issueAdapter = new KioskIssueAdapter(this, KioskFragmentResultListener.create(this), Collections.<Publication2>emptyList());
    issueAdapter.setSpanCount(columnCount);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // Inflated without a parent because it is not part of the fragment layout; onCreateOptionsMenu
    // installs it as a toolbar action view.
    publicationSpinner = (Spinner) inflater.inflate(R.layout.spinner_publications, null);
    return inflater.inflate(R.layout.fragment_kiosk_publication_issues, container, false);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    publicationSpinner.setAdapter(publicationSpinnerAdapter);
    // Applies the position the adapter holds; onStop writes the spinner's position back into the
    // adapter, so a view recreated from the back stack reopens on it.
    publicationSpinner.setSelection(publicationSpinnerAdapter.getSelectedPosition());
    publicationSpinner.setOnItemSelectedListener(this);
    noIssuesContainer = ViewUtils.findView(view, R.id.container_no_issues);
    issuesRecyclerView = (KioskIssuesRecyclerView) ViewUtils.findView(view, R.id.grid_issues);
    issuesRecyclerView.setHasFixedSize(true);
    final GridLayoutManager manager = new GridLayoutManager(getContext(), columnCount);
    // The lookup comes from the adapter, which lets its rows take different span widths within
    // columnCount.
    manager.setSpanSizeLookup(issueAdapter.getSpanSizeLookup());
    issuesRecyclerView.setLayoutManager(manager);
    issuesRecyclerView.setAdapter(issueAdapter);
    issuesRecyclerView.addOnScrollListener(scrollListener);
    issuesRecyclerView.requestLayout();
    noIssuesText = ViewUtils.findView(view, R.id.txt_no_issues);
    refreshLayout = (SwipeRefreshLayout) ViewUtils.findView(view, R.id.swipeRefreshLayout);
    final float density = getResources().getDisplayMetrics().density;
    // 200 dp converted to pixels, for example 400 px at density 2.
    final int distance = (int) (200 * density);
    refreshLayout.setDistanceToTriggerSync(distance);
    refreshLayout.setColorSchemeResources(R.color.kiosk_progress_color);
    refreshLayout.setOnRefreshListener(this);
    promoContainer = ViewUtils.findView(view, R.id.container_promo);
    // One animator is reused for all promo moves, with only an end value set here; animatePromo
    // supplies start and end before each run, and the null interpolator makes the motion linear.
    promoAnimator = ObjectAnimator.ofFloat(promoContainer, View.TRANSLATION_Y, 0);
    promoAnimator.setInterpolator(null);
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs only on recreation. The shelf is not reloaded here; the restored lastKioskChanged later
    // decides whether onKioskChanged forces a new selection.
    if (savedInstanceState != null) {
      final int publicationIndex = savedInstanceState.getInt(STATE_CURRENT_PUBLICATION_INDEX, 0);
      currentPublicationId = savedInstanceState.getString(STATE_CURRENT_PUBLICATION_ID);
      showMyIssues = savedInstanceState.getBoolean(STATE_SHOW_MY_ISSUES);
      lastKioskChanged = savedInstanceState.getLong(STATE_LAST_KIOSK_CHANGED);
      publicationSpinnerAdapter.setSelectedPosition(publicationIndex);
    }
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.kiosk_publicaitons_menu, menu);
    final MenuItem publicationAction = menu.findItem(R.id.action_spinner_publications);
    // Puts the spinner inflated in onCreateView into the toolbar as this item's action view.
    publicationAction.setActionView(publicationSpinner);
  }

  @Override
  public void onPrepareOptionsMenu(final Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Hides the spinner only when neither the My Issues header nor publication filtering is
    // enabled and the adapter has entries; showKiosk invalidates the menu, so this check runs
    // again after each shelf.
    if (!showPublicationSpinner && !showPublicationFilter && publicationSpinnerAdapter.getCount() > 0) {
      publicationSpinner.setVisibility(View.GONE);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Each registration here has its matching removal in onStop.
    eventBus.register(eventSubscriber);
    purchasesManager.addListener(purchaseListener);
    connectivityService.addListener(this);
    kioskManager.addListener(this);
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
    case 10:
      // Only result codes 11 and 12 keep the Intent; it is acted on in onResume, once the fragment
      // is active again.
      if (resultCode == 11 || resultCode == 12) {
        pendingIntent = data;
      }
      break;
    default:
      break;
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    actionUrlManager.addActionUrlHandler(this);
    FragmentActivity activity = getActivity();
    if (activity instanceof ActivityNavigator) {
      ((ActivityNavigator) activity).getToolbar().setVisibility(View.VISIBLE);
    }
    if (pendingIntent != null) {
      if ("SHOW_PURCHASE_SCREEN".equals(pendingIntent.getAction())) {
        // The content id extra is used as the URL for fragmentFactory; the issue id builds the tag
        // that finds the thumbnail to animate as a shared element.
        String url = pendingIntent.getStringExtra("EXTRA_ISSUE_CONTENT_ID");
        String issueId = pendingIntent.getStringExtra("EXTRA_ISSUE_ID");
        List<View> sharedElements = new ArrayList<>();
        View container = getView();
        if (container != null) {
          View thumbView = container.findViewWithTag(getString(R.string.transition_name_issue_thumb_with_id, issueId));
          if (thumbView != null) {
            sharedElements.add(thumbView);
          }
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fragmentFactory.createFragmentForUrl(url, false);
        // The android.transition classes need API 21, so older devices get a plain replace with no
        // transitions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          fragment.setSharedElementEnterTransition(new TransitionSet().addTransition(new ChangeBounds())
              .addTransition(new ChangeTransform()).addTransition(new ChangeImageTransform()));
          fragment.setEnterTransition(new Fade());
          fragment.setAllowEnterTransitionOverlap(false);
          fragment.setAllowReturnTransitionOverlap(false);
          for (View view : sharedElements) {
            ft.addSharedElement(view, ViewCompat.getTransitionName(view));
          }
          setExitTransition(new Fade());
          setAllowEnterTransitionOverlap(false);
          setAllowReturnTransitionOverlap(false);
        }
        // Added to the back stack, so Back returns to this kiosk fragment.
        ft.addToBackStack(null);
        ft.replace(R.id.container_fragment, fragment);
        ft.commit();
      }
      else if ("OPEN_FRAGMENT".equals(pendingIntent.getAction())) {
        String fragmentClassName = pendingIntent.getStringExtra("EXTRA_TARGET_FRAGMENT_CLASSNAME");
        Bundle args = pendingIntent.getBundleExtra("EXTRA_TARGET_FRAGMENT_ARGS");
        // Builds the fragment by class name with its Bundle and lets kioskContext show it.
        Fragment fragment = Fragment.instantiate(getActivity(), fragmentClassName, args);
        kioskContext.openFragment(fragment);
      }
      // Cleared whatever its action, so each result is handled at most once.
      pendingIntent = null;
    }
    if (kioskPending) {
      // this.kiosk is non-null here, because kioskPending is only set in showKiosk after kiosk has
      // been assigned.
      bindPromo(this.kiosk.getPromoContent(), false);
      kioskPending = false;
    }
    AppMenuManager appMenuManager = kioskContext.getAppMenuManager();
    if (appMenuManager != null) {
      // Marks the kiosk entry as selected in the app menu, when a menu manager exists.
      appMenuManager.selectItem("purple://kiosk/open");
    }
    // Called on every resume, but each argument is removed once handled, so it takes effect only
    // once.
    handleArguments();
  }

  @Override
  public void onPause() {
    // The handler is registered only while resumed, so action URLs reach this fragment only while
    // it is in the foreground.
    actionUrlManager.removeActionUrlHandler(this);
    super.onPause();
  }

  @Override
  public void onStop() {
    kioskManager.removeListener(this);
    eventBus.unregister(eventSubscriber);
    if (publicationSpinner != null) {
      // Saves the spinner's position in the adapter, which outlives the view, so onViewCreated can
      // restore it.
      publicationSpinnerAdapter.setSelectedPosition(publicationSpinner.getSelectedItemPosition());
    }
    purchasesManager.removeListener(purchaseListener);
    connectivityService.removeListener(this);
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    // CompositeSubscription.clear unsubscribes everything but leaves the composite usable, so a
    // view recreated from the back stack can add new loads to it.
    subscriptions.clear();
    super.onDestroyView();
  }

  @Override
  protected void onSaveState(final Bundle outState) {
  }

  /**
   * Drops view references and detaches the adapter and listeners; issueAdapter and
   * publicationSpinnerAdapter stay in fields and are reattached in the next onViewCreated.
   */
  @Override
  protected void onViewDestroy() {
    if (issuesRecyclerView != null) {
      issuesRecyclerView.setAdapter(null);
      issuesRecyclerView = null;
    }
    if (refreshLayout != null) {
      refreshLayout.setOnRefreshListener(null);
      refreshLayout = null;
    }
    if (publicationSpinner != null) {
      publicationSpinner.setOnItemSelectedListener(null);
      publicationSpinner = null;
    }
    promoContainer = null;
    promoAnimator = null;
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    if (publicationSpinnerAdapter != null) {
      outState.putInt(STATE_CURRENT_PUBLICATION_INDEX, publicationSpinnerAdapter.getSelectedPosition());
    }
    outState.putLong(STATE_LAST_KIOSK_CHANGED, lastKioskChanged);
    outState.putString(STATE_CURRENT_PUBLICATION_ID, currentPublicationId);
    outState.putBoolean(STATE_SHOW_MY_ISSUES, showMyIssues);
  }

  @Override
  public void setUserVisibleHint(final boolean isVisibleToUser) {
    // The old value is read before calling super, so tracking runs only when visibility actually
    // changes.
    final boolean oldValue = getUserVisibleHint();
    super.setUserVisibleHint(isVisibleToUser);
    if (oldValue != isVisibleToUser) {
      onUserVisibilityChanged(isVisibleToUser);
    }
  }

  @Nullable
  @Override
  public ActionBarConfig getConfig() {
    return new ActionBarConfig(true, false, false, null, true, true, true, true);
  }

  @Override
  public void onRefresh() {
    // A refresh is requested only when connected.
    if (connectivityService.isConnected()) {
      kioskManager.refresh();
    }
  }

  @Override
  public void onSyncStarted() {
    LOG.debug("onKioskSyncStarted");
    showLoading();
  }

  @Override
  public void onSyncFinished() {
    LOG.debug("onKioskSyncFinished");
    hideLoading();
  }

  @Override
  public void onError(KioskManager.ErrorType type, Exception e, Shelf shelf) {
    // Errors end loading the same way a finished sync does.
    onSyncFinished();
  }

  @Override
  public void onKioskUnavailable() {
    LOG.debug("onKioskLoading");
    showLoading();
  }

  @Override
  public void onKioskChanged(@Nonnull Shelf newKiosk) {
    LOG.debug("onKioskAvailable");
    // A different stamp means a new shelf: selection is forced and bindPromo always installs a new
    // promo fragment. The same stamp (for example after recreation, when it was restored) keeps
    // the selection and passes animate = true, so an existing promo fragment of the same version
    // is just made visible.
    final boolean kioskChanged = lastKioskChanged != kioskManager.getLastUpdated();
    loadKiosk(newKiosk, kioskChanged, !kioskChanged);
  }

  @Override
  public void onCategorySelectionNeeded() {
    LOG.debug("onKioskCategorySelectionNeeded");
  }

  /**
   * All three bus events reload My Issues; loadMyIssues does nothing unless My Issues is showing
   * and a shelf is loaded.
   */
  protected void onIssueDeletedEvent(IssueDeletedEvent event) {
    loadMyIssues();
  }

  protected void onPurchaseSucceededEvent(final PurchaseSuccessEvent event) {
    loadMyIssues();
  }

  protected void onDownloadSucceededEvent(final DownloadSuccessEvent event) {
    loadMyIssues();
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
    Shelf kiosk = this.kiosk;
    // Nothing can be applied before a shelf with publications has loaded, so the loading state is
    // just cleared.
    if (kiosk != null && !publications.isEmpty()) {
      final List<Publication2> fullList = this.publications;
      publicationSpinnerAdapter.setSelectedPosition(position);
      // With both header flags on, position 0 calls applyPublications with showMyIssues true,
      // position 1 (getMyIssuesIndex) lists every publication, and publications start at position
      // 2.
      final int allIssuesIndex = showPublicationSpinner ? 0 : -1;
      final int myIssuesIndex = getMyIssuesIndex();
      if (position == allIssuesIndex) {
        persistentDataService.remove("KioskLastSelectedPublication");
        applyPublications(fullList, true);
      }
      if (position == myIssuesIndex) {
        persistentDataService.remove("KioskLastSelectedPublication");
        applyPublications(fullList, false);
      }
      if (showPublicationFilter) {
        final int firstPublicationIndex = getPublicationOffset();
        if (position >= firstPublicationIndex) {
          // Position minus the offset is passed through MiscUtils.clamp with bounds 0 and size-1;
          // for example, with both flags on, position 3 selects list index 1.
          final int index = MiscUtils.clamp(0, fullList.size() - 1, position - firstPublicationIndex);
          final Publication2 publication = fullList.get(index);
          // The choice is stored persistently, and showKiosk restores it when the adapter has no
          // selection; choosing a header entry removes it.
          persistentDataService.putString("KioskLastSelectedPublication", publication.getId());
          applyPublications(Collections.singletonList(publication), false);
        }
      }
    }
    else {
      hideLoading();
    }
  }

  @Override
  public void onNothingSelected(final AdapterView<?> parent) {
    // ignored
  }

  @Override
  public void onPromoShown() {
    setPromoVisible(true);
  }

  @Override
  public void onPromoHidden() {
    setPromoVisible(false);
  }

  @Override
  public void onNetworkChanged(final NetworkType networkType) {
    // Pull-to-refresh is allowed only while the grid is scrolled to the top.
    refreshLayout.setEnabled(issuesRecyclerView.isAtTop());
  }

  @Override
  public void onNetworkLost() {
    // Going offline stops any running refresh and blocks new pulls.
    refreshLayout.setRefreshing(false);
    refreshLayout.setEnabled(false);
  }

  @Override
  public void startActivity2(final Intent intent) {
    startActivity(intent);
  }

  @Override
  public boolean handleActionUrl(final Uri actionUrl) {
    // Group 1 of the match is the publication id; for example, with 2 header entries, list index 0
    // maps to spinner position 2. Setting the spinner selection lets onItemSelected load that
    // publication.
    Matcher matcher = PATTERN_OPEN_PUBLICATION.matcher(actionUrl.toString());
    if (matcher.matches()) {
      final String publicationId = matcher.group(1);
      final int index = KioskPublicationUtils.indexOfPublication(publications, publicationId);
      if (index != -1) {
        int position = index + publicationSpinnerAdapter.getHeaderCount();
        publicationSpinnerAdapter.setSelectedPosition(position);
        publicationSpinner.setSelection(position);
        return true;
      }
    }
    return false;
  }

  @Override
  public void onReady() {
    // Processes any pending arguments as soon as the fragment reports it is ready, not only on
    // resume.
    handleArguments();
  }

  /**
   * Resets the current id and the My Issues flag first. An empty list only clears loading and
   * leaves the grid as it was. With exactly one publication its id becomes current, so trackScreen
   * reports that publication. Tracking runs on every call.
   */
  public void applyPublications(List<Publication2> publications, boolean showMyIssues) {
    final int publicationCount = publications.size();
    currentPublicationId = null;
    this.showMyIssues = false;
    if (publicationCount == 0) {
      hideLoading();
    }
    else if (showMyIssues) {
      this.showMyIssues = true;
      loadMyIssues();
    }
    else {
      setPublicationList(publications);
      if (publicationCount == 1) {
        currentPublicationId = publications.get(0).getId();
      }
    }
    trackScreen();
  }

  public int getPublicationCount() {
    return publications == null ? 0 : publications.size();
  }

  /**
   * Returns what KioskFragmentTitleMapper maps the publication at index to, or null when there is
   * no list, the index is not below the size, or the entry is null.
   */
  public String getPublicationIdAt(final int index) {
    if (this.publications != null && publications.size() > index) {
      final Publication2 publication = this.publications.get(index);
      if (publication != null) {
        return (String) KioskFragmentTitleMapper.getInstance().call(publication);
      }
    }
    return null;
  }

  protected int getMyIssuesIndex() {
    // Both flags on gives 1, only showAllPublications gives 0, and otherwise -1, which no spinner
    // position equals.
    return showPublicationSpinner && showAllPublications ? 1 : (showAllPublications ? 0 : -1);
  }

  protected int getPublicationOffset() {
    // Number of header entries before the first publication: 2 with both flags, 0 with neither, 1
    // with exactly one.
    return showPublicationSpinner && showAllPublications ? 2 : (!showPublicationSpinner && !showAllPublications ? 0 : 1);
  }

  protected void updateIssues(List<Publication2> publications, boolean isMyIssues) {
    issueAdapter.setIssues(publications, isMyIssues);
    // The no-issues views are shown only when the adapter ends up empty.
    int visibility = issueAdapter.isEmpty() ? View.VISIBLE : View.GONE;
    noIssuesContainer.setVisibility(visibility);
    noIssuesText.setVisibility(visibility);
    hideLoading();
  }

  protected void showPurchaseError() {
    Toast.makeText(getActivity(), R.string.purchase_issue_error_message_android, Toast.LENGTH_LONG).show();
  }

  protected void loadKiosk(@Nonnull final Shelf shelf, final boolean forceRefresh, final boolean animate) {
    // Sorting runs on the io scheduler and the result is delivered on the main thread; toSingle
    // turns anything other than exactly one emitted list into onError.
    Observable<List<Publication2>> publications = KioskPublicationUtils.loadPublicationsSorted(shelf.getPublications(), false, purchasesManager);
    subscriptions.add(publications
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .toSingle()
        .subscribe(new SingleSubscriber<List<Publication2>>() {
          @Override
          public void onSuccess(final List<Publication2> value) {
            // kiosk and lastKioskChanged change only on success, so after a failed load the
            // fragment keeps the previous shelf; the stamp is read when the result arrives.
            KioskFragment.this.kiosk = shelf;
            KioskFragment.this.lastKioskChanged = kioskManager.getLastUpdated();
            showKiosk(value, forceRefresh, animate);
          }

          @Override
          public void onError(final Throwable error) {
            LOG.warn("Error filtering publications", error);
          }
        }));
  }

  private void showKiosk(final List<Publication2> allPublications, final boolean forceSelection, final boolean animatePromo) {
    // Copied into a new list so later changes to the emitted list do not affect it.
    publications = new ArrayList<>(allPublications);
    // Invalidating the menu reruns onPrepareOptionsMenu with the new adapter count.
    getActivity().supportInvalidateOptionsMenu();
    publicationSpinnerAdapter.notifyDataSetChanged();
    final PromoContent promoContent = kiosk.getPromoContent();
    final boolean hasPromo = promoContent != null;
    if (hasPromo) {
      // bindPromo runs a child-fragment transaction; before start it is deferred through
      // kioskPending to onResume.
      if (isStarted()) {
        bindPromo(promoContent, animatePromo);
      }
      else {
        kioskPending = true;
      }
    }
    else {
      setPromoVisible(false);
      removePromo();
    }
    if (forceSelection) {
      selectPublication();
    }
    final int position = publicationSpinnerAdapter.getSelectedPosition();
    // Integer.MIN_VALUE means nothing is selected yet. Example with both flags on: a remembered
    // publication at list index 1 gives 1 + 2 = 3; if it is not found, the default is 1 with the
    // spinner flag, else 0.
    if (position == Integer.MIN_VALUE) {
      final String lastSelectedPublication = persistentDataService.getString("KioskLastSelectedPublication", null);
      final int lastIndex = KioskPublicationUtils.indexOfPublication(publications, lastSelectedPublication);
      final boolean found = lastIndex != -1;
      final int lastSelected = lastIndex + getPublicationOffset();
      final int defaultSelected = showPublicationSpinner ? 1 : 0;
      publicationSpinnerAdapter.setSelectedPosition(found ? lastSelected : defaultSelected);
    }
    if (publications.isEmpty()) {
      noIssuesContainer.setVisibility(View.VISIBLE);
      noIssuesText.setVisibility(View.VISIBLE);
    }
    // Pushing the adapter's position into the spinner lets onItemSelected load the matching
    // issues.
    publicationSpinner.setSelection(publicationSpinnerAdapter.getSelectedPosition());
  }

  /**
   * Removes any promo child fragment when the shelf has no promo.
   */
  private void removePromo() {
    FragmentManager fm = getChildFragmentManager();
    Fragment promoFragment = fm.findFragmentById(R.id.container_promo);
    if (promoFragment != null) {
      fm.beginTransaction().remove(promoFragment).commit();
    }
  }

  private void bindPromo(PromoContent promoContent, final boolean animate) {
    FragmentManager fm = getChildFragmentManager();
    Fragment promoFragment = fm.findFragmentById(R.id.container_promo);
    boolean replace = false;
    if (promoFragment instanceof KioskPromoFragment) {
      final KioskPromoFragment fragment = (KioskPromoFragment) promoFragment;
      PromoContent fragmentPromo = fragment.getPromoContent();
      // A new fragment is needed when the existing promo fragment has no content or a different
      // version from the incoming promo.
      replace = fragmentPromo == null || promoContent.getVersion() != fragmentPromo.getVersion();
    }
    // Reuses the existing promo fragment only when animate is set and no replacement is needed;
    // every other case commits a new KioskPromoFragment. State loss is allowed because this can
    // run from the asynchronous load callback.
    if (animate && promoFragment != null && !replace) {
      promoContainer.setVisibility(View.VISIBLE);
    }
    else {
      FragmentTransaction ft = fm.beginTransaction();
      ft.replace(R.id.container_promo, KioskPromoFragment.newInstance(promoContent));
      ft.commitAllowingStateLoss();
    }
  }

  protected void loadMyIssues() {
    if (showMyIssues && kiosk != null) {
      // an issue belongs to "My Issues" if it is downloaded, purchased or redeemed
      class State {

        final EnumSet<IssueState> states = EnumSet.of(IssueState.OUTDATED, IssueState.CURRENT);

        public Boolean matches(final Issue issue) {
          final boolean hasState = states.contains(issueContentManager.getIssueState(issue));
          // An issue matches if its content state is OUTDATED or CURRENT, or it is paid and
          // canPurchase is true, or it is locked and isPurchaseAvailable is true.
          final boolean isPurchased = issue.isPaid() && purchasesManager.canPurchase(issue);
          final boolean isRedeemed = issue.isLocked() && purchasesManager.isPurchaseAvailable(issue);
          return isPurchased || hasState || isRedeemed;
        }
      }
      // Channel publications are skipped, each remaining publication is expanded into its issues,
      // and only matching issues pass on.
      final Observable<Issue> items = Observable.from(publications)
          .subscribeOn(Schedulers.io())
          .filter(publication -> !KioskPublicationUtils.isChannelPublication(publication))
          .flatMap(KioskFragmentIssueMapper.getInstance())
          .filter(new Func1<Issue, Boolean>() {
            // One State, and thus one EnumSet, serves every issue checked by this filter.
            private final State state = new State();

            @Override
            public Boolean call(final Issue issue) {
              return state.matches(issue);
            }
          });
      // toSortedList emits a single list ordered by IssueDateComparator once the source completes,
      // so onNext normally runs once and collect just holds that list.
      final Observable<List<Issue>> observable = items.toSortedList(SortComparatorFunc.create(IssueDateComparator.INSTANCE));
      subscriptions.add(observable
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<List<Issue>>() {
            private final List<Issue> issues = new ArrayList<>();

            @Override
            public void onNext(final List<Issue> value) {
              collect(value);
            }

            @Override
            public void onCompleted() {
              // All matching issues are wrapped in one new Publication2, so the adapter receives a
              // single entry flagged as My Issues.
              final Publication2 allIssues = new Publication2();
              allIssues.setIssues(issues);
              updateIssues(Collections.singletonList(allIssues), true);
            }

            @Override
            public void onError(final Throwable e) {
              LOG.warn("Error filtering publications for MyIssues", e);
            }

            public void collect(final List<Issue> issues) {
              this.issues.addAll(issues);
            }
          }));
    }
  }

  protected void updatePromoPosition(boolean forceUpdate) {
    // Only the scroll path updates pull-to-refresh: it stays enabled while refreshing, or when the
    // grid is at the top and online.
    if (!forceUpdate) {
      final boolean canRefresh = issuesRecyclerView.isAtTop() && connectivityService.isConnected();
      final boolean enabled = refreshLayout.isRefreshing() || canRefresh;
      refreshLayout.setEnabled(enabled);
    }
    if (kiosk != null) {
      final PromoContent promoContent = kiosk.getPromoContent();
      if (promoContent != null) {
        // By default the promo sits its full height above the view. When the first item is visible
        // and the first child has the promo's height, the promo follows that row; for example, a
        // 300 px promo over a row at top -120 gets translation -120.
        float translationY = -promoContainer.getHeight();
        if (issuesRecyclerView.getFirstVisiblePosition() == 0) {
          final View firstRow = issuesRecyclerView.getChildAt(0);
          if (firstRow != null && firstRow.getHeight() == promoContainer.getHeight()) {
            translationY = firstRow.getTop();
          }
        }
        // Forced updates animate; scroll updates set the position immediately so the promo follows
        // the finger.
        animatePromo(translationY, forceUpdate);
      }
    }
  }

  private void animatePromo(final float translationY, final boolean animate) {
    if (animate) {
      final float currentTranslation = promoContainer.getTranslationY();
      // Restarts from the current position; a running animator just takes the new values and is
      // not restarted.
      promoAnimator.setFloatValues(currentTranslation, translationY);
      if (!promoAnimator.isRunning()) {
        promoAnimator.start();
      }
    }
    else {
      if (promoAnimator.isRunning()) {
        // A running animation is cancelled so it cannot overwrite the position set directly.
        promoAnimator.cancel();
      }
      promoContainer.setTranslationY(translationY);
    }
  }

  private void handleArguments() {
    Bundle args = getArguments();
    if (args.containsKey("ARG_NAVIGATION_ACTION")) {
      final PurpleAction action = args.getParcelable("ARG_NAVIGATION_ACTION");
      if (action != null) {
        // Removed before perform, so a nested call to handleArguments cannot run the action twice.
        args.remove("ARG_NAVIGATION_ACTION");
        action.perform(this);
      }
    }
    if (args.containsKey("ARG_PUBLICATION_ID")) {
      requestedPublicationId = args.getString("ARG_PUBLICATION_ID");
      args.remove("ARG_PUBLICATION_ID");
      // If a shelf is already shown, it is shown again with forced selection so the requested id
      // applies now; otherwise the id waits in requestedPublicationId for selectPublication.
      if (publications != null) {
        showKiosk(publications, true, true);
      }
    }
  }

  private void selectPublication() {
    if (kiosk != null) {
      List<Publication2> data = null;
      int selectedIndex = Integer.MIN_VALUE;
      // A requested id always overrides the current one, and it is used only once.
      if (requestedPublicationId != null) {
        currentPublicationId = requestedPublicationId;
        requestedPublicationId = null;
      }
      final boolean hasPublicationId = !TextUtils.isEmpty(currentPublicationId);
      if (!hasPublicationId && showMyIssues) {
        loadMyIssues();
      }
      else {
        // Searches for a single publication when an id is known or no all-publications entry
        // exists; without an id the first publication is chosen. Example: 2 header entries and a
        // match at list index 3 give position 5.
        if (hasPublicationId || !showAllPublications) {
          // Read-only view of the list for the search.
          final List<Publication2> publications = Collections.unmodifiableList(this.publications);
          if (!hasPublicationId && !publications.isEmpty()) {
            currentPublicationId = publications.get(0).getId();
          }
          for (int index = 0, count = publications.size(); index < count; index++) {
            final Publication2 publication = publications.get(index);
            if (currentPublicationId.equals(publication.getId())) {
              data = Collections.singletonList(publication);
              selectedIndex = publicationSpinnerAdapter.getHeaderCount() + index;
              break;
            }
          }
          // Unknown id: with all publications enabled, the whole list is shown at the last header
          // position (1 with two headers); otherwise the first publication, or an empty list, at
          // the first publication position.
          if (data == null) {
            if (showAllPublications) {
              data = this.publications;
              selectedIndex = publicationSpinnerAdapter.getHeaderCount() - 1;
            }
            else {
              data = this.publications.isEmpty() ? this.publications : Collections.singletonList(this.publications.get(0));
              selectedIndex = publicationSpinnerAdapter.getHeaderCount();
            }
          }
          publicationSpinnerAdapter.setSelectedPosition(selectedIndex);
        }
        else {
          // No id and all publications enabled: the whole list is shown and the spinner position
          // is left unchanged.
          data = publications;
        }
        setPublicationList(data);
      }
    }
  }

  private void setPromoVisible(final boolean visible) {
    if (promoContainer != null && issuesRecyclerView != null) {
      // The adapter gets the promo height, or 0 when hidden. INVISIBLE keeps the container's size,
      // so its height can still be measured later.
      final int promoHeight = visible ? promoContainer.getHeight() : 0;
      issueAdapter.setPromo(promoHeight, promoContainer);
      promoContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      updatePromoPosition(true);
      if (visible && issuesRecyclerView.getFirstVisiblePosition() <= 1) {
        // Near the top, scrolls up by the promo height to reveal it; for example, a 300 px promo
        // scrolls by -300.
        issuesRecyclerView.smoothScrollBy(0, -promoHeight);
      }
    }
  }

  private void setPublicationList(List<Publication2> publications) {
    if (publications == null) {
      // A null list becomes an empty one, so updateIssues shows the no-issues views.
      updateIssues(new LinkedList<Publication2>(), false);
    }
    else {
      updateIssues(publications, false);
    }
  }

  private void hideLoading() {
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
      if (issuesRecyclerView != null) {
        // After loading, pull-to-refresh is allowed only at the top and online.
        refreshLayout.setEnabled(issuesRecyclerView.isAtTop() && connectivityService.isConnected());
      }
    }
    if (publicationSpinner != null) {
      publicationSpinner.setEnabled(true);
    }
  }

  private void showLoading() {
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(true);
      // Enabled so the refresh indicator can show, and the spinner is locked until loading ends.
      refreshLayout.setEnabled(true);
    }
    if (publicationSpinner != null) {
      publicationSpinner.setEnabled(false);
    }
  }

  private void onUserVisibilityChanged(boolean isVisible) {
    if (isVisible) {
      trackScreen();
    }
  }

  private void trackScreen() {
    if (getActivity() instanceof KioskActivity) {
      final KioskTrackingService service = ((KioskActivity) getActivity()).getKioskContext().getTrackingService();
      if (service != null) {
        // Order of precedence: My Issues, then all publications when no id is set, then the single
        // current publication, and only if it is found in the list; otherwise nothing is tracked.
        if (showMyIssues) {
          service.trackDownloadEvent(new MyIssuesEvent());
        }
        else if (TextUtils.isEmpty(currentPublicationId)) {
          service.trackDownloadEvent(new PublicationAllEvent());
        }
        else if (kiosk != null) {
          for (final Publication2 publication : publications) {
            if (currentPublicationId.equals(publication.getId())) {
              service.trackDownloadEvent(new PublicationEvent(publication));
              service.trackNavigationEvent(new PublicationOpenedEvent(publication));
              break;
            }
          }
        }
      }
    }

  }

  /**
   * Purchase callbacks for the fragment: a failed purchase shows a toast and a finished restore
   * reloads My Issues.
   */
  private static class PurchaseListener extends KioskPage {

    private final KioskFragment fragment;

    PurchaseListener(KioskFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onPurchaseFailed(final String productId, final BillingServiceStrategy.BillingListener.FailureReason reason) {
      fragment.showPurchaseError();
    }

    @Override
    public void onRestoreFinished() {
      fragment.loadMyIssues();
    }
  }

  /**
   * Every scroll moves the promo without animation and updates whether pull-to-refresh is enabled.
   */
  private static class ScrollListener extends RecyclerView.OnScrollListener {

    private final KioskFragment fragment;

    public ScrollListener(final KioskFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
      fragment.updatePromoPosition(false);
    }
  }

  private static final class EventSubscriber {

    private final KioskFragment fragment;

    private EventSubscriber(KioskFragment fragment) {
      this.fragment = fragment;
    }

    @Subscribe
    public void onIssueDeleted(IssueDeletedEvent event) {
      fragment.onIssueDeletedEvent(event);
    }

    @Subscribe
    public void onPurchaseSuccess(PurchaseSuccessEvent event) {
      fragment.onPurchaseSucceededEvent(event);
    }

    @Subscribe
    public void onDownloadSuccess(DownloadSuccessEvent event) {
      fragment.onDownloadSucceededEvent(event);
    }
  }
}
