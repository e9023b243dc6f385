/*
 * Shows one issue as pages. Contents that take part in paging sit in a ViewPager backed by the
 * nested IssuePagerAdapter, and contents flagged as excluded from paging are shown alone in a
 * separate child container. onCreate reads the arguments and builds the adapter.
 * onContentViewCreated attaches the adapter to each new pager. showBundle then loads the index,
 * picks the start page from intent extras, a bookmark, a soft bookmark or saved instance state,
 * and opens it through openContentInternal. The adapter records its primary fragment in
 * currentPair and carries pendingState and pendingJump until the target page becomes live. The
 * fragment reads those to route jumps, engine state and the script engine's current engine. Menu,
 * TOC popup, bookmark and tracking handling all read from the same current-content lookup.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.common.base.Preconditions;
import com.raltalor.purple.android.app.ActivityNavigator;
import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.WebFragment;
import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.Index;
import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.commons.ui.FragmentUtils;
import com.raltalor.purple.android.commons.ui.MenuItemUtils;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.presenter.PresenterActivity;
import com.raltalor.purple.android.presenter.PresenterContext;
import com.raltalor.purple.android.presenter.PresenterTrackingService;
import com.raltalor.purple.android.presenter.storytelling.toc.TocPopupWindow;
import com.raltalor.purple.android.presenter.storytelling.toc.TocState;
import com.raltalor.purple.android.presenter.storytelling.tracking.events.content.ContentEvent;
import com.raltalor.purple.android.presenter.storytelling.tracking.events.content.PageViewedEvent;
import com.raltalor.purple.android.presenter.storytelling.tracking.events.content.PreviewContentEvent;
import com.raltalor.purple.android.presenter.storytelling.page.IssueLoadedEvent;
import com.raltalor.purple.android.presenter.storytelling.page.IssueOpenedEvent;
import com.raltalor.purple.android.presenter.storytelling.page.PageArguments;
import com.raltalor.purple.scriptingengine.android.ScriptEngine;
import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.provider.ContentProvider;
import com.raltalor.purple.storytellingengine.android.util.UrlUtils;
import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment;

import de.psdev.asyncotto.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.subscriptions.CompositeSubscription;

/**
 * View for showing an issue with content pages
 */
public class IssuePagerFragment extends StorytellingPresenterBaseFragment implements FragmentManager.OnBackStackChangedListener, ViewPager.OnPageChangeListener, StorytellingFragmentConsumer, IssuePagerView {

    /**
     * Argument keys written by newInstance. onCreate requires ID, name and bundle to be non-null.
     * The whole arguments Bundle is also handed to IssuePagerModule in getModules.
     */
    public static final String ARG_CONTENT_ID = "ARG_CONTENT_ID";

    public static final String ARG_CONTENT_VERSION = "ARG_CONTENT_VERSION";

    public static final String ARG_CONTENT_ALIAS = "ARG_CONTENT_ALIAS";

    public static final String ARG_CONTENT_NAME = "ARG_CONTENT_NAME";

    public static final String ARG_CONTENT_BUNDLE = "ARG_CONTENT_BUNDLE";

    public static final String ARG_DISABLE_TOC_BUTTON = "ARG_DISABLE_TOC_BUTTON";

    public static final String ARG_TOC_STYLE = "ARG_TOC_STYLE";

    public static final String ARG_TOC_PAGE_LABELS_ENABLED = "ARG_TOC_PAGE_LABELS_ENABLED";

    private static final Logger logger = LoggerFactory.getLogger(IssuePagerFragment.class);

    /**
     * Key shared by the instance-state Bundle and StateBundle snapshots. The value is a content
     * page index stored as a long, not a pager position, because excluded pages leave gaps between
     * the two.
     */
    private static final String STATE_CURRENT_PAGE = "STATE_CURRENT_PAGE";

    private static final String STATE_CONTENT_ID = "STATE_CONTENT_ID";

    /**
     * Holds the nested engine state of the pager's current fragment inside a StateBundle snapshot.
     */
    private static final String STATE_ENGINE = "STATE_ENGINE";

    protected ViewPager pager;

    protected ViewGroup excludedPageContainer;

    protected ProgressBar loadingProgress;

    /**
     * Starts as the bundle from the arguments and is replaced whenever showBundle receives a new
     * one.
     */
    @NonNull
    protected ContentBundle contentBundle;

    @NonNull
    protected String contentId;

    @NonNull
    protected String contentName;

    /**
     * Null until onCreateOptionsMenu runs, so updateTocMenuItem does nothing before the menu
     * exists.
     */
    @Nullable
    protected MenuItem tocMenuItem;

    @Inject
    @Named("StorytellingPresenterEventBus")
    EventBus eventBus;

    @Inject
    ScriptEngine scriptEngine;

    @Inject
    StorytellingFragmentFactory fragmentFactory;

    @Inject
    PresenterContext presenterContext;

    @Inject
    ContentProvider contentProvider;

    @Inject
    com.raltalor.purple.android.content.ContentProvider appContentProvider;

    @Inject
    PresenterTrackingService trackingService;

    @Inject
    IssuePagerConfiguration configuration;

    /**
     * A Provider rather than a presenter, so every createPresenter call gets whatever the provider
     * returns at that moment.
     */
    @Inject
    Provider<IssuePagerPresenter> presenterProvider;

    @Inject
    PresenterMode presenterMode;

    /**
     * Only set when cover and intro are both shown and the content is not a preview. Otherwise it
     * stays null and the bookmark state setters do nothing.
     */
    @Nullable
    private MenuItem bookmarkMenuItem;

    @Nullable
    TocPopupWindow tocPopup;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Copied from TocState.isShowCover in applyTocConfig. It stays false until then, which keeps
     * the TOC item disabled in KIOSK mode.
     */
    private boolean tocAvailable;

    private IssuePagerAdapter pagerAdapter;

    /**
     * Null until the presenter calls applyTocConfig. computePopupSize fails its null check before
     * then, so opening or resizing the TOC popup requires a config.
     */
    @Nullable
    private TocState tocConfig;

    /**
     * Instance state passed to onCreate; null on a fresh open. When it is non-null,
     * showBundle skips the soft-bookmark restore and looks for STATE_CURRENT_PAGE in it
     * instead.
     */
    private Bundle savedState;

    @NonNull
    @Override
    public Presenter getPresenter() {
        // Returns createPresenter's result, which comes from the injected provider on every call.
        return createPresenter();
    }

