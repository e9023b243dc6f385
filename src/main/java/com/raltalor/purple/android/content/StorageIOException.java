package com.raltalor.purple.android.content;

import java.io.IOException;

/**
 * An {@link IOException} to mark errors that occur while files are written or created on the device's storage.
 */
public class StorageIOException extends IOException {
}
