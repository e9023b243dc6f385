/*
 * Builds Retrofit kiosk clients and content URLs from a discovered network service. buildKioskUrl
 * derives the base address from the service's first host address, its port and the directory part
 * of its "path" property; createKioskApi and resolveContentUri both build on it.
 */
package com.raltalor.purple.android.app.purple.connect.composer;

import android.net.Uri;
import android.text.TextUtils;

import com.raltalor.purple.android.kiosk.purple.model.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.model.entity.Content2;

import java.util.Collections;

import javax.jmdns.ServiceInfo;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.apache.commons.lang3.StringUtils;
import org.simpleframework.xml.Serializer;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class KioskApiFactory {

    /**
     * Returns null when the service has no usable "path" property. The caller treats that as an invalid
     * server.
     */
    public static KioskAPI createKioskApi(final ServiceInfo serviceInfo, Serializer serializer) {
        final String kioskUrl = buildKioskUrl(serviceInfo);
        if (kioskUrl == null) {
            return null;
        }

        final HttpUrl baseUrl = HttpUrl.parse(kioskUrl).newBuilder().addPathSegment("").build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create(serializer))
                .client(builder.build())
                .build();

        return retrofit.create(KioskAPI.class);
    }

    public static String buildKioskUrl(ServiceInfo serviceInfo) {
        final String path = serviceInfo.getPropertyString("path");

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        final int lastSlash = path.lastIndexOf("/");
        if (lastSlash < 0) {
            return null;
        }
        final String shelfPath = path.substring(0, lastSlash);

        return String.format("http://%s:%d%s", serviceInfo.getHostAddresses()[0], serviceInfo.getPort(), shelfPath);
    }

    public static Uri resolveContentUri(ServiceInfo serviceInfo, Content2 content) {
        Uri contentUri;

        if (StringUtils.isNotEmpty(content.getUrl())) {
            contentUri = Uri.parse(content.getUrl());
            // An absolute content URL is used as is; a relative one such as files/a.pkar becomes
            // the kiosk URL plus /files/a.pkar.
            if (!contentUri.isAbsolute()) {
                contentUri = Uri.parse(buildKioskUrl(serviceInfo) + "/" + content.getUrl());
            }
        } else {
            // take the url from the shelf and append the fixed filename
            final String kioskUrl = KioskApiFactory.buildKioskUrl(serviceInfo);
            contentUri = Uri.parse(kioskUrl + "/content.pkar");
        }

        return contentUri;
    }
}
