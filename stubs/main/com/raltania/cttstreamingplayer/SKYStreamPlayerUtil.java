/*
 * Stand-in for the vendor's video stream player library (com.raltania.cttstreamingplayer, native,
 * not to be had), written from its callers in the app. It connects to nothing and decodes nothing;
 * it only lets the app's player flows run:
 * - live: initPlayerSDK opens a session that reports to the Context when it is an
 *   IPlayerOnActionModel. After loginPlayerSDK (as self.uid), callupPlayerSDK reaches the device
 *   that edge.uid names through the relay (EdgeRelay). A device the relay doesn't know, or one that
 *   is offline, is reported as a failed call (messageType "0", statusCode "-404" or "-408", with
 *   statusInfo). A device that streams brings the channel up
 *   (kChannelState "2", kChannelNATType "P2P"), then every 500 ms the rendered frame count
 *   (OnSessionData "rendVideoNumber", 25 frames a second) and the read bitrate
 *   (kChannelReaderBitrate, frames of 2048 bytes). hangupPlayerSDK brings it down (kChannelState
 *   "0" with the bytes read).
 * - playback: initVodPlayerSDK + vodOpenPlayerSDK open an "m3u8x://" playlist written by
 *   getM3U8File, or an mp4 file (duration and size read from its moov box); while playing, the
 *   position is reported every 500 ms as "vodTime" (ms) until the end.
 * - files: snapShot writes a JPEG of the asked size, startRecordVideo/stopRecordVideo and
 *   saveM3U8ToMP4 write a small mp4 (ftyp + moov, no media) holding the duration and size, the
 *   OpenAudioFile_Wav calls write a WAV file from the PCM they are given.
 * Callbacks are posted to the main looper; time is SystemClock.uptimeMillis. Everything else
 * (render views, rendering properties, logo, picture in picture, audio capture, echo canceller,
 * voice changer) is accepted and does nothing.
 */
