/*
 * Runs a media player whose playback lives behind a binder interface, forwarding each control call
 * to the remote IMediaPlayer and passing its failures to RemoteException.rethrow with the types
 * the platform method declares. Events come back through a MediaPlayerListener stub that calls the
 * inherited on* methods, which reach the listeners the base class stores. A death recipient
 * reports a server-died error, drops the remote reference and clears the local awake state. After
 * that, getCurrentPosition returns -1 and the extensions' getMediaPlayer returns null. The nested
 * Factory creates the listener, obtains the remote binder and wraps both in a new player.
 */
package com.ixraren.player.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.IRemoteFactory;
import com.ixraren.base.util.parcel.ParcelData;
import com.ixraren.base.util.parcel.RemoteException;
import com.ixraren.base.util.parcel.RemoteInterface;
import com.ixraren.player.WallpaperFactory;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

public class ProxyMediaPlayer extends MediaPlayer {
	
	private static final String TAG = "RemoteMediaPlayer";

	/**
	 * Held through RemoteInterface.wrap; set to null when the remote binder dies.
	 */
	private IMediaPlayer mImpl;
	private MediaPlayerListener mListener;
	/**
	 * Non-null only while linked to the remote binder, so release unlinks at most once.
	 */
	private IBinder.DeathRecipient mDeathRecipient; 
	
	public ProxyMediaPlayer(final IMediaPlayer impl, MediaPlayerListener listener) {
		mImpl = RemoteInterface.<IMediaPlayer>wrap(impl);
		mListener = listener;
		// Binds the listener to this player so its callbacks reach the on* methods.
		mListener.mPlayer = this;
		mDeathRecipient = new IBinder.DeathRecipient() {
			@Override public void binderDied() {
				Log.w(TAG, "binderDied " + String.valueOf(impl));
				// Goes through the listener, so the registered error listener sees
				// MEDIA_ERROR_SERVER_DIED like any remote error.
				mListener.onError(android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED, 82);
				mImpl = null;
				mDeathRecipient = null;
				// Only the base release runs, clearing the awake state without any remote call.
				ProxyMediaPlayer.super.release();
			}
		};
		// A failed link leaves no death notification and no recipient for release to unlink.
		try {
			// The binder of the unwrapped impl is linked, not that of mImpl.
			impl.asBinder().linkToDeath(mDeathRecipient, 0);
		} catch (Exception e) {
			mDeathRecipient = null;
		}
	}

