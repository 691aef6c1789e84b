/*
 * Lets the user pick which of a device's emergency callers is called first, and add or remove
 * contacts. onCreate fetches all callers for the device's qId. The first entry is kept apart as
 * the emergency services row, and the rest go to EmergencyCallAdapter. Each change of first caller
 * is sent to the cloud SDK at once and mirrored into ServerApi.call_someone_select_item,
 * ServerApi.phone and shared preferences: "0" with an empty phone for emergency services, or "1"
 * with "name:phone" for a contact. On leaving, the current first caller's number is compared with
 * the one found at load, and a change offers a sync before closing.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerInfo;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerList;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Device.adapter.EmergencyCallAdapter;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Dialog.ContactChanaleDialog;
import com.cynevan.toucan.Dialog.ContactDialog;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.contacts.ContactsActivity;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as its own title bar listener: the left button runs the leave check in saveAndFinish and
 * the right button opens the add-contact choice.
 */
public class EmergencyCallSetting extends baseActivity  implements View.OnClickListener, ActionBarClickListener {

  private final static String TAG = "<EmergencyCallSetting> ";

    /**
     * Read from the launching intent under "device" and dereferenced at once in onCreate, so the
     * extra must be present; its qId scopes every caller request.
     */
    private Device device;
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.listview)
    ListView listview;

    /**
     * Created only after the first load succeeds; until then it is null.
     */
    EmergencyCallAdapter adapter;

    /**
     * Callers after the emergency services entry, in server order; adapter positions index
     * straight into it.
     */
    ArrayList<CloudCallerInfo> list;

    /**
     * Detached copy of the server list's first entry; its first-caller flag tracks whether the
     * emergency services row is currently marked.
     */
    CloudCallerInfo emergencyServices;

    @BindView(R.id.emergency_services_layout)
    RelativeLayout emergency_services_layout;

    @BindView(R.id.first_call)
    ImageView first_call;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_emergency_call_setting;
    }

    /**
     * First caller's phone number as it stands now; saveAndFinish recomputes it from the selection
     * mode before comparing.
     */
    private String currentMobile;

    /**
     * First caller's number found by the initial load and not updated afterwards, so it is the
     * baseline for saveAndFinish's change check; stays null if no caller was flagged.
     */
    private String jumpPageMobile;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        device = (Device) getIntent().getSerializableExtra("device");

        // Doorbell models get their own background image; every other model uses the home
        // background.
        if(DeviceHelpUtil.isDoorbell(device.getDeviceModel())){
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
        }else {
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
        }



        // The right slot shows the add icon handled by onRightClick; the left back icon is handled
        // by onLeftClick.
        titleView.setData(getString( R.string.Emergency_call), R.drawable.icon_back_selector, "", R.mipmap.add_icon, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);



        emergency_services_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before the list has loaded finds emergencyServices null; the resulting
                // exception is caught and the tap does nothing.
                try {

                    // Already first caller: nothing to send.
                    if(emergencyServices.getFirstCaller() == 1){
                        return;
                    }

                    // The flag is set before the request so the object sent carries it, and it is
                    // put back to 0 if the server rejects the change.
                    emergencyServices.setFirstCaller(1);

                    modifyEmergencyCaller(emergencyServices, new XinAnRequestCallBack() {
                        @Override
                        public void reqestFinish(ResponseMode result) {
                            super.reqestFinish(result);
                            if(result.code == 0){

                                // Mode "0" with an empty phone records emergency services as first
                                // caller for other screens and for the next launch.
                                CacheDataUtils.saveSharedPreference(mContext,"call_someone_select_item","0");
                                ServerApi.call_someone_select_item = "0";

                                CacheDataUtils.saveSharedPreference(mContext,"phone","");
                                ServerApi.phone = "";

                                name.setTextColor(getResources().getColor(R.color.main_orange_1));
                                first_call.setVisibility(View.VISIBLE);
                                // Clears the marked list row so only the emergency services row
                                // shows the first-call mark.
                                adapter.cancelSelect();
                            }else {
                                emergencyServices.setFirstCaller(0);
                            }
                        }
                    });
                }catch (Exception e){

                }
            }
        });


        FontsUtil.setStringStyleBold(titleView.getTitleView(),EmergencyCallSetting.this);


        getAllEmergencyCaller(device.getqId(), new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode result) {
                super.reqestFinish(result);
                if(result.code == 0){

                    // An existing list is emptied, but the response's list then replaces the
                    // reference outright.
                    if(list != null){
                        list.clear();
                    }else {
                        list = new ArrayList<>();
                    }


                    try{
                        list = ((CloudCallerList)result.mode).getCallerInfoList();

                        // Scans for the entry flagged as first caller, and its index decides the
                        // mode. Example: entries [services, B, C] with C flagged stop at position
                        // 2, giving mode "1" and phone "C's name:C's number". Had services been
                        // flagged, position 0 gives mode "0" and an empty phone.
                        int position = 0;
                        for (CloudCallerInfo callerInfo : list) {
                            if(callerInfo.getFirstCaller() == 1){

                                // Both numbers start equal, so leaving without a change closes the
                                // page without a prompt.
                                jumpPageMobile = callerInfo.getPhoneNo();
                                currentMobile = jumpPageMobile;
                                if(position == 0){
                                    ServerApi.call_someone_select_item = "0";
                                    ServerApi.phone = "";

                                    CacheDataUtils.saveSharedPreference(mContext,"call_someone_select_item","0");
                                    CacheDataUtils.saveSharedPreference(mContext,"phone","");
                                    name.setTextColor(getColor(R.color.main_orange_1));
                                    first_call.setVisibility(View.VISIBLE);

                                }else {
                                    ServerApi.call_someone_select_item = "1";
                                    ServerApi.phone = callerInfo.getCallerName()+":"+callerInfo.getPhoneNo();

                                    CacheDataUtils.saveSharedPreference(mContext,"call_someone_select_item","1");
                                    CacheDataUtils.saveSharedPreference(mContext,"phone",ServerApi.phone);

                                }
                                // Only the first flagged entry counts.
                                break;
                            }
                            position ++;
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }




                    emergencyServices = list.get(0);


                    // The first entry is copied field by field into a new object (qId is not
                    // copied), so emergencyServices no longer refers to the instance removed from
                    // list below.
                    CloudCallerInfo callerInfo = new CloudCallerInfo();

                    callerInfo.setFirstCaller(emergencyServices.getFirstCaller());
                    callerInfo.setCallerId(emergencyServices.getCallerId());
                    callerInfo.setPhoneNo(emergencyServices.getPhoneNo());
                    callerInfo.setAreaCode(emergencyServices.getAreaCode());
                    callerInfo.setCallerName(emergencyServices.getCallerName());


                    emergencyServices = callerInfo;

                    // the first entry is the emergency services caller, shown separately from the list
                    list.remove(0);

                    // The callback's selectItem clears the emergency services mark and is also
                    // called from updateItem; updateItem makes a row first caller; delete removes
                    // a row.
                    adapter = new EmergencyCallAdapter(mContext, list, new EmergencyCallAdapter.CallListener() {
                        @Override
                        public void selectItem() {

                            // Unmarks the emergency services row locally only; no request is sent
                            // here, and the server learns of the switch through updateItem's
                            // modify request.
                            name.setTextColor(getColor(R.color.main_text_black));
                            first_call.setVisibility(View.GONE);

                            emergencyServices.setFirstCaller(0);
                        }

                        @Override
                        public void updateItem(CloudCallerInfo callerInfo,int position) {

                            // Sends the row's caller info as the adapter passes it; the adapter's
                            // recorded selection moves only after the server accepts.
                            modifyEmergencyCaller(callerInfo, new XinAnRequestCallBack() {
                                @Override
                                public void reqestFinish(ResponseMode result) {
                                    super.reqestFinish(result);
                                    if(result.code == 0){

                                        CacheDataUtils.saveSharedPreference(mContext,"call_someone_select_item","1");
                                        ServerApi.call_someone_select_item = "1";
                                        ServerApi.phone = callerInfo.getCallerName()+":"+callerInfo.getPhoneNo();

                                        CacheDataUtils.saveSharedPreference(mContext,"phone",ServerApi.phone);

                                        // currectPositon holds the previously marked row, and that
                                        // row's flag is cleared. When it is -1 no list row was
                                        // recorded, so selectItem unmarks the emergency services
                                        // row instead. Example: marking row 2 after row 0 clears
                                        // row 0 and sets currectPositon to 2.
                                        if(adapter.currectPositon != -1){
                                            list.get(adapter.currectPositon).setFirstCaller(0);
                                        }else {
                                            selectItem();
                                        }
                                        adapter.currectPositon = position;

                                    }else {
                                        // On rejection the row's flag goes back to 0; the redraw
                                        // below runs in both cases.
                                        list.get(position).setFirstCaller(0);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void delete(int position) {


                            // Deletes by caller id. On success it empties the list and reloads it
                            // from the server, so positions and the first-caller flag match the
                            // cloud again.
                            deleteEmergencyCaller(list.get(position).getCallerId(), new XinAnRequestCallBack() {
                                @Override
                                public void reqestFinish(ResponseMode result) {
                                    super.reqestFinish(result);
                                    if(result.code == 0){


                                        if(list != null){
                                            list.clear();
                                        }else {
                                            list = new ArrayList<>();
                                        }
                                        adapter.notifyDataSetChanged();

                                        // Repeats the load scan but leaves jumpPageMobile
                                        // untouched, so the leave check still compares against the
                                        // number found on entry.
                                        getAllEmergencyCaller(device.getqId(), new XinAnRequestCallBack() {
                                            @Override
                                            public void reqestFinish(ResponseMode result) {
                                                super.reqestFinish(result);
                                                if(result.code == 0) {
                                                    try{
                                                        list = ((CloudCallerList)result.mode).getCallerInfoList();

                                                        int position = 0;
                                                        for (CloudCallerInfo callerInfo : list) {
                                                            if(callerInfo.getFirstCaller() == 1){

                                                                currentMobile = callerInfo.getPhoneNo();
                                                                if(position == 0){

                                                                    CacheDataUtils.saveSharedPreference(mContext,"call_someone_select_item","0");
                                                                    ServerApi.call_someone_select_item = "0";
                                                                    ServerApi.phone = "";

                                                                    CacheDataUtils.saveSharedPreference(mContext,"phone","");


                                                                    name.setTextColor(getResources().getColor(R.color.main_orange_1));
                                                                    first_call.setVisibility(View.VISIBLE);

                                                                }else {

                                                                    CacheDataUtils.saveSharedPreference(mContext,"call_someone_select_item","1");
                                                                    ServerApi.call_someone_select_item = "1";
                                                                    ServerApi.phone = callerInfo.getCallerName()+":"+callerInfo.getPhoneNo();

                                                                    CacheDataUtils.saveSharedPreference(mContext,"phone",ServerApi.phone);
                                                                }
                                                                break;
                                                            }
                                                            position ++;
                                                        }

                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }


                                                    // Drops the emergency services entry again and hands
                                                    // the new list object to the adapter, since list now
                                                    // refers to the response's list.
                                                    list.remove(0);
                                                    adapter.setData(list);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                    // The adapter is attached only when the first load succeeds; after a failed
                    // load the ListView has no adapter.
                    listview.setAdapter(adapter);


                }
            }
        });


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLeftClick() {
        saveAndFinish();
    }

    /**
     * Decides whether the first caller changed while the page was open and, if so, offers to apply
     * the change to the device before closing.
     */
    private void saveAndFinish(){

        try {

            String mode = ServerApi.call_someone_select_item;

            // Mode "0" takes the emergency services number, and any other number takes the
            // adapter's current contact. Example: entered with contact C first, then tapped the
            // emergency services row: mode is "0" and currentMobile is the services number. That
            // differs from C's number, so the dialog appears.
            if(Integer.parseInt(mode) == 0){
                currentMobile = emergencyServices.getPhoneNo();
            }else {
                currentMobile = adapter.getCurrectContact().getPhoneNo();
            }

            // No first caller was known, neither on entry nor now, so there is nothing to compare
            // and the page closes without asking.
            if(currentMobile == null && jumpPageMobile == null){
                finish();
                return;
            }

            // Objects.equals tolerates either side being null; one null and one number counts as a
            // change.
            if ( !Objects.equals(currentMobile, jumpPageMobile)) {
                // The result code is set before the dialog, so the launching screen receives
                // StaticFunction.call_someone whichever way the page then closes.
                setResult(StaticFunction.call_someone);

                new CommomDialog(EmergencyCallSetting.this, R.style.dialog, getString(R.string.Device_applyContact), (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        // On confirm the page closes only when the sync succeeds; a failed sync
                        // leaves it open.
                        syncEmergencyCaller(new XinAnRequestCallBack() {
                            @Override
                            public void reqestFinish(ResponseMode result) {
                                super.reqestFinish(result);
                                if(result.code == 0) {
                                    EmergencyCallSetting.this.finish();
                                }
                            }
                        });
                    } else {
                        // Cancel closes without syncing; modify requests already sent during the
                        // visit stay on the server.
                        finish();
                    }
                }).setTitle("").setNegativeButton(getString( R.string.cancel)).setPositiveButton(getString( R.string.ok)).show();

            }else {
                finish();
            }

        }catch (Exception e){
            // Any exception, such as a mode string that is not a number, is logged and the page
            // closes without asking.
            LogUtil.e(TAG+" saveAndFinish e:"+e.getMessage());
            finish();
        }
    }



    /**
     * Replaces the default back action so the key runs the same change check as the title bar's
     * back button; saveAndFinish does the finishing.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        this.saveAndFinish();
    }


    @Override
    public void onRightClick() {

        // Option 2 opens a form for entering a contact by hand, starting at area code +1. Option 1
        // picks from the phone's contacts after a permission check. Any other value does nothing.
        new ContactChanaleDialog(mContext, R.style.dialog, (dialog1, which) -> {

            if (which == 2) {
                Intent intentNewContmob = new Intent(this, ContactDialog.class);
                intentNewContmob.putExtra("title_key", getString(R.string.Device_newCon));
                intentNewContmob.putExtra("area_code_key", "+1");
                startActivityForResult(intentNewContmob, StaticFunction.edit_contact);


            } else if (which == 1) {
                // Goes through the dispatcher so the picker opens only once both contacts
                // permissions are granted.
                EmergencyCallSettingPermissionsDispatcher.requestContactsWithPermissionCheck(this);
            }

        }).show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.e("requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
        // Both result paths read the same two extras and add the contact with firstCaller 0, so a
        // new contact never becomes first caller here; on success the server's returned caller is
        // appended and the list redrawn.
        if (requestCode == StaticFunction.edit_contact && resultCode == RESULT_OK) {
            String call_name = data.getStringExtra("call_name_key");
            String call_phone_no = data.getStringExtra("phone_no_key");
            addEmergencyCaller(0, call_phone_no, call_name, new XinAnRequestCallBack() {
                @Override
                public void reqestFinish(ResponseMode result) {
                    super.reqestFinish(result);
                    if(result.code == 0){
                        list.add((CloudCallerInfo)result.mode);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        else if (requestCode == StaticFunction.call_someone && resultCode == RESULT_OK) {

            String call_name = data.getStringExtra("call_name_key");
            String call_phone_no = data.getStringExtra("phone_no_key");
            addEmergencyCaller(0, call_phone_no, call_name, new XinAnRequestCallBack() {
                @Override
                public void reqestFinish(ResponseMode result) {
                    super.reqestFinish(result);

                    if(result.code == 0){
                        list.add((CloudCallerInfo)result.mode);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * Package-private so the dispatcher can call it; the picked contact comes back through
     * onActivityResult under StaticFunction.call_someone.
     */
    void requestContacts() {
        Intent intent = new Intent(EmergencyCallSetting.this, ContactsActivity.class);
        startActivityForResult(intent, StaticFunction.call_someone);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission outcome so that a granted request can open the picker.
        EmergencyCallSettingPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    //*******************************************API ************************************//
    public void syncEmergencyCaller(XinAnRequestCallBack xinAnRequestCallBack){
        // Like each helper below, it wraps one SDK call in XiAnRequestFace: request emits the
        // SDK's code, message and payload as a ResponseMode, and onFinished hands that result to
        // the given callback. Only the device's qId is sent.
        new XiAnRequestFace(){

            @Override
            protected void request(ObservableEmitter q) {

                CloudCallerInfo callerInfo = new CloudCallerInfo();

                callerInfo.setqId(device.getqId());

                SkyQCloudSdk.Instance().syncEmergencyCaller(callerInfo, null, new ResponseCallback<CloudCallerInfo>() {
                    @Override
                    public void responseStatus(int code, String message, CloudCallerInfo callerInfo) {
                        q.onNext(new ResponseMode(code,message,callerInfo));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode result) {
                xinAnRequestCallBack.reqestFinish(result);
            }
        }.onAction();

    }

    private void deleteEmergencyCaller(int callerId,XinAnRequestCallBack xinAnRequestCallBack){
        new XiAnRequestFace(){

            @Override
            protected void request(ObservableEmitter q) {

                // The request object carries only the caller id.
                CloudCallerInfo callerInfo = new CloudCallerInfo();

                callerInfo.setCallerId(callerId);

                SkyQCloudSdk.Instance().deleteEmergencyCaller(callerInfo, null, new ResponseCallback<CloudCallerInfo>() {
                    @Override
                    public void responseStatus(int code, String message, CloudCallerInfo callerInfo) {
                        q.onNext(new ResponseMode(code,message,callerInfo));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode result) {
                xinAnRequestCallBack.reqestFinish(result);
            }
        }.onAction();

    }



    private void modifyEmergencyCaller(CloudCallerInfo callerInfo,XinAnRequestCallBack xinAnRequestCallBack){
        new XiAnRequestFace(){

            @Override
            protected void request(ObservableEmitter q) {

                // Sends the given object as is, so its firstCaller flag must already hold the
                // wanted value.
                SkyQCloudSdk.Instance().modifyEmergencyCaller(callerInfo, null, new ResponseCallback<CloudCallerInfo>() {
                    @Override
                    public void responseStatus(int code, String message, CloudCallerInfo callerInfo) {
                        q.onNext(new ResponseMode(code,message,callerInfo));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode result) {
                xinAnRequestCallBack.reqestFinish(result);
            }
        }.onAction();

    }



    private void addEmergencyCaller(int firstCall,final String phoneNo,final String name,XinAnRequestCallBack xinAnRequestCallBack){
        new XiAnRequestFace(){

            @Override
            protected void request(ObservableEmitter q) {

                // New callers are tied to the current device through its qId; the returned caller
                // in result.mode is what onActivityResult appends.
                CloudCallerInfo callerInfo = new CloudCallerInfo();

                callerInfo.setFirstCaller(firstCall);
                callerInfo.setPhoneNo(phoneNo);
                callerInfo.setCallerName(name);
                callerInfo.setqId(device.getqId());

                SkyQCloudSdk.Instance().addEmergencyCaller(callerInfo, null, new ResponseCallback<CloudCallerInfo>() {
                    @Override
                    public void responseStatus(int code, String message, CloudCallerInfo callerInfo) {
                        q.onNext(new ResponseMode(code,message,callerInfo));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode result) {
                xinAnRequestCallBack.reqestFinish(result);
            }
        }.onAction();

    }

    private void getAllEmergencyCaller(String qid,XinAnRequestCallBack xinAnRequestCallBack){
        new XiAnRequestFace(){

            @Override
            protected void request(ObservableEmitter q) {

                // The resulting CloudCallerList is read with its first entry treated as emergency
                // services.
                CloudCallerList cloudCallerList = new CloudCallerList();

                cloudCallerList.setqId(qid);

                SkyQCloudSdk.Instance().getAllEmergencyCaller(cloudCallerList, null, new ResponseCallback<CloudCallerList>() {
                    @Override
                    public void responseStatus(int code, String message, CloudCallerList aCloudCallerList) {
                        q.onNext(new ResponseMode(code,message,aCloudCallerList));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode result) {
                xinAnRequestCallBack.reqestFinish(result);
            }
        }.onAction();

    }
    //*******************************************API END************************************//


    private static class MyClickListener implements View.OnTouchListener {

        interface MyClickCallBack {
            void doubleClick();
        }
        private MyClickCallBack myClickCallBack;
        private int clickCount = 0;
        private Handler handler;
        private static int timeout = 400;//双击间隔

        public MyClickListener(MyClickCallBack myClickCallBack) {
            this.myClickCallBack = myClickCallBack;
            handler = new Handler();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clickCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickCount == 2) {
                            myClickCallBack.doubleClick();//双击事件
                        }
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                    }
                }, timeout);
            }

            return false;
        }
    }

}
