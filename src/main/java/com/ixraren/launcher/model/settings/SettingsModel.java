/*
 * Base class for settings tiles whose data can change. Subclasses build a SettingsData snapshot
 * that is pushed to registered listeners, and getSettingsModel picks the model that matches a
 * settings tag.
 */
package com.ixraren.launcher.model.settings;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ixraren.launcher.R;

import java.util.ArrayList;

public abstract class SettingsModel {
	
	private ArrayList<OnSettingsDataChangeListener> mListeners = new ArrayList<OnSettingsDataChangeListener>();

	/**
	 * Ignores null and any listener already present by equals. A new listener at once gets a fresh
	 * snapshot from createSettingsData, so it does not wait for the next change.
	 */
	public final void addDataChangeListener(OnSettingsDataChangeListener l) {
		if (l != null) {
			int index = mListeners.indexOf(l);
			if (index < 0) {
				mListeners.add(l);
				l.onSettingsDataChange(createSettingsData());
			}
		}
	}
	
	public final void removeDataChangeListener(OnSettingsDataChangeListener l) {
		mListeners.remove(l);
	}
	
	/**
	 * Listeners must not add or remove listeners inside the callback, because changing the list
	 * during this loop throws ConcurrentModificationException.
	 */
	public final void notifyDataChange(SettingsData data) {
		for (OnSettingsDataChangeListener l : mListeners) {
			l.onSettingsDataChange(data);
		}
	}

	/**
	 * Returns null for an empty tag, a null context, an unknown tag, and the quality, upgrade and
	 * fault detection tags. For the network tag it also returns null until NetworkModel has been
	 * created with a context.
	 */
	public static SettingsModel getSettingsModel(Context context, String tag) {
		SettingsModel model = null;
		if (TextUtils.isEmpty(tag) || context == null) {
			return model;
		}
		Resources res = context.getResources();
		if (tag.equals(res.getString(R.string.settings_network_tag))) {
			model = NetworkModel.getInstance();
		} else if(tag.equals(res.getString(R.string.settings_displayarea_tag))) {
			model = TipsModel.getInstance(context, tag);
		} else if(tag.equals(res.getString(R.string.settings_resolution_tag))) {
			model = TipsModel.getInstance(context, tag);
		} else if(tag.equals(res.getString(R.string.settings_quality_tag))) {
		} else if(tag.equals(res.getString(R.string.settings_systeminfo_tag))) {
			model = TipsModel.getInstance(context, tag);
		} else if(tag.equals(res.getString(R.string.settings_systemupgrade_tag))) {
		} else if(tag.equals(res.getString(R.string.settings_faultdetection_tag))) {
		}
		return model;
	}
	
	public abstract SettingsData createSettingsData();
}
