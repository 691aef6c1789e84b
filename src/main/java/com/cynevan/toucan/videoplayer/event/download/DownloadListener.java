/*
 * Callbacks for the progress of a DownloadTask. Subclasses must handle failure and success. Start,
 * updates with traffic speed, finish, pause, cancel, resume and retry with its count do nothing
 * unless overridden.
 */
package com.cynevan.toucan.videoplayer.event.download;

public abstract class DownloadListener {
    public void onDownloadStart(DownloadTask downloadTask) {}

    public void onDownloadUpdated(DownloadTask downloadTask, long trafficSpeed) {}

    public void onDownloadFinished(DownloadTask downloadTask) {}

    public void onDownloadPaused(DownloadTask downloadTask) {}

    public void onDownloadCanceled(DownloadTask downloadTask) {}

    public abstract void onDownloadFailed(DownloadTask downloadTask, Throwable e);

    public abstract void onDownloadSuccessed(DownloadTask downloadTask);

    public void onDownloadResumed(DownloadTask downloadTask) {}

    public void onDownloadRetry(DownloadTask downloadTask, int retryCount) {}

}
