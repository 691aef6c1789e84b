package com.raltania.smartconfigapp;

import android.util.Log;

import com.raltania.smartconfigapp.BLESmartConfig.SLBleConfigCallback;

class BLEMainActivity$2 implements SLBleConfigCallback {
   final BLEMainActivity activity;

   BLEMainActivity$2(BLEMainActivity activity) {
      this.activity = activity;
   }

   public void onStatus(int code, String status, Object data) {
      Log.e(BLEMainActivity.getTag(), "code:" + code + " status:" + status);
   }
}
