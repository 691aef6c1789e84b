package com.cynevan.toucan.Device.setting

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout

/**
 * The served FlycoTabLayout (3.0.0) names this getter getTitleView, and takes the titles only as
 * an array; these two bridge LTCLightSetting's calls to it.
 */
fun SlidingTabLayout.getTabTitleView(tab: Int) = getTitleView(tab)

fun SlidingTabLayout.setViewPager(vp: ViewPager, titles: ArrayList<String>) = setViewPager(vp, titles.toTypedArray())
