/*
 * Collects the fields of a recommendation show or click event and serializes them into a meta
 * string through getfill, using fillMeta from DacBaseInfo. The constructor fills the user fields
 * from the login state and UrlValue.sUserLevel. Callers then set action, channel data, order and
 * the other fields before the string is built. URL holds the target host from UrlHost.
 */
package com.ixraren.common.data.dac;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.url.UrlHost;
import com.ixraren.common.data.url.UrlValue;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CommonUtils;

public class DacRecommendInfo extends DacBaseInfo {
	public final static String URL = UrlHost.getBIPSimilarClickHost();
	public final String puid = AtvUtils.generateUUID();
	public String uid = null;
	public int vip = -1;
	public int userType = -1;
	public final String version = AtvUtils.getAppVersionName();
	public final String platform = "atv";
	public String action = null;
	public int jump = -1;
	public String channelIds;
	public int channelNum = -1;
	public String curChlTitle;
	public int curChlId = -1;
	public int order = -1;
	public String caller = "default";
	public final int source = 1;
	public String vsc = null;

	/**
	 * vip is set to 0 when no user is logged in, 1 for a logged-in user whose VIP is not valid,
	 * and 2 for a valid VIP; uid is set only when logged in. A user level of 0 maps to userType 1
	 * and a level of 1 maps to 2. Any other level leaves userType at -1, so "ut" is omitted.
	 */
	public DacRecommendInfo(Context context) {
		UserInfo userInfo = new UserInfoFactory(context).getLoginedUserInfo();
		if (null == userInfo) {
			vip = 0;
		} else {
			if (userInfo.isVipValid) {
				vip = 2;
			} else {
				vip = 1;
			}
			uid = userInfo.username;
		}
		int ulvl = CommonUtils.parseInt(UrlValue.sUserLevel);
		if (ulvl == 0) {
			userType = 1;
		} else if (ulvl == 1) {
			userType = 2;
		}
	}

	public static final String ACTION_SHOW = "show";
	public static final String ACTION_CLICK = "clkd";

	@Override
	public StringBuffer getfill() {
		StringBuffer strbuf = new StringBuffer();
		fillMeta("puid", puid, strbuf);
		if (!TextUtils.isEmpty(uid))
			fillMeta("uid", uid, strbuf);
		fillMeta("vip", vip, strbuf);
		if (userType != -1)
			fillMeta("ut", userType, strbuf);

		fillMeta("sv", version, strbuf);
		fillMeta("plt", platform, strbuf);

		if (!TextUtils.isEmpty(action))
			fillMeta("act", action, strbuf);
		if (jump > 0)
			fillMeta("jump", jump, strbuf);

		fillMeta("sc", source, strbuf);

		if (!TextUtils.isEmpty(channelIds))
			fillMeta("chnAll", channelIds, strbuf);
		if (channelNum != -1)
			fillMeta("chnNum", channelNum, strbuf);
		if(!TextUtils.isEmpty(curChlTitle))
			fillMeta("title", curChlTitle, strbuf);
		if (curChlId != -1)
			fillMeta("chn", curChlId, strbuf);
		if (order != -1)
			fillMeta("rk", order, strbuf);
		if(!TextUtils.isEmpty(caller))
			fillMeta("al", caller, strbuf);
		if(!TextUtils.isEmpty(vsc))
			fillMeta("vsc", vsc, strbuf);
		return strbuf;
	}

}
