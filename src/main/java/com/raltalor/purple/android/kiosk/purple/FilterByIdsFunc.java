/*
 * Filter predicate that passes a Publication2 only when its id is not in the captured set. With
 * ids {"a"}, "a" is dropped and "b" kept. The set is held by reference, not copied.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import java.util.Set;

import rx.functions.Func1;

final class FilterByIdsFunc implements Func1<Publication2, Boolean> {
  private final Set ids;

  private FilterByIdsFunc(Set ids) {
    this.ids = ids;
  }

  public static Func1<Publication2, Boolean> create(Set ids) {
    return new FilterByIdsFunc(ids);
  }

  @Override
  public Boolean call(Publication2 argument) {
    return !ids.contains(argument.getId());
  }
}
