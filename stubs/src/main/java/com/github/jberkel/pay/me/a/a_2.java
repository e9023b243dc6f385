/*
 * Stand-in for the unserved billing helper com.github.jberkel.pay.me: listener for the end of a
 * purchase flow.
 */
package com.github.jberkel.pay.me.a;

import com.github.jberkel.pay.me.c;
import com.github.jberkel.pay.me.model.Purchase;

public interface a_2 {

    void a(c result, Purchase purchase);
}
