package com.cynevan.toucan.videoplayer.event;

import android.app.Dialog;
import android.content.Context;

import com.cynevan.toucan.R;

/**
 * Dialog of the event players while a clip downloads.
 */
public class DownloadingDialog extends Dialog {

    public DownloadingDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }
}
