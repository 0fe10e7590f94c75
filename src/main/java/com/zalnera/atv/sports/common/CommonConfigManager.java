/*
 * Keeps PlaybackFlags.testingMode in step with the schedule-card time switch from
 * ScheduleConfigUtil, and asks the server for the local time-visible setting. refreshConfig sets
 * the flag at once when the schedule config has loaded; otherwise it registers a load listener
 * that sets the flag later. It then moves to a background thread that looks up the public IP and
 * sends it with getGlobalTimeVisibleByLocal, whose reply is only logged. The single instance comes
 * from a holder class, which the JVM initialises on the first getInstance call.
 */
package com.zalnera.atv.sports.common;

import android.text.TextUtils;

import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.model.GlobalTimeVisibleByLocalResultBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

public class CommonConfigManager {

	public static CommonConfigManager getInstance() {
		return CommonConfigManager.SingletonHolder.instance;
	}

	private static class SingletonHolder {
		private static CommonConfigManager instance = new CommonConfigManager();
	}

	private CommonConfigManager() {
	}

	private void fetchGlobalTimeVisible() {
		ScheduleConfigUtil.setListener(new ScheduleConfigUtil.ScheduleLoadListener() {
			@Override
			public void onScheduleLoaded() {
				PlaybackFlags.testingMode = ScheduleConfigUtil.isDisplayTimeEnabled();
			}
		});
	}

	public  void refreshConfig() {
		//1.获取赛程卡片timeVisible开关
		if (ScheduleConfigUtil.isLoaded()) {
			PlaybackFlags.testingMode = ScheduleConfigUtil.isDisplayTimeEnabled();
		} else {
			fetchGlobalTimeVisible();
		}
		//获取配置数据
		AsyncExecutor.execute(new Runnable() {

			@Override
			public void run() {
				//获取外网Ip
				String outIpStr = NetworkUtil2.getPublicIp(0);
				// With no public IP the request is skipped, so no sender call is made and nothing
				// is logged.
				if (TextUtils.isEmpty(outIpStr)) {
					return;
				}
				LogUtils2.logErrorTagged("CommonConfigManager", "getGlobalTimeVisibleByLocal outIp : " + outIpStr);
				SenderProvider.getSender().getGlobalTimeVisibleByLocal(new DefaultCallback<GlobalTimeVisibleByLocalResultBean> (){
					@Override
					public void onSuccess(GlobalTimeVisibleByLocalResultBean globalTimeVisibleByLocalResultBean) {
						// A null reply, a non-zero retCode or missing data ends the callback
						// without logging.
						if (globalTimeVisibleByLocalResultBean==null||
								globalTimeVisibleByLocalResultBean.retCode != 0 || globalTimeVisibleByLocalResultBean.data == null) {
							return;
						}
						LogUtils2.logErrorTagged("CommonConfigManager", "getGlobalTimeVisibleByLocal : " + globalTimeVisibleByLocalResultBean.toString());
					}

					@Override
					public void onFail(ErrorResponseModel error) {
						LogUtils2.logErrorTagged("CommonConfigManager","getGlobalTimeVisibleByLocal onFail: " + (error != null ? error.toString() :""));
					}},outIpStr);
			}
		});


	}

	public static String packageName ="pptv.atv.sports";

}
