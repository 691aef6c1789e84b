/*
 * Plays numbered MP4 files from /mnt/sdcard/DCIM, starting with 3.mp4 and stepping one number
 * lower each time a clip ends. A touch toggles pause and resume at the remembered position, and a
 * two-finger spread or pinch grows or shrinks the video view. The static pos counter is shared by
 * all instances and is not reset in onCreate, so a second launch carries on from the number the
 * first one reached.
 */
package com.cynevan.toucan.videoplayer;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cynevan.toucan.R;

import java.io.File;

public class VideoPlayer extends Activity {
    VideoView videoView;
    MediaController mController;
    /**
     * Counts down, and the file played next is named after the value reached once the counter is
     * lowered, so 3 leads to 2.mp4 and then 1.mp4.
     */
    static int pos = 3;
    private int mCurrPostion = 0;
    private double mCurrDistance = 0;
    private double mlastDistance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_main);
        // The layout's video view must be a VideoView whose parent is a LinearLayout, because its
        // layout params are cast to LinearLayout.LayoutParams when zooming.
        videoView = (VideoView) findViewById(R.id.video);

        // If this file is missing nothing plays and no completion event fires, so no
        // lower-numbered file is ever tried.
        File videoFile = new File("/mnt/sdcard/DCIM/3.mp4");
        if (videoFile.exists()) {
            videoView.setVideoPath(videoFile.getAbsolutePath());
            videoView.requestFocus();
            videoView.start();
        }
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //判断是否在播放中
                        if (videoView.isPlaying()) {
                            //记录当前位置
                            mCurrPostion = videoView.getCurrentPosition();
                            videoView.pause();
                        } else {
                            // A touch before any pause seeks to 0, because mCurrPostion starts at
                            // 0.
                            videoView.seekTo(mCurrPostion);
                            videoView.start();
                        }
                        break;
                    // Clearing both distances makes the next two-finger gesture start from a fresh
                    // baseline instead of jumping by the gap left from the last one.
                    case MotionEvent.ACTION_UP:
                        //将用户的手指状态置为初始状态
                        mlastDistance = 0;
                        mCurrDistance = 0;
                        break;

                }

                //两指缩放
                if (event.getPointerCount() >= 2) {
                    //获取当前两个手指之间的距离
                    float x = event.getX(0) - event.getX(1);
                    float y = event.getY(0) - event.getY(1);
                    mCurrDistance = Math.sqrt(x * x + y * y);
                    //如果这是用户的第一次操作
                    if (mlastDistance == 0) {
                        // The first two-finger event only records the starting distance between
                        // the fingers.
                        mlastDistance = mCurrDistance;
                    } else {
                        //要有一定的偏移量
                        if (Math.abs(mCurrDistance - mlastDistance) > 5) {
                            //根据布局参数控制大小 LayoutParams
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
                            layoutParams.width = videoView.getWidth() + (int) (mCurrDistance - mlastDistance);
                            layoutParams.height = videoView.getHeight() + (int) (mCurrDistance - mlastDistance);
                            videoView.setLayoutParams(layoutParams);

                            mlastDistance = mCurrDistance;
                        }
                    }
                }
                // Returning true consumes every touch, so other listeners on this view never get
                // these events.
                return true;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The counter drops before the name is built, and it drops only on completion, so
                // playback stops at the first missing number.
                pos--;
                File videoFile = new File("/mnt/sdcard/DCIM/" + pos + ".mp4");
                if (videoFile.exists()) {
                    try {
                        videoView.setVideoPath(videoFile.getAbsolutePath());
                        videoView.requestFocus();
                        videoView.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
