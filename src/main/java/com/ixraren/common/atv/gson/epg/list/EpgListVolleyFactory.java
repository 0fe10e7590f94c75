/*
 * Builds the uncached list request for a home tab, parsed into EpgListVideoObj, in one of two URI
 * shapes. The shape is chosen by flags that callers set on the instance before createUri runs.
 * Both flags default to false and keep their values across calls.
 */
package com.ixraren.common.atv.gson.epg.list;
import com.ixraren.common.data.gson.epg.list.EpgListVideoObj;

import android.util.Log;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * home tab页net 请求地址
 */
public class EpgListVolleyFactory extends HttpVolleyBase<EpgListVideoObj> {

	/**
	 * When true, args[0] is inserted as a raw query fragment instead of as type=, so it must
	 * already be in key=value form.
	 */
	private boolean isCataSelect=false;
	private boolean isVip=false;
	private static final String COVERPRE = "sp160";
	
	@Override
	protected boolean shouldCache() {
		return false;
	}

	@Override
	public Type createTypeToken() {
		return EpgListVideoObj.class;
	}

	@Override
	public String createUri(Object... args) {
		String url = "";
			if (isCataSelect) {
				url = String.format(
						"%slist.api?auth=%s&appver=%s&canal=%s&platform=%s&virtual=%s&%s&c=%s&s=%s&tag=%s&order=%s&coverPre=%s&format=json", UriUtils.EpgHost,
						"1", UriUtils.Version, UriUtils.Channel, "launcher", UriUtils.Virtual,args[0],args[1],args[2],args[3],args[4] ,COVERPRE);
			} else {
				url = String.format(
						"%slist.api?auth=%s&appver=%s&canal=%s&platform=%s&virtual=%s&type=%s&c=%s&s=%s&tag=%s&order=%s&contype=0&coverPre=%s&format=json", UriUtils.EpgHost,
						"1", UriUtils.Version, UriUtils.Channel, "launcher", UriUtils.Virtual, args[0], args[1], args[2], args[3], args[4], COVERPRE);
				// vip=1 is added only on the non-catalogue branch, so isVip has no effect while
				// isCataSelect is true.
				if(isVip){
					url += "&vip=1";
				}
			}
		Log.v("EpgListVolleyFactory", "url=" + url);
		return url;
	}
	
	public void setIsCataSelect(boolean flag){
		this.isCataSelect=flag;
	}
	
	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}
	
}
