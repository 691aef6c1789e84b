/*
 * Ties the websocket connection to lifecycle events. Resuming marks the app as foreground and
 * reconnects when a user is logged in but the socket is offline. Stopping marks it as background
 * and disconnects an online socket. The other events only log.
 */
package com.cynevan.toucan;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.WebsocketUtils;

public class ApplicationObserver implements LifecycleObserver {

  private String TAG = this.getClass().getName();
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onCreate() {
    LogUtil.e("Lifecycle.Event.ON_CREATE");
  }
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    LogUtil.e(TAG,"Lifecycle.Event.ON_START");
  }
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    // The flag is already true by the time the reconnect decision below is made.
    AppStatusUtils.getInstance().isfronGround = true;
    LogUtil.e("WebsocketUtils Lifecycle.Event.ON_RESUME");
    if(QCloudUser.getInstance().sIsLogin && !AppStatusUtils.getInstance().isWebsocketOnline)
      WebsocketUtils.getInstance().onResConnected();
    else{
      LogUtil.e("WebsocketUtils QCloudUser.getInstance().sIsLogin:"+QCloudUser.getInstance().sIsLogin+" AppStatusUtils.getInstance().isWebsocketOnline:"+AppStatusUtils.getInstance().isWebsocketOnline);
    }

  }
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
    LogUtil.e(TAG,"Lifecycle.Event.ON_PAUSE");
  }
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop() {
    AppStatusUtils.getInstance().isfronGround = false;
    LogUtil.e("WebsocketUtils Lifecycle.Event.ON_STOP");
    // Only an online socket is disconnected, so a stop while already offline does nothing beyond
    // clearing the flag.
    if(AppStatusUtils.getInstance().isWebsocketOnline)
      WebsocketUtils.getInstance().onDisconnected();
  }
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    LogUtil.e(TAG,"Lifecycle.Event.ON_DESTROY");
  }
}
