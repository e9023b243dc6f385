/*
 * Lists purchasable subscriptions, each with a buy button, either for one issue or for all
 * shelves. When the activity is created, the fragment defers loadSubscriptions onto an IO thread,
 * drops hidden entries, removes duplicate product ids and sorts the rest by sort index. It hands
 * the sorted list to SubscriptionsUpdateAction and then adds one row per subscription on the main
 * thread. Each row is tagged with its product id, and updateButton uses that tag to find and
 * restyle the button when purchases, restores, entitlements or connectivity change. The Rx work
 * lasts as long as the view, the purchases listener lasts from create to destroy, and the
 * connectivity listener lasts from resume to pause.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.raltalor.purple.android.app.FragmentBackStackListener.ActionBarConfig;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.LoggingObserver;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.StabbedBaseFragment;
import com.raltalor.purple.android.commons.ui.FragmentUtils;
import com.raltalor.purple.android.commons.ui.ImageLoaderOptions;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.KioskPage;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.FragmentVisibilityListener;
import com.raltalor.purple.android.kiosk.purple.KioskImageLoader;
import com.raltalor.purple.android.kiosk.purple.KioskPlaceholder;
import com.raltalor.purple.android.kiosk.purple.ProgressDrawable;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.network.Entitlement;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Implements NetworkListener to follow connectivity changes and PurchaseCallback to receive
 * results for the products passed to purchaseWithCallback.
 */
public class KioskSubscriptionsFragment extends PurpleKioskBaseFragment implements NetworkListener, KioskPurchasesManager.PurchaseCallback {

    private static final Logger logger = LoggerFactory.getLogger(KioskSubscriptionsFragment.class);

    /**
     * The injected fields are package-private and non-final so that the Dagger adapter can assign
     * them directly.
     */
    @Inject
    PurpleManagerRequestUrlBuilder urlBuilder;

    @Inject
    KioskPurchasesManager purchasesManager;

    @Inject
    ConnectivityService connectivityService;

    @Inject
    PurpleKioskManager kioskManager;

    /**
     * Holds the subscription rows; it is null before onViewCreated and after onViewDestroy, which
     * is why updateButtonState and the entitlement callback check it before use.
     */
    ViewGroup container;

    /**
     * Sorted, de-duplicated list read by refreshSubscriptions, findSubscription and the purchases
     * callback; while it is null, all three do nothing or return null.
     */
    @Nullable
    List<Subscription> subscriptions;

    /**
     * Read from the arguments in onCreate; a null or empty value selects the all-shelves branch of
     * loadSubscriptions.
     */
    @Nullable
    String issueId;

    /**
     * Registered in onCreate and removed in onDestroy, so it outlives the view; its handlers check
     * container before updating anything.
     */
    private final PurchasesCallback purchasesCallback = new PurchasesCallback();

    /**
     * Holds the load subscription; onDestroyView calls clear rather than unsubscribe, so the
     * composite can still accept a new load when the view is recreated.
     */
    private final rx.subscriptions.CompositeSubscription disposables = new rx.subscriptions.CompositeSubscription();

