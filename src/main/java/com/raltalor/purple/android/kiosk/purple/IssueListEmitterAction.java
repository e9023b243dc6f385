/*
 * An emitter action used to build an Rx stream. It captures the manager, the issue list and a list
 * of states. When it is given an Emitter, it hands all of them to
 * PurchaseManagerImpl.emitIssueStates. The argument must be an rx Emitter or the cast fails.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

final class IssueListEmitterAction implements Action1 {
    private final PurchaseManagerImpl owner;
    private final List issues;
    private final List states;

    private IssueListEmitterAction(final PurchaseManagerImpl owner, final List issues, final List states) {
        this.owner = owner;
        this.issues = issues;
        this.states = states;
    }

    public static Action1 create(final PurchaseManagerImpl owner, final List issues, final List states) {
        return new IssueListEmitterAction(owner, issues, states);
    }

    @Override
    public void call(final Object emitter) {
        PurchaseManagerImpl.emitIssueStates(this.owner, this.issues, this.states, (Emitter) emitter);
    }
}
