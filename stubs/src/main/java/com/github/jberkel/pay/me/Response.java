/*
 * Stand-in for the unserved billing helper com.github.jberkel.pay.me: the response codes a
 * result (c) carries.
 */
package com.github.jberkel.pay.me;

public enum Response {
    OK,
    USER_CANCELED,
    BILLING_UNAVAILABLE
}
