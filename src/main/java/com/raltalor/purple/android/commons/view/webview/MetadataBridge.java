/*
 * Answers metadata lookups from JavaScript. Values stored with putMetadata win, then the optional
 * MetadataManager is asked, and otherwise the result is null. setMetadataManager may swap the
 * manager at any time, while the local map keeps its entries.
 */
package com.raltalor.purple.android.commons.view.webview;

import android.webkit.JavascriptInterface;

import com.raltalor.purple.android.app.metadata.MetadataManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class MetadataBridge {

  @Nullable
  private MetadataManager metadataManager;

  private Map<String, String> metadata;

  public MetadataBridge() {
    this(null);
  }

  public MetadataBridge(@Nullable MetadataManager metadataManager) {
    this.metadataManager = metadataManager;
    this.metadata = new HashMap<>();
  }

  @JavascriptInterface
  @Nullable
  public String getMetadata(String key) {
    // containsKey is used rather than a null check, so a key put with a null value returns null
    // without asking the manager.
    if (metadata.containsKey(key)) {
      return metadata.get(key);
    }
    else if (metadataManager != null) {
      return metadataManager.getValue(key);
    }
    else {
      return null;
    }
  }

  public void setMetadataManager(@Nullable MetadataManager metadataManager) {
    this.metadataManager = metadataManager;
  }

  public void putMetadata(String key, String value) {
    this.metadata.put(key, value);
  }
}
