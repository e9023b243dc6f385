package com.raltalor.purple.android.content.manager;

/**
 * Tracks the progress of a transfer of a known total size: the bytes done, the percentage, the
 * speed and the remaining time.
 */
public class TransferProgress {

    /**
     * The bytes done before this transfer started; they count for the percentage only.
     */
    private final long startBytes;

    private final long totalBytes;

    private final long startTime;

    private long bytesDone;

    private long lastUpdateTime;

    /**
     * @param totalBytes the total size of the transfer in bytes
     */
    public TransferProgress(final long totalBytes) {
        this(0L, totalBytes);
    }

    /**
     * @param startBytes the bytes done before this transfer started
     * @param totalBytes the total size of the transfer in bytes, including the start bytes
     */
    public TransferProgress(final long startBytes, final long totalBytes) {
        this.startBytes = startBytes;
        this.totalBytes = totalBytes;
        this.startTime = System.currentTimeMillis();
        this.lastUpdateTime = this.startTime;
    }

    /**
     * Records bytes transferred.
     *
     * @param bytes the number of bytes transferred since the last call
     */
    public void recordBytes(final long bytes) {
        bytesDone += bytes;
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * @return the bytes transferred since this progress was created, without the start bytes
     */
    public long getBytesDone() {
        return bytesDone;
    }

    /**
     * @return the time of the last {@link #recordBytes(long)} call, in milliseconds
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * @return the share of the total size done, start bytes included, from 0 to 100
     */
    public int getPercent() {
        return totalBytes > 0 ? (int) ((startBytes + bytesDone) * 100 / totalBytes) : 0;
    }

    /**
     * @return the average speed of this transfer in bytes per second
     */
    public long getSpeed() {
        final long elapsed = lastUpdateTime - startTime;
        return elapsed > 0 ? bytesDone * 1000 / elapsed : 0L;
    }

    /**
     * @return the estimated time left in seconds, or 0 while the speed is unknown
     */
    public long getRemainingTime() {
        final long speed = getSpeed();
        return speed > 0 ? (totalBytes - startBytes - bytesDone) / speed : 0L;
    }
}
