/*
 * Collects the common fields of a DAC report and turns them into a query string. The constructor
 * fills the client type, a generated id, the launcher version, the CPU ABI and the software type,
 * and setters let callers change the interface and client fields. getfill writes the fields in a
 * fixed order as key=value& pairs and skips nulls. DACService.getDacSendURL then strips the
 * trailing '&' before encoding the string.
 */
package com.ixraren.common.data.dac;

import android.os.Build;

import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.utils.AtvUtils;

public class DacBaseInfo {

	public static final int INTERFACETYPE_NONE = 0;
	public static final int INTERFACETYPE_APPSTART = 1;
	public static final int INTERFACETYPE_APPEXIT = 2;
	public static final int INTERFACETYPE_PLAYBACK = 3;
	public static final int INTERFACETYPE_PLAYBACKLIVE = 4;
	public static final int INTERFACETYPE_DOWNLOAD = 5;
	public static final int INTERFACETYPE_AD = 6;
	public static final int INTERFACETYPE_CHANNEL = 7;
	public static final int INTERFACETYPE_BEHAVIOR = 9;
	public static final int INTERFACETYPE_INTERFACE = 10;

	public static final int CLIENTTYPE_IPAD = 1; // 对应个版本的ipad
	public static final int CLIENTTYPE_IPHONE = 2; // 对应个版本的iphone
	public static final int CLIENTTYPE_ANDROIDPAD = 3; // Android pad
	public static final int CLIENTTYPE_ANDROIDPHONE = 4; // Android phone
	public static final int CLIENTTYPE_ANDROIDTV = 5;
	/**
	 * Has the same value, 5, as CLIENTTYPE_ANDROIDTV, and the constructor uses this one.
	 */
	public static final int CLIENTTYPE_ATV = 5; // android电视盒子

	public static final String USERTYPE_UNLOGIN = "0";
	public static final String USERTYPE_JUSTUSER = "1";
	public static final String USERTYPE_VIP = "2";

	public static final String VERSIONTYPE_PUBLIC = "0";
	public static final String VERSIONTYPE_CHILD = "1";
	public static final String VERSIONTYPE_UNICOM = "2";
	public static final String VERSIONTYPE_HTC = "3";
	public static final String VERSIONTYPE_SINGLE = "4";
	public static final String VERSIONTYPE_HISENSE_PAD = "5";
	/**
	 * Shares the value "5" with VERSIONTYPE_HISENSE_PAD.
	 */
	public static final String VERSIONTYPE_SPORT = "5";

	public static final String MODE_PAD = "1";
	public static final String MODE_TV = "2";

	public static final String NETWORK_DATATYPE_WIFI = "0";
	public static final String NETWORK_DATATYPE_3G = "1";
	public static final String NETWORK_DATATYPE_ETHERNET = "2";
	public static final String NETWORK_DATATYPE_UNKNOWN = "unknown";

	/**
	 * The three MAC fields start as null and are left out of getfill until set.
	 */
	public String mac = null;
	public String WiFimac = null;
	public String Btmac = null;
	protected int interfaceType = INTERFACETYPE_NONE;
	/**
	 * Starts at 1 and is sent as B.
	 */
	protected int interfaceVer = 1;

	protected int clientType;
	protected String imei;
	protected String clientVer;

	public String ac;
	public String swType;

	public DacBaseInfo() {
		super();
		setClientType(CLIENTTYPE_ATV);
		// Stores the id from AtvUtils.generateUUID(), which getfill sends as D.
		setImei(AtvUtils.generateUUID());
		setClientVer(LogConfig.getLauncherVersion());

		// Build.CPU_ABI names the device's primary ABI, which is sent as AC.
		this.ac = Build.CPU_ABI;
		this.swType = String.valueOf(LogConfig.getSwtype());
	}

	/**
	 * Copies nothing from dac and does not run the default constructor. So interfaceType is NONE,
	 * interfaceVer is 1, clientType is 0 and every string is null, and getfill then gives
	 * "Action=0&A=0&B=1&C=0&".
	 */
	public DacBaseInfo(DacBaseInfo dac) {

	}

	/**
	 * A null value drops the whole pair, key included. Values are appended as they are, with no
	 * URL escaping.
	 */
	public void fillMeta(String key, String value, StringBuffer sb) {
		if (value != null) {
			sb.append(key).append("=").append(value).append("&");
		}
	}

	public void fillMeta(String key, long value, StringBuffer sb) {
		fillMeta(key, String.valueOf(value), sb);
	}

	/**
	 * The int form of fillMeta, which adds the same key=value& pair.
	 */
	public void fill(String key, int value, StringBuffer sb) {
		fillMeta(key, String.valueOf(value), sb);
	}

	/**
	 * With defaults the output begins "Action=0&A=0&B=1&C=5&", then C1, D, E and AC when non-null,
	 * then the MAC fields. Every pair ends with '&'.
	 */
	public StringBuffer getfill() {
		StringBuffer sb = new StringBuffer();
		fillMeta("Action", "0", sb);
		fillMeta("A", Integer.toString(interfaceType), sb);
		fillMeta("B", Integer.toString(interfaceVer), sb);
		fillMeta("C", Integer.toString(clientType), sb);
		fillMeta("C1", this.swType, sb);
		fillMeta("D", imei, sb);
		fillMeta("E", clientVer, sb);
		fillMeta("AC", ac, sb);

		fillMeta("mac", mac, sb);
		fillMeta("WiFimac", WiFimac, sb);
		fillMeta("Btmac", Btmac, sb);
		return sb;
	}

	public int getInterfaceType() {
		return interfaceType;
	}

	/**
	 * getfill sends this value as A.
	 */
	public void setInterfaceType(int ifType) {
		this.interfaceType = ifType;
	}

	public int getInterfaceVer() {
		return interfaceVer;
	}

	public void setInterfaceVer(int interfaceVersion) {
		this.interfaceVer = interfaceVersion;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int cType) {
		this.clientType = cType;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getClientVer() {
		return clientVer;
	}

	public void setClientVer(String clientVersion) {
		this.clientVer = clientVersion;
	}

}
