/*
 * Glide URL that loads from the given address but reports eventId as its cache key, so images are
 * cached by event rather than by URL.
 */
package com.cynevan.toucan.Beans;

import com.bumptech.glide.load.model.GlideUrl;

public class MyGlideUrl extends GlideUrl {

    private String eventId;

    public MyGlideUrl(String url, String eventId) {
        super(url);
        this.eventId = eventId;
    }

    @Override
    public String getCacheKey() {
        return eventId;
    }
}
