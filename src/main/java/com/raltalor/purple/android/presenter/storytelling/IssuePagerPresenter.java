/*
 * Drives an issue reader view by turning action URLs, storytelling actions from the event bus and
 * script-engine readiness into view calls such as showing a page, jumping to an element, sharing,
 * opening URLs and editing bookmarks. Registrations come in pairs: the script-engine listener is
 * added in onRestoreState and removed in onDestroy, the bus subscriber is registered from onStart
 * to onStop, and the action URL handler is registered from onResume to onPause. Two
 * BehaviorSubjects feed pipelines that attachView builds and detachView clears. One maps the
 * content bundle off the main thread for the view. The other, signalled after bookmark changes,
 * drives the bookmark menu lookup.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.config.AppConfig;
import com.raltalor.purple.android.app.config.ConfigurationManager;
import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.Index;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.commons.bundle.SharingProperties;
import com.raltalor.purple.android.commons.mvp.BasePresenter;
import com.raltalor.purple.android.commons.mvp.PresenterLifecycleListener;
import com.raltalor.purple.android.commons.ui.LinkUtils;
import com.raltalor.purple.android.content.ContentProvider;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.model.ContentIds;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.presenter.PresenterContext;
import com.raltalor.purple.android.presenter.PresenterTrackingService;
import com.raltalor.purple.android.presenter.storytelling.position.ContentOpenFailedEvent;
import com.raltalor.purple.android.presenter.storytelling.position.PageIndex;
import com.raltalor.purple.android.presenter.storytelling.position.PurchaseScreenEvent;
import com.raltalor.purple.android.presenter.storytelling.position.SceneStartedEvent;
import com.raltalor.purple.android.presenter.storytelling.position.StageStartedEvent;
import com.raltalor.purple.android.presenter.storytelling.tracking.events.issue.ContentViewedEvent;
import com.raltalor.purple.android.presenter.storytelling.tracking.events.issue.StorytellingActionEvent;
import com.raltalor.purple.android.presenter.storytelling.page.PageArguments;
import com.raltalor.purple.android.presenter.storytelling.toc.TocState;
import com.raltalor.purple.scriptingengine.android.ScriptEngine;
import com.raltalor.purple.scriptingengine.android.ScriptEngineListener;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.action.FlagAction;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenWebUrlAction;
import com.raltalor.purple.storytellingengine.android.widget.action.StringAction;
import com.raltalor.purple.storytellingengine.android.widget.action.TextAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment;
import com.squareup.otto.Subscribe;

import de.psdev.asyncotto.EventBus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter for the issue pager that also acts as an action URL handler and a script-engine
 * listener, so both managers call back into it directly.
 */
public class IssuePagerPresenter extends BasePresenter<IssuePagerView> implements ActionUrlHandler, ScriptEngineListener {

    final static Logger logger = LoggerFactory.getLogger(IssuePagerPresenter.class);

    final BookmarkManager bookmarkManager;
    /**
     * A BehaviorSubject replays its latest bundle to each new subscriber, so a view attached after
     * the bundle was pushed still receives it at once.
     */
    final rx.subjects.BehaviorSubject<ContentBundle> contentBundleSubject = rx.subjects.BehaviorSubject.create();
    /**
     * Carries only a signal, emitted as null; because it is a BehaviorSubject, a view attached
     * after an earlier signal triggers a bookmark lookup straight away.
     */
    final rx.subjects.BehaviorSubject<Void> bookmarkMenuSubject = rx.subjects.BehaviorSubject.create();
    final IssuePagerConfiguration configuration;
    final PresenterTrackingService trackingService;

    private final ActionUrlManager actionUrlManager;
    /**
     * Collects the global-script load started in onReady.
     */
    private final rx.subscriptions.CompositeSubscription scriptSubscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Holds the two view pipelines; clear() in detachView unsubscribes them but leaves the
     * composite usable for the next attachView.
     */
    private final rx.subscriptions.CompositeSubscription viewSubscriptions = new rx.subscriptions.CompositeSubscription();
    private final ConfigurationManager configurationManager;
    final ContentProvider contentProvider;
    private final EventBus eventBus;
    private final KioskManager kioskManager;
    private final PresenterContext presenterContext;
    private final PresenterMode presenterMode;
    private final ScriptEngine scriptEngine;
    private final StorytellingEventSubscriber subscriber = new StorytellingEventSubscriber(this);

