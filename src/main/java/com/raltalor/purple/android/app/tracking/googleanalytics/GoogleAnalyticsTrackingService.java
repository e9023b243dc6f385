/*
 * Sends app, content and purchase events to Google Analytics as event and screen-view hits,
 * building each hit from the event's parameters and the templates in its EventConfig. startSession
 * must run first: it creates the GoogleAnalyticsTracker wrapper and the Tracker that every send
 * method and onTrackingEnabledChanged dereference. The last Uri given to handleUri is kept, and
 * its campaign parameters are copied into each hit built afterwards. All outgoing data passes
 * through the overridable sendUrl, sendScreenName and sendHit, which write to that one shared
 * Tracker.
 */
package com.raltalor.purple.android.app.tracking.googleanalytics;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SettingsManager;
import com.raltalor.purple.android.app.config.ConfigurationManager;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.app.tracking.TrackingController;
import com.raltalor.purple.android.app.tracking.EventConfig;
import com.raltalor.purple.android.app.tracking.app.AppEvent;
import com.raltalor.purple.android.app.tracking.content.ContentEvent;
import com.raltalor.purple.android.app.tracking.page.PageEvent;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracking implementation using Google Analytics.
 */
public class GoogleAnalyticsTrackingService extends TrackingController {

    private static final Logger LOGGER = LoggerFactory.getLogger(GoogleAnalyticsTrackingService.class);

    /**
     * Instance of the actual {@link com.google.android.gms.analytics.Tracker}.
     */
    private Tracker analyticsTracker;

    /**
     * Instance of the actual {@link GoogleAnalyticsTracker}.
     */
    private GoogleAnalyticsTracker tracker;

    /**
     * Uri last passed to {@link #handleUri(Uri)}, sent along with each hit.
     */
    private Uri referrer;

    public GoogleAnalyticsTrackingService(final Application application, final SettingsManager settingsManager,
                                          final ConfigurationManager configurationManager,
                                          final ActionUrlManager actionUrlManager,
                                          final TrackingManager trackingManager,
                                          final PushManager pushManager) {
        super(application, settingsManager, configurationManager, actionUrlManager, trackingManager, pushManager);
    }

    @Override
    public void startSession() {
        // Opt-out mirrors the current tracking preference. setLocalDispatchPeriod takes seconds,
        // so queued hits are dispatched about every 5 seconds.
        tracker = createTracker();
        tracker.setOptOut(!isTrackingEnabled());
        tracker.setDispatchInterval(5);

        // The property id is read from the tracking_google_analytics_id string resource, so the
        // resources decide which property receives the hits.
        analyticsTracker = tracker.newTracker(application.getString(ResourceIds.StringIds.tracking_google_analytics_id));
        analyticsTracker.set("ga_autoActivityTracking", "false");
        analyticsTracker.b(false);
        analyticsTracker.a(false);
    }

    @Override
    public String getTrackerId() {
        return "google_analytics";
    }

    @Override
    public String getTrackerName() {
        return "Tracking (Google Analytics)";
    }

    @Override
    public String getTrackerVersion() {
        // Joins two resource strings; for example "1.4" and "abc123" give "1.4 (abc123)".
        return String.format("%s (%s)",
                application.getString(ResourceIds.StringIds.tracking_googleanalytics_version),
                application.getString(ResourceIds.StringIds.tracking_googleanalytics_scm_version));
    }

    @Override
    protected void onTrackingEnabledChanged(final boolean enabled) {
        // Relies on startSession having assigned tracker first; before that the field is still
        // null.
        tracker.setOptOut(!enabled);
    }

    @Override
    public void setAttribute(final String name, final String value) {

    }

    @Override
    public void setBooleanAttribute(final String name, final boolean value) {

    }

