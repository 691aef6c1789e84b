/*
 * Receives one boolean status when a control action finishes.
 */
package com.cynevan.toucan.videoplayer.stream;

/**
 * describe:控制投递结果
 */
public interface ControlCallback {
    public void finish(boolean status);
}
