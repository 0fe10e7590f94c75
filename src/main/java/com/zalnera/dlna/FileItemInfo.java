/*
 * Carries a DLNA item's six fields between Android components through a Parcel, with toString for
 * logging.
 */
package com.zalnera.dlna;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable copy of a DLNA item. CREATOR must read the fields in exactly the
 * order writeToParcel writes them.
 */
public class FileItemInfo implements Parcelable{
	public static final Parcelable.Creator<FileItemInfo> CREATOR = new Parcelable.Creator<FileItemInfo>() {
	    public final FileItemInfo createFromParcel(Parcel in)
	    {
	        FileItemInfo info = new FileItemInfo();
	        info.objectId = in.readString();
	        info.parentObjectId = in.readString();
	        info.titleName = in.readString();
	        // The flag was written as a one-element boolean array, and readBooleanArray needs a
	        // destination of that same length, so the array is sized 1.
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
	};
	
	public String objectId;
	public String parentObjectId;
	public String titleName;
	public boolean isDirectory;
	public long fileSize;
	public String downloadUrl;
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
	public String toString() {
		return "FileItemInfo [objectId=" + objectId + ", parentObjectId="
				+ parentObjectId + ", titleName=" + titleName
				+ ", isDirectory=" + isDirectory + ", fileSize=" + fileSize
				+ ", downloadUrl=" + downloadUrl + "]";
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(objectId);
		dest.writeString(parentObjectId);
		dest.writeString(titleName);
		// Written as a one-element array because createFromParcel reads it back that way, so
		// changing the encoding here needs the matching change there.
		dest.writeBooleanArray(new boolean[]{isDirectory});
		dest.writeLong(fileSize);
		dest.writeString(downloadUrl);
	}
}
