package com.raltalor.purple.storytellingengine.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.content.ContentProvider;
import com.raltalor.purple.scriptingengine.android.ScriptEngineImpl;
import com.raltalor.purple.storytellingengine.android.layout.DefaultPlugin;
import com.raltalor.purple.storytellingengine.android.provider.FileContentProvider;

import dagger.ObjectGraph;

import de.psdev.stabbedandroid.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/**
 * Test helper: hosts StorytellingFragments on the sample content of the stand-in server's data
 * folder, as the reader does: its graph adds the content's storytelling config to the
 * application's graph, and it starts the script engine with the content's global.js.
 */
public class SampleContentHost extends FragmentActivity implements b {

    static {
        // Robolectric loads org.w3c.* from outside its sandbox, so SAC's ParserFactory would load
        // cssparser's parser in the wrong class loader (CSSOMParser then finds no AbstractSACParser
        // and the stylesheet fails). A parser name that doesn't resolve makes cssparser use its
        // built-in SACParserCSS21, loaded in the sandbox.
        System.setProperty("org.w3c.css.sac.parser", "robolectric.sandbox.DefaultParser");
    }

    /** The sample issue, relative to the project root (surefire's working directory). */
    static final File SAMPLE = new File("stubs/server/data/content/sample-issue");

    ScriptEngineImpl scriptEngine;

    private ObjectGraph graph;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        scriptEngine = new ScriptEngineImpl(this, "sample-issue");
        scriptEngine.init();
        try {
            scriptEngine.loadGlobalScript(FileUtils.readFileToString(new File(SAMPLE, "global.js"), StandardCharsets.UTF_8));
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
        graph = ((b) getApplication()).e_().plus(new SampleContentModule(config(scriptEngine)));
        super.onCreate(savedInstanceState);
    }

    static StorytellingConfig config(final ScriptEngineImpl scriptEngine) {
        return new StorytellingConfig.Builder()
                .setContentProvider(new FileContentProvider(SAMPLE.getAbsolutePath()))
                .setStylesheet("text.css")
                .setLayoutStrategy(new DefaultPlugin())
                .setScriptEngine(scriptEngine)
                .build();
    }

    @Override
    public void a(final Object object) {
        graph.inject(object);
    }

    @Override
    public ObjectGraph e_() {
        return graph;
    }

    /**
     * The sample issue's bundle (pages and table of contents) as the bundle loader reads it.
     */
    public static ContentBundle bundle() {
        return BundleLoader.load(new ContentProvider() {
            @Override
            public boolean exists(final String path) {
                return new File(SAMPLE, path).exists();
            }

            @Override
            public InputStream openStream(final String path) throws IOException {
                return new FileInputStream(new File(SAMPLE, path));
            }

            @Override
            public String getAbsolutePath(final String path) throws FileNotFoundException {
                return new File(SAMPLE, path).getAbsolutePath();
            }

            @Override
            public String[] list(final FilenameFilter filter) {
                return SAMPLE.list(filter);
            }

            @Override
            public File getCacheDirectory() {
                return new File(SAMPLE, "__cached__");
            }
        }).toBlocking().first();
    }
}
