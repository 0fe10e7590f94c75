/*
 * Builds and sends home-screen analytics events. Each public entry point takes UI objects, such as
 * the navigation bar, the clicked view, item beans or schedule wrappers, together with a bipkv map
 * that carries "KEY_PAGE_TITLE" and "KEY_PAGE_ID". It pulls strings out of them and hands those to
 * a private overload. That overload creates a fresh BipHomeKeyLog, sets mEventKey, fills
 * mBipParams and calls sendKeyLog. The click handlers also send a second event through ClickSA,
 * using a page id built from "首页-" plus the tab id. Each event uses its own instance, so no state
 * is shared between calls.
 */
package com.ixraren.tvsports.bip;

import android.content.Context;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.view.View;

import com.ixraren.tvsports.model.home.HomeThreeGameScheduleBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeThreeScheduleDataWrapper;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.widget.navigationbar.NavigationBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BipHomeKeyLog extends BipBaseUserActionLog {


	/**
	 * 进入首页
	 * @param tabTitle
	 */
	private static void onEnter(String tabTitle) {
		BipHomeKeyLog keyLog = new BipHomeKeyLog();
		keyLog.mEventKey = "enter_home";
		// An empty or null tab title is recorded as "-1".
		keyLog.mBipParams.put("tab_page", TextUtils.isEmpty(tabTitle) ? "-1" : tabTitle);
		keyLog.sendKeyLog();
	}

	/**
	 * 进入首页
	 * @param navigationBar
	 */
	public static void onEnter(NavigationBar navigationBar) {
		// Without a bar or a current tab, the empty title falls through to the private overload,
		// which records it as "-1".
		if (navigationBar != null && navigationBar.getCurrentTab() != null) {
			onEnter(navigationBar.getCurrentTab().getTitle());
		} else {
			onEnter("");
		}
	}


	/**
	 * 点释 - 导航栏tab
	 * @param tabTitle
	 * @param duration
	 * @param nextTabTitle
	 */
	public static void onTabFocus(String tabTitle, long duration, String nextTabTitle) {
		// No event is sent unless both the old and the new tab titles are non-empty.
		if (TextUtils.isEmpty(tabTitle) || TextUtils.isEmpty(nextTabTitle)) {
			return;
		}
		BipHomeKeyLog keyLog = new BipHomeKeyLog();
		keyLog.mEventKey = "pitch_home_tab";
		keyLog.mBipParams.put("tab_page", tabTitle);
		keyLog.mBipParams.put("pitch_time", String.valueOf(duration));
		keyLog.mBipParams.put("tab", nextTabTitle);
		keyLog.sendKeyLog();
	}

	private static void onItemClick(String pageIndex, String tabTitle, String x, String y, String titleName, String
			titleId, String titleType, String screenName, String blockName, long videoOrigin) {
		// Only the name and id get the "-1" fallback; the other fields are sent exactly as passed.
		BipHomeKeyLog keyLog = new BipHomeKeyLog();
		keyLog.mEventKey = "click_home_position";
		keyLog.mBipParams.put("page_index", pageIndex);
		keyLog.mBipParams.put("tab_page", tabTitle);
		// x and y are already strings, so String.valueOf(Object) turns a null into the text "null"
		// rather than leaving it null.
		keyLog.mBipParams.put("x", String.valueOf(x));
		keyLog.mBipParams.put("y", String.valueOf(y));
		keyLog.mBipParams.put("title_name", TextUtils.isEmpty(titleName) ? "-1" : titleName);
		keyLog.mBipParams.put("title_id", TextUtils.isEmpty(titleId) ? "-1" : titleId);
		keyLog.mBipParams.put("title_type", titleType);
		keyLog.mBipParams.put("cn", screenName);
		keyLog.mBipParams.put("block_name", blockName);
		keyLog.mBipParams.put("video_origin", String.valueOf(videoOrigin));

		keyLog.sendKeyLog();

	}

	/**
	 * 点击 - 首页，轮播大图，已关注推荐, 超级比赛, 热门资讯, 列表布局数据
	 *
	 * @param pageIndex
	 * @param bipkv
	 * @param itemView
	 * @param itemBean
	 * @param videoOrigin
	 */
	public static void onItemClick(String pageIndex, Map<String, String> bipkv, View itemView,
								   HomeNavigationScreenItemDetailDataBean
								itemBean, long videoOrigin) {

		// If any of these four inputs is missing, neither the key log nor the ClickSA event is
		// sent.
		if (bipkv == null || bipkv.isEmpty() || itemBean == null || itemView == null) {
			return;
		}
		String tabTitle = bipkv.get("KEY_PAGE_TITLE");
		String tabId = bipkv.get("KEY_PAGE_ID");
		String matchId = bipkv.get("match_id"); //超级比赛

		// getCenterXY fills this two-slot array; slot 0 is sent as x and slot 1 as y.
		String[] viewLocation = new String[2];
		BipLogUtil.getCenterXY(itemView, viewLocation);

		String titleName = BipLogUtil.getItemTitle(itemBean);
		// Slot 0 is sent as title_id and slot 1 as title_type.
		String[] itemContent = new String[2];
		BipLogUtil.getItemContent(itemBean, itemContent);
		String contentType = itemBean.getContent_type();

		// For these three content types, the type slot is overwritten with "轮播" whatever
		// getItemContent put there.
		if ("630".equals(contentType) || "631".equals(contentType) || "655".equals(contentType)) {
			itemContent[1] = "轮播";
		}

		BipHomeKeyLog.onItemClick(pageIndex, tabTitle, viewLocation[0], viewLocation[1],
				titleName, itemContent[0], itemContent[1], itemBean.getScreen_name(), itemBean.getBlock_name(),
				videoOrigin);

		// The match_id taken from bipkv is used only by getVdid here, not by the key log above.
		String upi = ClickSA.getUpi(itemBean, contentType, true);
		String vdid = ClickSA.getVdid(contentType, itemBean, matchId);
		Map<String, String> pageIds = new HashMap<>();
		// With no KEY_PAGE_ID in bipkv, string concatenation gives "首页-null".
		pageIds.put("pgtitle", "首页-" + tabId);
		String pageId = ClickSA.getPageId(pageIds);

		ClickSA.sendClickEvent(itemView.getContext(), pageId, itemBean.getScreen_name(), upi, vdid);
	}

	/**
	 * 点击 - 首页, 轮播大图，已关注推荐, 敬请期待
	 *
	 * @param button
	 * @param videoOrigin
	 */
	private static void onRecommendItemClick(String button, long videoOrigin) {
		BipHomeKeyLog bipKeyLog = new BipHomeKeyLog();
		bipKeyLog.mEventKey = "click_home_recommend_data";
		bipKeyLog.mBipParams.put("button", button);
		bipKeyLog.mBipParams.put("video_origin", String.valueOf(videoOrigin));
		bipKeyLog.sendKeyLog();
	}

	/**
	 * 点击 - 首页, 轮播大图，已关注推荐, 敬请期待
	 *
	 * @param dataBean
	 * @param videoOrigin
	 */
	public static void onRecommendItemClick(HomeNavigationScreenItemDetailDataBean dataBean, long videoOrigin) {
		if (dataBean != null) {
			String title = dataBean.getElement_title();
			BipHomeKeyLog.onRecommendItemClick(title, videoOrigin);
		}
	}

	/**
	 * 点击 - 首页, 赛程, 详情
	 */
	private static void onScheduleItemClick(String button, String tabTitle, String screenName, String blockName, long videoOrigin) {
		BipHomeKeyLog bipKeyLog = new BipHomeKeyLog();
		bipKeyLog.mEventKey = "click_home_compete";
		bipKeyLog.mBipParams.put("button", button);
		bipKeyLog.mBipParams.put("tab_page", tabTitle);
		bipKeyLog.mBipParams.put("cn", screenName);
		bipKeyLog.mBipParams.put("block_name", blockName);
		bipKeyLog.mBipParams.put("video_origin", String.valueOf(videoOrigin));

		bipKeyLog.sendKeyLog();
	}

	/**
	 * 点击 - 首页, 赛程, 详情
	 *
	 * @param dataWrapper
	 * @param position
	 * @param bipkv
	 */
	public static void onThreeScheduleItemClick(Context context, HomeThreeScheduleDataWrapper dataWrapper,
												@IntRange(from = 0, to = 3) int
														position, Map<String, String> bipkv, long videoOrigin) {
		// A null wrapper or map sends nothing.
		if (dataWrapper != null && bipkv != null) {

			List<HomeThreeGameScheduleBean.RecommendScheduleItem> games = dataWrapper.getScheduleGames();

			// Because && binds tighter than ||, position 3 passes even when games is null or
			// empty, while positions 0 to 2 need a non-empty list.
			if (games != null && !games.isEmpty() || position == 3) {
				String title = null;
				String id = "-1";
				String section_id = "-1";
				if (position == 3) { //所有赛程
					title = "全部赛程";
				} else if (games.size() >= position + 1) {
					HomeThreeGameScheduleBean.RecommendScheduleItem gameItem = games.get(position);
					title = gameItem.getSectionInfo() == null ? "" : gameItem.getSectionInfo().getTitle();
					// The section id comes from the first entry of the section info list, and an
					// empty value becomes "-1".
					section_id = gameItem.getSectionInfo() == null ? "-1" : gameItem.getSectionInfo().getList().get(0).getSectionId();
					section_id = TextUtils.isEmpty(section_id) ? "-1" : section_id;
					// A match id is kept only when both the item type and its match type are "1";
					// otherwise, or when it is empty, "-1" is used.
					id = gameItem.getType().equals("1") && gameItem.getMatchInfo().getType().equals("1") ? gameItem.getMatchInfo().getSdspMatchId() : "-1";
					id = TextUtils.isEmpty(id) ? "-1" : id;
				}
				String tabTitle = bipkv.get("KEY_PAGE_TITLE");
				String compitionId = bipkv.get("KEY_PAGE_ID");
				String screenName = dataWrapper.getScreenName();
				String blockName = dataWrapper.getData() == null ? "" : dataWrapper.getData().getBlock_name();
				BipHomeKeyLog.onScheduleItemClick(title, tabTitle, screenName, blockName, videoOrigin);

				String block_id = dataWrapper.getData() == null ? "" : dataWrapper.getData().getBlock_id();
				Map<String, String> pageIds = new HashMap<>();
				pageIds.put("pgtitle", "首页-" + compitionId);
				String pageId = ClickSA.getPageId(pageIds);
				Map<String, String> vdids = new HashMap<>();
				vdids.put("block_id", block_id);
				vdids.put("section_id", section_id);
				vdids.put("match_id", id);
				// Position 3 gets a different upi code and is the only case that adds button_name
				// to the vdid map.
				String upi = position == 3 ? "90000015" : "90000009";
				if (position == 3) {
					vdids.put("button_name", title);
				}
				String vdId = ClickSA.getVdid(vdids, upi);
				ClickSA.sendClickEvent(context, pageId, screenName, upi, vdId);

			}

		}
	}

	/**
	 * 点击 - 首页, 赛程, 详情
	 *
	 * @param dataWrapper
	 * @param position
	 * @param bipkv
	 */
	public static void onScheduleItemClick(Context context, HomeScheduleDataWrapper dataWrapper, @IntRange(from = 0, to = 3) int
			position, Map<String, String> bipkv, long videoOrigin) {
		if (dataWrapper != null && bipkv != null) {

			List<GameItem> games = dataWrapper.getScheduleGames();

			// Unlike the three-schedule variant, position 3 here still needs a non-empty games
			// list.
			if (games != null && !games.isEmpty()) {
				String title = null;
				String id = null;
				// id and match_id stay null for position 3 or an out-of-range index, so the vdid
				// map then holds null for section_id and match_id.
				String match_id = null;
				if (position == 3) { //所有赛程
					// The "all schedules" title is the first element title of the block data, with
					// no null check on getData.
					title = dataWrapper
							.getData().getList_block_element().get(0).getElement_title();
				} else if (games.size() >= position + 1) {
					GameItem gameItem = games.get(position);
					title = gameItem.title;
					id = TextUtils.isEmpty(gameItem.id) ? "-1" : gameItem.id;
					match_id = TextUtils.isEmpty(gameItem.matchId) ? "-1" : gameItem.matchId;
				}
				String tabTitle = bipkv.get("KEY_PAGE_TITLE");
				String compitionId = bipkv.get("KEY_PAGE_ID");
				String screenName = dataWrapper.getScreenName();
				String blockName = dataWrapper.getData() == null ? "" : dataWrapper.getData().getBlock_name();
				BipHomeKeyLog.onScheduleItemClick(title, tabTitle, screenName, blockName, videoOrigin);

				String block_id = dataWrapper.getData() == null ? "" : dataWrapper.getData().getBlock_id();
				Map<String, String> pageIds = new HashMap<>();
				pageIds.put("pgtitle", "首页-" + compitionId);
				String pageId = ClickSA.getPageId(pageIds);
				Map<String, String> vdids = new HashMap<>();
				vdids.put("block_id", block_id);
				vdids.put("section_id", id);
				vdids.put("match_id", match_id);
				String upi = position == 3 ? "90000015" : "90000009";
				if (position == 3) {
					vdids.put("button_name", title);
				}
				String vdId = ClickSA.getVdid(vdids, upi);
				ClickSA.sendClickEvent(context, pageId, screenName, upi, vdId);

			}

		}
	}
	/**
	 * 获取 - 首页, 排行
	 *
	 * @param tabTitle
	 */
	public static void onRankDateGet(String tabTitle) {
		// The tab title is sent as given, with no "-1" fallback.
		BipHomeKeyLog bipKeyLog = new BipHomeKeyLog();
		bipKeyLog.mEventKey = "get_home_compete_standings";
		bipKeyLog.mBipParams.put("tab_page", tabTitle);

		bipKeyLog.sendKeyLog();
	}
}
