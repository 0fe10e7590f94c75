package com.zalnera.androidxl.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens the launcher opened directly (intent extra FROM_LAUNCHER): each screen's class is
 * recorded once as an entry of the program from the launcher.
 */
public class LauncherEntryHelper {

	private static final List<String> sLauncherEntries = new ArrayList<String>();

	public static void addLauncherEntry(Activity activity) {
		String entry = activity.getClass().getName();
		if (!sLauncherEntries.contains(entry)) {
			sLauncherEntries.add(entry);
		}
	}
}
