/*
 * A media player's calls are carried over a binder. The caller side is Proxy, which writes the
 * interface token and the arguments into a Parcel and makes a blocking transact. The serving side
 * is Stub.onTransact, which picks the case by transaction code, reads the arguments back in the
 * same order, runs the method and writes a no-exception header before any result. Parcelable
 * arguments that may be null are framed by writeArg and readArg with an int marker. asInterface
 * decides whether a caller gets the local Stub directly or a Proxy around a remote binder.
 */
package com.ixraren.player.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import com.ixraren.base.util.parcel.ParcelData;

/**
 * 媒体播放器: the binder interface (in the form aidl gives) of a media player that runs in the player
 * service, maybe in another process; its events come back through IMediaPlayerListener.
 */
public interface IMediaPlayer extends IInterface {

    /** Local-side stub: implement the interface on a Binder. */
    public static abstract class Stub extends Binder implements IMediaPlayer {
        /**
         * The interface token. Every Proxy call writes it first and every Stub case checks it with
         * enforceInterface, and INTERFACE_TRANSACTION returns it; if both ends do not use the same
         * string, every call fails that check.
         */
        private static final String DESCRIPTOR = "com.ixraren.player.media.IMediaPlayer";

        /**
         * Transaction codes run from FIRST_CALL_TRANSACTION + 0 to + 20, one per method, and Proxy
         * and Stub share these constants. The numbers are the wire contract, so both ends of a
         * binder must agree on them. Inserting a code in the middle shifts every later method,
         * while a new method at + 21 leaves the existing ones unchanged.
         */
        static final int TRANSACTION_setDataSource = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setDataSource2 = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setSurface = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_prepareAsync = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_seekTo = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getCurrentPosition = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getVideoWidth = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getVideoHeight = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getAudioSessionId = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getTrackInfo = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getSelectedTrack = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_selectTrack = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_deselectTrack = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_invoke = IBinder.FIRST_CALL_TRANSACTION + 20;

