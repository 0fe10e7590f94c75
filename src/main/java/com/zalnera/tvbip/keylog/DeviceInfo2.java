/*
 * Static helpers that read device identity, build details, network state and app meta-data for the
 * key-log records. init must be called first, because the network, device-id, package and
 * meta-data lookups use the context field. getDid builds the device id once. It checks the static
 * deviceId, then the "cm_util" SharedPreferences, and otherwise joins the SHA-1 of getUniqueId to
 * the MAC address with "|" and stores the result. System properties are read through reflection on
 * android.os.SystemProperties. MAC addresses come first from sysfs files, then from WifiManager.
 */
package com.zalnera.tvbip.keylog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.tvbip.SysCacheFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public final class DeviceInfo2 {


    /**
     * Created lazily by loadDid or saveDid and shared by both.
     */
    private static SharedPreferences prefs;

    
    private static Context context;


	/**
	 * Calls the hidden static get(String) reflectively; the Class object passed as receiver is
	 * ignored for a static method. Any failure is printed and gives null.
	 */
	public static String getSystemProperty(String key){
        String ret = null;
        try{
            Class SystemProperties = Class.forName("android.os.SystemProperties");

            Method get = SystemProperties.getDeclaredMethod("get", String.class);

            ret = (String)get.invoke(SystemProperties, key);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
	/**
	 * Any Build.ID starting with "ppbox1", including "ppbox1s", gives 2; "ppboxmini" gives 1; all
	 * others give 0.
	 */
	public static int getDeviceType() {
		int deviceType = 0;
		String buildId = Build.ID;
		if (buildId.startsWith("ppbox1") || buildId.startsWith("ppbox1s")) {
			deviceType = 2;
		} else if (buildId.startsWith("ppboxmini")) {
			deviceType = 1;
		}
		return deviceType;
	}
	public static String getChannel(){
		String chanel = getSystemProperty("ro.product.channel");
		// An unset or empty property falls back by ROM type: type 2 gives "ppbox_2001", any other
		// type "ppbox_1001".
		if(chanel == null || TextUtils.isEmpty(chanel)){
			if(getRomType() == 2){
				chanel = "ppbox_2001";
			}else{
				chanel = "ppbox_1001";
			}
		}
		return chanel;
	}

	public static int getRomType() {
		String buildId = getSystemProperty("ro.build.id");
		if (buildId.startsWith("ppbox_r"))
			return 1;
		else if (buildId.startsWith("ppbox1s_r"))
			return 2;
		else
			return 3;
	}

	public static String getBuildVersion() {
		String BuildVersion = null;
		BuildVersion = Build.ID;
		// Keeps the text after the first "_r_", e.g. "ppbox_r_1.2" gives "1.2". Otherwise it keeps
		// the text after the first underscore; with no underscore indexOf gives -1, so the whole
		// id is kept.
		if (BuildVersion.contains("_r_")) {
			BuildVersion = BuildVersion.substring(BuildVersion.indexOf("_r_")
					+ "_r_".length());
		} else {
			BuildVersion = BuildVersion.substring((BuildVersion.indexOf("_") + 1));
		}
		return BuildVersion;
	}
    public static boolean isNetworkAvailable() {
    	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo info = cm.getActiveNetworkInfo();
    	if (info != null) {
    		return info.isAvailable();
    	}
    	return false;
    }

	public static String getDid() {
       	 // Lookup order is the in-memory cache, then SharedPreferences, then a freshly built id
       	 // that is saved so later runs reuse it.
       	 if (TextUtils.isEmpty(deviceId)) {
        		deviceId = loadDid(context);
        	}
    	if (TextUtils.isEmpty(deviceId)) {
    		deviceId = getUniqueId() + "|" + getMacAddress(context);
    		saveDid(context, deviceId);
    	}
        return deviceId;
    }
	public static String getSerial() {
		return Build.SERIAL;
	}

    private static void saveDid(Context context, String did) {
    	if (prefs == null) {
    		prefs = context.getSharedPreferences("cm_util", Context.MODE_PRIVATE);
        }
		// commit writes synchronously, so the id is on disk before getDid returns.
		prefs.edit().putString("sp_did", did).commit();
    }
    
    private static String getWifiMac(final Context context) {

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Gives "" rather than null when there is no connection info or MAC.
        return wifiInfo == null || wifiInfo.getMacAddress() == null ? "" : wifiInfo.getMacAddress();
    }

	public static String getMacAddress(final Context context) {
		// eth0 is preferred, then wlan0. readFirstLine yields null for a missing or all-zero
		// address, which moves the lookup on to the next source.
		String mac = readFirstLine("/sys/class/net/eth0/address");
		if (TextUtils.isEmpty(mac)) {
			mac = readFirstLine("/sys/class/net/wlan0/address");
		}
		if (TextUtils.isEmpty(mac)) {
			mac = getWifiMac(context);
		}
		return mac;
	}


    private static String loadDid(Context context) {
    	if (prefs == null) {
    		prefs = context.getSharedPreferences("cm_util", Context.MODE_PRIVATE);
        }
		return prefs.getString("sp_did", null);
	}


	/**
	 * Reads the first line of a file without spaces; returns null if it cannot
	 * be read or consists only of zeros and separators.
	 */
	@SuppressWarnings("resource")
	private static String readFirstLine(String file) {
        String line = null;
        InputStream in = null;
        try {
            File f = new File(file);
            in = new FileInputStream(f);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            // A missing file or an empty one (readLine returning null) throws here, and the catch
            // below leaves line null.
            line = reader.readLine().replaceAll(" ", "");
            String simple = line.replaceAll("-", "").replaceAll(":", "");
            // Rejects all-zero values, e.g. "00:00:00:00:00:00" strips to "000000000000"; an empty
            // line also matches "0*".
            if (simple.matches("0*")) {
                line = null;
            }
        } catch (Exception e) {
        } finally {
            // Closing the underlying stream releases the file even though the reader wrappers are
            // not closed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        return line;
    }


	public static final String getUniqueId() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice = "";
		String androidId = "";
		String serial = "";
		String wifiMac = "";
		tmDevice = tm.getDeviceId();
		if (tmDevice == null) {
			tmDevice = "";
		}

		androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null) {
			androidId = "";
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			serial = Build.SERIAL;
			if (serial == null) {
				serial = "";
			}
		}else{
			serial = getSerial();
		}
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		if (info != null && info.getMacAddress() != null) {
			wifiMac = info.getMacAddress();
		}
		try {
			// The four parts are joined with no separator. Only when all four are empty is a value
			// from SysCacheFactory.getRandomUUID hashed instead.
			String d = tmDevice + androidId + serial + wifiMac;
			if (d.length() == 0) {
				d = new SysCacheFactory(context).getRandomUUID();
			}
			return sha1(d);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// Returns null if the platform has no SHA-1 digest.
			return null;
		}
	}

	private static final String sha1(String str) throws NoSuchAlgorithmException {
		MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
		// getBytes uses the platform default charset; the 20-byte digest becomes 40 lowercase hex
		// characters.
		byte[] result = mDigest.digest(str.getBytes());
		Formatter f = new Formatter();
		try {
			for (byte b : result) {
				f.format("%02x", b);
			}
			return f.toString();
		} finally {
			f.close();
		}
	}

	public static void init(Context context) {
		DeviceInfo2.context = context;
	}


	public static int getNetworkType() {
		// Checked in priority order, so Ethernet wins when both it and Wi-Fi are available. 100
		// means some other active network, and 0 means none.
		if(isNetworkTypeAvailable(ConnectivityManager.TYPE_ETHERNET)){
			return 1;
		}
		if(isNetworkTypeAvailable(ConnectivityManager.TYPE_WIFI)){
			return 2;
		}
		if(isNetworkAvailable()){
			return 100;
		}
		return 0;
	}
	
	public static String getPackageName() {
		// Despite its name, this returns the app's version name, or "" if the package lookup
		// fails.
		return getVersionName(context.getPackageName());
	}

	/**
	 * Returns the version name of this application's own package; the
	 * argument is not used.
	 */
	public static String getVersionName(String rpn) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		String versionName = "";
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pi != null) {
			versionName = pi.versionName;
		}
		return versionName;
	}

    /**
     * 读取属性
     */
    public static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing meta-data bundle throws here. Like any failure, it ends in null after the
            // stack trace is printed.
            Object value = ai.metaData.get(key);
            if (value != null) {
                return value.toString();
            } else {
                Log.w("BipUtils" , "getMetaData   " + key + "   failed!");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
	public static String getMetaData(String key){
		String value = readMetaData(context, key);
		if(value == null){
			// Callers such as getChannel get "000000" instead of null when the key is absent.
			return "000000";
		}
		return value;
	}

	public static boolean isNetworkTypeAvailable(int type){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(type);
		if(info != null){
			return info.isAvailable();
		}
		return false;
	}
	/**
	 * Reserved value, always 0.
	 */
	public static int getReserved1(){
		return 0;
	}
	/**
	 * Reserved value, always 0.
	 */
	public static int getReserved2(){
		return 0;
	}
	
	/**
	 * Cache for getDid. It is public, so code outside this class can also read or overwrite it.
	 */
	public static String deviceId;

}
