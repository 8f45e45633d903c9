package com.ss.union.game.sdk.common.download;

/**
 * How far a download has come, in bytes (totalBytes 0 while the size is unknown).
 */
public class GameDownloadShortInfo {
    public long totalBytes;
    /**
     * Bytes received so far, truncated from the downloader's float count.
     */
    public long currentBytes;
}
