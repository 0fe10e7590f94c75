// Stand-in for the vendor DLNA media renderer (DMR) SDK's controller: its native UPnP renderer and
// remote-connect library have no build here. It announces nothing on the network and so passes
// no commands to its DmrCallback; the report* calls are dropped.
package com.zalnera.androidtv.tvplayer.player.push;

import android.content.Context;
import android.util.Log;

public class DmrController {
	private static final String TAG = "DmrController";

	public DmrController(Context context, DmrCallback callback) {
	}

	public void startDmr() {
		Log.i(TAG, "no DLNA renderer engine in this build");
	}

	public void stopDmr() {
	}

	public void release() {
	}

	public void connectRemote() {
	}

	public void closeRemote() {
	}

	public void reportVolume(int volume) {
	}

	public void reportPlayState(int state) {
	}

	public void reportPosition(int position) {
	}

	public void reportAdPosition(int position) {
	}

	public void reportMute(boolean mute) {
	}

	public void reportPause() {
	}
}
