package com.raltalor.purple.android.commons.view.webview;

import org.json.JSONObject;

/**
 * Stores the JSONObject reference, not a copy, so changes made before run() are what dispatchIssueState
 * receives.
 */
final class PostJsonRunnable implements Runnable {

  private final StorefrontJavaScriptInterface owner;

  private final JSONObject json;

  private PostJsonRunnable(StorefrontJavaScriptInterface owner, JSONObject json) {
    this.owner = owner;
    this.json = json;
  }

  public static Runnable create(StorefrontJavaScriptInterface owner, JSONObject json) {
    return new PostJsonRunnable(owner, json);
  }

  @Override
  public void run() {
    StorefrontJavaScriptInterface.dispatchIssueState(owner, json);
  }
}
