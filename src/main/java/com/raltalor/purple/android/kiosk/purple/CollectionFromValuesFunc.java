/*
 * Shared stateless mapper that builds a new PromoContent from each ContentValues row. Any other
 * argument type fails the cast with a ClassCastException.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func1;

final class CollectionFromValuesFunc implements Func1 {
  private static final CollectionFromValuesFunc instance = new CollectionFromValuesFunc();

  private CollectionFromValuesFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object argument) {
    return new PromoContent((ContentValues) argument);
  }
}
