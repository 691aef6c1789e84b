/*
 * Stand-in for TI's SmartConfig library (com.integrity_project.smartconfiglib, a jar that is not
 * served), written from its caller (TiWifiConfig/SmartConfigSDK): the listener of SmartConfig.
 */
package com.integrity_project.smartconfiglib;

public interface SmartConfigListener {
    void onSmartConfigEvent(SmtCfgEvent event, Exception e);
}
