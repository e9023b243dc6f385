package com.raltalor.purple.android.content;

/**
 * A generic content exception that wraps another exception.
 */
public class ContentException extends Exception {

    /**
     * Default constructor initializing the {@link ContentException} with a throwable cause.
     *
     * @param cause the root cause of this exception
     */
    public ContentException(final Throwable cause) {
        // Wraps the cause only; the message is taken from the cause.
        super(cause);
    }
}
