package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.KioskPublication;

import rx.functions.Action1;

/**
 * Binds one KioskPublication so that each emitted Issue is passed with it to linkPublication. Only
 * side effects result.
 */
final class LinkPublicationAction implements Action1 {
  private final KioskPublication link;

  private LinkPublicationAction(KioskPublication link) {
    this.link = link;
  }

  public static Action1 create(KioskPublication link) {
    return new LinkPublicationAction(link);
  }

  @Override
  public void call(Object publication) {
    KioskSynchronizationStrategy.linkPublication(link, (Issue) publication);
  }
}
