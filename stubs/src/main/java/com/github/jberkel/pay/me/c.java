/*
 * Stand-in for the unserved billing helper com.github.jberkel.pay.me: the result of a billing
 * call. c() tells success, a() gives the response code.
 */
package com.github.jberkel.pay.me;

public final class c {

    private final Response response;

    private final String message;

    public c(final Response response, final String message) {
        this.response = response;
        this.message = message;
    }

    public boolean c() {
        return response == Response.OK;
    }

    public Response a() {
        return response;
    }

    @Override
    public String toString() {
        return "BillingResult: " + response + " (" + message + ")";
    }
}
