/*
 * OkHttp interceptor that adds the fuzzy, sortPages and findAll search flags from
 * KioskConfigurationManager to the query of every request that passes through it, then hands the
 * rewritten request on down the chain.
 */
package com.raltalor.purple.android.kiosk.purple.service;

import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SearchParamsInterceptor implements Interceptor {
    private final KioskConfigurationManager configuration;

    public SearchParamsInterceptor(final KioskConfigurationManager configuration) {
        this.configuration = configuration;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request originalRequest = chain.request();

        final HttpUrl originalHttpUrl = originalRequest.url();
        final HttpUrl.Builder builder = originalHttpUrl.newBuilder();
        // The flags are read on each call, so a configuration change applies from the next request
        // on. addQueryParameter appends rather than replaces, so a URL that already carries one of
        // these names ends up with it twice.
        builder.addQueryParameter("fuzzy", String.valueOf(configuration.isSearchFuzzyEnabled()));
        builder.addQueryParameter("sortPages", String.valueOf(configuration.isSearchSortPagesEnabled()));
        builder.addQueryParameter("findAll", String.valueOf(configuration.isSearchFindAllEnabled()));

        final Request requestWithParams = originalRequest.newBuilder()
                .url(builder.build())
                .build();

        return chain.proceed(requestWithParams);
    }
}
