/*
 * Asks the user to start a firmware update for a list of models, and blocks dismissal by the back
 * key or by touching outside. The chained setters store title and button texts, which onCreate
 * applies when the dialog is first shown. Pressing OK while update_status is 0 passes the list to
 * DeviceUpdatePresenterImpl, which calls startUpdating back to open DeviceUpdate. A handler polls
 * StaticFunction.getUpdatingList every three seconds; once the list is empty it sets update_status
 * to 2 and shows a finished message.
 */
package com.cynevan.toucan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.cynevan.toucan.AccoutProfile.DeviceUpdate;
import com.cynevan.toucan.Beans.FwUpdateDataModel;
import com.cynevan.toucan.Model.DeviceUpdatePresenterImpl;
import com.cynevan.toucan.Presenter.DeviceUpdatePresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 固件升级弹窗 dialog
 */

public class FwUpdateDialog extends Dialog implements View.OnClickListener, DeviceUpdatePresenter.View {

    private static final String TAG = "<FwUpdateDialog> ";
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    private Context mContext;
    private String txtitle = "";
    private String txcontent = "", txok = "", txcancel = "";
    private DeviceUpdatePresenterImpl deviceUpdatePresenterImpl;

    private List<FwUpdateDataModel> fwUpdateDateModelList = new ArrayList<>();
    /**
     * At 0, OK starts an update. The handler sets 2 once no device is updating, and the next OK
     * resets it to 0.
     */
    private int update_status = 0;
    private int pendingIndex = 0;

    public FwUpdateDialog(Context context, int themeResId, List<FwUpdateDataModel> fwUpdateDateModelList) {
        super(context, themeResId);

        this.mContext = context;
        this.fwUpdateDateModelList = fwUpdateDateModelList;
    }

    /**
     * These setters only store text, so call them before show; initalize reads the values once in
     * onCreate.
     */
    public FwUpdateDialog setTitle(String txtitle) {
        this.txtitle = txtitle;
        return this;
    }


    public FwUpdateDialog setPositiveButton(String txok) {
        this.txok = txok;
        return this;
    }

    public FwUpdateDialog setNegativeButton(String txcancel) {
        this.txcancel = txcancel;
        return this;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming the back key keeps the dialog open until a button is pressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fwupdate);
        ButterKnife.bind(this);


        setCanceledOnTouchOutside(false);

        initalize();

        // Created after the views are bound; the presenter gets this dialog as the view for its
        // callbacks.
        deviceUpdatePresenterImpl = new DeviceUpdatePresenterImpl(FwUpdateDialog.this, mContext);

    }

    private void initalize() {


        FontsUtil.setStringStyleNormal(tv_title, mContext);
        FontsUtil.setStringStyleNormal(tv_content, mContext);
        FontsUtil.setStringStyleNormal(tv_ok, mContext);
        FontsUtil.setStringStyleNormal(tv_cancel, mContext);

        if (!TextUtils.isEmpty(txtitle)) {
            tv_title.setText(txtitle);
        } else {

            // An empty title hides the title view, and an empty cancel text hides the cancel
            // button; OK keeps its layout text.
            tv_title.setVisibility(View.GONE);
        }


        // The content always starts with the same check tip; only the handler replaces it.
        tv_content.setText(mContext.getString(R.string.fw_check_tip2));


        if (!TextUtils.isEmpty(txok)) {
            tv_ok.setText(txok);
        }
        if (!TextUtils.isEmpty(txcancel)) {
            tv_cancel.setText(txcancel);
        } else {
            tv_cancel.setVisibility(View.GONE);
        }
        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_ok) {

            if (update_status == 0) {
                deviceUpdatePresenterImpl.startUpate(fwUpdateDateModelList);

            }

            if (update_status == 2) {
                update_status = 0;
            }

        }
        // Every click dismisses the dialog, including OK right after the update starts.
        this.dismiss();
    }


    @Override
    public void updateUI(List<FwUpdateDataModel> fwUpdateDateModelList) {
        LogUtil.e(TAG + "updateUI: size:" + fwUpdateDateModelList.size());

    }

    @Override
    public void startUpdating() {

        // Launched with mandatoryUpdate set to true, using getContext rather than mContext.
        Intent intent = new Intent(getContext(), DeviceUpdate.class);
        intent.putExtra("mandatoryUpdate", true);
        getContext().startActivity(intent);
    }

    int count = 0;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                count++;
                LogUtil.e(TAG + "check update count: " + count);
                // The handler requeues itself before the check. Once the list is empty,
                // removeMessages cancels that queued copy, so a list that empties on the third
                // tick stops polling with count at 3.
                handler.sendEmptyMessageDelayed(1, 3000);
                if (StaticFunction.getUpdatingList().size() == 0) {
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    update_status = 2;

                    tv_content.setText(mContext.getString(R.string.update_dialog_content2_finish));
                    LogUtil.e(TAG + "update_status: " + update_status);
                }
            }


            super.handleMessage(msg);
        }
    };


    @Override
    public void getSklSucc(VWPModifyFwInfoModelEx vwpModifyFwInfoModelEx) {

    }
}
