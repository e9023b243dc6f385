package com.raltalor.purple.storytellingengine.android;

/**
 * Thrown when a stage document cannot be read or parsed. The cause is the parser's or the reader's
 * exception.
 */
public class ParseException2 extends Exception {

    public ParseException2(Exception cause) {
        super(cause);
    }
}
