package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

/**
 * Stateless singleton that forwards every result, uncast, to consumeResult.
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
    KioskSynchronizationStrategy.consumeResult(result);
  }
}
