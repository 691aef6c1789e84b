package com.cynevan.toucan.BaseClass;

import android.content.Context;
import android.content.Intent;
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
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.IQCloudUser;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base for the app's screens. onCreate applies the window flags, then sets the layout from
 * getContentLayoutId, binds the views with ButterKnife (initWidget) and calls initData. It owns a
 * single progress dialog, applies the selected language and registers as the re-login listener.
 */
public abstract class baseActivity extends AppCompatActivity implements IQCloudUser.ReLoginListener {
    protected Context mContext;
    protected Unbinder mUnbinder;
    public SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在界面未初始化之前调用的初始化窗口
        this.mContext = this;
        initWindows();
        QCloudUser.getInstance().setReLoginListener(this);
        // 初始化参数
        if (initArgs(getIntent().getExtras())) {
            // 得到界面Id并设置到Activity界面中
            setContentView(getContentLayoutId());
            // 初始化控件
            initWidget();
            // 初始化数据
            initData();
        }
        AppManager.getAppManager().addActivity(this);
        // Screens with @Subscribe methods (MainActivity) receive events while they exist; a screen
        // without any is not registered.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe method in this screen
        }
    }

    public void showProgressBar(String text) {
        // Only one progress dialog exists at a time; a visible one is dismissed first.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        if (TextUtils.isEmpty(text))
            text = getString(R.string.Event_refresh2);
        // Up to 13 characters go in the title, longer text in the body with an empty title.
        if (text.length() <= 13) {
            pDialog.setTitleText(text);
            pDialog.setContentText("");
        } else {
            pDialog.setTitleText("");
            pDialog.setContentText(text);
        }
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void changeProgressBar(String text, String btnmsg, int type) {
        if (pDialog != null && pDialog.isShowing()) {
            if (TextUtils.isEmpty(text))
                text = getString(R.string.ok);
            if (text.length() <= 13) {
                pDialog.setTitleText(text);
                pDialog.setContentText("");
            } else {
                pDialog.setTitleText(getString(R.string.Account_tips));
                pDialog.setContentText(text);
            }
            pDialog.changeAlertType(type);
            // With a button label the dialog waits for confirmation; without one it becomes
            // cancelable and closes itself after 1000 ms.
            if (!TextUtils.isEmpty(btnmsg))
                pDialog.setConfirmText(btnmsg);
            else {
                pDialog.setCancelable(true);
                final SweetAlertDialog dialog = pDialog;
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .compose(RxUtil.applySchedulersRx2Io())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                dialog.dismissWithAnimation();
                            }
                        });
            }
        }
    }

    public void dismissProgressBar() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismissWithAnimation();
        }
    }

    public boolean progressBarIsShowing() {
        return pDialog != null && pDialog.isShowing();
    }

    /**
     * 初始化窗口
     */
    protected void initWindows() {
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
        return true;
    }

    /**
     * 初始化控件
     */
    protected void initWidget() {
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

    @Override
    public void logoutSuccessAndDoReLogin() {
        LogUtil.e("==baseActivity=======>>>>>>logout other!!!" + ServerApi.userId);
        // Only with a user id held: the cached id is cleared and login opens with other_login
        // set, in a new task that clears the back stack.
        if (!TextUtils.isEmpty(ServerApi.userId)) {
            CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "userId", "");
            Intent intent = new Intent(mContext, Orbit_Login.class);
            intent.putExtra("other_login", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void logoutFailedAndShowToast(String msg) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources resolve in the language chosen in the app.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
