package com.raltalor.purple.android.app.exceptions;

/**
 * Thrown when an intent lacks an extra that the receiving activity needs.
 */
public class MissingExtraException extends RuntimeException {

    public MissingExtraException(String detailMessage) {
        super(detailMessage);
    }

}
