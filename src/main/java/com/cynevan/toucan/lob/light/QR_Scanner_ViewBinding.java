/*
 * Finds the title bar, flashlight icon and QRCodeView for QR_Scanner in its window and stores them
 * in the screen's fields; unbind nulls them again. Each lookup throws if the id is missing or the
 * view has another type. A second unbind throws.
 */
package com.cynevan.toucan.lob.light;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.qrcodeview.QRCodeView;
import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class QR_Scanner_ViewBinding implements Unbinder {
  private QR_Scanner target;

  public QR_Scanner_ViewBinding(QR_Scanner target) {
    this(target, target.getWindow().getDecorView());
  }

  public QR_Scanner_ViewBinding(QR_Scanner target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.iv_flashlight = Utils.findRequiredViewAsType(source, R.id.iv_flashlight, "field 'iv_flashlight'", ImageView.class);
    target.qrCodeReaderView = Utils.findRequiredViewAsType(source, R.id.qrdecoderview, "field 'qrCodeReaderView'", QRCodeView.class);
  }

  @Override
  public void unbind() {
    QR_Scanner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind fail.
    this.target = null;

    target.titleView = null;
    target.iv_flashlight = null;
    target.qrCodeReaderView = null;
  }
}
