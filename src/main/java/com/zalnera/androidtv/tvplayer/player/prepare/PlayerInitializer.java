package com.zalnera.androidtv.tvplayer.player.prepare;

import android.content.Context;
import android.ppmedia.MeetSDK;

/**
 * Prepares the player engine once the app starts (DoPrepareUtils' worker thread): the engine's
 * files live in the app's data folder, as TVPlayerActivity sets them when it opens.
 */
public final class PlayerInitializer {
	private PlayerInitializer() {
	}

	public static void init(Context context) {
		MeetSDK.AppRootDir = "/data/data/" + context.getPackageName() + "/";
	}
}