    /**
     * Only stores collaborators; the registrations with the bus, the action URL manager and the
     * script engine happen in the lifecycle methods.
     */
    public IssuePagerPresenter(
            IssuePagerConfiguration configuration,
            PresenterContext presenterContext,
            EventBus eventBus,
            ContentProvider contentProvider,
            ConfigurationManager configurationManager,
            ActionUrlManager actionUrlManager,
            ScriptEngine scriptEngine,
            PresenterTrackingService trackingService,
            BookmarkManager bookmarkManager,
            PresenterMode presenterMode,
            KioskManager kioskManager) {
        this.configuration = configuration;
        this.presenterContext = presenterContext;
        this.eventBus = eventBus;
        this.contentProvider = contentProvider;
        this.configurationManager = configurationManager;
        this.actionUrlManager = actionUrlManager;
        this.scriptEngine = scriptEngine;
        this.trackingService = trackingService;
        this.bookmarkManager = bookmarkManager;
        this.presenterMode = presenterMode;
        this.kioskManager = kioskManager;
    }

    @Override
    public void onRestoreState(@Nullable PresenterLifecycleListener listener) {
        super.onRestoreState(listener);
        // The listener is added before init, so a ready callback raised during init still reaches
        // onReady.
        scriptEngine.addListener(this);
        scriptEngine.init();
    }

