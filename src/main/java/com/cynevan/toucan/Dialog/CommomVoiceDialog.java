/*
 * Shows a bottom-anchored dialog that either plays back an existing voice file or records a new
 * one, and passes close, save and delete events to caller-supplied listeners. initView picks the
 * starting mode: a dimmed not-downloaded state when downloadStatus is true, the recording panel
 * when recordFlag is true, and otherwise a prepared MediaPlayer. Recording captures 8000 Hz mono
 * 16-bit PCM through AudioRecord. A background thread writes the raw samples to sourceAudioName
 * and feeds a WaveCanvas, while main-thread handlers drive the timer text, the circular bar and a
 * stop at about 10.5 s. The isRecord flag and the audioRecord field are shared by those handlers
 * and the writer thread, and startRecordAndFile builds a new recorder only after close() has
 * nulled the field.
 */
package com.cynevan.toucan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.AudioUtils;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.ScreenUtils;
import com.cynevan.toucan.Util.Utils;
import com.cynevan.toucan.View.CirclePgBar;
import com.cynevan.toucan.View.WaveCanvas;
import com.cynevan.toucan.View.WaveSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One layout serves both modes; they are switched by toggling visibility of ll_seekbar/ll_play
 * against record_layout/record_info_layout.
 */
public class CommomVoiceDialog extends Dialog implements View.OnClickListener {

    private ImageView close;
    private OnCloseListener listener;
    private Context mContext;
    private ImageView play_pause, iv_delete, iv_save;
    private LinearLayout ll_seekbar, record_layout;
    private TextView play_time;
    private SeekBar seekbar;
    private String titleName;
    private TextView tv_custom_voice,tv_time;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private TextView title;
    /**
     * Recording limit in ms for the delayed stopWhileTime; it equals maxCount ticks of freshTime
     * (525 × 20 = 10500).
     */
    private final int recodeMaxTime = 10500;
    private File file;
    /**
     * Playback length in ms from getDuration(), or 0 when preparation failed; drives the seek bar
     * range and the remaining-time label.
     */
    private int voiceDuration = 0;
    private MediaPlayer mMediaPlayer = null;
    /**
     * True while the user is dragging the seek bar.
     */
    private boolean isChanging = false;
    /**
     * Whether play_pause currently acts as pause; reset to false on completion, so the next tap
     * starts the player again.
     */
    private boolean ifplay = false;
    /**
     * Set only by the constructor that takes it; when true and not waiting for a download,
     * initView opens straight into the recording panel instead of loading file.
     */
    private boolean recordFlag = false;
    private RelativeLayout ll_play;
    private RelativeLayout top_layout;
    /**
     * When true, iv_delete is shown whenever playback is idle, which lets the user discard and
     * record again.
     */
    private boolean isCustomeVoice = false;//区分设置语音还是个性化语音
    private boolean isSelected = false;
    private ImageView iv_background;
    /**
     * When true, initView creates neither player nor recorder; showActionLayout later lifts the
     * overlay and prepares playback.
     */
    private boolean downloadStatus = false;//个性化语音下载状态 false代表已经下载完成
    /**
     * Delay in ms between playRun refreshes, about 20 updates per second.
     */
    private int playFreshTime = 50;

    public CommomVoiceDialog(Context context) {
        super(context);
        mContext = context;
    }

    WaveSurfaceView wavesfv;
    LinearLayout ll_wavesfv;
    WaveCanvas waveCanvas;
    AudioManager mAudioManager;

    /**
     * Always marks the voice as custom and is the only constructor that sets recordFlag;
     * downloadStatus stays false, so initView goes directly to recording or playback.
     */
    public CommomVoiceDialog(boolean isSelected, Context context, int themeResId, File file, String title, boolean recordFlag, String sourceFileName, String saveFileName, OnCloseListener listener, OnCustomVoiceListener voiceListener) {
        super(context, themeResId);
        this.isCustomeVoice = true;
        mContext = context;
        this.isSelected = isSelected;
        this.file = file;
        this.titleName = title;
        this.sourceAudioName = sourceFileName;
        this.saveAudioName = saveFileName;
        this.listener = listener;
        this.recordFlag = recordFlag;
        this.voiceListener = voiceListener;
    }

