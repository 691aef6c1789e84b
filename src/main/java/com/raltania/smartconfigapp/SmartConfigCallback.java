/*
 * Single-method callback that delivers status values as untyped Object instances.
 */
package com.raltania.smartconfigapp;

public interface SmartConfigCallback {
    public void onStatus(Object cbData);

}
