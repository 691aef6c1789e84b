/*
 * Shows a cut-down confirmation dialog that offers to check a camera's firmware and, on confirm,
 * passes the camera named by the "qid" intent extra to the SDK's firmware-update request before
 * closing. ButterKnife binds the dialog's views in onCreate. initView then hides the title and
 * divider and sets the tip text, and onClick handles both buttons. The Rx subscription made on
 * confirm is held in a CompositeDisposable that onDestroy clears.
 */
package com.cynevan.toucan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwUpdateModel;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

public class SingleOTAActivity extends Activity {
    Context mContext;
    @BindView(R.id.content)
    TextView contentTxt;
    @BindView(R.id.title)
    TextView titleTxt;
    @BindView(R.id.split_view)
    View split_view;
    @BindView(R.id.submit)
    TextView submitTxt;
    @BindView(R.id.cancel)
    TextView cancelTxt;
    protected Unbinder mUnbinder;
    /**
     * Read from the "qid" intent extra. It is null when the launching intent omits it, and it goes
     * into the update model unchanged.
     */
    String qid;
    private CompositeDisposable mCompositeDisposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_dialog_commom);
        // Binding has to come before initView, which dereferences every bound view.
        mUnbinder = ButterKnife.bind(this);
        initView();
        qid = getIntent().getStringExtra("qid");
        mCompositeDisposable = new CompositeDisposable();
        mContext = this;
    }
    private void initView() {
        FontsUtil.setStringStyleNormal(contentTxt, mContext);
        FontsUtil.setStringStyleNormal(titleTxt, mContext);
        FontsUtil.setStringStyleNormal(submitTxt, mContext);
        FontsUtil.setStringStyleNormal(cancelTxt, mContext);
        contentTxt.setText(R.string.fw_check_tip);
        titleTxt.setVisibility(View.GONE);
        split_view.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    @OnClick({R.id.cancel, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.submit:
                VWPModifyFwUpdateModel model = new VWPModifyFwUpdateModel();
                model.setQid(qid);
                // No scheduler is applied, so subscribing runs the SDK call at once on the UI
                // thread. The emitter is never signalled, and the SDK callback only logs the
                // returned code and message.
                mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        SkyQCloudSdk.Instance().requestCameraFWUpdateEx(model, null,
                                (i, s, model2) -> LogUtil.e("SKY_SDK.requestCameraFWUpdateEx recv msg code: " + i +
                                        ",msg: " + s));
                    }
                }).subscribe());
                // The dialog closes right after the request is issued, without waiting for the SDK
                // callback.
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // Disposes any subscription still held from a confirm click.
            mCompositeDisposable.clear();
        }
    }
}
