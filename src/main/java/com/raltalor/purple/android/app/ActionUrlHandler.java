package com.raltalor.purple.android.app;

import android.net.Uri;
import android.support.annotation.Keep;

import java.util.regex.Pattern;

/**
 * An ActionUrlHandler can process URLs. URLs in PKArticleView with "purple://" scheme follow the following scheme:
 * <p>
 * purple://[area]/section/action/args
 */
@Keep
public interface ActionUrlHandler {

    /**
     * The ACTION_ strings are the regex sources for the PATTERN_ fields. Strings holding "(.*)" or
     * ".*" are not literal URLs. Plain ones like this one can also serve as a link.
     */
    String ACTION_KIOSK_ENTITLEMENT_OPEN = "purple://kiosk/entitlement/login/open";

    Pattern PATTERN_KIOSK_ENTITLEMENT_OPEN = Pattern.compile(ACTION_KIOSK_ENTITLEMENT_OPEN + ".*");

    /**
     * Pattern for opening a channel view. Will follow this scheme:
     * <p>
     * purple://kiosk/feed/open
     */
    String ACTION_OPEN_CHANNEL_FEED = "purple://kiosk/feed/open";

    Pattern PATTERN_OPEN_CHANNEL_FEED = Pattern.compile(ACTION_OPEN_CHANNEL_FEED + ".*");

    /**
     * Pattern for opening a table of contents. Will follow this scheme:
     * <p>
     * purple://content/toc/open
     */
    String ACTION_OPEN_TOC = "purple://content/toc/open";

    Pattern PATTERN_ACTION_OPEN_TOC = Pattern.compile(ACTION_OPEN_TOC + ".*");

    String ACTION_OPEN_KIOSK = "purple://kiosk/open";

    Pattern PATTERN_ACTION_OPEN_KIOSK = Pattern.compile(ACTION_OPEN_KIOSK + ".*");

    /**
     * Pattern for a navigate action that has the following scheme
     *
     * <pre>purple://content/page/[index|alias]/[page index or name]/open</pre>
     */
    String ACTION_OPEN_PAGE_BY_INDEX = "purple://content/page/index/(.*)/open";

    String ACTION_OPEN_PAGE_BY_ALIAS = "purple://content/page/alias/(.*)/open";

    /**
     * This string already ends in ".*", so PATTERN_OPEN_ISSUE compiles it unchanged. Its greedy
     * group also covers the issue-and-page and by_external_id forms: ".../issue/5/page/3/open"
     * gives group 1 "5/page/3". Those more specific patterns must be tried before this one.
     */
    String ACTION_OPEN_ISSUE = "purple://kiosk/issue/(.*)/open.*";

    String ACTION_OPEN_PUBLICATION = "purple://kiosk/publication/(.*)/open";

    Pattern PATTERN_OPEN_PUBLICATION = Pattern.compile(ACTION_OPEN_PUBLICATION + ".*");

    /**
     * Pattern for opening a single article page Will follow this scheme:
     * <p>
     * "purple://kiosk/issue/(.*)/page/(.*)/open.*"
     */
    String ACTION_OPEN_ISSUE_AND_PAGE = "purple://kiosk/issue/(.*)/page/(.*)/open.*";

    /**
     * Group 1 is the issue id and group 2 the page, so ".../issue/5/page/3/open" gives "5" and
     * "3". Because group 1 is greedy, it runs to the last "/page/" if the id itself contains one.
     */
    Pattern PATTERN_OPEN_ISSUE_AND_PAGE = Pattern.compile(ACTION_OPEN_ISSUE_AND_PAGE);

    /**
     * Pattern for opening a single article page Will follow this scheme:
     * <p>
     * "purple://kiosk/issue/by_external_id/(.*)/open.*"
     */
    String ACTION_OPEN_ISSUE_BY_EXTERNAL_ID = "purple://kiosk/issue/by_external_id/(.*)/open.*";

