package com.ixraren.tv.utils.model;

/**
 * A remote (shared-device) item: its title, object ids, download url and size or entry count.
 */
public class FileItemInfo
{
	public String titleName;
	public boolean isDirectory;
	public String objectId;
	public String parentObjectId;
	public String downloadUrl;
	public long fileSize;
	public int count;
}
