/*
 * Binds the title bar, flashlight icon and QR view of QR_Scanner_Lvd by id, and clears them again
 * on unbind.
 */
package com.cynevan.toucan.Device.add;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.qrcodeview.QRCodeView;
import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class QR_Scanner_Lvd_ViewBinding implements Unbinder {
  private QR_Scanner_Lvd target;

  public QR_Scanner_Lvd_ViewBinding(QR_Scanner_Lvd target) {
    // Looks the views up in the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public QR_Scanner_Lvd_ViewBinding(QR_Scanner_Lvd target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.iv_flashlight = Utils.findRequiredViewAsType(source, R.id.iv_flashlight, "field 'iv_flashlight'", ImageView.class);
    target.qrCodeReaderView = Utils.findRequiredViewAsType(source, R.id.qrdecoderview, "field 'qrCodeReaderView'", QRCodeView.class);
  }

  @Override
  public void unbind() {
    QR_Scanner_Lvd target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.iv_flashlight = null;
    target.qrCodeReaderView = null;
  }
}
