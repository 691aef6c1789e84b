/*
 * Callback pair a dialog calls when confirmed or when closed.
 */
package com.cynevan.toucan.Util;

public interface DialogActionCallBack {

    void confirm();

    void close();

}
