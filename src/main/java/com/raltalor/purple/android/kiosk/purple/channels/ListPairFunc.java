/*
 * Stateless shared Func2 that packs a List and a Pair into one Pair. Arguments of other types fail
 * with ClassCastException.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.util.Pair;

import java.util.List;

import rx.functions.Func2;

final class ListPairFunc implements Func2
{

    private static final ListPairFunc INSTANCE = new ListPairFunc();

    private ListPairFunc()
    {

    }

    public static Func2 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object o, Object o2)
    {
        return Pair.create((List) o, (Pair) o2);
    }
}
