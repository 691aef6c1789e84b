package com.cynevan.toucan.Util;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for Observables: the work runs off the main thread and the results come back
 * on the main thread, where the subscribers touch views.
 */
public class RxUtil {

    /**
     * Work on a new thread, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulersRx2() {
        return upstream -> upstream.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Work on the IO pool, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulersRx2Io() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
