package com.ixraren.tv.utils.model;

/**
 * A local or remote file as UtilsFile.GetFileInfo describes it: a directory with its entry count,
 * or a file with its mime type and size.
 */
public class FileInfo
{
	public String fileName;
	public boolean IsDir;
	public String filePath;
	public String parentFilePaht;
	public String equipmentType;
	public int count;
	public String fileType;
	public long fileSize;
	public String downloadUrl;
}
