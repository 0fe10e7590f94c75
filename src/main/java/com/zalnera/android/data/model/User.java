/*
 * Holds a user's account profile, VIP state and login result, and parses string values into typed
 * fields. Each String setter leaves the field unchanged on an empty string. Otherwise it parses
 * through ParseUtil and hands off to the typed setter; setEpgOpenStatus is the exception and
 * resets to 0 on empty. getUserGroup turns the VIP flags into a display label, and RegisterResult
 * carries the status code and message of a registration.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;

public class User implements Serializable {
	public static final int CHECK_PENDING = 0;
	public static final int CHECK_SUCCESS = 1;
	public static final int CHECK_FAILURE = 2;
	
	public static final int LOGIN_STATUS_SUCCEED = 0;
	public static final int LOGIN_STATUS_USER_FAILED = 1;
	public static final int LOGIN_STATUS_PASSWORD_FAILED = 2;
	public static final int LOGIN_STATUS_USER_LOCKED = 3;
	public static final int LOGIN_STATUS_USER_EXPIRED = 4;
	public static final int LOGIN_STATUS_USER_DELETED = 5;

	public static final int VIPTYPE_VIP = 0;
	public static final int VIPTYPE_BYMONTH = 1;
	public static final int VIPTYPE_BYYEAR = 2;
	
	private static final long serialVersionUID = 1L;

	public String name;
	public String loginName;
	public String password;
	public String email;
	public boolean isEmailBound;
	public String phone;
	public boolean isPhoneBound;
	public String nickname;
	public String validdate;
	public String sVipValiddate;//超级会员有效时间
	public String personalPictureUrl;
	public boolean isVIP;//是否是普通vip
    public boolean isYearVIP;
    public int VIPType; //VIP类型
	public long level;
	public long score;
	public long experience;
	public long time;
	public long loginTime;
	public long expiredTime;
	public long VIPExpiredTime;//vip过期时间
	public int loginStatus;
	public int syncStatus;
	public int errorCode;
	public String errorMsg;
	public String MD5;
	public String city;
	public String response;
	public String token;
	public String gender;
	public String province;
	public String birthday;
	public boolean isSVIP;//是否是超级会员
	public String facePicPending;//头像待审核
	public String nicknamePending;//昵称待审核
	public int nicknameStatus;//昵称审核状态  1：正常 0：待审核 2：审核未通过
	public int facePicStatus;//头像审核状态  0：待审核 1：正常 2：审核未通过
	
	/**
	 * EPG开通状态: 0 为未开通（默认）
	 */
	private int epgOpenStatus; 

	/**
	 * Sets both review statuses to 1, which the field comments list as normal, and errorMsg to an
	 * empty string. A new User therefore starts with nothing pending review and no error text.
	 */
	public User() {
		errorCode = 0;
		errorMsg = "";
		nicknameStatus = 1;
		facePicStatus = 1;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPersonalPictureUrl() {
		return personalPictureUrl;
	}

	public void setPersonalPictureUrl(String personalPictureUrl) {
		this.personalPictureUrl = personalPictureUrl;
	}

	public boolean isVIP() {
		return isVIP;
	}

	/**
	 * Only a parsed value of 1 sets VIP, and any other number clears it. An empty string leaves
	 * isVIP unchanged, and a null string throws NullPointerException from length().
	 */
	public void setVIP(String strVIP) {
		if (strVIP.length() > 0) {
			setVIP(ParseUtil.parseInt(strVIP) == 1);
		}
	}

	public void setVIP(boolean isVIP) {
		this.isVIP = isVIP;
	}

	public long getLevel() {
		return level;
	}

	public void setLevel(String strlevel) {
		if (strlevel.length() > 0) {
			setLevel(ParseUtil.parseLong(strlevel));
		}
	}

	public void setLevel(long level) {  
		this.level = level;
	}

	/**
	 * The parsed number is divided by 100 with integer division, e.g. "12345" stores 123 and
	 * anything below 100 stores 0.
	 */
	public void setScore(String strscore) {
		if (strscore.length() > 0) {
			setScore(ParseUtil.parseLong(strscore) / 100);
		}
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public long getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		if (experience.length() > 0) {
			setExperience(ParseUtil.parseLong(experience));
		}
	}

	public void setExperience(long experience) {
		this.experience = experience;
	}

	/**
	 * This setter, setSyncStatus and setVIPType store any parsed int without checking it against
	 * the LOGIN_STATUS_ or VIPTYPE_ constants.
	 */
	public void setLoginStatus(String loginStatus) {
		if (loginStatus.length() > 0) {
			setLoginStatus(ParseUtil.parseInt(loginStatus));
		}
	}

	public int getLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}

	public void setTime(String time) {
		if (time.length() > 0) {
			setTime(ParseUtil.parseLong(time));
		}
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * The time setters store the parsed long as given, with no unit conversion.
	 */
	public void setExpiredTime(String time) {
		if (time.length() > 0) {
			setExpiredTime(ParseUtil.parseLong(time));
		}
	}

	public long getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}

	public void setVIPExpiredTime(String time) {
		if (time.length() > 0) {
			setVIPExpiredTime(ParseUtil.parseLong(time));
		}
	}

	public long getVIPExpiredTime() {
		return VIPExpiredTime;
	}

	public void setVIPExpiredTime(long vIPExpiredTime) {
		VIPExpiredTime = vIPExpiredTime;
	}

	public void setVIPType(String vIPType) {
		if (vIPType.length() > 0) {
			setVIPType(ParseUtil.parseInt(vIPType));
		}
	}

	public int getVIPType() {
		return VIPType;
	}

	public void setVIPType(int vIPType) {
		VIPType = vIPType;
	}

	public String getMD5() {
		return MD5;
	}

	public void setMD5(String mD5) {
		MD5 = mD5;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSyncStatus(String syncStatus) {
		if (syncStatus.length() > 0) {
			setSyncStatus(ParseUtil.parseInt(syncStatus));
		}
	}

	public int getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(int syncStatus) {
		this.syncStatus = syncStatus;
	}

	public int getEpgOpenStatus() {
		return epgOpenStatus;
	}

	/**
	 * Unlike the other String setters, an empty string here resets the status to 0 instead of
	 * keeping the old value.
	 */
	public void setEpgOpenStatus(String epgOpenStatus) {
		if (epgOpenStatus.length() > 0) {
			setEpgOpenStatus(ParseUtil.parseInt(epgOpenStatus));
		} else {
			setEpgOpenStatus(0);
		}
	}

	/**
	 * Private, so outside code can set the status only through the String form.
	 */
	private void setEpgOpenStatus(int epgOpenStatus) {
		this.epgOpenStatus = epgOpenStatus;
	}
	
	/**
	 * isYearVIP is checked before VIPType, so a VIP with isYearVIP true gets the annual-member
	 * label even when VIPType is VIPTYPE_BYMONTH. When isVIP is false, neither is read and the
	 * regular-user label is returned.
	 */
	public String getUserGroup() {
		if (isVIP) {
			if (isYearVIP) {
				return "年费会员";
			} else {
                // Any other type, including VIPTYPE_VIP and VIPTYPE_BYYEAR, falls to the
                // regular-member label.
                if (VIPType == VIPTYPE_BYMONTH) {
                    return "手机包月会员";
                } else {
                    return "普通会员";
                }
			}
		}
		return "普通用户";
	}
	
	/**
	 * Static nested class, so it needs no User instance. registerStatus is a plain int with no
	 * range check against the REGISTER_* codes from 0 to 11.
	 */
	public static class RegisterResult {

		public static final int REGISTER_SUCCEED = 0; // 注册成功
		public static final int REGISTER_FAILED_NAME_EMPTY = 1; // 用户名为空
		public static final int REGISTER_FAILED_NAME_INVALID = 2; // 用户名不合法
		public static final int REGISTER_FAILED_NAME_USED = 3; // 用户名已经使用
		public static final int REGISTER_FAILED_NAME_FORBIDDEN = 4; // 用户名禁用
		public static final int REGISTER_FAILED_PASSWORD_EMPTY = 5; // 密码为空
		public static final int REGISTER_FAILED_PASSWORD_INVALID = 6; // 密码不合法
		public static final int REGISTER_FAILED_EMAIL_EMPTY = 7; // 邮箱为空
		public static final int REGISTER_FAILED_EMAIL_USED = 8; // 邮箱已经使用
		public static final int REGISTER_FAILED_VERIFYCODE_EMPTY = 9; // 验证码为空
		public static final int REGISTER_FAILED_VERIFYCODE_INVALID = 10; // 验证码不合法
		public static final int REGISTER_FAILED_RANDOMCODE_EMPTY = 11; // 随机码为空

		public int registerStatus;
		public String message;

		public int getRegisterStatus() {
			return registerStatus;
		}

		public void setRegisterStatus(int registerStatus) {
			this.registerStatus = registerStatus;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

	}
}
