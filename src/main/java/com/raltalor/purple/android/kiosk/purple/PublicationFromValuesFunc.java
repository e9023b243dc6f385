/*
 * Shared stateless mapper that builds a new Issue from each ContentValues row. Any argument that
 * is not ContentValues fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

final class PublicationFromValuesFunc implements Func1 {
  private static final PublicationFromValuesFunc instance = new PublicationFromValuesFunc();

  private PublicationFromValuesFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object argument) {
    return new Issue((ContentValues) argument);
  }
}
