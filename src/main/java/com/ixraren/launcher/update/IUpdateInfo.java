/*
 * Describes one kind of update by the file it downloads, its cache directory, the Service that
 * runs it, its preference file, and how a VersionInfo decides whether the update is needed or
 * forced. The constants hold shared broadcast keys, modes, results, error codes and caller
 * sources.
 */
package com.ixraren.launcher.update;

import android.app.Service;
import android.content.Context;

import com.ixraren.common.data.update.VersionInfo;

public interface IUpdateInfo {
	String ACTION_UPDATE_STATUS = "ACTION_UPDATE_STATUS";
	String UPDATE_STATUS = "UPDATE_STATUS";

	/**
	 * Values of getUpdateMode: AppUpdateInfo returns UPDATE_FULL_UPDATE and PatchUpdateInfo
	 * returns UPDATE_PATCH.
	 */
	int UPDATE_FULL_UPDATE = 1;
	int UPDATE_PATCH = 2;
	String UPDATE_MODE = "updateMode";
	int UPDATE_RESULT_DOWNLOAD = 1;
	int UPDATE_RESULT_INSTALL = 2;

	int UPDATE_ERROR_NO_ERROR = 0;
	int UPDATE_ERROR_NETWORK_UNAVAILABLE = 1;
	int UPDATE_ERROR_APK_INVALID = 2;
	int UPDATE_ERROR_NORMAL_INSTALL = 3;

	String UPDATE_TAG = "UpdateInfo";
	String UPDATE_START = "UPDATE_START";
	String UPDATE_PROGRESS = "UPDATE_PROGRESS";
	String UPDATE_DONE = "UPDATE_DONE";
	String UPDATE_ERROR = "UPDATE_ERROR";

	int CALL_FROM_UPDATE_CHECK = 1;
	int CALL_FROM_SETTINGS = 3;
	int CALL_FROM_UPDATE_SERVICE = 2;
    int CALL_FROM_TINKER_RESULT_SERVICE = 4;

	String getFileName();

	String getDiskCachePath(Context context);

	Class<? extends Service> getUpdateServiceClass();

	int getUpdateMode();

	String getPrefName();

	boolean isForceUpdate(VersionInfo versionInfo);

	boolean isNeedUpdate(VersionInfo versionInfo);

}
