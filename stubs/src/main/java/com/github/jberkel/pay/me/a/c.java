/*
 * Stand-in for the unserved billing helper com.github.jberkel.pay.me: listener for the end of an
 * inventory query.
 */
package com.github.jberkel.pay.me.a;

import com.github.jberkel.pay.me.model.a_2;

public interface c {

    void a(com.github.jberkel.pay.me.c result, a_2 inventory);
}
