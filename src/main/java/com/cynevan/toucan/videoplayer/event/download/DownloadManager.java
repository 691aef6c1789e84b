/*
 * download builds a DownloadTask, and each task gets one Observable chain. When subscribed, defer
 * runs on an io thread, builds a Retrofit service for the url's host, fetches the body and passes
 * it to write. write streams the body to disk and emits speed values, which the subscriber passes
 * to the listener on the main thread. totalSize and downloadedSize are updated in place on the
 * task, so listeners read progress from it, and the returned DownloadFuture holds the
 * subscription.
 */
package com.cynevan.toucan.videoplayer.event.download;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fetches a url into a local file through DownloadInterface, on an io thread. The listener is
 * called on the main thread: onDownloadUpdated about twice a second while the server's length is
 * known (so getTotalSize() is never 0 there), then onDownloadSuccessed or onDownloadFailed. A failed
 * download leaves no file behind.
 */
public class DownloadManager {
    /**
     * Minimum gap between two speed reports; the final chunk is reported even when the gap is
     * shorter.
     */
    private static final long UPDATE_INTERVAL_MS = 500;

    /**
     * volatile, so the double-checked getInstance below never hands out a partly built object.
     */
    private static volatile DownloadManager instance;

    /**
     * One OkHttpClient serves every download, so connections and threads are reused.
     */
    private final OkHttpClient client = new OkHttpClient();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Always fetches the file again, replacing what is at localPath.
     */
    public DownloadFuture download(String url, String localPath, DownloadListener listener) {
        return download(new DownloadTask.Builder().setUrl(url).setLocalPath(localPath)
                .setDonwloadListener(listener).setOverWirte(true).build());
    }

    public DownloadFuture download(DownloadTask task) {
        final DownloadListener listener = task.listener;
        Disposable disposable = Observable.defer(() -> {
            File file = new File(task.localPath);
            // With overWrite off and the file present, nothing is fetched. The sizes are taken
            // from the file and the chain completes at once, so the listener gets
            // onDownloadSuccessed without any update.
            if (!task.overWrite && file.exists()) {
                task.totalSize = task.downloadedSize = file.length();
                return Observable.<Long>empty();
            }
            // The interface takes the whole url; the base is only what Retrofit requires.
            DownloadInterface api = new Retrofit.Builder()
                    .baseUrl(HttpUrl.get(task.url).resolve("/"))
                    .client(client)
                    .addCallAdapterFactory(new ObservableCallAdapterFactory())
                    .build()
                    .create(DownloadInterface.class);
            // A malformed url thrown by HttpUrl.get above and an HTTP error both throw inside
            // defer, so both reach the listener as onDownloadFailed.
            return api.download(null, task.url)
                    .flatMap(body -> Observable.<Long>create(emitter -> write(task, file, body, emitter)));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(speed -> {
                    if (listener != null) {
                        listener.onDownloadUpdated(task, speed);
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onDownloadFailed(task, throwable);
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onDownloadSuccessed(task);
                    }
                });
        return new DownloadFuture(task, disposable);
    }

    /**
     * Emits the speed in bytes per second with each progress step.
     */
    private void write(DownloadTask task, File file, ResponseBody body, ObservableEmitter<Long> emitter) throws IOException {
        // The parent folder is created first, because FileOutputStream fails when the folder is
        // missing.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // contentLength is -1 when the server sends no length, which turns off the progress
        // reports below.
        task.totalSize = body.contentLength();
        task.downloadedSize = 0;
        // All three streams, the response body included, are closed when the loop ends or throws.
        try (ResponseBody b = body; InputStream in = b.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long markTime = SystemClock.elapsedRealtime();
            long markSize = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                task.downloadedSize += len;
                long now = SystemClock.elapsedRealtime();
                // Example: 300000 bytes over the 600 ms since the last mark give 300000 * 1000 /
                // 600 = 500000 bytes per second. Math.max(1, ...) stops a final chunk that arrives
                // in the same millisecond as the last report from dividing by zero.
                if (task.totalSize > 0 && (now - markTime >= UPDATE_INTERVAL_MS || task.downloadedSize == task.totalSize)) {
                    emitter.onNext((task.downloadedSize - markSize) * 1000 / Math.max(1, now - markTime));
                    markTime = now;
                    markSize = task.downloadedSize;
                }
            }
        } catch (IOException e) {
            // The partial file is removed before the error is passed on. Observable.create turns
            // the rethrown IOException into onError.
            file.delete();
            throw e;
        }
        emitter.onComplete();
    }

    /**
     * Lets Retrofit return the Observable that DownloadInterface declares: one item, the body of a
     * successful answer; any other answer is an HttpException.
     */
    private static final class ObservableCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try other factories for any return type that is not
            // Observable.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            // The type argument, for example ResponseBody in Observable<ResponseBody>, chooses the
            // converter; a raw Observable would fail this cast.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Observable<Object> adapt(Call<Object> call) {
                    return Observable.fromCallable(() -> {
                        // A Retrofit Call can run only once, so each subscription executes a fresh
                        // clone. execute() blocks, here on the io thread chosen by subscribeOn.
                        Response<Object> response = call.clone().execute();
                        if (!response.isSuccessful()) {
                            throw new HttpException(response);
                        }
                        return response.body();
                    });
                }
            };
        }
    }
}
