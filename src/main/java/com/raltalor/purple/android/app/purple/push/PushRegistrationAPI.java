/*
 * Retrofit interface for the server call that registers a device: a POST to deviceregistration
 * that carries the token as the token query parameter and a string body.
 */
package com.raltalor.purple.android.app.purple.push;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Registers a push token with the server.
 */
public interface PushRegistrationAPI {

    @POST("deviceregistration")
    Call<ResponseBody> registerDevice(@Query("token") String registrationId, @Body String body);
}
