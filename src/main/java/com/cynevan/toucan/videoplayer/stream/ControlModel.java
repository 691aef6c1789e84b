/*
 * Enumerates six control kinds, from Call911 through Light.
 */
package com.cynevan.toucan.videoplayer.stream;

/**
 * describe:控制类型
 */
public enum ControlModel {
    Call911,
    Record,
    Talk,
    Alarm,
    Snapshot,
    Light,
}
