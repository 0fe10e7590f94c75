/*
 * Client-side Channel backed by a remote IChannel: each call forwards to the binder and converts
 * the reply into framework types. Track lists arrive as parcelable ITvTrackInfoEntity objects,
 * which already are TvTrackInfo instances. Programs arrive as raw IBinder handles and are wrapped
 * in ProgramPolicy. Properties travel as a Bundle keyed by the key's name, encoded and decoded by
 * BundleUtil. Remote failures are printed and turn into an empty list, null or false instead of
 * exceptions.
 */
package com.ixraren.framework.tv.policy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ixraren.framework.tv.Channel;
import com.ixraren.framework.tv.Key;
import com.ixraren.framework.tv.MutableKey;
import com.ixraren.framework.tv.Program;
import com.ixraren.framework.tv.TvTrackInfo;
import com.ixraren.framework.tv.aidl.IChannel;
import com.ixraren.framework.tv.aidl.IProgram;
import com.ixraren.framework.tv.aidl.ITvTrackInfoEntity;
import com.ixraren.framework.util.BundleUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelPolicy extends Channel {
    private static final String TAG = ChannelPolicy.class.getSimpleName();

	/**
	 * Only this package or subclasses can create instances; the IChannel must be non-null, since
	 * no method checks it.
	 */
	protected ChannelPolicy(IChannel channel) {
		mChannel = channel;
	}

	private final IChannel mChannel;

	@Override
	public List<TvTrackInfo> getTrackList() {
		List<TvTrackInfo> trackInfos = new ArrayList<>();
		List<ITvTrackInfoEntity> items = null;
		try {
			items = mChannel.getTrackList();
		} catch(Exception e) {
			e.printStackTrace();
		}
		// A failed call leaves items null, so the caller still gets an empty, modifiable list.
		if(items != null) {
			for(ITvTrackInfoEntity item: items) {
				trackInfos.add(item);
			}
		}
		return trackInfos;
	}

    @Override
    public List<TvTrackInfo> getTrackListByType(TvTrackInfo.Type type) {
        // A null type is rejected before any remote call, because type.name() is what gets sent to
        // the service.
        if (type == null) {
            throw new IllegalArgumentException("Type can not be null");
        }
		List<TvTrackInfo> trackInfos = new ArrayList<>();
		List<ITvTrackInfoEntity> items = null;
		try {
			items = mChannel.getTrackListByType(type.name());
		} catch(Exception e) {
			e.printStackTrace();
		}
		if(items != null) {
			for(ITvTrackInfoEntity item: items) {
				trackInfos.add(item);
			}
		}
		return trackInfos;
    }

	@Override
	public TvTrackInfo getSelectedTrack(TvTrackInfo.Type type) {
		if(type == null) {
			throw new IllegalArgumentException("Type can not be null");
		}

		ITvTrackInfoEntity result = null;
		try{
			result = mChannel.getSelectedTrack(type.name());
		}catch(Exception e){
			e.printStackTrace();
		}
		// Returns null when nothing is selected for the type or when the remote call failed.
		return result;
	}

	@Override
	public boolean selectTrack(TvTrackInfo track) {
		try{
		    // A null track is passed straight through to the service.
		    if (track == null) {
                return mChannel.selectTrack(null);
            }
			Log.i("track", "selectTrack--->"+track.getProp(TvTrackInfo.PROP_TYPE));
			// Any TvTrackInfo is copied into the parcelable form, because the remote interface
			// takes only that class.
			ITvTrackInfoEntity trackinfo = new ITvTrackInfoEntity(track);
			return mChannel.selectTrack(trackinfo);
			
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public List<Program> getPrograms() {
		List<Program> programs = new ArrayList<Program>();
		List<IBinder> progBinderList = null;
		try {
			progBinderList = mChannel.getPrograms();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (progBinderList != null) {
			for (IBinder bd : progBinderList) {
				// asInterface gives a local object when the binder lives in this process and a
				// proxy otherwise.
				programs.add(new ProgramPolicy(IProgram.Stub.asInterface(bd)));
			}
		}
		return programs;
	}

	@Override
	public List<Program> getCurrentAndNextPrograms() {
		List<Program> programs = new ArrayList<>();
		List<IBinder> progBinderList = null;
		try {
		    progBinderList = mChannel.getCurrentAndNextPrograms();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		if (progBinderList != null) {
		    for (IBinder bd : progBinderList) {
		        programs.add(new ProgramPolicy(IProgram.Stub.asInterface(bd)));
		    }
		}
		return programs;
	}

	@Override
	public <E> boolean setProp(MutableKey<E> key, E value) {
		Bundle bd = new Bundle();
		boolean result = false;
		try {
			// Encoding failures are caught as well, so a value that BundleUtil cannot store yields
			// false.
			BundleUtil.putValue(bd, key, value);
			result = mChannel.setProp(key.getName(), bd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public <E> E getProp(Key<E> key) {
		E value = null;
		try {
			Bundle bd = mChannel.getProp(key.getName());
			// A failed remote call skips both decoding and logging and leaves the result null.
			value = BundleUtil.getValue(bd, key);
			Log.i(TAG, "getProp [key:" + key.getName() + ";value:" + value + "]");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

}
