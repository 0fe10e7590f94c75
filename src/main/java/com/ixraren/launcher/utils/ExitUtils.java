/*
 * Handles leaving the app. showExitAppDialog shows a confirm dialog and reports both its display
 * and the user's choice to two analytics helpers. Confirming calls waitExitApp, which shuts down
 * BIP, sends the DAC exit reports, notifies SAStartHelper and then pops every activity from the
 * stack. str2ExitAdsInfo separately parses a JSON array of exit-ad entries into an ExitAdsInfo
 * model. No state is kept between calls.
 */
package com.ixraren.launcher.utils;

import android.content.Context;
import android.util.Log;

import com.ixraren.common.data.advert.ExitAdsInfo;
import com.ixraren.common.data.base.mode.ActivityStack;
import com.ixraren.common.data.dac.DACService;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.launcher.R;
import com.ixraren.launcher.cnsa.action.SAPopUpLog;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.view.FullScreenDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExitUtils {

	public static void showExitAppDialog(final Context context) {
		// A null context skips everything, including the pop-up events.
		if (context != null) {
			FullScreenDialog dialog = new FullScreenDialog(context, 0);
			dialog.setOnClickDialogListener(new FullScreenDialog.OnClickDialogListener() {

				@Override
				public void OnClickPositive(FullScreenDialog dialog) {
					// Exit starts before the click events are sent, and the same context is still
					// used afterwards for the title string lookup.
					waitExitApp(context);
					// Both handlers send the same window id and title. The last argument "1" here
					// versus "0" below, and ResultType ZERO versus ONE, distinguish confirm from
					// cancel.
					UserActionHelper.sendClickWindowEvent(context, "001", context.getString(R.string.eixt_app_title), "3", "1");
					SAPopUpLog.onClickWindow(context, "-1", "001", context.getString(R.string.eixt_app_title), SAPopUpLog.MethodType.THREE, SAPopUpLog.ResultType.ZERO);
				}

				@Override
				public void OnClickNegative(FullScreenDialog dialog) {
					UserActionHelper.sendClickWindowEvent(context, "001", context.getString(R.string.eixt_app_title), "3", "0");
					SAPopUpLog.onClickWindow(context, "-1", "001", context.getString(R.string.eixt_app_title), SAPopUpLog.MethodType.THREE, SAPopUpLog.ResultType.ONE);
				}
			});
			dialog.show();
			// The pop-up events are sent right after show(), once per display of the dialog.
			UserActionHelper.sendPopupWindowEvent(context, "001", context.getString(R.string.eixt_app_title), "3");
			SAPopUpLog.onPopWindow(context, "-1", "001", context.getString(R.string.eixt_app_title), SAPopUpLog.MethodType.THREE);
		}
	}
	
	/**
	 * Expects input like
	 * [{"stat":…,"monitor":{"start":…},"material":[{"src":…,"width":…,"height":…,"monitor":{"start":…}}]}].
	 * Any missing key, wrong type or malformed JSON throws, so no partial result is returned. An
	 * empty array yields an ExitAdsInfo with an empty list.
	 */
	public static ExitAdsInfo str2ExitAdsInfo(String str) throws Exception {
		JSONArray array = new JSONArray(str);
		ExitAdsInfo adsInfo = new ExitAdsInfo();

		List<ExitAdsInfo.ExitAdsItemInfo> exitAdsItemInfoList = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			
			// A direct cast is used, so an element that is not an object raises ClassCastException
			// rather than JSONException.
			JSONObject object = (JSONObject) array.get(i);
			JSONArray materialArrays = object.getJSONArray("material");

			ExitAdsInfo.ExitAdsItemInfo exitAdsItemInfo = new ExitAdsInfo.ExitAdsItemInfo();
			exitAdsItemInfo.setStat(object.getString("stat"));


			List<ExitAdsInfo.ExitAdsItemInfo.MaterialBean> materialBeanList = new ArrayList<>();
			for (int j = 0; j < materialArrays.length(); ++j) {
				JSONObject jsonObject = (JSONObject)materialArrays.get(j);
				ExitAdsInfo.ExitAdsItemInfo.MaterialBean materialBean = new ExitAdsInfo.ExitAdsItemInfo.MaterialBean();
				materialBean.setSrc(jsonObject.getString("src"));
				materialBean.setWidth(jsonObject.getInt("width"));
				materialBean.setHeight(jsonObject.getInt("height"));

				// Each material has its own monitor start, separate from the item-level monitor
				// built after this loop.
				ExitAdsInfo.ExitAdsItemInfo.MonitorBean monitorBean = new ExitAdsInfo.ExitAdsItemInfo.MonitorBean();
				monitorBean.setStart(((JSONObject) jsonObject.get("monitor")).getString("start"));
				materialBean.setMonitor(monitorBean);
				materialBeanList.add(materialBean);
			}
			ExitAdsInfo.ExitAdsItemInfo.MonitorBean monitorBean = new ExitAdsInfo.ExitAdsItemInfo.MonitorBean();
			monitorBean.setStart(((JSONObject) object.get("monitor")).getString("start"));
			exitAdsItemInfo.setMonitor(monitorBean);
			exitAdsItemInfo.setMaterial(materialBeanList);
			exitAdsItemInfoList.add(exitAdsItemInfo);
		}
		adsInfo.setExitAdsItemInfos(exitAdsItemInfoList);
		return adsInfo;
	}

	/**
	 * popAll runs as soon as these calls return, whether or not the callbacks have fired yet. Both
	 * callbacks only write a log line.
	 */
	public static void waitExitApp(final Context context) {
		BipManager.exit();
		DacHelper.appExit();
		DacHelper.sendDac_exit(context, new DACService.BipLogoutCallBackInterface() {
			@Override
			public void bipLogoutFinish() {
				Log.d("ExitUtils", "DacHelper bipLogoutFinish");
			}
		});
		SAStartHelper.getInstance().onAppExit(new SAStartHelper.SAExitCallback() {
			@Override
			public void onExit() {
				Log.d("ExitUtils", "SAStartHelper onExit");
			}
		});
		ActivityStack.popAll();
	}
}
