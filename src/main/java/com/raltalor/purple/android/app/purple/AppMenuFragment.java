/*
 * Drives the app's navigation drawer: a search field in the header, fixed entries (current issue,
 * settings, app info) and dynamic entries streamed from PurpleAppMenuManager. loadMenuItems starts
 * the dynamic load on an io thread, then on the main thread clears the old entries on the first
 * emission, adds one entry per emitted pair, and finishes in a refresh callback. menuItems and
 * menuItemViews are kept in step by addMenuEntry, so index i in one matches index i in the other.
 * A dynamic entry's menu id is its position plus one, which is what setCheckedItem(index + 1)
 * relies on. All subscriptions go into one CompositeSubscription that is cancelled in
 * onDestroyView.
 */
package com.raltalor.purple.android.app.purple;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltalor.purple.android.app.ActionBarCallbacks;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ActivityNavigator;
import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.menu.MenuItem2;
import com.raltalor.purple.android.app.purple.about.AppInfoActivity;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager;
import com.raltalor.purple.android.app.purple.settings.SettingsActivity;
import com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.purple.search.KioskSearchFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AppMenuFragment extends PurpleAppBaseFragment implements NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener, PurpleAppMenuManager.MenuListener {

    static final Logger LOGGER = LoggerFactory.getLogger(AppMenuFragment.class);

    /**
     * These single-state arrays and the wildcard select which bitmap createIconDrawable shows for
     * each view state.
     */
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};

    private static final int[] STATE_ACTIVATED = {android.R.attr.state_activated};

    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};

    private static final int[] STATE_ANY = StateSet.WILD_CARD;

    /**
     * Dynamic entries, in the order they were added; position i matches menuItemViews at position
     * i.
     */
    final List<MenuItem2> menuItems = new ArrayList<>();

    final List<MenuItem> menuItemViews = new ArrayList<>();

    @Inject
    AppConfigurationManager appConfigurationManager;

    @Inject
    PurpleAppResourcesManager resourcesManager;

    @Inject
    ActionUrlManager actionUrlManager;

    @Inject
    PurpleAppMenuManager appMenuManager;

    @Inject
    TrackingManager trackingManager;

    /**
     * This is non-null while a menu load is running; onMenuItemsLoaded sets it back to null, and
     * onVisibilityChanged uses it to tell whether a load is still in progress.
     */
    @Nullable
    protected Subscription menuSubscription;

    private SearchView searchView;

    private EditText searchEditText;

    NavigationView navigationView;

    Menu menu;

    private CompositeSubscription subscriptions;

    /**
     * Holds the key of the selected dynamic entry. It is kept even when that entry is not in the
     * list yet, so that onMenuItemsLoaded can check it after a reload.
     */
    String selectedUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A CompositeSubscription cannot be reused once it has been unsubscribed, so a fresh one
        // is made for every view and then cancelled in onDestroyView.
        subscriptions = new CompositeSubscription();

        final Context context = getContext();
        final NavigationView navigationView = (NavigationView) view;
        // The search field is looked up inside header view 0, so the layout must provide that
        // header.
        final View header = navigationView.getHeaderView(0);
        searchView = ViewUtils.findView(header, R.id.edit_search_field);
        searchView.setOnQueryTextListener(this);
        searchEditText = ViewUtils.findView(searchView, R.id.search_src_text);
        // Colours are applied directly to the inner EditText and icons of the SearchView, because
        // its own attributes do not expose them.
        searchEditText.setTextColor(ContextCompat.getColor(context, R.color.app_menu_search_field_text_color));
        searchEditText.setHintTextColor(ContextCompat.getColor(context, R.color.app_menu_search_field_hint_text_color));
        Drawable icon = ColorUtils2.tintDrawable(context, ContextCompat.getDrawable(context, R.drawable.ic_action_search), R.color.app_menu_search_icon_color);
        ImageView searchIcon = ViewUtils.findView(searchView, R.id.search_button);
        ImageView searchMagIcon = ViewUtils.findView(searchView, R.id.search_mag_icon);
        searchIcon.setImageDrawable(icon);
        searchMagIcon.setImageDrawable(icon);
        View searchPlate = ViewUtils.findView(searchView, R.id.search_plate);
        // The search plate's default background is replaced with a transparent one so that only
        // the tinted text and icons show.
        ViewUtils.setBackground(searchPlate, new ColorDrawable(Color.TRANSPARENT));
        ImageView closeButton = ViewUtils.findView(searchView, R.id.search_close_btn);
        Drawable close = closeButton.getDrawable();
        close = ColorUtils2.tintDrawable(context, close, R.color.app_menu_search_icon_color);
        closeButton.setImageDrawable(close);

        this.navigationView = ViewUtils.findView(view, R.id.navigation_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        // The cached menu is used later by loadMenuItems and addMenuEntry, so both depend on this
        // view setup having run first.
        menu = this.navigationView.getMenu();
    }

    @Override
    public void onFirstActivityCreated(Bundle savedInstanceState) {
        super.onFirstActivityCreated(savedInstanceState);
        // Loading starts before the listener is registered; a menu change that arrives later calls
        // onMenuChanged, which cancels the running load and starts a new one.
        loadMenuItems();
        appMenuManager.addListener(this);
        searchView.setVisibility(appMenuManager.isExpanded() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The query is restored only when both keys that onSaveState writes are present; a bundle
        // with just one of them is ignored.
        if (savedInstanceState != null && savedInstanceState.containsKey("state_search_text") && savedInstanceState.containsKey("state_search_focus")) {
            final String searchText = savedInstanceState.getString("state_search_text");
            searchView.setQuery(searchText, false);
            if (savedInstanceState.getBoolean("state_search_focus")) {
                final EditText searchEditText = this.searchEditText;
                // Focus is requested 100 ms later through FocusRunnable, presumably so the
                // restored view hierarchy can settle before focusing.
                searchEditText.postDelayed(FocusRunnable.create(searchEditText), 100);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // This cancels the menu load and any pending entry action, so none of their callbacks
        // touch views that are being torn down.
        subscriptions.unsubscribe();
        appMenuManager.removeListener(this);
        super.onDestroyView();
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putString("state_search_text", searchView.getQuery().toString());
        outState.putBoolean("state_search_focus", searchView.hasFocus());
    }

    @Override
    protected void onViewDestroy() {
        if (searchView != null) {
            // Listeners are removed and references cleared so that no callback can reach the
            // destroyed views.
            searchView.setOnQueryTextListener(null);
            searchView = null;
        }
        searchEditText = null;
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(null);
            navigationView = null;
        }
    }

    @Nullable
    @Override
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        return null;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        final String trimmedQuery = query.trim();
        // The query must have at least 3 characters once trimmed. For example, "  ab " trims to
        // "ab", which has length 2, so the toast is shown. The search fragment itself receives the
        // untrimmed query.
        if (!TextUtils.isEmpty(trimmedQuery) && trimmedQuery.length() >= 3) {
            if (getActivity() instanceof ActivityNavigator) {
                ((ActivityNavigator) getActivity()).showFragment(KioskSearchFragment.newInstance(query));
                closeMenu();
            }
            // The field is cleared after any accepted query, even when the activity is not an
            // ActivityNavigator and no search was shown.
            searchEditText.setText("");
        } else {
            Toast.makeText(getActivity(), R.string.search_message, Toast.LENGTH_SHORT).show();
        }
        // Returning true tells the SearchView that the submit was handled, so it performs no
        // default action of its own.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onMenuChanged() {
        loadMenuItems();
    }

    @Override
    public void onItemSelected(@Nullable MenuItem2 menuItem) {
        // A null entry means nothing is selected, so every item in the menu, fixed or dynamic, is
        // unchecked.
        if (menuItem == null) {
            final Menu menu = navigationView.getMenu();
            final int size = menu.size();
            for (int i = 0; i < size; i++) {
                menu.getItem(i).setChecked(false);
            }
        } else {
            // indexOf relies on MenuItem2 equality. When a match is found, the stored entry's key
            // is remembered and menu id index + 1 is checked, which is the id addMenuEntry gave
            // that entry.
            final int index = menuItems.indexOf(menuItem);
            if (index != -1) {
                selectedUrl = menuItems.get(index).getKey();
                navigationView.setCheckedItem(index + 1);
            } else {
                // The entry is not loaded yet, so only its key is kept; onMenuItemsLoaded checks
                // it once the list arrives.
                selectedUrl = menuItem.getKey();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // While a load is running, the change is not applied here, because onMenuItemsLoaded sets
        // the group's visibility from appMenuManager.isMenuVisible when the load ends.
        if (menuSubscription == null) {
            navigationView.getMenu().setGroupVisible(R.id.group_current_issue, visible);
        }
    }

    @Override
    public void onMenuShown() {
        navigationView.setCheckedItem(R.id.menu_app_menu_current_issue);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_app_menu_current_issue) {
            // The current issue is opened through an action URL rather than a direct navigation
            // call.
            actionUrlManager.handleActionUrl("pkapp:action/presentCurrentIssue");
            closeMenu();
            return true;
        } else if (menuItem.getGroupId() == R.id.group_dynamic) {
            // The dynamic entry is found by its position in menuItemViews. The size check guards
            // menuItems in case the two lists are not the same length.
            final int index = menuItemViews.indexOf(menuItem);
            if (index != -1 && index < menuItems.size()) {
                final MenuItem2 entry = menuItems.get(index);
                // fromCallable runs AppMenuCallable when subscribed, and delay then holds its
                // Boolean result for 150 ms before observeOn hands it to the main thread.
                final Observable observable = Observable.fromCallable(AppMenuCallable.create(this, entry))
                        .delay(150L, TimeUnit.MILLISECONDS);
                // Adding the subscription to subscriptions lets onDestroyView cancel a pending
                // result before it can close the menu on a destroyed view.
                subscriptions.add(observable
                        .toSingle()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<Boolean>() {

                            @Override
                            public void onSuccess(Boolean result) {
                                // The drawer closes only when the callable reports true; a false
                                // result leaves it open.
                                if (result) {
                                    closeMenu();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                LOGGER.error("Error while selecting app menu entry: {}", error, error);
                            }
                        }));
            }
        } else if (menuItem.getItemId() == R.id.menu_app_menu_settings) {
            ActivityHelper.startActivityWithFade(getActivity(), SettingsActivity.createIntent(getActivity()));
        } else if (menuItem.getItemId() == R.id.menu_app_menu_app_info) {
            ActivityHelper.startActivityWithFade(getActivity(), AppInfoActivity.createIntent(getActivity()));
        }
        // Returning false means NavigationView does not mark the tapped item as checked itself;
        // dynamic selection is shown through onItemSelected instead.
        return false;
    }

    private void loadMenuItems() {
        // Any previous load is cancelled first so that two streams can never add entries into the
        // same menu.
        if (menuSubscription != null) {
            menuSubscription.unsubscribe();
            menuSubscription = null;
        }
        // The manager's set of items is flattened into single entries, mapped through
        // AppMenuFilterFunc, and paired with positions 0, 1, 2 and so on from the range. The
        // position becomes the menu id and order used in addMenuEntry.
        menuSubscription = appMenuManager.observeMenuItems()
                .subscribeOn(Schedulers.io())
                .flatMap(SetToObservableFunc.getInstance())
                .map(AppMenuFilterFunc.create(this))
                .zipWith(Observable.range(0, Integer.MAX_VALUE), Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                // removes the previously added dynamic entries
                .compose(com.github.davidmoten.rx.Transformers.doOnFirst(AppMenuSecondPairAction.create(this)))
                .subscribe(AppMenuPairAction.create(this),
                        AppMenuErrorAction.getInstance(),
                        AppMenuRefreshAction.create(this));
        // The load is also added to subscriptions, so onDestroyView can cancel it if it is still
        // running.
        subscriptions.add(menuSubscription);

        final android.view.MenuItem settings = menu.findItem(R.id.menu_app_menu_settings);
        // The settings entry is shown only while tracking is enabled, and app info only when the
        // configuration enables it.
        settings.setVisible(trackingManager.isTrackingEnabled());

        final android.view.MenuItem appInfo = menu.findItem(R.id.menu_app_menu_app_info);
        appInfo.setVisible(appConfigurationManager.isAppMenuStaticAppInfoEnabled());
    }

    Pair<MenuItem2, Drawable> loadMenuEntryIcon(MenuItem2 entry) {
        Bitmap activeIcon = null;
        Bitmap icon = null;
        try {
            final String iconUrl = entry.getSubtitle();
            final String activeIconUrl = entry.getIcon();
            final Context context = getContext();
            // The subtitle is treated as the normal icon path and getIcon as the active icon path.
            // Each is resolved to a density-specific file, and a null result means that bitmap is
            // skipped.
            final File iconFile = MiscUtils.resolveDensityFile(context, resourcesManager.getFile(iconUrl));
            final File activeIconFile = MiscUtils.resolveDensityFile(context, resourcesManager.getFile(activeIconUrl));
            icon = iconFile != null ? BitmapFactory.decodeFile(iconFile.toString()) : null;
            if (activeIconFile != null) {
                activeIcon = BitmapFactory.decodeFile(activeIconFile.toString());
            }
        } catch (Exception e) {
            // Any failure is only logged with the entry title. Whatever bitmaps were decoded
            // before the failure are still used to build the drawable below.
            LOGGER.warn("Error loading icon for app menu entry: {} cause: {}", entry.getTitle(), e.getMessage());
        }
        return Pair.create(entry, createIconDrawable(icon, activeIcon, getResources()));
    }

    void addMenuEntry(Pair<Pair<MenuItem2, Drawable>, Integer> pair) {
        final MenuItem2 entry = pair.first.first;
        final Drawable icon = pair.first.second;
        final Integer position = pair.second;
        // The menu id is position + 1 and the order is position + 20. For example, position 0 gets
        // id 1 and order 20, which keeps dynamic entries in stream order within their group.
        final MenuItem item = menu.add(R.id.group_dynamic, position.intValue() + 1, position.intValue() + 20, entry.getTitle());
        item.setCheckable(true);
        item.setIcon(icon);
        menuItemViews.add(item);
        // Both lists are appended together, which keeps them aligned for the index lookups in
        // onNavigationItemSelected and onItemSelected.
        menuItems.add(entry);
    }

    void onMenuItemsLoaded() {
        final String selectedUrl = this.selectedUrl;
        if (selectedUrl != null) {
            int index = -1;
            final int size = menuItems.size();
            for (int i = 0; i < size; i++) {
                // The remembered key is matched against the loaded entries by string equality, and
                // the first match wins; when nothing matches, no item is checked.
                if (selectedUrl.equals(menuItems.get(i).getKey())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                navigationView.setCheckedItem(index + 1);
            }
        }
        navigationView.getMenu().setGroupVisible(R.id.group_current_issue, appMenuManager.isMenuVisible());
        // Clearing this marks the load as finished, which lets onVisibilityChanged apply
        // visibility changes directly again.
        menuSubscription = null;
    }

    private void closeMenu() {
        if (getActivity() instanceof ActionBarCallbacks) {
            ((ActionBarCallbacks) getActivity()).closeMenu();
        }
    }

    static Drawable createIconDrawable(@Nullable Bitmap icon, @Nullable Bitmap activeIcon, Resources resources) {
        final Drawable iconDrawable;
        // When neither bitmap exists, a transparent drawable is used so that the item still gets
        // an icon object.
        if (icon == null && activeIcon == null) {
            iconDrawable = new ColorDrawable(Color.TRANSPARENT);
        } else {
            final StateListDrawable iconStateDrawable = new StateListDrawable();
            iconDrawable = iconStateDrawable;
            BitmapDrawable activeDrawable = null;
            if (activeIcon != null) {
                // pressed and activated and selected
                activeDrawable = new BitmapDrawable(resources, activeIcon);
                final int activeHeight = activeIcon.getHeight();
                final int activeWidth = activeIcon.getWidth();
                activeDrawable.setBounds(0, 0, activeWidth, activeHeight);
                // The same active bitmap serves the pressed, activated and selected states.
                iconStateDrawable.addState(STATE_PRESSED, activeDrawable);
                iconStateDrawable.addState(STATE_ACTIVATED, activeDrawable);
                iconStateDrawable.addState(STATE_SELECTED, activeDrawable);
            }

            if (icon != null) {
                // other states
                final BitmapDrawable drawable = new BitmapDrawable(resources, icon);
                final int iconHeight = icon.getHeight();
                final int iconWidth = icon.getWidth();
                drawable.setBounds(0, 0, iconWidth, iconHeight);
                // A StateListDrawable uses the first state that matches, so the wildcard has to be
                // added after the specific states; if it came first, it would hide the active
                // icon.
                iconStateDrawable.addState(STATE_ANY, drawable);
            } else {
                // other states
                iconStateDrawable.addState(STATE_ANY, activeDrawable);
            }
        }
        return iconDrawable;
    }

}
