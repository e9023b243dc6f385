package com.raltalor.purple.android.content;

import java.io.IOException;

/**
 * Thrown when the device's storage has less free space than a download or an extraction needs.
 */
public class InsufficientSpaceException extends IOException {

    private final long neededSpace;

    private final long availableSpace;

    /**
     * @param neededSpace    the bytes needed
     * @param availableSpace the bytes available
     */
    public InsufficientSpaceException(final long neededSpace, final long availableSpace) {
        super(String.format("Needed %d bytes, but only %d bytes are available", neededSpace, availableSpace));
        this.neededSpace = neededSpace;
        this.availableSpace = availableSpace;
    }

    public long getNeededSpace() {
        return neededSpace;
    }

    public long getAvailableSpace() {
        return availableSpace;
    }
}
