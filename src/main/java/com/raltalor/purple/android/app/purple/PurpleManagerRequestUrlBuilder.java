package com.raltalor.purple.android.app.purple;

import android.content.Context;
import android.net.Uri;

import com.raltalor.purple.android.app.DeviceIdManager;
import com.raltalor.purple.android.app.config.ReleaseMode;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the URLs of requests to the server. Each request carries the app id, app version,
 * platform, release mode, device id and locale as query parameters.
 */
public class PurpleManagerRequestUrlBuilder {

    private final Context context;
    private final String appId;
    private final String platform;
    private final ReleaseMode releaseMode;
    private final String appVersion;
    private final DeviceIdManager deviceIdManager;

    public PurpleManagerRequestUrlBuilder(final Context context, final String appId, final String platform,
            final ReleaseMode releaseMode, final String appVersion, final DeviceIdManager deviceIdManager) {
        this.context = context;
        this.appId = appId;
        this.platform = platform;
        this.releaseMode = releaseMode;
        this.appVersion = appVersion;
        this.deviceIdManager = deviceIdManager;
    }

    /**
     * The locale is read at call time, e.g. Locale.GERMANY gives "de_DE".
     */
    public static String getCurrentLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * The query parameters are built anew on every call, so a locale change shows up on the next
     * request.
     */
    public Map<String, String> getQueryParameters() {
        final Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("app_id", appId);
        parameters.put("app_version", appVersion);
        parameters.put("platform", platform);
        parameters.put("preview_app", String.valueOf(releaseMode == ReleaseMode.TEST));
        parameters.put("device_id", deviceIdManager.getDeviceId());
        parameters.put("locale", getCurrentLocale());
        return parameters;
    }

    /**
     * Returns a builder of the given URL with the query parameters appended. A URL without a
     * scheme is a path on the server of the base_url resource.
     */
    public Uri.Builder createUriBuilder(final String url) {
        final Uri uri = Uri.parse(url);
        final Uri.Builder builder;
        if (uri.isRelative()) {
            builder = Uri.parse(context.getString(AppResources.StringIds.base_url)).buildUpon()
                    .appendEncodedPath(url.startsWith("/") ? url.substring(1) : url);
        } else {
            builder = uri.buildUpon();
        }
        for (final Map.Entry<String, String> parameter : getQueryParameters().entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return builder;
    }
}
