package com.raltalor.purple.android.content;

/**
 * Will be thrown if an error occurs during post-processing.
 */
public class PostProcessingException extends Exception {

    /**
     * Constructor
     *
     * @param message detail message
     * @param cause cause
     */
    public PostProcessingException(String message, Throwable cause) {
        // Keeps both a message and the underlying cause.
        super(message, cause);
    }

}
