/*
 * Exposes a TV's picture settings to app code by binding three remote services and forwarding
 * calls to them. The constructor starts bindings to a configuration service, a picture service and
 * a source service. Each connection callback stores its service proxy and then calls
 * onServiceBound, and checkAllServicesBound is true only once all three are held. Most getters and
 * setters pass a numeric attribute key plus the configuration and source proxies to base-class
 * helpers. Demo mode, image freeze, VGA auto-adjust and screenshots go straight to the picture
 * service. Screenshot status changes arrive on a picture-service observer and are passed on to
 * registered listeners, and disconnect unregisters both observers before the base class
 * disconnects.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.ICaptureScreenShotStatusListener;
import com.fenmevik.tv.common.VideoInfo;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IPictureRemoteService;
import com.fenmevik.tv.service.IPictureServiceObserver;
import com.fenmevik.tv.service.ISourceRemoteService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PictureManager extends BaseManager {
    private static final String TAG = PictureManager.class.getSimpleName();
    /**
     * A static boolean that is false unless assigned. It gates the verbose connection and
     * diagnostic logs; error logs are written whether or not it is set.
     */
    private static boolean DEBUG;
    public static final long EXTIRATIONTIME = 15000;
    private IConfigurationRemoteService mConfigurationRemoteService;
    private IConfigurationServiceObserver mConfigurationServiceObserver;
    /**
     * A copy-on-write list, so the observer can iterate it while addListener or removeListener run
     * on another thread without a ConcurrentModificationException. Each loop walks the snapshot
     * taken when it started.
     */
    private List<ICaptureScreenShotStatusListener> mCpatureScreenShotStatueListeners = new CopyOnWriteArrayList<>();
    private IPictureRemoteService mPictureRemoteService;
    /**
     * Created once with the manager, so the same instance is passed to registerObserver when the
     * picture service connects and to unregisterObserver in disconnect.
     */
    private IPictureServiceObserver mServiceObserver = new CaptureScreenShotStatusObserver();
    private ISourceRemoteService mSourceRemoteService;

    /**
     * Receives screenshot status callbacks from the picture service and relays each status
     * unchanged to every listener registered at that moment. As a binder stub, its method may run
     * on a binder thread rather than the main thread, so listeners should not assume the main
     * thread.
     */
    private class CaptureScreenShotStatusObserver extends IPictureServiceObserver.Stub {
        private CaptureScreenShotStatusObserver() {
        }

        @Override
        public void onCaptureScreenShotStatusChanged(int nStatus) {
            Log.d(PictureManager.TAG, "#### onCaptureScreenShotStatusChanged status=" + nStatus);
            // Because the loop walks a snapshot, a listener removed while this loop runs still
            // receives the current status, and one added during the loop does not.
            for (ICaptureScreenShotStatusListener listener : PictureManager.this.mCpatureScreenShotStatueListeners) {
                Log.d(PictureManager.TAG, "#### notify onCaptureScreenShotStatusChanged status=" + nStatus);
                listener.onCaptureScreenShotStatusChanged(nStatus);
            }
        }
    }
    
    /**
     * Package-private, so instances are created from within this package. Starts three independent
     * bindings. A failed bind only logs an error and construction goes on, which leaves that
     * service's field null until a connection arrives.
     */
    PictureManager(Context context) {
        super(context);
        if (!createServiceBinding(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // The proxy is stored before the observer is registered, so the field is set even
                // if registration then throws.
                PictureManager.this.mConfigurationRemoteService = IConfigurationRemoteService.Stub.asInterface(service);
                if (PictureManager.DEBUG) {
                    Log.d(PictureManager.TAG, "onServiceConnected... remote service: " + PictureManager.this.mConfigurationRemoteService);
                }
                // A new configuration observer is made on each connection. The field keeps the
                // latest one, so disconnect unregisters the instance that was last registered.
                PictureManager.this.mConfigurationServiceObserver = new ConfigurationServiceObserver();
                try {
                    if (PictureManager.this.mConfigurationRemoteService != null) {
                        PictureManager.this.mConfigurationRemoteService.registerObserver(PictureManager.this.mConfigurationServiceObserver);
                        if (PictureManager.DEBUG) {
                            Log.d(PictureManager.TAG, "RegisterObserver Finished.....");
                        }
                    }
                } catch (RemoteException e) {
                    Log.e(PictureManager.TAG, "registerObserver failed!:", e);
                }
                // Reported after the registration attempt, whether or not it succeeded, so the
                // base class learns of the connection either way.
                PictureManager.this.onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // The base class is notified while the proxy is still set; the field is cleared
                // only afterwards.
                PictureManager.this.onServiceUnbound();
                PictureManager.this.mConfigurationRemoteService = null;
                if (PictureManager.DEBUG) {
                    Log.d(PictureManager.TAG, "onServiceDisconnected... remote service: " + PictureManager.this.mConfigurationRemoteService);
                }
            }
        }, "com.fenmevik.tv.service", "com.fenmevik.tv.service.ConfigurationService")) {
            Log.e(TAG, "ConfigurationService binding FAILED.");
        }
        if (!createServiceBinding(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                PictureManager.this.mPictureRemoteService = IPictureRemoteService.Stub.asInterface(service);
                if (PictureManager.DEBUG) {
                    Log.d(PictureManager.TAG, "onServiceConnected... remote service: " + PictureManager.this.mPictureRemoteService);
                }
                try {
                    // Registering the shared observer here is what lets screenshot status changes
                    // reach the listeners in the copy-on-write list.
                    PictureManager.this.mPictureRemoteService.registerObserver(PictureManager.this.mServiceObserver);
                } catch (RemoteException e) {
                    Log.e(PictureManager.TAG, "Failed to register source observer:", e);
                }
                // Called even if observer registration threw, so the bound state does not depend
                // on screenshot callbacks working.
                PictureManager.this.onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                PictureManager.this.onServiceUnbound();
                PictureManager.this.mPictureRemoteService = null;
                if (PictureManager.DEBUG) {
                    Log.d(PictureManager.TAG, "onServiceDisconnected... remote service: " + PictureManager.this.mPictureRemoteService);
                }
            }
        }, "com.fenmevik.tv.service", "com.fenmevik.tv.service.PictureService")) {
            Log.e(TAG, "PictureService binding FAILED.");
        }
        if (!createServiceBinding(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                PictureManager.this.mSourceRemoteService = ISourceRemoteService.Stub.asInterface(service);
                if (PictureManager.DEBUG) {
                    Log.d(PictureManager.TAG, "onServiceConnected... remote service: " + PictureManager.this.mSourceRemoteService);
                }
                // The source connection only stores the proxy; no observer is registered for it,
                // so disconnect has nothing to unregister for this service.
                PictureManager.this.onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                PictureManager.this.onServiceUnbound();
                PictureManager.this.mSourceRemoteService = null;
                if (PictureManager.DEBUG) {
                    Log.d(PictureManager.TAG, "onServiceDisconnected... remote service: " + PictureManager.this.mSourceRemoteService);
                }
            }
        }, "com.fenmevik.tv.service", "com.fenmevik.tv.service.SourceService")) {
            Log.e(TAG, "SourceService binding FAILED.");
        }
    }

    /**
     * Unregisters the picture observer and then the configuration observer, each only if its proxy
     * is still set. A RemoteException from one is logged and does not stop the other or the
     * base-class disconnect, which runs last.
     */
    @Override
    public void disconnect() {
        if (this.mPictureRemoteService != null) {
            try {
                this.mPictureRemoteService.unregisterObserver(this.mServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to unregister picture observer:", e);
            }
        }
        if (this.mConfigurationRemoteService != null) {
            try {
                this.mConfigurationRemoteService.unregisterObserver(this.mConfigurationServiceObserver);
            } catch (RemoteException e2) {
                Log.e(TAG, "unregisterObserver failed!:", e2);
            }
        }
        super.disconnect();
    }

    /**
     * The configuration service goes through checkServiceBound, and a RemoteException there is
     * logged and counted as not bound. The picture and source services only need non-null
     * references. Example: with configuration and picture connected but the source still pending,
     * the result is false.
     */
    @Override
    protected boolean checkAllServicesBound() {
        boolean isServiceBound = false;
        try {
            isServiceBound = checkServiceBound(this.mConfigurationRemoteService);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", e);
        }
        // Short-circuit order means a failed configuration check returns false without looking at
        // the other two fields.
        if (!isServiceBound || this.mPictureRemoteService == null || this.mSourceRemoteService == null) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns the service's own result when the picture service is bound. Returns false when it is
     * not bound or the call throws, so a false result does not tell these cases apart.
     */
    public boolean autoAdjustVga() {
        try {
            if (checkServiceBound(this.mPictureRemoteService)) {
                return this.mPictureRemoteService.autoAdjustVga();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in autoAdjustVga():", e);
        }
        return false;
    }

    // Maps the current input source type and video resolution to a geometry configuration index.
    private int getIndexOfGeoConfigArray() {
        // This starting value only shows up in the log: when the source service is not bound,
        // videoInfo stays null and the method returns -1 before the switch.
        int sourceId = 2816;
        VideoInfo videoInfo = null;
        int videoInfoHeight = 0;
        boolean videoProgressive = false;
        try {
            if (checkServiceBound(this.mSourceRemoteService)) {
                // ANDing with -256 clears the low eight bits, so the switch compares only the
                // upper part. For example, an input value of 515 becomes 512 and takes the 512
                // branch.
                sourceId = this.mSourceRemoteService.getCurrentInputSource() & -256;
                videoInfo = this.mSourceRemoteService.getCurrentVideoInfo();
            }
            // This path is also taken when the source service is not bound, because videoInfo is
            // only assigned inside that branch.
            if (videoInfo == null) {
                Log.e(TAG, "Coulnd't get the videoInfo for sourceId=" + sourceId);
                return -1;
            }
            videoInfoHeight = videoInfo.getVideoHeight();
            videoProgressive = videoInfo.isProgressive();
            Log.d(TAG, "Source:" + sourceId + ",VideoHeight:" + videoInfoHeight + ",Progressive:" + videoProgressive);
            // Each source group maps to its own run of indexes, all between 0 and 17, and -1 means
            // the source or height has no entry.
            switch (sourceId) {
                case 256:
                    return 1;
                case 512:
                    // Height 0 gives 2, 480 and 576 share 3, and 720 gives 4. Heights 1080 and
                    // 1088 give 6 if progressive and 5 if not, so 1080 interlaced gives 5; any
                    // other height gives -1.
                    switch (videoInfoHeight) {
                        case 0:
                            return 2;
                        case 480:
                        case 576:
                            return 3;
                        case 720:
                            return 4;
                        case 1080:
                        case 1088:
                            if (videoProgressive) {
                                return 6;
                            }
                            return 5;
                        default:
                            return -1;
                    }
                case 768:
                    // The same pattern shifted to 7 through 11, except that 1088 is not listed
                    // here and falls to -1.
                    switch (videoInfoHeight) {
                        case 0:
                            return 7;
                        case 480:
                        case 576:
                            return 8;
                        case 720:
                            return 9;
                        case 1080:
                            if (videoProgressive) {
                                return 11;
                            }
                            return 10;
                        default:
                            return -1;
                    }
                // The nested tests give the same kind of mapping: 0 gives 12, 480 or 576 give 13,
                // 720 gives 14, 1080 gives 16 if progressive or 15 if not, and anything else gives
                // -1. Tracing 576: it passes the != 480 test, fails the != 576 test, and drops out
                // to return 13.
                case 1280:
                    if (videoInfoHeight != 0) {
                        if (videoInfoHeight != 480) {
                            if (videoInfoHeight != 576) {
                                if (videoInfoHeight != 720) {
                                    if (videoInfoHeight != 1080) {
                                        return -1;
                                    }
                                    if (videoProgressive) {
                                        return 16;
                                    }
                                    return 15;
                                }
                                return 14;
                            }
                        }
                        return 13;
                    }
                    return 12;
                // This group returns a fixed index without looking at height or scan type.
                case 2816:
                    return 17;
                // Both groups share index 0 regardless of height.
                case 1024:
                case 1792:
                    return 0;
                default:
                    return -1;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught getting source/videoinfo:", e);
            return -1;
        }
    }

    /**
     * The position and size accessors go through this pair, which passes the same two proxies that
     * the other attribute accessors pass directly.
     */
    private int getGeomConfiguration(int attribute) {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, attribute);
    }

    private boolean setGeomConfiguration(int attribute, int attributeValue) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, attribute, attributeValue);
    }

    public int autoDetect3DTag() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331703);
    }

    public int get3DDepth() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331677);
    }

    public int get3DMode() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331676);
    }

    public int get3DViewPoint() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331678);
    }

    public int get3Dto2DMode() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331680);
    }

    public int getBacklightMode() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331670);
    }

    /**
     * Each setting is named only by a numeric key shared between its getter and setter;
     * getBrightness and setBrightness use the same key. Changing the key in one and not the other
     * would read and write different settings.
     */
    public int getBrightness() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331649);
    }

    public int getColorTemperature() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331655);
    }

    public int getContrast() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331650);
    }

    public int getCustomBacklight() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331671);
    }

    /**
     * Returns -1 when the picture service is not bound or the call throws, so that -1 cannot be
     * told apart from a -1 returned by the service.
     */
    public int getDemoMode() {
        int demoMode = -1;
        try {
            if (checkServiceBound(this.mPictureRemoteService)) {
                demoMode = this.mPictureRemoteService.getDemoMode();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteExctption caught in getDemoMode", e);
        }
        return demoMode;
    }

    public int getHdmiMode() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331668);
    }

    public int getHdmiRange() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331667);
    }

    public int getHorizontalPosition() {
        return getGeomConfiguration(50331658);
    }

    public int getHorizontalSize() {
        return getGeomConfiguration(50331660);
    }

    public int getHue() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331653);
    }

    public int getMweMode() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331669);
    }

    public int getNoiseReduction() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331656);
    }

    public int getPCModeClock() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331665);
    }

    public int getPCModePhase() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331664);
    }

    public int getPictureMode() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331654);
    }

    public int getSaturation() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331651);
    }

    public int getSharpness() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331652);
    }

    public int getSkinTone() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331657);
    }

    public int getVerticalPosition() {
        return getGeomConfiguration(50331659);
    }

    public int getVerticalSize() {
        return getGeomConfiguration(50331661);
    }

    public int getVgaModeHorizontalPosition() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331672);
    }

    public int getVgaModeVerticalPosition() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331673);
    }

    public int getZoomMode() {
        return getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331663);
    }

    public boolean is3DLeftRightSwapEnabled() {
        return getConfigurationBooleanValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331679);
    }

    public boolean is3DSwitchEnabled() {
        return getConfigurationBooleanValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331675);
    }

    /**
     * Decision order: missing video info or a height of 0 or less gives false, and a source
     * without manual 3D switching gives true; otherwise the 3D mode decides. A mode outside
     * 0..512, or a mode of 0, gives false. Mode 1 is true only if the detected tag lies in
     * 1..2047, and any other mode in range gives true. Example: mode 1 with tag 0 gives false.
     */
    public boolean is3dDisplaying() {
        VideoInfo currentVideoInfo = null;
        // Both configuration reads happen before the source service is checked, so they run even
        // when the method then returns false early.
        int current3DMode = getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331676);
        int detect3DTag = getConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331703);
        boolean isSupportManualSwitch = false;
        try {
            if (checkServiceBound(this.mSourceRemoteService)) {
                isSupportManualSwitch = this.mSourceRemoteService.is3DManualSwitchSupported();
                currentVideoInfo = this.mSourceRemoteService.getCurrentVideoInfo();
            }
            if (currentVideoInfo == null) {
                Log.e(TAG, "Got null VideoInfo");
                return false;
            }
            int videoHeight = currentVideoInfo.getVideoHeight();
            if (DEBUG) {
                Log.d(TAG, "is3dDisplaying(): manual switch support is " + isSupportManualSwitch + ", current 3d mode is " + current3DMode + ", detect 3D tag is " + detect3DTag + ", video height is " + videoHeight);
            }
            // A non-positive height is treated as no picture and takes precedence over every 3D
            // setting.
            if (videoHeight <= 0) {
                return false;
            }
            if (!isSupportManualSwitch) {
                return true;
            }
            // Out-of-range modes are logged as a warning and treated as 2D.
            if (current3DMode < 0 || current3DMode > 512) {
                Log.w(TAG, "is3dDisplaying(): invalid 3D mode: " + current3DMode + ", treate as 2D signal");
                return false;
            } else if (current3DMode == 0) {
                return false;
            } else {
                if (current3DMode != 1) {
                    return true;
                }
                // With mode 1 the detected tag decides: 1 to 2047 counts as 3D, while 0, negative
                // values and 2048 or above do not. For example, tag 2048 returns false.
                if (detect3DTag <= 0 || detect3DTag >= 2048) {
                    return false;
                }
                return true;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in is3DDisplaying():", e);
            return false;
        }
    }

    /**
     * Returns false both when the picture service is not bound and when the remote call throws,
     * the same as a service reply of false.
     */
    public boolean isImageFreezeEnabled() {
        try {
            if (checkServiceBound(this.mPictureRemoteService)) {
                return this.mPictureRemoteService.isImageFreezeEnabled();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isImageFreezeEnabled():", e);
        }
        return false;
    }

    /**
     * Passes 0 where the other accessors pass the source service, so this read goes through a
     * different helper overload.
     */
    public boolean isUhdMode() {
        return getConfigurationBooleanValue(this.mConfigurationRemoteService, 0, 50331706);
    }

    /**
     * Ignores null and duplicate listeners, so each listener is notified at most once per status
     * change.
     */
    public void addListener(ICaptureScreenShotStatusListener listener) {
        if (listener != null && !this.mCpatureScreenShotStatueListeners.contains(listener)) {
            this.mCpatureScreenShotStatueListeners.add(listener);
        }
    }

    /**
     * Null and unregistered listeners are ignored. List.remove removes one matching entry,
     * and at most one can exist.
     */
    public void removeListener(ICaptureScreenShotStatusListener listener) {
        if (listener != null && this.mCpatureScreenShotStatueListeners.contains(listener)) {
            this.mCpatureScreenShotStatueListeners.remove(listener);
        }
    }

    public boolean set3DDepth(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331677, value);
    }

    public boolean set3DLeftRightSwap(boolean enable) {
        return setConfigurationBooleanValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331679, enable);
    }

    public boolean set3DMode(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331676, value);
    }

    public boolean set3DSwitch(boolean enable) {
        return setConfigurationBooleanValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331675, enable);
    }

    public boolean set3DViewPoint(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331678, value);
    }

    public boolean set3Dto2DMode(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331680, value);
    }

    public boolean setBacklightMode(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331670, value);
    }

    /**
     * Setters return the helper's boolean result and do no range check here, so the value is
     * passed on exactly as given.
     */
    public boolean setBrightness(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331649, value);
    }

    public boolean setColorTemperature(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331655, value);
    }

    public boolean setContrast(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331650, value);
    }

    public boolean setCustomBacklight(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331671, value);
    }

    /**
     * Returns false when the picture service is not bound or the call throws; otherwise it returns
     * the service's result.
     */
    public boolean setDemoMode(int value) {
        boolean ret = false;
        try {
            if (checkServiceBound(this.mPictureRemoteService)) {
                ret = this.mPictureRemoteService.setDemoMode(value);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException caught in setDemoMode", e);
        }
        return ret;
    }

    public boolean setHdmiMode(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331668, value);
    }

    public boolean setHdmiRange(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331667, value);
    }

    public boolean setHorizontalPosition(int value) {
        return setGeomConfiguration(50331658, value);
    }

    public boolean setHorizontalSize(int value) {
        return setGeomConfiguration(50331660, value);
    }

    public boolean setHue(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331653, value);
    }

    /**
     * Follows the same pattern as setDemoMode: false unless the picture service is bound and its
     * call completes, in which case the service's result is returned.
     */
    public boolean setImageFreeze(boolean enable) {
        boolean ret = false;
        try {
            if (checkServiceBound(this.mPictureRemoteService)) {
                ret = this.mPictureRemoteService.setImageFreeze(enable);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setImageFreeze():", e);
        }
        return ret;
    }

    public boolean setMweMode(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331669, value);
    }

    public boolean setNoiseReduction(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331656, value);
    }

    public boolean setPCModeClock(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331665, value);
    }

    public boolean setPCModePhase(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331664, value);
    }

    public boolean setPictureMode(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331654, value);
    }

    public boolean setSaturation(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331651, value);
    }

    public boolean setSharpness(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331652, value);
    }

    public boolean setSkinTone(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331657, value);
    }

    /**
     * Unlike isUhdMode, this setter passes the source service, and it uses a different attribute
     * key.
     */
    public boolean setUHDImageViewMode(boolean enable) {
        return setConfigurationBooleanValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331705, enable);
    }

    public boolean setVerticalPosition(int value) {
        return setGeomConfiguration(50331659, value);
    }

    public boolean setVerticalSize(int value) {
        return setGeomConfiguration(50331661, value);
    }

    public boolean setVgaModeHorizontalPosition(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331672, value);
    }

    public boolean setVgaModeVerticalPosition(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331673, value);
    }

    public boolean setZoomMode(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331663, value);
    }

    public boolean setVideoLumaMode(int value) {
        return setConfigurationIntValue(this.mConfigurationRemoteService, this.mSourceRemoteService, 50331707, value);
    }

    /**
     * Returns true only when the path is non-empty, the picture service is bound, and the
     * service's takeScreenShot returns true. The two flags are forwarded unchanged.
     */
    public boolean takeScreenShot(String fileStorePath, boolean gfxOnly, boolean saveYuv) {
        boolean result = false;
        // Checked before any remote call, so a null or empty path never reaches the service.
        if (fileStorePath == null || fileStorePath.isEmpty()) {
            Log.e(TAG, "File Store Path can not be null or empty");
            return false;
        }
        try {
            if (checkServiceBound(this.mPictureRemoteService)) {
                result = this.mPictureRemoteService.takeScreenShot(fileStorePath, gfxOnly, saveYuv);
            }
        } catch (RemoteException e) {
            // With DEBUG on, an extra log records the arguments, followed by the general error log
            // that is always written.
            if (DEBUG) {
                Log.e(TAG, "takeScreenShot failed! FileStorePath[" + fileStorePath + "],Animation[:" + gfxOnly + "]Graphic[" + saveYuv + "]", e);
            }
            Log.e(TAG, "Remote Exception caught in takeScreenShot():", e);
        }
        return result;
    }
}
