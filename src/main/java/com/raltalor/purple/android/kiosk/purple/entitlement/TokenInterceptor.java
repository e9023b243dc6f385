/*
 * OkHttp interceptor that adds a token Authorization header to each request while the entitlement
 * manager reports a login, and stores a replacement token sent back on successful responses. The
 * manager comes through Dagger's Lazy, so it is created on the first request, and the login state
 * is read again for each request. Requests made while logged out go through unchanged.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.text.TextUtils;

import dagger.Lazy;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokenInterceptor implements Interceptor {

    private static final Logger logger = LoggerFactory.getLogger(TokenInterceptor.class);

    /**
     * Group 1 captures everything after "Token "; for example, the header "Token abc123" yields
     * abc123, and matches requires the whole header to fit the pattern.
     */
    private static final Pattern tokenPattern = Pattern.compile("Token (.*)");

    private final Lazy<EntitlementManager> entitlementManager;

    public TokenInterceptor(final Lazy<EntitlementManager> theEntitlementManager) {
        entitlementManager = theEntitlementManager;
    }

    @Override
    public Response intercept(final Chain theChain) throws IOException {
        logger.debug("intercept[chain={}]", theChain);
        final EntitlementManager manager = entitlementManager.get();

        final Response response;

        if (manager.isLoggedIn()) {
            logger.debug("intercept -> isLoggedIn");
            final Request authenticatedRequest = theChain.request()
                                                         .newBuilder()
                                                         .header("Authorization",
                                                                 String.format("Token %s", manager.getAccessToken()))
                                                         .build();
            response = theChain.proceed(authenticatedRequest);
            // Unsuccessful responses are returned as they are, and the stored token stays
            // unchanged.
            if (response.isSuccessful()) {
                // a successful response may carry a refreshed token
                final String token = response.headers().get("Authorization");
                if (!TextUtils.isEmpty(token)) {
                    logger.debug("intercept -> Authorization header in response");
                    final Matcher matcher = tokenPattern.matcher(token);
                    // A header without the "Token " prefix is ignored, so the stored token stays
                    // unchanged.
                    if (matcher.matches()) {
                        final String updatedToken = matcher.group(1);
                        logger.debug("intercept -> updated token found");
                        manager.updateAccessToken(updatedToken);
                    }
                }
            }
        } else {
            response = theChain.proceed(theChain.request());
        }
        return response;
    }

}