package com.raltania.cttstreamingplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.raltania.cttstreamingplayer.interf.IMediaStroeSessionObserver;
import com.raltania.cttstreamingplayer.interf.IPlayerOnActionModel;
import com.raltania.cttstreamingplayer.interf.OpenAudioWavConf;
import com.sky.qcloud.sdk.model.device.VWPDeviceEventModel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SKYStreamPlayerUtil {

    // The stream of the stand-in camera.
    private static final int STREAM_WIDTH = 1920;
    private static final int STREAM_HEIGHT = 1080;
    private static final int STREAM_FPS = 25;
    private static final int FRAME_BYTES = 2048;
    private static final long TICK_MS = 500;
    private static final String M3U8X = "m3u8x://";

    private static SKYStreamPlayerUtil instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicLong lastId = new AtomicLong();
    private final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private final Map<Long, RandomAccessFile> wavFiles = new ConcurrentHashMap<>();

    private class Session {
        final long id;
        final String path;
        final IPlayerOnActionModel observer;
        final Runnable ticker = this::tick;
        volatile boolean muted;
        volatile int volume = 128;
        volatile float[] angles = {0, 0};
        // live
        boolean loggedIn;
        String selfUid;
        String edgeUid;
        boolean calledUp;
        long callupAt;
        long frames;
        String recordPath;
        long recordAt;
        // playback
        boolean opened;
        int duration;
        int width;
        int height;
        boolean playing;
        int position;
        long playingSince;

        Session(long id, String path, IPlayerOnActionModel observer) {
            this.id = id;
            this.path = path;
            this.observer = observer;
        }

        int currentPosition() {
            if (!playing) {
                return position;
            }
            return (int) Math.min(duration, position + SystemClock.uptimeMillis() - playingSince);
        }

        void tick() {
            synchronized (this) {
                if (calledUp) {
                    frames = (SystemClock.uptimeMillis() - callupAt) * STREAM_FPS / 1000;
                    HashMap<String, String> data = new HashMap<>();
                    data.put("rendVideoNumber", String.valueOf(frames));
                    data.put("renderingStatus", "1");
                    report(this, data, true);
                    HashMap<String, String> status = new HashMap<>();
                    status.put("kChannelReaderBitrate", String.valueOf(FRAME_BYTES * STREAM_FPS / 1024));
                    report(this, status, false);
                } else if (playing) {
                    int now = currentPosition();
                    HashMap<String, String> status = new HashMap<>();
                    status.put("vodTime", String.valueOf(now));
                    report(this, status, false);
                    if (now >= duration) {
                        position = duration;
                        playing = false;
                    }
                }
                if (calledUp || playing) {
                    mainHandler.postDelayed(ticker, TICK_MS);
                }
            }
        }

        void restartTicker() {
            mainHandler.removeCallbacks(ticker);
            mainHandler.postDelayed(ticker, TICK_MS);
        }
    }

    public static synchronized SKYStreamPlayerUtil getInstance() {
        if (instance == null) {
            instance = new SKYStreamPlayerUtil();
        }
        return instance;
    }

    private void report(Session session, HashMap<String, String> map, boolean sessionData) {
        if (session.observer == null) {
            return;
        }
        mainHandler.post(() -> {
            if (sessionData) {
                session.observer.OnSessionData(map);
            } else {
                session.observer.OnActionModel(map);
            }
        });
    }

    private Session open(String path, IPlayerOnActionModel observer) {
        Session session = new Session(lastId.incrementAndGet(), path, observer);
        sessions.put(session.id, session);
        return session;
    }

    public void setSDKLogSavaePath(String path) {
    }

    public void setLogoAndPosition(String logoPath, Rect position) {
    }

    /**
     * Packs the four flags into the bits 0 to 3 of the "userLive" value of a call-up.
     */
    public static int getQosxAndLive(int qos, int live, int flag2, int flag3) {
        return (qos & 1) | (live & 1) << 1 | (flag2 & 1) << 2 | (flag3 & 1) << 3;
    }

    // ---------------------------------------------------------------- live

    public long initPlayerSDK(String path, Context context) {
        return open(path, context instanceof IPlayerOnActionModel ? (IPlayerOnActionModel) context : null).id;
    }

    public int loginPlayerSDK(long sessionId, HashMap<String, String> login) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        synchronized (session) {
            session.loggedIn = true;
            session.selfUid = login.get("self.uid");
        }
        return 0;
    }

    public int callupPlayerSDK(long sessionId, HashMap<String, String> callup) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        synchronized (session) {
            if (!session.loggedIn) {
                return -1;
            }
            if (session.calledUp) {
                return 0;
            }
            String edge = callup.get("edge.uid");
            int reach = EdgeRelay.open(edge, session.selfUid);
            if (reach != EdgeRelay.STREAMING) {
                HashMap<String, String> failed = new HashMap<>();
                failed.put("messageType", "0");
                failed.put("statusCode", reach == EdgeRelay.OFFLINE ? "-408" : "-404");
                failed.put("statusInfo", reach == EdgeRelay.OFFLINE ? "device offline" : "no such device");
                report(session, failed, false);
                return 0;
            }
            session.edgeUid = edge;
            session.calledUp = true;
            session.callupAt = SystemClock.uptimeMillis();
            session.frames = 0;
            HashMap<String, String> status = new HashMap<>();
            status.put("kChannelState", "2");
            status.put("kChannelNATType", "P2P");
            report(session, status, false);
            session.restartTicker();
        }
        return 0;
    }

    public int hangupPlayerSDK(long sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        hangup(session);
        return 0;
    }

    private void hangup(Session session) {
        synchronized (session) {
            if (!session.calledUp) {
                return;
            }
            session.frames = (SystemClock.uptimeMillis() - session.callupAt) * STREAM_FPS / 1000;
            session.calledUp = false;
            EdgeRelay.close(session.edgeUid, session.selfUid);
            mainHandler.removeCallbacks(session.ticker);
            HashMap<String, String> status = new HashMap<>();
            status.put("kChannelState", "0");
            status.put("kChannelNATType", "P2P");
            status.put("kChannelReaderTotalBytes", String.valueOf(session.frames * FRAME_BYTES));
            status.put("kChannelSenderTotalBytes", "0");
            report(session, status, false);
        }
    }

    public int logoutPlayerSDK(long sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        hangup(session);
        synchronized (session) {
            session.loggedIn = false;
        }
        return 0;
    }

    public int destroyPlayerSDK(long sessionId) {
        Session session = sessions.remove(sessionId);
        if (session == null) {
            return -1;
        }
        hangup(session);
        stopRecordVideo(session);
        return 0;
    }

    public int setRenderView(long sessionId, Surface surface, int width, int height, int x, int y, String previewImagePath, int mode) {
        return 0;
    }

    public int removeRenderView(long sessionId) {
        return 0;
    }

    public int onSizePlayerSDK(long sessionId, int width, int height) {
        return 0;
    }

    public int onDrawPlayerSDK(long sessionId) {
        return 0;
    }

    public int setRenderingProperty(long sessionId, int type, int mode, String name, Bitmap bitmap, int flag, String extra) {
        return 0;
    }

    public int liveSetLayerTimeAndLayerLogoSwitch(long sessionId, int timeLayer, int logoLayer) {
        return 0;
    }

    public int enablePictureInPictureNew(long sessionId, int enable, RectF rect, int type, int flag, int bufferSize) {
        return 0;
    }

    public int voiceStreamRenderingCreate(long sessionId, Surface surface, int type, int a, int b, int c, int d, int e, int f) {
        return 0;
    }

    public int voiceStreamRenderingDidLoad(long sessionId, Surface surface, int width, int height, int x, int y) {
        return 0;
    }

    public int voiceStreamRenderingSize(long sessionId, int width, int height, int x, int y) {
        return 0;
    }

    public int voiceStreamRenderingDidUnload(long sessionId) {
        return 0;
    }

    // ---------------------------------------------------------------- audio

    public boolean getAudioMuteStatus(long sessionId) {
        Session session = sessions.get(sessionId);
        return session != null && session.muted;
    }

    public int setAudioMuteStatus(long sessionId, boolean mute) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        session.muted = mute;
        return 0;
    }

    public int getAudioVolume(long sessionId, int channel) {
        Session session = sessions.get(sessionId);
        return session == null ? 0 : session.volume;
    }

    public int setAudioVolume(long sessionId, int volume, int channel) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        session.volume = volume;
        return 0;
    }

    public int startCaptureAudio(long sessionId) {
        return sessions.containsKey(sessionId) ? 0 : -1;
    }

    public int stopCaptureAudio(long sessionId) {
        return sessions.containsKey(sessionId) ? 0 : -1;
    }

    public int SKYLiveStreamingPlayer_SetAec(long sessionId, int mode) {
        return 0;
    }

    public int SKYLiveStreamingPlayer_ReleaseAec(long sessionId, AudioAec aec) {
        return 0;
    }

    public int SKYLiveStreamingPlayer_SetAudioRecordSoundTouch(long sessionId, SoundTouchPara para) {
        return 0;
    }

    public int SKYLiveStreamingPlayer_RemoveAudioRecordSoundTouch(long sessionId) {
        return 0;
    }

    // ---------------------------------------------------------------- snapshot and record

    /**
     * Writes a JPEG of width x height (a plain grey picture) while the call is up; returns 1 when
     * written, -1 otherwise.
     */
    public int snapShot(long sessionId, String path, int width, int height, int quality, Bitmap logo, int fps, int videoCount) {
        Session session = sessions.get(sessionId);
        if (session == null || !isCalledUp(session) || width <= 0 || height <= 0) {
            return -1;
        }
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.DKGRAY);
        try (OutputStream out = new FileOutputStream(path)) {
            return picture.compress(Bitmap.CompressFormat.JPEG, quality, out) ? 1 : -1;
        } catch (IOException e) {
            return -1;
        } finally {
            picture.recycle();
        }
    }

    private static boolean isCalledUp(Session session) {
        synchronized (session) {
            return session.calledUp;
        }
    }

    public int startRecordVideo(long sessionId, String path, int type) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        synchronized (session) {
            if (!session.calledUp) {
                return -1;
            }
            session.recordPath = path;
            session.recordAt = SystemClock.uptimeMillis();
        }
        return 0;
    }

    public int stopRecordVideo(long sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        return stopRecordVideo(session);
    }

    private int stopRecordVideo(Session session) {
        synchronized (session) {
            if (session.recordPath == null) {
                return -1;
            }
            String path = session.recordPath;
            session.recordPath = null;
            return writeMp4(path, (int) (SystemClock.uptimeMillis() - session.recordAt), STREAM_WIDTH, STREAM_HEIGHT) ? 0 : -1;
        }
    }

    // ---------------------------------------------------------------- event playlists

    /**
     * Writes the playlist of an event group (one entry per event: its duration and id) to path and
     * returns path, or "" when it can't be written.
     */
    public String getM3U8File(List<VWPDeviceEventModel> events, int groupEventDuration, String baseUrl, String path) {
        StringBuilder playlist = new StringBuilder("#EXTM3U\n");
        int target = 0;
        for (VWPDeviceEventModel event : events) {
            target = Math.max(target, (event.getEventDuration() + 999) / 1000);
        }
        playlist.append("#EXT-X-TARGETDURATION:").append(target).append('\n');
        for (VWPDeviceEventModel event : events) {
            playlist.append(String.format(Locale.US, "#EXTINF:%.3f,\n", event.getEventDuration() / 1000.0));
            playlist.append(baseUrl).append(event.getEventId()).append('\n');
        }
        playlist.append("#EXT-X-ENDLIST\n");
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(playlist.toString().getBytes("UTF-8"));
            return path;
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Converts the playlist at url ("m3u8x://" + file) into an mp4 at mp4Path; returns 0 when
     * written, -1 otherwise. Progress goes to the observer on the caller's thread.
     */
    public int saveM3U8ToMP4(String url, String mp4Path, boolean flag, HashMap<String, String> headers, int type,
                             IMediaStroeSessionObserver observer) {
        int duration = url.startsWith(M3U8X) ? playlistDuration(url.substring(M3U8X.length())) : -1;
        if (duration < 0) {
            return -1;
        }
        observer.OnObserverOpenMediaStoreProcess(0);
        if (!writeMp4(mp4Path, duration, STREAM_WIDTH, STREAM_HEIGHT)) {
            return -1;
        }
        observer.OnObserverOpenMediaStoreProcess(100);
        return 0;
    }

    // ---------------------------------------------------------------- playback

    public long initVodPlayerSDK(String path, IPlayerOnActionModel observer) {
        return open(path, observer).id;
    }

    public int vodOpenPlayerSDK(long sessionId, HashMap<String, String> headers) {
        Session session = sessions.get(sessionId);
        if (session == null || session.path == null) {
            return -1;
        }
        int[] media;
        if (session.path.startsWith(M3U8X)) {
            int duration = playlistDuration(session.path.substring(M3U8X.length()));
            media = duration < 0 ? null : new int[]{duration, STREAM_WIDTH, STREAM_HEIGHT};
        } else {
            media = readMp4(session.path);
        }
        if (media == null) {
            return -1;
        }
        synchronized (session) {
            session.opened = true;
            session.duration = media[0];
            session.width = media[1];
            session.height = media[2];
            session.position = 0;
        }
        return 0;
    }

    public int vodPlayPlayerSDK(long sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null || !session.opened) {
            return -1;
        }
        synchronized (session) {
            if (!session.playing) {
                session.playing = true;
                session.playingSince = SystemClock.uptimeMillis();
                session.restartTicker();
            }
        }
        return 0;
    }

    public int vodPausePlayerSDK(long sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        synchronized (session) {
            session.position = session.currentPosition();
            session.playing = false;
            mainHandler.removeCallbacks(session.ticker);
        }
        return 0;
    }

    public int vodSeekPlayerSDK(long sessionId, int msec) {
        Session session = sessions.get(sessionId);
        if (session == null || !session.opened) {
            return -1;
        }
        synchronized (session) {
            session.position = Math.max(0, Math.min(msec, session.duration));
            session.playingSince = SystemClock.uptimeMillis();
        }
        return 0;
    }

    public int vodStopPlayerSDK(long sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        synchronized (session) {
            session.playing = false;
            session.position = 0;
            mainHandler.removeCallbacks(session.ticker);
        }
        return 0;
    }

    public int vodCancelPlayerSDK(long sessionId) {
        return vodStopPlayerSDK(sessionId);
    }

    public int vodDestroyPlayerSDK(long sessionId) {
        Session session = sessions.remove(sessionId);
        if (session == null) {
            return -1;
        }
        synchronized (session) {
            session.playing = false;
            mainHandler.removeCallbacks(session.ticker);
        }
        return 0;
    }

    public int vodGetDuration(long sessionId) {
        Session session = sessions.get(sessionId);
        return session == null ? 0 : session.duration;
    }

    public int vodGetVideoWidth(long sessionId) {
        Session session = sessions.get(sessionId);
        return session == null ? 0 : session.width;
    }

    public int vodGetVideoHeight(long sessionId) {
        Session session = sessions.get(sessionId);
        return session == null ? 0 : session.height;
    }

    public float[] vodGetRenderViewAngles(long sessionId) {
        Session session = sessions.get(sessionId);
        return session == null ? new float[]{0, 0} : session.angles.clone();
    }

    public int vodSetRenderViewAngles(long sessionId, float x, float y) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        session.angles = new float[]{x, y};
        return 0;
    }

    public int vodSetRenderViewScale(long sessionId, float scale) {
        return 0;
    }

    public int vodSetRenderView(long sessionId, Surface surface, int width, int height, int x, int y, String previewImagePath, int mode) {
        return 0;
    }

    public int vodRemoveRenderView(long sessionId) {
        return 0;
    }

    public int vodOnSizePlayerSDK(long sessionId, int width, int height) {
        return 0;
    }

    public int vodOnDrawPlayerSDK(long sessionId) {
        return 0;
    }

    public int vodSetRenderingProperty(long sessionId, int type, int mode, String name, String renderViewName, int flag, Rect rect) {
        return 0;
    }

    public int vodSetLayerTimeAndLayerLogoSwitch(long sessionId, int timeLayer, int logoLayer) {
        return 0;
    }

    // ---------------------------------------------------------------- PCM to WAV

    public long SKYLiveStreamingPlayer_OpenAudioFile_WavCreate(OpenAudioWavConf conf) {
        try {
            RandomAccessFile wav = new RandomAccessFile(conf.getAudioSinkerPath(), "rw");
            wav.setLength(0);
            int bits = conf.getAudioSampleFormat() == 3 ? 8 : 16;
            int blockAlign = conf.getAudioSampleChannel() * bits / 8;
            wav.writeBytes("RIFF");
            wav.writeInt(Integer.reverseBytes(36));
            wav.writeBytes("WAVEfmt ");
            wav.writeInt(Integer.reverseBytes(16));
            wav.writeShort(Short.reverseBytes((short) 1));
            wav.writeShort(Short.reverseBytes((short) conf.getAudioSampleChannel()));
            wav.writeInt(Integer.reverseBytes(conf.getAudioSampleRate()));
            wav.writeInt(Integer.reverseBytes(conf.getAudioSampleRate() * blockAlign));
            wav.writeShort(Short.reverseBytes((short) blockAlign));
            wav.writeShort(Short.reverseBytes((short) bits));
            wav.writeBytes("data");
            wav.writeInt(0);
            long handle = lastId.incrementAndGet();
            wavFiles.put(handle, wav);
            return handle;
        } catch (IOException e) {
            return 0;
        }
    }

    public int SKYLiveStreamingPlayer_OpenAudioFile_WavSink(long handle, byte[] pcm, int length) {
        RandomAccessFile wav = wavFiles.get(handle);
        if (wav == null) {
            return -1;
        }
        try {
            wav.write(pcm, 0, length);
            return length;
        } catch (IOException e) {
            return -1;
        }
    }

    public int SKYLiveStreamingPlayer_OpenAudioFile_WavDestory(long handle) {
        RandomAccessFile wav = wavFiles.remove(handle);
        if (wav == null) {
            return -1;
        }
        try {
            int dataLength = (int) wav.length() - 44;
            wav.seek(4);
            wav.writeInt(Integer.reverseBytes(36 + dataLength));
            wav.seek(40);
            wav.writeInt(Integer.reverseBytes(dataLength));
            wav.close();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- files

    /**
     * Total of the #EXTINF durations of a playlist, in ms; -1 when it is not a playlist.
     */
    private static int playlistDuration(String file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            if (!"#EXTM3U".equals(reader.readLine())) {
                return -1;
            }
            double seconds = 0;
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8, line.indexOf(',')));
                }
            }
            return (int) Math.round(seconds * 1000);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /**
     * An mp4 with no media: ftyp, then moov holding mvhd (duration in ms) and one trak whose tkhd
     * holds the duration and the picture size.
     */
    private static boolean writeMp4(String path, int durationMs, int width, int height) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp41");
            out.writeInt(8 + 108 + 100);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(1000);
            out.writeInt(durationMs);
            out.writeInt(0x00010000);
            out.writeShort(0x0100);
            out.write(new byte[10]);
            writeMatrix(out);
            out.write(new byte[24]);
            out.writeInt(2);
            out.writeInt(100);
            out.writeBytes("trak");
            out.writeInt(92);
            out.writeBytes("tkhd");
            out.writeInt(3);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(1);
            out.writeInt(0);
            out.writeInt(durationMs);
            out.write(new byte[16]);
            writeMatrix(out);
            out.writeInt(width << 16);
            out.writeInt(height << 16);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void writeMatrix(DataOutputStream out) throws IOException {
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int value : matrix) {
            out.writeInt(value);
        }
    }

    /**
     * {duration ms, width, height} from the moov box of an mp4 file, or null.
     */
    private static int[] readMp4(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            int[] media = new int[3];
            boolean found = readBoxes(file, 0, file.length(), media);
            return found ? media : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean readBoxes(RandomAccessFile file, long start, long end, int[] media) throws IOException {
        boolean found = false;
        long at = start;
        while (at + 8 <= end) {
            file.seek(at);
            long size = file.readInt() & 0xffffffffL;
            String type = readType(file);
            long header = 8;
            if (size == 1) {
                size = file.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - at;
            }
            if (size < header) {
                return found;
            }
            if (type.equals("moov") || type.equals("trak")) {
                found |= readBoxes(file, at + header, at + size, media);
            } else if (type.equals("mvhd")) {
                int version = file.read();
                file.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = file.readInt() & 0xffffffffL;
                long duration = version == 1 ? file.readLong() : file.readInt() & 0xffffffffL;
                media[0] = timescale == 0 ? 0 : (int) (duration * 1000 / timescale);
                found = true;
            } else if (type.equals("tkhd") && media[1] == 0) {
                file.seek(at + size - 8);
                media[1] = file.readInt() >>> 16;
                media[2] = file.readInt() >>> 16;
            }
            at += size;
        }
        return found;
    }

    private static String readType(RandomAccessFile file) throws IOException {
        byte[] type = new byte[4];
        file.readFully(type);
        return new String(type, "US-ASCII");
    }
}
