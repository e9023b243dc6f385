package com.raltalor.purple.android.content.manager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * Overrides {@link java.io.BufferedInputStream} to track the speed of the stream being read and
 * show the progress of the reading to a listener. It uses {@link com.raltalor.purple.android.content.manager.TransferProgress}
 * under the hood to track the progress.
 */
public class ProgressInputStream extends BufferedInputStream {

    @Nonnull
    private final ProgressListener listener;

    private final TransferProgress progress;

    /**
     * Starts at construction, so the first timed report comes only after more than one second.
     */
    private long lastReportTime = System.currentTimeMillis();

    public ProgressInputStream(final InputStream in, final TransferProgress progress, @Nonnull final ProgressListener listener) {
        super(in);

        this.listener = listener;
        this.progress = progress;
    }

    /**
     * Override {@link java.io.BufferedInputStream#read(byte[]b, int off, int len)} in order to track the
     * progress and report it.
     */
    @Override
    synchronized public int read(byte[] b, int off, int len) throws IOException {
        // FilterInputStream.read(byte[]) delegates here, so buffer reads are counted. Single-byte
        // read() is not.
        final int bytesRead = super.read(b, off, len);
        reportProgress(bytesRead);
        return bytesRead;
    }

    private void reportProgress(final int bytesRead) {
        final boolean endOfStream = bytesRead == -1;

        if (!endOfStream) {
            progress.recordBytes(bytesRead);
        }

        // have 1 second passed since last report?
        if (progress.getLastUpdateTime() - lastReportTime > 1000 || endOfStream) {
            lastReportTime = progress.getLastUpdateTime();

            // report the progress
            listener.onProgress(progress.getPercent(), progress.getSpeed(), progress.getRemainingTime());
        }
    }

    public interface ProgressListener {
        /**
         * Reporting the progress data to the listener
         *
         * @param percentage of done content
         * @param speed      in bytes/second
         * @param eta        estimated time left
         */
        void onProgress(final int percentage, final long speed, final long eta);
    }
}
