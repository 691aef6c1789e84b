package com.cynevan.toucan.videoplayer.event.download;

import io.reactivex.disposables.Disposable;

/**
 * Handle of a started download, returned by DownloadManager.download.
 */
public class DownloadFuture {
    private final DownloadTask task;
    private final Disposable disposable;

    DownloadFuture(DownloadTask task, Disposable disposable) {
        this.task = task;
        this.disposable = disposable;
    }
}
