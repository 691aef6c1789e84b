/*
 * Stand-in for the phone's media store (the system provider behind MediaStore, authority
 * "media"), for tests. Under Robolectric no provider answers MediaStore, so the app's copy of a
 * saved snapshot or clip to the gallery (SDUtil.pushDCIM: insert with RELATIVE_PATH and
 * DISPLAY_NAME, then openOutputStream on the Uri it got) went nowhere, and the album, which keeps
 * only files that have their gallery copy, dropped them. As on a device, an insert makes the file
 * <external storage>/<RELATIVE_PATH>/<DISPLAY_NAME> and what is written to the Uri lands there.
 * Queries find nothing (the app then shares through its FileProvider). For a test class:
 * Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY).
 */
package standin.media;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;

public class MediaStoreStandIn extends ContentProvider {

    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String dir = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (dir == null || name == null) {
            return null;
        }
        // the shared storage, where the public folders (DCIM...) are
        File storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile();
        File file = new File(new File(storage, dir), name);
        file.getParentFile().mkdirs();
        Uri item = ContentUris.withAppendedId(uri, nextId++);
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return item;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
