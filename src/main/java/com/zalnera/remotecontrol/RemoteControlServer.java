package com.zalnera.remotecontrol;

public class RemoteControlServer {	
	public native void setCallback(OnRemoteControlServerListener callback);
	
	/**
	 * 
	 * @param id 设备唯一ID
	 * @param packageName 
	 * @param type 设备类型：TV、box等
	 * @param version 设备系统版本号
	 * @param appversion app版本号
	 */
	public native int init(String id, String packageName, String type, String version, String appversion);
	
	public native int initExtra(String id, String packageName, String type, String version, String appversion, String deviceName, String deviceScreenName);
	
	public native void uninit();
	
	public native int unbind(String id, String userId);

	public native int unbindAll();
	
}