	@Override
	public void setDataSource(Context context, Uri url,
			Map<String, String> headers) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
		String[] keys = null;
		String[] values = null;
		// Headers become parallel key and value arrays in map iteration order; null headers send
		// both arrays as null.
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
		try {
			mImpl.setDataSource(url.toString(), keys, values);	
		} catch (Exception e) {
			// Failures go to RemoteException.rethrow along with the exception types this method
			// declares.
			RemoteException.rethrow(e, IOException.class, IllegalArgumentException.class, SecurityException.class, IllegalStateException.class);
		}
	}

	@Override
	public void setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException {
		try {
			// ParcelFileDescriptor.dup gives the remote side its own descriptor for the same file,
			// and the AssetFileDescriptor carries offset and length with it.
			mImpl.setDataSource2(new AssetFileDescriptor(ParcelFileDescriptor.dup(fd), offset, length));	
		} catch (Exception e) {
			RemoteException.rethrow(e, IOException.class, IllegalArgumentException.class, IllegalStateException.class);
		}
	}

	@Override
	public void setDisplay(SurfaceHolder sh) {
		// The base call records the holder for keep-screen-on first; then the holder's surface, or
		// null, goes to the remote player, and binder failures are ignored.
		super.setDisplay(sh);
		try {
			mImpl.setSurface(sh == null ? null : sh.getSurface());
		} catch (android.os.RemoteException e) {}
	}

	@Override
	public void setSurface(Surface surface) {
		super.setSurface(surface);
		try {
			mImpl.setSurface(surface);
		} catch (android.os.RemoteException e) {
		}
	}

	@Override
	public void prepare() throws IOException, IllegalStateException {
	}

	@Override
	public void prepareAsync() throws IllegalStateException {
		try {
			mImpl.prepareAsync();
		} catch (Exception e) {
			RemoteException.rethrow(e, IllegalStateException.class);
		}
	}

	@Override
	public void start() throws IllegalStateException {
		// The local awake state is set before the remote call, so it stays set even when the
		// remote start throws.
		super.start();
		try {
			mImpl.start();
		} catch (Exception e) {
			RemoteException.rethrow(e, IllegalStateException.class);
		}
	}

	@Override
	public void pause() throws IllegalStateException {
		super.pause();
		try {
			mImpl.pause();
		} catch (Exception e) {
			RemoteException.rethrow(e, IllegalStateException.class);
		}
	}

	@Override
	public void seekTo(int msec) throws IllegalStateException {
		try {
			mImpl.seekTo(msec);
		} catch (Exception e) {
			RemoteException.rethrow(e, IllegalStateException.class);
		}
	}

	@Override
	public void stop() throws IllegalStateException {
		super.stop();
		try {
			mImpl.stop();
		} catch (Exception e) {
			RemoteException.rethrow(e, IllegalStateException.class);
		}
	}

	@Override
	public void reset() {
		super.reset();
		try {
			mImpl.reset();
		} catch (android.os.RemoteException e) {
		}
	}

	@Override
	public void release() {
		super.release();
		try {
			// mImpl is null after binder death, and then the remote release is skipped.
			if (mImpl != null) mImpl.release();
		} catch (android.os.RemoteException e) {
		}
		// binderDied and a failed link both leave mDeathRecipient null, so unlinking is only tried
		// while mImpl is still set.
		if (mDeathRecipient != null) {
			mImpl.asBinder().unlinkToDeath(mDeathRecipient, 0);
			mDeathRecipient = null;
		}
	}

	@Override
	public int getCurrentPosition() {
		int r = -1;
		try {
			// The local copy keeps binderDied from clearing mImpl between check and call; -1 comes
			// back when the player is gone or the call fails.
			IMediaPlayer impl = mImpl;
			if (impl != null) r = impl.getCurrentPosition();
		} catch (android.os.RemoteException e) {
		}
		return r;
	}

	@Override
	public int getDuration() {
		int r = -1;
		try {
			r = mImpl.getDuration();
		} catch (android.os.RemoteException e) {
		}
		return r;
	}

	@Override
	public int getVideoWidth() {
		int r = -1;
		try {
			r = mImpl.getVideoWidth();
		} catch (android.os.RemoteException e) {
		}
		return r;
	}

	@Override
	public int getVideoHeight() {
		int r = -1;
		try {
			r = mImpl.getVideoHeight();
		} catch (android.os.RemoteException e) {
		}
		return r;
	}

	@Override
	public int getAudioSessionId() {
		int r = -1;
		try {
			r = mImpl.getAudioSessionId();
		} catch (Exception e) {
			RemoteException.rethrow(e, IllegalStateException.class);
		}
		return r;
	}

	@Override
	public TrackInfo[] getTrackInfo() throws IllegalStateException {
		TrackInfo[] r = null;
		try {
			// The qualified name picks the package's TrackInfo, since plain TrackInfo here
			// resolves to the inherited platform nested type; unwrap turns the remote result into
			// the platform array.
			r = com.ixraren.player.media.TrackInfo.unwrap(mImpl.getTrackInfo());
		} catch (android.os.RemoteException e) {
			RemoteException.rethrow(e, IllegalStateException.class);
		}
		return r;
	}

	@Override
	public int getSelectedTrack(int trackType) throws IllegalStateException {
		int r = -1;
		try {
			r = mImpl.getSelectedTrack(trackType);
		} catch (Exception e) {
			RemoteException.rethrow(e, IllegalStateException.class);
		}
		return r;
	}

	@Override
	public void selectTrack(int index) throws IllegalStateException {
		try {
			mImpl.selectTrack(index);
		} catch (Exception e) {
			RemoteException.rethrow(e, IllegalStateException.class);
		}
	}

	@Override
	public void deselectTrack(int index) throws IllegalStateException {
		try {
			mImpl.deselectTrack(index);
		} catch (Exception e) {
			RemoteException.rethrow(e, IllegalStateException.class);
		}
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		try {
			mImpl.setVolume(leftVolume, rightVolume);
		} catch (android.os.RemoteException e) {
		}
	}
	
	public void invoke(Parcel input, Parcel output) {
		try {
			// Both parcels are wrapped with ParcelData to cross the remote interface; binder
			// failures go to rethrow with IllegalStateException as the allowed type.
			mImpl.invoke(ParcelData.wrap(input), ParcelData.wrap(output));
		} catch (android.os.RemoteException e) {
			RemoteException.rethrow(e, IllegalStateException.class);
		}
	}
	
	@Override public void dump(Dumpper d) {
		super.dump(d);
		d.dump("mImpl", mImpl);
		d.dump("mListener", mListener);
	}
	
	/**
	 * Binder stub the remote player calls back on; each callback goes to mPlayer, which the
	 * ProxyMediaPlayer constructor assigns.
	 */
	static class MediaPlayerListener extends IMediaPlayerListener.Stub implements Dumpable {

		private ProxyMediaPlayer mPlayer;

		@Override
		public boolean onInfo(int what, int extra) {
			return mPlayer.onInfo(what, extra);
		}

		@Override
		public boolean onError(int what, int extra) {
			return mPlayer.onError(what, extra);
		}

		@Override
		public void onPrepared() {
			mPlayer.onPrepared();
		}

		@Override
		public void onCompletion() {
			mPlayer.onCompletion();
		}

		@Override
		public void onSeekComplete() {
			mPlayer.onSeekComplete();
		}

		@Override
		public void onBufferingUpdate(int percent) {
			mPlayer.onBufferingUpdate(percent);
		}

		@Override
		public void onVideoSizeChanged(int width, int height) {
			mPlayer.onVideoSizeChanged(width, height);
		}

		@Override
		public void onTimedText(TimedText text) {
			// get() unwraps the package's TimedText into the object onTimedText takes.
			mPlayer.onTimedText(text.get());
		}
		
		@Override public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws android.os.RemoteException {
			// A RuntimeException from dispatch is replaced by what RemoteException.wrap returns
			// before it leaves the binder call.
			try {
				return super.onTransact(code, data, reply, flags);
			} catch (RuntimeException e) {
				throw RemoteException.wrap(e);
			}
		}
		
		/**
		 * Binder's dump hook, routed into the Dumpable form.
		 */
		@Override protected void dump(FileDescriptor fd, PrintWriter fout, String[] args) {
			Dumpper d = new Dumpper(fd, fout, args);
			dump(d);
		}
		
		@Override public void dump(Dumpper d) {
			d.dump("mPlayer", mPlayer);
		}
	}
	
	/**
	 * Extensions of a proxied player: joint and the translate methods go to the remote side's
	 * MediaExtensions, while parcel requests go through the player's invoke.
	 */
	public static class Extensions extends RemoteMediaExtensions {

		private ProxyMediaPlayer mPlayer;
		private MediaExtensions mImpl;
		
		public Extensions(ProxyMediaPlayer player, MediaExtensions impl) {
			super(player);
			mPlayer = player;
			mImpl = impl;
		}
		
		public MediaExtensions getImpl() {
			return mImpl;
		}
		
		@Override public PlayInfo joint(PlayPackage play, PlayInfo info, PlayInfo layer) {
			return mImpl.joint(play, info, layer);
		}
		
		@Override public android.media.MediaPlayer getMediaPlayer() {
			// Null once binder death has cleared mImpl.
			return mPlayer.mImpl != null ? mPlayer : null;
		}

		public String translateError(int[] error) {
			return mImpl.translateError(error);
		};

		public void translateInfo(int[] info) {
			mImpl.translateInfo(info);
		};
		
		/**
		 * Left empty, so no interface token is written into requests.
		 */
		@Override protected void writeInterfaceToken(Parcel request) {
		}
		
		/**
		 * Failures from the player's invoke reach callers through rethrow with
		 * NoSuchMethodException as the declared type.
		 */
		@Override protected void invoke(Parcel request, Parcel reply) throws NoSuchMethodException {
			try {
				mPlayer.invoke(request, reply);
			} catch (Exception e) {
				RemoteException.rethrow(e, NoSuchMethodException.class);
			}
		}
	}
	
	/**
	 * Client-side factory for a remote player implementation; capability queries go to impl(), and
	 * each create builds a ProxyMediaPlayer.
	 */
	static class Factory
			extends WallpaperFactory.ProxyFactory<IMediaPlayerFactory> 
			implements IMediaPlayerFactory {

		Factory(Context context, IRemoteFactory<IMediaPlayerFactory> impl) {
			super(context, impl);
		}
		
		@Override public String[] getStaticCaps() {
			return impl().getStaticCaps();
		}
		
		@Override public boolean hasStaticCap(String key) {
			return impl().hasStaticCap(key);
		}
		
		@Override public int getCapQuality(String key) {
			return impl().getCapQuality(key);
		}
		
		@Override public int probe(String url, Map<String, String> headers) {
			// An inactive factory scores 0 without calling the remote side.
			return !isActive() ? 0 : impl().probe(url, headers);
		}
		
		/**
		 * This overload always scores 0; probing runs through the header overload above.
		 */
		@Override public int probe(String url, String mine) {
			return 0;
		}

		@Override public android.media.MediaPlayer create() {
			MediaPlayerListener listener = new MediaPlayerListener();
			// The listener goes to the remote factory so the new player can call back; the
			// returned binder is converted to IMediaPlayer.
			IBinder remote = super.create(null, listener);
			IMediaPlayer impl = IMediaPlayer.Stub.asInterface(remote);
			if (impl == null) {
				throw new NullPointerException("RemoteMediaPlayer player null");
			}
			return create(listener, impl);
		}
		
		/**
		 * Subclasses can override this to return their own ProxyMediaPlayer type.
		 */
		protected ProxyMediaPlayer create(MediaPlayerListener listener, IMediaPlayer impl) {
			return new ProxyMediaPlayer(impl, listener);
		}

		@Override public MediaExtensions getExtensions(android.media.MediaPlayer player) {
			// player must come from this factory's create, since it is cast to ProxyMediaPlayer;
			// the remote side's extensions are wrapped together with it.
			return new Extensions((ProxyMediaPlayer) player, impl().getExtensions(player));
		};

	}
	
}
