/*
 * Checks whether a product subscription is active by sending billing parameters to the
 * subscription API. Successful entitlements are cached as JSON, and the cache is used when the
 * device is offline or the request fails. Both public entry points build a parameter map that
 * includes the provider type, then go through requestSubscription, which returns a Single of the
 * HTTP response. Cache entries are keyed by "sub" followed by the product id.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.persistence.SecurePersistentDataService;
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;
import com.raltalor.purple.android.kiosk.purple.failures.ServiceException;
import com.raltalor.purple.android.kiosk.purple.model.network.Entitlement;
import com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI;

import java.util.Map;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

import rx.Single;

public class SubscriptionChecker {

    /**
     * Pairs a parameter map with a provider type. The map is changed in place when the type is
     * added, so it must be mutable.
     */
    public static class ProviderParams {

        private final Map<String, String> params;
        private final String providerType;

        public ProviderParams(final Map<String, String> params, final String providerType) {
            this.params = params;
            this.providerType = providerType;
        }
    }

    static final Logger LOG = LoggerFactory.getLogger(SubscriptionChecker.class);
    private final SubscriptionAPI subscriptionApi;
    private final BillingServiceStrategy billingStrategy;
    private final SecurePersistentDataService dataService;
    private final ConnectivityService connectivityService;

    public SubscriptionChecker(final BillingServiceStrategy billingStrategy, final SecurePersistentDataService dataService, final ConnectivityService connectivityService, final SubscriptionAPI subscriptionApi) {
        this.billingStrategy = billingStrategy;
        this.dataService = dataService;
        this.connectivityService = connectivityService;
        this.subscriptionApi = subscriptionApi;
    }

    public Single<Response<Entitlement>> checkSubscriptionForProvider(final String productId, final ProviderParams providerParams) {
        // Sends the caller's map with providerType added. Unlike checkSubscription, this path does
        // not add productId.
        return requestSubscription(productId, withProviderType(providerParams));
    }

    public Single<Response<Entitlement>> checkSubscription(final String productId) {
        // The map returned by the billing strategy is itself modified, because providerType and
        // productId are added to it before the request.
        final Map<String, String> purchaseData = billingStrategy.getPurchaseData(productId);
        final String providerType = billingStrategy.getProviderName();
        final Map<String, String> params = withProviderType(new ProviderParams(purchaseData, providerType));
        params.put("productId", productId);
        return requestSubscription(productId, params);
    }

    private Map<String, String> withProviderType(final ProviderParams providerParams) {
        // Returns the same map it was given, overwriting any earlier providerType entry.
        final Map<String, String> params = providerParams.params;
        params.put("providerType", providerParams.providerType);
        return params;
    }

    private Single<Response<Entitlement>> requestSubscription(final String productId, final Map<String, String> params) {
        // When offline, no request is made: the cached entitlement comes back as a success, or the
        // offline error is emitted if nothing is cached.
        if (!connectivityService.isConnected()) {
            return fallbackSubscription(productId, ServiceException.offline());
        }
        return subscriptionApi.checkSubscriptionStatus(params)
                .doOnSuccess(SubscriptionResponseAction.create(this, productId))
                .onErrorResumeNext(SubscriptionErrorFunc.create(this, productId))
                .flatMap(SubscriptionResponseMapper.getInstance());
    }

    static void handleSubscriptionResponse(final SubscriptionChecker checker, final String productId, final Response<Entitlement> response) {
        // Caches the body only for 2xx responses; error responses leave the cache unchanged.
        if (response.isSuccessful()) {
            checker.cacheSubscription(response.body(), productId);
        }
    }

    static Single<Response<Entitlement>> fallbackSubscription(final SubscriptionChecker checker, final String productId, final Throwable error) {
        // The request error is logged and replaced by an unknown error, which surfaces only when
        // no cached entitlement exists.
        LOG.warn("Error during subscription request: {} - using fallback if available", error.getMessage());
        return checker.fallbackSubscription(productId, ServiceException.unknownError());
    }

    static Single<Response<Entitlement>> extractSubscription(final Response<Entitlement> response) {
        // Successful responses pass through unchanged. A 402 or 403 becomes a forbidden error, and
        // any other code, such as 500, becomes an unknown error.
        if (response.isSuccessful()) {
            return Single.just(response);
        }
        switch (response.code()) {
            case 402:
            case 403:
                return Single.<Response<Entitlement>>error(ServiceException.forbidden());
            default:
                return Single.<Response<Entitlement>>error(ServiceException.unknownError());
        }
    }

    @Nullable
    Entitlement loadCachedSubscription(final String productId) {
        // For example, product id "p1" is stored under "subp1". A missing or empty entry yields
        // null.
        final String serializedSubscriptionStatus = dataService.getString("sub".concat(productId), null);
        if (!TextUtils.isEmpty(serializedSubscriptionStatus)) {
            return Entitlement.fromJson(serializedSubscriptionStatus);
        }
        return null;
    }

    void cacheSubscription(final Entitlement successResponse, final String productId) {
        // Overwrites any earlier entry for the same product.
        dataService.putString("sub".concat(productId), successResponse.toJson());
    }

    @Nonnull
    private Single<Response<Entitlement>> fallbackSubscription(final String productId, final ServiceException error) {
        // Wraps the cached entitlement in a success response built locally, so callers see it just
        // like a live answer. With nothing cached, the given error is emitted.
        final Entitlement subscriptionStatus = loadCachedSubscription(productId);
        if (subscriptionStatus != null) {
            return Single.just(Response.success(subscriptionStatus));
        } else {
            return Single.error(error);
        }
    }

}
