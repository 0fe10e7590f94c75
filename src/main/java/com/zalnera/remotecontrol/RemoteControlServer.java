package com.zalnera.remotecontrol;

// the native server (libRCServerJni) has no build for this host: its stand-in RCServerJni takes the calls
public class RemoteControlServer {	
	public void setCallback(OnRemoteControlServerListener callback) { RCServerJni.setCallback(this, callback); }
	
	/**
	 * 
	 * @param id 设备唯一ID
	 * @param packageName 
	 * @param type 设备类型：TV、box等
	 * @param version 设备系统版本号
	 * @param appversion app版本号
	 */
	public int init(String id, String packageName, String type, String version, String appversion) { return RCServerJni.init(this, id, packageName, type, version, appversion, null, null); }
	
	public int initExtra(String id, String packageName, String type, String version, String appversion, String deviceName, String deviceScreenName) { return RCServerJni.init(this, id, packageName, type, version, appversion, deviceName, deviceScreenName); }
	
	public void uninit() { RCServerJni.uninit(this); }
	
	public int unbind(String id, String userId) { return RCServerJni.unbind(this, id, userId); }

	public int unbindAll() { return RCServerJni.unbindAll(this); }
	
}
