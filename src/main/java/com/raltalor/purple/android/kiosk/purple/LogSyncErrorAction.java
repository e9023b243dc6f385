/*
 * Shared stateless error callback that logs at warn level, not error. The throwable is passed last
 * so SLF4J prints its stack trace with the message.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class LogSyncErrorAction implements Action1 {
  private static final LogSyncErrorAction instance = new LogSyncErrorAction();

  private LogSyncErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    KioskSynchronizationStrategy.LOGGER.warn("Error during synchronization: {}", ((Throwable) throwable).getMessage(), (Throwable) throwable);
  }
}
