/*
 * A DTV scan request that adds no fields to ScanParametersBase. Its CREATOR rebuilds a request
 * from a Parcel by reading the scan type that the base class wrote.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.ScanParametersBase;

/**
 * A DTV scan request, handed to the DTV service as it is.
 */
public class DtvScanParameters extends ScanParametersBase implements Parcelable {
    public static final Parcelable.Creator<DtvScanParameters> CREATOR
            = new Parcelable.Creator<DtvScanParameters>() {
        @Override
        public DtvScanParameters createFromParcel(Parcel in) {
            // The no-argument constructor starts with scan type 1, which readFromParcel then
            // overwrites.
            DtvScanParameters params = new DtvScanParameters();
            params.readFromParcel(in);
            return params;
        }

        @Override
        public DtvScanParameters[] newArray(int size) {
            return new DtvScanParameters[size];
        }
    };

    public DtvScanParameters() {
    }
}
