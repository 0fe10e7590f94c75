/*
 * Immutable holder of the common device and app fields, exposed as an ordered name-to-value map
 * and as that map's JSON text. getCommonData builds a fresh map on each call, so a caller may
 * change the returned map without affecting the bean.
 */
package com.mivaro.statistics.beans;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设备与应用的公共信息，随每类数据一起上报（sys_data）
 */
public final class JsonBean {
    /**
     * All fields are final and set once in the constructor; null values are allowed and become ""
     * only when read through getCommonData.
     */
    private final String appKey;
    private final String versionName;
    private final String sacellPhoneType;
    private final String factory;
    private final String SDK;
    private final String model;
    private final String deviceID;
    private final String ip;
    private final String province;
    private final String city;
    private final String connectType;
    private final String providersName;
    private final String userId;
    private final String channel;
    private final String sdkVersion;
    private final String locationCode;
    private final String resolution;
    private final String packageName;
    private final String appInfo;
    private final String appPackageName;
    private final String display;
    private final String isRoot;
    private final String sdkInt;
    private final String longitude;
    private final String country;
    private final String latitude;
    private final String street;
    private final String userLevel;
    private final String isSuper;

    /**
     * Takes twenty-nine positional String arguments and stores each as given. Because every
     * parameter is a String, passing two of them in swapped order still compiles, so the order
     * must match the field order exactly.
     */
    public JsonBean(String appKey, String versionName, String sacellPhoneType, String factory, String SDK, String model, String deviceID, String ip, String province, String city, String connectType, String providersName, String userId, String channel, String sdkVersion, String locationCode, String resolution, String packageName, String appInfo, String appPackageName, String display, String isRoot, String sdkInt, String longitude, String country, String latitude, String street, String userLevel, String isSuper) {
        this.appKey = appKey;
        this.versionName = versionName;
        this.sacellPhoneType = sacellPhoneType;
        this.factory = factory;
        this.SDK = SDK;
        this.model = model;
        this.deviceID = deviceID;
        this.ip = ip;
        this.province = province;
        this.city = city;
        this.connectType = connectType;
        this.providersName = providersName;
        this.userId = userId;
        this.channel = channel;
        this.sdkVersion = sdkVersion;
        this.locationCode = locationCode;
        this.resolution = resolution;
        this.packageName = packageName;
        this.appInfo = appInfo;
        this.appPackageName = appPackageName;
        this.display = display;
        this.isRoot = isRoot;
        this.sdkInt = sdkInt;
        this.longitude = longitude;
        this.country = country;
        this.latitude = latitude;
        this.street = street;
        this.userLevel = userLevel;
        this.isSuper = isSuper;
    }

    /**
     * Returns the raw field, which may be null, unlike the "" that the map form gives.
     */
    public final String getDeviceId() {
        return deviceID;
    }

    /**
     * The values by name; a null value is given as "".
     */
    public final Map<String, String> getCommonData() {
        // LinkedHashMap keeps keys in insertion order, so iteration follows this list. Each key
        // string equals its field's name, but it is a separate literal: renaming a field leaves
        // the sent key unchanged.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("appKey", appKey == null ? "" : appKey);
        map.put("versionName", versionName == null ? "" : versionName);
        map.put("sacellPhoneType", sacellPhoneType == null ? "" : sacellPhoneType);
        map.put("factory", factory == null ? "" : factory);
        map.put("SDK", SDK == null ? "" : SDK);
        map.put("model", model == null ? "" : model);
        map.put("deviceID", deviceID == null ? "" : deviceID);
        map.put("ip", ip == null ? "" : ip);
        map.put("province", province == null ? "" : province);
        map.put("city", city == null ? "" : city);
        map.put("connectType", connectType == null ? "" : connectType);
        map.put("providersName", providersName == null ? "" : providersName);
        map.put("userId", userId == null ? "" : userId);
        map.put("channel", channel == null ? "" : channel);
        map.put("sdkVersion", sdkVersion == null ? "" : sdkVersion);
        map.put("locationCode", locationCode == null ? "" : locationCode);
        map.put("resolution", resolution == null ? "" : resolution);
        map.put("packageName", packageName == null ? "" : packageName);
        map.put("appInfo", appInfo == null ? "" : appInfo);
        map.put("appPackageName", appPackageName == null ? "" : appPackageName);
        map.put("display", display == null ? "" : display);
        map.put("isRoot", isRoot == null ? "" : isRoot);
        map.put("sdkInt", sdkInt == null ? "" : sdkInt);
        map.put("longitude", longitude == null ? "" : longitude);
        map.put("country", country == null ? "" : country);
        map.put("latitude", latitude == null ? "" : latitude);
        map.put("street", street == null ? "" : street);
        map.put("userLevel", userLevel == null ? "" : userLevel);
        map.put("isSuper", isSuper == null ? "" : isSuper);
        return map;
    }

    /**
     * The common data as a JSON object.
     */
    @Override
    public final String toString() {
        // new JSONObject(Map) copies the map's entries; since no value is null, all 29 keys
        // appear, and an unset appKey is sent as "appKey":"".
        return new JSONObject(getCommonData()).toString();
    }
}
