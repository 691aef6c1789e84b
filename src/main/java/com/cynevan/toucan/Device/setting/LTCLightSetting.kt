/*
 * Hosts the light settings screen: a pager of four non-swipeable pages (motion, manual, schedule
 * and alert) for one Device, with a sliding tab strip linked to it. startActivity packs the Device
 * into the intent. initData unpacks it, builds the adapter from the tab titles and links the pager
 * and tabs. Page changes arrive in onPageSelected, which recolours the tab titles and logs a
 * per-page event through the application's gaInstance.
 */
package com.cynevan.toucan.Device.setting

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.cynevan.toucan.Adapter.LTCLightVpAdapter
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.Object.Api_Response.Device
import com.cynevan.toucan.R
import com.cynevan.toucan.ToucanApplication
import com.cynevan.toucan.Util.FontsUtil
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.NoScrollViewPager
import com.cynevan.toucan.View.TitleView

import java.io.Serializable

class LTCLightSetting : baseActivity(), ActionBarClickListener, ViewPager.OnPageChangeListener {
    companion object {
        const val KEY_DEVICE = "KEY_DEVICE"
        /**
         * The Device travels as Serializable, and initData casts it back from
         * getSerializableExtra. Without this extra, that cast to a non-null Device throws.
         */
        fun startActivity(context: Context, device: Device) {
            val intent = Intent(context, LTCLightSetting::class.java)
            intent.putExtra(KEY_DEVICE, device as Serializable)
            context.startActivity(intent)
        }
    }

    /**
     * These are the tab titles. Their order has to match the page positions in
     * LTCLightVpAdapter.getItem.
     */
    private lateinit var tabs: ArrayList<String>
    private lateinit var device: Device
    override fun getContentLayoutId(): Int {
        return R.layout.activity_ltc_light_setting
    }

    override fun initData() {
        super.initData()
        //GA 打点
        ToucanApplication.getAppInstance().gaInstance.logEvent("Light_setting",null)
        this.device = this.intent.getSerializableExtra(KEY_DEVICE) as Device
        findViewById<TitleView>(R.id.title_bar).setData(this.getString(R.string.Setting_lightSet), R.drawable.icon_back_selector,null,0,null,this)
        findViewById<NoScrollViewPager>(R.id.view_pager).setOffscreenPageLimit(-1)
        tabs = arrayListOf(this.getString(R.string.Motion), this.getString(R.string.Manual), this.getString(R.string.schedule), this.getString(R.string.Alert))
        var adapter=LTCLightVpAdapter(supportFragmentManager, tabs, device)
        //禁止viewpager滑动
        findViewById<NoScrollViewPager>(R.id.view_pager).setNoScroll(true)
        findViewById<NoScrollViewPager>(R.id.view_pager).setAdapter(adapter)
        findViewById<NoScrollViewPager>(R.id.view_pager).addOnPageChangeListener(this)
        var view = findViewById<SlidingTabLayout>(R.id.slide_tab_layout)
        view.setViewPager(findViewById<NoScrollViewPager>(R.id.view_pager), tabs)
        // The first tab is highlighted here because ViewPager does not call onPageSelected for the
        // page already shown when the listener is added.
        freshTabColor(0)
    }

    /**
     * Restyles every tab title. Each gets fresh full-size layout params with 1-pixel side margins
     * and the normal font. The title at position gets a promotion_color1 background and the rest
     * get device_item_bg; for example, position 2 colours only the schedule tab.
     */
    private fun freshTabColor(position: Int) {
        LogUtil.e("onPageSelected00() position:" + position)
        val count = tabs.size
        for (i in 0 until count) {
            var tv = findViewById<SlidingTabLayout>(R.id.slide_tab_layout).getTabTitleView(i)
            val lpl = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lpl.leftMargin = 1
            lpl.rightMargin = 1
            tv.setLayoutParams(lpl)
            FontsUtil.setStringStyleNormal(tv, mContext)
            if (position == i) {
                tv.setBackgroundColor(this.getColor(R.color.promotion_color1))
            } else {
                tv.setBackgroundColor(this.getColor(R.color.device_item_bg))
            }
        }
    }

    override fun onLeftClick() {
        finish()
    }

    override fun onRightClick() {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Event names follow the tab order. Positions outside 0 to 3 only recolour the tabs.
     */
    override fun onPageSelected(position: Int) {
        freshTabColor(position)
        when(position){
            0->{
                ToucanApplication.getAppInstance().gaInstance.logEvent("Light_setting_motion",null)
            }
            1->{
                ToucanApplication.getAppInstance().gaInstance.logEvent("Light_setting_maual",null)
            }
            2->{
                ToucanApplication.getAppInstance().gaInstance.logEvent("Light_setting_schedule",null)
            }
            3->{
                ToucanApplication.getAppInstance().gaInstance.logEvent("Light_setting_alert",null)
            }
        }
    }
}
