/*
 * Persists the signed-in account in one preferences file and rebuilds it on demand. getUserInfo
 * turns a login response into a UserInfo without saving it, and saveLoginedUserInfo writes one out
 * and then notifies UserInfoManager, the log sender, statistics and cloud trace. The other save
 * methods patch single fields such as the token, the valid date or the sport VIP flags.
 * getLoginedUserInfo and the context-taking VIP checks read the file back, while getAccountName
 * and getUserId read UserInfoManager's in-memory user instead. logout clears the whole file and
 * notifies the manager, log sender, statistics and trace in turn.
 */
package com.ixraren.tvsports.factory;

import com.ixraren.common.data.SharedPreferencesFactory;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cloudytrace.CustomCloudytraceLogUtils;
import com.ixraren.tvsports.cnsa.SAHelper;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.feedback.PPLogTimerSender;
import com.ixraren.tvsports.model.LoginAccountObj;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.model.passport.VIPCategoryInfo;
import com.ixraren.tvsports.model.passport.VIPInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoFactory extends SharedPreferencesFactory {
	public UserInfoFactory(Context context) {
		super(context, "pptv_atv_user_info");
	}

	/**
	 * Persists a logged-in user, then notifies the in-memory manager and the reporters. A null
	 * argument is ignored and nothing is notified.
	 */
	public void saveLoginedUserInfo(UserInfo userInfo) {
		if (userInfo == null) {
			return;
		}
		SharedPreferences sharedPreferences = getSharedPreferences();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// A null String value makes the editor remove the key, so a missing userid, username,
		// nickname, token or userpic clears any earlier one.
		editor.putString("userid", userInfo.userid);
		editor.putString("username", userInfo.username);
		TLog.i("saveLoginedUserInfo username=" + userInfo.username);
		editor.putString("nickname", userInfo.nickname);
		editor.putString("token", userInfo.token);
		TLog.i("saveLoginedUserInfo token updated");
		// partnerCode and vipValidDate map null to an empty string, so they are kept as empty
		// rather than removed.
		editor.putString("partnerCode", userInfo.partnerCode != null ? userInfo.partnerCode : "");
		// Level, points, vips, refresh token, passport ID and phone are written only when
		// non-empty, so an earlier login's value survives a blank one. The other fields are
		// overwritten every time.
		if (!TextUtils.isEmpty(userInfo.userLevel)) {
			editor.putString("userLevel", userInfo.userLevel);
		}
		if (!TextUtils.isEmpty(userInfo.userTotalPoint)) {
			editor.putString("userTotalPoint", userInfo.userTotalPoint);
		}
		editor.putString("vipValidDate", userInfo.vipValidDate == null ? "" : userInfo.vipValidDate);
		editor.putBoolean("isVipValid", userInfo.isVipValid);
        editor.putBoolean("isSportVIP", userInfo.isSportVIP);
        editor.putBoolean("isSuperSportVIP", userInfo.isSuperSportVIP);
		editor.putInt("vipgrade", userInfo.vipgrade);
		editor.putString("userpic", userInfo.userPic);
		// Stamps the save time in epoch milliseconds, which getLastLoginTime reads back.
		editor.putLong("loginTime",System.currentTimeMillis());
		if (userInfo.vips != null && userInfo.vips.size() > 0) { // 非空才缓存
			editor.putStringSet("vips", userInfo.vips);
		}
		if (userInfo.refreshToken != null && !userInfo.refreshToken.equals("")){
			editor.putString("refreshToken", userInfo.refreshToken);
			TLog.i("saveLoginedUserInfo refreshToken updated");
		}
		if(!TextUtils.isEmpty(userInfo.passportID)){
			editor.putString("passportID", userInfo.passportID);
		}
		if (!TextUtils.isEmpty(userInfo.phoneNum)) {
			editor.putString("phoneNum",userInfo.phoneNum);
		}
		// The commit finishes before the manager re-init and the reporters below run, so they all
		// start after the file holds the new login.
		editor.commit();
		UserInfoManager.getInstance().init(getContext());
		UserInfoManager.checkVipChangeListener(true);
		PPLogTimerSender.INSTANCE.sendCheckUser();

		StatisticsManager.setUserName(userInfo.username);
		SAHelper.INSTANCE.setUserInfo();

		// The trace carries only the username, the super sport flag and the grade, not the token.
		HashMap<String, Object> contentMap = new HashMap<>();
		contentMap.put("Tag", "UserInfoFactory saveLoginedUserInfo");
		contentMap.put("username", userInfo.username);
		contentMap.put("isSuperSportVIP", userInfo.isSuperSportVIP);
		contentMap.put("vipgrade", userInfo.vipgrade);
		CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, contentMap);
	}

    /**
     * Builds a UserInfo from a login response without saving it. Each getter chain dereferences
     * the result, accountinfo, userprofile and vipinfo parts, so none of them may be null. Fields
     * not set here, such as the sport VIP flags and partnerCode, keep whatever new UserInfo()
     * gives them.
     */
    public static UserInfo getUserInfo(LoginAccountObj loginAccountObj) {
        UserInfo userInfo = new UserInfo();
        userInfo.userid = loginAccountObj.getResult().getAccountinfo().getPpuid();
        userInfo.passportID = loginAccountObj.getResult().getAccountinfo().getPpid();
        // Swaps one picture host for another by plain substring replacement, leaving the rest of
        // the URL as it was.
        userInfo.userPic = loginAccountObj.getResult().getUserprofile().getFacepic().replace(
                "face.passport.videosite.example", "face.passport.ottpartner.example");
        userInfo.username = loginAccountObj.getResult().getUserprofile().getUsername();
        userInfo.userLevel = loginAccountObj.getResult().getUserprofile().getLevel() + "";
        userInfo.nickname = loginAccountObj.getResult().getUserprofile().getNickname();
        // Strips every whitespace character from the token; for example, a token ending in a
        // newline is kept without it.
        userInfo.token = loginAccountObj.getResult().getToken().replaceAll("\\s","");

        try {
            // A non-numeric or null vip type falls back to 0.
            userInfo.vipType = Integer.parseInt(loginAccountObj.getResult().getVipinfo().getViptype());
        } catch (NumberFormatException e) {
            userInfo.vipType = 0;
        }
        userInfo.isYearVip = loginAccountObj.getResult().getVipinfo().getIsyearvip() == 1;
        // Stores the formatted text from getValidDateResult, which is null for input it does not
        // recognise.
        userInfo.vipValidDate = getValidDateResult(loginAccountObj.getResult().getVipinfo().getValiddate());
        userInfo.isVipValid = loginAccountObj.getResult().getVipinfo().getIsvalid() == 1;
        userInfo.vipgrade = loginAccountObj.getResult().getVipinfo().getGrade();
        userInfo.userTotalPoint = loginAccountObj.getResult().getUserprofile().getUserTotalPoint() + "";
        String refreshToken = loginAccountObj.getResult().getRefreshToken();
        // An empty refresh token leaves the field unset, so saveLoginedUserInfo keeps the refresh
        // token already stored.
        if (refreshToken != null && !refreshToken.equals("")) {
            userInfo.refreshToken = loginAccountObj.getResult().getRefreshToken();
        }
		if (!TextUtils.isEmpty(loginAccountObj.getResult().getAccountinfo().getPhonenum())) {
			userInfo.phoneNum = loginAccountObj.getResult().getAccountinfo().getPhonenum();
		}
        return userInfo;
    }

    /**
     * Takes the part before the first space, splits it on '-', and, when there are exactly three
     * pieces, fills them in order into the account_validdate string resource. For example,
     * "aaaa-bb-cc hh:mm" gives aaaa, bb and cc. Input with no space, or with two or four dash
     * pieces, returns null. CommonApplication.mContext must be set, since it supplies the
     * resource.
     */
    public static String getValidDateResult(String getValiddate) {
        if (!TextUtils.isEmpty(getValiddate) && getValiddate.contains(" ")) {
            String[] split = getValiddate.split(" ");
			if (null == split) {
				split = new String[1];
				split[0] = "";
            }
            String[] split1 = split[0].split("-");
            if (split1 != null && split1.length == 3) {
                return String.format(CommonApplication.mContext.getString(R.string.account_validdate),
                        split1[0], split1[1], split1[2]);
            }
        }
        return null;
    }

	/**
	 * Copies each VIP entry's category, validity, year flag, type and valid date into a
	 * VIPCategoryInfo and stores the list as one Gson JSON array under vipCategoryJson. A null
	 * VIPInfo or an empty list leaves the stored JSON untouched.
	 */
	public void saveLoginedVIPInfo(VIPInfo vipInfo) {
		if (null != vipInfo && vipInfo.getVips() != null && vipInfo.getVips().size() != 0) {
			SharedPreferences sharedPreferences = getSharedPreferences();
			SharedPreferences.Editor editor = sharedPreferences.edit();
			List<VIPInfo.VipsBean> info = vipInfo.getVips();

			List<VIPCategoryInfo> categoryList = new ArrayList<>();
			for (int i = 0; i < info.size(); i++) {
				VIPCategoryInfo vipCategoryInfo = new VIPCategoryInfo();
				vipCategoryInfo.category = info.get(i).getCategory();
				vipCategoryInfo.isValid = info.get(i).getIsvalid();
				vipCategoryInfo.isYearVIP = info.get(i).getIsyearvip();
				vipCategoryInfo.type = info.get(i).getType();
				vipCategoryInfo.validDate = info.get(i).getValiddate();
				categoryList.add(vipCategoryInfo);
			}
			Gson gson = new Gson();
			String categoryJson = gson.toJson(categoryList);
			TLog.e("saved vip category json is " + categoryJson);
			editor.putString("vipCategoryJson",categoryJson);
			editor.commit();
		}
	}

	/**
	 * Sets vst_master only when a username is stored, so it is never written into a logged-out
	 * file. logout clears it again.
	 */
	public void saveLoginedVstMaster() {
		SharedPreferences sharedPreferences = getSharedPreferences();
		String username = sharedPreferences.getString("username", "");
		if (!TextUtils.isEmpty(username)) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("vst_master", true);
			editor.commit();
		}
	}

    /**
     * Sets the flag in UserInfoManager first and then persists it. saveSuperSportVip does the same
     * for the super sport flag.
     */
    public void saveSportVip(boolean isSportVIP) {
        TLog.i("usr", "saveSportVip: " + isSportVIP);
        UserInfoManager.getInstance().setSportVip(isSportVIP);
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isSportVIP", isSportVIP);
        editor.commit();
    }

    public void saveSuperSportVip(boolean isSuperSportVip) {
        TLog.i("usr", "saveSportVip: " + isSuperSportVip);
        UserInfoManager.getInstance().setSuperSportVip(isSuperSportVip);
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isSuperSportVIP", isSuperSportVip);
        editor.commit();
    }

    /**
     * Overwrites vipValidDate as given. Unlike saveLoginedUserInfo, it does not map null to "", so
     * a null value removes the key.
     */
    public void saveSuperSportVipValidDate(String vipValidDate) {
        TLog.i("usr", "saveSuperSportVipValidDate: " + vipValidDate);
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("vipValidDate", vipValidDate);
        editor.commit();
    }

	/**
	 * Replaces only the token and leaves every other stored field as it was.
	 */
	public void saveToken(String newToken) {
		TLog.i("usr", "saveToken");
		SharedPreferences sharedPreferences = getSharedPreferences();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("token", newToken);
		editor.commit();
	}

    /**
     * Returns 0 when no login was ever saved or after logout.
     */
    public long getLastLoginTime(){
        SharedPreferences sharedPreferences = getSharedPreferences();
        long l = sharedPreferences.getLong("loginTime", 0);
        return l;
    }
	/**
	 * Rebuilds a UserInfo from the file on every call and returns null when no username is stored,
	 * since the username marks a saved login.
	 */
	public UserInfo getLoginedUserInfo() {
		UserInfo userInfo = new UserInfo();
		SharedPreferences sharedPreferences = getSharedPreferences();
		userInfo.userid = sharedPreferences.getString("userid", "");
		userInfo.passportID = sharedPreferences.getString("passportID", "");
		userInfo.username = sharedPreferences.getString("username", "");
		if (TextUtils.isEmpty(userInfo.username)) {
			return null;
		}
		userInfo.nickname = sharedPreferences.getString("nickname", "");
		userInfo.token = sharedPreferences.getString("token", "");
		userInfo.vipValidDate = sharedPreferences.getString("vipValidDate", "");
		userInfo.isVipValid = sharedPreferences.getBoolean("isVipValid", false);
		userInfo.vipgrade = sharedPreferences.getInt("vipgrade", 0);
		userInfo.userPic = sharedPreferences.getString("userpic", "");
		userInfo.isVstMaster = sharedPreferences.getBoolean("vst_master", false);
        userInfo.isSportVIP = sharedPreferences.getBoolean("isSportVIP", false);
        userInfo.isSuperSportVIP = sharedPreferences.getBoolean("isSuperSportVIP", false);
		// Missing level and points read as "0", missing vips and partnerCode as null, and other
		// strings as "".
		userInfo.refreshToken = sharedPreferences.getString("refreshToken", "");
		userInfo.userLevel = sharedPreferences.getString("userLevel","0");
		userInfo.userTotalPoint = sharedPreferences.getString("userTotalPoint", "0");
		userInfo.vips = sharedPreferences.getStringSet("vips", null);
		userInfo.partnerCode = sharedPreferences.getString("partnerCode",null);
		userInfo.phoneNum = sharedPreferences.getString("phoneNum","");

		// Each successful read also pushes the username to StatisticsManager.
		StatisticsManager.setUserName(userInfo.username);
		return userInfo;
	}

	/**
	 * Clears the whole file, including vst_master and the VIP category JSON, before resetting
	 * UserInfoManager.
	 */
	public void logout() {
		SharedPreferences sharedPreferences = getSharedPreferences();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
		UserInfoManager.getInstance().clearUserInfo();
		PPLogTimerSender.INSTANCE.sendCheckUser();
		StatisticsManager.setUserName("");

		HashMap<String, Object> contentMap = new HashMap<>();
		contentMap.put("Tag", "UserInfoFactory logout");
		CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGOUT, contentMap);
	}

	/**
	 * Maps the stored user to a kind code: 0 means no saved login, 1 not a valid VIP, 2 a valid
	 * VIP of any grade but 10, and 3 a valid VIP with grade 10. Grade 10 with isVipValid false
	 * still gives 1.
	 */
	public static int getUserkind(Context context) {
		UserInfoFactory factory = new UserInfoFactory(context);
		UserInfo userInfo = factory.getLoginedUserInfo();
		if (null == userInfo) {
			return 0;
		}
		return userInfo.isVipValid ? (userInfo.vipgrade == 10 ? 3 :
				2) : 1;
	}

	/**
	 * Checks grade 10 only and ignores isVipValid, unlike getUserkind.
	 */
	public static boolean isSuperVip(UserInfo userInfo) {
		return userInfo != null && userInfo.vipgrade == 10;
	}

	/**
	 * 用户是否为体育会员（但不区分超级体育会员和普通体育会员）
	 */
    public static boolean isSportVip(Context context) {
    	// A null context gives false without touching preferences; otherwise the file is read
    	// fresh.
    	if (context == null) {
    		return false;
		}
        UserInfoFactory factory = new UserInfoFactory(context);
        UserInfo userInfo = factory.getLoginedUserInfo();
        return userInfo != null && userInfo.isSportVIP;
    }

	/**
	 * isVip checks the general VIP flag and isSuperSportVip the separate super sport flag; both
	 * treat a null user as not VIP.
	 */
	public boolean isVip(UserInfo userInfo) {
		return userInfo != null && userInfo.isVipValid;
	}

    public boolean isSuperSportVip(UserInfo userInfo) {
        return userInfo != null && userInfo.isSuperSportVIP;
    }

	/**
	 * The no-argument forms reread the file on each call and are false when no login is saved.
	 */
	public boolean isVip() {
		return isVip(getLoginedUserInfo());
	}

    public boolean isSuperSportVip() {
        return isSuperSportVip(getLoginedUserInfo());
    }

	/**
	 * Reads UserInfoManager's in-memory user, not this preferences file, and returns "" when there is
	 * none.
	 */
	public static String getAccountName(Context context) {
		UserInfo info = UserInfoManager.getInstance().getUserInfo();
		return null == info ? "" : info.username;
	}

	/**
	 * Returns the user id of UserInfoManager's in-memory user, or "" when it holds none.
	 */
	public static String getUserId(Context context) {
		UserInfo info = UserInfoManager.getInstance().getUserInfo();
		return null == info ? "" : info.userid;
	}

}
