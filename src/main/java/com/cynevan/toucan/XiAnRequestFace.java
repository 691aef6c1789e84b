/*
 * Runs request on the RxJava io scheduler and delivers each emitted ResponseMode to onFinished on
 * the Android main thread. An error raised in the stream is logged and turned into a ResponseMode
 * with code -1, so onFinished sees that failure too.
 */
package com.cynevan.toucan;

import com.cynevan.toucan.Util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public abstract class XiAnRequestFace<T> {

    int maxRequestCount = 1;

    public void onAction() {

        Observable.<ResponseMode<T>>create(e -> request(e)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(res -> {
            onFinished(res);
        }).doOnError(t -> {
            LogUtil.e("接口异常:" + t.getMessage());
            onFinished(new ResponseMode(-1, "error"));
        }).subscribe();

    }

    protected void request(ObservableEmitter<ResponseMode<T>> e) {

    }

    protected void onFinished(ResponseMode<T> mode) {

    }


    class RetryWithFunction implements Function<Observable<? extends Throwable>, Observable<?>> {
        private final int maxRetries;
        private int retryCount;

        public RetryWithFunction(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        @Override
        public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
            return attempts.flatMap((Throwable throwable) -> {
                // Each failure raises retryCount; with maxRetries 2, the first two failures emit
                // "1" and "2" to request another try, and the third re-raises its error.
                if (++retryCount <= maxRetries) {
                    return Observable.just(retryCount + "");
                }
                return Observable.error(throwable);
            });
        }
    }
}
