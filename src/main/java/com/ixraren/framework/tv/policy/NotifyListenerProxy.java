/*
 * Receives event callbacks from the TV service over binder and routes each one, by its action
 * string, to the matching client-side manager or policy singleton. Input state changes, scan
 * results and service connection changes go to the listener hooks of the input, setup and service
 * managers. Property changes go to a PropNotify built from the class name in the bundle, and
 * captured pictures go to the camera manager. Each manager comes from its getInstance and is cast
 * to its policy class, so those singletons must be the policy implementations.
 */
package com.ixraren.framework.tv.policy;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ixraren.framework.tv.TvCameraManager;
import com.ixraren.framework.tv.TvChannelManager;
import com.ixraren.framework.tv.TvInput;
import com.ixraren.framework.tv.TvInputManager;
import com.ixraren.framework.tv.TvNotifyManager;
import com.ixraren.framework.tv.TvServiceManager;
import com.ixraren.framework.tv.aidl.INotifyListener;
import com.ixraren.framework.tv.aidl.ITvScanResult;

public class NotifyListenerProxy extends INotifyListener.Stub {
    public static final String TAG = NotifyListenerProxy.class.getSimpleName();
    private TvInputManagerImplPolicy mTvInputManager;
    private TvChannelManagerImplPolicy mTvChannelManager;
    private Context mContext;

    /**
     * Both managers are looked up once, here; if getInstance returns another implementation, the
     * cast throws ClassCastException.
     */
    public NotifyListenerProxy(Context context) {
        mContext = context;
        mTvInputManager = (TvInputManagerImplPolicy) TvInputManager
                .getInstance(mContext);
        mTvChannelManager = (TvChannelManagerImplPolicy) TvChannelManager
                .getInstance(mContext);
    }

    @Override
    public void onNotify(String action, Bundle bundle) throws RemoteException {
        Log.i("Notify", "action=" + action);
        if (action.equals("InputSourceStateChange")) {
            int id = bundle.getInt(TvNotifyManager.BUNDLE_KEY_TVINPUT_CHANGE_ID);
            TvInput ti = mTvInputManager.getTvInput(id);
            // Every input change is reported with status CONNECTED, whatever the bundle holds.
            mTvInputManager.notifyTvInputStateChangedListener(ti, TvInput.Status.CONNECTED);
        } else if (action.equals("PropChange")) {
            String className = bundle
                    .getString(TvNotifyManager.BUNDLE_KEY_CLASS_NAME);
            // A null result means no PropNotify exists for that class name, and the event is then
            // logged and dropped.
            PropNotify pn = PropNotify.PropNotifyFactory.createPropNotify(mContext,
                    className);
            if (pn != null) {
                pn.notifyChange(bundle);
            } else {
                Log.e(TAG,
                        "Cannot create PropNotify by className which is "
                                + className);
            }
        } else if (action.equals("AtvScanResult")) {
            // The class loader must be set before getParcelable, or the bundle cannot rebuild the
            // ITvScanResult parcelable.
            bundle.setClassLoader(getClass().getClassLoader());
            ITvScanResult result = bundle.getParcelable("Result");
            TvScanResultPolicy scanResult = new TvScanResultPolicy();
            // The raw result is wrapped so that listeners receive a TvScanResult.
            scanResult.setProxy(result);
            // This cast holds only when getSetup returns the policy instance; the digital branch
            // below relies on the same.
            AnalogTvSetupPolicy policy = (AnalogTvSetupPolicy) mTvInputManager
                    .getAnalogTv().getSetup();
            policy.notifyScanListener(scanResult);
            Log.i("result", scanResult.toString());
        } else if (action.equals("DtvScanResult")) {
            bundle.setClassLoader(getClass().getClassLoader());
            ITvScanResult result = bundle.getParcelable("Result");
            TvScanResultPolicy scanResult = new TvScanResultPolicy();
            scanResult.setProxy(result);
            DigitalTvSetupPolicy policy = (DigitalTvSetupPolicy) mTvInputManager
                    .getDigitalTv().getSetup();
            policy.notifyScanListener(scanResult);
            Log.i("result", scanResult.toString());
        } else if (action.equals("ChannelChange")) {
            int inputSourceId = bundle.getInt(
                    TvNotifyManager.BUNDLE_KEY_CHANNEL_CHANGE_INPUT_ID);
            bundle.getInt(TvNotifyManager.BUNDLE_KEY_CHANNEL_CHANGE_ID);
            if (inputSourceId != mTvInputManager.getAnalogTv().getId()
                    && inputSourceId == mTvInputManager.getAnalogTv().getId()) {
            }
        } else if (action.equals("TvServiceConnected")) {
            Log.i("service", "NOTIFY_ACTION_TVSERVICE_CONNECTED11111");
            TvServiceManagerImplPolicy policy = (TvServiceManagerImplPolicy) TvServiceManager
                    .getInstance(mContext);
            // Listeners receive Bundle.EMPTY, and no data from the incoming bundle is forwarded.
            policy.notifyServiceConnectedListener(Bundle.EMPTY);

        } else if (action.equals("TvServiceDisConnected")) {
            TvServiceManagerImplPolicy policy = (TvServiceManagerImplPolicy) TvServiceManager
                    .getInstance(mContext);
            policy.notifyServiceDisconnectedListener(Bundle.EMPTY);
        } else if (action.equals("Bitmap")) {
            // The bitmap is handed on as read and is null when the key is absent.
            Bitmap bitmap = bundle.getParcelable(TvNotifyManager.BUNDLE_KEY_BITMAP);
            ((TvCameraManagerImplPolicy) TvCameraManager.getInstance(mContext)).notifyPictureCallback(bitmap);
        }
    }

}