    /**
     * PATTERN_OPEN_ISSUE matches these URLs too. For ".../issue/by_external_id/abc/open" it would
     * capture "by_external_id/abc" as the id.
     */
    Pattern PATTERN_OPEN_ISSUE_BY_EXTERNAL_ID = Pattern.compile(ACTION_OPEN_ISSUE_BY_EXTERNAL_ID);

    Pattern PATTERN_OPEN_ISSUE = Pattern.compile(ACTION_OPEN_ISSUE);

    /**
     * Pattern for opening the subscriptions action, which will follow this scheme:
     * <p>
     * purple://kiosk/subscriptions/open
     */
    String ACTION_OPEN_SUBSCRIPTIONS = "purple://kiosk/subscriptions/open";

    Pattern PATTERN_OPEN_SUBSCRIPTIONS = Pattern.compile(ACTION_OPEN_SUBSCRIPTIONS + ".*");

    /**
     * Pattern for opening the settings action, which will follow this scheme:
     * <p>
     * purple://app/settings/open
     */
    String ACTION_OPEN_SETTINGS = "purple://app/settings/open";

    Pattern PATTERN_OPEN_SETTINGS = Pattern.compile(ACTION_OPEN_SETTINGS + ".*");

    /**
     * Pattern for opening the kiosk category chooser, which will follow this scheme:
     * <p>
     * "purple://kiosk/category/chooser/open"
     */
    String ACTION_CHANGE_KIOSK_CATEGORY = "purple://kiosk/category/chooser/open";

    Pattern PATTERN_CHANGE_KIOSK_CATEGORY = Pattern.compile(ACTION_CHANGE_KIOSK_CATEGORY + ".*");

    String ACTION_OPEN_APP_INFORMATION = "purple://app/info/open";
    Pattern PATTERN_OPEN_INFORMATION = Pattern.compile(ACTION_OPEN_APP_INFORMATION + ".*");

    /**
     * Pattern for opening a list of bookmarks, which will follow this scheme:
     * <p>
     * purple://app/bookmarks/open
     */
    String ACTION_OPEN_BOOKMARKS = "purple://app/bookmarks/open";

    Pattern PATTERN_OPEN_BOOKMARKS = Pattern.compile(ACTION_OPEN_BOOKMARKS + ".*");

    /**
     * Pattern for opening the issue detail view, which will follow this scheme:
     * <p>
     * purple://kiosk/issue/[id]/preview
     */
    String ACTION_OPEN_ISSUE_DETAIL = "purple://kiosk/issue/(.*)/preview";

    /**
     * This does not overlap PATTERN_OPEN_ISSUE unless the id contains "/open", since "/preview"
     * takes the place of "/open".
     */
    Pattern PATTERN_OPEN_ISSUE_DETAIL = Pattern.compile(ACTION_OPEN_ISSUE_DETAIL + ".*");

    /**
     * Pattern for starting a purchase process for the given issue
     *
     * <pre>purple://kiosk/issue/[externalID]/purchase</pre>
     */
    String ACTION_OPEN_ISSUE_PURCHASE = "purple://kiosk/issue/(.*)/purchase.*";

    /**
     * Like the preview form, this overlaps PATTERN_OPEN_ISSUE only when the id contains "/open".
     */
    Pattern PATTERN_OPEN_ISSUE_PURCHASE = Pattern.compile(ACTION_OPEN_ISSUE_PURCHASE);

    /**
     * Pattern for starting a purchase process for the given product
     *
     * <pre>purple://kiosk/products/[productIdentifier]/purchase</pre>
     */
    String ACTION_PURCHASE = "purple://kiosk/products/(.*)/purchase";

    Pattern PATTERN_PURCHASE = Pattern.compile(ACTION_PURCHASE + ".*");

    /**
     * Pattern for opening an email feedback view, which will follow this scheme:
     * <p>
     * purple://app/feedback/mail/open
     */
    String ACTION_OPEN_FEEDBACK = "purple://app/feedback/mail/open";

