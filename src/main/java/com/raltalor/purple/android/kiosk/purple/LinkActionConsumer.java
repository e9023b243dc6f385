package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.KioskPublication;

import rx.functions.Action1;

/**
 * Each call receives one KioskPublication and passes it to consumeLinks. The shared instance keeps
 * no state.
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
    KioskSynchronizationStrategy.consumeLinks((KioskPublication) issues);
  }
}
