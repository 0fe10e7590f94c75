package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.dtv.DtvChannelInfo;

/**
 * <p>
 * A ChannelFilter object is immutable and will return the same results when
 * calling <code>filter(IChannelInfo info)</code> function.
 *
 */
public class ChannelFilter implements Parcelable {

    /**
     * Class variable to represent the filter options
     */
    public class FilterOptions {

        public static final int FILTER_TYPE_NONE = 0;
        public static final int FILTER_TYPE_NOT_SKIPPED = 1;
        public static final int FILTER_TYPE_FAVOURITES = 2;
        public static final int FILTER_TYPE_RADIO = 3;

    }

    /**
     * Not validated. Unknown values pass every channel (see the fallthrough to true below).
     */
    private int mFilterType;

    private void readFromParcel(Parcel in) {
        mFilterType = in.readInt();
    }

    /**
     * Applies specified filter {@code mFilterType} to a channel {@code info}.
     *
     * @param info
     *            channel to be filtered
     * @return
     *       <ul>
     *        <li> true - if {@code info} is passing the filter
     *        <li> false - otherwise
     *       </ul>
     */
    public boolean filter(IChannelInfo info) {
        switch (mFilterType) {
            case FilterOptions.FILTER_TYPE_NONE:
                return true;
            case FilterOptions.FILTER_TYPE_NOT_SKIPPED:
                return !info.isSkipped();
            case FilterOptions.FILTER_TYPE_FAVOURITES:
                return info.isFavorite();
            case FilterOptions.FILTER_TYPE_RADIO:
                // Only DTV channels carry a radio flag; every other channel type is rejected by
                // the radio filter.
                if( info instanceof DtvChannelInfo) {
                    DtvChannelInfo dtvInfo = (DtvChannelInfo) info;
                    return dtvInfo.isRadio();
                } else
                    return false;
        }
        // Reached only for filter types not listed above; such a filter accepts everything.
        return true;
    }

    public int getFilterType() {
        return mFilterType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel holds only this int, and readFromParcel must read it in the same way.
        out.writeInt(mFilterType);
    }

    public ChannelFilter(int filterType) {
        mFilterType = filterType;
    }

    private ChannelFilter(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<ChannelFilter> CREATOR = new Parcelable.Creator<ChannelFilter>() {

        @Override
        public ChannelFilter createFromParcel(Parcel source) {
            return new ChannelFilter(source);
        }

        @Override
        public ChannelFilter[] newArray(int size) {
            return new ChannelFilter[size];
        }
    };

}
