package com.ixraren.tv.utils.model;

/**
 * The signed-in user UtilsPassport reads from the launcher's login provider.
 */
public class PassportInfo {
	public boolean isLogined;
	public String userid;
	public String userpic;
	public String username;
	public String nickname;
	public String token;
	public int vipType;
	public boolean isYearVip;
	public String vipValidDate;
	public boolean isVipValid;
	public int userMode;
}
