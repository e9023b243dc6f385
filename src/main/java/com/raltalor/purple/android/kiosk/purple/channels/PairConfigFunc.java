/*
 * Stateless shared Func2 that packs a Pair and a TutorialConfig into one Pair, keeping their
 * order. Arguments of other types fail the cast.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.util.Pair;

import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialConfig;

import rx.functions.Func2;

final class PairConfigFunc implements Func2
{

    private static final PairConfigFunc INSTANCE = new PairConfigFunc();

    private PairConfigFunc()
    {

    }

    public static Func2 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object o, Object o2)
    {
        return Pair.create((Pair) o, (TutorialConfig) o2);
    }
}
