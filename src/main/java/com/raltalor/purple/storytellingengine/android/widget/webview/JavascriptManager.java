package com.raltalor.purple.storytellingengine.android.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltalor.purple.storytellingengine.android.StorytellingConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets up the JavaScript of the web widgets of an instance: the objects of the config become
 * JavaScript interfaces under their names, and the config's script resources run in every page
 * once it has loaded.
 */
public class JavascriptManager {

    private static final Logger logger = LoggerFactory.getLogger(JavascriptManager.class);

    private final Context context;

    public JavascriptManager(Context context) {
        this.context = context;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void attach(WebView webView, StorytellingConfig config) {
        webView.getSettings().setJavaScriptEnabled(true);
        for (Map.Entry<String, Object> property : config.getProperties().entrySet()) {
            webView.addJavascriptInterface(property.getValue(), property.getKey());
        }
        final List<String> scripts = readScripts(config.getRawResources());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                for (String script : scripts) {
                    view.evaluateJavascript(script, null);
                }
            }
        });
    }

    /**
     * A resource that cannot be read is logged and left out.
     */
    private List<String> readScripts(List<Integer> rawResourceIds) {
        final List<String> scripts = new ArrayList<>(rawResourceIds.size());
        for (int rawResourceId : rawResourceIds) {
            try (InputStream stream = context.getResources().openRawResource(rawResourceId)) {
                scripts.add(IOUtils.toString(stream, StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.warn("Could not read script resource {}: {}", rawResourceId, e.getMessage());
            }
        }
        return scripts;
    }
}
