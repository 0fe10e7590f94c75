/*
 * Collects device and build facts: a hardware id from a sysfs file, a hashed device fingerprint,
 * MAC addresses, the version of the launcher package, and ROM-specific values from system
 * properties. getRomType classifies the ROM by the prefix of its build id and caches the result in
 * romType. getSystemResolution and getRomChannel branch on that type. The MAC lookup tries sysfs
 * files before WifiManager, and generateUUID hashes the Android ID, the serial and the Wi-Fi MAC
 * through getMD5String.
 */
package com.ixraren.launcher.pushsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.common.data.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class SystemInfoUtils {
	private static final String TAG = "PPTVTM";

	private static final double TYPE_ONE = 4 / 3.0;

	private static final double TYPE_TWO = 16 / 9.0;

	private static final String HEIGHT = "const.window.h";

	private static final String WIDTH = "const.window.w";

	private static final String UID_PATH = "/sys/class/efuse/userdata";
	private static final String CHANNEL_PATH = "ro.product.channel";
	private static final String DEFAULT_NAME = "1";
	public static final String HOME_KEY_FILTER = "com.amlogic.dvbplayer.homekey";
	public static final String LAUNCHER_PKG = "com.ixraren.launcher";
	public static final int ROM_TYPE_M3 = 1;
	public static final int ROM_TYPE_MX = 2;
	public static final int ROM_TYPE_M8 = 3;
	public static final int ROM_TYPE_MINI = 4;
	private static final String STR_OUTPUT_VAR = "ubootenv.var.outputmode";
	private static final String[] SYSTEM_RESOLUTION_ENTRY = { "720p50hz",
			"720p60hz", "1080p50hz", "1080p60hz" };

	/**
	 * Cached ROM type; 0 means not yet classified, so an unrecognised build id is read again on
	 * every call.
	 */
	private static int romType = 0;

	/**
	 * Linear search of POSITIONS that returns the first matching index or -1, so 100 gives 0, 12
	 * gives 3 and 5 gives -1.
	 */
	private static int getPosition(int mode) {

		int position = -1;

		for (int i = 0; i < POSITIONS.length; i++) {

			if (POSITIONS[i] == mode) {

				position = i;

				break;

			}

		}

		return position;

	}

	private static final int[] POSITIONS = { 100, 3, 2, 12, 11 };

	/**
	 * Fallback value for the settings read in getSystemResolution, which maps to position 0.
	 */
	private static int DEFAULT = 100;

	private static final String HDMI_VIDEO_RESOLUTION = "hdmi_video_resolution";

	private static final String HDMI_DISP_AREA_RATE = "hdmi_disp_area_rate";

	/**
	 * read the first line of the given file
	 * 
	 * @return the line read, or an empty string on error
	 */
	private static String getResult(String path) {
		// readLine returns null for an empty file, so the result can be null, while an unreadable
		// file gives "".
		String read = "";
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path), 12);
			try {
				read = reader.readLine();

			} finally {
				reader.close();
			}
		} catch (IOException ex) {
			read = "";
		}
		return read;

	}

	public static String getDeviceId() {
		return getResult(UID_PATH);
	}

	public static String getDeviceName() {
		return DEFAULT_NAME;
	}

	/**
	 * Returns a 1-based index for M3 and MX, for example "1080p60hz" gives 4. M8 gives a 0-based
	 * index into POSITIONS. Any other ROM type or an unmatched value gives -1.
	 */
	public static int getSystemResolution(Context context) {

		String result = "";

		int resolutionType = getRomType();

		if (resolutionType == ROM_TYPE_M3 || resolutionType == ROM_TYPE_MX) {

			result = CommonUtils.getSystemPropty(STR_OUTPUT_VAR);
			
			Log.v(TAG, "--------------");
			Log.v(TAG, "curResolution: " + result);

			for (int i = 0; i < SYSTEM_RESOLUTION_ENTRY.length; i++) {

				if (SYSTEM_RESOLUTION_ENTRY[i].equalsIgnoreCase(result)) {

					return i + 1;

				}

			}
			return -1;
		} else if (resolutionType == ROM_TYPE_M8) {

			int resolution = Settings.System.getInt(context
					.getContentResolver(), HDMI_VIDEO_RESOLUTION, DEFAULT);
			return getPosition(resolution);
		}

		return -1;

	}

	/**
	 * generate a unique uuid
	 * 
	 * @param context
	 * @return
	 */
	public static String generateUUID(Context context) {
		// find by android id
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Each part is turned from null into "" so the concatenation never contains the text
		// "null".
		if (androidId == null)
			androidId = "";

		// find machine serial
		String serial = "";
		// Build.SERIAL is used from API 9 on; older releases read the ro.serialno property.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			serial = Build.SERIAL;
			if (serial == null)
				serial = "";
		} else {
			serial = getDeviceSerial();
		}

		// find mac address in wifi
		String mac = "";
		WifiManager wm = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		if (wi != null) {
			mac = wi.getMacAddress();
			if (mac == null)
				mac = "";
		}

		// hash the combined identifiers
		String uuid = null;
		try {
			// The three values are joined without separators. The result is null only if the
			// digest or the encoding fails.
			String data = androidId + serial + mac;
			uuid = getMD5String(data);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return uuid;
	}

	/**
	 * Get device serial number from the system property, used when
	 * systemVersion is lower than 9
	 * 
	 * @return
	 */
	public static String getDeviceSerial() {
		return CommonUtils.getSystemPropty("ro.serialno");
	}

	// despite the name, this computes a SHA-1 hex digest
	private static String getMD5String(String text)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		byte[] data = MessageDigest.getInstance("SHA-1").digest(
				text.getBytes("utf-8"));
		// Each of the 20 digest bytes becomes two lowercase hex digits, giving 40 characters; a
		// byte of -1 is written as "ff".
		Formatter f = new Formatter();
		try {
			for (byte b : data)
				f.format("%02x", b);
			return f.toString();
		} finally {
			f.close();
		}
	}

	/**
	 * get mac address in local
	 * 
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context) {
		// An empty or null result from each source passes the lookup on to the next: eth0 first,
		// then wlan0, then WifiManager.
		String mac;

		// find eth0 mac address
		mac = getMacAddrInFile("/sys/class/net/eth0/address");
		if (TextUtils.isEmpty(mac))
			mac = getMacAddrInFile("/sys/class/net/wlan0/address");

		// find other mac address
		if (TextUtils.isEmpty(mac))
			mac = getWifiMacAddress(context);

		return mac;
	}

	/**
	 * read mac address by File
	 * 
	 * @param path
	 * @return
	 */
	private static String getMacAddrInFile(String path) {
		BufferedReader reader = null;
		FileInputStream in = null;
		try {
			File file = new File(path);
			in = null;
			try {
				in = new FileInputStream(file);
				reader = new BufferedReader(new InputStreamReader(in, "utf-8"));

				String str = reader.readLine();
				if (!TextUtils.isEmpty(str)) {
					// Spaces are removed. A value that is all zeros once dashes and colons are
					// removed, such as 00:00:00:00:00:00, becomes null, so the caller tries the
					// next source.
					str = str.replaceAll(" ", "");
					if (str.replaceAll("-", "").replaceAll(":", "")
							.matches("0*")) {
						str = null;
					}
					return str;
				} else {
					return str;
				}
			} catch (Exception e) {
				// Any read failure is printed and the method ends with null.
				e.printStackTrace();
			}

		} finally {
			if (in != null) {
				try {
					in.close();
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * read mac address by WifiManager
	 * 
	 * @param context
	 * @return
	 */
	public static String getWifiMacAddress(Context context) {
		WifiManager wifimgr = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		Log.d(TAG, "getWifiMacAddress >> 111 wifimgr state="
				+ wifimgr.getWifiState());
		// Wi-Fi is switched on for the read if it was off, and off again afterwards.
		boolean wifiWasEnabled = wifimgr.isWifiEnabled();
		if (!wifiWasEnabled) {
			wifimgr.setWifiEnabled(true);
			Log.d(TAG, "getWifiMacAddress >> 222 wifimgr state="
					+ wifimgr.getWifiState());
		}
		String macAddr = "";
		// Any exception during the read, including a null WifiInfo, gives "".
		try {
			WifiInfo info = wifimgr.getConnectionInfo();
			Log.d(TAG, "getWifiMacAddress >> 333 " + info.getMacAddress());
			macAddr = info.getMacAddress();
		} catch (Exception ex) {
			ex.printStackTrace();
			macAddr = "";
		}
		if (!wifiWasEnabled) {
			wifimgr.setWifiEnabled(false);
		}
		return macAddr;
	}

	/**
	 * Looks up the fixed launcher package rather than the calling app. A missing package manager
	 * or package gives null.
	 */
	private static PackageInfo initPackInfo(Context context) {
		PackageInfo pi = null;
		PackageManager manager = context.getPackageManager();
		if (manager != null) {
			try {
				pi = manager.getPackageInfo(LAUNCHER_PKG, 0);
			} catch (PackageManager.NameNotFoundException ex) {
				ex.printStackTrace();
				pi = null;
			}
		} else {
			pi = null;
		}
		return pi;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo pi = initPackInfo(context);
		if (pi != null) {
			return pi.versionName;
		}

		return null;
	}

	/**
	 * -1 means the package info could not be read.
	 */
	public static int getAppVersionCode(Context context) {
		PackageInfo pi = initPackInfo(context);
		if (pi != null) {
			return pi.versionCode;
		}

		return -1;
	}

	/**
	 * Prefixes are tested in order. A build id that matches none, or a missing property, leaves
	 * the type at 0.
	 */
	public static int getRomType() {
		if (romType > 0)
			return romType;
		String str = CommonUtils.getSystemPropty("ro.build.id");
		if (str == null)
			str = "";
		if (str.startsWith("ppbox_r"))
			romType = ROM_TYPE_M3;
		else if (str.startsWith("ppbox1s_r"))
			romType = ROM_TYPE_MX;
		else if (str.startsWith("ppbox2s_r"))
			romType = ROM_TYPE_M8;
		else if (str.startsWith("ppboxmini_r"))
			romType = ROM_TYPE_MINI;
		return romType;
	}

	/**
	 * The ROM build date (ro.build.date.utc, seconds) as yyyyMMdd; "" when the property is empty.
	 */
	public static String getBuildDate() {
		String buildDate = CommonUtils.getSystemPropty("ro.build.date.utc");
		if (TextUtils.isEmpty(buildDate)) {
			return "";
		}
		// The property holds seconds, so it is multiplied by 1000 for Date. The date is formatted
		// in the default time zone, and a value that is not a number throws NumberFormatException.
		return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US)
				.format(new java.util.Date(Long.parseLong(buildDate.trim()) * 1000));
	}

	public static String getRomChannel() {
		String str = CommonUtils.getSystemPropty(CHANNEL_PATH);
		// With no channel property, a default is chosen by ROM type. M3 and unrecognised ROMs
		// share the last default.
		if (str == null || TextUtils.isEmpty(str)) {
			int romType = getRomType();
			if (romType == ROM_TYPE_MX) {
				str = "ppbox_2001";
			} else if (romType == ROM_TYPE_M8) {
				str = "ppbox_3001";
			} else if (romType == ROM_TYPE_MINI) {
				str = "4001";
			} else {
				str = "ppbox_1001";
			}
		}
		return str;
	}
}
