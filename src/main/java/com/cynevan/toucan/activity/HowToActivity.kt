/*
 * Builds a tutorial screen: a sideways list of product guide cards plus fixed topic rows, each of
 * which opens a guide page. initWidget sets up the title bar, fills the shared product list
 * through initProductList, and wires the topic rows to one click listener. Which cards appear
 * depends on ServerApi.base_ser compared against region server strings and on LanguageUtil.isEN,
 * and ProductGuidRecyclerAdapter shows them in list order. A card tap comes back through onClick
 * with a position, which is looked up in that same list to build a WebActivity intent with the
 * card's URL and title.
 */
package com.cynevan.toucan.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynevan.toucan.AccoutProfile.WebActivity
import com.cynevan.toucan.Adapter.ProductGuidRecyclerAdapter
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.Beans.ProductGuidBean
import com.cynevan.toucan.R
import com.cynevan.toucan.ServerApi
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.Util.AppStatusUtils
import com.cynevan.toucan.Util.LanguageUtil
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView
import com.cynevan.toucan.enumpackage.TitleAction
import com.cynevan.toucan.subscription.HowToGuideSingleActivity
import com.cynevan.toucan.videoplayer.stream.CameraType

/**
 * Acts as its own title bar listener and as the card click listener handed to the adapter, so both
 * kinds of callback land in this activity.
 */
