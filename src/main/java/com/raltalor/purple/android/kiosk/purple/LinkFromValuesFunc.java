package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

final class LinkFromValuesFunc implements Func1 {
  private static final LinkFromValuesFunc instance = new LinkFromValuesFunc();

  private LinkFromValuesFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object argument) {
    // Creates a new Publication2 for each ContentValues row. Any other input fails the cast.
    return new Publication2((ContentValues) argument);
  }
}
