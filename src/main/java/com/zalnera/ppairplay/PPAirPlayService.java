/*
 * Player-type service added to the protocol's local device. Each client connect gets its own
 * PPPlayerSessionProxy, which stays in a list until disconnect removes it by identity.
 * get_description advertises the name, the uid and the photo support value.
 */
package com.zalnera.ppairplay;

import android.util.Log;

import com.zalnera.ppairplay.swig.ClientInfo;
import com.zalnera.ppairplay.swig.Service;
import com.zalnera.ppairplay.swig.ServiceDescription;
import com.zalnera.ppairplay.swig.ServiceInfo;
import com.zalnera.ppairplay.swig.Session;

import java.util.ArrayList;
import java.util.List;

class PPAirPlayService extends Service{
	private static String tagName = PPAirPlayService.class.getSimpleName();
	private String name,uid;
	/**
	 * Empty until disablePhotoSupport sets it to false, and sent as is in get_description.
	 */
	private String photoSupport = "";//disable photo when photo session not available.
	
	private List<PPPlayerSessionProxy> sessions = null;
	public void disablePhotoSupport() {
		Log.d(tagName,"disablePhotoSupport");
		photoSupport = "false";
	}
	public PPAirPlayService(String name, String uid) {
		super();
		this.name = name;
		this.uid = uid;
		sessions = new ArrayList<PPPlayerSessionProxy>();
	}

	@Override
	public Session connect(ClientInfo clientinfo) {
		Log.d(tagName,"connect");
		PPPlayerSessionProxy s = new PPPlayerSessionProxy();
		sessions.add(s);
		return s;
	}

	@Override
	public void disconnect(Session session) {
		Log.d(tagName,"disconnect");
		for(PPPlayerSessionProxy s:sessions)
		{
			if(s == session)
			{
				Log.d(tagName,"do remove session.");
				// Returning right after the removal stops the loop from continuing over the
				// changed list.
				sessions.remove(s);
				return;
			}
		}
	}

	@Override
	public void get_description(ServiceDescription info) {
		Log.d(tagName,"get_description,name="+name+",uid="+uid);
		info.setName(name);
		info.setType("player");
		info.setUid(uid);
		info.setPhotoSupport(photoSupport);
	}

	@Override
	public void get_info(ServiceInfo info) {
		Log.d(tagName,"get_info");
	}
}
