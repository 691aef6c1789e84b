/*
 * A progress dialog that can close itself after a timeout. Call setTimeOut before the dialog is
 * first shown, because onCreate reads mTimeOut to decide whether to schedule a java.util.Timer.
 * When the timer fires, it posts to mHandler, which calls the listener and dismisses the dialog.
 * onStop cancels any timer still pending.
 */
package com.cynevan.toucan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.cynevan.toucan.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingDialog extends Dialog{

    private long mTimeOut = 0;
    private OnTimeOutListener mTimeOutListener = null;
    private Timer mTimer = null;
    private String mMessage;
    private TextView tvTips;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * listener and dismiss run there, not on the Timer thread. If no listener was ever set, the
     * message does nothing and the dialog stays open.
     */
    private Handler mHandler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if(mTimeOutListener != null) {

                mTimeOutListener.onTimeOut(LoadingDialog.this, mMessage);
                LoadingDialog.this.dismiss();
            }

        }
    };

    public interface OnTimeOutListener {
        abstract void onTimeOut(Dialog dialog, String message);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setTransparent() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * A null listener keeps whichever listener was set before. Example: setTimeOut(5000, l, "x")
     * then show() calls l.onTimeOut(this, "x") and dismisses after five seconds.
     */
    public void setTimeOut(long t, OnTimeOutListener timeOutListener, String message) {

        mTimeOut = t;
        mMessage = message;
        if(timeOutListener != null) {

            mTimeOutListener = timeOutListener;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        tvTips = (TextView)findViewById(R.id.tv_dialog_tip);
        tvTips.setText(getContext().getString(R.string.waiting_));

        // A timeout of zero or less schedules nothing.
        if (mTimeOut > 0) {

            mTimer = new Timer();
            TimerTask task = new TimerTask() //if doesnt receive the response before timeout, shows timeout message
            {
                @Override
                public void run()
                {
                    Message message = mHandler.obtainMessage();
                    mHandler.sendMessage(message);
                }
            };

            mTimer.schedule(task, mTimeOut);
        }

    }

    @Override
    protected void onStop() {

        super.onStop();

        // Cancelling here stops a pending task from firing the listener after the dialog has
        // already closed.
        if (mTimer != null) {

            mTimer.cancel();
            mTimer = null;
        }
    }

}
