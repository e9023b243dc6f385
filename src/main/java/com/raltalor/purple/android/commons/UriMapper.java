package com.raltalor.purple.android.commons;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * Maps old Purple formats to Purple URIs.
 */
public final class UriMapper {

    /**
     * Whole-string lookups, so a key must equal the input exactly, case included.
     */
    private static final Map<String, String> exactMappings = new HashMap<>();

    /**
     * Keys are regexes with one capture group, and each value holds the literal text (.*), which
     * is replaced by the captured text rather than used as a regex.
     */
    private static final Map<String, String> patternMappings = new HashMap<>();

    static {
        exactMappings.put("pkapp:action/openKiosk", "purple://kiosk/open");
        exactMappings.put("pkapp:action/openSubscriptions", "purple://kiosk/subscriptions/open");
        exactMappings.put("pkapp:action/openComposerConnect", "purple://app/composer/connect/open");
        exactMappings.put("pkapp:action/openPurpleManagerConnect", "purple://app/manager/connect/open");
        exactMappings.put("pkapp:action/openChannelFeed", "purple://kiosk/feed/open");
        exactMappings.put("pkapp:action/openBookmarks", "purple://app/bookmarks/open");
        exactMappings.put("pkapp:action/openFeedback", "purple://app/feedback/mail/open");
        exactMappings.put("pkapp:action/changeKioskCategory", "purple://kiosk/category/chooser/open");
        exactMappings.put("pkapp:action/openAppInformation", "purple://app/info/open");
        exactMappings.put("pkapp:action/openSettings", "purple://app/settings/open");
        exactMappings.put("pkapp:action/openTOC", "purple://content/toc/open");
        exactMappings.put("purple://app/share_app_or_issue_or_content", "purple://app/share_app_or_issue_or_page");

        patternMappings.put("pkapp:action/openIssueByID/(.*)", "purple://kiosk/issue/(.*)/open");
        patternMappings.put("pkapp:action/openIssueDetailByID/(.*)", "purple://kiosk/issue/(.*)/preview");
        patternMappings.put("pkapp:action/showDynamicContent/(.*)", "purple://app/resource/dynamic/(.*)");
        patternMappings.put("pkapp:action/purchase/(.*)", "purple://kiosk/products/(.*)/purchase");
        patternMappings.put("pkapp:action/shareContentPage/(.*)", "purple://content/page/alias/(.*)/share");
        patternMappings.put("pkapp:navigate/alias/(.*)", "purple://content/page/alias/(.*)/open");
        patternMappings.put("pkapp:navigate/index/(.*)", "purple://content/page/index/(.*)/open");
    }

    private UriMapper() {
    }

    @Nullable
    public static String mapUri(@Nullable String uri) {
        String result;
        if (uri == null) {
            result = null;
        } else {
            result = exactMappings.get(uri);
            if (result == null) {
                for (Map.Entry<String, String> entry : patternMappings.entrySet()) {
                    // The pattern keys start with different literal prefixes, so at most one can
                    // match and HashMap iteration order does not change the result.
                    final Matcher matcher = Pattern.compile(entry.getKey()).matcher(uri);
                    if (matcher.matches()) {
                        result = entry.getValue().replace("(.*)", matcher.group(1));
                        break;
                    }
                }
            }
            // still null
            if (result == null) {
                if (Pattern.compile("pkitem://purple/(.*)").matcher(uri).matches()) {
                    final Uri itemUri = Uri.parse(uri);
                    final List<String> segments = itemUri.getPathSegments();
                    final int segmentsSize = segments.size();
                    final String group0;
                    if (segmentsSize > 0) {
                        group0 = segments.get(0);
                    } else {
                        group0 = null;
                    }
                    String issue;
                    // A missing segment or the segment .. maps to the issue id current.
                    if (TextUtils.isEmpty(group0) || "..".equalsIgnoreCase(group0)) {
                        issue = "current";
                    } else {
                        issue = group0;
                    }
                    String target = "purple://kiosk/issue/(.*)/open.*";
                    final String fragment = itemUri.getFragment();
                    final String query = itemUri.getQuery();
                    if (segmentsSize > 1) {
                        final String group1 = segments.get(1);
                        final String placeholder = Pattern.quote("(.*)");
                        target = "purple://kiosk/issue/(.*)/page/(.*)/open.*".replaceFirst(placeholder, Matcher.quoteReplacement(issue))
                                .replaceFirst(placeholder, Matcher.quoteReplacement(group1));
                    } else {
                        target = target.replace("(.*)", issue);
                    }
                    target = target.replace(".*", "");
                    if (!TextUtils.isEmpty(query)) {
                        target += "?" + query;
                    }
                    if (!TextUtils.isEmpty(fragment)) {
                        target += "#" + fragment;
                    }
                    result = target;
                } else {
                    // Not a known legacy form, so the input passes through as is.
                    result = uri;
                }
            }
        }
        return result;
    }

}