    CirclePgBar pb_bar;
    FrameLayout record_pause;
    FrameLayout record_info_layout;
    /**
     * Leaves recordFlag false, so unless downloadStatus is true the dialog opens in playback mode
     * on file; recording is reached through iv_delete.
     */
    public CommomVoiceDialog(boolean isCustomeVoice, boolean isSelected, Context context, int themeResId, File file, String title, String sourceFileName, String saveFileName, boolean downloadStatus, OnCloseListener listener, OnCustomVoiceListener voiceListener) {
        super(context, themeResId);
        mContext = context;
        this.isSelected = isSelected;
        this.isCustomeVoice = isCustomeVoice;
        this.file = file;
        this.titleName = title;
        this.sourceAudioName = sourceFileName;//原始录音
        this.saveAudioName = saveFileName;//保存录音
        this.listener = listener;
        this.voiceListener = voiceListener;
        this.downloadStatus = downloadStatus;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CommomVoiceDialog setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Anchors the dialog to the bottom edge; initView then stretches the root panel to the
        // screen width.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.ly_dialog_voice);
        // Both callbacks are empty, so the outcome is ignored here; dismiss() pairs this with
        // closeRecordAudio.
        AudioUtils.INSTANCE.choiceRecordAudio(mContext, new AudioUtils.OnCallback() {
            @Override
            public void finished() {

            }

            @Override
            public void error() {
            }
        });
        // Outside taps do not dismiss, so the dialog is normally ended through the buttons that
        // run stopRing() and close() first.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void dismiss() {
        // Every dismissal, including the button paths in onClick, also runs closeRecordAudio here.
        super.dismiss();
        AudioUtils.INSTANCE.closeRecordAudio(getContext());
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, and
     * playRun runs there.
     */
    Handler playHandler = new Handler();


    LinearLayout ll_voice;

    private void initView() {
        RelativeLayout vl_voice = findViewById(R.id.rll_voice);

        ll_voice = findViewById(R.id.ll_voice);
        // The params object is changed in place before the first layout pass, so the root panel
        // gets the full screen width.
        FrameLayout.LayoutParams pp = (FrameLayout.LayoutParams) vl_voice.getLayoutParams();
        pp.width = ScreenUtils.getScreenWidth(mContext);

        ll_seekbar = findViewById(R.id.ll_seekbar);
        ll_play = findViewById(R.id.ll_play);
        seekbar = findViewById(R.id.seekbar);
        seekbar.setOnSeekBarChangeListener(new MySeekbar());
        play_time = findViewById(R.id.play_time);
        voice_time = findViewById(R.id.voice_time);
        title = findViewById(R.id.title);
        title.setText(titleName);
        play_pause = findViewById(R.id.play_pause);
        iv_delete = findViewById(R.id.iv_delete);
        iv_save = findViewById(R.id.iv_save);
        iv_background = findViewById(R.id.iv_background);
        top_layout = findViewById(R.id.top_layout);
        if (!isCustomeVoice) {
            iv_delete.setVisibility(View.INVISIBLE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
        }
        record_layout = findViewById(R.id.record_layout);
        record_pause = findViewById(R.id.record_pause);
        ll_wavesfv = findViewById(R.id.wavesfv);
        pb_bar = findViewById(R.id.pb_bar);
        close = findViewById(R.id.iv_close);
        play_pause.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_save.setOnClickListener(this);
        close.setOnClickListener(this);
        record_pause.setOnClickListener(this);
        record_info_layout = findViewById(R.id.record_info_layout);
        tv_custom_voice = findViewById(R.id.tv_custom_voice);
        tv_time = findViewById(R.id.tv_time);
        // Range 525 matches maxCount, the number of 20 ms ticks recordTime counts, and each tick
        // calls setProgress().
        pb_bar.setProgressInfo(525, 525);
        if (downloadStatus) {//未下载显示
            top_layout.setVisibility(View.VISIBLE);
            ll_voice.setAlpha(0.3f);
            // setOnClickListener, even with null, makes the overlay clickable, so it swallows
            // touches meant for the dimmed controls beneath it.
            top_layout.setOnClickListener(null);
        } else {
            if (recordFlag) {
                recordStartUI();
            } else {
                //初始化MediaPlay
                initMediaPlayer(file.getAbsolutePath());
            }
        }
    }


    /**
     * Builds a new player and prepares it synchronously, so the duration is known before any tap
     * on play_pause; on failure mMediaPlayer stays null and play_pause does nothing.
     */
    public void initMediaPlayer(String fileName) {
        mMediaPlayer = new MediaPlayer();
        // Returns the UI to idle: playRun is removed first so it cannot overwrite the zeroed seek
        // bar and labels, and save and delete, hidden during playback, return.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playHandler.removeCallbacks(playRun);
                play_pause.setImageResource(R.mipmap.autogreeting_play);
                seekbar.setProgress(0);
                play_time.setText("0:00");
                // Example: voiceDuration 7800 ms gives 7 s to s2ms, so the label again shows the
                // full length.
                voice_time.setText("-" + Utils.s2ms(voiceDuration / 1000));
                iv_save.setVisibility(View.VISIBLE);
                if (!isCustomeVoice) {
                    iv_delete.setVisibility(View.INVISIBLE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
                ifplay = false;
            }
        });
        try {
            mMediaPlayer.setDataSource(fileName);
            Log.e("devuser filename", fileName);
            mMediaPlayer.prepare();
            // The seek bar max is the duration in ms, so its progress maps directly to seekTo().
            // If prepare fails, the exception is printed, the player is released and voiceDuration
            // is reset.
            voiceDuration = mMediaPlayer.getDuration();
            voice_time.setText("-" + Utils.s2ms(voiceDuration / 1000));
            seekbar.setMax(voiceDuration);
        } catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
            voiceDuration = 0;
            voice_time.setText("-" + Utils.s2ms(0));
        }
    }