        /**
         * attachInterface records this object under DESCRIPTOR, which is what lets
         * queryLocalInterface in asInterface hand back the Stub itself when caller and
         * implementation share a process, with no parceling.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder is in this process, else a proxy. */
        public static IMediaPlayer asInterface(IBinder obj) {
            // A null binder gives a null interface, so callers must check the result before use.
            if (obj == null)
                return null;
            // For a binder that lives in this process, this returns the Stub that attached itself
            // in its constructor. For a remote binder it gives no match.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMediaPlayer)
                return (IMediaPlayer) iin;
            // A remote binder gets a new Proxy on each call; nothing is cached, so two calls give
            // two Proxy objects over the same binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is itself the Binder, so the object handed to other processes is this one.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads its arguments in exactly the order the matching Proxy method wrote
            // them. A mismatch in count, type or order makes later reads misparse the Parcel.
            switch (code) {
            // Answered before any token check, so a peer can learn the descriptor without already
            // knowing it.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_setDataSource: {
                // enforceInterface reads the token the Proxy wrote and throws SecurityException if
                // it does not equal DESCRIPTOR. It also moves the read position past the token to
                // the first argument.
                data.enforceInterface(DESCRIPTOR);
                String _path = data.readString();
                // createStringArray returns null when the writer passed a null array, so
                // setDataSource can get a path with null header arrays. The two arrays are read
                // separately, and nothing here checks that their lengths match.
                String[] _headerKeys = data.createStringArray();
                String[] _headerValues = data.createStringArray();
                setDataSource(_path, _headerKeys, _headerValues);
                // writeNoException goes before any result because every Proxy calls readException
                // first and reads results only after it.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setDataSource2: {
                data.enforceInterface(DESCRIPTOR);
                // readArg reads the presence marker, so a null AssetFileDescriptor sent by the
                // caller arrives here as null.
                AssetFileDescriptor _afd = readArg(data, AssetFileDescriptor.CREATOR);
                setDataSource2(_afd);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setSurface: {
                data.enforceInterface(DESCRIPTOR);
                // A Surface is rebuilt through its CREATOR; a 0 marker hands null to setSurface.
                Surface _surface = readArg(data, Surface.CREATOR);
                setSurface(_surface);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_prepareAsync: {
                data.enforceInterface(DESCRIPTOR);
                prepareAsync();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_start: {
                data.enforceInterface(DESCRIPTOR);
                start();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_pause: {
                data.enforceInterface(DESCRIPTOR);
                pause();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_seekTo: {
                data.enforceInterface(DESCRIPTOR);
                // The position is passed as a bare int; its unit is whatever the implementation of
                // seekTo takes.
                int _pos = data.readInt();
                seekTo(_pos);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stop: {
                data.enforceInterface(DESCRIPTOR);
                stop();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_reset: {
                data.enforceInterface(DESCRIPTOR);
                reset();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_release: {
                data.enforceInterface(DESCRIPTOR);
                release();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getCurrentPosition: {
                data.enforceInterface(DESCRIPTOR);
                // Getters reply with the no-exception header and then one int, the two reads Proxy
                // makes in the same order.
                int _result = getCurrentPosition();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getDuration: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getDuration();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getVideoWidth: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getVideoWidth();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getVideoHeight: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getVideoHeight();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getAudioSessionId: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getAudioSessionId();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getTrackInfo: {
                data.enforceInterface(DESCRIPTOR);
                TrackInfo[] _result = getTrackInfo();
                reply.writeNoException();
                // PARCELABLE_WRITE_RETURN_VALUE tells each element it is being written as a return
                // value. A null array is written as a length of -1, which createTypedArray on the
                // Proxy side reads back as null.
                reply.writeTypedArray(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            case TRANSACTION_getSelectedTrack: {
                data.enforceInterface(DESCRIPTOR);
                // The track type is the only argument and comes before the result, matching the
                // write order in Proxy.getSelectedTrack.
                int _trackType = data.readInt();
                int _result = getSelectedTrack(_trackType);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_selectTrack: {
                data.enforceInterface(DESCRIPTOR);
                int _index = data.readInt();
                selectTrack(_index);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_deselectTrack: {
                data.enforceInterface(DESCRIPTOR);
                int _index = data.readInt();
                deselectTrack(_index);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setVolume: {
                data.enforceInterface(DESCRIPTOR);
                // Left is read before right, matching the write order in Proxy.setVolume; swapping
                // either side swaps the channels.
                float _leftVolume = data.readFloat();
                float _rightVolume = data.readFloat();
                setVolume(_leftVolume, _rightVolume);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_invoke: {
                data.enforceInterface(DESCRIPTOR);
                // The request and the reply object are read in that order, each framed by its own
                // presence marker. Either of them can arrive as null.
                ParcelData _request = readArg(data, ParcelData.CREATOR);
                ParcelData _reply = readArg(data, ParcelData.CREATOR);
                invoke(_request, _reply);
                reply.writeNoException();
                return true;
            }
            }
            // Codes not listed above fall through to Binder's own handling, which deals with the
            // system transaction codes.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * A nonzero marker means an object follows and is built by the creator; 0 means null and
         * nothing more is read. For example, writeArg(null) writes the single int 0 and readArg
         * turns it back into null, consuming only that int.
         */
        private static <T> T readArg(Parcel data, Parcelable.Creator<T> creator) {
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        /**
         * Partner of readArg: it writes 1 and then the object, or just 0 for null, so nullable
         * Parcelables keep their position in the argument stream. The flags go through unchanged
         * to writeToParcel, and every Proxy caller passes 0.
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
         * Caller-side implementation over a remote binder. Every method follows one pattern:
         * obtain two Parcels, write the token and the arguments, transact with flags 0 so the
         * calling thread blocks until the Stub returns, call readException, read any result, and
         * recycle both Parcels in finally.
         */
        private static class Proxy implements IMediaPlayer {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than the Proxy, so passing it to
                // asInterface again yields a new Proxy.
                return mRemote;
            }

            @Override
            public void setDataSource(String path, String[] headerKeys, String[] headerValues) throws RemoteException {
                // Parcels come from the platform pool and must go back through recycle; the
                // finally block below does that even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    _data.writeStringArray(headerKeys);
                    _data.writeStringArray(headerValues);
                    // Flags 0 makes this a two-way call, not FLAG_ONEWAY, so a slow setDataSource
                    // in the player holds up the caller's thread. A dead remote makes transact
                    // throw RemoteException.
                    mRemote.transact(TRANSACTION_setDataSource, _data, _reply, 0);
                    // readException rethrows an exception the serving side reported in the reply
                    // header; otherwise it only moves past the header.
                    _reply.readException();
                } finally {
                    // Both Parcels are recycled after the reply has been read; reading from either
                    // after recycle is not allowed.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDataSource2(AssetFileDescriptor afd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeArg writes a 0 marker for a null descriptor, so the Stub receives null
                    // rather than a misread stream.
                    writeArg(_data, afd, 0);
                    mRemote.transact(TRANSACTION_setDataSource2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSurface(Surface surface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The Surface is flattened with flags 0; a null surface crosses as a 0 marker.
                    writeArg(_data, surface, 0);
                    mRemote.transact(TRANSACTION_setSurface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void prepareAsync() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Calls without arguments send only the token, which the Stub still checks.
                    mRemote.transact(TRANSACTION_prepareAsync, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void seekTo(int pos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is written after the token, the same order in which the Stub reads
                    // _pos.
                    _data.writeInt(pos);
                    mRemote.transact(TRANSACTION_seekTo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCurrentPosition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentPosition, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException, matching the Stub, which writes
                    // the header before the int.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getDuration() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDuration, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVideoWidth() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getVideoWidth, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVideoHeight() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getVideoHeight, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getAudioSessionId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAudioSessionId, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public TrackInfo[] getTrackInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getTrackInfo, _data, _reply, 0);
                    _reply.readException();
                    // createTypedArray rebuilds each TrackInfo through its CREATOR and returns
                    // null when the Stub wrote a null array.
                    return _reply.createTypedArray(TrackInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getSelectedTrack(int trackType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // trackType is the only argument; the selected index comes back as the single
                    // int in the reply.
                    _data.writeInt(trackType);
                    mRemote.transact(TRANSACTION_getSelectedTrack, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void selectTrack(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The track index is sent as given; what happens to an index that no track has
                    // is left to the implementation.
                    _data.writeInt(index);
                    mRemote.transact(TRANSACTION_selectTrack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deselectTrack(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(TRANSACTION_deselectTrack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVolume(float leftVolume, float rightVolume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Left before right; this order must match the two readFloat calls in the
                    // Stub.
                    _data.writeFloat(leftVolume);
                    _data.writeFloat(rightVolume);
                    mRemote.transact(TRANSACTION_setVolume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void invoke(ParcelData request, ParcelData reply) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Request and reply are each written with their own marker, in the same order
                    // the Stub reads them. After the call, this method reads nothing from _reply
                    // beyond the exception header.
                    writeArg(_data, request, 0);
                    writeArg(_data, reply, 0);
                    mRemote.transact(TRANSACTION_invoke, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The path and the two header arrays cross the binder as a string and two string arrays, each
     * of which may be null.
     */
    void setDataSource(String path, String[] headerKeys, String[] headerValues) throws RemoteException;

    /**
     * The descriptor may be null; it is framed with a presence marker across the binder.
     */
    void setDataSource2(AssetFileDescriptor afd) throws RemoteException;

    void setSurface(Surface surface) throws RemoteException;

    void prepareAsync() throws RemoteException;

    void start() throws RemoteException;

    void pause() throws RemoteException;

    void seekTo(int pos) throws RemoteException;

    void stop() throws RemoteException;

    void reset() throws RemoteException;

    void release() throws RemoteException;

    /**
     * Through a Proxy every getter costs a blocking transaction, so calling these often from a UI
     * thread waits on the serving process each time.
     */
    int getCurrentPosition() throws RemoteException;

    int getDuration() throws RemoteException;

    int getVideoWidth() throws RemoteException;

    int getVideoHeight() throws RemoteException;

    int getAudioSessionId() throws RemoteException;

    /**
     * The result may be null as well as empty, and callers should handle both.
     */
    TrackInfo[] getTrackInfo() throws RemoteException;

    int getSelectedTrack(int trackType) throws RemoteException;

    void selectTrack(int index) throws RemoteException;

    void deselectTrack(int index) throws RemoteException;

    void setVolume(float leftVolume, float rightVolume) throws RemoteException;

    /**
     * Both ParcelData arguments are sent to the serving side, and either may be null.
     */
    void invoke(ParcelData request, ParcelData reply) throws RemoteException;

}
