/*
 * Converts table-of-contents style text to TocStyle and back for the Simple XML framework, with
 * read and write delegating to parseStyle and formatStyle.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import org.simpleframework.xml.transform.Transform;

public class StyleTransform implements Transform<TocStyle> {
    @Override
    public TocStyle read(String value) throws Exception {
        return parseStyle(value);
    }

    @Override
    public String write(TocStyle style) throws Exception {
        return formatStyle(style);
    }

    /**
     * Matching ignores case, and unknown text throws IllegalArgumentException.
     */
    public TocStyle parseStyle(String source) throws Exception {
        return TocStyle.fromValue(source);
    }

    public String formatStyle(TocStyle style) throws Exception {
        return style.getStyle();
    }
}
