package com.raltalor.purple.android.kiosk.purple.model;

import org.simpleframework.xml.transform.Transform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes the dates of the XML feeds in the given SimpleDateFormat pattern. A new format
 * is made for every call, because SimpleDateFormat is not thread safe.
 */
public class DateFormatConverter implements Transform<Date> {

    private final String pattern;

    public DateFormatConverter(final String pattern) {
        this.pattern = pattern;
    }

    @Override
    public Date read(final String value) throws Exception {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value);
    }

    @Override
    public String write(final Date value) throws Exception {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(value);
    }
}