    @Override
    public void trackAppEvent(final AppEvent appEvent, final EventConfig config) {
        LOGGER.debug("trackAction[trackingEvent={}, trackingConfig={}", appEvent, config);

        // Each of category, action and label is filled from its own template with the same event
        // parameters. The keys are fixed, so a config must hold its templates under "category",
        // "action" and "label".
        final String category = fillTemplate(config.getTemplates().get("category"), appEvent.getParameters());
        final String action = fillTemplate(config.getTemplates().get("action"), appEvent.getParameters());
        final String label = fillTemplate(config.getTemplates().get("label"), appEvent.getParameters());

        final HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label);
        // Campaign data comes from the Uri last passed to handleUri. If no Uri has been passed
        // yet, the hit is sent without campaign parameters.
        if (referrer != null) {
            builder.setCampaignParamsFromUrl(referrer.toString());
        }
        sendHit(builder.build());
    }

    @Override
    public void trackContentEvent(final ContentEvent contentEvent, final EventConfig config) {
        LOGGER.debug("trackView[viewEvent={}, trackingConfig={}", contentEvent, config);

        final String name = config.getTemplates().get("name");
        // TextUtils.isEmpty is true for both null and "", so a content event whose config has no
        // "name" template, or an empty one, sends nothing.
        if (!TextUtils.isEmpty(name)) {
            // The screen name is set on the Tracker itself, not on the builder. It therefore
            // applies to this screen view and stays on later hits from the same Tracker, including
            // the purchase hits of trackPageEvent.
            sendScreenName(fillTemplate(name, contentEvent.getParameters()));
            final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
            if (referrer != null) {
                builder.setCampaignParamsFromUrl(referrer.toString());
            }
            sendHit(builder.build());
        }
    }

    @Override
    public void trackPageEvent(final PageEvent pageEvent, final EventConfig config) {
        LOGGER.debug("trackPurchase[purchaseEvent={}, purchaseConfig={}", pageEvent, config);

        // Every purchase is modelled as one product with quantity 1, whose price also becomes the
        // transaction revenue. A price of 4.99 gives a product price of 4.99 and revenue of 4.99.
        final com.google.android.gms.analytics.ecommerce.Product productBuilder = new com.google.android.gms.analytics.ecommerce.Product()
                .setId(pageEvent.getProductId())
                .setPrice(pageEvent.getPrice().doubleValue())
                .setQuantity(1);
        final com.google.android.gms.analytics.ecommerce.ProductAction productAction = new com.google.android.gms.analytics.ecommerce.ProductAction("purchase")
                .setTransactionRevenue(pageEvent.getPrice().doubleValue());
        final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addProduct(productBuilder).setProductAction(productAction);
        if (referrer != null) {
            builder.setCampaignParamsFromUrl(referrer.toString());
        }
        // The currency goes onto the Tracker before sendHit, so this hit carries it, and so does
        // any later hit from the same Tracker.
        sendUrl(pageEvent.getCurrencyCode());
        sendHit(builder.build());
    }

    @Override
    public void handleUri(Uri uri) {
        // The superclass handles the Uri first. The Uri then replaces any earlier referrer for the
        // hits that follow.
        super.handleUri(uri);
        this.referrer = uri;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Hands the intent straight to the library's CampaignTrackingReceiver with the application
        // as context. The referrer field is left unchanged.
        new CampaignTrackingReceiver().onReceive(application, intent);
    }

    /**
     * Overridable method mostly for testing purposes
     *
     * @return new instance of {@link GoogleAnalyticsTrackerImpl}
     */
    @VisibleForTesting
    protected GoogleAnalyticsTracker createTracker() {
        // Called only from startSession. A subclass can return a fake here to observe opt-out,
        // dispatch and tracker creation.
        return new GoogleAnalyticsTrackerImpl(application);
    }

    @VisibleForTesting
    protected void sendUrl(String url) {
        // Despite its name, this method stores its argument as the Tracker's "&cu" field, which
        // trackPageEvent fills with a currency code.
        analyticsTracker.set("&cu", url);
    }

    @VisibleForTesting
    protected void sendScreenName(String screenName) {
        analyticsTracker.setScreenName(screenName);
    }

    @VisibleForTesting
    protected void sendHit(Map<String, String> hit) {
        // Every hit built in this class leaves through this method, so it is the single place to
        // intercept hits.
        analyticsTracker.send(hit);
    }
}
