package com.cynevan.toucan.alexa.accountlinking;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;

/**
 * "Work with Alexa" screen (from Support): hosts FirstFragment, which shows whether the Alexa skill
 * is linked and links, relinks or unlinks it.
 */
public class SmartHomeLinkActivity extends baseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_smart_home_link;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new FirstFragment())
                    .commit();
        }
    }
}
