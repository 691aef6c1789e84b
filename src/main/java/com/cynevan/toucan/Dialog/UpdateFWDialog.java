/*
 * Shows a two-button prompt asking whether to update a camera's firmware, using the qid,
 * lastVersion, model and groupId extras from the launching Intent. Pressing update now sends the
 * qid and latest version to the cloud SDK. On a zero result code it saves a GroupBean stamped with
 * the current time and then starts OTAService. Either button finishes the activity, and onDestroy
 * then posts a DialogFinishedEvent so subscribers learn the prompt has closed.
 */
package com.cynevan.toucan.Dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.cynevan.toucan.Database.GroupBean;
import com.cynevan.toucan.EventBus.DialogFinishedEvent;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.Services.OTAService;
import com.cynevan.toucan.Util.ActivityHook;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ScreenUtils;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.ObservableEmitter;

import org.greenrobot.eventbus.EventBus;

public class UpdateFWDialog extends Activity{

    private String title;
    private String content;
    String qid;
    String groupId;
    String lastVersion;
    String model;
    Context mContext;
    @BindView(R.id.ll) LinearLayout ll;
    @BindView(R.id.content) TextView contentTxt;
    @BindView(R.id.title) TextView titleTxt;
    @BindView(R.id.submit) TextView submitTxt;
    @BindView(R.id.cancel) TextView cancelTxt;
    @BindView(R.id.split_view) View split_view;
    protected Unbinder mUnbinder;
    private CommomDialog.OnCloseListener listener;
    private String positiveName;
    private String negativeName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ly_dialog_commom);
        // Binding must follow setContentView so the bound views already exist; the returned
        // Unbinder is kept in mUnbinder.
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        // A missing extra makes getStringExtra return null, and that null is passed on unchanged
        // to the SDK model and the saved GroupBean.
        qid = getIntent().getStringExtra("qid");
        lastVersion = getIntent().getStringExtra("lastVersion");
        model = getIntent().getStringExtra("model");
        groupId = getIntent().getStringExtra("groupId");

        /// 初始化宽度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll.getLayoutParams();
        // The card width is 80% of the screen width, truncated to an int: for example, 1080 px
        // gives 864 px.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
        ll.setLayoutParams(layoutParams);

        FontsUtil.setStringStyleNormal(contentTxt,mContext);
        FontsUtil.setStringStyleBold(titleTxt,mContext);
        FontsUtil.setStringStyleNormal(submitTxt,mContext);
        FontsUtil.setStringStyleNormal(cancelTxt,mContext);

        // The title is blanked, so only the message and the two button labels are shown.
        titleTxt.setText("");
        cancelTxt.setText(R.string.fw_update_later);
        submitTxt.setText(R.string.fw_update_now);
        contentTxt.setText(R.string.fw_check_tip);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is posted on every destroy, whichever button closed the activity.
        EventBus.getDefault().post(new DialogFinishedEvent());
        LogUtil.e("destory=========");
    }

    @OnClick({R.id.submit, R.id.cancel})
    public void onClick(View view) {
        // Only submit sends a request; cancel skips straight to finish below.
        if (view.getId() == R.id.submit) {
            new XiAnRequestFace(){
                @Override
                protected void request(ObservableEmitter emitter) {
                    // This local variable named model hides the String field of the same name, so
                    // the device model is read below through UpdateFWDialog.this.model.
                    VWPModifyFwInfoModel model = new VWPModifyFwInfoModel();
                    model.setQid(qid);
                    model.setFwLatestVersion(lastVersion);
                    SkyQCloudSdk.Instance().requestCameraIsFwUpdateInfoEx(model, null, ((code, description,result) -> {
                        // The record is saved only when the SDK reports code 0. The response is
                        // emitted in every case, so onFinished receives failures as well.
                        if (code == 0){
                            long currentMills = System.currentTimeMillis();
                            GroupBean groupBean = new GroupBean();
                            groupBean.setQid(qid);
                            groupBean.setModel(UpdateFWDialog.this.model);
                            groupBean.setGroupId(groupId);
                            groupBean.setTime(currentMills);
                            groupBean.save();
                        }
                        emitter.onNext(new ResponseMode(code,description));
                    }));
                }

                @Override
                protected void onFinished(ResponseMode responseMode) {
                    // OTAService is started only after a zero code, so a failed report never
                    // starts an update.
                    if (responseMode.code == 0){
                        Intent intent = new Intent(getBaseContext(), OTAService.class);
                        getBaseContext().startService(intent);
                    }
                }
            }.onAction();
        }
        // finish is called as soon as onAction returns, for both buttons, without waiting for the
        // request's result.
        finish();
    }
}
