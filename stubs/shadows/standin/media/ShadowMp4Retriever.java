/*
 * Stand-in for the phone's media framework reading a clip's length (test-only shadow of
 * android.media.MediaMetadataRetriever). Robolectric's own shadow knows only what a test told it;
 * on a device the length comes from the file. This one reads it from the mp4's movie header
 * (moov/mvhd), as the clips the player stand-in saves carry it; anything else has no length.
 * For a test class: @Config(shadows = ShadowMp4Retriever.class).
 */
package standin.media;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.RandomAccessFile;

@Implements(MediaMetadataRetriever.class)
public class ShadowMp4Retriever {

    private String path;

    @Implementation
    protected void setDataSource(String path) {
        this.path = path;
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        if (keyCode != MediaMetadataRetriever.METADATA_KEY_DURATION || path == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long ms = duration(file, 0, file.length());
            return ms < 0 ? null : String.valueOf(ms);
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected void release() {
    }

    /** Milliseconds in the mvhd box found between start and end, or -1. */
    private static long duration(RandomAccessFile file, long start, long end) throws IOException {
        for (long at = start; at + 8 <= end; ) {
            file.seek(at);
            long size = file.readInt() & 0xffffffffL;
            byte[] type = new byte[4];
            file.readFully(type);
            String name = new String(type, "US-ASCII");
            if (size < 8) {
                return -1;
            }
            if (name.equals("moov")) {
                return duration(file, at + 8, at + size);
            }
            if (name.equals("mvhd")) {
                int version = file.read();
                file.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = file.readInt() & 0xffffffffL;
                long length = version == 1 ? file.readLong() : file.readInt() & 0xffffffffL;
                return timescale == 0 ? -1 : length * 1000 / timescale;
            }
            at += size;
        }
        return -1;
    }
}
