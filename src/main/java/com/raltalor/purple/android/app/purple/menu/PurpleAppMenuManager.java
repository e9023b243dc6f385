/*
 * Keeps the app menu read from an app_menu.xml resource file and notifies listeners about changes,
 * selection and visibility. Each resources result starts a MenuLoader task, which parses the file,
 * turns each node of the "app_menu" navigation into a MenuItem2, and hands the list to
 * setMenuItems. setMenuItems rewrites each key, replaces the item set, appends pending items and
 * fires onMenuChanged. Filters, including this manager, which hides items of disabled features,
 * apply only through observeMenuItems; findItem searches the unfiltered set. Each notify method
 * loops over a copy of the listeners, so listeners can add or remove themselves inside a callback.
 */
package com.raltalor.purple.android.app.purple.menu;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.AppResourcesManager.AppResourcesListener;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.menu.AppMenuManager.MenuItemFilter;
import com.raltalor.purple.android.app.menu.MenuItem2;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.config.AppMenu;
import com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager;
import com.raltalor.purple.android.commons.AsyncCallTask;
import com.raltalor.purple.android.commons.UriMapper;
import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.commons.ui.LinkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import org.simpleframework.xml.Serializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class PurpleAppMenuManager implements AppResourcesListener, AppMenuManager, MenuItemFilter {

    private static final Logger LOG = LoggerFactory.getLogger(PurpleAppMenuManager.class);
    private final PurpleAppResourcesManager resourcesManager;
    private final AppConfigurationManager configManager;
    private final Serializer serializer;
    /**
     * Package-private so MenuItemsCallable can read it; holds every loaded item, unfiltered, in
     * load order, and is replaced on each setMenuItems.
     */
    final Set<MenuItem2> menuItems;
    /**
     * Added after the loaded items on the next setMenuItems, then emptied.
     */
    private final Set<MenuItem2> pendingMenuItems;
    /**
     * Filters used by matchesAnyFilter; it starts with this manager, so feature filtering applies
     * unless it is removed.
     */
    private final Set<MenuItemFilter> menuManagerListeners;
    private final Set<MenuListener> listeners;
    private final AtomicBoolean loaded;
    private final AtomicBoolean menuVisible;
    /**
     * Written only by setEnabled and read only by isExpanded; separate from menuVisible, which
     * setExpanded updates.
     */
    private boolean expanded;

    public PurpleAppMenuManager(final Context context,
                                final PurpleAppResourcesManager resourcesManager,
                                final AppConfigurationManager configManager,
                                final Serializer serializer) {
        this.resourcesManager = resourcesManager;
        this.configManager = configManager;
        this.serializer = serializer;

        menuItems = new LinkedHashSet<MenuItem2>();
        pendingMenuItems = new LinkedHashSet<MenuItem2>();
        menuManagerListeners = Collections.synchronizedSet(new LinkedHashSet<MenuItemFilter>());
        listeners = new HashSet<MenuListener>();
        loaded = new AtomicBoolean();
        menuVisible = new AtomicBoolean(false);

        // Every resources result then reaches onResult and reloads the menu.
        this.resourcesManager.addListener(this);
        menuManagerListeners.add(this);
    }

    @Nullable
    @Override
    public MenuItem2 findItem(@NonNull final String title) {
        for (final MenuItem2 menuItem : menuItems) {
            // Case-insensitive key match; the first item in load order wins, and null is returned
            // when none matches.
            if (menuItem.getKey().equalsIgnoreCase(title)) {
                return menuItem;
            }
        }
        return null;
    }

    public Observable<Set<MenuItem2>> observeMenuItems() {
        // fromCallable defers the work, so each subscriber gets the items as filtered at the
        // moment it subscribes.
        return Observable.fromCallable(MenuItemsCallable.create(this));
    }

    @Override
    public void selectItem(final String key) {
        // When no key matches, listeners receive null.
        notifyItemSelected(findItem(key));
    }

    @Override
    public void addFilter(final MenuItemFilter filter) {
        menuManagerListeners.add(filter);
    }

    @Override
    public void removeFilter(final MenuItemFilter filter) {
        menuManagerListeners.remove(filter);
    }

    @Override
    public void setExpanded(final boolean expanded) {
        // The flag is set before listeners run, so isMenuVisible already returns the new value
        // inside their callbacks.
        menuVisible.set(expanded);
        notifyVisibilityChanged(expanded);
    }

    public boolean isMenuVisible() {
        return menuVisible.get();
    }

    @Override
    public void clear() {
        notifyMenuShown();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        expanded = enabled;
    }

    @Override
    public void refresh() {
        notifyChanged();
    }

    @Override
    public void onResult(final boolean updated) {
        // The menu reloads whether or not the resources changed.
        reloadMenu();
    }

    @Override
    public void onError(final Exception e) {
        // nop
    }

    @Override
    public boolean isFilteredOut(final MenuItem2 menuItem) {
        // The key is checked against four action-URL patterns in order and the first match
        // decides; a key that matches the feedback pattern while feedback email is disabled is
        // filtered out, and keys matching no pattern are kept.
        final String key = menuItem.getKey();
        boolean filtered = false;
        // items of disabled features are filtered out
        if (ActionUrlHandler.PATTERN_OPEN_FEEDBACK.matcher(key).matches()) {
            filtered = !configManager.isFeedbackEmailEnabled();
        } else if (ActionUrlHandler.PATTERN_OPEN_BOOKMARKS.matcher(key).matches()) {
            filtered = !configManager.isPresenterBookmarksEnabled();
        } else if (ActionUrlHandler.PATTERN_OPEN_COMPOSER_CONNECT.matcher(key).matches()) {
            filtered = !configManager.isComposerConnectEnabled();
        } else if (ActionUrlHandler.PATTERN_OPEN_MANAGER_CONNECT.matcher(key).matches()) {
            filtered = !configManager.isPurplemanagerConnectEnabled();
        }
        return filtered;
    }

    public void addListener(final MenuListener listener) {
        listeners.add(listener);
    }

    public void removeListener(final MenuListener listener) {
        listeners.remove(listener);
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void reloadMenu() {
        // Each call starts a new task; its result comes back through MenuLoader.onResult into
        // setMenuItems.
        new MenuLoader(resourcesManager, serializer, this).execute();
    }

    private void setMenuItems(final Collection<MenuItem2> menuItems) {
        // The old items are dropped first; the incoming item objects have their keys changed in
        // place below.
        this.menuItems.clear();
        // map scheme and pkapp url
        for (final MenuItem2 menuItem : menuItems) {
            // Normalised by LinkUtils, then mapped by UriMapper; the mapped key may be null, which
            // the check below allows for.
            final String normalizedKey = LinkUtils.fixPkappScheme(menuItem.getKey());
            final String resolvedKey = UriMapper.mapUri(normalizedKey);
            menuItem.setKey(resolvedKey);

            if (resolvedKey != null && ActionUrlHandler.PATTERN_OPEN_DYNAMIC_HTML_CONTENT.matcher(resolvedKey).matches()) {
                final Uri.Builder builder = Uri.parse(resolvedKey).buildUpon();
                // Dynamic HTML content keys gain a label query parameter holding the item title,
                // so a key without a query ends with ?label= and the encoded title.
                builder.appendQueryParameter("label", menuItem.getTitle());
                menuItem.setKey(builder.toString());
            }
        }
        // Load order is kept, and items equal to one already added are dropped.
        this.menuItems.addAll(menuItems);

        // append pending menu items
        final Set<MenuItem2> pending = new LinkedHashSet<MenuItem2>(pendingMenuItems);
        pendingMenuItems.clear();
        this.menuItems.addAll(pending);

        loaded.set(true);
        // Listeners are told only after the set is replaced and loaded is true.
        notifyChanged();
    }

    boolean matchesAnyFilter(final MenuItem2 menuItem) {
        // Looping over a copy of the synchronized set keeps filters being added or removed from
        // breaking the loop; the copy is a HashSet, so filters run in no fixed order.
        for (final MenuItemFilter filter : new HashSet<MenuItemFilter>(menuManagerListeners)) {
            if (filter.isFilteredOut(menuItem)) {
                return true;
            }
        }
        return false;
    }

    private void notifyChanged() {
        // The copy lets a listener add or remove listeners during onMenuChanged.
        for (final MenuListener listener : new HashSet<MenuListener>(listeners)) {
            listener.onMenuChanged();
        }
    }

    private void notifyItemSelected(@Nullable final MenuItem2 menuItem) {
        for (final MenuListener listener : new HashSet<MenuListener>(listeners)) {
            listener.onItemSelected(menuItem);
        }
    }

    private void notifyVisibilityChanged(final boolean visible) {
        for (final MenuListener listener : new HashSet<MenuListener>(listeners)) {
            listener.onVisibilityChanged(visible);
        }
    }

    private void notifyMenuShown() {
        for (final MenuListener listener : new HashSet<MenuListener>(listeners)) {
            listener.onMenuShown();
        }
    }

    /**
     * Task whose call loads the items and whose onResult or onError hook passes the outcome on;
     * the manager is held as an explicit field because the class is static.
     */
    private static class MenuLoader extends AsyncCallTask<Void, Void, List<MenuItem2>> {

        private final AppResourcesManager resourcesManager;
        private final Serializer serializer;
        private final PurpleAppMenuManager menuManager;

        MenuLoader(final AppResourcesManager resourcesManager,
                   final Serializer serializer,
                   final PurpleAppMenuManager menuManager) {
            this.resourcesManager = resourcesManager;
            this.serializer = serializer;
            this.menuManager = menuManager;
        }

        public List<MenuItem2> loadMenuItems() throws Exception {
            final ArrayList<MenuItem2> menuItems = new ArrayList<MenuItem2>();
            // A missing file gives an empty list, which setMenuItems still applies, so the menu
            // ends up empty apart from pending items.
            final File appMenuFile = resourcesManager.getFile("app_menu.xml");
            if ((appMenuFile != null) && appMenuFile.exists()) {
                final AppMenu appMenu = serializer.read(AppMenu.class, appMenuFile);
                final List<Navigation> items = appMenu.getNavigation();

                Navigation appMenuNavigation = null;
                for (final Navigation navigation : items) {
                    // Only the first navigation of type "app_menu" is used; without one the list
                    // stays empty.
                    if ("app_menu".equals(navigation.getType())) {
                        appMenuNavigation = navigation;
                        break;
                    }
                }

                if (appMenuNavigation != null) {
                    for (final NavigationNode node : appMenuNavigation.getNavigationNodes()) {
                        final String icon = node.getIconUrl();
                        final String activeIcon = node.getActiveIconUrl();
                        final String targetUrl = node.getTargetUrl();
                        // The title is picked by BundleLoader from the node's localised titles.
                        final String title = BundleLoader.localizedValue(node.getTitles());
                        final String access = node.getAccess();
                        final MenuItem2 menuItem = new MenuItem2();
                        menuItem.setTitle(title);
                        // The active icon URL becomes the icon, the plain icon URL the subtitle,
                        // the target URL the key and the access value the extra.
                        menuItem.setIcon(activeIcon);
                        menuItem.setSubtitle(icon);
                        menuItem.setKey(targetUrl);
                        menuItem.setExtra(access);

                        menuItems.add(menuItem);
                    }
                }
            }

            return menuItems;
        }

        @Override
        protected void onError(final Exception e) throws RuntimeException {
            // On failure only a warning is logged; setMenuItems is not called, so the current
            // items stay.
            LOG.warn("Failed to load appMenu: {}", e.getMessage(), e);
        }

        @Override
        protected void onResult(final List<MenuItem2> menuItems) {
            menuManager.setMenuItems(menuItems);
        }

        @Override
        public List<MenuItem2> call() throws Exception {
            return loadMenuItems();
        }
    }

    /**
     * Callbacks fired by the manager; onItemSelected gets null when selectItem finds no matching
     * key.
     */
    public interface MenuListener {

        void onItemSelected(@Nullable MenuItem2 menuItem);

        void onVisibilityChanged(boolean visible);

        void onMenuShown();

        void onMenuChanged();
    }
}
