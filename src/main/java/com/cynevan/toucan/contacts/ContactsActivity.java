/*
 * The list is filled from the phone's contact numbers in initData, using the adapter that
 * initWidget created. The first tapped row becomes the activity's result and the screen closes.
 * readContacts runs on the calling thread and makes a single query of the contacts provider.
 */
package com.cynevan.toucan.contacts;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Adapter.EmergencyCallRVAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录: lists the phone numbers in the phone's contacts. A tap returns RESULT_OK with the name
 * under "call_name_key" and the number under "phone_no_key", the keys EmergencyCallSetting reads.
 * READ_CONTACTS must already be granted by the caller.
 */
public class ContactsActivity extends baseActivity implements ActionBarClickListener, EmergencyCallRVAdapter.EmergencyCallRVClickListener {
    private static final String TAG = "<ContactsActivity> ";

    private TitleView titleView;
    private RecyclerView rv_contacts;
    private EmergencyCallRVAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleView = findViewById(R.id.titleView);
        rv_contacts = findViewById(R.id.rv_contacts);
        // Only a back icon is shown on the left; the right side is empty, and this activity hears
        // both clicks.
        titleView.setData(getString(R.string.contacts_title), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        adapter = new EmergencyCallRVAdapter(this);
        adapter.setEmergencyCallRVClickListener(this);
        rv_contacts.setLayoutManager(new LinearLayoutManager(this));
        rv_contacts.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on adapter having been created in initWidget.
        adapter.setDatas(readContacts());
    }

    /**
     * Every phone number of every contact, sorted by name. The number is kept as the phone book
     * holds it, with no area code split off.
     */
    private List<ContactBean> readContacts() {
        List<ContactBean> contacts = new ArrayList<>();
        // Only the name and number columns are read, so cursor index 0 below is the name and index
        // 1 the number.
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor even if reading throws. ContentResolver.query may
        // return null, which is checked below.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String number = cursor.getString(1);
                    // Rows without a number are skipped because the result must carry one.
                    if (number == null) {
                        continue;
                    }
                    // A nameless row is listed under its raw number, while the stored number is
                    // trimmed. For example, null and " 0123 456 " become the name " 0123 456 " and
                    // the number "0123 456". The area code is empty and isFirstCall is 0.
                    contacts.add(new ContactBean(name == null ? number : name, "", number.trim(), 0));
                }
            }
        } catch (SecurityException e) {
            // Without the contacts permission the list stays empty.
            LogUtil.e(TAG + "readContacts e:" + e.getMessage());
        }
        // Empty when the provider gives no cursor or the permission is missing.
        return contacts;
    }

    @Override
    public void ClickEmergencyCall(ContactBean contactBean, int position) {
        // Only the name and the number go back to the caller; the empty area code and the
        // first-call flag do not.
        Intent intent = new Intent();
        intent.putExtra("call_name_key", contactBean.getUserName());
        intent.putExtra("phone_no_key", contactBean.getPhoneNo());
        setResult(RESULT_OK, intent);
        // Finishing straight after setResult allows one pick per launch.
        finish();
    }

    @Override
    public void editEmergency(ContactBean contactBean, int position) {
    }

    @Override
    public void deleteEmergency(ContactBean contactBean, int position) {
    }

    @Override
    public void onLeftClick() {
        // Leaving without setResult makes the caller receive RESULT_CANCELED.
        finish();
    }

    @Override
    public void onRightClick() {
    }
}
