package com.zalnera.dlna;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable copy of a DLNA item. CREATOR in FileItemInfo$1 must read the fields in exactly the
 * order writeToParcel writes them.
 */
public class FileItemInfo implements Parcelable{
	public static final Parcelable.Creator<FileItemInfo> CREATOR = new FileItemInfo$1();
	
	public String objectId;
	public String parentObjectId;
	public String titleName;
	public boolean isDirectory;
	public long fileSize;
	public String downloadUrl;
	@Override
	public int describeContents() {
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
		// The flag goes out as a one-element array. The reader must pass an array of the same
		// length.
		dest.writeBooleanArray(new boolean[]{isDirectory});
		dest.writeLong(fileSize);
		dest.writeString(downloadUrl);
	}
}
