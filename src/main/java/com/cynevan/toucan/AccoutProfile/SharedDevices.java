/*
 * Shows the devices the user shares out and the devices others share with the user, both loaded
 * through a `SharePresenterImpl`. `onCreate` asks the presenter for all share info. The presenter
 * answers through the `SharePresenter.View` callbacks, which switch to the UI thread, refill the
 * two lists and rebuild the screen with `initRecycleView`. Clicks from the two adapters become
 * share, delete, accept or decline requests. A successful share, delete or accept result queries
 * the share info again, so the lists reload after each change. Free-plan users also see a
 * subscription banner whenever any device is listed.
 */
package com.cynevan.toucan.AccoutProfile;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceListModel;
import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceModel;
import com.cynevan.toucan.Adapter.BeSharedDeviceRecyclerAdapter;
import com.cynevan.toucan.Adapter.ShareDeviceOwnerRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.EventBus.DialogFinishedEvent;
import com.cynevan.toucan.Model.SharePresenterImpl;
import com.cynevan.toucan.Presenter.SharePresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.support.PercentRelativeLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for both adapters; the two `itemClicked` overloads are told apart
 * only by their parameter lists.
 */
public class SharedDevices extends baseActivity implements ActionBarClickListener, SharePresenter.View, BeSharedDeviceRecyclerAdapter.ClickListener, ShareDeviceOwnerRecyclerAdapter.ClickListener, View.OnClickListener {
    @BindView(R.id.actionBar)
    TitleView titleView;
    @BindView(R.id.rl_list)
    PercentRelativeLayout rl_list;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.tv_shared_title)
    TextView tv_share_title;

    @BindView(R.id.tv_be_shared_title)
    TextView tv_be_shared_title;

    @BindView(R.id.rv_list2)
    RecyclerView rv_list2;

    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    @BindView(R.id.rl_no_device)
    LinearLayout rl_no_device;

    @BindView(R.id.ll_shared_list)
    LinearLayout ll_shared_list;

    @BindView(R.id.ll_be_shared_list)
    LinearLayout ll_be_shared_list;

    @BindView(R.id.fl_share_subscription)
    FrameLayout fl_share_subscription;

    @BindView(R.id.btn_goto_subscription)
    Button btn_goto_subscription;

    @BindView(R.id.tv_link)
    TextView tv_link;

    /**
     * Own devices, filled from `getOwnDeviceList`. The list object is handed to the owner adapter
     * and only cleared and refilled, never replaced, so `notifyDataSetChanged` is enough to show
     * new data.
     */
    private List<SkyCloudShareDeviceModel> skyCloudShareDeviceModels = new ArrayList<>();
    /**
     * Devices shared with this user, filled from `getSharerList`. It is kept as the same instance
     * for the same reason as the list above.
     */
    private ArrayList<SkyCloudShareDeviceModel> shareDeviceList = new ArrayList<>();
    private BeSharedDeviceRecyclerAdapter beSharedDeviceRecyclerAdapter;
    private ShareDeviceOwnerRecyclerAdapter shareDeviceOwnerRecyclerAdapter;
    private static final String TAG = "<" + SharedDevices.class.getSimpleName() + "> ";

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private SharePresenterImpl sharePresenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shared_devices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setData(getString(R.string.account_settings_share), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        sharePresenter = new SharePresenterImpl(this, this);
        // The result arrives later in `getShareListSuccess` or `getShareListFail`; until then the
        // lists stay empty.
        sharePresenter.queryAllShareInfo();
        btn_goto_subscription.setOnClickListener(this);
        tv_link.setOnClickListener(this);
        tv_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // A null or empty value here makes `onDestroy` post a `DialogFinishedEvent`.
        from = getIntent().getStringExtra("from");
    }

    /**
     * The null check covers calls made before `onCreate` has created the presenter.
     */
    public void refreshView() {
        if (sharePresenter != null) {
            sharePresenter.queryAllShareInfo();
        }
    }

    /**
     * Builds each adapter, layout manager and spacing decoration only the first time its list has
     * data; later calls just notify the existing adapter. Adding the decoration on every refresh
     * would stack another 24-pixel bottom offset each time, because RecyclerView sums the offsets
     * of all decorations.
     */
    private void initRecycleView() {
        rl_list.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);
        if (skyCloudShareDeviceModels.size() > 0) {
            if (shareDeviceOwnerRecyclerAdapter == null) {
                shareDeviceOwnerRecyclerAdapter = new ShareDeviceOwnerRecyclerAdapter(mContext, skyCloudShareDeviceModels);
                shareDeviceOwnerRecyclerAdapter.setClickListener(this);
                rv_list.setAdapter(shareDeviceOwnerRecyclerAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                linearLayoutManager.setStackFromEnd(false);
                linearLayoutManager.setSmoothScrollbarEnabled(false);
                rv_list.setLayoutManager(linearLayoutManager);
                ((DefaultItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
                rv_list.addItemDecoration(new SpacesItemDecoration(24));
            } else {
                shareDeviceOwnerRecyclerAdapter.notifyDataSetChanged();
            }
            // The title string depends on the count: exactly one own device selects `Device_my2`,
            // while 3 selects `Device_my`.
            if (skyCloudShareDeviceModels.size() == 1) {
                tv_share_title.setText(getString(R.string.Device_my2));
            } else {
                tv_share_title.setText(getString(R.string.Device_my));
            }
            rv_list.setVisibility(View.VISIBLE);
            ll_shared_list.setVisibility(View.VISIBLE);
        } else {
            rv_list.setVisibility(View.GONE);
            ll_shared_list.setVisibility(View.GONE);
        }

        // Same create-once-then-notify pattern for the received list; one entry selects
        // `Device_my3`, more select `Device_my4`.
        if (shareDeviceList.size() > 0) {
            if (beSharedDeviceRecyclerAdapter == null) {
                beSharedDeviceRecyclerAdapter = new BeSharedDeviceRecyclerAdapter(mContext, shareDeviceList);
                beSharedDeviceRecyclerAdapter.setClickListener(this);
                rv_list2.setAdapter(beSharedDeviceRecyclerAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                linearLayoutManager.setStackFromEnd(false);
                linearLayoutManager.setSmoothScrollbarEnabled(false);
                rv_list2.setLayoutManager(linearLayoutManager);
                ((DefaultItemAnimator) rv_list2.getItemAnimator()).setSupportsChangeAnimations(false);
                rv_list2.addItemDecoration(new SpacesItemDecoration(24));
            } else {
                beSharedDeviceRecyclerAdapter.notifyDataSetChanged();
            }
            rv_list2.setVisibility(View.VISIBLE);
            ll_be_shared_list.setVisibility(View.VISIBLE);
            if (shareDeviceList.size() == 1) {
                tv_be_shared_title.setText(getString(R.string.Device_my3));
            } else {
                tv_be_shared_title.setText(getString(R.string.Device_my4));
            }
        } else {
            rv_list2.setVisibility(View.GONE);
            ll_be_shared_list.setVisibility(View.GONE);
        }
        // With both lists empty, the screen shows the empty state and always hides the banner.
        // Otherwise the banner follows `BuyProInfoUtils.isFREE()`.
        if (shareDeviceList.size() == 0 && skyCloudShareDeviceModels.size() == 0) {
            rl_no_device.setVisibility(View.VISIBLE);
            fl_share_subscription.setVisibility(View.GONE);
        } else {
            rl_no_device.setVisibility(View.GONE);
            if (BuyProInfoUtils.getInstance().isFREE()) {
                fl_share_subscription.setVisibility(View.VISIBLE);
            } else {
                fl_share_subscription.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Handles clicks from the owner adapter. `parent_position` indexes the own-device list, and
     * `position` indexes an entry inside that device's `getSharedList()`.
     */
    @Override
    public void itemClicked(View view, int parent_position, int position, String content) {
        if (view.getId() == R.id.iv_share) {
            LogUtil.e(TAG + "click share,parent_position: " + parent_position
                    + ",content(Email):" + content);
            SkyCloudShareDeviceModel shareDeviceModel = skyCloudShareDeviceModels.get(parent_position);
            LogUtil.e(TAG + "shareDeviceModel.getQid()): " + shareDeviceModel.getQid());
            LogUtil.e(TAG + "shareDeviceModel.getDeviceId(): " + shareDeviceModel.getDeviceId());
            LogUtil.e(TAG + "shareDeviceModel.getShareName(): " + shareDeviceModel.getShareName());
            LogUtil.e(TAG + "shareDeviceModel.getShareType(): " + shareDeviceModel.getShareType());
            LogUtil.e(TAG + "shareDeviceModel.getOperationType(): " + shareDeviceModel.getOperationType());
            LogUtil.e(TAG + "shareDeviceModel.getAreaCode(): " + shareDeviceModel.getAreaCode());
            // These setters change the model stored in the list in place, so the new values stay
            // there until the next query clears and refills the list.
            shareDeviceModel.setShareEmail(content);
            shareDeviceModel.setQid(shareDeviceModel.getDeviceId());
            shareDeviceModel.setOperationType(1);
            // Only devices that `DeviceHelpUtil.isLOB` accepts get share type 2; the others keep
            // the type they came with.
            if (DeviceHelpUtil.isLOB(shareDeviceModel.getDeviceModel())) {
                shareDeviceModel.setShareType(2);
            }
            LogUtil.e(TAG + "=======重新赋值后： ");
            LogUtil.e(TAG + "shareDeviceModel.getQid()): " + shareDeviceModel.getQid());
            LogUtil.e(TAG + "shareDeviceModel.getDeviceId(): " + shareDeviceModel.getDeviceId());
            LogUtil.e(TAG + "shareDeviceModel.getShareName(): " + shareDeviceModel.getShareName());
            LogUtil.e(TAG + "shareDeviceModel.getShareType(): " + shareDeviceModel.getShareType());
            LogUtil.e(TAG + "shareDeviceModel.getOperationType(): " + shareDeviceModel.getOperationType());
            sharePresenter.requestShareDevice(shareDeviceModel);
        } else if (view.getId() == R.id.iv_share_delete) {
            LogUtil.e(TAG + "click share delete,parent_position: " + parent_position + ",position: " + position);
            // Deletes a single recipient entry of the device, not the device itself.
            sharePresenter.requestDeleteShareDevice(skyCloudShareDeviceModels.get(parent_position).getSharedList().get(position));

        }
    }

    @Override
    public void jumpSubs() {
        getPackageInfoAndJump();
    }

    /**
     * Starts the subscription screen when `BuyProInfoUtils` returns an intent. This activity then
     * finishes either way, including when no intent was returned.
     */
    private void getPackageInfoAndJump() {
        Intent subs = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
        if (subs != null) {
            startActivityForResult(subs, 0);
        }
        finish();
    }


    /**
     * 接受或拒绝共享设备
     */
    @Override
    public void itemClicked(View view, int position, int type) {
        // Handles clicks from the received-devices adapter. Declining sets share option 0 and
        // accepting sets 1. Both go through `requestAcceptShareDevice`, and the option on the
        // model tells them apart.
        if (view.getId() == R.id.iv_be_shared_delete) {
            LogUtil.e(TAG + "click be shared delete,position: " + position);
            SkyCloudShareDeviceModel shareDeviceModel = shareDeviceList.get(position);
            shareDeviceModel.setShareOptions(0);
            LogUtil.e(TAG + "shareId: " + shareDeviceModel.getShareId());
            LogUtil.e(TAG + "operation: " + shareDeviceModel.getShareOptions());
            sharePresenter.requestAcceptShareDevice(shareDeviceModel);
        }
        if (view.getId() == R.id.btn_accept) {
            LogUtil.e(TAG + "click accept,position: " + position);
            SkyCloudShareDeviceModel shareDeviceModel = shareDeviceList.get(position);
            shareDeviceModel.setShareOptions(1);
            LogUtil.e(TAG + "shareId: " + shareDeviceModel.getShareId());
            LogUtil.e(TAG + "operation: " + shareDeviceModel.getShareOptions());
            sharePresenter.requestAcceptShareDevice(shareDeviceModel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goto_subscription:
                getPackageInfoAndJump();
                break;
            // Opens the plan description URL in an external viewer. If no activity handles
            // `ACTION_VIEW`, it falls back to the in-app `WebActivity` with the same URL and the
            // app name as its title.
            case R.id.tv_link:
                try {
                    Uri uri = Uri.parse(getString(R.string.URI_PLAN_DESC));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("KEY_URL", getString(R.string.URI_PLAN_DESC));
                    intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.app_name));
                    startActivityForResult(intent, 0);
                    e.getMessage();
                }
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * The callback may arrive off the main thread. The lists are cleared and refilled inside the
     * UI runnable so the adapters never see them change while they draw. The first log therefore
     * still shows the old sizes.
     */
    @Override
    public void getShareListSuccess(SkyCloudShareDeviceListModel skyCloudShareDeviceListModel) {
        LogUtil.e(TAG + "init before skyCloudShareDeviceModels.size: " + skyCloudShareDeviceModels.size()
                + ",shareDeviceList  :" + shareDeviceList.size());

        runOnUiThread(() -> {
            skyCloudShareDeviceModels.clear();
            shareDeviceList.clear();
            skyCloudShareDeviceModels.addAll(skyCloudShareDeviceListModel.getOwnDeviceList());
            shareDeviceList.addAll(skyCloudShareDeviceListModel.getSharerList());
            LogUtil.e(TAG + "init skyCloudShareDeviceModels.size: " + skyCloudShareDeviceModels.size()
                    + ",shareDeviceList  :" + shareDeviceList.size());
            LogUtil.e(TAG + "after skyCloudShareDeviceModels.size: " + skyCloudShareDeviceModels.size()
                    + ",shareDeviceList  :" + shareDeviceList.size());
            initRecycleView();
        });

    }

    @Override
    public void getShareListFail(int code, String errormsg) {
        LogUtil.e(TAG + "error code: " + code + ",error msg:" + errormsg);
        // On failure, both sections are hidden and the empty state is shown. The subscription
        // banner is left as it was.
        runOnUiThread(() -> {
            ll_shared_list.setVisibility(View.GONE);
            ll_be_shared_list.setVisibility(View.GONE);
            rl_list.setVisibility(View.VISIBLE);
            rl_no_device.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.GONE);
        });
    }

    @Override
    public void requestShareDeviceResult(SkyCloudShareDeviceModel skyCloudShareDeviceModel, int code, String msg) {
        // On code 0, the share list reloads, and the recipient email is saved to shared
        // preferences under `share_email` and to `ServerApi.share_email`. It is also formatted
        // into the confirmation toast. On any other code, the server message is toasted unless it
        // is empty.
        runOnUiThread(() -> {
            LogUtil.e(TAG + "requestShareDeviceResult code: " + code + ",msg: " + msg);
            try {
                if (code == 0) {
                    sharePresenter.queryAllShareInfo();
                    LogUtil.e(TAG + "share device success!");
                    CacheDataUtils.saveSharedPreference(mContext, "share_email", skyCloudShareDeviceModel.getShareEmail());
                    ServerApi.share_email = skyCloudShareDeviceModel.getShareEmail();
                    ToastUtil.toucanToast(this,String.format(getString(R.string.Device_youHave), skyCloudShareDeviceModel.getShareEmail()));
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        return;
                    }
                    ToastUtil.show(this, msg);
                }
            } catch (Exception e) {

            }
        });
    }

    /**
     * A non-zero code does nothing beyond the log. On success, operation type 1 shows the accept
     * toast, and any other value, such as 0 for a decline, shows `Device_shareS`.
     */
    @Override
    public void requestAcceptShareDeviceResult(int operationType, int code, String msg) {
        runOnUiThread(() -> {
            LogUtil.e(TAG + "requestAcceptShareDeviceResult code: " + code + ",msg: " + msg + "operationType: " + operationType);
            if (code == 0) {
                sharePresenter.queryAllShareInfo();
                if (operationType == 1) {
                    LogUtil.e(TAG + "You can now use the shared device");
                    ToastUtil.toucanToast(this,getString(R.string.AcceptShareSuccess));
                } else {
                    LogUtil.e(TAG + "delete share device success!");
                    ToastUtil.toucanToast(this,getString(R.string.Device_shareS));
                }
            }
        });

    }

    /**
     * Unlike the accept result, a failed delete shows a failure toast. Only success reloads the
     * list.
     */
    @Override
    public void requestDeleteShareDeviceResult(int code, String msg) {
        runOnUiThread(() -> {
            LogUtil.e(TAG + "requestDeleteShareDeviceResult code: " + code + ",msg: " + msg);
            if (code == 0) {
                ToastUtil.toucanToast(mContext, getString(R.string.Device_shareS));
                sharePresenter.queryAllShareInfo();
            } else {
                ToastUtil.toucanToast(mContext, getString(R.string.Device_shareF));
            }
        });
    }

    /**
     * Only hides the spinner, and only while the activity is not finishing.
     */
    @Override
    public void hidProgress(int showTag, String title) {
        if (!isFinishing()) {
            runOnUiThread(() -> pb_loading.setVisibility(View.GONE));
        }

    }

    /**
     * Reacts only to the `StaticFunction.subscription` request code. It reloads the package info,
     * so that a change in free status updates the banner through `initRecycleView`.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: "
                + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
        if (requestCode == StaticFunction.subscription) {
            BuyProInfoUtils.getInstance().getPackageInfo(new XinAnRequestCallBack() {
                @Override
                public void reqestFinish(ResponseMode rm) {
                    super.reqestFinish(rm);
                    // The rebuild runs when the code is 0 or the message is blank; for example,
                    // code 5 with message "  " still rebuilds.
                    if (rm.code == 0 || "".equals(rm.msg.trim())) {
                        initRecycleView();
                    }

                }
            });
        }

    }

    /**
     * Adds a fixed gap, in pixels, below every item, and leaves the other three offsets untouched.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    /**
     * `clear` disposes the held subscriptions but leaves the container usable, unlike `dispose`,
     * so new ones could still be added after a resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Holds the `from` intent extra, read in `onCreate`. It is null when the extra is absent.
     */
    String from;

    /**
     * Posts to the default `EventBus` only when no `from` extra was given.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (TextUtils.isEmpty(from)) {
            EventBus.getDefault().post(new DialogFinishedEvent());
        }
    }
}