    Pattern PATTERN_OPEN_FEEDBACK = Pattern.compile(ACTION_OPEN_FEEDBACK + ".*");

    /**
     * Pattern for opening the app home screen
     */
    String ACTION_OPEN_HOME = "purple://app/home/open";

    Pattern PATTERN_OPEN_HOME = Pattern.compile(ACTION_OPEN_HOME + ".*");

    /**
     * Pattern for a share action that has the following scheme
     *
     * <pre>purple://content/page/alias/./share</pre>
     */
    String ACTION_SHARE_CURRENT_PAGE = ActionUrlHandler.ACTION_SHARE_CONTENT_PAGE_BY_ALIAS.replace("(.*)", ".");

    /**
     * Pattern for a share action that has the following scheme
     *
     * <pre>purple://app/share_app_or_issue</pre>
     */
    String ACTION_SHARE_APP_OR_ISSUE = "purple://app/share_app_or_issue";

    /**
     * CURRENT_PAGE has the same value, so a captured id of "current" equals both constants.
     */
    String CURRENT_ISSUE = "current";

    String CURRENT_PAGE = "current";

    String ACTION_SHARE_APP_OR_ISSUE_OR_PAGE = "purple://app/share_app_or_issue_or_page";

    /**
     * Pattern for a share action that has the following scheme
     *
     * <pre>purple://app/share_app_or_issue_or_content</pre>
     */
    String ACTION_SHARE_APP_OR_ISSUE_OR_CONTENT = "purple://app/share_app_or_issue_or_content";

    Pattern PATTERN_SHARE_APP_OR_ISSUE = Pattern.compile(ACTION_SHARE_APP_OR_ISSUE + ".*");

    Pattern PATTERN_SHARE_APP_OR_ISSUE_OR_PAGE = Pattern.compile(ACTION_SHARE_APP_OR_ISSUE_OR_PAGE + ".*");

    /**
     * Pattern for a share action that has the following scheme
     *
     * <pre>purple://content/page/alias/[alias]/share</pre>
     */
    String ACTION_SHARE_CONTENT_PAGE_BY_ALIAS = "purple://content/page/alias/(.*)/share";

    Pattern PATTERN_SHARE_CONTENT_PAGE_BY_ALIAS = Pattern.compile(ACTION_SHARE_CONTENT_PAGE_BY_ALIAS + ".*");

    /**
     * Pattern for an open app menu action that has the following scheme:
     *
     * <pre>purple://app/menu/open</pre>
     */
    String ACTION_OPEN_APP_MENU = "purple://app/menu/open";

    Pattern PATTERN_OPEN_APP_MENU = Pattern.compile(ACTION_OPEN_APP_MENU + ".*");

    /**
     * Pattern for a toggle app menu action that has the following scheme:
     *
     * <pre>purple://app/menu/toggle</pre>
     */
    String ACTION_TOGGLE_APP_MENU = "purple://app/menu/toggle";

    Pattern PATTERN_TOGGLE_APP_MENU = Pattern.compile(ACTION_TOGGLE_APP_MENU + ".*");

    /**
     * Pattern for a close app menu action that has the following scheme:
     *
     * <pre>purple://app/menu/close</pre>
     */
    String ACTION_CLOSE_APP_MENU = "purple://app/menu/close";

    Pattern PATTERN_CLOSE_APP_MENU = Pattern.compile(ACTION_CLOSE_APP_MENU + ".*");


    /**
     * Pattern for a login perform action
     *
     * <pre>purple://kiosk/entitlement/login/perform</pre>
     */
    String ACTION_ENTITLEMENT_PERFORM_LOGIN = "purple://kiosk/entitlement/login/perform.*";
    /**
     * Here ".*" is part of the string itself. The pattern compiles it as is, and the string is not
     * a usable link.
     */
    Pattern PATTERN_KIOSK_ENTITLEMENT_LOGIN = Pattern.compile(ACTION_ENTITLEMENT_PERFORM_LOGIN);

