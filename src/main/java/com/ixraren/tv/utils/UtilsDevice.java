/*
 * Reads device identity and platform facts. A hardware identification is built from the telephony
 * device ID, the Android ID, the build serial and the MAC address, hashed with UtilsMD5, and kept
 * in Settings.System next to a random UUID, so later reads return the same value;
 * getIdentification creates it on first use. Build.ID prefixes are mapped to a RomType that is
 * cached and shared by the isPPBox, isCVT and isPPTV checks. Methods that use the inherited mCtx
 * depend on the context that init passes to AbsUtil.
 */
package com.ixraren.tv.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixraren.tv.utils.model.RomType;

import java.util.UUID;

/**
 * 
 *外部信息接口：设备 等
 * 
 */
public class UtilsDevice extends AbsUtil
{
	private static final String TAG_RANDOM_UUID = "tvutils_uuid_origin";

	private static final String TAG_IDENTIFICATION = "tvutils_identification_origin";

	/**
	 * Cached result of getRomType; RT_UNINIT means Build.ID has not been examined yet.
	 */
	private static RomType sRomType = RomType.RT_UNINIT;

	public static final String BUILDID_PPBOX1S = "ppbox1s_r";
	public static final String BUILDID_PPBOXMINI = "ppboxmini_r";
	public static final String BUILDID_PPBOX1 = "ppbox_r";

	/**
	 * TV 50U900
	 */
	public static final String BUILDID_CVT = "PR_CVT";

	public static final String BUILDID_PPTV_55P = "PR_CVT_55P";

	public static void init(Context context)
	{
		AbsUtil.init(context);
	}

	private static void generateIdentification()
	{
		// The UUID is stored first so that the fallback below has a value to hash when no hardware
		// ID is available.
		generateRandomUUID();
		ContentResolver cr = mCtx.getContentResolver();
		String val = Settings.System.getString(cr, TAG_IDENTIFICATION);
		// Writes only when no value exists, so an identification that is already stored is never
		// replaced.
		if (val == null)
		{
			String did = getDeviceID();
			String aid = getAndroidID();
			String serial = getDeviceSerial();
			String mac = UtilsNetwork.getMacAddress();
			String id = did + aid + serial + mac;

			// The device ID and Android ID getters return empty strings when unavailable; only an
			// empty concatenation falls back to hashing the stored random UUID.
			if (!TextUtils.isEmpty(id))
			{
				Settings.System.putString(cr, TAG_IDENTIFICATION, UtilsMD5.encodeMD5(id));
			} else
			// 获取不了唯一标识，生成一个随机呗。
			{
				Settings.System.putString(cr, TAG_IDENTIFICATION, UtilsMD5.encodeMD5(getRandomUUID()));
			}
		}
	}

	private static void generateRandomUUID()
	{
		ContentResolver cr = mCtx.getContentResolver();
		String uuid = UUID.randomUUID().toString();
		String val = Settings.System.getString(cr, TAG_RANDOM_UUID);
		// An existing UUID is kept and the freshly made one is discarded, so the value is produced
		// once per settings store.
		if (val == null)
		{
			Settings.System.putString(cr, TAG_RANDOM_UUID, uuid);
		}
	}

	/**
	 * The random UUID generateRandomUUID stored in Settings.System.
	 */
	public static String getRandomUUID()
	{
		return Settings.System.getString(mCtx.getContentResolver(), TAG_RANDOM_UUID);
	}

	public static String getDeviceID()
	{
		return getDeviceID("");
	}

	public static String getDeviceID(String defaultVal)
	{
		String did;
		TelephonyManager tm = (TelephonyManager)mCtx.getSystemService(Context.TELEPHONY_SERVICE);
		did = tm.getDeviceId();
		return !TextUtils.isEmpty(did) ? did : defaultVal;
	}

	private static final String getDeviceSerial()
	{
		return android.os.Build.SERIAL;
	}

	/**
	 * 生成硬件特征码
	 * 
	 * @return
	 */
	public static final String getIdentification()
	{
		ContentResolver cr = mCtx.getContentResolver();
		String identification = Settings.System.getString(cr, TAG_IDENTIFICATION);
		// A missing or empty value triggers generation, and the result is then read back from
		// Settings.
		if (TextUtils.isEmpty(identification))
		{
			generateIdentification();
			identification = Settings.System.getString(cr, TAG_IDENTIFICATION);
		}
		return identification;
	}

	public static String getAndroidID()
	{
		return getAndroidID("");
	}

