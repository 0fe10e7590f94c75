/*
 * Registers a binder stub with the native "media.camera" service when the singleton is first
 * built, and relays that service's free and required events to whatever ICallback was last set.
 * Each incoming binder call is turned into a Handler message: what 0 for free or 1 for required,
 * arg1 the pid, arg2 the tag. Events are then delivered on the handler's thread instead of the
 * binder thread. Events reported for this process's own pid are dropped, and events handled while
 * no callback is set are lost.
 */
package com.fenmevik.camera;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * Forwards free/required notifications from the native camera service to a callback.
 */
public class ExCamera {

    private static ExCamera msefl = null;
    private static final String TAG = "ExCamera";
    private static final int NATIVE_SERVICE_TRANSACT_REGIST_BINDER = IBinder.FIRST_CALL_TRANSACTION + 3;
    private ICallback mcallback = null;
    /**
     * The no-argument Handler binds to the Looper of the thread running the constructor, which is
     * the thread of the first getInstance call, so handleMessage runs there.
     */
    private Handler mHandler = new CallbackHandler();
    private static ICallbackforNativeService mBinder = null;

    private ExCamera() {
        mBinder = new ICallbackforNativeService.Stub() {

            @Override
            public void onFree(int pid, int tag) {
                // The native side reports events from every process, including this one; returning
                // here means the callback only hears about other processes.
                if (Process.myPid() == pid) {
                    return;
                }
                // Message.obtain reuses a pooled message; arg1 and arg2 carry pid and tag
                // unchanged.
                Message msg = Message.obtain(mHandler, 0, pid, tag);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onRequired(int pid, int tag) {
                if (Process.myPid() == pid) {
                    return;
                }
                Message msg = Message.obtain(mHandler, 1, pid, tag);
                mHandler.sendMessage(msg);
            }
        };
        // Registration happens once, inside the first getInstance call. A RemoteException is only
        // logged, so the instance is still returned.
        setListenerToNativeService(mBinder.asBinder());
    }

    /**
     * Lazily creates the only instance, so the registration in the constructor runs on the first
     * call only.
     */
    public static ExCamera getInstance() {
        if (msefl == null) {
            msefl = new ExCamera();
        }
        return msefl;
    }

    private void setListenerToNativeService(IBinder mBinder) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            IBinder remote = ServiceManager.getService("media.camera");
            // The request starts with the remote's own interface descriptor, which the service
            // checks before reading the binder that follows.
            request.writeInterfaceToken(remote.getInterfaceDescriptor());
            request.writeStrongBinder(mBinder);
            // Flags 0 make this a synchronous call; the reply parcel is never read.
            remote.transact(NATIVE_SERVICE_TRANSACT_REGIST_BINDER, request, reply, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed when connect to native camera service");
        } finally {
            reply.recycle();
            request.recycle();
        }
    }
    
    public void setcallback(ICallback callback){
        mcallback = callback;
    }
    
    /**
     * The second argument receives the tag value sent by the native service.
     */
    public interface ICallback {
        public void onFree(int pid, int fd);
        public void onRequired(int pid, int fd);
    }
    
    class CallbackHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0 :
                    Log.d(TAG, "handleMessage onfree E");
                    if (null != mcallback)
                        mcallback.onFree(msg.arg1, msg.arg2);
                    Log.d(TAG, "handleMessage onfree X");
                    break;
                case 1 :
                    Log.d(TAG, "handleMessage onrequired E");
                    if (null != mcallback)
                        mcallback.onRequired(msg.arg1, msg.arg2);
                    Log.d(TAG, "handleMessage onrequired X");
                    break;
                default:
                    break;
            }
        }
    }
}
