/*
 * Stand-in for TI's SmartConfig library (com.integrity_project.smartconfiglib, a jar that is not
 * served), written from its caller (TiWifiConfig/SmartConfigSDK): the events a SmartConfigListener
 * receives.
 */
package com.integrity_project.smartconfiglib;

public enum SmtCfgEvent {
    FTC_ERROR, FTC_SUCCESS, FTC_TIMEOUT
}
