/*
 * Speaker-type service added next to the player service. Each connect creates a
 * PPSpeakerSessionProxy and notifies the PPAirPlay listeners with the audio play event.
 * get_description advertises the name and a uid with its colons removed.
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

class PPAirTunesService extends Service{
	private static String tagName = PPAirTunesService.class.getSimpleName();
	private String name,uid;
	private List<PPSpeakerSessionProxy> sessions = null;
	public PPAirTunesService(String name, String uid) {
		super();
		this.name = name;
		this.uid = uid;
		// Replaces the value set just above with one that has its colons removed, so AA:BB:CC
		// becomes AABBCC.
		this.uid = uid.replaceAll("[:]", "");
		sessions = new ArrayList<PPSpeakerSessionProxy>();
	}

	@Override
	public Session connect(ClientInfo clientinfo) {
		Log.d(tagName,"connect");
		PPSpeakerSessionProxy s = new PPSpeakerSessionProxy();
		sessions.add(s);
		// Sent on every connect, before the session is returned.
		PPAirPlay.getInstance().sendEvent(PPAirPlay.PPEvent.EVENT_AUDIO_PLAY_ON);
		return s;
	}

	@Override
	public void disconnect(Session session) {
		Log.d(tagName,"disconnect");
		for(PPSpeakerSessionProxy s:sessions)
		{
			if(s==session)
			{
				sessions.remove(s);
				// Breaking right after the removal stops the loop from continuing over the changed
				// list.
				break;
			}
		}
	}

	@Override
	public void get_description(ServiceDescription info) {
		Log.d(tagName,"get_description,name="+name+",uid="+uid);
		info.setName(name);
		info.setType("speaker");
		info.setUid(uid);
	}

	@Override
	public void get_info(ServiceInfo info) {
		Log.d(tagName,"get_info");
	}
	
}
