package com.zalnera.androidtv.tvplayer.player.base;

/**
 * Switches of the legacy TV player: the MENU key opens the player menu (definition, picture shape)
 * while menuEnabled.
 */
public final class AppConfig {
	public static boolean menuEnabled = true;

	private AppConfig() {
	}
}
