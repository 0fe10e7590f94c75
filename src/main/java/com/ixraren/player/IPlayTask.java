/*
 * Carries play-task calls across a binder. A Proxy turns each method into a Parcel and sends it
 * under that method's transaction code. The Parcel holds the interface token, then the arguments
 * in a fixed order, with a null flag in front of each Parcelable. On the receiving side, the
 * Stub's onTransact checks the token, reads the arguments in the same order and calls the real
 * method. It then writes a no-exception header followed by the result. asInterface chooses between
 * the local object and a Proxy, and both sides must agree on every code and on the argument order.
 */
package com.ixraren.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;

/**
 * 播放任务: the binder interface (in the form aidl gives) through which a task player, maybe in
 * another process, loads a play task's package and programs and reports status and events back.
 */
public interface IPlayTask extends IInterface {

    /** Local-side stub: implement the interface on a Binder. */
    public static abstract class Stub extends Binder implements IPlayTask {
        /**
         * start() writes this as the interface token, and enforceInterface checks it on every
         * call, so a peer built with another descriptor is refused.
         */
        private static final String DESCRIPTOR = "com.ixraren.player.IPlayTask";

        /**
         * The codes run from FIRST_CALL_TRANSACTION + 0 to + 7 in method order. Proxy and stub
         * must share this numbering, so a new call belongs at the end and the existing numbers
         * must stay as they are.
         */
        static final int TRANSACTION_getUrl = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getBasePackage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPackage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getProgram = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onStatusChange = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getDataStatus = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in asInterface
            // finds it within this process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder is in this process, else a proxy. */
        public static IPlayTask asInterface(IBinder obj) {
            if (obj == null)
                return null;
            // This is non-null only when obj is a Stub living in this process. Calls then go
            // straight to that object and no Parcel is used.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPlayTask)
                return (IPlayTask) iin;
            // A binder from another process: every call on the proxy goes through transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // The system's interface query is answered with the descriptor and needs no token
            // check.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_getUrl:
                data.enforceInterface(DESCRIPTOR);
                String url = getUrl();
                reply.writeNoException();
                reply.writeString(url);
                return true;
            case TRANSACTION_getBasePackage:
                data.enforceInterface(DESCRIPTOR);
                writeResult(reply, getBasePackage());
                return true;
            case TRANSACTION_getPackage:
                data.enforceInterface(DESCRIPTOR);
                // readArg reads the null flag that the proxy's writeArg wrote, so a null PlayInfo
                // arrives as null.
                writeResult(reply, getPackage(readArg(data, PlayInfo.CREATOR)));
                return true;
            case TRANSACTION_getProgram: {
                data.enforceInterface(DESCRIPTOR);
                // The index must be read before the PlayInfo, because the proxy writes it first.
                int index = data.readInt();
                writeResult(reply, getProgram(index, readArg(data, PlayInfo.CREATOR)));
                return true;
            }
            case TRANSACTION_cancel: {
                data.enforceInterface(DESCRIPTOR);
                boolean result = cancel(data.readInt());
                reply.writeNoException();
                // A boolean travels as int 1 or 0, and the proxy treats any non-zero value as
                // true.
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_onStatusChange:
                data.enforceInterface(DESCRIPTOR);
                onStatusChange(readArg(data, PlayStatus.CREATOR));
                reply.writeNoException();
                return true;
            case TRANSACTION_getDataStatus:
                data.enforceInterface(DESCRIPTOR);
                writeResult(reply, getDataStatus(data.readInt()));
                return true;
            case TRANSACTION_onEvent: {
                data.enforceInterface(DESCRIPTOR);
                // The event is read before the param, matching the order in which the proxy writes
                // them.
                int event = data.readInt();
                int param = data.readInt();
                onEvent(event, param);
                reply.writeNoException();
                return true;
            }
            }
            // Codes this interface does not know are passed to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static <T> T readArg(Parcel data, android.os.Parcelable.Creator<T> creator) {
            // A flag of 0 stands for a null argument with no body after it. Any other flag is
            // followed by the parcelled object, which the creator reads.
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        private static void writeResult(Parcel reply, android.os.Parcelable result) {
            // The no-exception header must come first, because the proxy's call() runs
            // readException before it reads any result.
            reply.writeNoException();
            if (result != null) {
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is being
                // written as a return value.
                result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
        }

        private static class Proxy implements IPlayTask {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Sends data and returns the reply, positioned just after the exception header. data
             * is recycled here in every case. On success the caller owns the reply and must
             * recycle it; on failure the reply is recycled before the exception is rethrown.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes this a two-way call, so the calling thread waits until the
                    // remote method returns.
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows any exception that the stub side wrote into the reply.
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
                // This is the token that onTransact checks with enforceInterface.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private static void writeArg(Parcel data, android.os.Parcelable arg) {
                if (arg != null) {
                    data.writeInt(1);
                    // Arguments are written with flags 0, whereas the stub writes its results with
                    // PARCELABLE_WRITE_RETURN_VALUE.
                    arg.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            private static <T> T result(Parcel reply, android.os.Parcelable.Creator<T> creator) {
                try {
                    // The finally block recycles the reply whether reading succeeds or throws.
                    return reply.readInt() != 0 ? creator.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getUrl() throws RemoteException {
                Parcel reply = call(TRANSACTION_getUrl, start());
                try {
                    // readString gives back the null or text that the stub wrote with writeString.
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public PlayPackage getBasePackage() throws RemoteException {
                return result(call(TRANSACTION_getBasePackage, start()), PlayPackage.CREATOR);
            }

            @Override
            public PlayPackage getPackage(PlayInfo info) throws RemoteException {
                Parcel data = start();
                writeArg(data, info);
                return result(call(TRANSACTION_getPackage, data), PlayPackage.CREATOR);
            }

            @Override
            public PlayProgram getProgram(int index, PlayInfo info) throws RemoteException {
                Parcel data = start();
                data.writeInt(index);
                writeArg(data, info);
                return result(call(TRANSACTION_getProgram, data), PlayProgram.CREATOR);
            }

            @Override
            public boolean cancel(int fetchIdx) throws RemoteException {
                Parcel data = start();
                data.writeInt(fetchIdx);
                Parcel reply = call(TRANSACTION_cancel, data);
                try {
                    // Any non-zero int counts as true, matching the 1 or 0 that the stub writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void onStatusChange(PlayStatus status) throws RemoteException {
                Parcel data = start();
                writeArg(data, status);
                // There is no result to read, but the call still waits for the remote method, and
                // its exceptions still surface through call().
                call(TRANSACTION_onStatusChange, data).recycle();
            }

            @Override
            public PlayStatus.DataStatus getDataStatus(int program) throws RemoteException {
                Parcel data = start();
                data.writeInt(program);
                return result(call(TRANSACTION_getDataStatus, data), PlayStatus.DataStatus.CREATOR);
            }

            @Override
            public void onEvent(int event, int param) throws RemoteException {
                Parcel data = start();
                data.writeInt(event);
                data.writeInt(param);
                call(TRANSACTION_onEvent, data).recycle();
            }
        }
    }

    String getUrl() throws RemoteException;

    PlayPackage getBasePackage() throws RemoteException;

    PlayPackage getPackage(PlayInfo info) throws RemoteException;

    PlayProgram getProgram(int program, PlayInfo info) throws RemoteException;

    /**
     * fetchIdx is handed to the implementations unchanged; PlayTaskBox.Task and PlaySpotsTask both
     * treat -1 as the package load.
     */
    boolean cancel(int fetchIdx) throws RemoteException;

    void onStatusChange(PlayStatus status) throws RemoteException;

    PlayStatus.DataStatus getDataStatus(int program) throws RemoteException;

    void onEvent(int event, int param) throws RemoteException;
}
