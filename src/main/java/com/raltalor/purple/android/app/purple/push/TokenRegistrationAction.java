/*
 * Makes the device registration request and reports the result to an Rx emitter: on a 2xx response
 * the token is emitted and the stream completes, and any other outcome ends in an error.
 */
package com.raltalor.purple.android.app.purple.push;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Emitter;
import rx.functions.Action1;

final class TokenRegistrationAction implements Action1<Emitter<String>> {

    private final PurplePushManager manager;

    private final String token;

    private TokenRegistrationAction(final PurplePushManager manager, final String token) {
        this.manager = manager;
        this.token = token;
    }

    public static Action1<Emitter<String>> create(final PurplePushManager manager, final String token) {
        return new TokenRegistrationAction(manager, token);
    }

    @Override
    public void call(Emitter<String> emitter) {
        // The body is an empty string, so the token travels only in the query.
        Call<ResponseBody> call = manager.registrationApi.registerDevice(token, "");
        Response<ResponseBody> response = null;
        try {
            // execute blocks the calling thread, which registerToken places on the io scheduler.
            response = call.execute();
            int responseCode = response.code();
            if (response.isSuccessful()) {
                emitter.onNext(token);
                emitter.onCompleted();
            } else {
                // Example: a 503 response ends the stream with "Unexpected status: 503".
                emitter.onError(new Exception("Unexpected status: " + responseCode));
            }
        } catch (IOException e) {
            emitter.onError(e);
        }
    }
}
