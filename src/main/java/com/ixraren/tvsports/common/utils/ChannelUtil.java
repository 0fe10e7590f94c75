/*
 * Decides per-channel behavior from channel id strings. It reads a channel id from a META-INF
 * entry name inside the installed APK, can cache an id in the default SharedPreferences tagged
 * with the app version code, and answers yes/no questions by comparing an id against fixed lists
 * or constants. The cache and APK readers are private. The public checks read either a passed id
 * or the static UrlValue.sChannel, and they give false while that field is null. Both id lists are
 * filled by static initializers when the class loads.
 */
package com.ixraren.tvsports.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ixraren.tvsports.url.UrlValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号相关的工具方法
 *
 */
public class ChannelUtil {

	/**
	 * Key of the cached channel id in the default SharedPreferences.
	 */
	private static final String CHANNEL_KEY = "ppchannel";
	/**
	 * Key of the version code stored with the cached id; a cache written under another version
	 * code is ignored on read.
	 */
	private static final String CHANNEL_VERSION_KEY = "ppchannel_version";
	private static String mChannel;

	/**
	 * Ids for which checkShowEPLPrograms returns true; lookup is exact string equality with a
	 * linear scan.
	 */
	private static final List<String> sShowEPLChannels = new ArrayList<String>();

	static {
		sShowEPLChannels.add("230089");
		sShowEPLChannels.add("230090");
		sShowEPLChannels.add("230091");
		sShowEPLChannels.add("230096");
		sShowEPLChannels.add("230105");
		sShowEPLChannels.add("230108");
		sShowEPLChannels.add("230111");
		sShowEPLChannels.add("230112");
		sShowEPLChannels.add("230118");
		sShowEPLChannels.add("230119");
		sShowEPLChannels.add("230120");
		sShowEPLChannels.add("230121");
		sShowEPLChannels.add("230122");
		sShowEPLChannels.add("230131");
		sShowEPLChannels.add("230124");
		sShowEPLChannels.add("230125");
		sShowEPLChannels.add("230126");
		sShowEPLChannels.add("230021");
		sShowEPLChannels.add("230145");
		sShowEPLChannels.add("230128");
		sShowEPLChannels.add("230138");
		sShowEPLChannels.add("230113");
		sShowEPLChannels.add("230140");
		sShowEPLChannels.add("230141");
		sShowEPLChannels.add("230142");
		sShowEPLChannels.add("230144");
		sShowEPLChannels.add("230146");
		sShowEPLChannels.add("230147");
		sShowEPLChannels.add("230149");
	}

	/**
	 * 从apk包中查找以META-INF/{content}开头的文件，并取出其中的渠道号。
	 *
	 * @param context {@linkplain Context}
	 * @param content 文件名格式头 即样例为: META-INF/ppchannel_{channelId} content = "ppchannel"
	 * @return 文件名中第一个"_"之后的部分，即channelId；未找到时返回空字符串.
	 */
	private static String getChannelFromApk(Context context, String content) {
		// Returns the text after the first underscore of the first matching zip entry name. For an
		// entry META-INF/ppchannel_230105, split[0] is META-INF/ppchannel (18 chars), so
		// substring(19) gives 230105; because substring is used rather than split[1], an id such
		// as a_b keeps its own underscores.
		TLog.i("getChannelFromApk");
		//从apk包中获取
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String key = "META-INF/" + content;
		String ret = "";
		ZipFile zipfile = null;
		try {
			// Entries are scanned in zip order and the first name starting with the key wins; an
			// IOException is logged and leaves ret empty.
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith(key)) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the zip on every path, including after an exception.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// With no match ret is empty and split yields one element, so channel stays empty; a name
		// that ends right after the prefix's underscore also yields one element, because split
		// drops trailing empty strings.
		String[] split = ret.split("_");
		String channel = "";
		if (null != split && split.length >= 2) {
			channel = ret.substring(split[0].length() + 1);
		}
		return channel;
	}

	/**
	 * 保存渠道号
	 */
	private static void saveChannelBySharedPreferences(Context context, String channel) {
		// Stores the id and the current version code in one edit; commit writes synchronously
		// before returning.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(CHANNEL_KEY, channel);
		// If the version lookup failed this stores -1, which the reader treats as no cache.
		editor.putInt(CHANNEL_VERSION_KEY, getVersionCode(context));
		editor.commit();
	}

