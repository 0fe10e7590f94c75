/*
 * Collects the fields of a search request or search click event and serializes them through
 * getfill with DacBaseInfo's fillMeta. The constructor derives user type, VIP state and uid.
 * Callers set the keyword, rank, page, action and target channel fields before serializing.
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

public class DacSearchInfo extends DacBaseInfo {
	public final static String URL = UrlHost.getBIPSimilarClickHost();
	public String version = AtvUtils.getAppVersionName();
	public String keyWords = null;
	public int rank = -1;
	public int page = -1;
	public String puid = AtvUtils.generateUUID();
	public String uid = null;
	public int vip = -1;
	public String platform = "atv";
	public int source = -1;
	public int jump = -1;
	public String action = null;
	public int virtual = -1;
	public int live = -1;
	public String title = null;
	public int channelId = -1;
	public String vsc = null;
	public int userType;
	/**
	 * The ACTION_ constants are values for action. SOURCE_INPUT is a value for source, and
	 * JUMP_DETAIL is a value for jump.
	 */
	public static final String  ACTION_REQUEST = "sreq";
	public static final String  ACTION_CLICK = "sclk";
	public static final int SOURCE_INPUT = 1;
	public static final int JUMP_DETAIL = 1;

	/**
	 * The level mapping matches DacRecommendInfo, but userType has no -1 default here. Other
	 * levels therefore leave it at 0, and since "ut" is always written, level 3 produces ut 0.
	 */
	public DacSearchInfo(Context context) {
		int ulvl = CommonUtils.parseInt(UrlValue.sUserLevel);
		if (ulvl == 0)
			userType = 1;
		else if (ulvl == 1)
			userType = 2;

		UserInfo userInfo = new UserInfoFactory(context).getLoginedUserInfo();
		if (userInfo == null) {
			vip = 0;
		} else {
			if (userInfo.isVipValid)
				vip = 2;
			else
				vip = 1;
			uid = userInfo.username;
		}
	}

	@Override
	public StringBuffer getfill() {
		StringBuffer strbuf = new StringBuffer();
		fillMeta("sv", version, strbuf);

		if(!TextUtils.isEmpty(keyWords))
			fillMeta("kw", keyWords, strbuf);
		fillMeta("puid", puid, strbuf);
		if (!TextUtils.isEmpty(uid))
			fillMeta("uid", uid, strbuf);
		if (vip != -1)
			fillMeta("vip", vip, strbuf);
		fillMeta("ut", userType, strbuf);
		fillMeta("plt", platform, strbuf);
		if (source != -1)
			fillMeta("sc", source, strbuf);
		if (jump != -1)
			fillMeta("jump", jump, strbuf);
		if (rank != -1)
			fillMeta("rk", rank, strbuf);
		if (page != -1)
			fillMeta("pg", page, strbuf);
		if (!TextUtils.isEmpty(action))
			fillMeta("act", action, strbuf);
		if (virtual != -1)
			fillMeta("chnsc", virtual, strbuf);
		if (live != -1)
			fillMeta("chntype", live, strbuf);
		if (!TextUtils.isEmpty(title))
			fillMeta("title", title, strbuf);
		if (channelId != -1)
			fillMeta("chn", channelId, strbuf);

		if (!TextUtils.isEmpty(vsc))
			fillMeta("vsc", vsc, strbuf);
		return strbuf;
	}

}
