/*
 * Holds the common fields of a data-collection report and flattens them into two ordered key/value
 * maps. metaMaps takes the Action, A and B keys, and valueMaps takes the report fields. fill()
 * clears both maps and refills them in a fixed order, and the LinkedHashMap keeps that insertion
 * order. The copy constructor lets a new report start from the device and client fields of an
 * earlier one, while interfaceType stays at its default.
 */
package com.zalnera.android.data.dac;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class DacBaseInfo {

	// 接口大类枚举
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
	public static final int INTERFACETYPE_GRAFFITI = 13;
	public static final int INTERFACETYPE_PUSH = 16;
	public static final int INTERFACETYPE_TRIBE_POST = 19;
	public static final int INTERFACETYPE_COMPETITOR = 20;

	// 客户端类型
	public static final int CLIENTTYPE_IPAD = 1;
	public static final int CLIENTTYPE_IPHONE = 2;
	public static final int CLIENTTYPE_ANDROIDPAD = 3;
	public static final int CLIENTTYPE_ANDROIDPHONE = 4;
	public static final int CLIENTTYPE_ANDROIDTV = 5;

	public static final String MODE_PAD = "1";
	public static final String MODE_TV = "2"; // 2==TV版本
	public static final String VERSIONTYPE_PUBLIC = "0"; // 0：零售版
	public static final String VERSIONTYPE_CHILD = "1"; // 1：儿童版
	public static final String VERSIONTYPE_UNICOM = "2"; // 2：联通版
	public static final String VERSIONTYPE_HTC = "3"; // 3：HTC定制版
	public static final String VERSIONTYPE_SINGLE = "4"; // 4：单项目独发版
	public static final String VERSIONTYPE_HISENSE_PAD = "5"; // 5: 海信定制版
	public static final String VERSIONTYPE_SPORT = "5"; // 5: 体育版本

	// "USERTYPE：1：非VIP会员 2：VIP会员 0:未登录用户",
	public static final String USERTYPE_UNLOGIN = "0";

	public static final String USERTYPE_JUSTUSER = "1";

	public static final String USERTYPE_VIP = "2";

	// 基本字段
	protected int interfaceType = INTERFACETYPE_NONE;
	protected int interfaceVer = 1;
	protected int clientType;
	protected String imei; // 手机序列号
	protected String clientVer; // 客户端有效版本号
	protected String distributionId; // 分发ID
	protected String device;
	protected String sdkVer; // Android Sdk 版本号（系统版本号）
	public String systemVersionName; // 系统版本号

	/**
	 * c1 and d1 start at "0" and d3 starts at -1, so these fields carry a value even before
	 * anything is assigned. fill() writes c1 under key C1.
	 */
	public String c1 = "0";
	public String userControlMode;
	public String d1 = "0";
	public String d2;
	public int d3 = -1;
	public String mac;

	/**
	 * The getters return these same map objects, so a caller that changes a returned map changes
	 * this report, and the next fill() clears that map too.
	 */
	protected LinkedHashMap<String, String> valueMaps = new LinkedHashMap<String, String>();
	protected LinkedHashMap<String, String> metaMaps = new LinkedHashMap<String, String>();

	public DacBaseInfo() {
	}

	/**
	 * Copies every basic field except interfaceType. The new object keeps its own fresh empty
	 * maps, and interfaceType stays INTERFACETYPE_NONE until setInterfaceType is called.
	 */
	public DacBaseInfo(DacBaseInfo info) {
		this.interfaceVer = info.getInterfaceVer();
		this.clientType = info.getClientType();
		this.imei = info.getImei();
		this.clientVer = info.getClientVer();
		this.distributionId = info.getDistributionId();
		this.device = info.getDevice();
		this.sdkVer = info.getSdkVer();
		this.systemVersionName = info.systemVersionName;
		this.d1 = info.d1;
		this.d2 = info.d2;
		this.d3 = info.d3;
		this.c1 = info.c1;
		this.mac = info.mac;
		this.userControlMode = info.userControlMode;
	}

	public LinkedHashMap<String, String> getMetaMaps() {
		return this.metaMaps;
	}
	
	/**
	 * Replaces the map reference, so the next fill() clears whatever map is then held, including
	 * one the caller still uses.
	 */
	public void setMetaMaps(LinkedHashMap<String, String> metaMaps){
		this.metaMaps = metaMaps;
	}

	public LinkedHashMap<String, String> getValueMaps() {
		return this.valueMaps;
	}
	
	public void setValueMaps(LinkedHashMap<String, String> valueMaps){
		this.valueMaps = valueMaps;
	}

	/**
	 * A null value is skipped, so the key is left out rather than stored as null. A repeated key
	 * overwrites the earlier value but keeps its first position in the map.
	 */
	public void fill(String key, String value, StringBuffer buffer) {
		if (value != null) {
			valueMaps.put(key, value);
		}
	}

	/**
	 * The numeric overloads convert with String.valueOf, which never yields null, so their keys
	 * are always stored.
	 */
	public void fill(String key, long value, StringBuffer buffer) {
		fill(key, String.valueOf(value), buffer);
	}

	public void fill(String key, int value, StringBuffer buffer) {
		fill(key, String.valueOf(value), buffer);
	}

	public void fillMeta(String key, String value, StringBuffer buffer) {
		if (value != null) {
			metaMaps.put(key, value);
		}
	}

	/**
	 * Both maps are cleared first, so a second call starts from empty. Then Action, A and B go to
	 * metaMaps and C, C1, C2, D and E go to valueMaps, in that order. For example, interfaceType 3
	 * with interfaceVer 1 gives the meta entries Action=0, A=3, B=1.
	 */
	public String fill() {
		valueMaps.clear();
		metaMaps.clear();

		StringBuffer buffer = new StringBuffer();

		fillMeta("Action", "0", buffer);
		fillMeta("A", Integer.toString(interfaceType), buffer);
		fillMeta("B", Integer.toString(interfaceVer), buffer);
		fill("C", Integer.toString(clientType), buffer);
		fill("C1", c1, buffer);
		// C2 is skipped when userControlMode is null or empty, while the other keys are skipped
		// only for null. An empty c1 is still stored under C1.
		if (!TextUtils.isEmpty(userControlMode)) {
			fill("C2", userControlMode, buffer);
		}

		fill("D", imei, buffer);

		fill("E", clientVer, buffer);

		return buffer.toString();
	}

	public int getInterfaceType() {
		return interfaceType;
	}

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

	public String getDistributionId() {
		return distributionId;
	}

	public void setDistributionId(String id) {
		this.distributionId = id;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getSdkVer() {
		return sdkVer;
	}

	/**
	 * The int overload stores the number as text, e.g. 19 becomes "19", so getSdkVer returns a
	 * String either way.
	 */
	public void setSdkVer(int sdkVersion) {
		this.sdkVer = sdkVersion + "";
	}

	public void setSdkVer(String sdkVersion) {
		this.sdkVer = sdkVersion;
	}

}
