/*
 * Event record with type id 7. It adds to the shared fields two zero reserved values, the network
 * type, app category, serial, milliseconds since the manager's start time and the sequence number.
 */
package com.zalnera.tvbip.keylog;

import java.util.LinkedHashMap;

public class KeyLogEvent extends KeyLogRecord {
	private int sequence;

	@Override
	public int getTypeId() {
		return 7;
	}

	@Override
	protected void fillParams(LinkedHashMap<String, String> params) {
		super.fillParams(params);
		params.put("k", String.valueOf(DeviceInfo2.getReserved2()));
		params.put("C2", String.valueOf(DeviceInfo2.getReserved1()));
		params.put("at", String.valueOf(DeviceInfo2.getNetworkType()));
		params.put("appcate",String.valueOf(BipKeyLogManager.INSTANCE.getAppCategory()));
		params.put("C3",DeviceInfo2.getSerial());
		// Elapsed milliseconds since init or setStartTime.
		params.put("time",String.valueOf(System.currentTimeMillis() - BipKeyLogManager.INSTANCE.getStartTime()));
		params.put("S",String.valueOf(sequence));
		
	}

}
