/*
 * Shared stateless error callback that logs the throwable's message at error level with the
 * strategy's logger. The throwable goes last so SLF4J records its stack trace.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class LogIssueSyncErrorAction implements Action1 {
  private static final LogIssueSyncErrorAction instance = new LogIssueSyncErrorAction();

  private LogIssueSyncErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    KioskSynchronizationStrategy.LOGGER.error("Error: {}", ((Throwable) throwable).getMessage(), (Throwable) throwable);
  }
}
