/*
 * Runs a fixed startup sequence for activities: window styling, an argument check, the layout,
 * view binding, then data, with each step a subclass hook. It also owns one SweetAlertDialog
 * progress dialog in pDialog. showProgressBar creates it, changeProgressBar turns it into a result
 * message, and dismissProgressBar closes it. Results without a button close themselves after one
 * second through timers kept in mDismissTimers. The base context is wrapped by MultiLanguages, and
 * onDestroy cancels pending timers and releases view bindings.
 */
package com.cynevan.toucan.BaseClass;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cynevan.language.MultiLanguages;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public abstract class baseLoginActivity extends AppCompatActivity {
    protected Context mContext;
    protected Unbinder mUnbinder;
    public boolean mProgressBarShow = true;
    public SweetAlertDialog pDialog;
    private CommomDialog commomDialog;
    /**
     * Holds every pending auto-dismiss timer so onDestroy can cancel them all at once.
     */
    private final CompositeDisposable mDismissTimers = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // 在界面未初始化之前调用的初始化窗口
        this.mContext=this;
        initWindows();
        // 初始化参数
        if (initArgs(getIntent().getExtras())) {

            // 得到界面Id并设置到Activity界面中
            setContentView(getContentLayoutId());

            // 初始化控件
            initWidget();

            // 初始化数据
            initData();
        }
        // The activity is registered with AppManager even when initArgs rejects the extras. In
        // that case no layout is set and mUnbinder stays null.
        AppManager.getAppManager().addActivity(this);


    }

    public void showProgressBar(String text){
        // A visible dialog is dismissed first, so only one progress dialog exists and pDialog
        // always refers to the newest.
        if (pDialog != null&&pDialog.isShowing()) {
            pDialog.dismiss();
        }

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        if(TextUtils.isEmpty(text))
            text=getString(R.string.Event_refresh2);
        // Text of up to 13 characters becomes the title; longer text becomes the content under an
        // empty title. For example "Saving" (6 characters) is shown as the title, while a
        // 30-character sentence is shown as content.
        if(text.length()<=13){
            pDialog.setTitleText(text);
            pDialog.setContentText("");
        }else {
            pDialog.setTitleText("");
            pDialog.setContentText(text);
        }
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        // Not cancelable, so the user cannot close it with Back while the work runs.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void changeProgressBar(String text,String btnmsg,int type){
        // Does nothing unless a progress dialog is currently showing.
        if (pDialog != null&&pDialog.isShowing()) {
            if(TextUtils.isEmpty(text))
                text=getString(R.string.ok);
            if(text.length()<=13){
                pDialog.setTitleText(text);
                pDialog.setContentText("");
            }else {
                // Long messages get the Account_tips string as their title here, instead of the
                // empty title that showProgressBar uses.
                pDialog.setTitleText(getString(R.string.Account_tips));
                pDialog.setContentText(text);
            }
            // type is passed straight to SweetAlertDialog as its alert type.
            pDialog.changeAlertType(type);
            // With a button label, the dialog stays open for the user to confirm. Without one, it
            // becomes cancelable and closes itself after 1000 ms.
            if(!TextUtils.isEmpty(btnmsg))
                pDialog.setConfirmText(btnmsg);
            else {
                pDialog.setCancelable(true);
                // Captures the current dialog, so a later showProgressBar that replaces pDialog
                // does not make this timer close the new dialog.
                final SweetAlertDialog dialog = pDialog;
                mDismissTimers.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .compose(RxUtil.applySchedulersRx2Io())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Checked because the user or dismissProgressBar may already have
                                // closed the dialog.
                                if (dialog.isShowing())
                                    dialog.dismissWithAnimation();
                            }
                        }));
            }
        }
    }
    public void dismissProgressBar(){
        if (pDialog != null&&pDialog.isShowing()) {
            pDialog.dismissWithAnimation();
        }
    }
    /**
     * True only when a dialog exists and is visible.
     */
    public boolean progressBarIsShowing(){
        if (pDialog != null&&pDialog.isShowing()) {
            return  true;
        }
        return false;
    }
    /**
     * 初始化窗口
     */
    protected void initWindows(){

        setStatusBar();
    }
    protected void setStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    /**
     * 初始化相关参数
     *
     * @param bundle 参数bundle
     * @return 如果参数正确返回True, 错误返回False
     */
    protected boolean initArgs(Bundle bundle) {

        // Returning false skips setContentView, initWidget and initData in onCreate.
        return true;
    }

    /**
     * 初始化控件
     */
    protected void initWidget() {
        // Binds against the content view, so it must run after setContentView, as onCreate orders
        // it.
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 得到当前界面的资源文件Id
     *
     * @return 资源文件Id
     */
    @LayoutRes
    protected abstract int getContentLayoutId();

    /**
     * 点击顶部的向上导航时
     */
    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    /**
     * 回退点击时会触发
     *
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    //这个是真正退出app
    public static void exit() {
        // Static so it can be called without an activity instance. Closing the app is left to
        // AppManager, which receives the application context.
        AppManager.getAppManager().appExit(ToucanApplication.getAppInstance().getApplicationContext());
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context before super lets resources resolve in the language MultiLanguages
        // selects.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }
    @Override
    protected void onDestroy() {
        // Cancels pending auto-dismiss timers so none of them touches a dialog after the activity
        // is gone.
        mDismissTimers.clear();
        // Null when initArgs returned false, because initWidget never ran.
        if (mUnbinder != null)
            mUnbinder.unbind();
        mContext=null;

        super.onDestroy();
    }

}
