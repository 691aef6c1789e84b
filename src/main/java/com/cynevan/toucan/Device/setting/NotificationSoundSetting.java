/*
 * Shows the notification sounds held by NotificationUtil in a selectable list and saves a changed
 * choice to the cloud for one device and notification type. The launching intent supplies the
 * type, the device qid, the current sound name, the preselected row, a pass-through clickPos and
 * the title. Taps only move the selection locally. Leaving by the title bar or the back key stops
 * the adapter's ring. If the selection changed, a request is sent through XiAnRequestFace, and its
 * onFinished returns the sound name, selected row and clickPos to the caller.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.CloudDeviceNotificationSound;
import com.cynevan.toucan.Adapter.NotificationSoundRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.NotificationUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.ObservableEmitter;

public class NotificationSoundSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener, NotificationSoundRecyclerAdapter.ClickListener{

    private static final String TAG = "<NotificationSoundSetting> ";
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.rv_notification)
    RecyclerView rv_notification;

    NotificationSoundRecyclerAdapter notificationSoundItemRecyclerAdapter;

    /**
     * Sent unchanged as the notification type in the cloud request.
     */
    int notificationType = 0;
    String qid = "";
    /**
     * Row that was selected on entry; comparing it with position decides whether anything must be
     * saved.
     */
    int intoSelectPos = 0;
    /**
     * Not used here except to be handed back in the result, so the caller can tell which of its
     * own rows opened this screen.
     */
    int clickPos = 0;
    /**
     * Starts as the name passed in and is replaced by the tapped row's name. It becomes the action
     * string of the result intent and the key into channelMap.
     */
    String soundName = "";
    /**
     * Currently selected row; it starts equal to intoSelectPos so leaving without a tap sends no
     * request.
     */
    int position = 0;
    String titleName;


    @Override
    protected int getContentLayoutId() {
        return R.layout.notification_sound_setting;
    }


    private void setSelectPos() {
        notificationSoundItemRecyclerAdapter.setSelectPos(intoSelectPos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationType = getIntent().getIntExtra("notificationType",0);
        soundName = getIntent().getStringExtra("soundName");
        qid = getIntent().getStringExtra("qid");
        intoSelectPos = getIntent().getIntExtra("pos",0);
        clickPos = getIntent().getIntExtra("clickPos",0);
        position = intoSelectPos;
        titleName = getIntent().getStringExtra("titleName");
        titleView.setData(titleName, R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(),this);


        if (notificationSoundItemRecyclerAdapter == null) {
            notificationSoundItemRecyclerAdapter = new NotificationSoundRecyclerAdapter(this, NotificationUtil.getInstance().notificationSounds);
            notificationSoundItemRecyclerAdapter.setClickListener(this);

            // The selection is set before attaching the adapter, so the first layout already
            // highlights the entry row.
            setSelectPos();
            rv_notification.setAdapter(notificationSoundItemRecyclerAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            // Stacking from the end lays rows out from the bottom of the list instead of the top.
            linearLayoutManager.setStackFromEnd(true);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            rv_notification.setLayoutManager(linearLayoutManager);
            ((DefaultItemAnimator) rv_notification.getItemAnimator()).setSupportsChangeAnimations(false);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
            Drawable horizontalDivider = getResources().getDrawable(R.drawable.bg_divider, null);
            dividerItemDecoration.setDrawable(horizontalDivider);
            rv_notification.addItemDecoration(dividerItemDecoration);
        } else {
            notificationSoundItemRecyclerAdapter.notifyDataSetChanged();
        }
        
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLeftClick() {
        notificationSoundItemRecyclerAdapter.stopRing();
        // For example, entering with pos 3 and tapping row 3 again leaves position at 3, so the
        // activity finishes with no request and no result set.
        if(intoSelectPos == position) {
            finish();
        } else {
            setDeviceNotificationSound();
        }
    }


    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        // Routes back through onLeftClick so it also saves a changed sound. super.onBackPressed is
        // not called; the activity closes through finish() there or in onFinished.
        onLeftClick();
    }

    /**
     * Only parent_position is used. It selects the row and reads that sound's name from the same
     * list the adapter shows, so the index must be valid for that list.
     */
    @Override
    public void itemClicked(View view, int parent_position, int child_position, String content) {
        notificationSoundItemRecyclerAdapter.setSelectPos(parent_position);
        notificationSoundItemRecyclerAdapter.notifyDataSetChanged();
        soundName = NotificationUtil.getInstance().notificationSounds.get(parent_position).getName();
        position = parent_position;
    }

    void setDeviceNotificationSound(){
        new XiAnRequestFace() {


            @Override
            protected void request(ObservableEmitter emitter) {
                CloudDeviceNotificationSound cloudDeviceNotificationSound = new CloudDeviceNotificationSound();
                cloudDeviceNotificationSound.setQid(qid);
                cloudDeviceNotificationSound.setUserId(ServerApi.userId);
                cloudDeviceNotificationSound.setNotificationType(notificationType);
                cloudDeviceNotificationSound.setSystemType("android");
                // Row 0 is sent as an empty ring name. Any other row sends the channel id mapped
                // from soundName, so that name must be a key of channelMap, or get returns null
                // and the call throws.
                if(position == 0){
                    cloudDeviceNotificationSound.setRingName("");
                }else {
                    cloudDeviceNotificationSound.setRingName(NotificationUtil.getInstance().channelMap.get(soundName).getChannelId());
                }
                // The callback emits the code and message whatever the outcome; success is not
                // checked here.
                SkyQCloudSdk.Instance().setDeviceNotificationSound(cloudDeviceNotificationSound,null, new ResponseCallback<CloudDeviceNotificationSound>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudDeviceNotificationSound cloudDeviceNotificationSound) {
                        Log.d(TAG, "setDeviceNotificationSound  msg:" + msg+"code="+code);
                        emitter.onNext(new ResponseMode<>(code,msg));
                    }
                });

            }

            @Override
            protected void onFinished(ResponseMode mode) {
                // The sound name travels as the Intent action, and selectPos and clickPos as
                // extras. The result is set without looking at mode's code.
                Intent intent = new Intent(soundName);
                intent.putExtra("selectPos", position);
                intent.putExtra("clickPos", clickPos);
                setResult(StaticFunction.notification_sound,intent);
                finish();
            }
        }.onAction();
    }
}
