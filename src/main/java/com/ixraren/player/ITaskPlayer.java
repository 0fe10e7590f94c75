/*
 * Lets a client command and query a task player across a binder. Every Proxy method opens a Parcel
 * with the interface token and writes its ints, key strings and null-flagged PropValue arguments
 * in a fixed order. It then makes a two-way transact under the method's code. The Stub's
 * onTransact checks the token, reads the same fields in the same order and calls the real method.
 * It replies with a no-exception header, then a 1/0 int for boolean results, or a null flag and
 * body for Parcelable results. asInterface returns the local object when the binder lives in this
 * process, so in-process calls skip parceling.
 */
package com.ixraren.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.ixraren.base.prop.PropValue;
import com.ixraren.player.core.PlayStatus;

/**
 * 任务播放器: the binder interface (in the form aidl gives) through which a client, maybe in
 * another process, controls the player of one play task and reads its config, status and info by
 * key name.
 */
public interface ITaskPlayer extends IInterface {

    /** Local-side stub: implement the interface on a Binder. */
    public static abstract class Stub extends Binder implements ITaskPlayer {
        /**
         * Checked by enforceInterface on every call, and answered for INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.ixraren.player.ITaskPlayer";

        /**
         * The codes are FIRST_CALL_TRANSACTION + 0 to + 10 in method order. The proxy and stub
         * sides must share this numbering, so existing numbers must not shift.
         */
        static final int TRANSACTION_seekTo = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_toggle = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getConfig = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setConfig = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getPackageInfo = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setInfo = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_clearError = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in asInterface
            // can find it within this process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder is in this process, else a proxy. */
        public static ITaskPlayer asInterface(IBinder obj) {
            if (obj == null)
                return null;
            // This is non-null only for a Stub in this process, which is then used directly.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITaskPlayer)
                return (ITaskPlayer) iin;
            // The binder belongs to another process, so calls go through a Proxy that parcels
            // them.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                // The interface query needs no token check, and the reply carries the descriptor
                // alone.
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_seekTo: {
                data.enforceInterface(DESCRIPTOR);
                // The index is read before the msec, matching the order in which the proxy's
                // seekTo writes them.
                int index = data.readInt();
                int msec = data.readInt();
                // The boolean comes back as a no-exception header followed by 1 or 0.
                writeBoolean(reply, seekTo(index, msec));
                return true;
            }
            case TRANSACTION_pause:
                data.enforceInterface(DESCRIPTOR);
                writeBoolean(reply, pause());
                return true;
            case TRANSACTION_resume:
                data.enforceInterface(DESCRIPTOR);
                writeBoolean(reply, resume());
                return true;
            case TRANSACTION_toggle:
                data.enforceInterface(DESCRIPTOR);
                writeBoolean(reply, toggle());
                return true;
            case TRANSACTION_getConfig:
                data.enforceInterface(DESCRIPTOR);
                // The key string comes as the proxy wrote it, and writeString/readString carry
                // null as well as text.
                writeResult(reply, getConfig(data.readString()));
                return true;
            case TRANSACTION_setConfig: {
                data.enforceInterface(DESCRIPTOR);
                String key = data.readString();
                // The key is read before the value, and a value flag of 0 gives a null PropValue
                // to setConfig.
                writeBoolean(reply, setConfig(key, readArg(data, PropValue.CREATOR)));
                return true;
            }
            case TRANSACTION_getStatus:
                data.enforceInterface(DESCRIPTOR);
                // A null status is sent as flag 0 with no body, and the proxy's result() turns it
                // back into null.
                writeResult(reply, getStatus());
                return true;
            case TRANSACTION_getPackageInfo:
                data.enforceInterface(DESCRIPTOR);
                writeResult(reply, getPackageInfo(data.readString()));
                return true;
            case TRANSACTION_getInfo:
                data.enforceInterface(DESCRIPTOR);
                writeResult(reply, getInfo(data.readString()));
                return true;
            case TRANSACTION_setInfo: {
                data.enforceInterface(DESCRIPTOR);
                String key = data.readString();
                writeBoolean(reply, setInfo(key, readArg(data, PropValue.CREATOR)));
                return true;
            }
            case TRANSACTION_clearError:
                data.enforceInterface(DESCRIPTOR);
                // The single int is passed to clearError, whose parameter is named seekTo.
                writeBoolean(reply, clearError(data.readInt()));
                return true;
            }
            // Codes this interface does not know go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static <T> T readArg(Parcel data, Parcelable.Creator<T> creator) {
            // Flag 0 means the argument is null and has no body. Any other flag means the creator
            // reads the object that follows.
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        private static void writeBoolean(Parcel reply, boolean result) {
            // The header must come before the value, because the proxy's call() runs readException
            // before booleanResult reads the int.
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
        }

