/*
 * Callback contract for losing the network and regaining it with its type.
 */
package com.cynevan.toucan.Util;

public interface NetStateChangeObserver {
	public void onNetDisconnected();
	public void onNetConnected(NetworkUtil.NetworkType networkType);
}
