/*
 * WorkManager worker that runs AudioUtils.startWork with the application context. A normal return
 * maps to Result.success(). Any Throwable, errors included, maps to Result.failure(), so
 * WorkManager ends the work instead of retrying it.
 */
package com.cynevan.toucan.Services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cynevan.toucan.Util.AudioUtils;

public class AudioWorker extends Worker {

    public AudioWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            AudioUtils.INSTANCE.startWork(getApplicationContext());
            return Result.success();
        } catch (Throwable throwable) {
            return Result.failure();
        }
    }
}
