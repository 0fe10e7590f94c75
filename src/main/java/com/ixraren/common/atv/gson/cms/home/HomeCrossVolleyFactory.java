/*
 * Describes the uncached home navigation request, parsed into HomeCrossInfoObj, whose URI combines
 * the CMS host, the app version and a channel id. It also names a bundled asset file chosen by
 * AtvUtils.getPrisonStatus().
 */
package com.ixraren.common.atv.gson.cms.home;
import com.ixraren.common.data.gson.cms.home.HomeCrossInfoObj;

import android.util.Log;

import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class HomeCrossVolleyFactory extends HttpVolleyBase<HomeCrossInfoObj>{

	@Override
	public String getAssertFileName() {
		// When getPrisonStatus() is true the safe variant of the navigation asset is named,
		// otherwise the regular one.
		if(AtvUtils.getPrisonStatus()){
			return "_safe_cross_navigation.json";
		}else{
			return "_cross_navigation.json";
		}
	}

	@Override
	public String createUri(Object... args) {
		// CmsHost must end with a slash because the path is appended directly; e.g. host h/,
		// version v and args[0] 5 give h/launcher/navigate?version=v&channel_id=5.
		String uri = String.format("%slauncher/navigate?version=%s&channel_id=%s", UriUtils.CmsHost,  UriUtils.Version,args[0]);
		Log.d("HomeCrossVolleyFactory",""+uri);
		return uri;
	}

	@Override
	protected boolean shouldCache() {
		return false;
	}

	@Override
	public Type createTypeToken() {
		return HomeCrossInfoObj.class;
	}

}
