/*
 * Retrofit endpoint that GETs any absolute URL with a Range header and streams the body rather
 * than buffering it.
 */
package com.cynevan.toucan.videoplayer.event.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadInterface {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("Range") String range, @Url String url);
}