    private TextView voice_time;

    /**
     * Reposts itself every playFreshTime ms; removed in the completion listener and in stopRing().
     */
    Runnable playRun = new Runnable() {
        @Override
        public void run() {
            int currentSeek = mMediaPlayer.getCurrentPosition();
            seekbar.setProgress(currentSeek);
            String current_time = Utils.s2ms(currentSeek / 1000);
            play_time.setText(current_time);
            // Example: duration 7800 and position 2300 leave 5500 ms, shown as 5 s after integer
            // division.
            voice_time.setText("-" + Utils.s2ms((voiceDuration - currentSeek) / 1000));

            playHandler.postDelayed(this, playFreshTime);
        }
    };

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so a double tap cannot
        // toggle playback or recording twice.
        if (ClickUtil.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.play_pause:
                if (mMediaPlayer != null) {
                    // The first playRun fires 50 ms after start(); save and delete stay hidden
                    // until pause or completion.
                    if (!ifplay) {
                        play_pause.setImageResource(R.mipmap.autogreeting_stop);
                        playHandler.postDelayed(playRun, playFreshTime);
                        iv_save.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        mMediaPlayer.start();
                        ifplay = true;
                    } else {
                        if (ifplay) {
                            if (isCustomeVoice) {
                                iv_delete.setVisibility(View.VISIBLE);
                            } else {
                                iv_delete.setVisibility(View.GONE);
                            }
                            iv_save.setVisibility(View.VISIBLE);
                            play_pause.setImageResource(R.mipmap.autogreeting_play);
                            mMediaPlayer.pause();
                            ifplay = false;
                        }
                    }
                }
                break;
            // Reports cancel with confirm false, then releases player and recorder before
            // dismissing.
            case R.id.iv_close:
                //取消
                if (listener != null) {
                    listener.onClick(this, false);
                }
                //释放资源
                stopRing();
                close();
                dismiss();
                break;
            // Save only notifies voiceListener; this class writes no file on this path.
            case R.id.iv_save:
                //保存
                if (voiceListener != null) {
                    voiceListener.onUpdateLoad();
                }
                stopRing();
                close();
                dismiss();
                break;
            // Releases the player and switches back to the recording panel so the user can record
            // again, then reports the deletion.
            case R.id.iv_delete:
                stopRing();
                recordStartUI();
                if (voiceListener != null) {
                    voiceListener.onDelete();
                }
                break;
            // One button toggles: while isRecord is true it ends the recording, otherwise it
            // starts one.
            case R.id.record_pause:
                if (isRecord) {
                    stopRecordAndFile();
                } else {
                    clickRecord();
                }
                break;
        }
    }

    /**
     * Adds a fresh translucent WaveSurfaceView each time; setZOrderOnTop places the surface above
     * the window so its transparent areas show the panel, and recordEndUI removes it with
     * removeAllViews.
     */
    private void recordStartUI() {
        ll_seekbar.setVisibility(View.GONE);
        record_info_layout.setVisibility(View.VISIBLE);
        tv_custom_voice.setVisibility(View.VISIBLE);//默认显示
        iv_background.setImageResource(R.mipmap.autogreeting_recording);
        pb_bar.initProgress();
        tv_time.setVisibility(View.INVISIBLE);//默认不显示
        ll_play.setVisibility(View.GONE);
        record_layout.setVisibility(View.VISIBLE);
        wavesfv = new WaveSurfaceView(getContext());
        wavesfv.setLine_off(42);
        wavesfv.setZOrderOnTop(true);
        wavesfv.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        ll_wavesfv.addView(wavesfv);
    }

    /**
     * wavesfv.getHeight() is 0 until the view has been laid out; the baseline is its vertical
     * middle, e.g. 200 px gives 100.
     */
    private void clickRecord() {
        iv_background.setImageResource(R.mipmap.autogreeting_record_stop);
        // Two independent stops enforce the limit, this delayed stopWhileTime and the tick count
        // in recordTime; stopRecordAndFile removes both.
        handler.postDelayed(stopWhileTime, recodeMaxTime);
        waveCanvas = new WaveCanvas();
        int baseLine = (wavesfv.getHeight() / 2);
        waveCanvas.baseLine = baseLine;
        waveCanvas.init(wavesfv, getContext().getColor(R.color.main_orange));
        // waveCanvas must exist before the writer thread starts, because that thread calls
        // addDrawData after every read.
        startRecordAndFile();
        recordTimeHandler.postDelayed(recordTime, 20);
    }

    /**
     * Stops the tick, swaps back to playback controls and drops the waveform surface.
     */
    private void recordEndUI() {
        recordTimeHandler.removeCallbacks(recordTime);
        ll_seekbar.setVisibility(View.VISIBLE);
        record_info_layout.setVisibility(View.INVISIBLE);
        ll_play.setVisibility(View.VISIBLE);
        iv_background.setImageResource(R.mipmap.autogreeting_record_stop);
        record_layout.setVisibility(View.INVISIBLE);
        ll_wavesfv.removeAllViews();
    }

    Handler handler = new Handler();


    Runnable stopWhileTime = new Runnable() {
        @Override
        public void run() {
            stopRecordAndFile();
        }
    };


    /**
     * Ticks of freshTime elapsed in the current recording; reset to 0 by stopRecordAndFile and
     * stopRing().
     */
    int countTime = 0;
    final int freshTime = 20;
    /**
     * 525 ticks × 20 ms = 10500 ms, the same limit as recodeMaxTime.
     */
    final int maxCount = 500 + 25;

    Runnable recordTime = new Runnable() {
        @Override
        public void run() {
            // The check comes before the increment, so the count reaches 526 (10520 ms shown) and
            // the run after that stops; stopWhileTime at 10500 ms may end the recording first.
            if (countTime <= maxCount) {
                countTime++;
                // Elapsed time is ticks × freshTime, e.g. 150 ticks give 3000 ms.
                tv_time.setText(Utils.s2hmsS(countTime * freshTime));
                pb_bar.setProgress();
                recordTimeHandler.postDelayed(this, freshTime);
            } else {
                stopRecordAndFile();
            }
        }
    };

    /**
     * Bound to the main looper, so the tick can update views whatever thread builds the dialog.
     */
    Handler recordTimeHandler = new Handler(Looper.getMainLooper());


    /**
     * Releases playback, cancels the timer task and ends any live recording; each part is guarded,
     * so the call is harmless in whichever mode the dialog is in.
     */
    public void stopRing() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            playHandler.removeCallbacks(playRun);
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        // deleteOnExit only schedules the partial file for removal when the process's VM exits;
        // close() clears isRecord and releases the recorder so the writer loop ends.
        if (isRecord) {
            isRecord = false;
            recordTimeHandler.removeCallbacks(recordTime);
            File e = new File(sourceAudioName);
            e.deleteOnExit();
            close();
            handler.removeCallbacks(stopWhileTime);
            countTime = 0;
        }
    }

    MediaRecorder myAudioRecorder = new MediaRecorder();

    /**
     * Reuses audioRecord when present, otherwise builds it; isRecord is set before the thread
     * starts so the writer loop does not exit at once.
     */
    public void startRecordAndFile() {
        if (audioRecord == null) {
            creatAudioRecord();
        }
        audioRecord.startRecording();
        tv_time.setVisibility(View.VISIBLE);
        tv_custom_voice.setVisibility(View.INVISIBLE);
        isRecord = true;
        new Thread(new AudioRecordThread()).start();
    }

    /**
     * isRecord is cleared and the recorder released first so the writer thread leaves its loop and
     * closes the file; then both timers are removed, the count reset and the listener told before
     * the panel switches back.
     */
    public void stopRecordAndFile() {
        isRecord = false;
        close();
        recordTimeHandler.removeCallbacks(recordTime);
        handler.removeCallbacks(stopWhileTime);
        countTime = 0;
        if (voiceListener != null) {
            voiceListener.onStopRecord();
        }
        recordEndUI();
    }

    /**
     * Clears isRecord before stopping, so the loop condition fails; nulling the field also makes
     * the thread's local null check break out.
     */
    private void close() {
        if (audioRecord != null) {
            isRecord = false;//停止文件写入
            audioRecord.stop();
            audioRecord.release();//释放资源
            audioRecord = null;

        }
    }

    /**
     * Creates the recorder with exactly the minimum buffer size, in bytes, that getMinBufferSize
     * reports for 8000 Hz mono 16-bit PCM.
     */
    private void creatAudioRecord() {
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        audioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
    }

    private OnCustomVoiceListener voiceListener;

    /**
     * Lets the caller react to save (onUpdateLoad), delete (onDelete) and the end of a recording
     * (onStopRecord).
     */
    public interface OnCustomVoiceListener {
        void onUpdateLoad();

        void onDelete();

        void onStartRecord();

        void onStopRecord();
    }

    /**
     * Runs on AudioRecordThread: recreates sourceAudioName, then reads PCM chunks, converts them
     * to little-endian bytes and appends them, so the file is headerless raw 16-bit mono PCM at
     * 8000 Hz.
     */
    private void writeDateTOFile() {
        // Length is the byte count used as a count of shorts, so each read asks for up to
        // bufferSizeInBytes samples.
        short[] audiodata = new short[bufferSizeInBytes];

        FileOutputStream fos = null;
        try {
            File file = new File(sourceAudioName);
            if (file.exists()) {
                file.delete();
            }

            fos = new FileOutputStream(file);// 建立一个可存取字节的文件
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loop ends when isRecord turns false (close() or stopRing()) or the recorder is
        // released. The file is closed after the last chunk is written.
        while (isRecord == true) {
            ArrayList<byte[]> shortsList = new ArrayList<>();
            // Copied to a local because close() may null the field on the main thread between the
            // check and the read.
            AudioRecord record = audioRecord;
            if (record == null) {
                break;
            }
            int readsize = record.read(audiodata, 0, bufferSizeInBytes);
            // A copy goes to waveCanvas because audiodata is overwritten by the next read.
            waveCanvas.addDrawData((short[]) audiodata.clone());
            // readsize counts shorts; each becomes two bytes, e.g. 160 samples give a 320-byte
            // chunk.
            if (AudioRecord.ERROR_INVALID_OPERATION != readsize) {
                byte[] tempBytes = new byte[readsize * 2];
                for (int i = 0; i < readsize; i++) {
                    byte[] bytes = getBytes(audiodata[i]);
                    tempBytes[i * 2] = bytes[0];
                    tempBytes[i * 2 + 1] = bytes[1];
                }
                shortsList.add(tempBytes);
            }
            try {
                byte[] temp;
                while (shortsList.size() > 0) {
                    synchronized (shortsList) {
                        if (shortsList.size() > 0) {
                            temp = shortsList.get(0);
                            shortsList.remove(0);
                        } else {
                            temp = null;
                        }
                    }
                    if (temp != null) {
                        try {
                            fos.write(temp);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (fos != null) {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits a sample low byte first (little-endian). Example: 0x1234 gives {0x34, 0x12}; -2
     * (0xFFFE) gives {0xFE, 0xFF}, because the arithmetic shift keeps the sign bits.
     */
    public byte[] getBytes(short s) {
        //写 byte[] 数组的子方法

        byte[] buf = new byte[2];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) (s & 0x00ff);
            s >>= 8;
        }
        return buf;
    }

    // 拖动进度条时跳转播放位置
    class MySeekbar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // seekBar开始移动时的操作
            isChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only when the finger lifts, not during the drag; the null check covers a
            // failed prepare or a released player.
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(seekbar.getProgress());
            }
            isChanging = false;
        }

    }

    /**
     * In this class it is called only by the close button, with confirm false.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * Leaves the not-downloaded state set by initView: removes the overlay, restores full opacity
     * and prepares the player; it relies on initView having found top_layout and ll_voice.
     */
    public void showActionLayout() {
        top_layout.setVisibility(View.GONE);
        ll_voice.setAlpha(1f);
        //初始化MediaPlay
        initMediaPlayer(file.getAbsolutePath());
    }

    private String sourceAudioName;
    private String saveAudioName;
    /**
     * Each recording starts a new thread running this, which lasts until isRecord turns false or
     * the recorder is released.
     */
    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            writeDateTOFile();//往文件中写入裸数据
        }
    }

    /**
     * Shared by getMinBufferSize and the AudioRecord; the raw file has no header, so anything
     * reading it must assume 8000 Hz.
     */
    private static final int AUDIO_SAMPLE_RATE = 8000;
    /**
     * Audio source tuned for voice calls.
     */
    public static final int AUDIO_INPUT = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    private AudioRecord audioRecord;
    private int bufferSizeInBytes = 0;//采集数据需要的缓冲区大小
    /**
     * Set and cleared on the main thread and read by the writer thread's loop, which runs while it
     * is true.
     */
    public boolean isRecord = false;// 设置正在录制的状态
}
