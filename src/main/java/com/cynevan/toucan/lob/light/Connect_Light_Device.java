package com.cynevan.toucan.lob.light;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.raltania.cloud.device.mode.IsLiveDevice;
import com.raltania.utils.TimeUtil;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Device.add.Add_Device_sucess;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.Object.Api_Response.AppCreatGroup;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ServerError;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.TiWifiConfig.CFG_Result_Enum;
import com.cynevan.toucan.TiWifiConfig.SmartConfigSDK;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import java.lang.ref.WeakReference;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * The activity is the click listener for bt_next and the action-bar listener for titleView, since
 * every setData call and setOnClickListener call passes this.
 */
public class Connect_Light_Device extends baseActivity implements View.OnClickListener, ActionBarClickListener {

    private boolean flag = false;

    /**
     * Assigned inside a posted runnable by initTiConfigInterface, so it is still null while
     * onCreate runs; every caller checks for null before starting the listener or a connect.
     */
    public SmartConfigSDK tiConfigInterface = null;
    /**
     * Used as the Context for Glide loads and for SmartConfigSDK.init.
     */
    public Context context = this;
    public ConstraintLayout ct_main;
    public int mX, mY;

    @BindView(R.id.iv_barcode)
    ImageView givBarCode;

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.bt_next)
    Button bt_next;

    @BindView(R.id.ll_status)
    LinearLayout ll_status;

    @BindView(R.id.iv_connecting_from)
    ImageView iv_connecting_from;
    @BindView(R.id.iv_connecting_to)
    ImageView iv_connecting_to;
    @BindView(R.id.iv_connecting_status)
    ImageView iv_connecting_status;

    @BindView(R.id.tv_scanqr_guide)
    TextView tv_scanqr_guide;
    @BindView(R.id.tv_scanqr_guide2)
    TextView tv_scanqr_guide2;

    @BindView(R.id.tv_show)
    TextView tvShow;

    @BindView(R.id.ll_connect_cloud)
    LinearLayout llConnectCloud;

    @BindView(R.id.ll_scanqr_guide)
    LinearLayout ll_scanqr_guide;
    @BindView(R.id.ll_scanqr_guide2)
    LinearLayout ll_scanqr_guide2;

    @BindView(R.id.pb_connect_cloud)
    ProgressBar pbConnectCloud;

    public TextView tv_test;

    /**
     * Holds the last parsed live-check answer and is overwritten by every response in both check
     * paths.
     */
    private IsLiveDevice isLiveDevice;

    /**
     * Boxed from getBoolean in initalize. It chooses create_group before linking when true, and
     * linking into the existing groupId when false; it is also forwarded to the success and error
     * screens.
     */
    private Boolean create_new_group;
    private String groupName;
    private String groupId;
    /**
     * qId names the device in the live-check URL and the link request. qkey is only used to build
     * encodeQKey and is forwarded to the error screens.
     */
    private String qId;
    private String qkey;
    /**
     * ssid and pw are handed to SmartConfigSDK and copied into every success and error Intent.
     */
    private String ssid;
    private String pw;
    /**
     * This holds the count of "not live" answers and failed requests for check_device_linked. It
     * persists between the posted retries.
     */
    private int count = 0;
    /**
     * True selects the AP path: startScanConnnectWifi instead of startSmartConfig, and the connect
     * starts from onCreate without waiting for bt_next.
     */
    private boolean isap = false;
    /**
     * While false, onKeyDown swallows the back key; it is cleared once a connect has been started.
     */
    private boolean enable_back = true;

    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;

    private Dialog dialog;

    private final Handler mHandler = new Connect_Light_Device.MainHandler(this);

    // Forwards SmartConfig results to the activity without holding a strong reference to it
    private static class MainHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a finished activity alive.
         */
        private final WeakReference<Connect_Light_Device> mMainActivity;
        public MainHandler(Connect_Light_Device mainActivity) {
            mMainActivity = new WeakReference<Connect_Light_Device>(mainActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            Log.d("Mainhandler", "handle msg");
            // When the activity has been collected, the message is dropped without any action.
            if (mMainActivity.get() == null) {
                return;
            }
            mMainActivity.get().todoHandleMsg(msg);
        }
    }

    /**
     * Only acts on what == 1, the code showAlert sets. msg.obj must be a non-null String, since
     * equals is called on it.
     */
    private void todoHandleMsg(Message msg) {
        if( msg.what == 1 )
        {
            String recvResult = (String)msg.obj;
            LogUtil.e("======>>>recv result: " + recvResult);
            // After a general timeout, the screen switches to the server-connection view and asks
            // the server only once, retrying only when the request itself fails.
            if( recvResult.equals(CFG_Result_Enum.TIME_OUT_STRING) ) {
                titleView.setData(getString(R.string.connect_server), R.mipmap.icon_back_gray, "", 0, "", this);
                // Disables the back icon in the title bar so the user cannot leave while the
                // server check runs.
                titleView.setIconLeftEnable(false);
                givBarCode.setVisibility(View.GONE);
                ll_scanqr_guide.setVisibility(View.GONE);
                ll_scanqr_guide2.setVisibility(View.GONE);
                llConnectCloud.setVisibility(View.VISIBLE);
                tvShow.setText(getText(R.string.connect_to_server));
                iv_connecting_from.setImageResource(R.mipmap.connect_loading_ssl_r);
                iv_connecting_to.setImageResource(R.mipmap.connect_loading_cloud);

                check_device_linked_once(qId);

            } else if( recvResult.equals(CFG_Result_Enum.SUCCESS_STRING) ) {

                titleView.setData(getString(R.string.connect_server), R.mipmap.icon_back_gray, "", 0, "", this);
                titleView.setIconLeftEnable(false);
                givBarCode.setVisibility(View.GONE);
                ll_scanqr_guide.setVisibility(View.GONE);
                ll_scanqr_guide2.setVisibility(View.GONE);
                llConnectCloud.setVisibility(View.VISIBLE);
                tvShow.setText(getText(R.string.connect_to_server));
                iv_connecting_from.setImageResource(R.mipmap.connect_loading_ssl_r);
                iv_connecting_to.setImageResource(R.mipmap.connect_loading_cloud);


                // The polling path asks every 3 s and gives up after 20 "not live" answers or
                // failed requests.
                check_device_linked(qId);

            }else if(recvResult.equals(CFG_Result_Enum.CONFIG_AP_TIMEOUT) ){
                // An AP timeout keeps the connect_device title but shows the same cloud view and
                // takes the same one-shot check as a general timeout.
                titleView.setData(getString(R.string.connect_device), R.mipmap.icon_back_gray, "", 0, "", this);
                titleView.setIconLeftEnable(false);
                givBarCode.setVisibility(View.GONE);
                ll_scanqr_guide.setVisibility(View.GONE);
                ll_scanqr_guide2.setVisibility(View.GONE);
                llConnectCloud.setVisibility(View.VISIBLE);
                tvShow.setText(getText(R.string.connect_to_server));
                iv_connecting_from.setImageResource(R.mipmap.connect_loading_ssl_r);
                iv_connecting_to.setImageResource(R.mipmap.connect_loading_cloud);


                check_device_linked_once(qId);

            }
            else {
                Intent i = new Intent(this, Add_Light_Error.class);
                i.putExtra("error", "Connect error2");
                i.putExtra("error_message", "Connect device error.");
                i.putExtra("step", ServerError.STEP4);
                startActivityForResult(i, StaticFunction.add_light_fail);
            }

        }
    }


    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.connect_light_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // initalize reads titleView and other bound fields, so they must be set before this call.
        initalize();

        //4/5 page index
        iv_step.addPagerPoint(3,5);
        // Its runnable is queued on the main looper before the AP-start runnable below. Because
        // the looper runs them in order, tiConfigInterface is already assigned when the AP path
        // starts.
        initTiConfigInterface();

        bt_next.setOnClickListener(this);

        // givBarCode shows the connect illustration, and iv_connecting_status shows the progress
        // image used on the status row.
        Glide.with(context).load(R.mipmap.img_connect).into(givBarCode);
        Glide.with(context).load(R.mipmap.connect_anim).into(iv_connecting_status);

        // In AP mode there is no button step: the screen goes straight to the connecting view and
        // back is blocked.
        if(isap)
        {
            bt_next.setVisibility(View.GONE);
            titleView.setData(getString(R.string.connect_device), R.mipmap.icon_back_gray, "", 0, "", this);
            titleView.setIconLeftEnable(false);
            enable_back = false;

            givBarCode.setVisibility(View.GONE);
            ll_scanqr_guide.setVisibility(View.GONE);
            ll_scanqr_guide2.setVisibility(View.GONE);
            llConnectCloud.setVisibility(View.VISIBLE);
            tvShow.setText(getText(R.string.connect_to_device));

            ll_status.setVisibility(View.VISIBLE);
            // Posted rather than called directly, so it runs after the init runnable queued by
            // initTiConfigInterface.
            new Handler().post(() -> {
                if (tiConfigInterface != null)
                {
                    tiConfigInterface.startSocketListener();
                    // Requires ssid and pw from the Intent extras; they may be null if the extras
                    // lacked them.
                    tiConfigInterface.startScanConnnectWifi(ssid, pw);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Defers getting the SDK singleton and initializing it with the Wi-Fi credentials until after
     * onCreate returns, because the runnable is posted to the current looper.
     */
    private void initTiConfigInterface(){
        new Handler().post(() -> {
            tiConfigInterface = SmartConfigSDK.getInstance();
            tiConfigInterface.init(context, ssid, pw);
        });
    }



    /**
     * Wraps a result string as a what = 1 message for mHandler. Message.obtain reuses a pooled
     * message, and sendMessage may be called from any thread.
     */
    public void showAlert(String text) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = text;
        mHandler.sendMessage(msg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initalize() {
        // getExtras returns null when the Intent carries no extras, and the next line would then
        // throw, so this screen must be started with extras.
        Bundle b = getIntent().getExtras();

        // getBoolean yields false for a missing key, so a missing create_new or isap means the
        // existing-group and smart-config paths.
        create_new_group = b.getBoolean("create_new");
        isap = b.getBoolean("isap");
        LogUtil.e("activity_create_new_group: " + create_new_group);

        // Only one of groupName and groupId is read, and the other stays null. The two branches
        // read the other four keys the same way.
        if(create_new_group)
        {
            groupName = b.getString("groupName");
            qId = b.getString("qId");
            qkey = b.getString("qkey");
            ssid = b.getString("ssid");
            pw = b.getString("pw");
        }else
        {
            groupId = b.getString("groupId");
            qId = b.getString("qId");
            qkey = b.getString("qkey");
            ssid = b.getString("ssid");
            pw = b.getString("pw");
        }



        LogUtil.e("qId: " + qId);
        LogUtil.e("ssid: " + ssid);
        LogUtil.e("isap: " + isap);

        // The initial title uses the selector back icon. Once a connect starts, it is replaced by
        // the gray icon and disabled.
        titleView.setData(getString(R.string.connect_device), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);

        FontsUtil.setStringStyleBold( titleView.getTitleView() , this);

        FontsUtil.setStringStyleNormal(tv_scanqr_guide , this);
        FontsUtil.setStringStyleNormal(tv_scanqr_guide2 , this);

        FontsUtil.setStringStyleBold(bt_next, this);
    }
    /**
     * Starts the connect chosen by isap. Both branches hide the button and show the status row
     * before posting the start, so a second tap cannot start another connect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // The AP branch does not touch enable_back, because onCreate already cleared it
                // when isap is true.
                if (isap) {
                    bt_next.setVisibility(View.GONE);
                    ll_status.setVisibility(View.VISIBLE);
                    new Handler().post(() -> {
                        if (tiConfigInterface != null)
                        {
                            tiConfigInterface.startSocketListener();
                            tiConfigInterface.startScanConnnectWifi(ssid, pw);
                        }
                    });
                }
                else
                {
                    bt_next.setVisibility(View.GONE);
                    titleView.setData(getString(R.string.connect_device), R.mipmap.icon_back_gray, "", 0, "", this);
                    titleView.setIconLeftEnable(false);
                    // Blocks the hardware back key from here on, matching the disabled title icon.
                    enable_back = false;

                    ll_status.setVisibility(View.VISIBLE);
                    new Handler().post(() -> {
                        if (tiConfigInterface != null)
                        {
                            tiConfigInterface.startSocketListener();
                            // Starts a smart-config broadcast instead of the AP scan. Its outcome
                            // is expected to come back through showAlert.
                            tiConfigInterface.startSmartConfig(ssid, pw);
                        }
                    });
                }
                break;

        }
    }

    /**
     * Consumes the back key only while enable_back is false. Other keys, and back when it is
     * allowed, go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !enable_back) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Links device qid into groupId on the server. A status code of "0" opens the success screen
     * for a result; any other code, or a request error, opens the error screen for a result.
     */
    private void add_device_to_group(String groupId, String qid, String qkey) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The same dateTime string goes into both encodeQKey and the dateTime field of the
            // request.
            String dateTime = TimeUtil.getISO8601(this);
            jsonObject.put("userId", ServerApi.userId);
            jsonObject.put("qId", qid);
            jsonObject.put("encodeQKey", StaticFunction.generate_encodedQkey(qkey,
                    dateTime, this));
            jsonObject.put("groupId", groupId);
            jsonObject.put("dateTime", dateTime);
            Log.d("add device js", jsonObject.toString());
            String header = ServerApi.appDeviceLink_header;
            // The JSON object is converted into an XML body carrying the device-link header before
            // it is sent with digest authentication.
            String body = LOBApi.json_convert_xmlchangeHeader(header, jsonObject);
            LOBApi.callToServer_WithDigest(ServerApi.link_device, body, this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe((String s) -> {

                                Serializer serializer = new Persister();
                                try {
                                    ResponseStatus g = serializer.read(ResponseStatus.class, s);
                                    Log.d("devicelink", "deviceLink:" + g);
                                    // Compared as the string "0"; any other status value counts as
                                    // failure.
                                    if (g.getStatusCode().equals("0")) {
                                        Intent j = new Intent(this, Add_Device_sucess.class);
                                        j.putExtra("create_new", create_new_group);
                                        j.putExtra("groupName", groupName);
                                        j.putExtra("groupId", groupId);
                                        j.putExtra("ssid", ssid);
                                        j.putExtra("pw", pw);
                                        // The success screen receives the device id under the key
                                        // "qid", while the error screens use "qId".
                                        j.putExtra("qid", qId);
                                        j.putExtra("isap", isap);
                                        j.putExtra("mode", CameraType.LOB.getModel());
                                        startActivityForResult(j, StaticFunction.add_light_success);
                                    } else {
                                        Intent i = new Intent(this, Add_Light_Error.class);
                                        i.putExtra("error", "Connect error3");
                                        i.putExtra("error_message", "Add device fail");
                                        i.putExtra("step", ServerError.STEP4);
                                        startActivityForResult(i, StaticFunction.add_light_fail);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            },
                            e -> {
                                Log.d("@getDeviceInfo", "error:" + e);
                                Intent i = new Intent(this, Add_Light_Error.class);
                                i.putExtra("error", "Connect error3");
                                i.putExtra("error_message", "Add device fail");
                                i.putExtra("step", ServerError.STEP4);
                                startActivityForResult(i, StaticFunction.add_light_fail);
                            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a group named groupName and, on status "0", links the device into the returned group
     * id, so the device link happens only after the group exists.
     */
    private void create_group(String groupName) {
        try {
            JSONObject jsonObject = new JSONObject();
            String dateTime = TimeUtil.getISO8601(this);
            jsonObject.put("userId", ServerApi.userId);


            jsonObject.put("groupName", groupName);
            String header = ServerApi.appCreatGroup_header;
            String body = LOBApi.json_convert_xmlchangeHeader(header, jsonObject);
            LOBApi.callToServer_WithDigest(ServerApi.creatGroupSirius, body, this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe((String s) -> {

                                Serializer serializer = new Persister();
                                try {
                                    AppCreatGroup g = serializer.read(AppCreatGroup.class, s);
                                    Log.d("devicelink", "deviceLink:" + g);
                                    // Here the status is nested inside the group response, unlike
                                    // the flat ResponseStatus of the link call.
                                    if (g.getResponseStatus().getStatusCode().equals("0")) {
                                        String newGroupId = g.getGroupId() ;
                                        add_device_to_group(newGroupId, qId, qkey);
                                    } else {
                                        Intent i = new Intent(this, Add_Light_Error.class);
                                        i.putExtra("error", "Connect error4");
                                        i.putExtra("error_message", "Create group fail");
                                        i.putExtra("step", ServerError.STEP4);
                                        // Started with startActivity rather than for a result, so
                                        // onActivityResult never sees this error screen's outcome.
                                        startActivity(i);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            },
                            e -> {
                                Log.d("@getDeviceInfo", "error:" + e);
                                Intent i = new Intent(this, Add_Light_Error.class);
                                i.putExtra("error", "Connect error4");
                                i.putExtra("error_message", "Create group fail");
                                i.putExtra("step", ServerError.STEP4);
                                startActivity(i);
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts failed requests in the one-shot check only; it is separate from count, which the
     * polling path uses.
     */
    private int error_count = 0;

    /**
     * Makes one live-check request for qid. The answer is final: live moves on to linking, and not
     * live opens the error screen and finishes this activity. Only request failures are retried.
     */
    private void check_device_linked_once(String qid) {
        try {

            // The isLiveDevice endpoint is a format template into which the device id is inserted.
            LOBApi.getFromServer_withdigest(String.format(ServerApi.isLiveDevice, qid), this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe((String s) -> {

                                Serializer serializer = new Persister();

                                try {
                                    isLiveDevice = serializer.read(IsLiveDevice.class, s);
                                    Log.d("check_device111", "islive: " + isLiveDevice.getIsLive() + ",count: " + count);

                                    // Exact, case-sensitive match on "true"; any other value
                                    // counts as not live.
                                    if (isLiveDevice.getIsLive().equals("true")) {
                                        if (create_new_group)
                                        {
                                            create_group(groupName);

                                        } else {

                                            add_device_to_group(groupId, qId, qkey);

                                        }
                                    } else {
                                            // Unlike the polling path, a single not-live answer
                                            // ends the attempt here. All the setup extras are
                                            // passed so the error screen has them.
                                            Intent i = new Intent(this, Add_Light_Error.class);
                                            i.putExtra("error", "Connect error");
                                            i.putExtra("error_message", getString(R.string.fail_cool_message));
                                            i.putExtra("step", ServerError.STEP4);
                                            i.putExtra("create_new", create_new_group);
                                            i.putExtra("groupName",groupName);
                                            i.putExtra("qId",qId);
                                            i.putExtra("qkey",qkey);
                                            i.putExtra("groupId",groupId);
                                            i.putExtra("ssid",ssid);
                                            i.putExtra("pw",pw);
                                            i.putExtra("isap",isap);
                                            startActivityForResult(i, StaticFunction.add_light_fail);
                                            finish();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            },
                            e -> {
                                LogUtil.e("error:" + e+",error_count: "+error_count);

                                // For example, failures one to nine each post a retry 1 s later;
                                // the tenth resets the counter and opens the error screen.
                                if(++error_count == 10)
                                {
                                    error_count = 0;
                                    Intent i = new Intent(this, Add_Light_Error.class);
                                    i.putExtra("error", "Connect error5");
                                    i.putExtra("error_message", getString(R.string.fail_cool_message));
                                    i.putExtra("step", ServerError.STEP4);
                                    i.putExtra("create_new", create_new_group);
                                    i.putExtra("groupName",groupName);
                                    i.putExtra("qId",qId);
                                    i.putExtra("qkey",qkey);
                                    i.putExtra("groupId",groupId);
                                    i.putExtra("ssid",ssid);
                                    i.putExtra("pw",pw);
                                    startActivityForResult(i, StaticFunction.add_light_fail);
                                    finish();
                                }else {
                                    // The isDestroyed check stops the retry chain once the
                                    // activity is gone.
                                    new Handler().postDelayed(() -> { if (!isDestroyed()) check_device_linked_once(qid); }, 1000);
                                }
                            });


        } catch (Exception e) {
        }


    }

    /**
     * Polls the live-check endpoint for qid until the device reports live or the shared count
     * reaches 20; each retry re-enters this method after a delay.
     */
    private void check_device_linked(String qid) {
        try {

            LOBApi.getFromServer_withdigest(String.format(ServerApi.isLiveDevice, qid), this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe((String s) -> {

                                Serializer serializer = new Persister();

                                try {
                                    isLiveDevice = serializer.read(IsLiveDevice.class, s);
                                    Log.d("check_device", "islive: " + isLiveDevice.getIsLive() + ",count: " + count);

                                    // A live answer ends polling, since no further retry is posted
                                    // on this branch.
                                    if (isLiveDevice.getIsLive().equals("true")) {
                                        if (create_new_group) {
                                            create_group(groupName);

                                        } else {

                                            add_device_to_group(groupId, qId, qkey);

                                        }
                                    } else {
                                        // count is shared across all polls and increments on "not
                                        // live" answers and failed requests. For example, 20 × 3 s
                                        // is about 60 s of waiting before the error screen.
                                        if (++count == 20) {
                                            count = 0;

                                            Intent i = new Intent(this, Add_Light_Error.class);
                                            i.putExtra("error", getString(R.string.connection_error));
                                            i.putExtra("error_message", getString(R.string.fail_cool_message));
                                            i.putExtra("step", ServerError.STEP4);
                                            i.putExtra("create_new", create_new_group);
                                            i.putExtra("groupName",groupName);
                                            i.putExtra("qId",qId);
                                            i.putExtra("qkey",qkey);
                                            i.putExtra("groupId",groupId);
                                            i.putExtra("ssid",ssid);
                                            i.putExtra("pw",pw);
                                            i.putExtra("isap",isap);
                                            startActivityForResult(i, StaticFunction.add_light_fail);
                                            finish();
                                        } else {
                                            // The isDestroyed check stops polling after the
                                            // activity has been destroyed.
                                            new Handler().postDelayed(() -> { if (!isDestroyed()) check_device_linked(qid);}, 3000);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            },
                            e -> {
                                Log.d("@getDeviceInfo", "error:" + e);
                                // A failed request counts toward the same 20 as a "not live"
                                // answer, and is retried after 3 s while this screen lives.
                                if (++count == 20) {
                                    count = 0;

                                    Intent i = new Intent(this, Add_Light_Error.class);
                                    i.putExtra("error", getString(R.string.connection_error));
                                    i.putExtra("error_message", getString(R.string.fail_cool_message));
                                    i.putExtra("step", ServerError.STEP4);
                                    i.putExtra("create_new", create_new_group);
                                    i.putExtra("groupName",groupName);
                                    i.putExtra("qId",qId);
                                    i.putExtra("qkey",qkey);
                                    i.putExtra("groupId",groupId);
                                    i.putExtra("ssid",ssid);
                                    i.putExtra("pw",pw);
                                    i.putExtra("isap",isap);
                                    startActivityForResult(i, StaticFunction.add_light_fail);
                                    finish();
                                } else {
                                    new Handler().postDelayed(() -> { if (!isDestroyed()) check_device_linked(qid);}, 3000);
                                }
                            });


        } catch (Exception e) {
        }


    }

    /**
     * Forwards the outcome of child screens. add_another_light and add_light_finish from the
     * success screen, and intent_finish_resultcode from the error screen, are set as this
     * activity's own result before it finishes. Any other code leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

         if(requestCode == StaticFunction.add_light_success)
         {
             if( resultCode == StaticFunction.add_another_light )
             {
                 setResult(StaticFunction.add_another_light);
                 finish();
             }
             else if( resultCode == StaticFunction.add_light_finish )
             {
                 setResult(StaticFunction.add_light_finish);
                 finish();
             }
         }
         else if(requestCode == StaticFunction.add_light_fail)
         {
             if( resultCode == StaticFunction.intent_finish_resultcode )
             {
                 setResult(StaticFunction.intent_finish_resultcode);
                 finish();
             }
         }
    }

    /**
     * Left title icon closes the screen; it is disabled once a connect has started.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

}
