/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. The Android service that hosts the UPnP stack.
 */
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * Bound service holding the local registry. No network transport runs behind it: devices added
 * here are kept in memory only.
 */
public class AndroidUpnpServiceImpl extends Service {

    protected final Registry registry = new Registry();
    protected final ControlPoint controlPoint = new ControlPoint() {
    };

    protected class Binder2 extends Binder implements AndroidUpnpService {
        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }

    private final Binder2 binder = new Binder2();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        registry.shutdown();
        super.onDestroy();
    }
}
