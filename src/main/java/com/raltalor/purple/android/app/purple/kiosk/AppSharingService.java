/*
 * Builds the plain-text share intent used to recommend the app, taking the text from the app
 * config's sharing section and the subject from a string resource.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import android.content.Context;
import android.content.Intent;

import com.raltalor.purple.android.app.SharingService;
import com.raltalor.purple.android.app.config.AppConfig;
import com.raltalor.purple.android.app.config.SharingConfig;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppSharingService implements SharingService {

    private static final Logger logger = LoggerFactory.getLogger(AppSharingService.class);

    private final Context context;

    private final AppConfigurationManager configManager;

    public AppSharingService(Context context, AppConfigurationManager configManager) {
        this.context = context;
        this.configManager = configManager;
    }

    @Override
    @Nullable
    public Intent createShareIntent() {
        // The intent stays null when no config is loaded, so callers of this @Nullable method must
        // handle a missing intent.
        Intent shareIntent = null;
        final AppConfig application = configManager.getConfig();
        if (application != null) {
            final SharingConfig sharingConfig = application.getSharing();
            // ACTION_SEND with type text/plain lets the system offer any app that accepts shared
            // text.
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, sharingConfig.getApp());
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(AppResources.StringIds.recommendation));
        } else {
            logger.warn("There is no app config");
        }
        return shareIntent;
    }
}
