package com.zalnera.remotecontrol;

public interface OnRemoteControlServerListener {
	String onReceiveCommand(String data);
	
	/**
	 * @param deviceId
	 * @param deviceName
	 * @param wifiStrength 信号强度
	 */
	void onDeviceStateUpdate(String deviceId, String deviceName, int wifiStrength);
	
	void onNativeCallResponse(int requestId, String jsonString, int result);
}
