/*
 * Turns an action URL into an app screen or a system intent by testing it against a fixed sequence
 * of patterns. The first branch whose pattern matches, and whose configuration flag is on where it
 * has one, handles the URL. Fragments are shown through the current activity or the kiosk, and
 * everything else starts as an activity from the application context. The feedback mail is put
 * together asynchronously before its intent is started. The boolean result tells the dispatcher
 * whether to stop; false comes back for unmatched URLs and for dynamic content whose file is
 * missing, so the next handler can try.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActivityNavigator;
import com.raltalor.purple.android.app.purple.about.AppInfoActivity;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectActivity;
import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectActivity;
import com.raltalor.purple.android.app.purple.feedback.FeedbackEmailConfig;
import com.raltalor.purple.android.app.purple.feedback.FeedbackEmailHelper;
import com.raltalor.purple.android.app.purple.settings.SettingsActivity;
import com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.PresenterManager;

import java.io.File;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles the action URLs of the app itself: bookmarks, settings, app info, feedback mail, dynamic
 * HTML content, Composer and Manager Connect, web and phone URLs. Features that the configuration
 * turns off are left to the other handlers.
 */
public class ActionUrlRouter implements ActionUrlHandler {

    private static final Logger logger = LoggerFactory.getLogger(ActionUrlRouter.class);

    /**
     * Creates and starts every intent here, so no activity reference is held; startActivity adds
     * the flag this needs.
     */
    private final Application application;

    private final AppConfigurationManager configurationManager;

    private final KioskContext kioskContext;

    private final PurpleAppResourcesManager resourcesManager;

    private final FeedbackEmailHelper feedbackEmailHelper;

    public ActionUrlRouter(final Application application, final AppConfigurationManager configurationManager,
            final KioskContext kioskContext, final PresenterManager presenterManager,
            final PurpleAppResourcesManager resourcesManager, final FeedbackEmailHelper feedbackEmailHelper) {
        this.application = application;
        this.configurationManager = configurationManager;
        this.kioskContext = kioskContext;
        this.resourcesManager = resourcesManager;
        this.feedbackEmailHelper = feedbackEmailHelper;
    }

    @Override
    public boolean handleActionUrl(final Uri url) {
        final String actionUrl = url.toString();
        // Built before the chain so its group can be read in the dynamic content branch once
        // matches() has succeeded there.
        final Matcher dynamicContentMatcher = PATTERN_OPEN_DYNAMIC_HTML_CONTENT.matcher(actionUrl);
        // Stays true for every branch that acts; only the unmatched case and a missing dynamic
        // content file set it to false.
        boolean handled = true;
        // The pattern is tested before the flag. When a feature is off, the URL is not rejected
        // but goes on to the later patterns, and false is returned if none of them match; the
        // feedback, Composer and Manager branches behave the same way.
        if (PATTERN_OPEN_BOOKMARKS.matcher(actionUrl).matches() && configurationManager.isPresenterBookmarksEnabled()) {
            showFragment(BookmarksFragment.newInstance());
        } else if (PATTERN_OPEN_SETTINGS.matcher(actionUrl).matches()) {
            // Settings and app info have no configuration flag and open whenever their pattern
            // matches.
            startActivity(SettingsActivity.createIntent(application));
        } else if (PATTERN_OPEN_INFORMATION.matcher(actionUrl).matches()) {
            startActivity(AppInfoActivity.createIntent(application));
        } else if (PATTERN_OPEN_FEEDBACK.matcher(actionUrl).matches() && configurationManager.isFeedbackEmailEnabled()) {
            openFeedbackEmail();
        } else if (PATTERN_OPEN_COMPOSER_CONNECT.matcher(actionUrl).matches() && configurationManager.isComposerConnectEnabled()) {
            startActivity(ComposerConnectActivity.createIntent(application));
        } else if (PATTERN_OPEN_MANAGER_CONNECT.matcher(actionUrl).matches() && configurationManager.isPurplemanagerConnectEnabled()) {
            startActivity(new Intent(application, PurpleManagerConnectActivity.class));
        } else if (dynamicContentMatcher.matches()) {
            // The group holds the resource name and any query, e.g. "imprint.html?label=Imprint".
            final File file = resourcesManager.getFile(Uri.parse(dynamicContentMatcher.group(1)).getPath());
            // A null file means the resources manager has nothing at that path, so the URL is left
            // unhandled for other handlers.
            if (file != null) {
                // The label comes from the query of the incoming url rather than from the group;
                // Uri.getQueryParameter gives null when the URL has no label.
                showFragment(DynamicMenuContentFragment.newInstance(actionUrl, Uri.fromFile(file).toString(),
                        url.getQueryParameter("label"), true, false));
            } else {
                logger.warn("No resource for dynamic content: {}", actionUrl);
                handled = false;
            }
        } else if (PATTERN_WEB_URL.matcher(actionUrl).matches()) {
            // Web and tel patterns are tested last, so a URL that also matches an earlier pattern
            // goes to that branch instead.
            startActivity(InAppBrowserActivity.createIntent(application, actionUrl, "", true, true, true));
        } else if (PATTERN_TEL_URL.matcher(actionUrl).matches()) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            startActivity(new Intent(Intent.ACTION_DIAL, url));
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Shows the fragment in the current activity if it can show fragments, otherwise in the kiosk.
     */
    private void showFragment(final Fragment fragment) {
        // If the current activity is null or cannot navigate, instanceof fails and the kiosk opens
        // the fragment instead.
        final Activity activity = kioskContext.getCurrentActivity();
        if (activity instanceof ActivityNavigator) {
            ((ActivityNavigator) activity).showFragment(fragment);
        } else {
            kioskContext.openFragment(fragment);
        }
    }

    /**
     * Every intent in this class, the feedback mail included, passes through here, so each one
     * starts in a new task.
     */
    private void startActivity(final Intent intent) {
        // Started from the application context, which needs a new task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * Opens the mail app with the recipients of the feedback config and the subject and body built
     * from the feedback templates.
     */
    private void openFeedbackEmail() {
        // zip waits for one item from each of the config, subject and body sources before it
        // builds the intent. If any source fails, nothing opens and the error is only logged,
        // since handleActionUrl has already returned true.
        Observable.zip(feedbackEmailHelper.getEmailConfig(), feedbackEmailHelper.getEmailSubject(),
                feedbackEmailHelper.getEmailBody(), (FeedbackEmailConfig config, String subject, String body) -> {
                    // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps, while
                    // recipients, subject and body travel as extras.
                    final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    // toArray with an empty array yields a String[] sized to the recipient list,
                    // the type EXTRA_EMAIL takes.
                    intent.putExtra(Intent.EXTRA_EMAIL, config.getRecipients().toArray(new String[0]));
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                    return intent;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startActivity,
                        error -> logger.warn("Could not open the feedback email: {}", error.getMessage(), error));
    }
}
