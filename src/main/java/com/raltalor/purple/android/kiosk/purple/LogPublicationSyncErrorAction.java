/*
 * Shared stateless error callback that logs the error's message at error level. The throwable is
 * passed last so SLF4J prints the stack trace; a non-Throwable argument fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class LogPublicationSyncErrorAction implements Action1 {
  private static final LogPublicationSyncErrorAction instance = new LogPublicationSyncErrorAction();

  private LogPublicationSyncErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    KioskSynchronizationStrategy.LOGGER.error("Error: {}", ((Throwable) error).getMessage(), (Throwable) error);
  }
}
