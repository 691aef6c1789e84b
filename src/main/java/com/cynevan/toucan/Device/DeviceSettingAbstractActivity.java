/*
 * Base screen for device settings that builds its UI in a fixed order and manages one shared
 * progress dialog. onCreate sets up the window and registers this activity as the re-login
 * listener. If initArgs accepts the intent extras, it then inflates the subclass layout and runs
 * initWidget, then initData. showProgressBar opens a dialog; changeProgressBar turns it into a
 * result that waits for a confirm tap or closes itself after one second, using timers that
 * onDestroy cancels. While started, the activity listens on EventBus for DeviceOnlineStatusEvent,
 * stores the status in online and calls the changeUI hook.
 */
package com.cynevan.toucan.Device;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cynevan.toucan.EventBus.DeviceOnlineStatusEvent;
import com.cynevan.toucan.IQCloudUser;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.receiver.BootBroadcastReceiver;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must supply getContentLayoutId; every other hook has a default. The re-login
 * callbacks do nothing here, and the alarm callback only logs.
 */
public abstract class DeviceSettingAbstractActivity extends AppCompatActivity implements IQCloudUser.ReLoginListener, BootBroadcastReceiver.AlarmListener {

    protected Context mContext;

    protected Unbinder mUnbinder;
    /**
     * Holds at most one progress dialog at a time; showProgressBar replaces it, and the other
     * dialog methods act only while it is showing.
     */
    public SweetAlertDialog pDialog;
    /**
     * Pending one-second auto-dismiss timers from changeProgressBar, kept together so onDestroy
     * can cancel them all at once.
     */
    private final CompositeDisposable mDismissTimers = new CompositeDisposable();
    /**
     * Starts as true and changes only when offLine receives an event.
     */
    protected boolean online = true;//设备当前是否在线

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        initWindows();
        QCloudUser.getInstance().setReLoginListener(this);

        // getExtras returns null when the intent carries no extras, so an override must handle a
        // null bundle. If it returns false, no layout is set and initWidget and initData never
        // run.
        if (initArgs(this.getIntent().getExtras())) {
            int layId = getContentLayoutId();
            setContentView(layId);
            initWidget();
            initData();
        }
    }



    public void showProgressBar(String content) {
        //关闭之前的
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

        pDialog =  new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        if(TextUtils.isEmpty(content)){
            content = getString(R.string.Event_refresh2);
        }

        // Text of up to 13 characters goes in the title with an empty body. A 20-character message
        // instead goes in the body under an empty title.
        if (content.length() <= 13) {
            pDialog.setTitleText(content);
            pDialog.setContentText("");
        } else {
            pDialog.setTitleText("");
            pDialog.setContentText(content);
        }

        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Not cancelable, so Back cannot close the dialog while work is in progress;
        // changeProgressBar makes it cancelable again when no confirm text is given.
        pDialog.setCancelable(false);
        pDialog.show();

    }


    /**
     * Does nothing unless a dialog is showing. type is a SweetAlertDialog alert type; empty
     * content becomes the "ok" string, and long content gets a tips title.
     */
    public void changeProgressBar(String content, String txt, int type) {
        if (pDialog != null && pDialog.isShowing()) {
            if (TextUtils.isEmpty(content)) {
                content = getString(R.string.ok);
            }

            if (content.length() <= 13) {
                pDialog.setTitleText(content);
                pDialog.setContentText("");
            } else {
                pDialog.setTitleText(getString(R.string.Account_tips));
                pDialog.setContentText(content);
            }

            pDialog.changeAlertType(type);

            // With confirm text, the dialog stays until the user taps it. Without it, the dialog
            // becomes cancelable and closes itself after 1000 ms.
            if (!TextUtils.isEmpty(txt)) {
                pDialog.setConfirmText(txt);
            } else {
                pDialog.setCancelable(true);
                final SweetAlertDialog dialog = pDialog;
                // The subscription is added to mDismissTimers so that onDestroy can cancel it
                // before it fires.
                mDismissTimers.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .compose(RxUtil.applySchedulersRx2Io())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // The dialog is taken when the timer starts, so a dialog shown by
                                // showProgressBar within that second stays.
                                dialog.dismissWithAnimation();
                            }
                        }));
            }
        }
    }

    public void dismissProgressBar() {
        // Uses the animated dismiss, unlike showProgressBar and onDestroy, which close the dialog
        // immediately.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismissWithAnimation();
        }
    }

    public boolean progressBarIsShowing() {
        return pDialog != null && pDialog.isShowing();
    }



    protected abstract int getContentLayoutId();
    /**
     * setSystemUiVisibility replaces the flags rather than adding to them, so the second call
     * decides the result: a fullscreen layout with dark status-bar icons over a transparent bar.
     */
    protected void setStatusBar(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Runs before setContentView; overriding it without calling super skips the status-bar
     * styling.
     */
    protected void initWindows() {
        setStatusBar();
    }

    protected boolean initArgs(Bundle bundle) {return true;}

    protected void initWidget() {
        // Binds the subclass's @BindView fields to the inflated layout, so overrides should call
        // super before using those views.
        mUnbinder = ButterKnife.bind(this);
    }

    protected void initData() {

    }

    //顶部返回
    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void logoutFailedAndShowToast(String msg) {

    }

    @Override
    public void logoutSuccessAndDoReLogin() {

    }

    /**
     * 闹钟时间到
     */
    @Override
    public void AlarmTimeArrive() {
        LogUtil.e("=====baseActivity====>>>>>>AlarmTimeArrive!!!");
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so status events arrive only while the screen
        // is visible; offLine is the @Subscribe method that makes registration valid.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled first so that a pending auto-dismiss cannot reach a dialog after
        // the activity is destroyed.
        mDismissTimers.clear();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void offLine(DeviceOnlineStatusEvent event) {
        Log.e("offLine", "当前状态===" + event.status);
        // Both branches assign the same value, so online always ends up equal to event.status
        // before changeUI runs.
        if(event.status){
            //上线

            online = event.status;
        } else{
            //下线

            online = event.status;
        }
        changeUI();
    }

    protected void showOfflineDialog(){
        Toast.makeText(this, getString(R.string.Setting_cameraOff), Toast.LENGTH_LONG).show();
    }

    /**
     * Default does nothing; subclasses override it to update their views after online changes.
     */
    protected void changeUI(){

    }
}
