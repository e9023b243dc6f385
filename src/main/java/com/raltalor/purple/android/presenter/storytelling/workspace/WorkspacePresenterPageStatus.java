package com.raltalor.purple.android.presenter.storytelling.workspace;

/**
 * The status of a page in a workspace of the Manager, named as the backend names it.
 */
public enum WorkspacePresenterPageStatus {

    /**
     * A draft anyone may change.
     */
    FREE,

    /**
     * Approved for publishing.
     */
    APPROVED,

    /**
     * Waiting for review.
     */
    REVIEW,

    /**
     * Locked by another user.
     */
    LOCKED
}
