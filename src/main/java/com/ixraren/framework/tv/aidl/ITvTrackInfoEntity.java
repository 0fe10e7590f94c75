/*
 * Adapts a track description for transfer between processes. The TvTrackInfo constructor flattens
 * each typed property into a plain field: enums are kept as their names, missing flags and frame
 * rates become false and 0, and the resolution is stored as a Bundle of Width and Height.
 * writeToParcel and readFromParcel move those fields in one fixed order, and CREATOR rebuilds an
 * instance through the Parcel constructor. On the receiving side, getProp turns the stored names
 * back into enum constants and the bundle back into a Size, so callers keep the TvTrackInfo API
 * while every setProp is refused.
 */
package com.ixraren.framework.tv.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixraren.framework.tv.Key;
import com.ixraren.framework.tv.MutableKey;
import com.ixraren.framework.tv.TvSystem;
import com.ixraren.framework.tv.TvTrackInfo;

public class ITvTrackInfoEntity extends TvTrackInfo implements Parcelable {

	private TvTrackInfo mTvTrackInfo;
    private String mType;
    private int mId;
    private String mDescription;
    private String mLanguage;
    private String mAudioChannel;
    private String mAudioFormat;
    private boolean mAudioIsAd;
    private double mVideoFrameRate;
    private Bundle mVideoResolution;
    private boolean mVideoInterlace;
    private String mSubtitleFormat;
    /**
     * Used by CREATOR; every field comes from the parcel, and mTvTrackInfo stays null for such
     * instances.
     */
    public ITvTrackInfoEntity(Parcel track){
        this.readFromParcel(track);
    }
    public ITvTrackInfoEntity (TvTrackInfo track){
    	mTvTrackInfo = track;
        // Enum values are stored by name() because a String can be written to a Parcel directly;
        // getProp reverses this with Enum.valueOf.
        mType = track.getType() == null? null : track.getType().name();
        mId = track.getProp(PROP_ID);
        mDescription = track.getProp(PROP_DESCRIPTION);
        TvSystem.Language lan = track.getProp(PROP_LANGUAGE);
        mLanguage = lan == null? null : lan.name();
        AudioChannel ac =track.getProp(PROP_AUDIO_CHANNEL);
        mAudioChannel = ac == null ? null : ac.name();
        AudioFormat af = track.getProp(PROP_AUDIO_FORMAT);
        mAudioFormat = af == null ? null : af.name();
        Boolean ad = track.getProp(PROP_HAS_AD);
        // An absent flag is stored as false, so after a round trip getProp returns false for it
        // rather than null.
        mAudioIsAd = ad == null ? false : ad;
        Double frameRate = track.getProp(PROP_VIDEO_FRAME_RATE);
        // A missing frame rate becomes 0; for example, a track without PROP_VIDEO_FRAME_RATE later
        // reports 0.0 from getProp.
        mVideoFrameRate = frameRate == null ? 0 : frameRate;
        Size resolution = track.getProp(PROP_VIDEO_RESOLUTION);
        if(resolution == null){
            mVideoResolution = null;
        }else{	Bundle bundle = new Bundle();
        bundle.putInt("Width", resolution.getWidth());
        bundle.putInt("Height", resolution.getHeight());
            mVideoResolution = bundle;
        }
        Boolean interlace = track.getProp(PROP_VIDEO_INTERLACE);
        mVideoInterlace = interlace == null ? false : interlace;
        SubtitleFormat sf = track.getProp(PROP_SUBTITLE_FORMAT);
        mSubtitleFormat = sf == null ? null : sf.name();
    }    

	/**
	 * Keys are compared by identity, so only the shared PROP_ constants match, and any other key
	 * returns null. A stored name that is not present in the local enum makes Enum.valueOf throw
	 * IllegalArgumentException.
	 */
	@Override
    public <E> E getProp(Key<E> key) {
        @SuppressWarnings("unchecked")
        E value = null;
        if(key == PROP_ID){
            value =(E)((Integer)mId);
        } else if(key == PROP_TYPE){
            value = mType == null ? null : (E) Enum.valueOf(Type.class, mType);
        } else if(key == PROP_DESCRIPTION){
            value = (E) mDescription;
        } else if(key == PROP_LANGUAGE){
            value = mLanguage == null? null : (E) Enum.valueOf(TvSystem.Language.class, mLanguage);
        } else if(key == PROP_AUDIO_CHANNEL){
            value = mAudioChannel == null ? null : (E) Enum.valueOf(AudioChannel.class, mAudioChannel);
        } else if(key == PROP_AUDIO_FORMAT){
            value = mAudioFormat == null ? null : (E)Enum.valueOf(AudioFormat.class, mAudioFormat);
        } else if(key == PROP_HAS_AD){
            value = (E)((Boolean)mAudioIsAd);
        } else if(key == PROP_VIDEO_FRAME_RATE){
            value = (E)((Double) mVideoFrameRate);
        } else if(key == PROP_VIDEO_RESOLUTION){
            value =(E) (mVideoResolution == null ? null : new Size(mVideoResolution.getInt("Width"), mVideoResolution.getInt("Height")));
        } else if(key == PROP_VIDEO_INTERLACE){
            value =(E)((Boolean)mVideoInterlace);
        } else if(key == PROP_SUBTITLE_FORMAT){
            value = mSubtitleFormat == null ? null : (E)Enum.valueOf(SubtitleFormat.class, mSubtitleFormat);
        }
        return value;
    }

    @Override
	public Type getType() {
    	// Goes through getProp, so the type is rebuilt from the stored name and is null when none
    	// was stored.
    	return getProp(PROP_TYPE);
	}

	@Override
    public <E> boolean setProp(MutableKey<E> key, E value) {
        // Instances are read-only snapshots, so every write is refused with false.
        return false;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match readFromParcel exactly. Booleans travel as a 1 or 0
		// byte, and a null resolution travels as a null bundle.
		dest.writeString(mType);
		dest.writeInt(mId);
		dest.writeString(mDescription);
		dest.writeString(mLanguage);
		dest.writeString(mAudioChannel);
		dest.writeString(mAudioFormat);
		dest.writeByte((byte) (mAudioIsAd ? 1 : 0));
		dest.writeDouble(mVideoFrameRate);
		dest.writeBundle(mVideoResolution);
		dest.writeByte((byte) (mVideoInterlace ? 1 : 0));
		dest.writeString(mSubtitleFormat);
	}
	private void readFromParcel(Parcel in){
		mType = in.readString();
		mId = in.readInt();
		mDescription = in.readString();
		mLanguage = in.readString();
		mAudioChannel = in.readString();
		mAudioFormat = in.readString();
		// Any nonzero byte reads back as true.
		mAudioIsAd = in.readByte() != 0x0;
		mVideoFrameRate = in.readDouble();
        mVideoResolution = in.readBundle();
        mVideoInterlace = in.readByte() != 0x0;
        mSubtitleFormat = in.readString();
	}
	public static final Parcelable.Creator<ITvTrackInfoEntity> CREATOR = new Parcelable.Creator<ITvTrackInfoEntity>() {
		@Override
		public ITvTrackInfoEntity createFromParcel(Parcel source) {
			return new ITvTrackInfoEntity(source);
		}

		@Override
		public ITvTrackInfoEntity[] newArray(int size) {
			return new ITvTrackInfoEntity[size];
		}

	};
}
