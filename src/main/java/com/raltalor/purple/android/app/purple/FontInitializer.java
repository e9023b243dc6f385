package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets up Calligraphy, which applies the fonts named by the fontPath attribute.
 */
public class FontInitializer extends InitializationTask {

    @Override
    protected void perform(final TaskListener listener) {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(uk.co.chrisjenx.calligraphy.R.attr.fontPath)
                .build());
        listener.onFinished();
    }
}
