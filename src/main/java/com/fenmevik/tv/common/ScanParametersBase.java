package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields every scan request carries: the scan type (1 by default). Subclasses write their own
 * fields after these.
 */
public abstract class ScanParametersBase implements Parcelable {
    protected int mScanType = 1;

    public int getScanType() {
        return mScanType;
    }

    protected void readFromParcel(Parcel p) {
        mScanType = p.readInt();
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(mScanType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ScanParametersBase [mScanType=" + mScanType + "]";
    }
}