	/**
	 * 获取渠道号，仅当保存时的版本号与当前版本号一致时有效
	 */
	private static String getChannelBySharedPreferences(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Three cases give an empty result: version unknown, nothing saved, or saved under a
		// different version code, e.g. saved 12 while the current code is 13.
		int currentVersionCode = getVersionCode(context);
		if (currentVersionCode == -1)
			return "";
		int versionCodeSaved = sp.getInt(CHANNEL_VERSION_KEY, -1);
		if (versionCodeSaved == -1)
			return "";
		if (currentVersionCode != versionCodeSaved)
			return "";
		return sp.getString(CHANNEL_KEY, "");
	}

	/**
	 * 获取程序版本号
	 *
	 * @param context 当前上下文
	 * @return 如果有效，则返回版本号。否则，返回-1.
	 */
	private static int getVersionCode(Context context) {
		int versionCode;
		try {
			// Flag 0 requests no extra package info; a NameNotFoundException maps to -1.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionCode = -1;
		}
		return versionCode;
	}

	/**
	 * 是否为阿里体育渠道
	 */
	public static boolean getChannelIsALiSports(Context context) {
		// Reads the static UrlValue.sChannel; the context argument is not read, and a null channel
		// gives false.
		return "230105".equals(UrlValue.sChannel) || "230019".equals(UrlValue.sChannel);
	}

	/**
	 * 该渠道是否显示英超节目
	 */
	public static boolean checkShowEPLPrograms(String channel) {
		// Exact, case-sensitive match; null or an id with spaces gives false.
		return sShowEPLChannels.contains(channel);
	}

	/**
	 * 是否为SHARP渠道
	 */
	public static boolean getChannelIsSharp(Context context) {
		String channel = UrlValue.sChannel;
		// Constant-first equals keeps a null channel from throwing.
		return "230117".equals(channel) || "230130".equals(channel);
	}

	/**
	 * 是否为Sony渠道
	 */
	public static boolean getChannelIsSony() {
		// TextUtils.equals is null-safe, so a null channel gives false.
		return TextUtils.equals(UrlValue.sChannel, "230158");
	}

	/**
	 * 是否为小米体育渠道，目前始终返回false
	 */
	public static boolean getChannelIsXiaomiSports() {
		return false;
	}

	/**
	 * 是否为Touch体育渠道
	 */
	public static boolean getChannelIsTouchSports() {
		return "230157".equals(UrlValue.sChannel);
	}

	/**
	 * 根据渠道号获取默认播放内核
	 *
	 * @return 0:使用系统内核,1:使用非系统内核;
	 */
	public static int getDefaultPlayerEngine(String channel) {
		// The list is rebuilt on each call; only these two ids give 0, and any other value, null
		// included, gives 1.
		List<String> defaultSystemEngineList = Arrays.asList(new String[]{
			"230112",
			"230122",
		});
		return defaultSystemEngineList.contains(channel) ? 0 : 1;
	}

	/**
	 * 该渠道是否需要校验盒子mac的会员
	 */
	public static boolean isCheckMacVip(String channel) {
		// Although sCheckMacVip is declared below, static initializers run in source order when
		// the class loads, before any static method can run, so the list is filled by the time
		// this is called.
		return sCheckMacVip.contains(channel);
	}

	private static final List<String> sCheckMacVip;

	static {
		// Same exact-match rule as sShowEPLChannels; several ids, such as 230108 and 230140,
		// appear in both lists.
		sCheckMacVip = new ArrayList<String>();
		sCheckMacVip.add("230013");
		sCheckMacVip.add("230039");
		sCheckMacVip.add("230042");
		sCheckMacVip.add("230047");
		sCheckMacVip.add("230048");
		sCheckMacVip.add("230097");
		sCheckMacVip.add("230108");
		sCheckMacVip.add("230118");
		sCheckMacVip.add("230126");
		sCheckMacVip.add("230127");
		sCheckMacVip.add("230128");
		sCheckMacVip.add("230129");
		sCheckMacVip.add("230132");
		sCheckMacVip.add("230133");
		sCheckMacVip.add("230134");
		sCheckMacVip.add("230139");
		sCheckMacVip.add("230140");
		sCheckMacVip.add("230141");
		sCheckMacVip.add("230142");
	}
}
