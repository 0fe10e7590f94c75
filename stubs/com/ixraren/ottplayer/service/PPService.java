// Stand-in for the service that hosts the native P2P streaming engine of the player sdk (no
// build of the native engine exists for this host). It serves no engine: P2PData plays urls
// directly, and binding to this service gives no binder.
package com.ixraren.ottplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PPService extends Service {

    public static String p2pConfigPath = "";
    public static String p2pFilePath = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
