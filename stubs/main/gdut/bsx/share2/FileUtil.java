/*
 * A small replacement of the FileUtil class of the library Share2 (gdut.bsx.share2), written from
 * its caller (album/AlbumViewActivity): the Uri another app can open for a file. Like the library
 * it looks the file up in the MediaStore table of its type (image, video, audio, other files);
 * a file not found there is given through the app's FileProvider (authority = package name), and
 * as a last resort as a file:// Uri.
 */
package gdut.bsx.share2;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtil {

    public static Uri getFileUri(Context context, String shareContentType, File file) {
        if (context == null || file == null || !file.exists()) {
            return null;
        }
        String type = shareContentType == null ? "" : shareContentType;
        Uri table;
        if (type.startsWith("image")) {
            table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (type.startsWith("video")) {
            table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (type.startsWith("audio")) {
            table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            table = MediaStore.Files.getContentUri("external");
        }
        try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + " = ?", new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        } catch (RuntimeException ignored) {
            // no media store here; the file is given another way
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName(), file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
