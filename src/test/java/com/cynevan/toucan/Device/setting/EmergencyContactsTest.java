/*
 * Each test adds one emergency caller through the `add` helper and checks the resulting list. The
 * caller is either typed into `ContactDialog` or picked in `ContactsActivity`, which reads the
 * stub `PhoneBook` provider. Both ways start a screen whose result goes back to `screen` through
 * `returnResult`. The list is then read through `callers`, which settles pending work first. The
 * first test also reopens the screen from a copy of its intent, to show that the callers and the
 * first-called mark come back from the fake cloud.
 */
package com.cynevan.toucan.Device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cynevan.toucan.Dialog.ContactDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.contacts.ContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Emergency contacts: a number typed in or picked from the phone book, called first. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactsTest extends SettingsTestBase {

    /** The phone book of the phone: one contact. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Returning true tells Android the provider loaded, so queries are routed to it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are whatever projection the caller asks for, and the uri and selection
            // are ignored. `addRow` throws `IllegalArgumentException` unless the projection has
            // exactly two columns, and "Bob" and "555 0100" fill those two in order.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"Bob", "555 0100"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only answers queries: there is no type, inserts return null, and delete
            // and update report 0 rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Shared by `add` and `callers`; each test assigns it before calling either.
     */
    private EmergencyCallSetting screen;

    /** Adds a caller: the title bar's add, then one of the two ways; returns the screen it opens. */
    private Intent add(int way) {
        // The title bar's add opens a dialog offering both ways; `way` is the id of one option in
        // that dialog.
        tap(screen.findViewById(R.id.lay_actionbar_right));
        Shown.picture(ShadowDialog.getLatestDialog().findViewById(way), "emergency_contact_add");
        tap(ShadowDialog.getLatestDialog().findViewById(way));
        // Null when the tap started no screen; Robolectric hands each started intent out once.
        return shadowOf(screen).getNextStartedActivity();
    }

    private ListView callers() {
        ListView list = screen.findViewById(R.id.listview);
        // Settling after the lookup lets pending main-looper work refresh the list before its
        // adapter or children are read.
        settle();
        return list;
    }

    @Test
    public void addsAContactAndCallsItFirst() {
        screen = open(openSettings("0451", "1.02.60"), R.id.fl_camera_callsome);
        // With no callers yet, the screen's own `first_call` view is shown.
        assertTrue(shown(screen, R.id.first_call));

        Intent fill = add(R.id.tv_fill);
        ContactDialog contact = start(fill);
        ((EditText) contact.findViewById(R.id.et_name)).setText("Alice");
        ((EditText) contact.findViewById(R.id.et_phone_number)).setText("5551234");
        picture(contact, "emergency_contact_edit");
        tap(contact.findViewById(R.id.tv_save));
        // Delivers `contact`'s result to `screen`, as Android does when the dialog screen
        // finishes.
        returnResult(screen, fill, contact);
        assertEquals(1, callers().getAdapter().getCount());

        View row = callers().getChildAt(0);
        picture(screen, "emergency_contacts");
        // The row is a `SwipeLayout`; tapping its surface view marks Alice as called first, after
        // which the screen's own `first_call` is hidden.
        tap(((com.daimajia.swipe.SwipeLayout) row).getSurfaceView());
        assertFalse(shown(screen, R.id.first_call));
        screen.onBackPressed();
        // Back asks whether to save; confirming saves and finishes the screen.
        confirm();
        assertTrue(screen.isFinishing());

        // The cloud keeps the callers: the screen opened again calls Alice first.
        screen = start(new Intent(screen.getIntent()));
        assertFalse(shown(screen, R.id.first_call));
        assertTrue(callers().getChildAt(0).findViewById(R.id.first_call).isShown());
    }

    @Test
    public void picksAContactFromThePhoneBook() {
        // Registered under the contacts authority, so contact queries from the app reach
        // `PhoneBook`.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // The permissions are granted before the screen opens, as for a user who has already
        // allowed contacts access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        screen = open(openSettings("0451", "1.02.60"), R.id.fl_camera_callsome);

        Intent pick = add(R.id.tv_tongxunlu);
        ContactsActivity book = start(pick);
        picture(book, "phone_book");
        // The only row is `PhoneBook`'s Bob.
        clickRow(book.findViewById(R.id.rv_contacts), 0);
        returnResult(screen, pick, book);

        assertEquals(1, callers().getAdapter().getCount());
        // The number shown is the second value of `PhoneBook`'s single row.
        assertEquals("555 0100", ((android.widget.TextView) callers().getChildAt(0).findViewById(R.id.mobile)).getText().toString());
    }
}
