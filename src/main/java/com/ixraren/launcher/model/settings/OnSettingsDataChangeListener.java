/*
 * Callback that receives a new settings snapshot from SettingsModel, both when the listener is
 * added and on every change.
 */
package com.ixraren.launcher.model.settings;

public interface OnSettingsDataChangeListener {	
	public void onSettingsDataChange(SettingsData data);
}
