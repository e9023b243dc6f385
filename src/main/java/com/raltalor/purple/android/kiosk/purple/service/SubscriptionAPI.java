/*
 * Retrofit interface that GETs v3/subscription with caller-supplied query parameters and emits one
 * Response wrapping the Entitlement, so callers can read the HTTP status.
 */
package com.raltalor.purple.android.kiosk.purple.service;

import com.raltalor.purple.android.kiosk.purple.model.network.Entitlement;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Single;

public interface SubscriptionAPI {

    @GET("v3/subscription")
    Single<Response<Entitlement>> checkSubscriptionStatus(@QueryMap Map<String, String> queryParams);
}