class HowToActivity : baseActivity(), ActionBarClickListener, ProductGuidRecyclerAdapter.OnItemClickListener {
    /**
     * Shared between the adapter and onClick: a position reported by the adapter is read back with
     * list[pos], so entries must not be reordered or removed after the adapter is created, or a
     * tap would open the wrong guide.
     */
    val list: ArrayList<ProductGuidBean> = ArrayList()
    private var bean: ProductGuidBean? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_how_to
    }

    /**
     * The product list is built before the rows are wired, and initProductList may make ll_light
     * visible, so that row's visibility is already decided when its listener is set.
     */
    override fun initWidget() {
        super.initWidget()
        // Sets the translated tutorial title and a close icon as the left action; the blank and
        // zero arguments leave the other slots empty, which matches the empty onRightClick.
        findViewById<TitleView>(R.id.title_bar).setData(getString(R.string.TutorialVC), R.mipmap.how_icon_colse, "", 0, "", this)
        initProductList()
        findViewById<LinearLayout>(R.id.ll_dashboard).setOnClickListener(viewClickListener)
        findViewById<LinearLayout>(R.id.ll_events).setOnClickListener(viewClickListener)
        findViewById<LinearLayout>(R.id.ll_toucan).setOnClickListener(viewClickListener)
        findViewById<LinearLayout>(R.id.ll_camera).setOnClickListener(viewClickListener)
        findViewById<LinearLayout>(R.id.ll_light).setOnClickListener(viewClickListener)
        findViewById<LinearLayout>(R.id.ll_howto_setting).setOnClickListener(viewClickListener)
        findViewById<ImageButton>(R.id.ib_chat).setOnClickListener(viewClickListener)
    }

    /**
     * Appends cards in display order; the base set is nine cards, with up to three more added by
     * region and language. For example, on the NA server with English the list grows to twelve:
     * the extra WSC2 and LVD07 variants follow their base cards and LOB comes last; on the EU
     * server in another language it stays at nine.
     */
    private fun initProductList() {
        var PtscBean= ProductGuidBean(
            R.mipmap.knowyourdevice_ptsc,
            R.string.Select_product_pt,
            CameraType.PTSC.model,
            getString(R.string.ptsc_url)
        )
        bean=PtscBean
        list.add(PtscBean)
        // The WSC card label depends on region: the EU server string gets its own label resource,
        // and every other server gets the default one.
        var name_id=R.string.Select_product_bc
        if(ServerApi.base_ser==getString(R.string.eu_app_base_ser))
        {
            name_id=R.string.Select_product_bc_eu
        }else{
            name_id=R.string.Select_product_bc
        }
        var WscBean= ProductGuidBean(
            R.mipmap.knowyourdevice_wsc,
            name_id,
            CameraType.WSC.model,
            getString(R.string.wsc_url)
        )
        bean=WscBean
        list.add(WscBean)

        var WscBean2= ProductGuidBean(
            R.mipmap.knowyourdevice_wsc02,
            R.string.Select_product_wsc2,
            CameraType.WSC2.model,
            getString(R.string.wsc2_url)
        )
        bean=WscBean2
        list.add(WscBean2)
        // On the NA server or the fixed demo address, a second WSC2 card with its own image and
        // label is added right after the first; it reuses the WSC2 model and guide URL, so both
        // cards open the same page.
        if(ServerApi.base_ser==getString(R.string.na_app_base_ser) || ServerApi.base_ser=="https://light-demo.example")
        {
            var WscBean2
                    = ProductGuidBean(
                R.mipmap.knowyourdevice_wscs4ec,
                R.string.Select_product_wsc2ec,
                CameraType.WSC2.model,
                getString(R.string.wsc2_url)
            )
            bean=WscBean2
            list.add(WscBean2)
        }
        var lvd07
                = ProductGuidBean(
            R.mipmap.knowyourdevice_lvd07,
            R.string.Select_product_doorbell07,
            CameraType.LVD07.model,
            getString(R.string.lvd07_url)
        )
        bean=lvd07
        list.add(lvd07)

        // Same region test as the WSC2 variant: adds a second LVD07 card that shares the LVD07
        // model and guide URL but shows a different image and label.
        if(ServerApi.base_ser==getString(R.string.na_app_base_ser)
            || ServerApi.base_ser=="https://light-demo.example")
        {
            var lvd07ec
                    = ProductGuidBean(
                R.mipmap.knowyourdevice_wvdv3ec,
                R.string.Select_product_doorbell07ec,
                CameraType.LVD07.model,
                getString(R.string.lvd07_url)
            )
            bean=lvd07ec
            list.add(lvd07ec)
        }

        var LBP0
                = ProductGuidBean(
            R.mipmap.howto_device_woc2,
                R.string.add_lbp05_spl,
            CameraType.LBP05.model,
            getString(R.string.lbp05_url)
        )
        bean=LBP0
        list.add(LBP0)

        var WVD05= ProductGuidBean(
            R.mipmap.knowyourdevice_wvd05,
            R.string.add_wvd05_spl,
            CameraType.LVD05.model,
            getString(R.string.lvd05_url)
        )
        bean=WVD05
        list.add(WVD05)

        val LTC= ProductGuidBean(
            R.mipmap.howto_device_ltc,
            R.string.Select_product_spl,
            CameraType.LTC.model,
            getString(R.string.video_light_url)

        )
        bean=LTC
        list.add(LTC)
        val LVD= ProductGuidBean(
            R.mipmap.howto_device_woc,
            R.string.Tutorial_device2,
            CameraType.LVD.model,
            getString(R.string.video_doorbell_url)

        )
        bean=LVD
        list.add(LVD)
        val LBP= ProductGuidBean(
            R.mipmap.howto_device_wvd,
            R.string.Tutorial_device1,
            CameraType.LBP.model,
            getString(R.string.outdoor_camera_url)

        )
        bean=LBP
        list.add(LBP)
        // Only English adds the LOB card and makes the light guide row visible; in other languages
        // that row keeps whatever visibility the layout gives it.
        if(LanguageUtil.isEN(this)){
            val LOB= ProductGuidBean(
                R.mipmap.howto_device_ssl,
                R.string.Tutorial_device3,
                CameraType.LOB.model,
                getString(R.string.light_url)
            )
            bean=LOB
            list.add(LOB)
            findViewById<LinearLayout>(R.id.ll_light).visibility=View.VISIBLE
        }


        // LinearLayout.HORIZONTAL is used as the manager's orientation, so the cards scroll
        // sideways in a single row.
        val productListLl = LinearLayoutManager(this)
        productListLl.orientation = LinearLayout.HORIZONTAL
        findViewById<RecyclerView>(R.id.product_list).layoutManager=productListLl
        // The adapter receives this same list object and this activity as its click listener, so
        // taps map back to entries through onClick.
        val adapter= ProductGuidRecyclerAdapter(this,list,this)
        findViewById<RecyclerView>(R.id.product_list).adapter=adapter
    }

    private fun initProductList1() {
        if(ServerApi.base_ser_name==AppStatusUtils.getInstance().region_address_4)
        {
            var LBP0
                    = ProductGuidBean(
                R.mipmap.howto_device_woc2,
                R.string.add_lbp05_spl,
                CameraType.LBP05.model,
                getString(R.string.lbp05_url)
            )
            bean=LBP0
            list.add(LBP0)

            var WVD05= ProductGuidBean(
                R.mipmap.knowyourdevice_wvd05,
                R.string.add_wvd05_spl,
                CameraType.LVD05.model,
                getString(R.string.lvd05_url)
            )
            bean=WVD05
            list.add(WVD05)

            val LTC= ProductGuidBean(
                R.mipmap.howto_device_ltc,
                R.string.Select_product_spl,
                CameraType.LTC.model,
                getString(R.string.video_light_url)

            )
            bean=LTC
            list.add(LTC)

        }else
        {
            if(AppStatusUtils.getInstance().isOpenLVD05)
            {
                var PtscBean= ProductGuidBean(
                    R.mipmap.knowyourdevice_ptsc,
                    R.string.Select_product_pt,
                    CameraType.PTSC.model,
                    getString(R.string.ptsc_url)
                )
                bean=PtscBean
                list.add(PtscBean)

                var WscBean= ProductGuidBean(
                    R.mipmap.knowyourdevice_wsc,
                    R.string.Select_product_bc,
                    CameraType.WSC.model,
                    getString(R.string.wsc_url)
                )
                bean=WscBean
                list.add(WscBean)

                var LBP0
                        = ProductGuidBean(
                    R.mipmap.howto_device_woc2,
                    R.string.add_lbp05_spl,
                    CameraType.LBP05.model,
                    getString(R.string.lbp05_url)
                )
                bean=LBP0
                list.add(LBP0)

                var WVD05= ProductGuidBean(
                    R.mipmap.knowyourdevice_wvd05,
                    R.string.add_wvd05_spl,
                    CameraType.LVD05.model,
                    getString(R.string.lvd05_url)
                )
                bean=WVD05
                list.add(WVD05)

                val LTC= ProductGuidBean(
                    R.mipmap.howto_device_ltc,
                    R.string.Select_product_spl,
                    CameraType.LTC.model,
                    getString(R.string.video_light_url)

                )
                bean=LTC
                list.add(LTC)
            }else
            {
                var LBP0
                        = ProductGuidBean(
                    R.mipmap.howto_device_woc2,
                    R.string.add_lbp05_spl,
                    CameraType.LBP05.model,
                    getString(R.string.lbp05_url)
                )
                bean=LBP0
                list.add(LBP0)

                val LTC= ProductGuidBean(
                    R.mipmap.howto_device_ltc,
                    R.string.Select_product_spl,
                    CameraType.LTC.model,
                    getString(R.string.video_light_url)

                )
                bean=LTC
                list.add(LTC)
            }

            val LVD= ProductGuidBean(
                R.mipmap.howto_device_woc,
                R.string.Tutorial_device2,
                CameraType.LVD.model,
                getString(R.string.video_doorbell_url)

            )
            bean=LVD
            list.add(LVD)
            val LBP= ProductGuidBean(
                R.mipmap.howto_device_wvd,
                R.string.Tutorial_device1,
                CameraType.LBP.model,
                getString(R.string.outdoor_camera_url)

            )
            bean=LBP
            list.add(LBP)
            if(LanguageUtil.isEN(this)){
                val LOB= ProductGuidBean(
                    R.mipmap.howto_device_ssl,
                    R.string.Tutorial_device3,
                    CameraType.LOB.model,
                    getString(R.string.light_url)
                )
                bean=LOB
                list.add(LOB)
                findViewById<LinearLayout>(R.id.ll_light).visibility=View.VISIBLE
            }
        }



        val productListLl = LinearLayoutManager(this)
        productListLl.orientation = LinearLayout.HORIZONTAL
        findViewById<RecyclerView>(R.id.product_list).layoutManager=productListLl
        val adapter= ProductGuidRecyclerAdapter(this,list,this)
        findViewById<RecyclerView>(R.id.product_list).adapter=adapter
    }
    /**
     * Routes every topic row by view id. Most rows open WebActivity with a guide URL and a title
     * from string resources, under request code StaticFunction.about_us. Ids not listed match no
     * branch and do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    private val viewClickListener = View.OnClickListener {
        when (it.id) {
            // Only the dashboard guide also passes a TitleAction through a Bundle under
            // KEY_ACTIVITY_TITLE_ACTION; the other WebActivity launches leave it unset.
            R.id.ll_dashboard -> {
                val now = Intent(this, WebActivity::class.java)
                now.putExtra("KEY_URL", getString(R.string.dashboard_guide_url))
                now.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.Dashboard))
                val b = Bundle()
                b.putSerializable("KEY_ACTIVITY_TITLE_ACTION", TitleAction.normal)
                now.putExtras(b)
                startActivityForResult(now, StaticFunction.about_us)
            }
            R.id.ll_events -> {
                val now = Intent(this, WebActivity::class.java)
                now.putExtra("KEY_URL", getString(R.string.event_guide_url))
                now.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.Event))
                startActivityForResult(now, StaticFunction.about_us)
            }
            // Opens a separate guide activity with only a title and does not wait for a result.
            R.id.ll_toucan -> {
                val now = Intent(this, HowToGuideSingleActivity::class.java)
                now.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.Tutorial_subTitle))
                startActivity(now)

            }
            R.id.ll_camera -> {
                val now = Intent(this, WebActivity::class.java)
                now.putExtra("KEY_URL", getString(R.string.camera_guide_url))
                now.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.TutorialIPC))
                startActivityForResult(now, StaticFunction.about_us)
            }
            R.id.ll_light -> {
                val now = Intent(this, WebActivity::class.java)
                now.putExtra("KEY_URL", getString(R.string.light_guide_url))
                now.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.TutorialSlight))
                startActivityForResult(now, StaticFunction.about_us)
            }
            R.id.ll_howto_setting -> {
                val now = Intent(this, WebActivity::class.java)
                now.putExtra("KEY_URL", getString(R.string.setting_guide_url))
                now.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.Setting_title))
                startActivityForResult(now, StaticFunction.about_us)
            }
            // Hands the chat URI from resources to whichever app handles ACTION_VIEW for it,
            // leaving this app.
            R.id.ib_chat -> {
                val uri  = Uri.parse(getString(R.string.URI_CHAT))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        }
    }

    override fun onRightClick() {

    }

    /**
     * The left title action closes the screen.
     */
    override fun onLeftClick() {

        finish()
    }

    /**
     * Called with a position from the adapter; the card's guidUrl becomes the page to load, and
     * its productName resource id is resolved to the page title here.
     */
    override fun onClick(pos: Int) {
        val item = list[pos]
        val now = Intent(this, WebActivity::class.java)
        now.putExtra("KEY_URL", item.guidUrl)
        now.putExtra(
            "KEY_ACTIVITY_TITLE",
            getString(item.productName)
        )
        startActivityForResult(now, StaticFunction.about_us)
    }

}
