/*
 * Shared stateless mapper that builds a new PreviewIssue from each ContentValues row. An argument
 * of any other type fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func1;

final class IssueFromValuesFunc implements Func1 {
  private static final IssueFromValuesFunc instance = new IssueFromValuesFunc();

  private IssueFromValuesFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object argument) {
    return new PreviewIssue((ContentValues) argument);
  }
}
