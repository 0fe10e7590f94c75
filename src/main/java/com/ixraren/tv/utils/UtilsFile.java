/*
 * File-system helpers: free space on external storage, path and size formatting, USB mount
 * discovery, and FileInfo records for a file browser. getAllMountPaths reads the StorageManager
 * volume list through UtilsReflection, and if any step throws it parses /proc/mounts instead. Both
 * routes filter candidates through isVailPath and fall back to getDefaultUSBName when a volume has
 * no label. The two GetFileInfo overloads fill a FileInfo either from a local File or from a
 * FileItemInfo whose objectId serves as the path, and both take types from UtilsMime.
 */
package com.ixraren.tv.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.tv.utils.model.FileInfo;
import com.ixraren.tv.utils.model.FileItemInfo;
import com.ixraren.tv.utils.model.RomType;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Scanner;

public class UtilsFile extends AbsUtil
{
	/**
	 * 获取可用存储空间
	 */
	public static long getAvailableStorageSpace()
	{
		long avSpace = 0;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getAbsolutePath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Free bytes are the block size times the available blocks, both held as long, and the
			// result stays 0 when storage is not mounted.
			avSpace = blockSize * availableBlocks;
		}
		return avSpace;
	}

	/**
	 * 获取文件名
	 * 
	 * @param path
	 * @return
	 */
	public static String getFileName(String path)
	{
		// When there is no slash, lastIndexOf gives -1, so the whole path is returned.
		return path.substring(path.lastIndexOf("/") + 1, path.length());
	}

	/**
	 * 获取文件类型
	 * 
	 * @param uri
	 * @return
	 */
	public static String getFileType(String uri)
	{
		// In the same way a name without a dot comes back whole, so "movie" stays "movie".
		return uri.substring(uri.lastIndexOf(".") + 1, uri.length());
	}

	public static String convertStorage(long size)
	{
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		// The largest unit the size reaches is chosen, and above 100 units the decimal is dropped:
		// 1536 gives "1.5 K" and 150 MB gives "150 M". The G branch always keeps one decimal.
		if (size >= gb)
		{
			return UtilsCharset.formatString("%.1f G", (float) size / gb);
		} else if (size >= mb)
		{
			float f = (float) size / mb;
			return UtilsCharset.formatString(f > 100 ? "%.0f M" : "%.1f M", f);
		} else if (size >= kb)
		{
			float f = (float) size / kb;
			return UtilsCharset.formatString(f > 100 ? "%.0f K" : "%.1f K", f);
		} else
			return UtilsCharset.formatString("%d B", size);
	}

	/**
	 * 获取U盘列表
	 * 
	 * @param rtype
	 *            固件类型
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public static HashMap<String, String> getAllMountPaths(RomType rtype, Context context)
	{
		HashMap<String, String> paths = new HashMap<String, String>();
		String path;
		String usb_name;
		boolean all_done = true;

		try
		{
			StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

			// The StorageManager volume methods are called by name through reflection; a failed
			// lookup or cast throws and switches to the /proc/mounts route below.
			Object volumeList[] = (Object[]) UtilsReflection.methodReflexInvoke("getVolumeList", mStorageManager);

			if (volumeList != null)
			{

				for (Object vl : volumeList)
				{

					String vlstatus = (String) UtilsReflection.methodReflexInvoke("getState", vl);
					if (vlstatus.equals("mounted"))
					{

						boolean isPrimary = (Boolean) UtilsReflection.methodReflexInvoke("isPrimary", vl);
						// The primary volume is skipped, so only secondary volumes are reported,
						// keyed by path so that a duplicate path overwrites its label.
						if (!isPrimary)
						{
							usb_name = (String) UtilsReflection.methodReflexInvoke("getUserLabel", vl);
							path = (String) UtilsReflection.methodReflexInvoke("getPath", vl);

							if (!TextUtils.isEmpty(path) && isVailPath(rtype, path))
							{
								if (TextUtils.isEmpty(usb_name))
								{
									usb_name = getDefaultUSBName(path);
								}
								Log.d("usb", "find usb name=" + usb_name + " path=" + path);
								paths.put(path, usb_name);
							}
						}

					}
				}
			}
		} catch (Exception e)
		{
			Log.w("usb", "getAllMountPaths failed: " + e.getMessage());
			all_done = false;
		}
		// to get from /proc/mounts
		if (!all_done)
		{
			Scanner scanner = null;
			try
			{
				File mountsFile = new File("/proc/mounts");
				scanner = new Scanner(mountsFile);
				while (scanner.hasNextLine())
				{
					String line = scanner.nextLine();
					// Only FUSE and vold block-device lines are considered, and the second
					// whitespace field is the mount point: "/dev/fuse /storage/usb0 fuse rw 0 0"
					// yields /storage/usb0.
					if (line.matches("^/dev/fuse.*") || line.matches("^/dev/block/vold/.*"))
					{
						String[] info = line.split("\\s+");
						if (info != null && info.length >= 3)
						{
							if (info[1] != null)
							{
								path = info[1];
								usb_name = "";
								// A null ROM type skips the firmware-specific rules and leaves
								// only the directory checks.
								if (!TextUtils.isEmpty(path) && isVailPath(null, path))
								{
									if (TextUtils.isEmpty(usb_name))
									{
										usb_name = getDefaultUSBName(path);
									}
									Log.d("usb", "find usb name=" + usb_name + " path=" + path);
									paths.put(path, usb_name);
								}
							}
						}

					}
				}
			} catch (Exception e)
			{
				Log.e("getAllMountPaths failed", e.toString());
			} finally
			{
				if (scanner != null)
				{
					scanner.close();
				}
			}

		}
		return paths;
	}

	/**
	 * Firmware rules reject a path first: on PPBOX_MINI internal emulated storage, on PPBOX_1S
	 * anything outside /storage/external_storage, and on PPBOX or PPBOX_1S a last segment starting
	 * with "sdcard", such as /storage/sdcard1. A path that survives must also be an existing,
	 * readable directory.
	 */
	private static boolean isVailPath(RomType rtype, String path)
	{
		if (rtype != null)
		{
			if (rtype == RomType.RT_PPBOX_MINI)
			{
				// 该固件的内存也挂载到 extra 目录下，不当做 U 盘
				if (path.startsWith("/mnt/shell/emulated") || path.startsWith("/storage/emulated/"))
				{
					return false;
				}
			} else if (rtype == RomType.RT_PPBOX_1S)
			{
				if (!path.startsWith("/storage/external_storage"))
				{
					return false;
				}

			}
		}

		String arr[] = path.split("/");

		if (rtype == RomType.RT_PPBOX_1S || rtype == RomType.RT_PPBOX)
		{
			// ppbox 1 ,1S SDcard mount dir
			if (arr[arr.length - 1].startsWith("sdcard"))
			{
				return false;
			}
		}

		File usb = new File(path);
		if (usb.exists() && usb.canRead() && usb.isDirectory())
		{
			return true;
		}
		return false;
	}

	public static String getFileNameByUrl(String url)
	{
		if (url == null)
		{
			return null;
		}
		return url.substring(url.lastIndexOf("/") + 1, url.length());

	}

	public static String getDefaultUSBName(String path)
	{
		int index = path.lastIndexOf("/");
		// Index 0 means the only slash is the leading one, as in "/usb", so the whole path is
		// returned, while "/mnt/usb/sda1" gives "sda1".
		if (index > 0)
		{
			return path.substring(index + 1);
		}
		return path;
	}

	public static FileInfo GetFileInfo(File ioFile, String equipmentType)
	{
		FileInfo fileinfo = new FileInfo();

		String filePath = ioFile.getPath();
		File fileC = new File(filePath);

		fileinfo.fileName = ioFile.getName();
		fileinfo.IsDir = fileC.isDirectory();
		fileinfo.filePath = filePath;
		fileinfo.parentFilePaht = "";
		fileinfo.equipmentType = equipmentType;

		if (fileinfo.IsDir)
		{
			// The filter keeps subdirectories whose names don't start with a dot, files with such
			// names whose MIME type is image, video or audio, and APK packages.
			File[] files = fileC.listFiles(new java.io.FilenameFilter()
			{
				@Override
				public boolean accept(File dir, String name)
				{
					String retVal = UtilsMime.getMimeType(name);
					File file = new File(dir, name);
					if ((!name.startsWith(".") && file.isDirectory()))
					{
						return true;

					}
					if (!name.startsWith(".") && !TextUtils.isEmpty(retVal) && (retVal.contains("image/") || retVal.contains("video/") || retVal.contains("audio/")) || retVal.contains("application/vnd.android.package-archive"))
					{
						return true;
					}

					return false;
				}

			});

			// listFiles gives null when the directory can't be listed, and the method then returns
			// null rather than a FileInfo with a count of 0.
			if (files == null)
			{
				return null;
			}

			int visbleFileCount = 0;
			for (File f : files)
			{
				// Entries that the file system marks as hidden are left out of the visible count
				// as well.
				if (!f.isHidden())
				{
					visbleFileCount++;
				}
			}

			fileinfo.count = visbleFileCount;
		} else
		{
			fileinfo.fileType = UtilsMime.getMimeType(fileinfo.fileName);
			if (fileinfo.fileType.startsWith("application/vnd.android.package-archive"))
			{

			}

			// Files get a MIME type and a byte length, while directories get only the count of
			// visible children.
			fileinfo.fileSize = fileC.length();
		}

		return fileinfo;
	}

	public static FileInfo GetFileInfo(FileItemInfo fileinfo, String equipmentType)
	{
		FileInfo fileinf = new FileInfo();

		fileinf.fileName = fileinfo.titleName;
		fileinf.IsDir = fileinfo.isDirectory;
		// The object ID takes the place of the path, and the MIME type comes from the download
		// URL, not from the title.
		fileinf.filePath = fileinfo.objectId;
		fileinf.parentFilePaht = fileinfo.parentObjectId;
		fileinf.equipmentType = equipmentType;
		fileinf.downloadUrl = fileinfo.downloadUrl;

		if (!fileinf.IsDir)
		{
			fileinf.fileType = UtilsMime.getMimeType(fileinf.downloadUrl);
			fileinf.fileSize = fileinfo.fileSize;
		} else
		{
			fileinf.count = fileinfo.count;
		}

		return fileinf;
	}

}
