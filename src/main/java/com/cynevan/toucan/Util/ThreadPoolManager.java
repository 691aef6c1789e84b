/*
 * Runs submitted tasks on a ThreadPoolExecutor that a subclass sizes and names through the three
 * abstract hooks. The executor is built on the first execute call, inside the synchronized method,
 * so the hooks are read only then and later calls reuse it.
 */
package com.cynevan.toucan.Util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread pool whose sizes and thread name come from the subclass.
 */
public abstract class ThreadPoolManager {
    private ThreadPoolExecutor executor;

    protected abstract int corePoolSize();

    protected abstract int maximumPoolSize();

    protected abstract String getThreadPoolName();

    public synchronized void execute(Runnable runnable) {
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            // Each new thread takes the pool name plus a counter that starts at 1.
            ThreadFactory factory = r -> new Thread(r, getThreadPoolName() + "-" + count.incrementAndGet());
            executor = new ThreadPoolExecutor(corePoolSize(), maximumPoolSize(), 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), factory);
        }
        executor.execute(runnable);
    }
}
