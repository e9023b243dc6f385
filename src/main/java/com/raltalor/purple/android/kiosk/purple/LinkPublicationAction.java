package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Action1;

/**
 * Binds one Publication2 and sets it as the publication of each emitted Issue. Only side effects
 * result.
 */
final class LinkPublicationAction implements Action1 {
  private final Publication2 link;

  private LinkPublicationAction(Publication2 link) {
    this.link = link;
  }

  public static Action1 create(Publication2 link) {
    return new LinkPublicationAction(link);
  }

  @Override
  public void call(Object publication) {
    ((Issue) publication).setPublication(link);
  }
}
