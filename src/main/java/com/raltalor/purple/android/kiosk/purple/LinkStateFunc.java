package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.KioskPublication;

import rx.functions.Func1;

/**
 * Binds one KioskPublication so that each emitted Integer reaches linkState together with it.
 */
final class LinkStateFunc implements Func1 {
  private final KioskPublication link;

  private LinkStateFunc(KioskPublication link) {
    this.link = link;
  }

  public static Func1 create(KioskPublication link) {
    return new LinkStateFunc(link);
  }

  @Override
  public Object call(Object argument) {
    return KioskSynchronizationStrategy.linkState(link, (Integer) argument);
  }
}
