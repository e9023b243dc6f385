package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

class StorytellingLoader {

    private final StorytellingInstance engine;

    private final StorytellingConfig config;

    StorytellingLoader(StorytellingInstance instance) {
        engine = instance;
        config = instance.getConfig();
    }

    /**
     * Parse and I/O errors are rethrown unchecked with the cause kept. The stream is closed on
     * every path, including when open fails and the stream is still null.
     */
    public Stage load(String name, CustomWidgetFactory factory) {
        InputStream stream = null;
        try {
            stream = config.getContentProvider().open(name);
            return StageXmlParser.parse(engine, stream, factory);
        } catch (ParseException2 | IOException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }
}
