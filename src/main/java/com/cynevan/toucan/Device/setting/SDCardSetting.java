/*
 * Shows a camera's SD card capacity and lets the user format the card, using two SkyQCloud SDK
 * calls. Each call is wrapped in an XiAnRequestFace: request() issues the SDK call and emits a
 * ResponseMode, and onFinished() updates the views from it. onCreate reads the camera qid and
 * queries the card info, the format button opens a confirmation dialog, and only a confirmed
 * dialog calls formatSDCard. After a successful format the card info is queried again so the sizes
 * shown match the card.
 */
package com.cynevan.toucan.Device.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelFormatSDModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSDCardInfoModel;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.ObservableEmitter;

public class SDCardSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_available_space)
    TextView available_space;
    @BindView(R.id.tv_total_space)
    TextView total_space;
    @BindView(R.id.tv_available_space_title)
    TextView tv_available_space_title;
    @BindView(R.id.tv_total_space_title)
    TextView tv_total_space_title;
    @BindView(R.id.bt_format_card)
    Button bt_format_card;
    @BindView(R.id.ll_format_card_status)
    LinearLayout ll_format_card_status;
    @BindView(R.id.tv_format_card_status)
    TextView tv_format_card_status;
    @BindView(R.id.pb_formating)
    ProgressBar pb_formating;
    /**
     * Target camera id from the launching intent; both the info query and the format request
     * address the card through it.
     */
    String qid;

    @Override
    protected int getContentLayoutId() {
        return R.layout.sdcard_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qid = getIntent().getStringExtra("qid");
        titleView.setData(getString(R.string.usage_sd_card), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleNormal(tv_available_space_title, this);
        FontsUtil.setStringStyleNormal(tv_total_space_title, this);
        FontsUtil.setStringStyleBold(bt_format_card, this);
        // Queries the card first; the click listener is set afterwards, and whether the button is
        // visible depends on that query's result.
        getSDCardInfo(qid);
        bt_format_card.setOnClickListener(this);
    }

    public void getSDCardInfo(String qid) {

        // request() runs the SDK call and pushes its outcome into the emitter; onAction starts the
        // cycle that hands the emitted ResponseMode to onFinished.
        new XiAnRequestFace() {

            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelSDCardInfoModel card = new OpenModelSDCardInfoModel();
                card.setkDstUid(qid);
                SkyQCloudSdk.Instance().querySDCardInfo(card, 0, new ResponseCallback<OpenModelSDCardInfoModel>() {
                    @Override
                    public void responseStatus(int code, String msg, OpenModelSDCardInfoModel mode) {
                        // The card model is attached only on success; a failure sends just the
                        // code and message, so onFinished must check the code before reading mode.
                        if (code == 0)
                            emitter.onNext(new ResponseMode<>(code, msg, mode));
                        else emitter.onNext(new ResponseMode<>(code, msg));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                if (responseMode.code == 0) {
                    OpenModelSDCardInfoModel card = ((OpenModelSDCardInfoModel) responseMode.mode);
                    long total_size = card.getTotalBytes();
                    long available_size = card.getFreeBytes();
                    // The size fields are filled only when the card status equals 1; any other
                    // status leaves the screen unchanged.
                    if (card.getSdcardStatus() == 1) {
                        // Bytes are divided by 1024³ and shown with two decimals: 16106127360
                        // bytes gives 16106127360 / 1073741824 = 15.00, shown as "15.00GB".
                        String av_size = String.format("%.2f", available_size / (1024.0 * 1024.0 * 1024.0));
                        available_space.setText(av_size + "GB");
                        String t_size = String.format("%.2f", total_size / (1024.0 * 1024.0 * 1024.0));
                        total_space.setText(t_size + "GB");

                        // Shows the status area with its text and spinner hidden, which also
                        // resets the view after a completed format.
                        ll_format_card_status.setVisibility(View.VISIBLE);
                        tv_format_card_status.setVisibility(View.INVISIBLE);
                        pb_formating.setVisibility(View.INVISIBLE);
                        // The formatted strings are compared, so free and total must differ in the
                        // two shown decimals for the button to appear; a card reading "30.00GB"
                        // for both leaves the button's visibility unchanged.
                        if (!av_size.equals(t_size)) {
                            bt_format_card.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    LogUtil.e("code = " + responseMode.code + " msg = " + responseMode.msg);
                }
            }
        }.onAction();
    }

    public void formatSDCard(String qid) {
        // Shows the formatting state before the request starts and hides the button so a second
        // format cannot be started while this one runs.
        tv_format_card_status.setVisibility(View.VISIBLE);
        pb_formating.setVisibility(View.VISIBLE);
        bt_format_card.setVisibility(View.INVISIBLE);
        new XiAnRequestFace() {

            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelFormatSDModel format = new OpenModelFormatSDModel();
                format.setkDstUid(qid);
                // The timeout set here applies only to the format request; the info query uses
                // none.
                format.setRequestTimeout(180000000L);
                SkyQCloudSdk.Instance().queryFormatSD(format, 0, new ResponseCallback<OpenModelFormatSDModel>() {
                    @Override
                    public void responseStatus(int code, String msg, OpenModelFormatSDModel openModelFormatSDModel) {
                        if (code == 0)
                            emitter.onNext(new ResponseMode<>(code, msg, openModelFormatSDModel));
                        else emitter.onNext(new ResponseMode<>(code, msg));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                if (responseMode.code == 0) {
                    // On success the card is queried again; that query's onFinished hides the
                    // spinner and status text and decides whether the button returns.
                    getSDCardInfo(qid);
                    CommomDialog commomDialog = new CommomDialog(mContext, R.style.dialog, getString(R.string.format_card_suc), (dialog, confirm) -> {
                        dialog.dismiss();
                    });
                    commomDialog.setTitle("").setNegativeButton("").setPositiveButton(getString(R.string.Dashboard_ProFreeTrial_ok)).show();
                } else {
                    // On failure the formatting state is undone right after the dialog is shown,
                    // so the button is visible again for another try.
                    CommomDialog commomDialog = new CommomDialog(mContext, R.style.dialog, getString(R.string.format_card_fail), (dialog, confirm) -> {
                        dialog.dismiss();
                    });
                    commomDialog.setTitle("").setNegativeButton("").setPositiveButton(getString(R.string.Dashboard_ProFreeTrial_ok)).show();

                    tv_format_card_status.setVisibility(View.INVISIBLE);
                    pb_formating.setVisibility(View.INVISIBLE);
                    bt_format_card.setVisibility(View.VISIBLE);
                }
            }
        }.onAction();


    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_format_card:
                // Formatting starts only when the dialog reports confirm; cancelling just closes
                // the dialog.
                CommomDialog commomDialog = new CommomDialog(mContext, R.style.dialog, getString(R.string.format_card_prompt), (dialog, confirm) -> {
                    if (confirm) {
                        dialog.dismiss();
                        formatSDCard(qid);
                    } else {
                        dialog.dismiss();
                    }
                });
                commomDialog.setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.yes)).show();
                break;
        }
    }
}
