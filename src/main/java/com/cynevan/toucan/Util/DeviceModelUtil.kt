/*
 * Maps a camera's device model and hardware version code to two results: whether it is a newer
 * hardware revision, and a model name string. Both public methods compare the device model against
 * CameraType model values. They then consult per-family lists or maps keyed by version code, and
 * log the result before returning it.
 */
package com.cynevan.toucan.Util

import com.cynevan.toucan.videoplayer.stream.CameraType

object DeviceModelUtil {

    /**
     * Version codes treated as old for both LBP and LBP05 devices.
     */
    private val lbpOldHardWareList = arrayOf("M001")

    /**
     * LVD and LVD05 share this list, so version M005 is old for them but new for LBP.
     */
    private val lvdOldHardWareList = arrayOf("M001", "M002", "M003","M004","M005")

    private val ltcOldHardWareList = arrayOf("")

    /**
     * Looked up only for LBP; LBP05 always gets a fixed name.
     */
    private val lbpModelName = hashMapOf(
        "M001" to "LBP01",
        "M004" to "LBP01B",
        "M003" to "LBP02A",
        "M005" to "LBP03",
    )

    private val lvdModelName = hashMapOf(
        "M001" to "LVD01",
        "M002" to "LVD01",
        "M003" to "LVD02Q",
        "M004" to "LVD02A",
    )

    private val ltcModelName = hashMapOf(
        "M001" to "LTC03"
    )


    // 判断设备型号是老版本还是新版本式样
    fun booleanIsNewHardModel(hardwareVersion: String, deviceModel: String): Boolean {
        val isNewHardModel: Boolean = if (deviceModel == CameraType.LBP.model) {
            !lbpOldHardWareList.contains(hardwareVersion)
        } else if (deviceModel == CameraType.LBP05.model) {
            !lbpOldHardWareList.contains(hardwareVersion)
        } else if (deviceModel == CameraType.LVD.model) {
            !lvdOldHardWareList.contains(hardwareVersion)
        } else if (deviceModel == CameraType.LVD05.model) {
            !lvdOldHardWareList.contains(hardwareVersion)
        } else if (deviceModel == CameraType.LTC.model) {
            !ltcOldHardWareList.contains(hardwareVersion)
        } else {
            // Any device model not matched above is reported as new hardware.
            true
        }
        LogUtil.e("hardwareVersion:$hardwareVersion deviceModel:$deviceModel isNewHardModel:$isNewHardModel")
        return isNewHardModel
    }

    // 获取硬件版本对应的型号名字 Model SKL
    fun getSKLForHardWare(hardwareVersion: String, deviceModel: String): String {
        val skl: String = if (deviceModel == CameraType.LBP.model) {
            // A missing key yields null, which toString turns into the text "null";
            // ktStringIsEmpty treats that as empty, so LBP with version M002 falls back to "LBP".
            val name: String = lbpModelName[hardwareVersion].toString()
            if (name.ktStringIsEmpty()) "LBP" else name
        } else if (deviceModel == CameraType.LBP05.model) {
            "LBP05"
        } else if (deviceModel == CameraType.LVD.model) {
            val name: String = lvdModelName[hardwareVersion].toString()
            if (name.ktStringIsEmpty()) "LVD" else name
        } else if (deviceModel == CameraType.LVD05.model) {
            "LVD05"
        } else if (deviceModel == CameraType.LTC.model) {
            val name = ltcModelName[hardwareVersion].toString()
            if (name.ktStringIsEmpty()) "LTC" else name
        } else if (deviceModel == CameraType.PTSC.model) {
            "PTSC"
        } else if (deviceModel == CameraType.WSC.model) {
            "WSC"
        } else {
            ""
        }
        LogUtil.e("hardwareVersion:$hardwareVersion deviceModel:$deviceModel skl:$skl")
        return skl
    }


}
