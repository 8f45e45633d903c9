package com.ss.union.game.sdk.common.download;

/**
 * The states of a bound download, heard on the main thread.
 */
public interface GameDownloadStatusChangeListener {
    void onIdle();

    void onDownloadStart();

    /**
     * percent is a whole number from 0 to 100. The info object is reused across calls.
     */
    void onDownloadActive(GameDownloadShortInfo info, int percent);

    void onDownloadPaused(GameDownloadShortInfo info, int percent);

    void onDownloadFailed(GameDownloadShortInfo info);

    void onInstalled(GameDownloadShortInfo info);

    void onDownloadFinished(GameDownloadShortInfo info);
}