    @Override
    public void attachView(IssuePagerView view) {
        super.attachView(view);
        // The bundle is mapped on a computation thread and the resulting pair is delivered on the
        // main thread; mapping errors go to the view's error consumer instead of crashing.
        viewSubscriptions.add(contentBundleSubject
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .map(IssuePagerBundleMapper.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        IssuePagerPairConsumer.create(view),
                        IssuePagerViewErrorConsumer.create(view)
                ));
        // Each menu signal is turned into a bookmark lookup on an IO thread, and the resulting
        // list reaches the view on the main thread.
        viewSubscriptions.add(bookmarkMenuSubject
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(IssuePagerVoidMapper.create(this, view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        IssuePagerListConsumer.create(view),
                        IssuePagerErrorConsumer.getInstance()
                ));
    }

    /**
     * Determines which navigation features the view shows for the given bundle.
     */
    Pair<ContentBundle, TocState> createViewConfiguration(ContentBundle contentBundle) {
        // A missing bundle raises an exception instead of producing a pair that holds null.
        if (contentBundle == null) {
            throw new IllegalStateException("No content bundle available");
        }
        Navigation navigation = BundleLoader.findNavigation(contentBundle);
        // One navigation node or none counts as no navigation, so a single-page bundle never shows
        // a ToC; handleActionUrl applies the same rule before opening the ToC.
        boolean hasNavigation = navigation != null && navigation.getNavigationNodes().size() > 1;
        boolean tocEnabled = configuration.isTocEnabled();
        boolean hasPageLabels = false;
        boolean hasIcons = false;
        boolean hasTitles = false;
        if (hasNavigation) {
            List<NavigationNode> navigationNodes = navigation.getNavigationNodes();
            int size = navigationNodes.size();
            // Each flag stays true once set; when node 0 already has a label, an icon and a title,
            // the check at i = 1 ends the loop without reading further nodes.
            for (int i = 0; i < size; i++) {
                if (hasPageLabels && hasIcons && hasTitles) {
                    break;
                }
                NavigationNode node = navigationNodes.get(i);
                if (!TextUtils.isEmpty(node.getPageLabel())) {
                    hasPageLabels = true;
                }
                if (!TextUtils.isEmpty(node.getIconUrl())) {
                    hasIcons = true;
                }
                // A node counts as titled if either its localized titles or its localized sections
                // are non-empty.
                String titles = BundleLoader.localizedValue(node.getTitles());
                String sections = BundleLoader.localizedValue(node.getSections());
                if (!TextUtils.isEmpty(titles) || !TextUtils.isEmpty(sections)) {
                    hasTitles = true;
                }
            }
        }
        // The ToC and page labels each need both the configuration switch and matching data, while
        // the icon and title flags pass to TocState unfiltered by configuration.
        boolean showToc = hasNavigation && tocEnabled;
        boolean showPageLabels = configuration.isPageLabelsEnabled() && hasPageLabels;
        return Pair.create(contentBundle,
                new TocState(showToc, showPageLabels, hasIcons, hasTitles, configuration.getNavigationStyle()));
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(subscriber);
    }

    @Override
    public void onResume() {
        super.onResume();
        actionUrlManager.addActionUrlHandler(this);
    }

    @Override
    public void onPause() {
        // Removed before the base pause, mirroring onResume, so no action URL reaches this
        // presenter while it is paused.
        actionUrlManager.removeActionUrlHandler(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregistered before the base stop, so bus events stop arriving before the base class
        // handles the stop.
        eventBus.unregister(subscriber);
        super.onStop();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cleared after the base detach so no pipeline keeps delivering bundles or bookmark lists
        // to a detached view.
        viewSubscriptions.clear();
    }

    @Override
    public void onDestroy() {
        // The engine is destroyed while this listener is still attached, and the listener is
        // removed only afterwards.
        scriptEngine.destroy();
        scriptEngine.removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean handleActionUrl(Uri uri) {
        // Requires an attached view; a null view fails here with a NullPointerException.
        Preconditions.checkNotNull(this.view, "mView cannot be null");

        String actionUrl = uri.toString();

        // The branch order below sets the priority: jump by alias, jump by index, open ToC, share,
        // add bookmark, and finally the jump-to-element check.
        Matcher jumpToNamed = PATTERN_NAVIGATE_BY_ALIAS.matcher(actionUrl);
        Matcher jumpToIndex = PATTERN_NAVIGATE_BY_INDEX.matcher(actionUrl);
        Matcher shareContent = PATTERN_SHARE_CONTENT_PAGE_BY_ALIAS.matcher(actionUrl);
        Matcher addBookmark = PATTERN_ADD_BOOKMARK.matcher(actionUrl);

        ContentBundle contentBundle = this.configuration.getContentBundle();
        Index bundleIndex = contentBundle != null ? contentBundle.getIndex() : null;

        boolean handled = false;
        // The jump branches need a bundle index; without one the URL falls through to the later
        // checks. A matched jump whose page is not found still returns true.
        if (jumpToNamed.matches() && bundleIndex != null) {
            Content content = bundleIndex.findContentByAlias(jumpToNamed.group(1));
            if (content != null) {
                view.showContent(content);
            }
            handled = true;
        } else if (jumpToIndex.matches() && bundleIndex != null) {
            // The captured group is parsed as the integer page index to look up.
            Content content = bundleIndex.findContentByPageIndex(Integer.valueOf(jumpToIndex.group(1)));
            if (content != null) {
                view.showContent(content);
            }
            handled = true;
        } else if (PATTERN_ACTION_OPEN_TOC.matcher(actionUrl).matches()) {
            // A ToC request always returns true, even when it is only logged because the bundle
            // has fewer than two navigation nodes.
            Navigation navigation = BundleLoader.findNavigation(contentBundle);
            if (navigation != null && navigation.getNavigationNodes().size() > 1) {
                view.openToc();
            } else {
                logger.warn("No ToC available for: {}", configuration.getIssueTitle());
            }
            handled = true;
        } else if (shareContent.matches()) {
            // Handled only when the content exists and has sharing properties; otherwise false is
            // returned.
            handled = shareContent(shareContent.group(1));
        } else if (addBookmark.matches()) {
            view.requestAddBookmark();
            handled = true;
        } else {
            // Any other URL goes to the jump-to-element check, which returns false for URLs it
            // does not recognize.
            handled = handleJumpToElementUrl(uri);
        }

        return handled;
    }

    @Override
    public void onReady(ScriptEngine scriptEngine) {
        // The script is loaded on an IO thread and only its first value is taken; it is passed,
        // together with the engine, to the script consumer on the main thread.
        Observable<String> globalScriptObservable = loadGlobalScript();

        Observable<String> completeObservable =
                globalScriptObservable
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .take(1);

        scriptSubscriptions.add(completeObservable.subscribe(
                IssuePagerScriptConsumer.create(this, scriptEngine),
                IssuePagerErrorHandler.create(this),
                IssuePagerEmptyAction.getInstance()
        ));
    }

    @Override
    public void onDestroy(ScriptEngine scriptEngine) {
    }

    public void refreshBookmarkMenu() {
        updateBookmarkMenuItem();
    }

    /**
     * The menu is left alone when there is no bookmark manager. With navigation shown and a ready
     * view, the icon is refreshed through the asynchronous lookup. In every other case the item is
     * simply visible exactly when the view is ready.
     */
    public void updateBookmarkMenuItem() {
        logger.debug("updateBookmarkMenuItem");
        Preconditions.checkNotNull(view);
        if (bookmarkManager != null) {
            boolean showNavigation = configuration.getShowNavigation();
            boolean ready = view.isReady();
            if (showNavigation && ready) {
                logger.debug("updateBookmarkMenuItem -> update Icon");
                bookmarkMenuSubject.onNext(null);  // looks up the bookmarks of the current page and updates the icon
            } else {
                logger.debug("updateBookmarkMenuItem -> update visibility: {}", ready);
                view.setBookmarkMenuItemVisibility(ready);
            }
        }
    }

    public void handleBookmarkAction(final Bitmap stageBitmap, BookmarkAction bookmarkAction) {
        // The bitmap action runs on an IO thread, and the bitmap is passed to the recycler on the
        // main thread when it completes. The subscription is not kept, so detaching the view does
        // not cancel it.
        Completable.fromAction(IssuePagerBitmapAction.create(this, bookmarkAction, stageBitmap))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        IssuePagerBitmapRecycler.create(stageBitmap),
                        e -> logger.error("Error creating bookmark: {}", e)
                );
    }

    /**
     * Looks up the bookmarks for the issue id and the current page index and applies the action to
     * them. The menu is signalled afterwards in every case, even when there is no current content
     * and nothing changed.
     */
    void applyBookmarkAction(BookmarkAction bookmarkAction, Bitmap stageBitmap) {
        boolean exists = false;
        Preconditions.checkNotNull(view);
        String issueId = configuration.getIssueId();
        Content content = view.getCurrentContent();
        if (content != null) {
            int pageIndex = content.getPageIndex();
            List<? extends Bookmark> bookmarks = bookmarkManager.findBookmarksForPage(issueId, pageIndex);
            boolean hasBookmarks = !bookmarks.isEmpty();
            switch (bookmarkAction) {
                // Toggle example: with two bookmarks on the page, both are deleted and none is
                // added; with none, one is added whose state is serialized inside addBookmark.
                case TOGGLE:
                    if (hasBookmarks) {
                        for (Bookmark bookmark : bookmarks) {
                            bookmarkManager.deleteBookmark(bookmark);
                        }
                        break;
                    }
                    // The issue id is passed as the content id.
                    addBookmark(stageBitmap, issueId, content);
                    break;
                // The stage is serialized once, and those same bytes are used both for the
                // duplicate check and for the new bookmark.
                case ADD_ALWAYS: {
                    byte[] state;
                    try {
                        state = view.getStage().toBytes();
                    } catch (IOException e) {
                        logger.warn("Could not set state of bookmark: {}", e, e);
                        // With a null state, any bookmark whose state is also null
                        // counts as a duplicate, because Arrays.equals treats two nulls as equal.
                        state = null;
                    }
                    // Any match marks a duplicate; with stored states A and B and a current state
                    // equal to A, nothing is added.
                    for (Bookmark bookmark : bookmarks) {
                        exists |= Arrays.equals(bookmark.getState(), state);
                    }
                    if (exists) {
                        logger.warn("bookmark already exists");
                        break;
                    }
                    addBookmark(stageBitmap, issueId, content, state);
                    break;
                }
                // Deletes every bookmark on the page, like the first branch of TOGGLE, but never
                // adds one.
                case REMOVE:
                    if (hasBookmarks) {
                        for (Bookmark bookmark : bookmarks) {
                            bookmarkManager.deleteBookmark(bookmark);
                        }
                    }
                    break;
                // Adds only when the page has no bookmark yet, whatever state the existing ones
                // hold.
                case ADD_ONCE:
                    if (!hasBookmarks) {
                        addBookmark(stageBitmap, issueId, content);
                    }
                    break;
                default:
                    break;
            }
        }
        bookmarkMenuSubject.onNext(null);
    }

    public void trackPage(String issueId, String issueTitle, Content content) {
        // The issue id, the title and the page are wrapped in PageArguments and sent to the
        // tracking service.
        trackingService.trackEvent(new PageArguments(issueId, issueTitle, content));
    }

    /**
     * Shares the given content.
     *
     * @param alias the alias of the content or "." to share the current content.
     */
    protected boolean shareContent(String alias) {
        Preconditions.checkNotNull(view);

        // A null or empty alias returns false, and so does content that cannot be found or has no
        // sharing properties.
        if (!TextUtils.isEmpty(alias)) {

            Content content;
            if (".".equals(alias)) {
                content = view.getCurrentContent();
            } else {
                content = configuration.getContentBundle().getIndex().findContentByAlias(alias);
            }

            if (content != null) {

                SharingProperties shareProperties = content.getSharing();
                if (shareProperties != null) {
                    String externalUrl;
                    // With no external URL, one is built from the app config's issue URL prefix by
                    // appending the issue id derived through ContentIds and then the content alias
                    // as path segments; without a config the prefix is empty.
                    if (TextUtils.isEmpty(shareProperties.getExternalUrl())) {
                        AppConfig appConfig = configurationManager.getConfig();
                        String baseUrl = appConfig != null ? appConfig.getIssueUrlPrefix() : "";
                        String issueId = ContentIds.getIssueId(configuration.getIssueId());
                        String contentId = content.getAlias();
                        externalUrl = Uri.parse(baseUrl).buildUpon().appendPath(issueId).appendPath(contentId).toString();
                    } else {
                        externalUrl = shareProperties.getExternalUrl();
                    }

                    String shareText;
                    // With no share text, only the URL is shared; with text T and URL U the shared
                    // text is "T U".
                    if (shareProperties.getText() == null) {
                        shareText = externalUrl;
                    } else {
                        shareText = String.format("%s %s", shareProperties.getText(), externalUrl);
                    }
                    view.shareText(shareText, externalUrl);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks if the given uri is an internal jump-to-element url and handles it accordingly,
     * i.e. by jumping to the element named by the uri fragment and aligning it as given by the
     * {@code align} query parameter.
     */
    protected boolean handleJumpToElementUrl(Uri uri) {
        Preconditions.checkNotNull(view);
        String uriString = uri.toString();

        String issueDef;
        String pageDef = null;
        // The issue-and-page form is tried before the issue-only form; a URL matching neither
        // returns false, so callers can try other handling.
        Matcher matcher = PATTERN_OPEN_ISSUE_AND_PAGE.matcher(uriString);
        Matcher matcher2 = PATTERN_OPEN_ISSUE.matcher(uriString);
        if (matcher.matches()) {
            issueDef = matcher.group(1);
            pageDef = matcher.group(2);
        } else if (matcher2.matches()) {
            issueDef = matcher2.group(1);
        } else {
            return false;
        }

        // The issue part must name this issue, either in alias form equal to the configured ToC
        // title, or as "current", or as the issue id derived through ContentIds. Any other issue
        // returns false, so links to other issues are not consumed here.
        matcher = PATTERN_BY_ALIAS.matcher(issueDef);
        if (matcher.matches()) {
            String issue = matcher.group(1);
            if (!issue.equals(configuration.getTocTitle())) {
                return false;
            }
        } else {
            boolean isCurrentIssue = "current".equals(issueDef) || issueDef.equals(ContentIds.getIssueId(configuration.getIssueId()));
            if (!isCurrentIssue) {
                return false;
            }
        }

        logger.debug("jump to element url: {}", uri);
        // The URI fragment names the target element, and the "align" query parameter is parsed
        // into the alignment.
        String targetId = uri.getFragment();
        JumpToElementAlignment alignment = JumpToElementAlignment.parse(uri.getQueryParameter("align"));

        // Without a page part, "current" returns false. Any other issue with a fragment opens the
        // page at index 0 at that element, and a link with no fragment returns false.
        if (TextUtils.isEmpty(pageDef)) {
            if ("current".equals(issueDef)) {
                return false;
            }
            if (!TextUtils.isEmpty(targetId)) {
                Content page = this.configuration.getContentBundle().getIndex().findContentByPageIndex(0);
                if (page != null) {
                    view.openContentAt(page, JumpTarget.create(targetId, alignment));
                    return true;
                } else {
                    logger.warn("Unknown page for jump to element url: {}", pageDef);
                }
            }
        } else {
            // A "current" page with no fragment returns true with nothing to do; with a fragment
            // the view jumps within the page it already shows.
            if ("current".equals(pageDef)) {
                if (TextUtils.isEmpty(targetId)) {
                    return true;
                } else {
                    view.jumpToElement(targetId, alignment);
                    return true;
                }
            }
            Index index = this.configuration.getContentBundle().getIndex();
            // The page part is looked up by alias when it has the alias form, and by content id
            // otherwise.
            Matcher byAlias = PATTERN_BY_ALIAS.matcher(pageDef);
            Content page;
            if (byAlias.matches()) {
                page = index.findContentByAlias(byAlias.group(1));
            } else {
                page = index.findContentById(pageDef);
            }
            if (page != null) {
                view.openContentAt(page, JumpTarget.create(targetId, alignment));
                return true;
            } else {
                logger.warn("Unknown page for jump to element url: {}", pageDef);
            }
        }
        return false;
    }

    /**
     * Triggers jumping to the Content page identified by its pageId.
     * <p>
     * Does nothing if the pageId is unknown.
     *
     * @param pageId the id of the page to jump to.
     */
    void jumpToPageId(String pageId) {
        // Bus events can arrive while no view is attached; in that case they are dropped silently.
        // The configuration must hold a bundle.
        if (view != null) {
            Index index = this.configuration.getContentBundle().getIndex();
            Content content = index.findContentById(pageId);
            if (content == null) {
                logger.warn("Cannot jump to page: page with id {} not found", pageId);
            } else {
                this.view.showContent(content);
            }
        }
    }

    /**
     * Triggers jumping to the Content page identified by its pageIndex.
     * <p>
     * Does nothing if the pageIndex is unknown.
     *
     * @param pageIndex the index of the page to jump to.
     */
    void jumpToPageIndex(int pageIndex) {
        // Same rules as jumpToPageId, but the lookup is by page index.
        if (view != null) {
            Index index = this.configuration.getContentBundle().getIndex();
            Content content = index.findContentByPageIndex(pageIndex);
            if (content == null) {
                logger.warn("Cannot jump to page: page with index {} not found", pageIndex);
            } else {
                view.showContent(content);
            }
        }
    }

    /**
     * Dispatches on the action type and ignores actions while no view is attached; types other
     * than the four checked do nothing.
     */
    void onStorytellingAction(BaseAction action) {
        if (view != null) {
            logger.debug("onStorytellingAction[action={}]", action);
            if (action instanceof FlagAction) {
                FlagAction openAction = (FlagAction) action;
                String url = openAction.getText();
                Uri uri = Uri.parse(url);
                // The URL is tracked before any handling, so unhandled URLs are tracked too.
                trackStorytellingAction(url);
                // The fallback chain runs in order: the jump-to-element URL check, then the view's
                // URI handling for non-primary actions, then the action URL manager, logging only
                // when all of them fail.
                boolean handled = handleJumpToElementUrl(uri);
                // if no matches, try to handle by default view openUri implementation
                if (!handled && !openAction.isPrimary()) {
                    handled = view.handleUri(uri, openAction.isActive(), openAction.isSecondary());
                }
                // if also no match, try to handle by action url handler
                if (!handled && actionUrlManager != null) {
                    handled = actionUrlManager.handleActionUrl(uri.toString());
                    if (!handled) {
                        logger.warn("OpenEvent was not handled: {}", openAction);
                    }
                }
            } else if (action instanceof STOpenWebUrlAction) {
                STOpenWebUrlAction wurlAction = (STOpenWebUrlAction) action;
                // The EXTERNAL target hands the URL to the view's copyText, and INTERNAL opens it
                // in the view, wide when the mode is MODAL; any other target does nothing.
                switch (wurlAction.getTarget()) {
                    case EXTERNAL:
                        view.copyText(wurlAction.getUrl());
                        break;
                    case INTERNAL:
                        boolean isWide = wurlAction.getMode() == STOpenWebUrlAction.Mode.MODAL;
                        view.openUrl(wurlAction.getUrl(), true, wurlAction.isAnimated(), wurlAction.isConfirmRequired(), isWide);
                        break;
                }
            } else if (action instanceof TextAction) {
                TextAction textAction = (TextAction) action;
                if (actionUrlManager != null) {
                    // The action text itself is treated as an action URL.
                    String text = textAction.getText();
                    if (!actionUrlManager.handleActionUrl(text)) {
                        logger.warn("Action url was not handled: {}", text);
                    }
                }
            } else if (action instanceof STOpenFileAction) {
                STOpenFileAction fileAction = (STOpenFileAction) action;
                // The file path goes to the same openUrl call as web URLs, with the visible and
                // sticky flags in the animated and confirm positions, and wide when the open mode
                // is MODAL.
                String nativeFilePath = fileAction.getPath();
                boolean isWide = fileAction.getOpenMode() == STOpenFileAction.Mode.MODAL;
                view.openUrl(nativeFilePath, true, fileAction.isVisible(), fileAction.isSticky(), isWide);
            }
        }
    }

    void trackContentOpenFailed() {
        if (trackingService != null) {
            // Triggered by the bus when opening content fails; records a ContentViewedEvent with
            // the issue id and title, and is skipped when there is no tracking service.
            String id = configuration.getIssueId();
            String title = configuration.getIssueTitle();
            trackingService.trackEvent(new ContentViewedEvent(id, title));
        }
    }

    void openPurchaseScreen() {
        String uid = ContentIds.getIssueId(configuration.getIssueId());
        // An English locale keeps the formatting independent of the device locale. An issue id
        // "abc" gives a URL ending in "/issue/abc/purchase".
        String actionUrl = String.format(Locale.ENGLISH, "purple://kiosk/issue/%s/purchase", uid);
        // The result is ignored, so nothing is logged when no handler accepts the purchase URL.
        actionUrlManager.handleActionUrl(actionUrl);
    }

    private void trackStorytellingAction(String url) {
        // Needs both a tracking service and a view, because the event includes the page currently
        // shown.
        if (trackingService != null && view != null) {
            Content content = view.getCurrentContent();
            String id = configuration.getIssueId();
            String title = configuration.getIssueTitle();
            trackingService.trackEvent(new StorytellingActionEvent(url, id, title, content));
        }
    }

    @Nonnull
    private Observable<String> loadGlobalScript() {
        // fromCallable is lazy, so the callable runs only on subscription, which onReady places on
        // an IO thread.
        return Observable.fromCallable(IssuePagerCallable.create(this));
    }

    private void addBookmark(Bitmap stageBitmap, String contentId, Content content) {
        // A null state makes the full overload serialize the stage itself.
        addBookmark(stageBitmap, contentId, content, null);
    }

    /**
     * Fills the current bookmark with the section, title, page index and page label of the page,
     * the given content id, the issue title as content name, and the thumbnail path.
     */
    final void addBookmark(Bitmap stageBitmap, String contentId, Content pageInfo, byte[] state) {
        // Fills the bookmark object returned by the manager's getCurrentBookmark and adds it at
        // the end.
        Bookmark bookmark = bookmarkManager.getCurrentBookmark();

        String section = "";
        String title = "";

        // KIOSK mode takes section and title from the page's localized values. CHANNEL mode blocks
        // the calling thread until the kiosk emits its first shelf and takes them from the
        // matching publication. A missing publication or an unknown mode leaves both as empty
        // strings.
        if (presenterMode == PresenterMode.KIOSK) {
            section = BundleLoader.localizedValue(pageInfo.getSections());
            title = BundleLoader.localizedValue(pageInfo.getTitles());
        } else if (presenterMode == PresenterMode.CHANNEL) {
            Shelf shelf = kioskManager.observeIssues().toBlocking().first();
            String issueId = ContentIds.getIssueId(configuration.getIssueId());
            Publication publication = KioskPublicationUtils.findIssueById(shelf, issueId);
            if (publication != null) {
                section = publication.getDisplayDescription();
                title = publication.getDisplayName();
            }
        } else {
            logger.warn("Unknown presenter mode: {}", presenterMode);
        }

        // The presenter field is set from the title of the context's content presenter.
        bookmark.setPresenter(presenterContext.getContentPresenter().getTitle());
        bookmark.setSection(section);
        bookmark.setTitle(title);
        bookmark.setPageIndex(pageInfo.getPageIndex());
        bookmark.setPageLabel(pageInfo.getPageLabel());
        // A given state is stored as the bookmark's state, and its absence leads to a fresh
        // serialization. The ADD_ALWAYS duplicate check compares against exactly these bytes.
        if (state == null) {
            try {
                bookmark.setState(view.getStage().toBytes());
            } catch (IOException e) {
                logger.warn("Could not set state of bookmark: {}", e, e);
            }
        } else {
            bookmark.setState(state);
        }
        bookmark.setContentId(contentId);
        bookmark.setContentName(configuration.getIssueTitle());

        // The configured issue URL picks the thumbnail source, compared without case. "thumbnail"
        // stores the absolute path of the page thumbnail with its scheme stripped. "screenshot"
        // stores the stage bitmap. Any other value stores no thumbnail.
        String issueUrl = configuration.getIssueUrl();
        if ("thumbnail".equalsIgnoreCase(issueUrl)) {
            String thumbnailUrl = pageInfo.getThumbnailUrl();
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                try {
                    String nativePath = contentProvider.getAbsolutePath(LinkUtils.stripScheme(thumbnailUrl));
                    // A thumbnail file that cannot be found leaves the thumbnail path unset, and the
                    // bookmark is still added.
                    bookmark.setThumbnailPath(nativePath);
                } catch (FileNotFoundException e) {
                    logger.warn("Could not find thumbnail {}", thumbnailUrl);
                }
            }
        } else if ("screenshot".equalsIgnoreCase(issueUrl)) {
            bookmark.setThumbnail(stageBitmap);
        }

        // Persisted only after every field is set.
        bookmarkManager.addBookmark(bookmark);
    }

    /**
     * Modes applied by applyBookmarkAction to the bookmarks of the current page.
     */
    enum BookmarkAction {
        TOGGLE,
        ADD_ALWAYS,
        REMOVE,
        ADD_ONCE
    }

    /**
     * Receives events from the event bus and forwards them to the presenter.
     */
    static final class StorytellingEventSubscriber {
        private final IssuePagerPresenter presenter;

        private StorytellingEventSubscriber(IssuePagerPresenter presenter) {
            this.presenter = presenter;
        }

        @Subscribe
        public void onJumpToPage(StringAction stringAction) {
            // The action text is used as the page id to jump to.
            presenter.jumpToPageId(stringAction.getText());
        }

        @Subscribe
        public void onStorytellingAction(BaseAction action) {
            // Every BaseAction from the bus is passed to the presenter, which dispatches on the
            // action type.
            presenter.onStorytellingAction(action);
        }

        @Subscribe
        public void onContentOpenFailedEvent(ContentOpenFailedEvent event) {
            // A failed content open is only tracked; the view is not told.
            presenter.trackContentOpenFailed();
        }

        @Subscribe
        public void onPurchaseScreenEvent(PurchaseScreenEvent event) {
            // Opens the purchase screen for this issue through the action URL manager.
            presenter.openPurchaseScreen();
        }

        @Subscribe
        public void onSceneStarted(SceneStartedEvent event) {
            // do nothing
        }

        @Subscribe
        public void onStageStarted(StageStartedEvent event) {
            // do nothing
        }

        @Subscribe
        public void onJumpToPageIndex(PageIndex pageIndex) {
            // Jumps by the event's page index; unknown indexes are only logged.
            presenter.jumpToPageIndex(pageIndex.getIndex());
        }
    }
}
