/*
 * Configures Glide's caches when this module is applied: a 100 MB least-recently-used disk cache
 * and a 10 MB in-memory LRU cache. The disk directory comes from StaticFunction.glideCatch, or
 * falls back to a "glideCatch" folder under the app's external files directory; registerComponents
 * adds nothing.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.cynevan.toucan.StaticFunction;

import java.io.File;

public class GlideCache implements GlideModule {

    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, which fits in an int.
     */
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 100;
    public static final int MAX_MEMORY_CACHE_SIZE = 1024 * 1024 * 10;

    private String appRootPath;

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        // custom image cache path
        appRootPath = StaticFunction.glideCatch;

        if (TextUtils.isEmpty(appRootPath)) {
            // default is under the app's external files directory
            appRootPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "glideCatch";
        }

        // The directory is created up front and the result of mkdirs is not checked.
        final File cacheDir = new File(appRootPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // The factory captures cacheDir and builds the disk cache only when Glide first asks for
        // it.
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // The separate cache directory for image.
                // DiskLruCacheWrapper: A DiskCache implementation that delegates
                // to a DiskLruCache. 收回距离最新较远的文件.
                return DiskLruCacheWrapper.get(cacheDir, DISK_CACHE_SIZE);
            }
        });

        builder.setMemoryCache(new LruResourceCache(MAX_MEMORY_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

}
