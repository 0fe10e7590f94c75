/*
 * Connects over AIDL to a search service that lives in another app package, and runs keyword
 * searches through it. bind stores the caller's listener and binds with BIND_AUTO_CREATE. The
 * ServiceConnection then keeps the service proxy and reports connect and disconnect to that
 * listener. search works only between the connect callback and a disconnect.
 */
package com.ixraren.launcher.view.search;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.kookong.tv.aidl.IRemoteService;

public class KKTVClient {

  private static final String TAG = "KKTVClient";
  private IRemoteService remoteService;
  private OnRemoteServiceBindListener remoteServiceBindListener;
  /**
   * Shared by bind and unbind; the same connection object must be passed to both.
   */
  private ServiceConnection sc = new ServiceConnection() {

    public void onServiceConnected(ComponentName name, IBinder service) {
      Log.d(TAG, "service connect");
      remoteService = IRemoteService.Stub.asInterface(service);
      if (remoteServiceBindListener != null) {
        remoteServiceBindListener.rServiceConnect();
      }

    }

    public void onServiceDisconnected(ComponentName name) {
      Log.d(TAG, "service disconnect");
      if (remoteServiceBindListener != null) {
        remoteServiceBindListener.rServiceDisconnect();
      }
      remoteService = null;

    }
  };

  /**
   * Returns null when the service is not connected or the remote call throws RemoteException, so
   * callers must handle null.
   */
  public String search(
          Context context, String keyword, String serial, int top, String roomId) {
    String searchResult = null;
    if (remoteService != null) {
      try {
        searchResult = remoteService.search(keyword, serial, top, roomId);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
        
    return searchResult;
  }

  public void bind(Context context, OnRemoteServiceBindListener onRemoteServiceBindListener) {
    // Stored before binding, so it is already in place when the connect callback arrives.
    this.remoteServiceBindListener = onRemoteServiceBindListener;
    Intent intent = new Intent();
    intent.setPackage("com.ixraren.superlive");
     intent.setClassName("com.ixraren.superlive", "com.kookong.tv.service.KooKongTVRemoteService");
     context.bindService(intent, sc, Context.BIND_AUTO_CREATE);
  }

  public void unbind(Context context) {
    if (context != null) {
      context.unbindService(sc);
    }
  }

  /**
   * 远程服务绑定监听接口，提供连接和断开两个回调
   */
  public interface OnRemoteServiceBindListener {
    void rServiceConnect();

    void rServiceDisconnect();
  }

}
