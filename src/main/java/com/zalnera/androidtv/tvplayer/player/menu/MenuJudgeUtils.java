/*
 * Decides whether a program offers a choice of sub-videos. The answer is true only when its vt
 * code is "2" or "3" and its play-link list is non-null and non-empty. A null detail gives false.
 * The log calls only report vt and the list size.
 */
package com.zalnera.androidtv.tvplayer.player.menu;

import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.utils.LogUtils;

import java.util.List;

public class MenuJudgeUtils {
	
	/**
	 * TYPE_EPISODE and TYPE_COMPILATION are compared with the string form of vt.
	 * HistoryDataService compares TYPE_VARIETY with program_type instead.
	 */
	public static final String TYPE_FILM = "1";
	public static final String TYPE_EPISODE = "2";
	public static final String TYPE_COMPILATION = "3";
	public static final String TYPE_VARIETY = "4";
	
	
	public static boolean ifNeedSelecSubVideo(VodDetailCms detailInfo){
		boolean result = false;
		if(detailInfo != null ){
			String type = detailInfo.getVt()+"";
			List<PlayLinkObjCms> list = detailInfo.getPlayLinkObjCmses();
			LogUtils.i("","robin vt-->"+type);
			if(null!= list){
				LogUtils.i("","robin videos size-->"+list.size());
			}else{
				LogUtils.i("","robin videos null");
			}
			// Example: vt 3 with two links gives true, while vt 1, or vt 2 with an empty list,
			// gives false.
			if(  (TYPE_COMPILATION.equals(type) ||  TYPE_EPISODE.equals(type)) && null != list && list.size() > 0){
				result = true;
			}
		}
		return result;
	}

}
