/*
 * Confirmation screen shown after an email has been sent. The ispasswd extra, true by default,
 * selects reset-password texts, while false selects account email confirmation texts plus a
 * validity note. In both cases the email extra is formatted into the message. Fonts are applied to
 * every text view and the button, and Continue simply closes the screen.
 */
package com.cynevan.toucan.AccoutProfile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

public class EmailConfirm extends baseActivity implements View.OnClickListener {
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.tv_confirmemail)
    TextView tv_confirmemail;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.bt_continue)
    Button bt_continue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = getIntent().getStringExtra("email");
        // If the extra is missing, the default true means the reset-password texts are shown.
        Boolean ispassword = getIntent().getBooleanExtra("ispasswd", true);

        if (ispassword) {
            textView5.setText(getResources().getString(R.string.reset_email_confirm_title));
            // String.format fills the address into the format specifier of the resource string. A
            // missing email extra is formatted as "null".
            tv_confirmemail.setText(String.format(getResources().getString(R.string.resetpsd_confirm), email));
        } else {
            textView5.setText(getResources().getString(R.string.email_confirm_title));
            tv_confirmemail.setText(String.format(getResources().getString(R.string.email_confirm), email));
            // Only this branch sets textView7, so in the reset-password case it keeps the text
            // from the layout.
            textView7.setText(getResources().getString(R.string.email_vaild));
        }
        bt_continue.setOnClickListener(this);

        setStringStyle();
    }

    private void setStringStyle() {
        FontsUtil.setStringStyleNormal(textView5, this);
        FontsUtil.setStringStyleNormal(tv_confirmemail, this);
        FontsUtil.setStringStyleNormal(textView7, this);
        FontsUtil.setStringStyleNormal(textView, this);
        // Only the button gets the bold style.
        FontsUtil.setStringStyleBold(bt_continue, this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_continue:
                // Continue only finishes this activity and sets no result.
                finish();
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_email_confirm;
    }
}
