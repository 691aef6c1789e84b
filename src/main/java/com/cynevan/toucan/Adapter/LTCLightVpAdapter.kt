/*
 * Maps pager positions to the four light-setting fragments for one Device, creating each page with
 * that Device. The page count follows the tab title list.
 */
package com.cynevan.toucan.Adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.cynevan.toucan.Fragments.LtcSettingAlertFragment
import com.cynevan.toucan.Fragments.LtcSettingManualFragment
import com.cynevan.toucan.Fragments.LtcSettingMotionFragment
import com.cynevan.toucan.Fragments.LtcSettingScheduleFragment
import com.cynevan.toucan.Object.Api_Response.Device

/**
 * tabs only sets the page count. Its order has to match the position mapping in getItem.
 */
class LTCLightVpAdapter(fm: FragmentManager, private val tabs:ArrayList<String>,val device: Device): FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Positions 0 to 3 give motion, manual, schedule and alert. Any other position falls back
        // to the motion page; for example, position 4 would do so if tabs held five titles.
        return when(position){
            0->{
                LtcSettingMotionFragment.newInstance(device)
            }
            1->{
                LtcSettingManualFragment.newInstance(device)
            }
            2->{
                LtcSettingScheduleFragment.newInstance(device)
            }
            3->{
                LtcSettingAlertFragment.newInstance(device)
            }
            else ->{
                LtcSettingMotionFragment.newInstance(device)
            }
        }
    }

    override fun getCount(): Int {
        return tabs.size
    }
}
