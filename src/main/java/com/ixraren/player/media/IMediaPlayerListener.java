/*
 * Carries media player events across processes over Binder. The sender holds a Proxy that packs
 * each event's arguments into a Parcel after the interface token and sends it under a transaction
 * code. On the receiving side, Stub.onTransact checks the token, unpacks the arguments in the same
 * order and calls the matching method on its implementation. asInterface picks between the two, so
 * a listener in the same process is called directly with no parcelling. Every call is a two-way
 * transaction, so the caller waits for the reply; onInfo and onError return their boolean as an
 * int, and a null TimedText crosses as a 0 marker.
 */
package com.ixraren.player.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * 媒体播放器监听: the binder interface (in the form aidl gives) through which a remote media player
 * reports its events to the client.
 */
public interface IMediaPlayerListener extends IInterface {

    /** Local-side stub: implement the interface on a Binder. */
    public static abstract class Stub extends Binder implements IMediaPlayerListener {
        /**
         * Interface token written first in every request and checked by enforceInterface; both
         * sides must use the same string, or each call fails that check.
         */
        private static final String DESCRIPTOR = "com.ixraren.player.media.IMediaPlayerListener";

        /**
         * Each code is an offset from FIRST_CALL_TRANSACTION, so onTimedText is
         * FIRST_CALL_TRANSACTION + 7. Proxy and onTransact must agree on every number, so
         * reordering or inserting a code breaks a remote side built with the old numbering.
         */
        static final int TRANSACTION_onInfo = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPrepared = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onCompletion = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onSeekComplete = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onBufferingUpdate = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onVideoSizeChanged = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onTimedText = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when the binder is used in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder is in this process, else a proxy. */
        public static IMediaPlayerListener asInterface(IBinder obj) {
            // A null binder gives a null listener rather than a proxy.
            if (obj == null)
                return null;
            // queryLocalInterface returns the object attached by the Stub constructor only when
            // the binder lives in this process; a remote binder gives null and is wrapped in a
            // Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMediaPlayerListener)
                return (IMediaPlayerListener) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // The framework's descriptor query, answered with DESCRIPTOR and without an interface
            // token check.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onInfo: {
                // Rejects a parcel whose token is not DESCRIPTOR; the two ints are then read in
                // the exact order Proxy.onInfo wrote them.
                data.enforceInterface(DESCRIPTOR);
                int _what = data.readInt();
                int _extra = data.readInt();
                boolean _result = onInfo(_what, _extra);
                // The exception status must come before the result, because the Proxy calls
                // readException before readInt.
                reply.writeNoException();
                // Booleans travel as ints (true is 1, false is 0), and the Proxy maps any nonzero
                // value back to true.
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_onError: {
                data.enforceInterface(DESCRIPTOR);
                int _what = data.readInt();
                int _extra = data.readInt();
                boolean _result = onError(_what, _extra);
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_onPrepared: {
                data.enforceInterface(DESCRIPTOR);
                onPrepared();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onCompletion: {
                data.enforceInterface(DESCRIPTOR);
                onCompletion();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onSeekComplete: {
                data.enforceInterface(DESCRIPTOR);
                onSeekComplete();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onBufferingUpdate: {
                data.enforceInterface(DESCRIPTOR);
                int _percent = data.readInt();
                onBufferingUpdate(_percent);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onVideoSizeChanged: {
                data.enforceInterface(DESCRIPTOR);
                int _width = data.readInt();
                int _height = data.readInt();
                onVideoSizeChanged(_width, _height);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onTimedText: {
                data.enforceInterface(DESCRIPTOR);
                // readArg first reads the presence marker written by writeArg: 0 gives null,
                // otherwise the TimedText is rebuilt through its CREATOR.
                TimedText _text = readArg(data, TimedText.CREATOR);
                onTimedText(_text);
                reply.writeNoException();
                return true;
            }
            }
            // Codes not handled above go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Inverse of writeArg: an int presence marker followed, when nonzero, by the parcelable's
         * own fields.
         */
        private static <T> T readArg(Parcel data, Parcelable.Creator<T> creator) {
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        /**
         * Writes 1 and then the object, or a lone 0 for null, so the receiver knows whether an
         * object follows; flags are passed to writeToParcel unchanged.
         */
        private static void writeArg(Parcel dest, Parcelable arg, int flags) {
            if (arg != null) {
                dest.writeInt(1);
                arg.writeToParcel(dest, flags);
            } else {
                dest.writeInt(0);
            }
        }

        /**
         * Sender side of a remote listener: each method is a blocking transact on mRemote,
         * followed by reading the reply.
         */
        private static class Proxy implements IMediaPlayerListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean onInfo(int what, int extra) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in finally, so they go
                // back to the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    // Flags 0 makes a two-way call: this thread waits until the remote onInfo has
                    // returned and its reply is written.
                    mRemote.transact(TRANSACTION_onInfo, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote into the reply, before the
                    // result int is read.
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean onError(int what, int extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrepared() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the reply carries nothing but the exception status.
                    mRemote.transact(TRANSACTION_onPrepared, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCompletion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onCompletion, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSeekComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onSeekComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBufferingUpdate(int percent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The percent is sent as given, with no range check on either side.
                    _data.writeInt(percent);
                    mRemote.transact(TRANSACTION_onBufferingUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    mRemote.transact(TRANSACTION_onVideoSizeChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTimedText(TimedText text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null text is sent as a lone 0 marker and arrives as null in the remote
                    // onTimedText.
                    writeArg(_data, text, 0);
                    mRemote.transact(TRANSACTION_onTimedText, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Returns whether the receiving implementation handled the event; across the binder the value
     * travels as an int.
     */
    boolean onInfo(int what, int extra) throws RemoteException;

    boolean onError(int what, int extra) throws RemoteException;

    void onPrepared() throws RemoteException;

    void onCompletion() throws RemoteException;

    void onSeekComplete() throws RemoteException;

    void onBufferingUpdate(int percent) throws RemoteException;

    void onVideoSizeChanged(int width, int height) throws RemoteException;

    void onTimedText(TimedText text) throws RemoteException;

}
