/*
 * Static helpers that read Android storage volumes from a StorageManager. Each volume accessor
 * takes a plain Object and returns a fallback (false, null or INVALID_VOLUME_ID) unless the object
 * is a StorageVolume, so it can be given the elements returned by loadVolumeList. The two
 * loadMounted methods use the same filter: a volume counts only if its state is MEDIA_MOUNTED, it
 * is neither primary nor emulated, and its path is non-empty.
 */
package pptv.support.systemui.usb;

import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import java.util.List;

public class UsbManagerHelper {
	public static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";
	public static final String USB_CONNECTED = "connected";
	/**
	 * Returned by getVolumeHashCode when the object is not a StorageVolume or has a null UUID.
	 */
	public static final int INVALID_VOLUME_ID = Integer.MIN_VALUE;

	public static Object[] loadVolumeList(StorageManager sm) {
		return sm.getVolumeList();
	}

	public static boolean isPrimary(Object o) {
		return o != null && o instanceof StorageVolume ? ((StorageVolume) o).isPrimary() : false;
	}

	public static String getPath(Object o) {
		return o != null && o instanceof StorageVolume ? ((StorageVolume) o).getPath() : null;
	}

	public static boolean isEmulated(Object o) {
		return o != null && o instanceof StorageVolume ? ((StorageVolume) o).isEmulated() : false;
	}

	public static int getVolumeHashCode(Object o) {
		// The UUID string's hashCode is used as the id, so two volumes with the same UUID give the
		// same value.
		return o != null && o instanceof StorageVolume && ((StorageVolume) o).getUuid() != null ? ((StorageVolume) o).getUuid().hashCode() : INVALID_VOLUME_ID;
	}

	public static String getVolumeLabel(Object o) {
		return o != null && o instanceof StorageVolume ? ((StorageVolume) o).getUserLabel() : null;
	}

	public static int loadMountedExtVolumeCount(StorageManager storageManager) {
		int volumeCount = 0;
		StorageVolume[] volumeList = storageManager.getVolumeList();
		if (volumeList != null) {
			for (StorageVolume volume : volumeList) {
				if (Environment.MEDIA_MOUNTED.equals(volume.getState()) && !volume.isPrimary() && !volume.isEmulated()
						&& !TextUtils.isEmpty(volume.getPath())) {
					volumeCount++;
				}
			}
		}
		return volumeCount;
	}

	/**
	 * Appends each matching volume to the caller's list after any entries already in it, and
	 * returns how many it appended. With a null list the loop is skipped, nothing is added and 0
	 * is returned.
	 */
	public static int loadMountedExtVolume(StorageManager storageManager, List<Object> volumeList) {
		int volumeCount = 0;
		StorageVolume[] volumes = storageManager.getVolumeList();
		if (volumeList != null) {
			for (StorageVolume volume : volumes) {
				if (Environment.MEDIA_MOUNTED.equals(volume.getState()) && !volume.isPrimary() && !volume.isEmulated()
						&& !TextUtils.isEmpty(volume.getPath())) {
					volumeCount++;
					volumeList.add(volume);
				}
			}
		}
		return volumeCount;
	}
}
