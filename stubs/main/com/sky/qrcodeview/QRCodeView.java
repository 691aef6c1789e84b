/*
 * Stand-in for the vendor's camera QR code scanner view com.sky.qrcodeview.QRCodeView (only its R
 * is in the sources), written from its callers (lob/light/QR_Scanner, Device/add/QR_Scanner_Lvd).
 * There is no camera: the view shows nothing, and a code is "seen" when showQRCode(text) is
 * called (by a test), which hands it to the listener as a zxing Result while the preview runs.
 */
package com.sky.qrcodeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.nio.charset.StandardCharsets;

public class QRCodeView extends View {

    public interface OnQRCodeRecognitionListener {
        void onQRCodeRecognition(Result result);
    }

    private OnQRCodeRecognitionListener listener;
    private boolean previewing;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeListener(OnQRCodeRecognitionListener listener) {
        this.listener = listener;
    }

    public void setTorchEnabled(boolean enabled) {
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void startAgain() {
        previewing = true;
    }

    /**
     * The camera sees a QR code holding text.
     */
    public void showQRCode(String text) {
        if (previewing && listener != null) {
            listener.onQRCodeRecognition(new Result(text, text.getBytes(StandardCharsets.UTF_8), null, BarcodeFormat.QR_CODE));
        }
    }
}
