package com.raltalor.purple.android.kiosk.purple.entitlement;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The entitlement server's login calls. A failed call answers with an error body that reads as a
 * {@link LoginException}; a 403 means the token is no longer valid.
 */
public interface EntitlementAPI {

    /**
     * Logs in with a single credential, such as a customer number.
     */
    @FormUrlEncoded
    @POST("v3/entitlement/login")
    Observable<LoginResponse> login(@Field("credential") String credential);

    @FormUrlEncoded
    @POST("v3/entitlement/login")
    Observable<LoginResponse> login(@Field("username") String username, @Field("password") String password);

    @GET("v3/entitlement/verify")
    Observable<LoginResponse> verifyLogin(@Query("token") String accessToken);

    @FormUrlEncoded
    @POST("v3/entitlement/logout")
    Observable<ResponseBody> logout(@Field("token") String accessToken);
}