    /**
     * Pattern for a logout perform action
     *
     * <pre>purple://kiosk/entitlement/logout/perform</pre>
     */
    String ACTION_ENTITLEMENT_PERFORM_LOGOUT = "purple://kiosk/entitlement/logout/perform.*";
    Pattern PATTERN_KIOSK_ENTITLEMENT_LOGOUT = Pattern.compile(ACTION_ENTITLEMENT_PERFORM_LOGOUT);

    String BY_ALIAS = "alias/(.*)";

    /**
     * Only the string is kept and no Pattern is compiled here, so users compile their own.
     */
    String PKITEM_PURPLE_LEGACY = "pkitem://purple/(.*)";

    Pattern PATTERN_BY_ALIAS = Pattern.compile(BY_ALIAS);

    /**
     * The legacy forms have no trailing ".*", so any suffix lands in the group:
     * "pkapp:navigate/index/3?x" gives "3?x".
     */
    String NAVIGATE_INDEX_LEGACY = "pkapp:navigate/index/(.*)";
    String NAVIGATE_ALIAS_LEGACY = "pkapp:navigate/alias/(.*)";

    /**
     * Pattern for a purchase action that has the following scheme (legacy)
     *
     * <pre>pkapp:action/purchase/[externalID]</pre>
     */
    String ACTION_PURCHASE_LEGACY = "pkapp:action/purchase/(.*)";

    /**
     * Pattern for a navigateByAlias action that has the following scheme
     *
     * <pre>purple://content/page/alias/[alias]/open</pre>
     */
    Pattern PATTERN_NAVIGATE_BY_ALIAS = Pattern.compile(ACTION_OPEN_PAGE_BY_ALIAS + ".*");

    /**
     * Pattern for a navigateToPage action that has the following scheme
     *
     * <pre>purple://content/page/index/[pageIndex]/open</pre>
     */
    Pattern PATTERN_NAVIGATE_BY_INDEX = Pattern.compile(ACTION_OPEN_PAGE_BY_INDEX + ".*");

    /**
     * Pattern for a navigateToCurrentIssue action that has the following scheme (legacy)
     *
     * <pre>pkapp:action/presentCurrentIssue</pre>
     */
    String ACTION_PRESENT_CURRENT_ISSUE_LEGACY = "pkapp:action/presentCurrentIssue";

    /**
     * Pattern for opening the table of contents, which will follow this scheme (legacy)
     *
     * <pre>pkapp:action/openTOC</pre>
     */
    String ACTION_OPEN_TOC_LEGACY = "pkapp:action/openTOC";

    /**
     * Pattern for a shareCurrentPage action that has the following scheme (legacy)
     *
     * <pre>pkapp:action/shareContentPage/[pageAlias]</pre>
     */
    String ACTION_SHARE_CONTENT_PAGE_LEGACY = "pkapp:action/shareContentPage/(.*)";

    String ACTION_CHANGE_KIOSK_CATEGORY_LEGACY = "pkapp:action/changeKioskCategory";

    /**
     * Pattern for opening the kiosk, which will follow this scheme (legacy)
     *
     * <pre>pkapp:action/openKiosk</pre>
     */
    String ACTION_OPEN_KIOSK_LEGACY = "pkapp:action/openKiosk";

    /**
     * Pattern for opening the subscriptions action, which will follow this scheme (legacy)
     *
     * <pre>pkapp:action/openSubscriptions</pre>
     */
    String ACTION_OPEN_SUBSCRIPTIONS_LEGACY = "pkapp:action/openSubscriptions";

    String ACTION_OPEN_APP_INFORMATION_LEGACY = "pkapp:action/openAppInformation";

    /**
     * Pattern for opening the settings action, which will follow this scheme (legacy)
     *
     * <pre>pkapp:action/openSettings</pre>
     */
    String ACTION_OPEN_SETTINGS_LEGACY = "pkapp:action/openSettings";

