/*
 * Serves a platform MediaPlayer to another process as an IMediaPlayer binder. The nested Factory,
 * registered under SERVICE_NAME, creates one MediaPlayer per request and wraps it together with
 * its MediaExtensions and the caller's listener binder. Playback calls are logged and passed
 * straight to the wrapped player, while extension calls arrive through invoke and are decoded by
 * RemoteMediaExtensions.invokeOn. Player events are forwarded to the listener, and the death of
 * the listener's binder releases the player. Runtime exceptions thrown while serving a transaction
 * are wrapped by RemoteException.wrap before they leave onTransact.
 */
package com.ixraren.player.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.view.Surface;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.IProxyFactory;
import com.ixraren.base.util.parcel.ParcelData;
import com.ixraren.base.util.parcel.RemoteException;
import com.ixraren.base.util.parcel.RemoteInterface;
import com.ixraren.player.WallpaperFactory;
import com.ixraren.player.WallpaperFactoryManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RemoteMediaPlayer extends IMediaPlayer.Stub implements Dumpable {

    private static final String TAG = "RemoteMediaPlayer";

    public static final String SERVICE_NAME = "MediaPlayerService";

    public static abstract class Factory extends WallpaperFactory.RemoteFactory<IMediaPlayerFactory> implements IMediaPlayerFactory {

        private Context mContext;

        public Factory(Context context) {
            // The factory keeps the application context rather than the one it was given, and
            // passes it to every player it creates for resolving data source URIs.
            mContext = context.getApplicationContext();
        }

        @Override
        public IProxyFactory<IMediaPlayerFactory> asProxy(Context context) {
            return new ProxyMediaPlayer.Factory(context, this);
        }

        @Override
        public String serviceName() {
            return SERVICE_NAME;
        }

        /**
         * The name argument is not read. Returns null when the no-argument create() yields no
         * player. Otherwise the new player is bound to the extensions from getExtensions(mp) and
         * to the listener binder converted with IMediaPlayerListener.Stub.asInterface.
         */
        @Override
        public IBinder create(String name, IBinder listener) {
            MediaPlayer mp = create();
            return mp == null ? null : new RemoteMediaPlayer(mContext, mp, getExtensions(mp),
                    IMediaPlayerListener.Stub.asInterface(listener));
        }

        @Override
        public boolean hasStaticCap(String cap) {
            // A null static cap list means that no cap is reported as supported.
            String[] caps = getStaticCaps();
            return caps == null ? false : Arrays.asList(caps).contains(cap);
        }

        @Override
        public int getCapQuality(String cap) {
            // Every cap gets the same quality value here.
            return 5;
        }

        @Override
        public int probe(String url, Map<String, String> headers) {
            // Only the Content-Type header is consulted; null headers probe with a null mime type.
            return probe(url, headers == null ? null : headers.get("Content-Type"));
        }

        @Override
        public int probe(String url, String mimeType) {
            // This implementation returns 0 for any url and type.
            return 0;
        }

    }

    public static class Manager extends WallpaperFactoryManager {

        public Manager(Context context) {
            super(context, SERVICE_NAME);
        }
    }

    private Context mContext;
    private MediaPlayer mImpl;
    private MediaExtensions mExts;
    /**
     * Null when the client passed no listener; in that case no callbacks are installed and no
     * death link is made.
     */
    private IMediaPlayerListener mListener;
    /**
     * Non-null only while linked to the listener's death; release() clears it after unlinking, so
     * unlinking happens at most once.
     */
    private DeathRecipient mDeathRecipient;

    private RemoteMediaPlayer(Context context, MediaPlayer impl, MediaExtensions exts,
            IMediaPlayerListener listener) {
        mContext = context;
        mImpl = impl;
        mExts = exts;
        mListener = RemoteInterface.wrap(listener);

        if (mListener != null) {
            setupListeners();

            // Release current player when client died.
            mDeathRecipient = new DeathRecipient() {

                @Override
                public void binderDied() {
                    Log.w(TAG, "binderDied " + mListener);
                    // Goes through the same release() path as an explicit client call, which also
                    // unlinks this recipient.
                    RemoteMediaPlayer.this.release();
                }
            };

            try {
                // If linking fails, for example because the client has already died, the player is
                // released at once because no death notification will arrive.
                mListener.asBinder().linkToDeath(mDeathRecipient, 0);
            } catch (Exception e) {
                // Cleared first so release() does not try to unlink a recipient that was never
                // linked.
                mDeathRecipient = null;
                release();
            }
        }
    }

    @Override
    public void setDataSource(String path, String[] headerKeys, String[] headerValues) {
        Log.d(TAG, "setDataSource(path: " + path + ", keys: " + Arrays.toString(headerKeys) + ", values: " + Arrays.toString(headerValues) + ")");

        // Headers arrive as parallel arrays. Null keys means no headers, and a repeated key keeps
        // its last value.
        Map<String, String> headers = null;
        if (headerKeys != null) {
            headers = new HashMap<String, String>();
            for (int i = 0; i < headerKeys.length; i++) {
                headers.put(headerKeys[i], headerValues[i]);
            }
        }
        try {
            mImpl.setDataSource(mContext, Uri.parse(path), headers);
        } catch (Exception e) {
            // Checked and unchecked failures alike are rethrown unchecked through
            // RemoteException.wrap.
            throw RemoteException.wrap(e);
        }
    }

    @Override
    public void setDataSource2(AssetFileDescriptor afd) {
        Log.d(TAG, "setDataSource(fd: " + afd + ")");
        try {
            // The player reads only the byte range the descriptor covers, from its start offset
            // for its length.
            mImpl.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (Exception e) {
            throw RemoteException.wrap(e);
        } finally {
            // The descriptor is closed whether or not setDataSource succeeded. A failure to close
            // is only logged, so it does not replace an exception already in flight.
            try {
                afd.close();
            } catch (Exception e) {
                Log.w(TAG, "close", e);
            }
        }
    }

    @Override
    public void setSurface(Surface surface) {
        Log.d(TAG, "setSurface(surface: " + surface + ")");
        mImpl.setSurface(surface);
    }

    @Override
    public void prepareAsync() {
        Log.d(TAG, "prepareAsync");
        mImpl.prepareAsync();
    }

    @Override
    public void start() {
        Log.d(TAG, "start");
        mImpl.start();
    }

    @Override
    public void pause() {
        Log.d(TAG, "pause");
        mImpl.pause();
    }

    @Override
    public void seekTo(int pos) {
        // pos is in milliseconds.
        Log.d(TAG, "seekTo(msec: " + pos + ")");
        mImpl.seekTo(pos);
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop");
        mImpl.stop();
    }

    @Override
    public void reset() {
        Log.d(TAG, "reset");
        mImpl.reset();
    }

    @Override
    public void release() {
        Log.d(TAG, "release");
        mImpl.release();

        if (mDeathRecipient != null) {
            mListener.asBinder().unlinkToDeath(mDeathRecipient, 0);
            mDeathRecipient = null;
        }
    }

    @Override
    public int getCurrentPosition() {
        Log.d(TAG, "getCurrentPosition");
        return mImpl.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        Log.d(TAG, "getDuration");
        return mImpl.getDuration();
    }

    @Override
    public int getVideoWidth() {
        Log.d(TAG, "getVideoWidth");
        return mImpl.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        Log.d(TAG, "getVideoHeight");
        return mImpl.getVideoHeight();
    }

    @Override
    public int getAudioSessionId() {
        Log.d(TAG, "getAudioSessionId");
        return mImpl.getAudioSessionId();
    }

    @Override
    public TrackInfo[] getTrackInfo() {
        Log.d(TAG, "getTrackInfo");
        // Platform track infos are wrapped in this package's parcelable TrackInfo so they can be
        // returned over binder; a null array stays null.
        return TrackInfo.wrap(mImpl.getTrackInfo());
    }

    @Override
    public int getSelectedTrack(int trackType) {
        Log.d(TAG, "getSelectedTrack(trackType: " + trackType + ")");
        return mImpl.getSelectedTrack(trackType);
    }

    @Override
    public void selectTrack(int index) {
        Log.d(TAG, "selectTrack(index: " + index + ")");
        mImpl.selectTrack(index);
    }

    @Override
    public void deselectTrack(int index) {
        Log.d(TAG, "deselectTrack(index: " + index + ")");
        mImpl.deselectTrack(index);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        Log.d(TAG, "setVolume(leftVolume: " + leftVolume + ", rightVolume: " + rightVolume + ")");
        mImpl.setVolume(leftVolume, rightVolume);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            throw RemoteException.wrap(e);
        }
    }

    @Override
    public void invoke(ParcelData request, ParcelData reply) {
        // Both ParcelData arguments are unwrapped to plain Parcels, and invokeOn reads the request
        // and fills the reply in place.
        Log.d(TAG, "invoke");
        RemoteMediaExtensions.invokeOn(mExts, ParcelData.unwrap(request), ParcelData.unwrap(reply));
    }

    /**
     * Installs one forwarder per MediaPlayer event. Each forwarder catches any exception from the
     * listener call and logs it, so the exception does not reach the player's callback.
     */
    private void setupListeners() {
        mImpl.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // If the listener call fails, the event is reported as not handled.
                boolean ret = false;
                try {
                    ret = mListener.onInfo(what, extra);
                } catch (Exception e) {
                    Log.w(TAG, "onInfo", e);
                }
                return ret;
            }
        });
        mImpl.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A false result, including one caused by a failed listener call, lets MediaPlayer
                // go on to call its completion listener, which is forwarded as onCompletion.
                boolean ret = false;
                try {
                    ret = mListener.onError(what, extra);
                } catch (Exception e) {
                    Log.w(TAG, "onError", e);
                }
                return ret;
            }
        });
        mImpl.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                try {
                    mListener.onPrepared();
                } catch (Exception e) {
                    Log.w(TAG, "onPrepared", e);
                }
            }
        });
        mImpl.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    mListener.onCompletion();
                } catch (Exception e) {
                    Log.w(TAG, "onCompletion", e);
                }
            }
        });
        mImpl.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                try {
                    mListener.onSeekComplete();
                } catch (Exception e) {
                    Log.w(TAG, "onSeekComplete", e);
                }
            }
        });
        mImpl.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                try {
                    mListener.onBufferingUpdate(percent);
                } catch (Exception e) {
                    Log.w(TAG, "onBufferingUpdate", e);
                }
            }
        });
        mImpl.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                try {
                    mListener.onVideoSizeChanged(width, height);
                } catch (Exception e) {
                    Log.w(TAG, "onVideoSizeChanged", e);
                }
            }
        });
        mImpl.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {

            @Override
            public void onTimedText(MediaPlayer mp, android.media.TimedText text) {
                try {
                    // The platform TimedText is wrapped in this package's parcelable TimedText;
                    // null is passed on as null.
                    mListener.onTimedText(text == null ? null : new TimedText(text));
                } catch (Exception e) {
                    Log.w(TAG, "onTimedText", e);
                }
            }
        });
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter fout, String[] args) {
        Dumpper d = new Dumpper(fd, fout, args);
        dump(d);
    }

    @Override
    public void dump(Dumpper d) {
        d.dump("mContext", mContext);
        d.dump("mImpl", mImpl);
        d.dump("mExts", mExts);
        d.dump("mListener", mListener);
        d.dump("mDeathRecipient", mDeathRecipient);
    }

}
