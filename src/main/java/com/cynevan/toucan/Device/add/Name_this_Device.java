/*
 * One step of adding a device, where the user gives the new device a name. onCreate reads mode,
 * modeName and point from the launching intent, lists product names for that mode, loads a
 * background picture for the mode and draws the step indicator. A name can be typed and checked in
 * onClick, or picked from the list through click(). Both paths start Turn_on_BT_wifi with the same
 * four extras under request code add_new_device. When that screen returns add_light_finish,
 * onActivityResult passes the same result back to its own caller and closes, so a finished setup
 * unwinds the whole flow.
 */
package com.cynevan.toucan.Device.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Device.adapter.ProductNameAdapter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

import java.util.regex.Pattern;

public class Name_this_Device extends baseActivity implements View.OnClickListener, ActionBarClickListener, ProductNameAdapter.ClickListener {

    private static final String TAG = "<Name_this_Device> ";

    @BindView(R.id.bt_create)
    Button bt_create;
    @BindView(R.id.et_create_camera_name)
    EditText et_create_camera_name;

    @BindView(R.id.bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_warnmessage)
    TextView tv_warnmessage;
    @BindView(R.id.tv_adddeviceon)
    TextView tv_adddeviceon;

    @BindView(R.id.tv_or)
    TextView tv_or;

    public TextView tv_test;
    private String mode, modeName;
    private int pointCount;
    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;
    public int mX;
    public int mY;
    public ConstraintLayout ct_main;
    @BindView(R.id.rv_name_bt)
    RecyclerView rv_name_bt;

    /**
     * A name may not start or end with an underscore and may only hold letters, digits,
     * underscores, spaces and the middle dot. For example "Front Door" passes, while "_cam" and
     * "cam_" fail. The empty string would match, but onClick rejects it first.
     */
    private String regEx = "^(?!_)(?!.*?_$)[A-Za-z0-9_ ·]*$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with mode, modeName and point set.
        mode = getIntent().getExtras().getString("mode");
        modeName = getIntent().getExtras().getString("modeName");
        // Bundle.getInt yields 0 when "point" is missing. The value is passed to the step
        // indicator and forwarded unchanged to the next screen.
        pointCount = getIntent().getExtras().getInt("point");
        LogUtil.e(TAG + "mode :" + mode + "  modeName:" + modeName);

        ProductNameAdapter adapter = new ProductNameAdapter(this,
                DeviceHelpUtil.getBindProductNames(mode, this));
        adapter.setHasStableIds(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setStackFromEnd(false);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        rv_name_bt.setLayoutManager(linearLayoutManager);
        // The listener is set before setAdapter, so a tap on any list entry reaches this
        // activity's click().
        adapter.setClickListener(this);
        rv_name_bt.setAdapter(adapter);
        int backgroundIconId = DeviceHelpUtil.getBindProductBackIcon(mode);
        // backgroundIconId must be a real drawable resource id, because getDrawable throws
        // Resources.NotFoundException for an unknown id.
        Glide.with(this).load(getResources().getDrawable(backgroundIconId)).into(iv_bg);

        titleView.setData(getString(R.string.AddDevice_NTDD),
                R.drawable.icon_back_selector, "", 0, "", this);
        bt_create.setOnClickListener(this);

        et_create_camera_name.setSingleLine(true);

        iv_step.addPagerPoint(0, pointCount);

        initalize();
    }

    private void initalize() {
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleNormal(tv_adddeviceon, this);
        FontsUtil.setStringStyleNormal(tv_warnmessage, this);
        FontsUtil.setStringStyleBold(bt_create, this);
        FontsUtil.setStringStyleNormal(tv_or, this);
        FontsUtil.setStringStyleNormal(et_create_camera_name, this);
    }

    /**
     * Pattern.matches compiles strPattern on every call and returns true only when the whole input
     * matches, not just a part of it.
     */
    private boolean pattern(String strPattern, String strInput) {
        Pattern p = Pattern.compile(strPattern);
        boolean flag = Pattern.matches(strPattern, strInput);
        return flag;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_name_this_device;
    }

    @Override
    public void onClick(View v) {
        // Trimming rejects names that are blank or only spaces, while the 20-character limit
        // counts the untrimmed text. For example, "   " fails the first check, a 21-character name
        // fails the second, and "Cam 1" goes on to the pattern test.
        if (v.getId() == R.id.bt_create) {
            // 判断输入内容
            if (et_create_camera_name.getText().toString().trim().length() > 0
                    && et_create_camera_name.getText().length() <= 20) {
                if (pattern(regEx, et_create_camera_name.getText().toString())) {
                    //go btwifi
                    Intent intent = new Intent(this, Turn_on_BT_wifi.class);
                    intent.putExtra("deviceName", et_create_camera_name.getText().toString());
                    intent.putExtra("modeName", modeName);
                    intent.putExtra("mode", mode);
                    intent.putExtra("point", pointCount);
                    startActivityForResult(intent, StaticFunction.add_new_device);
                } else {
                    // A bad pattern and a bad length show the same message.
                    tv_warnmessage.setText(getString(R.string.group_name_error));
                    tv_warnmessage.setVisibility(View.VISIBLE);
                }
            } else {
                tv_warnmessage.setText(getString(R.string.group_name_error));
                tv_warnmessage.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this pair of request and result codes closes the screen. Any other result,
        // including a plain back press in the child, leaves the user here to try again.
        if (requestCode == StaticFunction.add_new_device
                && resultCode == StaticFunction.add_light_finish) {
            this.setResult(StaticFunction.add_light_finish);
            finish();
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void click(String deviceName) {
        Intent intent = new Intent(this, Turn_on_BT_wifi.class);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("modeName", modeName);
        intent.putExtra("mode", mode);
        intent.putExtra("point", pointCount);
        startActivityForResult(intent, StaticFunction.add_new_device);
    }
}
