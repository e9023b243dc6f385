/*
 * Reads a raw resource of the owner's Context into one String for ScriptLoader, which wraps it in
 * Observable.fromCallable so the read runs only on subscription.
 */
package com.raltalor.purple.android.commons.view.webview;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.commons.io.IOUtils;

final class ScriptCallable implements Callable {

  private final ScriptLoader owner;

  private final int resId;

  private ScriptCallable(ScriptLoader owner, int resId) {
    this.owner = owner;
    this.resId = resId;
  }

  public static Callable create(ScriptLoader owner, int resId) {
    return new ScriptCallable(owner, resId);
  }

  @Override
  public Object call() throws Exception {
    InputStream stream = null;
    try {
      stream = owner.context.getResources().openRawResource(resId);
      // IOUtils.toString without a charset decodes with the platform default encoding.
      return IOUtils.toString(stream);
    }
    catch (IOException e) {
      ScriptLoader.logger.warn(
        "Error loading javascript with id {}: {}",
        owner.context.getResources().getResourceName(resId), e);
      // Rethrown after logging so the Observable errors; ScriptLoader then maps that error to an
      // empty string.
      throw e;
    }
    finally {
      // Runs on every path; stream is still null if openRawResource threw, which closeQuietly
      // tolerates.
      IOUtils.closeQuietly(stream);
    }
  }

}
