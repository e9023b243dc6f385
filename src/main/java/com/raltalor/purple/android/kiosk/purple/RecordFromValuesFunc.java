/*
 * Shared stateless mapper that builds a new Subscription from each ContentValues row.
 * LinkQueryFunc applies it to a publication's subscriptions cursor.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

final class RecordFromValuesFunc implements Func1 {
  private static final RecordFromValuesFunc instance = new RecordFromValuesFunc();

  private RecordFromValuesFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object argument) {
    return new Subscription((ContentValues) argument);
  }
}
