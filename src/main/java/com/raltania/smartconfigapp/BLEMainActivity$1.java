package com.raltania.smartconfigapp;

import android.text.Editable;
import android.text.TextWatcher;

class BLEMainActivity$1 implements TextWatcher {
   final BLEMainActivity activity;

   BLEMainActivity$1(BLEMainActivity activity) {
      this.activity = activity;
   }

   public void afterTextChanged(Editable editable) {
      BLEMainActivity.setSsid(this.activity, this.activity.edit_ssid.getText().toString().trim());
      BLEMainActivity.setSsidPwd(this.activity, this.activity.edit_ssid_pwd.getText().toString().trim());
   }

   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}
