/*
 * Declares twenty-four named constants with no fields or methods; their ordinals follow
 * declaration order, from WifiPosition at 0 to ChangeLiveView at 23.
 */
package com.cynevan.toucan.Util;

public enum GuidPosition {
    WifiPosition,
    BatteryPosition,
    InfoPosition,
    OnLinePosition,
    LightPosition,
    SnoozePosition,
    SettingPosition,
    TalkPosition,
    StreamSettingPosition,
    AlarmPosition,
    VideoPosition,
    MessagePosition,
    EventFilter,
    EventCalendar,
    EventFirstItem,
    EventBookEvent,
    EventPlayEvent,
    EventShareEvent,
    SettingShare,
    ControlView,
    ControlTalk,
    ControlHome,
    VideoSecPosition,
    ChangeLiveView
}