	public static String getAndroidID(String defaultVal)
	{
		String aid = Settings.Secure.getString(mCtx.getContentResolver(), Settings.Secure.ANDROID_ID);
		return !TextUtils.isEmpty(aid) ? aid : defaultVal;
	}

	/**
	 * 获取设备显示名字
	 * 
	 * @param defaultName
	 * @return
	 */
	public static String getPPDeviceName(String defaultName)
	{
		try
		{
			ContentResolver resolver = mCtx.getContentResolver();
			Cursor cursor = resolver.query(Uri.parse("content://com.ixraren.setting/machine"), null, null, null, null);
			if (cursor != null)
			{
				Bundle bund = cursor.getExtras();

				// The provider delivers the name in the cursor's extras Bundle, not in rows; a
				// null cursor, an empty name or any exception all fall back to defaultName.
				String name = bund.getString("machinename", defaultName);
				cursor.close();

				if (name == null || name.isEmpty())
				{
					return defaultName;
				}
				return name;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return defaultName;
	}

	// 获取  launcher  版本号
	public static String getPPLauncherVersion()
	{
		PackageInfo pi = UtilsPackage.getPackageInfo("com.ixraren.launcher");
		if (pi != null)
		{
			return pi.versionName;
		}
		return "";
	}

	// 是否为启动器 3
	public static boolean isPPLauncherV3()
	{
		String ver = getPPLauncherVersion();
		// getPPLauncherVersion returns "" when the launcher package is absent, so that case counts
		// as not version 3.
		if (ver.startsWith("3."))
		{
			return true;
		}

		return false;
	}

	public static int getSDKVerInt()
	{
		return android.os.Build.VERSION.SDK_INT;
	}

	public static RomType getRomType()
	{
		if (sRomType == RomType.RT_UNINIT)
		{
			String bid = Build.ID;
			// The prefix tests run in order and stop at the first match. PR_CVT_55P is tested
			// before PR_CVT because every 55P build ID also starts with PR_CVT, so "PR_CVT_55P..."
			// maps to RT_PPTV_55P and not to RT_TV_50U900.
			if (bid.startsWith(BUILDID_PPBOX1))
			{
				sRomType = RomType.RT_PPBOX;
			} else if (bid.startsWith(BUILDID_PPBOX1S))
			{
				sRomType = RomType.RT_PPBOX_1S;
			} else if (bid.startsWith(BUILDID_PPBOXMINI))
			{
				sRomType = RomType.RT_PPBOX_MINI;
			} else if (bid.startsWith(BUILDID_PPTV_55P))
			{
				sRomType = RomType.RT_PPTV_55P;
			} else if (bid.startsWith(BUILDID_CVT))
			{
				sRomType = RomType.RT_TV_50U900;
			} else
			{
				sRomType = RomType.RT_UNKNOWN;
			}
		}
		return sRomType;
	}

	public static final boolean isPPBox()
	{
		RomType type = getRomType();
		return type == RomType.RT_PPBOX || type == RomType.RT_PPBOX_1S || type == RomType.RT_PPBOX_MINI;
	}

	public static boolean isCVT()
	{
		return getRomType() == RomType.RT_TV_50U900;
	}

	/**
	 * 返回设备是否为PPTV出品的设备
	 * 
	 * @return
	 */
	public static final boolean isPPTV()
	{
		RomType type = getRomType();
		return type == RomType.RT_TV_50U900 || type == RomType.RT_PPTV_55P;
	}

	/**
	 * 判断外部存储是否可用
	 * 
	 * @return
	 */
	public static boolean isSDcardExists()
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		}
		return false;
	}

	/**
	 * 检测设置接口
	 */
	public static boolean isAdbEnabled(Context context)
	{
		// Any positive value counts as enabled, and a missing setting reads as 0.
		return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
	}

	public static boolean isAllowedUnknownSource(Context context)
	{
		final int allapps = 1;
		// Only the value 1 counts as allowed; a missing setting reads as 0 and so gives false.
		return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.INSTALL_NON_MARKET_APPS, 0) == allapps;
	}
	
	
	// 请求启动器显示状态栏
	public static void requestLauncherStatusBar(boolean show)
	{
		// The broadcast is sent only when the launcher version starts with "3."; otherwise the
		// call does nothing.
		if(!isPPLauncherV3())
		{
			return;
		}
		
		Intent intent = new Intent("REQ_STATUS_BAR_FROM_TVPLAYER");
		intent.putExtra("TOGGLE", show);
		mCtx.sendBroadcast(intent);
	}
}
