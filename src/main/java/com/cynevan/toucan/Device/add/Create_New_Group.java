/*
 * First step of adding devices to a new room. The user types a room name or picks one of four
 * preset names, and the choice goes to Turn_on_wifi with create_new set. Typed names must be 1 to
 * 20 characters and match regEx, or a warning is shown instead. When that flow returns
 * add_light_finish, the result is passed up and this screen closes too, so the whole chain
 * unwinds.
 */
package com.cynevan.toucan.Device.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.lob.Turn_on_wifi;

import java.util.regex.Pattern;

public class Create_New_Group extends baseActivity implements View.OnClickListener, ActionBarClickListener {


    @BindView(2131363162)
    TitleView titleView;
    @BindView(R.id.bt_create)
    Button bt_create;
    @BindView(R.id.et_create_group_name)
    EditText et_create_group_name;
    @BindView(R.id.tv_warnmessage)
    TextView tv_warnmessage;
    @BindView(R.id.tv_adddeviceon)
    TextView tv_adddeviceon;
    @BindView(R.id.bt_corridor)
    Button bt_corridor;
    @BindView(R.id.bt_livingroom)
    Button bt_livingroom;
    @BindView(R.id.bt_kitchen)
    Button bt_kitchen;
    @BindView(R.id.bt_bedroom)
    Button bt_bedroom;
    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;


    public int mX;
    public int mY;
    public TextView tv_test;
    public ConstraintLayout ct_main;
    /**
     * Allows letters, digits, underscore, space and the middle dot, but no leading or trailing
     * underscore. For example, "Room_1" passes while "_Room" and "Room_" fail. An empty string
     * matches, but the length check rejects it first.
     */
    private String regEx = "^(?!_)(?!.*?_$)[A-Za-z0-9_ ·]*$";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create_new_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setData(getString(R.string.create_new_room), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);

        bt_create.setOnClickListener(this);
        bt_corridor.setOnClickListener(this);
        bt_livingroom.setOnClickListener(this);
        bt_kitchen.setOnClickListener(this);
        bt_bedroom.setOnClickListener(this);

        et_create_group_name.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_create_group_name.setInputType(InputType.TYPE_CLASS_TEXT);
        et_create_group_name.setSingleLine(true);
        // Caps typed input at 20 characters, the same upper bound onClick checks.
        et_create_group_name.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(20) });

        initalize();
        iv_step.addPagerPoint(0,5);

    }

    private void initalize() {
        FontsUtil.setStringStyleBold(titleView.getTitleView(),this);
        FontsUtil.setStringStyleNormal(tv_adddeviceon,this);
        FontsUtil.setStringStyleNormal(tv_warnmessage,this);

        FontsUtil.setStringStyleNormal(bt_corridor,this);
        FontsUtil.setStringStyleNormal(bt_livingroom,this);
        FontsUtil.setStringStyleNormal(bt_kitchen,this);
        FontsUtil.setStringStyleNormal(bt_bedroom,this);

        FontsUtil.setStringStyleBold(bt_create,this);
        FontsUtil.setStringStyleNormal(et_create_group_name,this);

    }

    /**
     * Pattern.matches requires the whole content to match regex, not just a part of it.
     */
    private boolean pattern(String regex, String content) {
        Pattern p = Pattern.compile(regex);
        return Pattern.matches(regex, content);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_create) {
            // Empty names fail here, and the length filter keeps typed names from exceeding 20.
            if (et_create_group_name.getText().length() > 0 && et_create_group_name.getText().length() <= 20) {
                    if (pattern(regEx, et_create_group_name.getText().toString())) {
                    Intent intent = new Intent(this, Turn_on_wifi.class);
                    intent.putExtra("create_new", true);
                    intent.putExtra("groupName", et_create_group_name.getText().toString());
                    startActivityForResult(intent, StaticFunction.add_new_device_to_group);
                } else {
                    tv_warnmessage.setText(getString(R.string.group_name_error));
                    tv_warnmessage.setVisibility(View.VISIBLE);
                }
            } else {
                tv_warnmessage.setText(getString(R.string.group_name_error));
                tv_warnmessage.setVisibility(View.VISIBLE);
            }

        }else if(v.getId()==(R.id.bt_corridor)){
            Intent intent = new Intent(this, Turn_on_wifi.class);
            intent.putExtra("create_new", true);
            intent.putExtra("groupName", getResources().getString(R.string.corridor));
            startActivityForResult(intent, StaticFunction.add_new_device_to_group);
        }else if(v.getId()==(R.id.bt_livingroom)){
            Intent intent = new Intent(this, Turn_on_wifi.class);
            intent.putExtra("create_new", true);
            intent.putExtra("groupName", getResources().getString(R.string.living_room));
            startActivityForResult(intent, StaticFunction.add_new_device_to_group);
        }else if(v.getId()==(R.id.bt_kitchen)){
            Intent intent = new Intent(this, Turn_on_wifi.class);
            intent.putExtra("create_new", true);
            intent.putExtra("groupName", getResources().getString(R.string.kitchen));
            startActivityForResult(intent, StaticFunction.add_new_device_to_group);
        }else if(v.getId()==(R.id.bt_bedroom)){
            Intent intent = new Intent(this, Turn_on_wifi.class);
            intent.putExtra("create_new", true);
            intent.putExtra("groupName", getResources().getString(R.string.bedroom));
            startActivityForResult(intent, StaticFunction.add_new_device_to_group);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only add_light_finish from the add-device flow is forwarded upward; any other result
        // keeps this screen open.
        if (requestCode == StaticFunction.add_new_device_to_group) {
            if (resultCode == StaticFunction.add_light_finish) {
                setResult(StaticFunction.add_light_finish);
                finish();
            }
        }
    }

    @Override
    public void onLeftClick() {
        // The title's left icon closes the screen without setting a result.
        finish();
    }

    /**
     * Right title taps do nothing.
     */
    @Override
    public void onRightClick() {

    }
}
