package com.raltalor.purple.android.content;

import java.io.IOException;

/**
 * An {@link IOException} to mark errors that occur because files or resources cannot be downloaded.
 */
public class DownloadIOException extends IOException {
}
