/*
 * Callback that receives an issue id together with its new IssueState.
 */
package com.raltalor.purple.android.kiosk;

public interface IssueStateListener {
    void onIssueStateChanged(String issueId, IssueState issueState);
}
