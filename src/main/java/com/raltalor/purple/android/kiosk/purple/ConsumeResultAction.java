package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

/**
 * Stateless singleton that ignores every result.
 */
final class ConsumeResultAction implements Action1 {
  private static final ConsumeResultAction instance = new ConsumeResultAction();

  private ConsumeResultAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object result) {
    // the result needs no handling
  }
}
