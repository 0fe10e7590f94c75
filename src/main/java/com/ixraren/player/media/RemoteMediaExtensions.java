/*
 * Carries media extension calls across a process boundary as MediaPlayer invoke parcels. On the
 * calling side each override writes the interface token, a method id and any arguments, passes the
 * request to invoke(), and decodes the reply. Any exception is logged and turned into a fallback
 * result: null, false or -1. On the serving side the static invokeOn reads the method id, calls
 * the matching method on a local MediaExtensions and writes the result. Each id's argument and
 * reply layout must therefore match between the two halves.
 */
package com.ixraren.player.media;

import android.media.MediaPlayer;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropValue;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.core.PlayURL;

import java.util.Map;
import java.util.TreeMap;

public class RemoteMediaExtensions extends DefaultMediaExtensions {

    private static final String TAG = "RemoteMediaExtensions";

    /**
     * Interface descriptor written at the head of each request by writeInterfaceToken.
     */
    private static final String IMEDIA_PLAYER = "android.media.IMediaPlayer";

    /**
     * Method ids, shared by the sending overrides below and by the switch in invokeOn.
     */
    private static final int INVOKE_ID_GET_CAPS         = 90000;
    private static final int INVOKE_ID_SWITCH_SOURCE    = 90001;

    private static final int INVOKE_ID_GET_LIVE_BASE_TIME = 9002;
    private static final int INVOKE_ID_GET_DATA_STATUS      = 9003;
    private static final int INVOKE_ID_GET_SOURCE_LIST= 9004;

    public RemoteMediaExtensions(MediaPlayer player) {
        super(player);
    }

    @Override
    public String[] getCaps() {
        // Both parcels come from the pool and are recycled in finally on success and failure
        // alike; every call below repeats this pattern.
        Parcel request =Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            writeInterfaceToken(request);
            request.writeInt(INVOKE_ID_GET_CAPS);
            invoke(request, reply);
            // The reply holds a single string array, possibly null, as written by invokeOn.
            return reply.createStringArray();
        } catch (Exception e) {
            Log.w(TAG, "getCaps", e);
            return null;
        } finally {
            request.recycle();
            reply.recycle();
        }
    }


    @Override
    public boolean switchSource(String url, Map<String, String> headers,
            int orderIndex) {
        // An "X-GST-URL" header overrides the given url.
        String gmpUrl = headers != null ? headers.get("X-GST-URL") : null;
        // The header itself stays in the map and is sent along with the others.
        if (gmpUrl != null) {
            url = gmpUrl;
        }

        Parcel request =Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            writeInterfaceToken(request);
            request.writeInt(INVOKE_ID_SWITCH_SOURCE);
            // Arguments go in the order url, orderIndex, keys, values, which is the order invokeOn
            // reads them back.
            request.writeString(url);
            request.writeInt(orderIndex);
            // Headers are sent as two parallel string arrays.
            String[] keys = null;
            String[] values = null;
            // A null map is sent as two null arrays, which invokeOn turns back into null headers.
            if (headers != null) {
                keys = new String[headers.size()];
                values = new String[headers.size()];
                int i = 0;
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    keys[i] = entry.getKey();
                    values[i] = entry.getValue();
                    i++;
                }
            }
            request.writeStringArray(keys);
            request.writeStringArray(values);
            invoke(request, reply);
            // invokeOn writes 0 when the target switchSource returned true and -1 otherwise.
            int ret = reply.readInt();
            return ret == 0;
        } catch (Exception e) {
            Log.w(TAG, "switchSource", e);
            return false;
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    @Override
    public long getLiveBaseTime() {
        Parcel request =Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            writeInterfaceToken(request);
            request.writeInt(INVOKE_ID_GET_LIVE_BASE_TIME);
            invoke(request, reply);
            return reply.readLong();
        } catch (Exception e) {
            Log.w(TAG, "getLiveBaseTime", e);
            // -1 is the fallback for any failure, including the NoSuchMethodException thrown by
            // the invoke defined here.
            return -1;
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    @Override
    public PlayStatus.DataStatus getDataStatus() {
        Parcel request =Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            writeInterfaceToken(request);
            request.writeInt(INVOKE_ID_GET_DATA_STATUS);
            invoke(request, reply);
            PlayStatus.DataStatus status = null;
            // A leading int flags whether a DataStatus follows: 1 means one is parcelled after it,
            // and 0, which invokeOn writes for a null status, yields null.
            if (1 == reply.readInt()) {
                status = PlayStatus.DataStatus.CREATOR.createFromParcel(reply);
            }
            return status;
        } catch (Exception e) {
            Log.w(TAG, "getDataStatus", e);
            return null;
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    @Override
    public PlayURL[] getSourceList() {
        Parcel request =Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            writeInterfaceToken(request);
            request.writeInt(INVOKE_ID_GET_SOURCE_LIST);
            invoke(request, reply);
            // PropValue reads the value in the same form that invokeOn writes with
            // writeValueToParcel.
            return (PlayURL[]) PropValue.readValueFromParcel(reply);
        } catch (Exception e) {
            Log.w(TAG, "getSourceList", e);
            return null;
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    protected void writeInterfaceToken(Parcel request) {
        request.writeInterfaceToken(IMEDIA_PLAYER);
    }

    /**
     * As written here it always throws NoSuchMethodException, so every call above falls into its
     * catch and returns its fallback unless invoke is overridden.
     */
    protected void invoke(Parcel request, Parcel reply) throws NoSuchMethodException {
        throw new NoSuchMethodException();
    }

    /**
     * Reads the method id and dispatches to exts, writing the reply in the layout the matching
     * client method decodes; an id with no case leaves the reply untouched.
     */
    public static void invokeOn(MediaExtensions exts, Parcel request, Parcel reply) {
        int methodId = request.readInt();
        switch (methodId) {
        case INVOKE_ID_GET_CAPS:
        {
            String[] caps = exts.getCaps();
            reply.writeStringArray(caps);
            break;
        }
        case INVOKE_ID_SWITCH_SOURCE:
        {
            String url = request.readString();
            int orderIndex = request.readInt();
            String[] keys = request.createStringArray();
            String[] values = request.createStringArray();
            Map<String, String> headers = null;
            // Null keys means the client sent a null map. Keys and values are paired by index, and
            // the TreeMap hands the callee its headers in sorted key order.
            if (keys != null) {
                headers = new TreeMap<String, String>();
                for (int i = 0; i < keys.length; i++) {
                    headers.put(keys[i], values[i]);
                }
            }
            // Success maps to 0 and failure to -1, matching the ret == 0 test in switchSource.
            reply.writeInt(exts.switchSource(url, headers, orderIndex) ? 0 : -1);
            break;
        }
        case INVOKE_ID_GET_LIVE_BASE_TIME:
            reply.writeLong(exts.getLiveBaseTime());
            break;
        case INVOKE_ID_GET_DATA_STATUS:
        {
            PlayStatus.DataStatus status = exts.getDataStatus();
            if (status == null) {
                reply.writeInt(0);
            } else {
                reply.writeInt(1);
                status.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            break;
        }
        case INVOKE_ID_GET_SOURCE_LIST:
            PlayURL[] list = exts.getSourceList();
            PropValue.writeValueToParcel(reply, list, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            break;
        }
    }
}
