package com.raltalor.purple.android.kiosk.purple.model;

import com.raltalor.purple.android.kiosk.purple.model.network.KioskDto;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The catalogue of the content server, read as XML relative to the kiosk base URL.
 */
public interface KioskAPI {

    @GET("kiosk.xml")
    Call<KioskDto> getKiosk();

    @GET("kiosk.xml")
    Call<KioskDto> getKiosk(@QueryMap Map<String, String> params);
}