    /**
     * A null issueId leaves the key absent, so getString returns null in onCreate and the fragment
     * shows subscriptions from all shelves.
     */
    public static Fragment newInstance(@Nullable String issueId) {
        Fragment fragment = new KioskSubscriptionsFragment();

        Bundle args = new Bundle();
        if (issueId != null) {
            args.putString("ISSUE_ID", issueId);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Paired with removeListener in onDestroy.
        purchasesManager.addListener(purchasesCallback);

        Bundle args = getArguments();
        // Fragment arguments are kept across recreation, so issueId is restored here and
        // onSaveState has nothing to store.
        issueId = args.getString("ISSUE_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_kiosk_subscriptions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = (ViewGroup) ViewUtils.findView(view, AppResources.IdIds.container_subscriptions);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Removes any earlier rows so that a repeated load does not add duplicates.
        container.removeAllViews();

        // Because of defer, loadSubscriptions runs when the chain is subscribed on the IO
        // scheduler, not at this point.
        Observable<Subscription> subscriptionsObservable = createSubscriptionsObservable()
                .filter(NotDisabledFilter.getInstance());

        // toSortedList emits only after its upstream completes. Example: items with product ids A
        // (sort index 2), B (sort index 1) and A again become [B, A]. That list goes to
        // SubscriptionsUpdateAction and is then re-emitted one item at a time, so each
        // subscription gets its own row.
        disposables.add(
                subscriptionsObservable.distinct(GetIdFunc.getInstance())
                        .toSortedList(CompareByOrderFunc.getInstance())
                        .doOnNext(SubscriptionsUpdateAction.create(this))
                        .flatMap(ListToObservable.getInstance())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new LoggingObserver<Object>() {
                            @Override
                            public void onNext(Object subscription) {
                                // This runs on the main thread because of observeOn, which the
                                // view changes in addSubscriptionView require.
                                addSubscriptionView((Subscription) subscription);
                            }
                        })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons follow connectivity only while the fragment is resumed; this is paired with
        // removeListener in onPause.
        connectivityService.addListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // The up arrow pops this fragment off the back stack; every other item goes to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            FragmentUtils.popFragmentBackStack(this);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onPause() {
        // Unregisters before the base pause runs.
        connectivityService.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onViewDestroy() {
        // Clearing the reference makes later callbacks see null and skip their button updates.
        container = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Cancels the load before the view is torn down, so no row can be added to a detached
        // container.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        purchasesManager.removeListener(purchasesCallback);
        super.onDestroy();
    }

    @Override
    public void navigateUp() {
        Fragment parentFragment = getParentFragment();
        // Only a StabbedBaseFragment parent handles up navigation; with any other parent this does
        // nothing.
        if (parentFragment instanceof StabbedBaseFragment) {
            StabbedBaseFragment fragment = (StabbedBaseFragment) parentFragment;
            fragment.navigateUp();
        }
    }

    @android.support.annotation.Nullable
    @Override
    public ActionBarConfig getConfig() {
        return null;
    }

    @Override
    public void onPurchased(IssueEntity purchasableItem) {
        logger.debug("onPriceAvailable[purchasableItem={}]", purchasableItem);
        // Only Subscription items are handled; updateButtonState adds the container null check
        // before updating.
        if (purchasableItem instanceof Subscription) {
            updateButtonState(purchasableItem);
        }
    }

    @Override
    public void onRestored(IssueEntity purchasableItem) {
        if (purchasableItem instanceof Subscription) {
            // Skips the update once the view has been destroyed; updateButton also returns early
            // when the fragment is not added.
            if (getView() == null) {
                return;
            }
            updateButton(purchasableItem);
        }
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        // Either network event re-runs updateButton for each stored subscription, so each button's
        // enabled state follows isConnected.
        refreshSubscriptions();
    }

    @Override
    public void onNetworkLost() {
        refreshSubscriptions();
    }

    private Observable<Subscription> createSubscriptionsObservable() {
        return Observable
                .defer(SubscriptionsLoader.create(this));
    }

    // Loads the subscriptions belonging to the given issue, or those of all shelves if no issue is set.
    Observable<Subscription> loadSubscriptions() {
        // With an issueId, the first emission of observeIssues is mapped by SubscriptionMapper,
        // kept if SubscriptionTitleMapper passes it and cast to Issue. Its publication's
        // subscriptions are then listed and kept if they match issueId or unlock all content;
        // take(1) lets the stream complete so toSortedList can emit. Without an issueId, every
        // shelf is flattened into its publications and their subscriptions, and only those that
        // unlock all content are kept, one per product id.
        return !TextUtils.isEmpty(issueId)
                ? kioskManager.observeIssues()
                        .flatMap(SubscriptionMapper.create(this))
                        .take(1)
                        .filter(SubscriptionTitleMapper.getInstance())
                        .map(AsPublicationFunc.getInstance())
                        .flatMap(IssueListFunc.getInstance())
                        .filter(MatchIssueFilter.create(this))
                : kioskManager.observeIssues()
                        .flatMap(GroupItemsFunc.getInstance())
                        .flatMap(CollectionItemsFunc.getInstance())
                        .filter(GetFlagFunc.getInstance())
                        .distinct(GetTagFunc.getInstance());
    }

    View addSubscriptionView(final Subscription subscription) {

        // Makes the section visible and tells a FragmentVisibilityListener parent, so the section
        // appears only once a subscription is actually added.
        container.setVisibility(View.VISIBLE);

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof FragmentVisibilityListener) {
            ((FragmentVisibilityListener) parentFragment).setFragmentVisible(this, true);
        }

        String title = subscription.getDisplayName();
        String description = subscription.getDisplayDescription();

        logger.debug("addSubscriptionView for {} / {}", title, description);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The row is inflated without attaching it, because addView attaches it explicitly further
        // down.
        View subscriptionView = inflater.inflate(AppResources.LayoutIds.inc_kiosk_subscription, container, false);

        ImageView iconView = (ImageView) ViewUtils.findView(subscriptionView, AppResources.IdIds.img_subscription_icon);
        TextView titleView = (TextView) ViewUtils.findView(subscriptionView, AppResources.IdIds.txt_subscription_title);
        TextView descriptionView = (TextView) ViewUtils.findView(subscriptionView, AppResources.IdIds.txt_subscription_description);
        Button purchaseButton = (Button) ViewUtils.findView(subscriptionView, AppResources.IdIds.btn_subscription_purchase);
        purchaseButton.setOnClickListener(SubscriptionClickAction.create(this, subscription));

        // This product-id tag is the key updateButton passes to findViewWithTag; the distinct step
        // upstream keeps the ids unique, so each tag names a single row.
        subscriptionView.setTag(subscription.getProductId());

        // The icon and description views may be missing from the layout and are null-checked,
        // whereas the title and button are used without a check.
        if (iconView != null) {

            String iconUrl = subscription.getThumbnailUrl();

            // The progress drawable is the whole icon when there is no URL; otherwise it is shown
            // while the image loads, for an empty URI and on failure.
            ProgressDrawable iconDrawable = createIcon(subscription);

            if (TextUtils.isEmpty(iconUrl)) {
                iconView.setImageDrawable(iconDrawable);
            } else {

                DisplayImageOptions iconOptions = ImageLoaderOptions.createDisplayOptions()
                        .showImageForEmptyUri(iconDrawable)
                        .showImageOnFail(iconDrawable)
                        .showImageOnLoading(iconDrawable)
                        .build();
                // The thumbnail URL is passed through the request URL builder before the image
                // loader fetches it.
                String imageUrl = urlBuilder.createUriBuilder(iconUrl).build().toString();
                KioskImageLoader.getInstance().displayImage(imageUrl, iconView, iconOptions);
            }
        }

        titleView.setText(title);

        if (descriptionView != null) {
            descriptionView.setText(description);
        }

        // The button shows loading text and is enabled only when connected until updateButton runs
        // for this product id and sets the real label.
        purchaseButton.setText(AppResources.StringIds.loading);
        purchaseButton.setEnabled(connectivityService.isConnected());

        container.addView(subscriptionView);

        // Passes this fragment as the purchase callback; the row is already in the container, so a
        // callback can find it by its tag.
        purchasesManager.purchaseWithCallback(subscription, this);

        return subscriptionView;
    }

    private ProgressDrawable createIcon(Subscription subscription) {
        Context context = getContext();
        int backgroundColor = ContextCompat.getColor(context, AppResources.ColorIds.kiosk_subscription_icon_background_color);
        int foregroundColor = ContextCompat.getColor(context, AppResources.ColorIds.kiosk_subscription_icon_foreground_color);
        // The drawable's fill comes from the subscription period's fraction of a year.
        float percentage = subscription.getPeriod().getFractionOfYear();
        return new ProgressDrawable(backgroundColor, foregroundColor, percentage);
    }

    private void refreshSubscriptions() {
        // Does nothing before the list is set and skips any null entries.
        if (subscriptions != null) {
            for (Subscription publication : subscriptions) {
                if (publication != null) {
                    updateButton(publication);
                }
            }
        }
    }

    void updateButtonState(IssueEntity purchasableItem) {
        logger.debug("updateButtonState[purchasableItem={}]", purchasableItem);

        // Skips the update when the view is gone, since updateButton reads container without
        // checking it.
        if (container != null) {
            updateButton(purchasableItem);
        }
    }

    void updateButton(IssueEntity purchasableItem) {
        // getResources and getString need an attached fragment, so updates stop once it is
        // detached.
        if (!isAdded()) {
            return;
        }

        String productId = purchasableItem.getProductId();

        // A product id with no matching row is ignored.
        View subscriptionView = container.findViewWithTag(productId);
        if (subscriptionView != null) {

            Button purchaseButton = (Button) subscriptionView.findViewById(AppResources.IdIds.btn_subscription_purchase);

            // A purchased item gets a disabled button with the active label and style; otherwise
            // the button is enabled only when connected and shows a price label.
            boolean purchased = purchasesManager.isIssuePurchased(productId);
            purchaseButton.setEnabled(!purchased && connectivityService.isConnected());

            if (purchased) {
                purchaseButton.setText(AppResources.StringIds.subscription_active);
                purchaseButton.setBackgroundResource(AppResources.DrawableIds.btn_kiosk_subscriptions_active);
            } else {
                String price = purchasableItem.getFormattedPrice();

                String buttonText;

                // The period-specific label needs both the stored subscription and an available
                // price; if either is missing, the plain purchase label is used. For example, a
                // THREE_MONTHS subscription uses the months plural with quantity 3 and the
                // arguments 3 and the formatted price.
                Subscription subscription = findSubscription(productId);
                if (subscription != null && purchasableItem.isPriceAvailable()) {
                    // Periods not listed here fall back to the plain purchase label.
                    switch (subscription.getPeriod()) {
                        case ONE_MONTH:
                            buttonText = getResources().getQuantityString(AppResources.PluralsIds.purchase_subscription_months, 1, 1, price);
                            break;
                        case TWO_MONTHS:
                            buttonText = getResources().getQuantityString(AppResources.PluralsIds.purchase_subscription_months, 2, 2, price);
                            break;
                        case THREE_MONTHS:
                            buttonText = getResources().getQuantityString(AppResources.PluralsIds.purchase_subscription_months, 3, 3, price);
                            break;
                        case SIX_MONTHS:
                            buttonText = getResources().getQuantityString(AppResources.PluralsIds.purchase_subscription_months, 6, 6, price);
                            break;
                        case SEVEN_DAYS:
                            buttonText = getString(AppResources.StringIds.purchase_subscription_one_week, price);
                            break;
                        case ONE_YEAR:
                            buttonText = getString(AppResources.StringIds.purchase_subscription_one_year, price);
                            break;
                        default:
                            buttonText = getString(AppResources.StringIds.purchase);
                            break;
                    }
                } else {
                    buttonText = getString(AppResources.StringIds.purchase);
                }

                purchaseButton.setText(buttonText);
                purchaseButton.setBackgroundResource(AppResources.DrawableIds.btn_kiosk);
            }
        }
    }

    /**
     * Linear search by product id that returns null when the list is unset or has no match.
     */
    private Subscription findSubscription(String subscriptionTag) {
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (subscriptionTag.equals(subscription.getProductId())) {
                    return subscription;
                }
            }
        }
        return null;
    }

    /**
     * Inner listener registered for the fragment's whole life, which reads the fragment's fields
     * directly.
     */
    private class PurchasesCallback extends KioskPage {

        @Override
        public void onEntitlementChanged(String productIdentifier, @Nullable Entitlement entitlement) {
            // Looks the product up through the purchases manager; an unknown id or a destroyed
            // view skips the update.
            Subscription purchasableItem = purchasesManager.findIssue(productIdentifier);

            if (container != null && purchasableItem != null) {
                updateButton(purchasableItem);
            }
        }

        @Override
        public void onPurchasesUpdated() {
            // Refreshes every stored subscription's button through the container-checked path,
            // then posts a KioskPlaceholder event on eventBus.
            if (subscriptions != null) {
                for (Subscription subscription : subscriptions) {
                    updateButtonState(subscription);
                }
            }

            eventBus.post(new KioskPlaceholder());
        }
    }
}
