/*
 * Shows firmware update status for one light group and starts the update when the user confirms.
 * onCreate takes the group id and a QueryGroupFw from the intent and builds the whole screen from
 * that copy. It shows either a success state or the newest version plus a list of the entries that
 * getDifferentVesrion returns. onResume asks the server again and replaces querygroupfw with the
 * parsed XML reply, and the update button checks that newer copy. When the update request is
 * accepted, a dialog callback saves the group and its devices, starts OTAService for the group and
 * returns to MainActivity.
 */
package com.cynevan.toucan.Device.add;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cynevan.toucan.Adapter.FwLightUpdateRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Database.DeviceBean;
import com.cynevan.toucan.Database.GroupBean;
import com.cynevan.toucan.Dialog.UpdatingDialog;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Object.Api_Response.Fw;
import com.cynevan.toucan.Object.Api_Response.QueryGroupFw;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Services.OTAService;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class Device_update extends baseActivity implements View.OnClickListener, ActionBarClickListener {

  public ConstraintLayout ct_main;
  @BindView(R.id.title)
  TitleView titleView;
  @BindView(R.id.rv_devicefw)
  RecyclerView rv_devicefw;
  @BindView(R.id.bt_update)
  Button bt_update;
  @BindView(R.id.imageView4)
  ImageView iv_icon;
  @BindView(R.id.tv_latestversion)
  TextView tv_latestversion;
  @BindView(R.id.textView6)
  TextView tv_list_title;
  /**
   * Built once in onCreate from the intent's QueryGroupFw; a later server reply in querygroupfw
   * does not rebuild it.
   */
  private FwLightUpdateRecyclerAdapter fw_update_adapter;
  private String groupId;
  /**
   * Starts as the intent extra and is overwritten by each successful reply to get_queryGroupFw;
   * onClick and the update dialog read whichever copy is current.
   */
  private QueryGroupFw querygroupfw;
  /**
   * The subscription from update_Fw, kept so onDestroy can dispose it.
   */
  private Disposable updateDisposable;

  public TextView tv_test;
  public int mX;
  public int mY;

  @Override
  protected int getContentLayoutId() {
    return R.layout.light_update;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Screen adaptation is reset and applied to the decor view after super.onCreate, which is when
    // the layout has been inflated.
    ScreenAdapterTools.getInstance().reset(this);
    ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

    bt_update.setOnClickListener(this);

    // The group id is needed by every later server call, the saved GroupBean and the OTAService
    // intent.
    groupId = (String) getIntent().getSerializableExtra("groupId");
    querygroupfw = (QueryGroupFw) getIntent().getSerializableExtra("querygroupfw");

    // An empty getDifferentVesrion result gives the success state: the list is hidden, and the
    // button relabelled "ok" makes onClick just finish.
    if (LOBUtil.getDifferentVesrion(querygroupfw.getfwList()).size() == 0) {
      tv_list_title.setVisibility(View.INVISIBLE);
      rv_devicefw.setVisibility(View.INVISIBLE);
      iv_icon.setImageResource(R.mipmap.icon_successfully);
      // Passing 0 as the left icon leaves no back arrow in this state, so the bottom button is the
      // way out.
      titleView.setData(getString(R.string.update), 0, "", 0, "", this);
      titleView.setNeedTranslucent(true);
      tv_latestversion.setText(R.string.all_are_lastest_version);
      bt_update.setText(R.string.ok);
    } else {
      titleView.setData(
              getString(R.string.update),
              R.drawable.icon_back_selector,
              "",
              0,
              "",
              this);
      titleView.setNeedTranslucent(true);
      // Only the first returned entry's latest version is shown; if the entries carry different
      // latest versions, the others are not displayed.
      tv_latestversion.setText(
              String.format(
                      getResources().getString(R.string.lastest_version),
                      LOBUtil.getDifferentVesrion(querygroupfw.getfwList()).get(0).getFwLatestVersion()));
    }

    FontsUtil.setStringStyleBold(titleView.getTitleView(), this);

    // Filled after the branch above; in the success state the list still gets an adapter, but it
    // stays invisible.
    populateRecyclerView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the page, so querygroupfw is refreshed before the user can press
    // update again.
    get_queryGroupFw(groupId);
  }

  /**
   * Sends groupId and userId as XML with a digest header and parses the reply into QueryGroupFw.
   * On a parse failure the previous querygroupfw is kept; a network error is only logged.
   */
  private void get_queryGroupFw(String groupId) {

    try {
      JSONObject group = new JSONObject();
      group.put("groupId", groupId);
      group.put("userId", ServerApi.userId);

      Observable<String> call =
              LOBApi.callToServer_WithDigest(
                      ServerApi.queryGroupFw,
                      LOBApi.json_convert_xmlchangeHeader(
                              ServerApi.queryGroupFW_header, group),
                      this);

      call.compose(RxUtil.applySchedulersRx2())
              .subscribe(
                      s -> {
                        try {
                          Serializer serializer = new Persister();

                          querygroupfw = serializer.read(QueryGroupFw.class, s);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                      },
                      throwable -> Log.d("@getDeviceInfo", "error:" + throwable));
    } catch (Exception e) {

    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bt_update:
        // Re-evaluated against the latest querygroupfw, which may have changed since onCreate
        // chose the button text.
        if (LOBUtil.getDifferentVesrion(querygroupfw.getfwList()).size() > 0) {
          // An empty latest-version string is sent, so the request names only the user and the
          // group.
          update_Fw("");
        } else {
          finish();
        }

        break;
    }
  }

  public void populateRecyclerView() {
    fw_update_adapter = new FwLightUpdateRecyclerAdapter(this, populateDeviceGroup());
    rv_devicefw.setAdapter(fw_update_adapter);
    rv_devicefw.setItemAnimator(new DefaultItemAnimator());
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    rv_devicefw.setLayoutManager(layoutManager);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only the ACTION_DOWN of a press is checked. When AppUtils.isFastDoubleClick() reports true,
    // the event is consumed here and never reaches the views.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      if (AppUtils.isFastDoubleClick()) {
        return true;
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  private List<Fw> populateDeviceGroup() {
    return LOBUtil.getDifferentVesrion(querygroupfw.getfwList());
  }

  /**
   * The request goes to updateFwSirius, and the reply is parsed as ResponseStatus. Only status
   * code "0" leads to the confirmation dialog; other codes and parse errors are logged, and the
   * page stays as it is.
   */
  private void update_Fw(String fwLatestVersion) {
    try {
      JSONObject update_json = new JSONObject();

      update_json.put("userId", ServerApi.userId);
      update_json.put("groupId", groupId);
      update_json.put("fwLatestVersion", fwLatestVersion);

      Log.d("update_Fw", update_json.toString());

      Observable<String> call =
              LOBApi.callToServer_WithDigest(
                      ServerApi.updateFwSirius,
                      LOBApi.json_convert_xmlchangeHeader(
                              ServerApi.requestFwUpdate_header, update_json),
                      this);

      // Stored so that onDestroy can dispose of it if the reply arrives after the activity is
      // gone.
      updateDisposable = call.compose(RxUtil.applySchedulersRx2())
              .subscribe(
                      s -> {
                        try {
                          Serializer serializer = new Persister();

                          ResponseStatus responseStatus = serializer.read(ResponseStatus.class, s);

                          Log.d("update_Fw", "deviceLink:" + responseStatus);

                          if (responseStatus.getStatusCode().equals("0") == true) {
                            // runOnUiThread makes sure the dialog is created on the UI thread,
                            // whichever thread the subscriber is called on.
                            runOnUiThread(() -> {
                              new UpdatingDialog(Device_update.this, R.style.dialog, getString(R.string.update_tip),
                                      dialog -> {

                                        // One timestamp is taken for the whole group before the
                                        // devices are saved.
                                        long currentTimeMillis = System.currentTimeMillis();

                                        GroupBean group = new GroupBean();
                                        group.setGroupId(groupId);
                                        group.setTime(currentTimeMillis);

                                        // Every entry in the list is saved, not only the entries
                                        // that getDifferentVesrion returned. With an empty list,
                                        // the group itself is never saved.
                                        for (Fw fw : querygroupfw.getfwList()) {
                                          DeviceBean device = new DeviceBean();
                                          device.setqId(fw.getqId());
                                          device.setBulbName(fw.getBulbName());
                                          device.setFwVersion(fw.getFwVersion());
                                          device.setFwLatestVersion(fw.getFwLatestVersion());
                                          device.save();
                                          // The group is saved again after each device is added,
                                          // so its stored device list grows one entry per pass.
                                          group.getDeviceBeans().add(device);
                                          group.save();
                                        }
                                        Intent intent = new Intent(Device_update.this, OTAService.class);
                                        intent.putExtra("groupId", groupId);
                                        // OTAService receives only the group id, so the GroupBean
                                        // and DeviceBeans must be saved before this point.
                                        startService(intent);

                                        Intent appStartIntent = new Intent(getApplicationContext(), MainActivity.class);
                                        // CLEAR_TOP removes the activities above an existing
                                        // MainActivity in the task, including this one.
                                        appStartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(appStartIntent);
                                      }).show();
                            });
                          } else {
                            LogUtil.e("Update fail!");
                          }
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                      },
                      throwable -> Log.d("@update_Fw", "error:" + throwable));
    } catch (Exception e) {

    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A return from the fw_updating request reports RESULT_OK upward and closes this page too.
    if (requestCode == StaticFunction.fw_updating) {
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    if (updateDisposable != null) {
      updateDisposable.dispose();
    }
    super.onDestroy();
  }

  /**
   * 左按钮点击回调
   */
  @Override
  public void onLeftClick() {
    // The back arrow appears only when there are entries to update.
    finish();
  }

  /**
   * 右按钮点击回调
   */
  @Override
  public void onRightClick() {

  }
}
