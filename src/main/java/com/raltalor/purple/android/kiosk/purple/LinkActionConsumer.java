package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Action1;

/**
 * Each call receives one deleted Publication2 and logs it. The shared instance keeps no state.
 */
final class LinkActionConsumer implements Action1 {
  private static final LinkActionConsumer instance = new LinkActionConsumer();

  private LinkActionConsumer() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object issues) {
    KioskSynchronizationStrategy.LOGGER.debug("Deleted publication {}", (Publication2) issues);
  }
}
