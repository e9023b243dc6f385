/*
 * Stand-in for the unserved billing helper com.github.jberkel.pay.me: receives the data and
 * signature of a verified purchase. The stand-in store never produces one.
 */
package com.github.jberkel.pay.me.b;

public interface b {

    boolean a(String purchaseData, String signature);
}
