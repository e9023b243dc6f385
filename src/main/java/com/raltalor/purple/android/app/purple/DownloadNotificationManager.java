/*
 * Shows system notifications for content downloads, but only while the app is in the background.
 * Pause and stop events from the bus create one notification builder per queued package, and a
 * resume event drops all builders and cancels their notifications. The content manager's progress
 * and state callbacks post an update only when a builder exists for that package id.
 * activeDownloads records packages from QUEUED until an end state, and notificationBuilders maps
 * each content id to its builder. Every cancel and notify uses the id's hashCode, so all calls for
 * one package address the same notification.
 */
package com.raltalor.purple.android.app.purple;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.format.DateUtils;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.tracking.events.app.AppPausedEvent;
import com.raltalor.purple.android.app.purple.tracking.events.app.AppResumedEvent;
import com.raltalor.purple.android.app.purple.tracking.events.AppStopEvent;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.kiosk.purple.model.ContentIds;
import com.squareup.otto.Subscribe;

import de.psdev.asyncotto.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadNotificationManager implements ContentManagerListener {

    private static final Logger logger = LoggerFactory.getLogger(DownloadNotificationManager.class);

    private final Context context;

    private final EventBus eventBus;

    private final NotificationManagerCompat notificationManager;

    /**
     * Packages from QUEUED until NONE, CANCELED, FAILED or FINISHED, in queue order. A package
     * queued twice appears twice, and each List.remove drops only its first entry.
     */
    private final List<ContentPackage> activeDownloads;

    /**
     * Content id to builder. An entry exists only after a pause or stop has built it and until the
     * next resume removes it, and every callback checks for it before posting anything.
     */
    private final Map<String, NotificationCompat.Builder> notificationBuilders;

    private final ContentManager contentManager;

    private final TrackingEventSubscriber busSubscriber = new TrackingEventSubscriber(this);

    public DownloadNotificationManager(final Context context,
                                       final EventBus eventBus,
                                       final ContentManager contentManager) {
        this.context = context;
        this.eventBus = eventBus;
        this.contentManager = contentManager;
        this.notificationManager = NotificationManagerCompat.from(context);
        this.activeDownloads = new ArrayList<ContentPackage>();
        this.notificationBuilders = new HashMap<String, NotificationCompat.Builder>();
        this.eventBus.register(this.busSubscriber);
        // After both registrations, bus events and content callbacks can reach this instance as
        // soon as the constructor returns.
        this.contentManager.addListener(this);
    }

    /**
     * Refreshes the speed, remaining time and progress bar of a background notification. If no
     * builder has been built since the last resume, nothing is posted.
     */
    @Override
    public void onDownloadProgress(final ContentPackage contentPackage, final int progress, final long downloadSpeed, final long remainingTime) {
        final String id = contentPackage.getId();
        final NotificationCompat.Builder builder = this.notificationBuilders.get(id);
        if (builder == null) {
            return;
        }
        builder.setContentText(this.context.getString(R.string.notification_download_download_speed_android, MiscUtils.formatByteCount(downloadSpeed)));
        if (remainingTime > 0) {
            // DateUtils.formatElapsedTime reads its argument as seconds, so 125 is shown as 02:05.
            // A zero or negative time clears the info text instead.
            builder.setContentInfo(this.context.getString(R.string.notification_download_remaining_time_android, DateUtils.formatElapsedTime(remainingTime)));
        }
        else {
            builder.setContentInfo("");
        }
        // The maximum is fixed at 100, so the value from percentOffset is shown as a percentage.
        // The second argument is true here and false on the post-processing path.
        builder.setProgress(100, MiscUtils.percentOffset(progress, true), false);
        this.notificationManager.notify(id.hashCode(), builder.build());
    }

    /**
     * Does the same update as onDownloadProgress for post-processing, but throttled to at most one
     * notify per second through the builder's when value.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onPostProcessingProgress(final ContentPackage contentPackage, final int progress, final long processingSpeed, final long remainingTime) {
        final String id = contentPackage.getId();
        final NotificationCompat.Builder builder = this.notificationBuilders.get(id);
        if (builder == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // getWhenIfShowing is restricted library API, hence the SuppressLint. It reads back the
        // builder's when value, which this method sets with setWhen on each posted update.
        // Example: last update at 5000 ms and a call at 5800 gives 800, which returns early; a
        // call at 6100 gives 1100 and posts.
        long timeSinceLastUpdate = currentTime - builder.getWhenIfShowing();
        if (timeSinceLastUpdate <= 1000L) {
            return;
        }

        builder.setContentText(this.context.getString(R.string.notification_download_post_processing_speed_android, MiscUtils.formatByteCount(processingSpeed)));
        if (remainingTime > 0) {
            builder.setContentInfo(this.context.getString(R.string.notification_download_remaining_time_android, DateUtils.formatElapsedTime(remainingTime)));
        }
        else {
            builder.setContentInfo("");
        }
        builder.setProgress(100, MiscUtils.percentOffset(progress, false), false);
        // The next call's throttle check compares against this stored time.
        builder.setWhen(currentTime);
        this.notificationManager.notify(id.hashCode(), builder.build());
    }

    /**
     * Tracks queue membership and rewrites the notification for the new state. Each case's early
     * return has the same effect as break, because nothing follows the switch.
     */
    @Override
    public void onDownloadStateChanged(final ContentPackage contentPackage,
                                       final DownloadState oldDownloadState,
                                       final DownloadState newDownloadState,
                                       final Object downloadStateContext) {
        final String id = contentPackage.getId();
        final int notificationId = id.hashCode();
        switch (newDownloadState) {
            case NONE: {
                this.activeDownloads.remove(contentPackage);
                break;
            }

            case QUEUED: {
                // Only listed packages get builders on the next pause or stop. A download that is
                // already running when the app pauses is still listed, because only NONE,
                // CANCELED, FAILED and FINISHED remove it.
                this.activeDownloads.add(contentPackage);
                break;
            }

            case IN_PROGRESS: {
                final NotificationCompat.Builder builder = this.notificationBuilders.get(id);
                if (builder == null) {
                    return;
                }
                builder.setContentText(this.context.getString(R.string.notification_download_running_text_android));
                // Resets the bar to the start of the download phase. Unlike POST_PROCESSING, this
                // case leaves any earlier content info in place.
                builder.setProgress(100, MiscUtils.percentOffset(0, true), false);
                this.notificationManager.notify(notificationId, builder.build());
                break;
            }

            case POST_PROCESSING: {
                final NotificationCompat.Builder builder = this.notificationBuilders.get(id);
                if (builder == null) {
                    return;
                }
                builder.setContentText(this.context.getString(R.string.notification_download_post_processing_android));
                builder.setProgress(100, MiscUtils.percentOffset(0, false), false);
                builder.setContentInfo("");
                this.notificationManager.notify(notificationId, builder.build());
                break;
            }

            case CANCELED: {
                this.activeDownloads.remove(contentPackage);
                // Removes the notification outright. The builder entry stays in the map until the
                // next resume.
                this.notificationManager.cancel(notificationId);
                break;
            }

            case FAILED: {
                final NotificationCompat.Builder builder = this.notificationBuilders.get(id);
                if (builder != null) {
                    builder.setContentText(this.context.getString(R.string.notification_download_failed_short_android));
                    // A zero maximum and zero progress remove the bar. Turning off ongoing lets
                    // the user swipe the notification away, and alerting is enabled again for this
                    // final message.
                    builder.setProgress(0, 0, false);
                    builder.setOnlyAlertOnce(false);
                    builder.setOngoing(false);
                    builder.setContentInfo("");
                    // Cancelling first makes the following notify post a new notification instead
                    // of updating the ongoing one, so the changed flags apply to a fresh alert.
                    this.notificationManager.cancel(notificationId);
                    this.notificationManager.notify(notificationId, builder.build());
                }
                this.activeDownloads.remove(contentPackage);
                break;
            }

            case FINISHED: {
                final NotificationCompat.Builder builder = this.notificationBuilders.get(id);
                if (builder != null) {
                    builder.setContentText(this.context.getString(R.string.notification_download_complete_text_android));
                    builder.setProgress(0, 0, false);
                    builder.setOnlyAlertOnce(false);
                    builder.setContentInfo("");
                    builder.setOngoing(false);
                    Bundle extras = new Bundle();
                    extras.putString("EXTRA_CONTENT_ID", id);
                    String issueId = ContentIds.getIssueId(id);
                    // The deep link's scheme embeds the app's package name and its path carries
                    // the issue id taken from the content id. ACTION_VIEW leaves it to the system
                    // to pick the activity that handles that scheme.
                    final Uri docUri = Uri.parse(String.format("purple-%s://kiosk/issue/%s/open", this.context.getPackageName(), issueId)).buildUpon().build();
                    final Intent viewIntent = new Intent(Intent.ACTION_VIEW, docUri);
                    // The notification id is also the request code, and FLAG_UPDATE_CURRENT
                    // replaces the extras of a matching PendingIntent. This intent differs in
                    // action and data from the kiosk intent in showNotification, so the two stay
                    // distinct despite sharing a request code.
                    final PendingIntent pendingIntent = PendingIntent.getActivity(this.context, notificationId, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    this.notificationManager.cancel(notificationId);
                    this.notificationManager.notify(notificationId, builder.build());
                }
                this.activeDownloads.remove(contentPackage);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onContentDeleted(final String contentId) {
        // do nothing
    }

    @Override
    public void onContentVersionDeleted(final String contentId, final int version) {
        // do nothing
    }

    /**
     * On resume, all download notifications and their builders are removed.
     */
    protected void handleAppResumed(final AppResumedEvent event) {
        logger.debug("onAppResumed[event={}]", event);
        this.updateNotifications(true);
    }

    /**
     * Pause and stop both create builders, so a pause followed by a stop rebuilds every builder
     * and replaces the earlier ones in the map.
     */
    protected void handleAppPaused(final AppPausedEvent event) {
        logger.debug("onAppPaused[event={}]", event);
        this.updateNotifications(false);
    }

    protected void handleAppStopped(final AppStopEvent event) {
        logger.debug("onAppStopped[event={}]", event);
        this.updateNotifications(false);
    }

    /**
     * When self is true, every builder and its notification are cleared. When false, a fresh
     * builder is created for each active download but not posted, so the notification first
     * appears at that package's next progress or state callback.
     */
    private synchronized void updateNotifications(final boolean self) {
        if (self) {
            // Iterating a copy of the keys lets the loop remove map entries without a
            // ConcurrentModificationException.
            final HashSet<String> keySet = new HashSet<String>(this.notificationBuilders.keySet());
            for (final String id : keySet) {
                this.notificationBuilders.remove(id);
                this.notificationManager.cancel(id.hashCode());
            }
        }
        else {
            for (final ContentPackage contentPackage : new ArrayList<ContentPackage>(this.activeDownloads)) {
                this.showNotification(contentPackage);
            }
        }
    }

    /**
     * Builds and stores a builder for the package without notifying. Any existing builder for the
     * same id is replaced, which loses its earlier text and progress.
     */
    private void showNotification(final ContentPackage contentPackage) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
        builder.setContentTitle(contentPackage.getDisplayName());
        builder.setOnlyAlertOnce(true);
        // From Lollipop on, the status icon is a dedicated download drawable; older versions use
        // the app icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_stat_file_cloud_download);
        }
        else {
            builder.setSmallIcon(this.context.getApplicationInfo().icon);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), this.context.getApplicationInfo().icon));
        builder.setAutoCancel(true);
        // Ongoing stops the user swiping the notification away during the transfer, and
        // auto-cancel removes it when tapped. FAILED and FINISHED turn ongoing off.
        builder.setOngoing(true);
        final String id = contentPackage.getId();
        final Intent intent = PurpleKioskActivity.createIntent(this.context);
        // A tap opens the kiosk screen. The request code is the id hash, and FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing matching PendingIntent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this.context, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        this.notificationBuilders.put(id, builder);
    }

    /**
     * Only this object, not the manager, is registered on the bus. Each method forwards its event
     * to the matching protected handler.
     */
    private static final class TrackingEventSubscriber {

        private final DownloadNotificationManager manager;

        private TrackingEventSubscriber(final DownloadNotificationManager manager) {
            this.manager = manager;
        }

        @Subscribe
        public void onAppResumed(final AppResumedEvent event) {
            this.manager.handleAppResumed(event);
        }

        @Subscribe
        public void onAppPaused(final AppPausedEvent event) {
            this.manager.handleAppPaused(event);
        }

        @Subscribe
        public void onAppStopped(final AppStopEvent event) {
            this.manager.handleAppStopped(event);
        }
    }
}
