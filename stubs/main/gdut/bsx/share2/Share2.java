/*
 * A small replacement of the library Share2 (gdut.bsx.share2), written from its caller
 * (album/AlbumViewActivity): shares one file through Android's share sheet (an ACTION_SEND Intent
 * in a chooser), started for a result when a request code is given.
 */
package gdut.bsx.share2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Share2 {

    private static final String TAG = "Share2";

    private final Activity activity;
    private final String contentType;
    private final Uri shareFileUri;
    private final String title;
    private final int requestCode;

    private Share2(Builder builder) {
        activity = builder.activity;
        contentType = builder.contentType;
        shareFileUri = builder.shareFileUri;
        title = builder.title;
        requestCode = builder.requestCode;
    }

    public void shareBySystem() {
        if (shareFileUri == null) {
            Log.w(TAG, "no file to share");
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(contentType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(shareIntent, title == null ? "" : title);
        try {
            if (requestCode != -1) {
                activity.startActivityForResult(chooser, requestCode);
            } else {
                activity.startActivity(chooser);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing can share " + contentType, e);
        }
    }

    public static class Builder {

        private final Activity activity;
        private String contentType = "*/*";
        private Uri shareFileUri;
        private String title;
        private int requestCode = -1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        // A MIME type, e.g. video/* or */* for any file.
        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        /** The chooser's title. */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The share sheet is started for a result with this request code. */
        public Builder setOnActivityResult(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
