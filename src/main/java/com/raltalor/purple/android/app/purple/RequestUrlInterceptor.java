/*
 * Appends the query parameters from PurpleManagerRequestUrlBuilder to every outgoing OkHttp
 * request URL, then passes the request down the chain. Headers, method and body are kept.
 */
package com.raltalor.purple.android.app.purple;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An okhttp3 interceptor for request URL enrichment.
 */
public class RequestUrlInterceptor implements Interceptor {

    protected final PurpleManagerRequestUrlBuilder urlBuilder;

    public RequestUrlInterceptor(PurpleManagerRequestUrlBuilder urlBuilder) {
        this.urlBuilder = urlBuilder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        // Fetched anew for every request, so changes apply from the next call.
        Map<String, String> queryParameters = urlBuilder.getQueryParameters();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            // addQueryParameter appends rather than replaces, so a name already in the URL appears
            // twice; for example, ?a=1 plus a=2 gives ?a=1&a=2.
            httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // Requests are immutable, so a rebuilt copy carrying the new URL is what proceeds.
        request = request.newBuilder().url(httpUrlBuilder.build()).build();
        return chain.proceed(request);
    }
}
