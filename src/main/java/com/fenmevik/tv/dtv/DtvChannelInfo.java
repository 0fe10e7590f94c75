/*
 * Holds the tuning and service identifiers of one digital TV channel on top of the fields of
 * AbstractChannelInfo, and carries them across Parcel boundaries. Values enter through setters or
 * through CREATOR, which builds an instance straight from a Parcel. writeToParcel and
 * readFromParcel must move the nine ints in the same order, after the base class fields, or every
 * later field is read shifted.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.AbstractChannelInfo;

public final class DtvChannelInfo extends AbstractChannelInfo {

	/**
	 * Marks a field that has not been set; only the symbol rate starts from this constant.
	 */
	public static final int UNKNOWN_VALUE = -1;

	/**
	 * Rebuilds instances on the receiving side through the private Parcel constructor.
	 */
	public static final Parcelable.Creator<DtvChannelInfo> CREATOR = new Parcelable.Creator<DtvChannelInfo>() {
		public DtvChannelInfo createFromParcel(Parcel parcel) {
			return new DtvChannelInfo(parcel);
		}

		public DtvChannelInfo[] newArray(int size) {
			return new DtvChannelInfo[size];
		}
	};

	private int mSymbolRate = UNKNOWN_VALUE;

	/**
	 * Unlike the id fields, bandwidth and modulation start at 0 rather than -1, so 0 is their
	 * unset value.
	 */
	private int mBandWidth = 0;

	private int mNetworkId = -1;

	private int mModulation = 0;
	private int mOriginalNetworkId = -1;

	private int mServiceId = -1;

	private int mTransportStreamId = -1;

	private int mLCN = -1;

	protected int mServiceType = -1;

	public DtvChannelInfo() {
		super();
	}

	public int getBandwidth() {
		return mBandWidth;
	}

	public int getLogicalChannelNumber() {
		return mLCN;
	}

	public int getModulation() {
		return mModulation;
	}

	public int getNetworkId() {
		return mNetworkId;
	}

	public int getOriginalNetworkId() {
		return mOriginalNetworkId;
	}

	public int getServiceId() {
		return mServiceId;
	}

	public int getServiceType() {
		return mServiceType;
	}

	public int getSymbolRate() {
		return mSymbolRate;
	}

	public int getTransportStreamId() {
		return mTransportStreamId;
	}

	// Service type 2 denotes a radio (audio-only) service
	public boolean isRadio() {
		return mServiceType == 2;
	}

	@Override
	public void readFromParcel(Parcel src) {
		// Base class fields come first, mirroring writeToParcel.
		super.readFromParcel(src);
		mSymbolRate = src.readInt();
		mBandWidth = src.readInt();
		mNetworkId = src.readInt();
		mModulation = src.readInt();
		mOriginalNetworkId = src.readInt();
		mServiceId = src.readInt();
		mTransportStreamId = src.readInt();
		mServiceType = src.readInt();
		mLCN = src.readInt();
	}

	/**
	 * Each setter returns the value it replaced; for example, setBandwidth(8) on a fresh instance
	 * returns 0, and setServiceId(5) returns -1.
	 */
	public int setBandwidth(int paramInt) {
		int i = mBandWidth;
		mBandWidth = paramInt;
		return i;
	}

	public int setLogicalChannelNumber(int paramInt) {
		int i = mLCN;
		mLCN = paramInt;
		return i;
	}

	public int setModulation(int paramInt) {
		int i = mModulation;
		mModulation = paramInt;
		return i;
	}

	public int setNetworkId(int paramInt) {
		int i = mNetworkId;
		mNetworkId = paramInt;
		return i;
	}

	public int setOriginalNetworkId(int paramInt) {
		int i = mOriginalNetworkId;
		mOriginalNetworkId = paramInt;
		return i;
	}

	public int setServiceId(int paramInt) {
		int i = mServiceId;
		mServiceId = paramInt;
		return i;
	}

	public int setServiceType(int paramInt) {
		int i = mServiceType;
		mServiceType = paramInt;
		return i;
	}

	public int setSymbolRate(int paramInt) {
		int i = mSymbolRate;
		mSymbolRate = paramInt;
		return i;
	}

	public int setTransportStreamId(int paramInt) {
		int i = mTransportStreamId;
		mTransportStreamId = paramInt;
		return i;
	}

	@Override
	public void writeToParcel(Parcel dest, int paramInt) {
		// This order is the wire format: readFromParcel reads the same nine ints in this exact
		// sequence, with the service type before the logical channel number.
		super.writeToParcel(dest, paramInt);
		dest.writeInt(mSymbolRate);
		dest.writeInt(mBandWidth);
		dest.writeInt(mNetworkId);
		dest.writeInt(mModulation);
		dest.writeInt(mOriginalNetworkId);
		dest.writeInt(mServiceId);
		dest.writeInt(mTransportStreamId);
		dest.writeInt(mServiceType);
		dest.writeInt(mLCN);
	}

	/**
	 * Field initializers run first, then readFromParcel overwrites every field with parcel data.
	 */
	private DtvChannelInfo(Parcel parcel) {
		readFromParcel(parcel);
	}
}
