package com.cynevan.toucan.Beans;

import android.net.Uri;

/**
 * A notification sound: its name, the sound file (null for the system default) and its number.
 */
public class NotificationSoundBean {
    private String name;
    private Uri uri;
    private int type;

    public NotificationSoundBean(String name, Uri uri) {
        this.name = name;
        this.uri = uri;
    }

    public NotificationSoundBean(String name, Uri uri, int type) {
        this.name = name;
        this.uri = uri;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    public int getType() {
        return type;
    }
}
