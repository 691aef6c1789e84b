/*
 * Stand-in for the vendor's video stream player library (com.raltania.cttstreamingplayer), written
 * from its callers in the app: the observer of SKYStreamPlayerUtil.saveM3U8ToMP4, which reports the
 * conversion progress (0 to 100).
 */
package com.raltania.cttstreamingplayer.interf;

public interface IMediaStroeSessionObserver {

    void OnObserverOpenMediaStoreProcess(int process);

    void OnObserverOpenMediaStoreData(Object data);

    void OnObserverOpenMediaStoreInfo(Object info);
}
