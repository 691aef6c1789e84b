/*
 * Shows one custom toast at a time, inflated from toast_view with its text in tv_toast_content.
 * All four show methods share one static Toast and Handler. Each cancels any visible toast and its
 * pending cancel task, builds a new toast, then posts cancelToast to dismiss it after 2 or 3
 * seconds, so the timer rather than the toast's own duration ends it.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cynevan.toucan.R;


 public class ToastUtil {

    private static Toast toast = null;
    /**
     * Created when the class loads, so it binds to that thread's Looper; the class must first be
     * touched on a thread with a looper, normally the main thread.
     */
    private static Handler mHandler = new Handler();
    /**
     * Setting toast to null lets the next show call skip a second cancel.
     */
    private static Runnable cancelToast = new Runnable() {
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    };


    public static void toucanToast(Context context, CharSequence toastText){

        if(context == null)
            return;
        if (toast != null){
            // Removing the earlier timer first stops it from cancelling the new toast early.
            mHandler.removeCallbacks(cancelToast);
            toast.cancel();
            toast = null;
        }

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.toast_view, null);
        TextView tvContent = view.findViewById(R.id.tv_toast_content);
        tvContent.setText(toastText);

        if (toast == null) {
            toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        }
        // The toast disappears after 3 seconds through this posted cancel.
        mHandler.postDelayed(cancelToast, 3000);
        toast.show();
    }

/**
 * Same flow for a string resource, but the toast sits near the bottom, 150 px up, rather than
 * centred vertically.
 */
public static void toucanToast(Context context,int resourceId){
    if(context == null)
        return;
    if (toast != null){
        mHandler.removeCallbacks(cancelToast);
        toast.cancel();
        toast = null;
    }

    LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

    final View view = mInflater.inflate(R.layout.toast_view, null);
    TextView tvContent = view.findViewById(R.id.tv_toast_content);
    tvContent.setText(resourceId);

    if (toast == null) {
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 150);
    }
    mHandler.postDelayed(cancelToast, 3000);
    toast.show();
}



    /**
     * Short variant with bottom placement and a 2-second cancel.
     */
    public static void show(Context context, CharSequence toastText) {
        if(context == null)
            return;
        if (toast != null) {
            mHandler.removeCallbacks(cancelToast);
            toast.cancel();
            toast = null;
        }
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.toast_view, null);
        TextView tvContent = view.findViewById(R.id.tv_toast_content);
        tvContent.setText(toastText);

        if (toast == null) {
            toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
        }
        mHandler.postDelayed(cancelToast, 2000);
        toast.show();
    }

    /**
     * Reads toastText as an integer code. Only -20302 maps to a message, the BookMarkLimit string;
     * any other code shows an empty toast, and non-numeric text throws NumberFormatException.
     */
    public static void showServiceMsg(Context context, CharSequence toastText) {
        if(context == null)
            return;
        if (toast != null) {
            mHandler.removeCallbacks(cancelToast);
            toast.cancel();
            toast = null;
        }
        String toastStr="";
        int msg=Integer.parseInt(toastText.toString());
        switch (msg){
            case -20302:
                toastStr=context.getString(R.string.BookMarkLimit);
                break;
            default:

                break;
        }
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.toast_view, null);
        TextView tvContent = view.findViewById(R.id.tv_toast_content);
        tvContent.setText(toastStr);

        if (toast == null) {
            toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
        }
        mHandler.postDelayed(cancelToast, 2000);
        toast.show();
    }

    /**
     * Cancels the visible toast but leaves the field and the pending timer in place; the next show
     * call clears both.
     */
    public static void hideToast() {
        if (toast != null) {
            toast.cancel();
        }
    }


}
