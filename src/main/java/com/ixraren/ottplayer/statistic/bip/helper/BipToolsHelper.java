/*
 * Gathers device identity, network state and build details for the playback statistics SDK, and
 * configures that SDK. Most lookups go through getSystemPropty, which reads Android system
 * properties by reflection and returns null on failure, and through enumeration of network
 * interfaces for MAC addresses. initSaStatistics sets the collection options, blank user fields
 * and one MAC value, picking wired over Wi-Fi over Bluetooth. initExtSaData then attaches extra
 * identifiers as a map. Lookups mostly catch their own failures and return empty text, though a
 * few can return null.
 */
package com.ixraren.ottplayer.statistic.bip.helper;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;
import com.mivaro.ottstatistics.StatisticsTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BipToolsHelper {

	private static final String	TAG				= "BipToolsHelper";
	private static final String	PREFERENCE_NAME		= "CIBN_PREF";
    private static final String	KEY_DEVICE_ID		= "deviceId";
    private static final String PERSIST_SYS_MODEL_ID = "persist.sys.ModelID";

	/**
	 * Any failure, including a non-200 status, lands in the empty catch, so the caller gets null
	 * rather than an exception. The finally block closes both streams and disconnects before the
	 * method returns. The body is decoded with the platform default charset.
	 */
	public static String doGet(String Url) {
		InputStream in = null;
		ByteArrayOutputStream out = null;
		HttpURLConnection connection = null;

		try {
			connection =NetworksAgent.getConnection(new URL(Url));
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			int responseCode = connection.getResponseCode();
			// This throw lands in the catch below, which makes a non-200 status return null like
			// any other failure.
			if (responseCode != 200) {
				throw new RuntimeException(" responseCode is not 200 ... ");
			}

			in = connection.getInputStream();
			out = new ByteArrayOutputStream();
			byte[] buf = new byte[128];
			int length = 0;
			while ((length = in.read(buf)) != -1) {
				out.write(buf, 0, length);
			}
			out.flush();

			LogUtils.i("StatisticsManager", "[BipToolsHelper][doGet] url:" + Url);

			return out.toString();
		} catch (Exception e) {
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}

	/**
	 * SystemProperties is a hidden platform class, so it is reached by reflection. Because get is
	 * static, the receiver passed to invoke is ignored. Callers test the result with
	 * TextUtils.isEmpty, so a null and an empty value are handled the same way.
	 */
	public static String getSystemPropty(String key) {
		String result = null;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getDeclaredMethod("get", String.class);
			result = (String) (get.invoke(c, key));
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 拿有线（eth0）mac地址
	 * 
	 * @return
	 */
	public static String getMacAddStr() {
		// Stays null when no interface is named eth0, when eth0 has no hardware address, or when
		// enumeration throws.
		String mac = null;
		try {
			for (Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces(); enumeration.hasMoreElements();) {
				NetworkInterface networkInterface = enumeration.nextElement();
				String devName = networkInterface.getDisplayName();
				if (devName != null && devName.equals("eth0")) {
					byte[] bt = networkInterface.getHardwareAddress();
					mac = convertToMac(bt);
					if (mac != null && mac.startsWith("0:")) {// 避免0作为首个字符被省略
						mac = "0" + mac;
					}
					return mac;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return mac;
	}

	/**
	 * Each byte is turned into two lowercase hex digits joined by colons. Bytes 0 to 15 get a
	 * leading zero, and negative bytes are shifted by 256 to their unsigned value. For example {5,
	 * -1} gives 5 → "05" and -1 → 255 → "ff", so the result is "05:ff".
	 */
	private static String convertToMac(byte[] bt) {
		if (bt == null) {
			return null;
		}
		int len = bt.length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			if (bt[i] >= 0 && bt[i] < 16) {
				sb.append('0' + Integer.toHexString(bt[i]));
			} else if (bt[i] >= 16) {
				sb.append(Integer.toHexString(bt[i]));
			} else {
				int temp = bt[i] + 256;
				sb.append(Integer.toHexString(temp));
			}
			if (i != bt.length - 1) {
				sb.append(":");
			}
		}
		return sb.toString();
	}

	/**
	 * Tries persist.sys.ChannelROM first and falls back to ro.product.channel only when the first
	 * is null or empty.
	 */
	public static String getRoomVersion() {
		String roomVersion = null;
		try {
			roomVersion = getSystemPropty("persist.sys.ChannelROM");
			if (TextUtils.isEmpty(roomVersion)) {
				roomVersion = getSystemPropty("ro.product.channel");
			}
		} catch (Throwable e) {
			roomVersion = null;
		}
		return roomVersion;
	}

	/**
	 * True when persist.sys.ModelID contains any of the five model markers tested below. Each
	 * helper reads the property again on its own.
	 */
	private static boolean isUseMacForDeviceID() {
		return isP1() || is4K() || is55P() || is50P() || is1S();
	}

	/**
	 * 获取序列号
	 * 
	 * @return
	 */
	public static String getSerialNumber() {
		String serialNo = "";
		try {
			serialNo = getSystemPropty("persist.sys.sn");
			if (!TextUtils.isEmpty(serialNo)) {
				return serialNo;
			}
			// A serial from ro.serialno is rejected when it begins with the prefix 123456. In that
			// case the method ends with an empty string.
			serialNo = getSystemPropty("ro.serialno");
			if (!TextUtils.isEmpty(serialNo)) {
				if (!serialNo.startsWith("123456"))
					return serialNo;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return serialNo;
		}
		return "";
	}

	/**
	 * Y5的硬件统一使用这个接口
	 * 
	 * @return
	 */
	public static String getDeviceSerialForY5() {
		// Matching models always use the eth0 MAC, which may be null. Other models use the serial
		// number, and if that is empty they fall back to the MAC. Any throwable also falls back to
		// the MAC.
		String d = "";
		try {
			if (isUseMacForDeviceID()) {
				d = getMacAddStr();
				return d;
			}
			d = getSerialNumber();
			if (!TextUtils.isEmpty(d)) {
				return d;
			}
			d = getMacAddStr();
		} catch (Throwable e) {
			d = getMacAddStr();
		}
		return d;
	}

	/**
	 * 获取deviceID
	 */
	public static String getDeviceId(Context context) {
		String deviceId = "";
		try {
			// Returns the stored device ID from the private preferences, or an empty string when
			// it is missing. Nothing in this class writes that key.
			deviceId = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(KEY_DEVICE_ID, "");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	/**
	 * 获取Mac
	 * 
	 * @return
	 */
	public static String getMac() {
		// Unlike getMacAddStr, this matches eth0 by interface name rather than display name, and
		// it returns lowercase text or an empty string, never null.
		String mac = getNewMac("eth0");
		return !TextUtils.isEmpty(mac) ? mac.toLowerCase() : "";
	}

	private static String getUID() {
		String uid = getMac();
		if (!TextUtils.isEmpty(uid))
			return uid;
		// The Wi-Fi MAC is used only when the wired MAC is empty.
		uid = getFxWifiMacAddr();
		if (!TextUtils.isEmpty(uid))
			return uid;
		return "";
	}

	/**
	 * 获取wifi的macAdress
	 * 
	 * @return
	 */
	public static String getFxWifiMacAddr() {
		String mac = getNewMac("wlan0");
		return !TextUtils.isEmpty(mac) ? mac.toLowerCase() : "";
	}

	/**
	 * String.format with %02X prints a byte as its unsigned value in two uppercase hex digits. For
	 * example {0x00, 0x1A, -1} gives "00:1A:FF:", and the trailing colon is then removed. Only the
	 * first interface with a matching name is examined. An address of null gives an empty string.
	 */
	private static String getNewMac(String name) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (!intf.getName().equalsIgnoreCase(name))
					continue;
				byte[] mac = intf.getHardwareAddress();
				if (mac == null)
					return "";
				StringBuilder buf = new StringBuilder();
				for (byte aMac : mac)
					buf.append(String.format("%02X:", aMac));
				if (buf.length() > 0)
					buf.deleteCharAt(buf.length() - 1);
				return buf.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取deviceName
	 * 
	 * @return
	 */
	public static String getDeviceName() {
		// Can still return null if both properties come back null, because getSystemPropty catches
		// its own errors and does not throw.
		String deviceName = null;
		try {
			deviceName = getSystemPropty("persist.sys.Model");
			if (TextUtils.isEmpty(deviceName)) {
				deviceName = getSystemPropty("ro.product.model");
			}
		} catch (Throwable e) {
			deviceName = "";
		}
		return deviceName;
	}

	/**
	 * 获取com.pptv.launcher的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getPPOSVserion(Context context) {
		try {
			// Only NameNotFoundException is caught here. Both the package context and the package
			// lookup can raise it, and in that case the method returns an empty string.
			Context launcherC = context.createPackageContext("com.ixraren.launcher", Context.CONTEXT_IGNORE_SECURITY);

			PackageManager launcherPm = launcherC.getPackageManager();
			PackageInfo info = launcherPm.getPackageInfo("com.ixraren.launcher", PackageManager.GET_CONFIGURATIONS);
			String launcherVersion = info.versionName;
			return "" + launcherVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取系统编译时间
	 * 
	 * @return
	 */
	private static String getBuildTime() {
		// The property holds seconds since the epoch, so the value is multiplied by 1000 before it
		// becomes a Date. It is then formatted as yyyyMMdd in the default time zone.
		String buildTime = getSystemPropty("ro.build.date.utc");
		if (TextUtils.isEmpty(buildTime) == true) {
			return "";
		}
		long buildTimeL = Long.parseLong(buildTime);
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();
		Date buildDate = calendar.getTime();
		buildDate.setTime(buildTimeL * 1000L);
		return df.format(buildDate);
	}

	/**
	 * 获取BTMac
	 * 
	 * @return
	 */
	public static String getBTMac() {
		String BTMac = "";
		// From API 23 the address is read through the adapter's internal service by reflection. On
		// earlier versions the public getAddress is used, except on DB1016 models, which get an
		// empty string.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			BTMac = getBtMacAddressForM();
		} else {
            /**对定制盒子关闭BT功能限制的，不要调用getBTMac()***/
            if (isDB1016()) {
                return "";
            } else {
                BTMac = getBtMacAddress();
            }
        }
		
		LogUtils.i("StatisticsManager", "[BipToolsHelper][getBTMac] BTMac:" + BTMac);
		
		return !TextUtils.isEmpty(BTMac) ? BTMac.toLowerCase() : "";
	}

	/** 获取非定制盒子的蓝牙MAC地址 */
	private static String getBtMacAddress() {
		String btAddress = null;
		try {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (null != bluetoothAdapter) {
				// A disabled adapter is only logged, and the address is still requested.
				if (!bluetoothAdapter.isEnabled()) {
                    LogUtils.d(TAG, "[BipToolsHelper][getBtMacAddress] Bluetooth is closed!");
				}
				btAddress = bluetoothAdapter.getAddress();
			} else {
                LogUtils.d(TAG, "[BipToolsHelper][getBtMacAddress] No Bluetooth Device!");
				btAddress = "";
			}
		} catch (Exception e) {
            LogUtils.d(TAG, "[BipToolsHelper][getBtMacAddress] getBtMacAddress  Exception!" + e.toString());
			btAddress = "";
		}
		return btAddress;
	}

	/** 获取定制盒子在安卓6.0及以上的 蓝牙MAC地址 */
	private static String getBtMacAddressForM() {
		// If no default adapter exists, bt is null and the resulting exception is caught, so the
		// method returns an empty string.
		String mac = null;
		try {
			BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
			// 通过反射读取适配器的mService字段
			Field manager = bt.getClass().getDeclaredField("mService");
			manager.setAccessible(true);
			Method address = manager.getType().getDeclaredMethod("getAddress");
			address.setAccessible(true);
			mac = (String) address.invoke(manager.get(bt));
		} catch (Exception e) {
            LogUtils.d("StatisticsManager", "[BipToolsHelper][getBtMacAddressForM] Failed to get bluetooth mac address for above android 6.0.");
			mac = "";
			e.printStackTrace();
		}

		return mac;
	}

	/**
	 * 获取联网状态：有线网络连接返回1，wifi连接返回2，无网返回-1.
	 * 
	 * @param context
	 * @return
	 */
	public static int getNetStatus(Context context) {
		try {
			ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnectivity == null) {
				return -1;
			}

			// 网络信息(有线网络或wifi)
			NetworkInfo dataNetworkInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			NetworkInfo wifiNetworkInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
				return 1;
			} else if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
				return 2;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 获取应用版本名
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		String appVersionName = "";
		PackageInfo packageInfo = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appVersionName = packageInfo.versionName;
			int versionCode = packageInfo.versionCode;
			if (TextUtils.isEmpty(appVersionName)) {
				return "";
			}else{
                LogUtils.i(TAG, "[BipToolsHelper][getAppVersionName] os version name:" + appVersionName);
            }

		} catch (Exception e) {
		}
		return appVersionName;
	}

	public static String getAndroidId(Context context) {
		String android_id = "";
		try {
			android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return android_id;
	}

	/**
	 * 获取osversion
	 * 
	 * @return
	 */
	public static String getOsVersionName(Context context) {
		// Builds the text modelID-or-buildId_V<product version>_P<launcher or app version>_<ROM
		// channel>_<market, default CN>_B<build date>_<build type> and uppercases it. A property
		// that comes back null is appended as the text null.
		StringBuffer sb = new StringBuffer();
		String modelID = getSystemPropty(PERSIST_SYS_MODEL_ID);
		sb.append(TextUtils.isEmpty(modelID) ? getSystemPropty("ro.build.id") : modelID).append("_V");

		sb.append(getSystemPropty("ro.product.version"));
		sb.append("_P");

		// The app's own version name is used only when the launcher version is empty.
		String PPBOXOSVserion = getPPOSVserion(context);

			sb.append(TextUtils.isEmpty(PPBOXOSVserion) ? getAppVersionName(context) : PPBOXOSVserion);
		
		sb.append("_");
		//渠道号
		sb.append(getRoomVersion()).append("_");
		
		String marketStr = getSystemPropty("ro.product.market");
		marketStr = TextUtils.isEmpty(marketStr) ? "CN" : marketStr;
		sb.append(marketStr);

		sb.append("_B").append(getBuildTime()).append("_").append(getSystemPropty("ro.build.type"));// 版本系统标签

		return sb.toString().toUpperCase();
	}

	/**
	 * 获取logRandomSN
	 * 
	 * @param context
	 * @return
	 */
	public static String getBipLogRandomSN(Context context) {
		// Joins the current time in milliseconds, the eth0 MAC and ANDROID_ID with no separators.
		// For example a time of 1000, a MAC of "00:1a" and an ID of "ab" give "100000:1aab".
		Calendar
		cal = Calendar.getInstance();
		long timestamp = cal.getTimeInMillis();

		StringBuilder sb = new StringBuilder();
		sb.append(timestamp);
		return sb.append(getMacAddStr()).append(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).toString();
	}

	private static boolean isP1() {
		String value = getSystemPropty(PERSIST_SYS_MODEL_ID);
		if (value != null)
			return value.contains("PPBOX_P1");
		else
			return false;
	}

	private static boolean is4K() {
		String value = getSystemPropty(PERSIST_SYS_MODEL_ID);
		if (value != null)
			return value.contains("PPBOX_4K");
		else
			return false;
	}

	private static boolean isQ1() {
		String value = getSystemPropty(PERSIST_SYS_MODEL_ID);
		if (value != null)
			return value.contains("PPBOX_Q1");
		else
			return false;
	}

	private static boolean is50P() {
		String value = getSystemPropty(PERSIST_SYS_MODEL_ID);
		if (value != null)
			return value.contains("PPTV_50P");
		else
			return false;
	}

	private static boolean is55P() {
		String value = getSystemPropty(PERSIST_SYS_MODEL_ID);
		if (value != null)
			return value.contains("PPTV_55P");
		else
			return false;
	}

	private static boolean is1S() {
		String value = getSystemPropty(PERSIST_SYS_MODEL_ID);
		if (value != null)
			return value.contains("PPBOX_1S");
		else
			return false;
	}


	/**1016 对定制盒子关闭BT功能限制的，不要调用getBTMac()***/
	private static boolean isDB1016() {
		String value = getSystemPropty("ro.product.model");
		if (value != null)
			return value.contains("DB1016");
		else
			return false;
	}

	/** 初始化统计SDK接口 */
	public static void initSaStatistics() {
		// 设置收集模式
		StatisticsTools.setPPTVMode("2", "");
		// 设置启动方式
		String startType = "0";
		StatisticsTools.setStartType(startType);
		// 设置终端类型
		StatisticsTools.setTerminalType("androidtv");
		// 设置CPUInfo
		String cupInfo = Build.CPU_ABI;
		StatisticsTools.setCPUInfo(cupInfo);
		// 设置定时发送时间
		StatisticsTools.setTimelySendMode(30L);
		// 配置https开关
		StatisticsTools.setHttpsSwitch(1);

		initUserInfo();
		// 设置mac地址：优先有线mac，其次wifi mac，最后蓝牙mac
		String macValue = BipToolsHelper.getMac();
		String wiFiMac = BipToolsHelper.getFxWifiMacAddr();
		// getBTMac runs even when a wired or Wi-Fi MAC is present, so its Bluetooth lookup and log
		// happen on every call.
		String bTMac = BipToolsHelper.getBTMac();
		// Wired MAC if non-empty, else Wi-Fi MAC if non-empty, else Bluetooth MAC. For example,
		// with no wired MAC, a Wi-Fi MAC of "aa" and a Bluetooth MAC of "bb", the result is "aa".
		macValue = TextUtils.isEmpty(macValue) ? (!TextUtils.isEmpty(wiFiMac) ? wiFiMac : bTMac) : macValue;
		StatisticsTools.setMacValue(macValue);
	}

	/**
	 * All four user fields are set to empty strings.
	 */
	private static void initUserInfo() {
		// 设置vipType
		StatisticsTools.setVipType("");
		// 设置用户用户组
		StatisticsTools.setPhoneCode("");
		// 用户信息:设置用户群体,暂为空
		StatisticsTools.setSNId("", "", "");
		// 设置ppuid
		StatisticsTools.setPPUid("");
	}

	public static void initExtSaData(String pf) {
		// Each entry is looked up afresh from the network interfaces and system properties at call
		// time. IDFA is always empty, and pf is passed through unchanged.
		Map<String, String> saExt = new HashMap<String, String>();
		saExt.put("pptvuid", BipToolsHelper.getUID());
		saExt.put("IDFA", "");
		saExt.put("sn", BipToolsHelper.getSerialNumber());
		saExt.put("mac", BipToolsHelper.getMac());
		saExt.put("WiFimac", BipToolsHelper.getFxWifiMacAddr());
		saExt.put("sdk_version", "6.0.1.89-OTTPLAYER-SNAPSHOT");
		saExt.put("pf", pf);
		StatisticsTools.setExtraParams(saExt);
	}

}
