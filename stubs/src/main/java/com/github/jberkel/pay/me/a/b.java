/*
 * Stand-in for the unserved billing helper com.github.jberkel.pay.me: listener for the end of the
 * setup.
 */
package com.github.jberkel.pay.me.a;

import com.github.jberkel.pay.me.c;

public interface b {

    void a(c result);
}
