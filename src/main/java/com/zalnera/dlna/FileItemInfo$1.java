package com.zalnera.dlna;

import android.os.Parcel;
import android.os.Parcelable;

final class FileItemInfo$1 implements Parcelable.Creator<FileItemInfo>
{
    /**
     * Reads in the same order writeToParcel writes. Moving any one read shifts every field after
     * it.
     */
    public final FileItemInfo createFromParcel(Parcel in)
    {
        FileItemInfo info = new FileItemInfo();
        info.objectId = in.readString();
        info.parentObjectId = in.readString();
        info.titleName = in.readString();
        // The length must stay 1 to match the array that was written.
        boolean[] flags = new boolean[1];
        in.readBooleanArray(flags);
        info.isDirectory = flags[0];
        info.fileSize = in.readLong();
        info.downloadUrl = in.readString();
        return info;
    }

    public final FileItemInfo[] newArray(int size)
    {
        return new FileItemInfo[size];
    }
}
