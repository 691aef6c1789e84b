/*
 * Activity shown as a dialog that edits a contact's name, country code and phone number. The
 * caller passes the starting values as intent extras. On save, the values go back in a result
 * intent with RESULT_OK, and caller_key and first_call_key are echoed unchanged so the caller can
 * match the result to the entry it opened. Cancel finishes without setting a result, and every
 * close plays the exit animation from finish. ContactDialog_ViewBinding fills the view fields.
 */
package com.cynevan.toucan.Dialog;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;

public class ContactDialog extends baseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.ll_dialog)
    LinearLayout ll_dialog;

    @BindView(R.id.tv_error)
    TextView tv_error;

    @BindView(R.id.et_country_code)
    EditText et_country_code;

    @BindView(R.id.et_phone_number)
    EditText et_phone_number;

    private String title;

    private String name;

    private String countryCode;

    private String number;

    /**
     * Neither callerId nor first_call_key is shown on screen; each defaults to 0 when its extra is
     * missing and is only passed back on save.
     */
    private int callerId;

    private int first_call_key;

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_editor_contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int sdk = Build.VERSION.SDK_INT;
        if (sdk != Build.VERSION_CODES.O) {//8.0的手机直接跳过
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        Intent intent  = getIntent();
        this.title = intent.getStringExtra("title_key");
        this.name = intent.getStringExtra("call_name_key");
        this.countryCode = intent.getStringExtra("area_code_key");
        this.number = intent.getStringExtra("phone_no_key");
        this.callerId = intent.getIntExtra("caller_key", 0);
        this.first_call_key = intent.getIntExtra("first_call_key", 0);

        // A missing extra yields null, which TextView.setText shows as empty text.
        tv_title.setText(this.title);
        et_name.setText(this.name);
        et_country_code.setText(this.countryCode);
        et_phone_number.setText(this.number);

        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//这里为20表示最大输入字符是20

        et_name.setFocusable(true);
        et_name.setFocusableInTouchMode(true);
        et_name.requestFocus();
        initalize();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//弹出键盘

        // Places the dialog box with a top margin of one sixth of the visible frame's bottom edge.
        // Example: a bottom of 1800 px gives a 300 px margin. The cast requires ll_dialog's parent
        // to be a RelativeLayout.
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        LogUtil.e("r.top: " + outRect.top + ",r.bottom: " + outRect.bottom + ",r.left: " + outRect.left + ",r.right: " + outRect.right);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_dialog.getLayoutParams();
        params.setMargins(0, (outRect.bottom) / 6, 0, 0);//4个参数按顺序分别是左上右下
        ll_dialog.setLayoutParams(params);

        // Hides tv_error as soon as the name changes; the other callbacks only log.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.e("s: " + s + ",start: " + start + ",count: " + count + ",after: " + after);
                tv_error.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.e("s: " + s + ",start: " + start + ",count: " + count + ",before: " + before);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("s: " + s.toString());
            }
        });
    }

    /**
     * Because finish is overridden here, save and cancel both leave with dialog_exit_anim.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.dialog_exit_anim);
    }

    private void initalize() {

        FontsUtil.setStringStyleBold(tv_title,this);
        FontsUtil.setStringStyleNormal(tv_error,this);
        FontsUtil.setStringStyleNormal(et_name,this);
    }

    @Override
    @OnClick({R.id.tv_save, R.id.tv_cancel})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_save) {
            // Name and phone must both be non-blank after trimming; the country code may be blank.
            // The name is checked first, so when both are empty only the name toast appears.
            if (TextUtils.isEmpty(et_name.getText().toString().trim())||TextUtils.isEmpty(et_phone_number.getText().toString().trim())){
                if (TextUtils.isEmpty(et_name.getText().toString().trim()))
                    ToastUtil.show(this, getString(R.string.Device_contactNameEmpty));
                else ToastUtil.show(this, getString(R.string.Device_contactNumEmpty));
                return;
            }
            Intent intent = new Intent();
            String name = et_name.getText().toString();
            String countryCode = et_country_code.getText().toString();
            String phoneNumber = et_phone_number.getText().toString();
            // The values are returned untrimmed under the same keys the caller used for input; for
            // example, " Ann " comes back as " Ann ".
            intent.putExtra("call_name_key", et_name.getText().toString());
            intent.putExtra("area_code_key", et_country_code.getText().toString());
            intent.putExtra("phone_no_key", et_phone_number.getText().toString());
            intent.putExtra("caller_key", this.callerId);
            intent.putExtra("first_call_key", this.first_call_key);
            setResult(RESULT_OK, intent);
            finish();
        }else if(i==R.id.tv_cancel){
            finish();
        }
    }
}