    public static IssuePagerFragment newInstance(
            String contentId,
            int contentVersion,
            String contentAlias,
            String contentName,
            ContentBundle contentBundle,
            boolean disableTocButton,
            TocStyle tocStyle,
            boolean tocPageLabelsEnabled) {
        // A new fragment that receives all of its inputs through arguments, which onCreate reads.
        IssuePagerFragment fragment = new IssuePagerFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_CONTENT_ID, contentId);
        arguments.putInt(ARG_CONTENT_VERSION, contentVersion);
        arguments.putString(ARG_CONTENT_ALIAS, contentAlias);
        arguments.putString(ARG_CONTENT_NAME, contentName);
        arguments.putParcelable(ARG_CONTENT_BUNDLE, contentBundle);
        arguments.putBoolean(ARG_DISABLE_TOC_BUTTON, disableTocButton);
        // The TocStyle is stored as its ordinal. Reordering the enum changes which style an
        // existing argument bundle maps back to.
        arguments.putInt(ARG_TOC_STYLE, tocStyle.ordinal());
        arguments.putBoolean(ARG_TOC_PAGE_LABELS_ENABLED, tocPageLabelsEnabled);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // All three are read and null-checked before super.onCreate, so they are set when the base
        // class's onCreate runs. A missing value throws a NullPointerException here.
        contentBundle = Preconditions.checkNotNull((ContentBundle) arguments.getParcelable(ARG_CONTENT_BUNDLE));
        contentId = Preconditions.checkNotNull(arguments.getString(ARG_CONTENT_ID));
        contentName = Preconditions.checkNotNull(arguments.getString(ARG_CONTENT_NAME));
        super.onCreate(savedInstanceState);
        // Kept for showBundle, which runs later and uses it to choose between soft-bookmark
        // restore and the saved page.
        this.savedState = savedInstanceState;
        setHasOptionsMenu(true);
        // One adapter per fragment instance. It survives view recreation, and onContentViewCreated
        // attaches it to each new pager.
        pagerAdapter = new IssuePagerAdapter(getContext(), getChildFragmentManager(), fragmentFactory, presenterMode, this);
    }

    @NonNull
    public IssuePagerPresenter createPresenter() {
        return presenterProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_storytelling_magazine_presenter, container, false);
    }

    @Override
    public void onContentViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);
        pager = (ViewPager) ViewUtils.findView(view, AppResources.IdIds.pager_storytelling_pages);
        pager.setAdapter(pagerAdapter);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pager.setAnimationCacheEnabled(false);
        // The fragment receives the pager's scroll and selection callbacks itself, including
        // onPageSelected, which drives page tracking.
        pager.addOnPageChangeListener(this);
        excludedPageContainer = (ViewGroup) ViewUtils.findView(view, AppResources.IdIds.container_excluded_page);
        loadingProgress = (ProgressBar) ViewUtils.findView(view, AppResources.IdIds.progress_pages_loading);
        ViewUtils.setProgressColor(loadingProgress, AppResources.ColorIds.presenter_progress_color);
        // Registered per view; any earlier registration is dropped first so it is held only once.
        getChildFragmentManager().removeOnBackStackChangedListener(this);
        getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks the visible page on every resume. The lookup needs the pager when no excluded
        // page is shown, so this relies on the view existing.
        final Content content = getCurrentContent();
        if (content != null) {
            ((IssuePagerPresenter) getCurrentPresenter()).trackPage(contentId, contentName, content);
        }
        // Undoes the true set in onSaveInstanceState. destroyItem passes !keepState to fragments,
        // so pages destroyed after a resume are told they are going away for good.
        pagerAdapter.setKeepState(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final boolean showCover = configuration.getShowCover();
        final boolean showIntro = configuration.getShowIntro();

        // The bookmark item is added only when cover and intro are both shown and this is not
        // preview content. It starts disabled until the presenter calls
        // setBookmarkMenuItemVisibility(true).
        if (showCover && showIntro && !isPreviewContent()) {
            inflater.inflate(AppResources.MenuIds.fragment_storytelling_magazine_presenter_bookmarks, menu);
            bookmarkMenuItem = menu.findItem(AppResources.IdIds.menu_add_bookmark);
            MenuItemUtils.setMenuItemEnabled(bookmarkMenuItem, false);
        }
        inflater.inflate(AppResources.MenuIds.fragment_storytelling_magazine_presenter, menu);
        tocMenuItem = menu.findItem(AppResources.IdIds.menu_open_toc);
        // A resource flag chooses between a dedicated custom icon and the default icon tinted with
        // the action bar color.
        if (getResources().getBoolean(AppResources.BoolResourceIds.presenter_toc_custom_icon_enabled)) {
            tocMenuItem.setIcon(AppResources.DrawableIds.btn_presenter_toc_custom);
        } else {
            Drawable drawable = ColorUtils2.tintDrawable(getContext(), tocMenuItem.getIcon(), AppResources.ColorIds.app_actionbar_icon_color);
            tocMenuItem.setIcon(drawable);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ((IssuePagerPresenter) getCurrentPresenter()).refreshBookmarkMenu();
        updateTocMenuItem();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up navigation resets the presenter context's state and consumes the click.
            presenterContext.resetState();
            return true;
        } else if (itemId == AppResources.IdIds.menu_add_bookmark) {
            final Bitmap bitmap = takeBookmarkScreenshot();
            // With navigation shown the button toggles the bookmark. Without it, it always adds
            // one, so a bookmark cannot be removed from here.
            final IssuePagerPresenter.BookmarkAction bookmarkAction = configuration.getShowNavigation() ?
                    IssuePagerPresenter.BookmarkAction.TOGGLE : IssuePagerPresenter.BookmarkAction.ADD_ALWAYS;
            ((IssuePagerPresenter) getCurrentPresenter()).handleBookmarkAction(bitmap, bookmarkAction);
            return true;
        } else if (itemId == AppResources.IdIds.menu_open_toc) {
            openToc();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled. The "index" extra is a content page
        // index, and the default of -1 makes a missing value skip the jump. For example, index 7
        // opens the content whose page index is 7.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("index")) {
                final int index = data.getIntExtra("index", -1);
                if (index > -1) {
                    final Content content = contentBundle.getIndex().findContentByPageIndex(index);
                    showContent(content);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On rotation the open popup is re-anchored with a size and offset recomputed from the new
        // display metrics.
        if (tocPopup != null) {
            final TocPopupWindow.Size size = computePopupSize();
            final TocPopupWindow.Offset offset = computePopupPosition(size);
            tocPopup.updateAnchor(offset, size);
        }
    }

    @Override
    public void onPause() {
        // When the action bar overlays content, the system UI visibility listener on the decor
        // view is removed while paused.
        if (getResources().getBoolean(AppResources.BoolResourceIds.app_overlay_actionbar)) {
            getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        }
        super.onPause();
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Saves the page index of the pager's current item. For example, pager position 2 over
        // page indexes [0, 1, 3, 4] stores 3. An excluded page shown on top is not considered
        // here, unlike saveState.
        final int currentItem = pager.getCurrentItem();
        final List<Content> contents = pagerAdapter.getContents();
        if (!contents.isEmpty()) {
            final Content content = contents.get(currentItem);
            if (content != null) {
                outState.putLong(STATE_CURRENT_PAGE, content.getPageIndex());
            }
        }
    }

    @Override
    protected void onViewDestroy() {
        // Dismisses the popup and drops view references. After this, methods that read pager, such
        // as saveState, restoreState and getCurrentContent without an excluded page, must not run
        // until a new view exists.
        if (tocPopup != null) {
            tocPopup.dismiss();
            tocPopup = null;
        }
        pager = null;
        excludedPageContainer = null;
        loadingProgress = null;
    }

    @Override
    public void onSaveInstanceState(@Nonnull Bundle outState) {
        // Set before the base class saves state and cleared again in onResume. Pages destroyed in
        // that window receive false from destroyItem.
        pagerAdapter.setKeepState(true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Unsubscribes everything in subscriptions and removes the back-stack listener that
        // onContentViewCreated registered.
        subscriptions.clear();
        getChildFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When an excluded page is showing, the visibility change goes to its engine: it is reset
        // when the fragment becomes visible and closed when it is hidden. Otherwise the change
        // goes to the pager's primary fragment through the adapter.
        final Fragment excludedFragment = getChildFragmentManager().findFragmentById(AppResources.IdIds.container_excluded_page);
        if (excludedFragment instanceof StorytellingFragment) {
            final StorytellingInstance engine = ((StorytellingFragment) excludedFragment).getEngine();
            if (engine != null) {
                if (isVisibleToUser) {
                    engine.reset();
                } else {
                    engine.close();
                }
            }
        } else {
            if (isVisibleToUser) {
                pagerAdapter.resumeFragment();
            } else {
                pagerAdapter.pauseFragment();
            }
        }
    }

    @Override
    protected List<Object> getModules() {
        // Adds an IssuePagerModule built from this fragment's arguments to the base class's module
        // list.
        return MiscUtils.appendItems(super.getModules(), new IssuePagerModule(getArguments()));
    }

    @Override
    public void openToc() {
        // An already open popup is dismissed first, so at most one TOC popup is referenced at a
        // time.
        if (tocPopup != null) {
            tocPopup.dismiss();
            tocPopup = null;
        }
        presenterContext.getTrackingService().trackEvent(new IssueOpenedEvent(contentId, contentName));
        final FragmentActivity activity = getActivity();
        // The size is computed first because the position right-aligns the popup using its width.
        // Both require tocConfig to be set.
        final TocPopupWindow.Size size = computePopupSize();
        final TocPopupWindow.Offset offset = computePopupPosition(size);
        final TocPopupWindow popup = new TocPopupWindow(getContext(), contentBundle, appContentProvider, eventBus, tocConfig, getCurrentContent(), size);
        // Shown at an absolute offset inside the activity's content view, with no gravity applied.
        popup.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.NO_GRAVITY, offset.getOffsetX(), offset.getOffsetY());
        tocPopup = popup;
        tocPopup.setOnDismissListener(IssuePagerDismissListener.create(this));
        if (trackingService != null) {
            // The content ID and name tracked here come from the activity intent, not the
            // contentId field. The preview extra chooses between preview and regular content
            // events.
            final Intent intent = activity.getIntent();
            final String issueId = intent.getStringExtra("EXTRA_CONTENT_ID");
            final String issueName = intent.getStringExtra("EXTRA_CONTENT_NAME");
            if (intent.getBooleanExtra("EXTRA_PREVIEW_CONTENT", false)) {
                trackingService.trackPage(new PreviewContentEvent(issueId, issueName));
            } else {
                trackingService.trackPage(new ContentEvent(issueId, issueName));
            }
        }
    }

    @Nullable
    @Override
    public Content getCurrentContent() {
        // An excluded page in its container takes priority over the pager. Otherwise the pager's
        // current item is returned when it is in range, so an empty contents list gives null.
        final Fragment excludedFragment = getChildFragmentManager().findFragmentById(AppResources.IdIds.container_excluded_page);
        if (excludedFragment instanceof StorytellingFragment) {
            return ((StorytellingFragment) excludedFragment).getContent();
        } else {
            final int currentItem = pager.getCurrentItem();
            final List<Content> contents = pagerAdapter.getContents();
            if (currentItem >= 0 && currentItem < contents.size()) {
                return contents.get(currentItem);
            }
        }
        return null;
    }

    @Override
    public void shareText(String text, String title) {
        // Builds a plain-text share chooser and starts it from the activity. The title parameter
        // is not used.
        Intent shareIntent = ShareCompat.IntentBuilder.from(getActivity())
                .setText(text)
                .setType("text/plain")
                .createChooserIntent();
        getActivity().startActivity(shareIntent);
    }

    @Override
    public void jumpToElement(String url, JumpToElementAlignment alignment) {
        // Sent to the excluded page if one is shown, otherwise to the adapter's primary fragment.
        // It does nothing when neither exists.
        final Fragment excludedFragment = getChildFragmentManager().findFragmentById(AppResources.IdIds.container_excluded_page);
        if (excludedFragment instanceof StorytellingFragment) {
            ((StorytellingFragment) excludedFragment).jumpToElement(url, alignment);
        } else {
            final Pair<StorytellingFragment, Integer> currentPair = pagerAdapter.getCurrentPair();
            if (currentPair != null && currentPair.first != null) {
                currentPair.first.jumpToElement(url, alignment);
            }
        }
    }

    @Override
    public void showErrorMessage() {
        // An indefinite Snackbar with a white OK action, shown only while the fragment has a view.
        View rootLayout = getView();
        if (rootLayout != null) {
            Snackbar
                    .make(rootLayout, AppResources.StringIds.storytelling_error_message, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(Color.WHITE)
                    .setAction(android.R.string.ok, IssuePagerClickListener.create(this))
                    .show();
        }
    }

    @Override
    public void applyTocConfig(TocState config) {
        // Stores the config that computePopupSize needs, derives TOC availability from whether the
        // cover is shown, and updates the menu item right away.
        tocConfig = config;
        tocAvailable = config.isShowCover();
        updateTocMenuItem();
    }

    @Override
    public boolean isReady() {
        // Ready means visible through the whole fragment hierarchy, with nothing in the
        // container_fragment container covering the pages.
        return FragmentUtils.isUserVisibleInHierarchy(this) && getChildFragmentManager().findFragmentById(AppResources.IdIds.container_fragment) == null;
    }

    @Override
    public void setBookmarkMenuItemVisibility(boolean visible) {
        // Enables or disables the item rather than hiding it. It has no effect when the bookmark
        // menu was not inflated.
        logger.debug("setBookmarkMenuItemVisibility[visible={}]", visible);
        if (bookmarkMenuItem != null) {
            MenuItemUtils.setMenuItemEnabled(bookmarkMenuItem, visible);
        }
    }

    @Override
    public void setBookmarkAddState() {
        // Shows the tinted "add" icon and tooltip. It is a no-op without the bookmark menu item.
        if (bookmarkMenuItem != null) {
            final Context context = getContext();
            final Drawable iconNormal = ContextCompat.getDrawable(context, AppResources.DrawableIds.ic_action_bookmark);
            final Drawable iconNormalTinted = ColorUtils2.tintDrawable(context, iconNormal, AppResources.ColorIds.app_actionbar_icon_color);
            bookmarkMenuItem.setIcon(iconNormalTinted);
            bookmarkMenuItem.setTitle(AppResources.StringIds.bookmarks_add_tooltip_android);
        }
    }

    @Override
    public void setBookmarkRemoveState() {
        // Shows the tinted "active" icon and the delete tooltip. It is a no-op without the
        // bookmark menu item.
        if (bookmarkMenuItem != null) {
            final Context context = getContext();
            final Drawable iconActive = ContextCompat.getDrawable(context, AppResources.DrawableIds.ic_action_bookmark_active);
            final Drawable iconActiveTinted = ColorUtils2.tintDrawable(context, iconActive, AppResources.ColorIds.app_actionbar_icon_color);
            bookmarkMenuItem.setIcon(iconActiveTinted);
            bookmarkMenuItem.setTitle(AppResources.StringIds.bookmarks_delete_tooltip_android);
        }
    }

    @Override
    public StateBundle getStage() {
        // Gives a fresh snapshot with the same content ID, page and engine keys that restoreState
        // reads.
        StateBundle stage = new StateBundle();
        saveState(stage);
        return stage;
    }

    @Override
    public boolean handleUri(Uri uri, boolean animated, final boolean fullscreenMedia) {
        final FragmentActivity activity = getActivity();
        // A URI without a scheme is treated as a local HTML path through the content provider. It
        // opens in the in-app browser only when it resolves to a non-empty path and the activity
        // is an ActivityNavigator. HTTP URIs go to the browser directly. Any other case returns
        // false, leaving the URI to the caller. Fullscreen media hides both decor and action bar.
        if (TextUtils.isEmpty(uri.getScheme())) {
            final String localHtmlPath = UrlUtils.resolveLocalHtml(contentProvider, uri, true);
            if (!TextUtils.isEmpty(localHtmlPath) && activity instanceof ActivityNavigator) {
                final boolean decorEnabled = !fullscreenMedia;
                final boolean actionBarVisible = !fullscreenMedia;
                ((ActivityNavigator) activity).openInAppBrowser(localHtmlPath, animated, decorEnabled, actionBarVisible);
                return true;
            }
        } else if (UrlUtils.isHttpUri(uri)) {
            if (activity instanceof ActivityNavigator) {
                final boolean decorEnabled = !fullscreenMedia;
                final boolean actionBarVisible = !fullscreenMedia;
                ((ActivityNavigator) activity).openInAppBrowser(uri.toString(), animated, decorEnabled, actionBarVisible);
                return true;
            }
        }
        return false;
    }

    @Override
    public void copyText(String text) {
        // Non-empty text is passed to ActivityHelper.openCustomTab. Null or empty text does
        // nothing.
        if (!TextUtils.isEmpty(text)) {
            ActivityHelper.openCustomTab(getActivity(), text);
        }
    }

    @Override
    public void openUrl(String hrefUrl, boolean embedded, boolean showToolbar, boolean showProgressbar, boolean showMenu) {
        final Uri uri = Uri.parse(hrefUrl);
        final FragmentActivity activity = getActivity();
        String url;
        // A URL with a scheme is used as given. Otherwise it is resolved as local HTML, falling
        // back to the raw string when resolution comes back empty.
        if (!TextUtils.isEmpty(uri.getScheme())) {
            url = hrefUrl;
        } else {
            final String resolved = UrlUtils.resolveLocalHtml(contentProvider, uri, true);
            url = TextUtils.isEmpty(resolved) ? hrefUrl : resolved;
        }
        // Embedded URLs become a WebFragment shown by a PresenterActivity. Others open in the
        // in-app browser. An activity of neither type leaves the call without effect.
        if (embedded) {
            if (activity instanceof PresenterActivity) {
                final Fragment webFragment = WebFragment.newInstance(url, null, showToolbar, showProgressbar, false, showMenu);
                ((PresenterActivity) activity).showFragment(webFragment);
            }
        } else {
            if (activity instanceof ActivityNavigator) {
                ((ActivityNavigator) activity).openInAppBrowser(url, false, showToolbar, showProgressbar);
            }
        }
    }

    @Override
    public void requestAddBookmark() {
        // Unlike the menu button, this path always adds a bookmark, whatever the navigation
        // setting.
        final Bitmap bitmap = takeBookmarkScreenshot();
        ((IssuePagerPresenter) getCurrentPresenter()).handleBookmarkAction(bitmap, IssuePagerPresenter.BookmarkAction.ADD_ALWAYS);
    }

    @Override
    public void showContent(@Nonnull Content content) {
        // Opened as animated, so an excluded page is added to the back stack and Back returns to
        // the pager.
        openContentInternal(content, true, null);
    }

    @Override
    public void openContentAt(@Nonnull Content content, @Nullable JumpTarget jumpTarget) {
        openContentInternal(content, true, jumpTarget);
    }

    @Override
    public void showBundle(@Nonnull ContentBundle bundle) {
        // The new bundle replaces the argument bundle, so later TOC popups and page-index lookups
        // use it.
        this.contentBundle = bundle;

        final FragmentActivity activity = getActivity();
        final Intent intent = activity.getIntent();

        final boolean hasInitialPage = intent.hasExtra("EXTRA_INITIAL_PAGE");
        final boolean hasJumpToElement = intent.hasExtra("EXTRA_JUMP_TO_ELEMENT");

        // Swaps the progress bar for the pager. It does nothing if the view is gone.
        showPager();

        StateBundle stateBundle = null;
        // Bookmark state is restored only on a fresh open (no saved instance state) without an
        // initial page, a jump target or the preview flag. An explicit bookmark extra takes
        // precedence over the stored soft bookmark for this content ID.
        if (!hasInitialPage && !hasJumpToElement && savedState == null && !intent.getBooleanExtra("EXTRA_PREVIEW_CONTENT", false)) {
            final byte[] stateBytes;
            if (intent.hasExtra("EXTRA_BOOKMARK")) {
                final Bookmark bookmark = intent.getParcelableExtra("EXTRA_BOOKMARK");
                stateBytes = bookmark.getState();
            } else {
                stateBytes = presenterContext.getSoftBookmarkManager().loadBookmark(contentId);
            }
            if (stateBytes != null) {
                try {
                    stateBundle = StateBundle.fromBytes(stateBytes);
                    // Set before setIndex rebuilds the pages, so the adapter can apply the engine
                    // state when the matching page fragment is created or becomes primary.
                    pagerAdapter.pendingState = stateBundle;
                } catch (IOException e) {
                    // Unreadable bytes are only logged. stateBundle stays null and a later branch
                    // chooses the start page.
                    logger.warn("Could not deserialize soft-bookmark: {}", e.getMessage(), e);
                }
            }
        }
        final Index index = bundle.getIndex();
        // The adapter keeps only pageable contents, while contents still lists every entry,
        // excluded ones included.
        pagerAdapter.setIndex(index);
        final List<Content> contents = index.getContents();

        final boolean hasContents = !contents.isEmpty();
        // Start-page priority: explicit initial page, jump URL, restored bookmark page, saved
        // instance page, then the first content. For example, EXTRA_INITIAL_PAGE 5 opens the
        // content with page index 5 without animation.
        if (hasInitialPage) {
            final int initialPageIndex = intent.getIntExtra("EXTRA_INITIAL_PAGE", 0);
            final Content initialContent = index.findContentByPageIndex(initialPageIndex);
            if (initialContent != null) {
                openContent(initialContent, false);
            }
        } else if (hasJumpToElement) {
            final String jumpToElementUrl = intent.getStringExtra("EXTRA_JUMP_TO_ELEMENT");
            ((IssuePagerPresenter) getCurrentPresenter()).handleJumpToElementUrl(Uri.parse(jumpToElementUrl));
        } else if (stateBundle != null && stateBundle.containsKey(STATE_CURRENT_PAGE)) {
            // The stored long is narrowed to int. A missing value becomes -1, which normally finds
            // no content.
            final Content content = index.findContentByPageIndex((int) stateBundle.getLong(STATE_CURRENT_PAGE, -1L));
            if (content != null) {
                openContent(content, false);
                // openContentInternal only calls setCurrentItem when the position differs, so a
                // restored page already at pager position 0 gets no selection callback. The call
                // is made here so tracking still runs.
                if (!content.isExcludeFromPaging() && pagerAdapter.getContents().indexOf(content) == 0) {
                    onPageSelected(0);
                }
            }
        } else if (savedState != null && savedState.containsKey(STATE_CURRENT_PAGE)) {
            final Content content = index.findContentByPageIndex((int) savedState.getLong(STATE_CURRENT_PAGE, -1L));
            if (content != null) {
                openContent(content, false);
            }
        } else if (hasContents && contents.get(0).isExcludeFromPaging()) {
            openContent(contents.get(0), false);
        } else if (hasContents) {
            // The pager already sits at position 0, so no callback arrives. Calling onPageSelected
            // directly records the first page view.
            onPageSelected(0);
        }
        final Bundle publicationProperties = intent.getBundleExtra("PUBLICATION_PROPERTIES");
        final Bundle issueProperties = intent.getBundleExtra("ISSUE_PROPERTIES");
        // Publication properties go in first and issue properties second, so an issue value
        // overwrites a publication value with the same key. Non-string values come back from
        // getString as null.
        final Map<String, String> properties = new HashMap<>();
        if (publicationProperties != null) {
            for (String key : publicationProperties.keySet()) {
                properties.put(key, publicationProperties.getString(key));
            }
        }
        if (issueProperties != null) {
            for (String key : issueProperties.keySet()) {
                properties.put(key, issueProperties.getString(key));
            }
        }
        if (trackingService != null) {
            trackingService.trackEvent(new IssueLoadedEvent(contentId, contentName, properties));
        }
        // Rebuilds the options menu, so bookmark and TOC items reflect the newly loaded bundle.
        activity.supportInvalidateOptionsMenu();
    }

    @Nullable
    @Override
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // On every scroll callback, each StorytellingFragment among the child fragments receives
        // an empty Rect (all zero) as its stage bounds. getFragments may return null, which is
        // checked.
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        final Rect bounds = new Rect();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof StorytellingFragment) {
                    ((StorytellingFragment) fragment).setStageBounds(bounds);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The bookmark item is disabled on every page change and stays so until the presenter
        // enables it again. A position beyond the contents does only this.
        setBookmarkMenuItemVisibility(false);

        final List<Content> contents = pagerAdapter.getContents();
        if (contents.size() > position) {
            final Content content = contents.get(position);
            if (trackingService != null) {
                trackingService.trackPage(new PageViewedEvent(contentId, contentName, content));
                final PageArguments arguments = new PageArguments(contentId, contentName, content);
                trackingService.trackEvent(arguments);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent.hasExtra("EXTRA_BOOKMARK")) {
            // The extra is removed so that handling the same intent again does not reapply the
            // bookmark.
            final Bookmark bookmark = intent.getParcelableExtra("EXTRA_BOOKMARK");
            intent.removeExtra("EXTRA_BOOKMARK");
            final String bookmarkContentId = bookmark.getContentId();
            final String contentName = bookmark.getContentName();
            // A bookmark of this contentId belongs to the open issue. Its state is
            // restored here after popping everything up to and including "EXTERNAL_FRAGMENT".
            if (contentId.equals(bookmarkContentId)) {
                try {
                    final FragmentManager fragmentManager = getChildFragmentManager();
                    fragmentManager.popBackStackImmediate("EXTERNAL_FRAGMENT", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    restoreState(StateBundle.fromBytes(bookmark.getState()));
                } catch (IOException e) {
                    logger.warn("Error restoring storytelling state: {}", e, e);
                }
            } else {
                // For a bookmark of another issue, the current position is first saved as this
                // issue's soft bookmark. The last content ID is stored too; subscribe starts that
                // save.
                final PresenterContext context = presenterContext;
                final StateBundle stateBundle = new StateBundle();
                saveState(stateBundle);
                try {
                    final SoftBookmarkManager softBookmarkManager = presenterContext.getSoftBookmarkManager();
                    softBookmarkManager.saveBookmark(contentId, stateBundle.toBytes());
                    softBookmarkManager.saveLastContentId(contentId).subscribe();
                } catch (IOException e) {
                    logger.warn("Could not save soft bookmark for issue: {}", bookmarkContentId, e);
                }
                // Runs even if saving the soft bookmark failed, opening the bookmark's issue with
                // page -1 and the bookmark itself.
                context.openPageWithBookmark(bookmarkContentId, -1, bookmark.getPresenter(), contentName, bookmark);
            }
        }
    }

    @Override
    public void onFragment(StorytellingFragment fragment) {
        // Identity hash codes are compared, not equals. The engine is made current only for the
        // pager's primary fragment or the fragment in the excluded container. Engines of
        // off-screen pages that report in are ignored.
        final Pair<StorytellingFragment, Integer> currentPair = pagerAdapter.getCurrentPair();
        final boolean fragmentIsCurrentFragment = currentPair == null ? false : System.identityHashCode(currentPair.first) == System.identityHashCode(fragment);
        if (fragmentIsCurrentFragment || System.identityHashCode(getChildFragmentManager().findFragmentById(AppResources.IdIds.container_excluded_page)) == System.identityHashCode(fragment)) {
            scriptEngine.setCurrentStorytellingEngine(fragment.getEngine());
        }
    }

    /**
     * Called by the adapter when its primary position changes. The engine switch mirrors
     * onFragment, and the menus refresh only when that primary position is the pager's current
     * item.
     */
    public void onPageFragmentSelected(StorytellingFragment fragment) {
        final Pair<StorytellingFragment, Integer> currentPair = pagerAdapter.getCurrentPair();
        if (currentPair != null) {
            if (System.identityHashCode(currentPair.first) == System.identityHashCode(fragment)) {
                scriptEngine.setCurrentStorytellingEngine(fragment.getEngine());
            }
        }
        // second is an Integer unboxed for the comparison with the pager's int position.
        if (currentPair != null && currentPair.second == pager.getCurrentItem()) {
            refreshMenus();
        }
    }

    @Override
    public void onBackStackChanged() {
        // An empty child back stack means the pager page is on top again, so it resumes. Any
        // entry, such as an excluded page or external fragment, pauses it. The TOC item depends on
        // the same state through isReady.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0) {
            pagerAdapter.resumeFragment();
        } else {
            pagerAdapter.pauseFragment();
        }
        refreshMenus();
    }

    /**
     * Holds at most one entry, the localized title of the current pager page. It is empty when the
     * position is outside the contents.
     */
    public Map<String, String> getAnalyticsParams() {
        final Map<String, String> params = new HashMap<>(1);
        final List<Content> contents = pagerAdapter.getContents();
        final int position = pager.getCurrentItem();
        if (position < contents.size()) {
            final Content content = contents.get(position);
            if (content != null) {
                params.put("CONTENT_PAGE_TITLE", BundleLoader.localizedValue(content.getTitles()));
            }
        }
        return params;
    }

    /**
     * Records the content ID and the page index, taking the excluded page first and otherwise the
     * pager item when it is in range. It also records the engine state of the adapter's primary
     * fragment, even while an excluded page is shown on top.
     */
    protected void saveState(StateBundle stage) {
        stage.putString(STATE_CONTENT_ID, contentId);
        final Fragment excludedFragment = getChildFragmentManager().findFragmentById(AppResources.IdIds.container_excluded_page);
        if (excludedFragment instanceof StorytellingFragment) {
            stage.putLong(STATE_CURRENT_PAGE, ((StorytellingFragment) excludedFragment).getContent().getPageIndex());
        } else {
            final int currentItem = pager.getCurrentItem();
            if (pagerAdapter.getContents().size() > currentItem) {
                stage.putLong(STATE_CURRENT_PAGE, pagerAdapter.getContents().get(currentItem).getPageIndex());
            }
        }
        if (pagerAdapter.getCurrentPair() != null) {
            final StorytellingFragment fragment = pagerAdapter.getCurrentPair().first;
            if (fragment != null) {
                StateBundle engineState = fragment.getEngineState();
                if (engineState != null) {
                    stage.putState(STATE_ENGINE, engineState);
                }
            }
        }
    }

    /**
     * Does nothing unless the snapshot has a page that is present in the current bundle's index.
     * Excluded pages are opened like showContent, so they go on the back stack.
     */
    protected void restoreState(StateBundle stage) {
        if (stage.containsKey(STATE_CURRENT_PAGE)) {
            final int currentPage = (int) stage.getLong(STATE_CURRENT_PAGE, -1L);
            final Content content = contentBundle.getIndex().findContentByPageIndex(currentPage);
            if (content != null) {
                if (content.isExcludeFromPaging()) {
                    showContent(content);
                } else {
                    // Compares the page's pager position with the current item. On a match, the
                    // engine state goes straight to the live fragment.
                    final int position = pagerAdapter.getContents().indexOf(content);
                    final boolean pageAlreadyVisible = pager.getCurrentItem() == position;
                    if (pageAlreadyVisible) {
                        StateBundle engineState = stage.getState(STATE_ENGINE);
                        Pair<StorytellingFragment, Integer> currentPair = pagerAdapter.getCurrentPair();
                        if (currentPair != null && engineState != null) {
                            StorytellingFragment fragment = currentPair.first;
                            if (fragment != null) {
                                fragment.setEngineState(engineState);
                            }
                        }
                    } else {
                        // Otherwise the snapshot is left for the adapter. When the fragment with
                        // the stored page index is created or becomes primary, its engine state is
                        // applied and the snapshot is cleared.
                        pagerAdapter.pendingState = stage;
                        pager.setCurrentItem(position);
                    }
                }
            }
        }
    }

    protected boolean isPreviewContent() {
        return getActivity().getIntent().getBooleanExtra("EXTRA_PREVIEW_CONTENT", false);
    }

    /**
     * Updates the TOC item now and asks the activity to rebuild the menu, which also calls
     * onPrepareOptionsMenu.
     */
    private void refreshMenus() {
        updateTocMenuItem();
        getActivity().supportInvalidateOptionsMenu();
    }

    private void updateTocMenuItem() {
        if (tocMenuItem != null) {
            final Resources resources = getResources();

            final boolean enabled;
            // KIOSK requires the TOC config to allow a TOC and the pages to be ready. With an
            // overlaid action bar the item stays visible and only its enabled look changes;
            // otherwise it is hidden whenever disabled. CHANNEL always hides it, and other modes
            // leave it as it is.
            switch (presenterMode) {
                case KIOSK:
                    final boolean overlayActionBar = resources.getBoolean(AppResources.BoolResourceIds.app_overlay_actionbar);
                    enabled = tocAvailable && isReady();
                    if (overlayActionBar) {
                        tocMenuItem.setVisible(true);
                        MenuItemUtils.setMenuItemEnabled(tocMenuItem, enabled);
                    } else {
                        tocMenuItem.setVisible(enabled);
                        tocMenuItem.setEnabled(enabled);
                    }
                    break;
                case CHANNEL:
                    tocMenuItem.setVisible(false);
                    tocMenuItem.setEnabled(false);
                    break;
            }
        }
    }

    private void showPager() {
        // Requires both views, so it does nothing after onViewDestroy.
        if (loadingProgress != null && pager != null) {
            loadingProgress.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    private Bitmap takeScreenshot() {
        // Draws the root view's locally visible area into an ARGB_8888 bitmap at 4 bytes per
        // pixel. For example, 1080×1920 takes 8,294,400 bytes. It returns null without a view or
        // when either side is zero.
        final Rect bounds = new Rect();
        final View view = getView();
        if (view != null) {
            view.getLocalVisibleRect(bounds);
            final int width = bounds.width();
            final int height = bounds.height();
            if (width > 0 && height > 0) {
                final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                return bitmap;
            } else {
                logger.warn("Could not create screenshot, width: {} heigh: {}", width, height);
            }
        } else {
            logger.warn("Could not create screenshot, no view available");
        }
        return null;
    }

    @Nullable
    private Bitmap takeBookmarkScreenshot() {
        final Bitmap bitmap;
        // Only a string resource equal to "screenshot", ignoring case, produces an image. Any
        // other value gives bookmarks a null bitmap.
        final String bookmarkImageType = getResources().getString(AppResources.StringIds.bookmarks_image_type);
        if ("screenshot".equalsIgnoreCase(bookmarkImageType)) {
            bitmap = takeScreenshot();
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    @Nonnull
    public TocPopupWindow.Offset computePopupPosition(TocPopupWindow.Size size) {
        final FragmentActivity activity = getActivity();
        final Resources resources = getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        if (MiscUtils.isTablet(activity)) {
            final Toolbar toolbar = ((ActivityNavigator) activity).getToolbar();
            int offsetY = 0;
            final int[] location = new int[]{0, 0};
            if (toolbar != null) {
                toolbar.getLocationInWindow(location);
                offsetY = toolbar.getHeight();
            }
            return new TocPopupWindow.Offset(screenWidth - size.getWidth(), location[1] + offsetY);
        } else {
            return new TocPopupWindow.Offset(screenWidth - size.getWidth(), 0);
        }
    }

    /**
     * Requires tocConfig. The narrow width applies when the style is SMALL, or LARGE without
     * thumbnails, and section info is off. Phones in portrait span the full screen, and height is
     * measured from the toolbar's top on phones and from below the toolbar on tablets.
     */
    @NonNull
    private TocPopupWindow.Size computePopupSize() {
        Preconditions.checkNotNull(tocConfig);

        final Resources resources = getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        int actionBarOffset = 0;
        int descendantOffsetY = 0;
        if (getActivity() instanceof ActivityNavigator) {
            final Toolbar toolbar = ((ActivityNavigator) getActivity()).getToolbar();
            if (toolbar != null) {
                final int[] location = new int[2];
                toolbar.getLocationOnScreen(location);
                descendantOffsetY = location[1];
                actionBarOffset = toolbar.getHeight();
            }
        }

        final boolean portrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        final boolean smallPopupMode = tocConfig.getTocStyle() == TocStyle.SMALL
                || (tocConfig.getTocStyle() == TocStyle.LARGE && !tocConfig.isShowThumbnail());
        final boolean popupModeSmall = smallPopupMode && !tocConfig.isShowSectionInfo();
        final int popupWidth;
        if (popupModeSmall) {
            // Either width is capped at the screen width, so a 600 px dimension on a 480 px screen
            // gives 480.
            popupWidth = Math.min(screenWidth, resources.getDimensionPixelSize(AppResources.DimenIds.presenter_toc_width_small));
        } else {
            popupWidth = Math.min(screenWidth, resources.getDimensionPixelSize(AppResources.DimenIds.presenter_toc_width_large));
        }
        if (MiscUtils.isPhone(getContext())) {
            if (portrait) {
                return new TocPopupWindow.Size(screenWidth, screenHeight - descendantOffsetY);
            } else {
                return new TocPopupWindow.Size(popupWidth, screenHeight - descendantOffsetY);
            }
        } else {
            if (portrait) {
                // Tablet portrait height is the smaller of 65% of the screen and the space below
                // the toolbar. For a 2000 px screen with the toolbar at y 50 and 100 px high, that
                // is min(1300, 1850) = 1300.
                final int popupHeight = (screenHeight * 65) / 100;
                return new TocPopupWindow.Size(popupWidth, Math.min(popupHeight, screenHeight - descendantOffsetY - actionBarOffset));
            } else {
                return new TocPopupWindow.Size(popupWidth, screenHeight - descendantOffsetY - actionBarOffset);
            }
        }
    }

    /**
     * Open the given content. Content that should not appear in the pager is shown in the
     * container for excluded pages.
     */
    private void openContent(@Nonnull Content content, boolean animated) {
        openContentInternal(content, animated, null);
    }

    /**
     * Excluded content replaces the excluded container, unless the same content ID is already
     * there, in which case only a jump is forwarded. Pageable content first clears the back stack
     * and the excluded fragment, then either acts on the current page or moves the pager to it.
     */
    private void openContentInternal(@Nonnull final Content content, final boolean animated, @Nullable final JumpTarget jumpTarget) {
        final FragmentManager childFragmentManager = getChildFragmentManager();
        if (content.isExcludeFromPaging()) {
            final Fragment fragment = childFragmentManager.findFragmentById(AppResources.IdIds.container_excluded_page);
            StorytellingFragment sFragment = (fragment instanceof StorytellingFragment ? (StorytellingFragment) fragment : null);
            if (sFragment == null || !sFragment.getContent().getId().equals(content.getId())) {
                final StorytellingFragment.Arguments arguments = new StorytellingFragment.Arguments();
                arguments.withContent(content);
                // The background color depends on the mode and matches what the adapter uses for
                // pager pages.
                switch (presenterMode) {
                    case KIOSK:
                        arguments.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.presenter_background_color));
                        break;
                    case CHANNEL:
                        arguments.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.kiosk_channel_article_pager_background_color));
                        break;
                }

                sFragment = fragmentFactory.createStorytellingFragment(arguments);
                // The jump is handed to the new fragment before the transaction is committed.
                if (jumpTarget != null) {
                    sFragment.jumpToElement(jumpTarget.getUrl(), jumpTarget.getAlignment());
                }
                final FragmentTransaction transaction = childFragmentManager
                        .beginTransaction()
                        .replace(AppResources.IdIds.container_excluded_page, sFragment);
                if (animated) {
                    // Only animated opens go on the back stack, so Back returns to the pager.
                    // Non-animated opens, such as the start page in showBundle, stay off it.
                    transaction.addToBackStack("EXCLUDED_PAGE");
                }
                transaction.commit();
                // The pager's primary fragment is hidden while the excluded page covers it.
                // onBackStackChanged or a later pageable open resumes it.
                pagerAdapter.pauseFragment();
                if (trackingService != null) {
                    trackingService.trackPage(new PageViewedEvent(contentId, contentName, content));
                }
            } else if (jumpTarget != null) {
                sFragment.jumpToElement(jumpTarget.getUrl(), jumpTarget.getAlignment());
            }
        } else {
            final List<Content> contents = pagerAdapter.getContents();
            // Positions come from the adapter's filtered list, so they can differ from page
            // indexes when excluded pages sit in between.
            final int index = contents.indexOf(content);
            if (childFragmentManager.getBackStackEntryCount() > 0) {
                FragmentUtils.popAllBackStack(childFragmentManager);
            }
            final Fragment fragment = childFragmentManager.findFragmentById(AppResources.IdIds.container_excluded_page);
            if (fragment != null) {
                // commitNow removes the excluded fragment immediately, so later lookups of the
                // excluded container, such as getCurrentContent, already find it empty.
                childFragmentManager.beginTransaction().remove(fragment).commitNow();
            }
            // When the page is already current, the jump is applied directly to the primary
            // fragment. Otherwise it is stored by position and applied by setPrimaryItem once the
            // pager reaches that page.
            if (pager.getCurrentItem() == index) {
                if (jumpTarget != null) {
                    final Pair<StorytellingFragment, Integer> currentPair = pagerAdapter.getCurrentPair();
                    if (currentPair != null) {
                        final StorytellingFragment currentFragment = currentPair.first;
                        if (currentFragment != null) {
                            currentFragment.jumpToElement(jumpTarget.getUrl(), jumpTarget.getAlignment());
                        }
                    }
                }
                pagerAdapter.resumeFragment();
            } else {
                if (jumpTarget != null) {
                    pagerAdapter.setPendingJump(index, jumpTarget);
                }
                pager.setCurrentItem(index);
            }
        }
    }

    /**
     * Pages only the contents that are not excluded from paging and creates a new
     * StorytellingFragment for each position. It records the primary fragment and carries a
     * pending jump or engine-state snapshot until the matching page becomes live. The hidden flag
     * set by pause and resume is applied to each fragment that becomes primary.
     */
    private static class IssuePagerAdapter extends FragmentStatePagerAdapter {

        private final StorytellingFragmentFactory fragmentFactory;

        private final List<Content> contents;

        private final PresenterMode mode;

        private final Context context;

        private final IssuePagerFragment owner;

        /**
         * Set by pauseFragment and cleared by resumeFragment. It persists, so a fragment that
         * becomes primary while paused starts hidden.
         */
        private boolean hidden;

        /**
         * The primary fragment and its position. It is null until the first setPrimaryItem and is
         * not cleared when that fragment is destroyed.
         */
        @Nullable
        private Pair<StorytellingFragment, Integer> currentPair;

        /**
         * A pager position with its jump target, used once when that position becomes primary.
         */
        private Pair<Integer, JumpTarget> pendingJump;

        /**
         * A whole StateBundle snapshot. It is matched by its stored page index against each page's
         * content and cleared once applied, so it reaches one fragment at most.
         */
        @Nullable
        StateBundle pendingState;

        /**
         * Passed inverted to fragments in destroyItem. The owner sets it around saving instance
         * state.
         */
        private boolean keepState;

        IssuePagerAdapter(Context context, FragmentManager fm, StorytellingFragmentFactory fragmentFactory, PresenterMode mode, IssuePagerFragment owner) {
            super(fm);
            this.context = context;
            this.fragmentFactory = fragmentFactory;
            this.mode = mode;
            this.contents = new ArrayList<>();
            this.owner = owner;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for every call. A pending snapshot whose page index matches
            // this content gives its engine state to the new fragment and is consumed.
            final Content content = contents.get(position);
            final StorytellingFragment.Arguments arguments = new StorytellingFragment.Arguments();
            arguments.withContent(content);
            switch (mode) {
                case KIOSK:
                    arguments.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorIds.presenter_background_color));
                    break;
                case CHANNEL:
                    arguments.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorIds.kiosk_channel_article_pager_background_color));
                    break;
            }

            final StorytellingFragment fragment = fragmentFactory.createStorytellingFragment(arguments);
            if (pendingState != null) {
                final long currentPage = pendingState.getLong(STATE_CURRENT_PAGE, -1L);
                final Content currentContent = contents.get(position);
                if (currentContent.getPageIndex() == currentPage) {
                    StateBundle engineState = pendingState.getState(STATE_ENGINE);
                    if (engineState != null) {
                        fragment.setEngineState(engineState);
                    }
                    pendingState = null;
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return BundleLoader.localizedValue(contents.get(position).getTitles());
        }

        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof StorytellingFragment) {
                final StorytellingFragment fragment = (StorytellingFragment) object;
                // A position of -1 before any primary exists guarantees that the first primary is
                // reported to the owner.
                final int previousIndex = currentPair != null ? currentPair.second : -1;
                currentPair = Pair.create(fragment, position);
                // A pending jump for this position takes precedence, and pendingState is left
                // untouched in that call.
                if (pendingJump != null && pendingJump.first == position) {
                    final JumpTarget jumpTarget = pendingJump.second;
                    fragment.jumpToElement(jumpTarget.getUrl(), jumpTarget.getAlignment());
                    pendingJump = null;
                } else {
                    if (pendingState != null) {
                        final long currentPage = pendingState.getLong(STATE_CURRENT_PAGE, -1L);
                        final Content currentContent = contents.get(position);
                        if (currentContent.getPageIndex() == currentPage) {
                            StateBundle engineState = pendingState.getState(STATE_ENGINE);
                            if (engineState != null) {
                                fragment.setEngineState(engineState);
                            }
                            pendingState = null;
                        }
                    }
                }
                // The owner is told only when the primary position changes, not on every repeated
                // call for the same page.
                if (previousIndex != position) {
                    owner.onPageFragmentSelected(fragment);
                }
                // Visibility is reapplied on every call, so a paused adapter keeps each new
                // primary hidden.
                fragment.setUserVisibleHint(!hidden);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Fragments are told they are no longer visible, and the flag is false while keepState
            // is set during saving instance state.
            if (object instanceof StorytellingFragment) {
                ((StorytellingFragment) object).onUserVisibilityChanged(!keepState);
            }
            super.destroyItem(container, position, object);

        }

        public List<Content> getContents() {
            // A read-only view of the same list, so callers holding it see the next setIndex
            // change.
            return Collections.unmodifiableList(contents);
        }

        public void setIndex(Index index) {
            // Excluded contents are dropped. For example, [cover (excluded), A, B] gives pages [A,
            // B], so position 0 shows A.
            final List<Content> filteredContents = new ArrayList<>(index.getContents().size());
            for (Content content : index.getContents()) {
                if (!content.isExcludeFromPaging()) {
                    filteredContents.add(content);
                }
            }
            contents.clear();
            contents.addAll(filteredContents);
            // Without this, the pager would keep its old page count after the list changed.
            notifyDataSetChanged();
        }

        @Nullable
        public Pair<StorytellingFragment, Integer> getCurrentPair() {
            return currentPair;
        }

        public void setPendingJump(int index, JumpTarget jumpTarget) {
            // Replaces any earlier pending jump, so only the latest target is kept.
            pendingJump = new Pair<>(index, jumpTarget);
        }

        public void setKeepState(boolean keepState) {
            this.keepState = keepState;
        }

        public void pauseFragment() {
            // The flag is set before the current fragment is hidden, so fragments that become
            // primary later also start hidden.
            hidden = true;
            if (currentPair != null) {
                currentPair.first.setUserVisibleHint(false);
            }
        }

        public void resumeFragment() {
            // The flag is cleared before the current fragment is shown, so fragments that become
            // primary later also start visible.
            hidden = false;
            if (currentPair != null) {
                currentPair.first.setUserVisibleHint(true);
            }
        }
    }
}