        private static void writeResult(Parcel reply, Parcelable result) {
            reply.writeNoException();
            if (result != null) {
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is written as
                // a return value.
                result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
        }

        private static class Proxy implements ITaskPlayer {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Sends data and gives back the reply, positioned after the exception header. data is
             * always recycled here. On success the caller must recycle the reply; on a
             * RemoteException or RuntimeException the reply is recycled first and the exception
             * rethrown.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes this a synchronous two-way call that waits for the remote
                    // method.
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows any exception that the stub side put in the reply.
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                // Every request starts with the token that the stub's enforceInterface checks.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private static void writeArg(Parcel data, Parcelable arg) {
                if (arg != null) {
                    data.writeInt(1);
                    // Arguments go out with flags 0, after a 1 that tells readArg a body follows.
                    arg.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            private static boolean booleanResult(Parcel reply) {
                try {
                    // Any non-zero int counts as true. For example, the stub writes 1 for a
                    // successful pause, so pause() returns true.
                    return reply.readInt() != 0;
                } finally {
                    // Recycles the reply even when readInt throws.
                    reply.recycle();
                }
            }

            private static <T> T result(Parcel reply, Parcelable.Creator<T> creator) {
                try {
                    // Flag 0 gives null and leaves the creator unused; the reply is recycled in
                    // every case.
                    return reply.readInt() != 0 ? creator.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean seekTo(int index, int msec) throws RemoteException {
                Parcel data = start();
                // The index is written first and the msec second, which is the order in which the
                // stub reads them.
                data.writeInt(index);
                data.writeInt(msec);
                return booleanResult(call(TRANSACTION_seekTo, data));
            }

            @Override
            public boolean pause() throws RemoteException {
                return booleanResult(call(TRANSACTION_pause, start()));
            }

            @Override
            public boolean resume() throws RemoteException {
                return booleanResult(call(TRANSACTION_resume, start()));
            }

            @Override
            public boolean toggle() throws RemoteException {
                return booleanResult(call(TRANSACTION_toggle, start()));
            }

            @Override
            public PropValue getConfig(String key) throws RemoteException {
                Parcel data = start();
                data.writeString(key);
                return result(call(TRANSACTION_getConfig, data), PropValue.CREATOR);
            }

            @Override
            public boolean setConfig(String key, PropValue value) throws RemoteException {
                Parcel data = start();
                data.writeString(key);
                // The key is followed by the null flag and the value, matching readArg on the stub
                // side.
                writeArg(data, value);
                return booleanResult(call(TRANSACTION_setConfig, data));
            }

            @Override
            public PlayStatus getStatus() throws RemoteException {
                return result(call(TRANSACTION_getStatus, start()), PlayStatus.CREATOR);
            }

            @Override
            public PropValue getPackageInfo(String key) throws RemoteException {
                Parcel data = start();
                data.writeString(key);
                return result(call(TRANSACTION_getPackageInfo, data), PropValue.CREATOR);
            }

            @Override
            public PropValue getInfo(String key) throws RemoteException {
                Parcel data = start();
                data.writeString(key);
                return result(call(TRANSACTION_getInfo, data), PropValue.CREATOR);
            }

            @Override
            public boolean setInfo(String key, PropValue value) throws RemoteException {
                Parcel data = start();
                data.writeString(key);
                writeArg(data, value);
                return booleanResult(call(TRANSACTION_setInfo, data));
            }

            @Override
            public boolean clearError(int seekTo) throws RemoteException {
                Parcel data = start();
                // The int written here is the one the stub reads for clearError.
                data.writeInt(seekTo);
                return booleanResult(call(TRANSACTION_clearError, data));
            }
        }
    }

    boolean seekTo(int index, int msec) throws RemoteException;

    boolean pause() throws RemoteException;

    boolean resume() throws RemoteException;

    boolean toggle() throws RemoteException;

    PropValue getConfig(String key) throws RemoteException;

    boolean setConfig(String key, PropValue value) throws RemoteException;

    PlayStatus getStatus() throws RemoteException;

    PropValue getPackageInfo(String key) throws RemoteException;

    PropValue getInfo(String key) throws RemoteException;

    boolean setInfo(String key, PropValue value) throws RemoteException;

    /**
     * The parameter named seekTo is the single int that clearError carries across the binder.
     */
    boolean clearError(int seekTo) throws RemoteException;
}