    /**
     * Pattern for opening a list of bookmarks, which will follow this scheme (legacy)
     *
     * <pre>pkapp:action/openBookmarks</pre>
     */
    String ACTION_OPEN_BOOKMARKS_LEGACY = "pkapp:action/openBookmarks";

    /**
     * Pattern for opening the issue detail view, which will follow this scheme (legacy)
     *
     * <pre>pkapp:action/openIssueDetailByID/[id]</pre>
     */
    String ACTION_OPEN_ISSUE_DETAIL_BY_ID_LEGACY = "pkapp:action/openIssueDetailByID/(.*)";

    /**
     * Pattern for opening a single article page, which will follow this scheme (legacy)
     *
     * <pre>pkapp:action/openIssueByID/[id]</pre>
     */
    String ACTION_OPEN_ISSUE_BY_ID_LEGACY = "pkapp:action/openIssueByID/(.*)";

    /**
     * Pattern for opening a channel view, which will follow this scheme (legacy)
     *
     * <pre>pkapp:action/openChannelFeed</pre>
     */
    String ACTION_OPEN_CHANNEL_FEED_LEGACY = "pkapp:action/openChannelFeed";

    /**
     * Pattern for opening an email feedback view, which will follow this scheme (legacy)
     *
     * <pre>pkapp:action/openFeedback</pre>
     */
    String ACTION_OPEN_FEEDBACK_LEGACY = "pkapp:action/openFeedback";

    String ACTION_OPEN_COMPOSER_CONNECT = "purple://app/composer/connect/open";
    String ACTION_OPEN_MANAGER_CONNECT = "purple://app/manager/connect/open";
    Pattern PATTERN_OPEN_COMPOSER_CONNECT = Pattern.compile(ACTION_OPEN_COMPOSER_CONNECT + ".*");
    Pattern PATTERN_OPEN_MANAGER_CONNECT = Pattern.compile(ACTION_OPEN_MANAGER_CONNECT + ".*");
    String ACTION_OPEN_COMPOSER_CONNECT_LEGACY = "pkapp:action/openComposerConnect";
    String ACTION_OPEN_MANAGER_CONNECT_LEGACY = "pkapp:action/openPurpleManagerConnect";
    String ACTION_OPEN_DYNAMIC_HTML_CONTENT_LEGACY = "pkapp:action/showDynamicContent/(.*)";

    /**
     * Pattern for opening a dynamic html article page. Will follow this scheme:
     * <p>
     * purple://app/resource/dynamic/(.*)
     */
    String ACTION_OPEN_DYNAMIC_HTML_CONTENT = "purple://app/resource/dynamic/(.*)";

    /**
     * No ".*" suffix is added because the final group already takes the rest, query included. For
     * example, ".../dynamic/a.html?x=1" gives "a.html?x=1".
     */
    Pattern PATTERN_OPEN_DYNAMIC_HTML_CONTENT = Pattern.compile(ACTION_OPEN_DYNAMIC_HTML_CONTENT);

    /**
     * Pattern for a save bookmark action that has the following scheme:
     *
     * <pre>purple://content/bookmark/add</pre>
     */
    String ACTION_ADD_BOOKMARK = "purple://content/bookmark/add";

    Pattern PATTERN_ADD_BOOKMARK = Pattern.compile(ACTION_ADD_BOOKMARK + ".*");

    Pattern PATTERN_WEB_URL = Pattern.compile("https?://.+");

    /**
     * Likewise, at least one character must follow "tel:".
     */
    Pattern PATTERN_TEL_URL = Pattern.compile("tel:.+");

    /**
     * Asks this URL handler to handle the URL.
     *
     * @param url
     *     the URL which should be handled
     *
     * @return true if this URL handler has (does want to) handle the URL, false otherwise
     */
    boolean handleActionUrl(Uri url);

}
