/*
 * Stand-in for the unserved billing helper com.github.jberkel.pay.me: the kind of a product.
 */
package com.github.jberkel.pay.me.model;

public enum ItemType {
    INAPP,
    SUBS
}
