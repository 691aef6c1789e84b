/*
 * Shows the account-deletion screen and, when the delete button is pressed, logs the current
 * user's session out through SkyQCloudSdk. Only on result code 0 does it clear the stored
 * credentials, both in shared preferences and in the static ServerApi fields, and then open
 * WebActivity with a deletion page and a title action. The title-bar back arrow, the system back
 * key and the cancel button all leave the screen the same way: if no userId is set any more, the
 * login screen is started first.
 */
package com.cynevan.toucan.AccoutProfile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.enumpackage.TitleAction;

import io.reactivex.ObservableEmitter;

public class DeleteAccount extends baseActivity implements ActionBarClickListener,View.OnClickListener {
    @BindView(R.id.prompt_info)
    TextView prompt_info;

    @BindView(R.id.info_1)
    TextView info_1;

    @BindView(R.id.info_2)
    TextView info_2;

    @BindView(R.id.info_3)
    TextView info_3;

    @BindView(R.id.info_4)
    TextView info_4;

    @BindView(R.id.info_5)
    TextView info_5;

    @BindView(R.id.bt_delete)
    Button bt_delete;

    @BindView(R.id.bt_cancel)
    Button bt_cancel;

    @BindView(R.id.titleView)
    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title has a back icon and no right text or icon; passing this as the listener routes
        // title clicks to onLeftClick and onRightClick.
        titleView.setData(getString(R.string.delete_account), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(prompt_info,this);
        FontsUtil.setStringStyleNormal(info_1,this);
        FontsUtil.setStringStyleBold(info_2,this);
        FontsUtil.setStringStyleNormal(info_3,this);
        FontsUtil.setStringStyleBold(info_4,this);
        FontsUtil.setStringStyleNormal(info_5,this);
        FontsUtil.setStringStyleBold(bt_delete,this);
        FontsUtil.setStringStyleBold(bt_cancel,this);
    }

    @Override
    public void onLeftClick() {
        // An empty userId (as after a successful delete below) means there is no session to return
        // to, so the login screen is opened before this one finishes.
        if (TextUtils.isEmpty(ServerApi.userId)){
            Intent intent = new Intent(mContext, Orbit_Login.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // This repeats the check in onLeftClick so that the system back key (and cancel, which
        // calls this method) behaves like the title back arrow.
        if (TextUtils.isEmpty(ServerApi.userId)){
            Intent intent = new Intent(mContext, Orbit_Login.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    /**
     * No right-side action is set in onCreate, so there is nothing to handle.
     */
    @Override
    public void onRightClick() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.delete_account;
    }

    @Override
    @OnClick({R.id.bt_delete, R.id.bt_cancel})
    public void onClick(View v) {
        // Both buttons are wired to this method by the binding class, so the view id selects the
        // action.
        if (v.getId()==R.id.bt_delete){
            new XiAnRequestFace(){
                @Override
                protected void request(ObservableEmitter emitter) {
                    // Only the SDK callback's first two values, the code i and the message s, are
                    // kept in the ResponseMode; the third value is dropped.
                    SkyQCloudSdk.Instance().userSessionLogout(ServerApi.userId,
                            (i, s, s1) -> emitter.onNext(new ResponseMode<>(i,s)));
                }

                @Override
                protected void onFinished(ResponseMode mode) {
                    // On any non-zero code nothing happens: the user stays on this screen and all
                    // credentials are kept.
                    if (mode.code==0){
                        // finish only schedules teardown, so the activity can still build and
                        // start the intent below.
                        DeleteAccount.this.finish();
                        // Each persisted key is cleared together with its in-memory copy, so the
                        // logged-out state holds both now and after a restart; userLevel,
                        // packageType and oldPurchaseToken are reset in memory only.
                        CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "userId", "");
                        ServerApi.userId = "";
                        CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "random", "");
                        ServerApi.random = "";
                        CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "usertoken", "");
                        ServerApi.usertoken = "";
                        CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(), "refreshtoken", "");
                        ServerApi.refreshtoken ="";
                        ServerApi.userLevel = "";
                        // packageType is reset to the number 1 rather than to an empty value.
                        ServerApi.packageType = 1;
                        ServerApi.oldPurchaseToken = "";
                        Intent intent = new Intent(DeleteAccount.this.mContext, WebActivity.class);
                        intent.putExtra("KEY_URL","https://account-service.example/cloud/toucan/delete_account_English.html");
                        intent.putExtra("KEY_ACTIVITY_TITLE",DeleteAccount.this.getString(R.string.delete_account));
                        Bundle bundle = new Bundle();
                        // The enum is passed as a Serializable inside a Bundle, next to the two
                        // string extras.
                        bundle.putSerializable("KEY_ACTIVITY_TITLE_ACTION",TitleAction.account_delete);
                        intent.putExtras(bundle);
                        DeleteAccount.this.startActivity(intent);

                    }
                }
            }.onAction();

        }else if (v.getId()==R.id.bt_cancel){
            // Cancel reuses onBackPressed, so the redirect to login applies here too.
            onBackPressed();
        }
    }
}
