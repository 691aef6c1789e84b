package com.cynevan.toucan.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The local tables (assets/litepal.xml) as the firmware-update bookkeeping uses them. */
@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {

    @Before
    public void init() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedRowsAreFoundByConditionAndUpdatedAndDeleted() {
        GroupBean group = new GroupBean();
        group.setQid("QID-1");
        group.setModel("LVD");
        assertTrue(group.save());
        GroupBean other = new GroupBean();
        other.setQid("QID-2");
        assertTrue(other.save());

        List<GroupBean> found = LitePal.where(GroupBean.KEY_QID + " = ?", "QID-1").find(GroupBean.class);
        assertEquals(1, found.size());
        assertEquals("LVD", found.get(0).getModel());

        ContentValues values = new ContentValues();
        values.put("model", "LBP");
        LitePal.updateAll(GroupBean.class, values, GroupBean.KEY_QID + " = ?", "QID-1");
        assertEquals("LBP", LitePal.where(GroupBean.KEY_QID + " = ?", "QID-1").find(GroupBean.class).get(0).getModel());

        LitePal.deleteAll(GroupBean.class, GroupBean.KEY_QID + " = ?", "QID-1");
        List<GroupBean> left = LitePal.findAll(GroupBean.class);
        assertEquals(1, left.size());
        assertEquals("QID-2", left.get(0).getQid());
    }
}
