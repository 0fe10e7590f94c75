/*
 * Shows a TV grid of live and replay programmes grouped by day, with a recommendation strip,
 * free-programme marks and hand-driven D-pad focus. Loading runs in stages through VolleyManager.
 * freshDataSource asks only for the server time, and onDelegateResponse stores that time and calls
 * reloadDataSourceByServerTime, which queues team icons, white list, recommendations, channel
 * filter and programmes under DATA_INIT. onAllDelegatesLoadFinished checks the server date again,
 * marks free items, groups the list with reloadData and builds a LiveAdapter, which
 * onAllDelegatesReadyForUI then attaches to the grid. A ten-minute broadcast runs a lighter
 * refresh into temp containers, and a CountDownZero timer forces a full reload at server midnight.
 */
package com.zalnera.androidxl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.live.LiveHallChannelFilterItem;
import com.zalnera.androidxl.live.LiveHallItem;
import com.zalnera.androidxl.live.ScreenningDialog;
import com.zalnera.atv.sports.model.TeamInfo;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.live.AutoRefreshAlarm;
import com.zalnera.androidxl.model.live.AutoRefreshReceiver;
import com.zalnera.androidxl.model.live.DateFormatUtil;
import com.zalnera.androidxl.model.live.DelegateCollection.ChannelDelegate;
import com.zalnera.androidxl.model.live.DelegateCollection.Delegate;
import com.zalnera.androidxl.model.live.DelegateCollection.GameDelegate;
import com.zalnera.androidxl.model.live.DelegateCollection.MusicDelegate;
import com.zalnera.androidxl.model.live.DelegateCollection.RecommendDelegate;
import com.zalnera.androidxl.model.live.DelegateCollection.ServerTimeDelegate;
import com.zalnera.androidxl.model.live.DelegateCollection.SportDelegate;
import com.zalnera.androidxl.model.live.DelegateCollection.TeamIconDelegate;
import com.zalnera.androidxl.model.live.DelegateCollection.WhiteListDelegate;
import com.zalnera.androidxl.model.live.ItemLayoutManager;
import com.zalnera.androidxl.model.live.LiveAdapter;
import com.zalnera.androidxl.model.live.LiveUIUtils;
import com.zalnera.androidxl.model.live.SourceLoadException;
import com.zalnera.androidxl.model.live.VolleyManager;
import com.zalnera.androidxl.model.live.VolleyManager.Container;
import com.zalnera.androidxl.model.search.SearchUIUtils;
import com.zalnera.androidxl.utils.CommonUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.ZoomAnimationUtils;
import com.zalnera.androidxl.view.live.CustomSrollRecyclerView;
import com.zalnera.androidxl.view.live.FocusView;
import com.zalnera.androidxl.view.live.SectionedSpanSizeLookup;
import com.zalnera.androidxl.view.live.ShowCase;
import com.zalnera.androidxl.view.live.ShowCaseFocusManager;
import com.ixraren.launcher.url.UrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as listener for three sources: its own grid's scroll events, VolleyManager load progress,
 * and AutoRefreshReceiver. Every callback lands on this one instance, which keeps all load state
 * in the fields below.
 */
public class LiveHallActivity extends BaseActivity implements CustomSrollRecyclerView.OnCustomSrollRecyclerViewScrollListener,
		com.zalnera.androidxl.model.live.VolleyManager.SourceStatusListener, AutoRefreshReceiver.Callback {

	/**
	 * Controls the logs wrapped in if (DEBUG) and the countdown tick logging; Log calls outside
	 * such checks always run.
	 */
	public static final boolean DEBUG = true;

	public static final String TAG = "livehall_activity";

	private CustomSrollRecyclerView mLiveGrid;

	/**
	 * Set to null by freshDataSource when a full reload starts, and replaced in
	 * onAllDelegatesLoadFinished; key handling and the ready callback check for null before using
	 * it.
	 */
	private LiveAdapter mAdapter;

	private GridLayoutManager mGridManager;

	private FocusView mFocusView;

	/**
	 * Holds TYPE_ALL, TYPE_MUSIC, TYPE_GAME or TYPE_SPORT and picks which delegates each load
	 * queues and which subtitle refreshTitle sets.
	 */
	private int mType;

	/**
	 * Last scroll state reported by the grid; onKeyDown consumes D-pad keys without moving focus
	 * unless this is SCROLL_STATE_IDLE.
	 */
	private int mScrollState;

	/**
	 * hashCode of the LiveHallItem picked by the last UP or LEFT key; onScrolled looks the
	 * matching ShowCase up by it and focuses it once an upward scroll shows it.
	 */
	private int nextUpItem;

	/**
	 * Set when the adapter became ready while another activity was on top; onResume then runs the
	 * default focus setup once and clears it.
	 */
	private boolean refocusAfterResume;

	/**
	 * Display size, filled in onCreate and passed to ItemLayoutManager and LiveAdapter for their
	 * size calculations.
	 */
	private Point mPoint;

	/**
	 * -1 is the default view that onCreate sets, and it covers today's live and replay groups. 0
	 * is today only, and a positive n is the day n days after the server date (see reloadData).
	 * The ten-minute refresh only reloads programmes for -1 and 0.
	 */
	private int mDayIndex;

	/**
	 * Competition id used for sport filtering. -20000 marks that no single competition is picked,
	 * and sport requests then pass mAllSportCompeIds instead.
	 */
	private int mCompeId;

	/**
	 * Comma-joined competition ids from the loaded channel filter, built in
	 * onContainerLoadFinished; null until that list has loaded once.
	 */
	private String mAllSportCompeIds;

	private String mCompeName;

	/**
	 * Date label from the screening dialog, written into mYearTag by refreshTitle when a specific
	 * day is picked.
	 */
	private String mDate;

	private TextView mCataTag;

	private TextView mYearTag;

	private ScreenningDialog mScreenDialog;

	private View mToastLayout;

	private ProgressBar mProgressBar;

	private ImageView mNoResultView;

	/**
	 * <pre>
	 * 服务器时间 /ms
	 * 在手机系统时间被修改的情况下,服务器时间不受影响
	 * </pre>
	 */
	public static long mLastRequestServerTime;

	/**
	 * <pre>
	 * 手机系统时间与服务器时间的间隔 /ms
	 * </pre>
	 */
	public static long mCleintServerTimeInterval;

	/**
	 * 跨天零点重新加载计时器
	 */
	private CountDownZero mZeroReloader;

	/**
	 * Starts a stage whose only delegate fetches the server time; onDelegateResponse receives the
	 * answer with loadTag as source. DATA_SERVERTIME_INIT first resets the screen: the alarm
	 * stops, pending time requests are cancelled, the ready flags are cleared, the grid and focus
	 * frame are hidden, the spinner shows and the adapter is dropped. DATA_SERVERTIME_UPDATE only
	 * cancels an earlier update request, so two update time checks are never queued together.
	 */
	private void freshDataSource(LoadTag loadTag, boolean forceLoad) {
		// The flag is stored on the shared tag object and stays there until the next call for that
		// tag overwrites it.
		loadTag.forceLoad = forceLoad;
		if (DATA_SERVERTIME_INIT.equals(loadTag)) {
			if (mRefreshAlarm != null) {
				mRefreshAlarm.cancelAlarm();
			}
			mManager.cancelRequest(DATA_SERVERTIME_INIT, null);
			mManager.cancelRequest(DATA_SERVERTIME_UPDATE, null);
			isDataInitReady = false;
			isChannelListReady = false;
			mLiveGrid.setVisibility(View.GONE);
			mFocusView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			mAdapter = null;
			showFailedView(false);
		} else if (DATA_SERVERTIME_UPDATE.equals(loadTag)) {
			mManager.cancelRequest(DATA_SERVERTIME_UPDATE, null);
		}
		// Only the time is requested here. Every list request is built with
		// mLastRequestServerTime, so those requests are queued later from onDelegateResponse.
		mManager.load(loadTag, new Delegate[] { new ServerTimeDelegate(null) });
	}

	/**
	 * Refresh path after a same-day time sync. It reloads recommendations and today's programmes
	 * into mHomeListTemp and mListTemp under DATA_UPDATE and leaves the shown mHomeList and mList
	 * in place. onAllDelegatesReadyForUI swaps in the recommendations, and
	 * onAllDelegatesLoadFinished fills missing playback fields from the programmes. Programmes are
	 * only refreshed when the view covers today (mDayIndex -1 or 0); other days keep what they
	 * loaded.
	 */
	private void updateDataSourceByServerTime() {
		mManager.cancelRequest(DATA_UPDATE, null);// cancel pending update requests
		// Get all recommend
		if (mHomeListTemp == null) {
			mHomeListTemp = new Container<SparseArray<List<LiveHallItem>>>(new SparseArray<List<LiveHallItem>>());
		} else {
			// The reused container has its isReady cleared, so the swap in
			// onAllDelegatesReadyForUI only takes it once this load has filled it again.
			mHomeListTemp.container.clear();
			mHomeListTemp.isReady = false;
		}
		RecommendDelegate recommendDelegate = new RecommendDelegate(mHomeListTemp);
		mManager.load(DATA_UPDATE, DATA_UPDATE.forceLoad, new Delegate[] { recommendDelegate });
		// Get Music Game Sport
		if (mListTemp == null) {
			mListTemp = new Container<List<LiveHallItem>>(new ArrayList<LiveHallItem>());
		} else {
			mListTemp.container.clear();
			mListTemp.isReady = false;
		}
		switch (mType) {
		case TYPE_ALL:
			if (mDayIndex == -1 || mDayIndex == 0) {
				MusicDelegate delegateMusic = new MusicDelegate(mLastRequestServerTime, 0, 0, mListTemp);
				GameDelegate delegateGame = new GameDelegate(mLastRequestServerTime, 0, 0, mListTemp);
				mManager.load(DATA_UPDATE, DATA_UPDATE.forceLoad, new Delegate[] { delegateMusic, delegateGame });
			}
			break;
		case TYPE_MUSIC:
			if (mDayIndex == -1 || mDayIndex == 0) {
				MusicDelegate delegate = new MusicDelegate(mLastRequestServerTime, 0, 0, mListTemp);
				mManager.load(DATA_UPDATE, DATA_UPDATE.forceLoad, new Delegate[] { delegate });
			}
			break;
		case TYPE_GAME:
			if (mDayIndex == -1 || mDayIndex == 0) {
				GameDelegate delegate = new GameDelegate(mLastRequestServerTime, 0, 0, mListTemp);
				mManager.load(DATA_UPDATE, DATA_UPDATE.forceLoad, new Delegate[] { delegate });
			}
			break;
		case TYPE_SPORT:
			if (mDayIndex == -1 || mDayIndex == 0) {
				// With no single competition picked, the sport request covers every id in
				// mAllSportCompeIds gathered from the channel filter.
				if (mCompeId == -20000) {
					SportDelegate delegate = new SportDelegate(mLastRequestServerTime, mAllSportCompeIds, 0, mListTemp);
					mManager.load(DATA_UPDATE, DATA_UPDATE.forceLoad, new Delegate[] { delegate });
				} else {
					SportDelegate delegate = new SportDelegate(mLastRequestServerTime, mCompeId, mCompeName, 0, mListTemp);
					mManager.load(DATA_UPDATE, DATA_UPDATE.forceLoad, new Delegate[] { delegate });
				}
			}
			break;
		}
	}

	/**
	 * <pre>
	 * 依据服务器时间重新加载队伍图标、白名单、推荐位、频道筛选及节目列表
	 * </pre>
	 */
	private void reloadDataSourceByServerTime() {
		// 清除跨天加载
		if (mZeroReloader != null) {
			// Dropping the pending midnight timer stops it from starting a second full reload on
			// top of this one.
			mZeroReloader.cancel();
			mZeroReloader = null;
		}
		// Cancelling DATA_UPDATE as well keeps a ten-minute refresh from running into the temp
		// lists while the full reload is pending.
		mManager.cancelRequest(DATA_UPDATE, null);
		mManager.cancelRequest(DATA_INIT, null);// 如果有，先取消旧的请求队列
		// Team badges are only used by the all and sport views, so the map is created only for
		// those types; once created it stays across type changes.
		if (mTeamInfoMap == null && (mType == TYPE_ALL || mType == TYPE_SPORT)) {
			mTeamInfoMap = new Container<Map<String, TeamInfo>>(new HashMap<String, TeamInfo>());
		}
		// Team icons, white list, recommendations and channel filter are re-requested only when
		// hasError is set or isReady is still false; a container that loaded cleanly is reused as
		// is. mList, by contrast, is cleared and reloaded on every call.
		if ((null != mTeamInfoMap) && (mTeamInfoMap.hasError || !mTeamInfoMap.isReady)) {
			mTeamInfoMap.container.clear();
			TeamIconDelegate delegate = new TeamIconDelegate(mTeamInfoMap, null);
			mManager.load(DATA_INIT, DATA_INIT.forceLoad, new Delegate[] { delegate });
		}
		if (mWhiteList == null) {
			mWhiteList = new Container<List<LiveHallItem>>(new ArrayList<LiveHallItem>());
		}
		if (mWhiteList.hasError || !mWhiteList.isReady) {
			mWhiteList.container.clear();
			WhiteListDelegate delegate2 = new WhiteListDelegate(mWhiteList);
			mManager.load(DATA_INIT, DATA_INIT.forceLoad, new Delegate[] { delegate2 });
		}
		// Get all recommend
		if (mHomeList == null) {
			mHomeList = new Container<SparseArray<List<LiveHallItem>>>(new SparseArray<List<LiveHallItem>>());
		}
		if (mHomeList.hasError || !mHomeList.isReady) {
			mHomeList.container.clear();
			RecommendDelegate recommendDelegate = new RecommendDelegate(mHomeList);
			mManager.load(DATA_INIT, DATA_INIT.forceLoad, new Delegate[] { recommendDelegate });
		}
		// Get Music Game Sport
		if (mList == null) {
			mList = new Container<List<LiveHallItem>>(new ArrayList<LiveHallItem>());
		} else {
			mList.container.clear();
		}
		// The programme container object is reused across reloads, so its flags are reset by hand
		// before new delegates fill it.
		mList.hasError = false;
		mList.isReady = false;
		if (mChannelListFilter == null) {
			mChannelListFilter = new Container<ArrayList<LiveHallChannelFilterItem>>(new ArrayList<LiveHallChannelFilterItem>());
		}
		// When the channel filter must be fetched, the programme delegates go into the same batch.
		// The all and sport views hand mList and the filter parameters to the ChannelDelegate, and
		// the sport view queues no SportDelegate of its own here.
		if (mChannelListFilter.hasError || !mChannelListFilter.isReady) {
			mChannelListFilter.container.clear();
			switch (mType) {
			case TYPE_ALL:
				ChannelDelegate channelDelegate1 = new ChannelDelegate(mLastRequestServerTime, mChannelListFilter, mCompeId, mDayIndex,
						mList, DATA_INIT.forceLoad);
				MusicDelegate delegateMusic1 = null;
				GameDelegate delegateGame1 = null;
				if (mDayIndex == -1) {
					delegateMusic1 = new MusicDelegate(mLastRequestServerTime, 0, mDayIndex, mList);

					delegateGame1 = new GameDelegate(mLastRequestServerTime, 0, mDayIndex, mList);
				} else {
					delegateMusic1 = new MusicDelegate(mLastRequestServerTime, mDayIndex, mDayIndex, mList);

					delegateGame1 = new GameDelegate(mLastRequestServerTime, mDayIndex, mDayIndex, mList);
				}
				mManager.load(DATA_INIT, DATA_INIT.forceLoad, new Delegate[] { channelDelegate1, delegateMusic1, delegateGame1 });
				break;
			case TYPE_MUSIC:
				ChannelDelegate channelDelegate2 = new ChannelDelegate(mChannelListFilter);
				MusicDelegate delegateXMusic2 = null;
				if (mDayIndex == -1) {
					delegateXMusic2 = new MusicDelegate(mLastRequestServerTime, 0, mDayIndex, mList);
				} else {
					delegateXMusic2 = new MusicDelegate(mLastRequestServerTime, mDayIndex, mDayIndex, mList);
				}
				mManager.load(DATA_INIT, DATA_INIT.forceLoad, new Delegate[] { channelDelegate2, delegateXMusic2 });
				break;
			case TYPE_GAME:
				ChannelDelegate channelDelegate3 = new ChannelDelegate(mChannelListFilter);
				GameDelegate delegateGame3 = null;
				if (mDayIndex == -1) {
					delegateGame3 = new GameDelegate(mLastRequestServerTime, 0, mDayIndex, mList);
				} else {
					delegateGame3 = new GameDelegate(mLastRequestServerTime, mDayIndex, mDayIndex, mList);
				}
				mManager.load(DATA_INIT, DATA_INIT.forceLoad, new Delegate[] { channelDelegate3, delegateGame3 });
				break;
			case TYPE_SPORT:
				ChannelDelegate channelDelegate = new ChannelDelegate(mLastRequestServerTime, mChannelListFilter, mCompeId, mDayIndex,
						mList, DATA_INIT.forceLoad);
				mManager.load(DATA_INIT, DATA_INIT.forceLoad, new Delegate[] { channelDelegate });
				break;
			}
		} else {
			switch (mType) {
			case TYPE_ALL:
				MusicDelegate delegateMusic1 = null;
				GameDelegate delegateGame1 = null;
				if (mDayIndex == -1) {
					delegateMusic1 = new MusicDelegate(mLastRequestServerTime, 0, mDayIndex, mList);

					delegateGame1 = new GameDelegate(mLastRequestServerTime, 0, mDayIndex, mList);
				} else {
					delegateMusic1 = new MusicDelegate(mLastRequestServerTime, mDayIndex, mDayIndex, mList);

					delegateGame1 = new GameDelegate(mLastRequestServerTime, mDayIndex, mDayIndex, mList);
				}
				mManager.load(DATA_INIT, DATA_INIT.forceLoad, new Delegate[] { delegateMusic1, delegateGame1 });
				break;
			case TYPE_MUSIC:
				MusicDelegate delegateMusic2 = null;
				if (mDayIndex == -1) {
					delegateMusic2 = new MusicDelegate(mLastRequestServerTime, 0, mDayIndex, mList);
				} else {
					delegateMusic2 = new MusicDelegate(mLastRequestServerTime, mDayIndex, mDayIndex, mList);
				}
				mManager.load(DATA_INIT, DATA_INIT.forceLoad, new Delegate[] { delegateMusic2 });
				break;
			case TYPE_GAME:
				GameDelegate delegateGame3 = null;
				if (mDayIndex == -1) {
					delegateGame3 = new GameDelegate(mLastRequestServerTime, 0, mDayIndex, mList);
				} else {
					delegateGame3 = new GameDelegate(mLastRequestServerTime, mDayIndex, mDayIndex, mList);
				}
				mManager.load(DATA_INIT, DATA_INIT.forceLoad, new Delegate[] { delegateGame3 });
				break;
			case TYPE_SPORT:
				SportDelegate delegate = null;
				if (mCompeId == -20000) {
					delegate = new SportDelegate(mLastRequestServerTime, mAllSportCompeIds, mDayIndex, mList);
				} else {
					delegate = new SportDelegate(mLastRequestServerTime, mCompeId, mCompeName, mDayIndex, mList);
				}
				mManager.load(DATA_INIT, DATA_INIT.forceLoad, new Delegate[] { delegate });
				break;
			}
		}
	}

	/**
	 * <pre>
	 * 将节目按天分组，今天的节目分为直播(-2)与回看(-1)，并为空组补齐占位元素
	 * </pre>
	 */
	private SparseArray<List<LiveHallItem>> reloadData(List<LiveHallItem> list, int dayIndex) {
		// Groups are keyed by item.date, and SparseArray keeps its keys sorted. -2 (live) and -1
		// (replay) therefore come before the eight-digit yyyyMMdd keys of later days.
		Log.i(TAG, "reloadData size:" + list.size());

		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		java.util.Date date = new java.util.Date(mLastRequestServerTime);
		// today is the server date as an eight-digit yyyyMMdd integer, the same encoding item.date
		// uses, so plain equality finds today's items.
		int today = Integer.parseInt(df.format(date));
		SparseArray<List<LiveHallItem>> originLists = new SparseArray<List<LiveHallItem>>();
		boolean isItemNotNull = true;
		for (LiveHallItem aItem : list) {
			if (aItem.date == today) {
				// An item counts as replay only when both its start and end lie before the server
				// time; one that is running or not yet started is live, so the live group holds
				// today's current and upcoming programmes.
				if (aItem.endTime < mLastRequestServerTime && aItem.startTime < mLastRequestServerTime) {
					aItem.date = -1; // 回看
				} else {
					aItem.date = -2; // 直播
				}
			}
			// item.date is rewritten in place, so the LiveHallItem objects shared with mList now
			// carry -2 or -1 instead of today's date.
			List<LiveHallItem> subList = originLists.get(aItem.date);
			if (subList == null) {
				subList = new ArrayList<LiveHallItem>();
				originLists.append(aItem.date, subList);
			}
			subList.add(aItem);
		}
		// Placeholder rules for the default view: an empty live group gets one LiveHallItem(-2)
		// and sets isItemNotNull false, and an empty replay group gets a placeholder only while
		// live had real items. For example, no live and no replay items yield just the live
		// placeholder. The loop runs i from -2 to 6, but only the negative keys do anything.
		if (dayIndex == -1) {
			for (int i = -2; i < 7; i++) {
				if (i < 0) {
					List<LiveHallItem> checkList = originLists.get(i);
					if (i == -2) {
						if (checkList == null || checkList.size() <= 0) {
							List<LiveHallItem> subList = new ArrayList<LiveHallItem>();
							subList.add(new LiveHallItem(i));
							originLists.put(i, subList);
							isItemNotNull = false;
						}
					} else if (checkList == null || checkList.size() <= 0) {
						if (isItemNotNull) {
							List<LiveHallItem> subList = new ArrayList<LiveHallItem>();
							subList.add(new LiveHallItem(i));
							originLists.put(i, subList);
						}
					}
				}
			}
		} else {
			Log.d("LiveHallActivity", "---reload-equals-modify--" + dayIndex);
			// dayIndex 0 applies the same rules for today; the loop only runs over -2 and -1, so
			// the inner i < 0 check always holds.
			if (dayIndex == 0) {
				for (int i = -2; i < 0; i++) {
					if (i < 0) {
						Log.d("LiveHallActivity", "--reload list today--not null-");
						List<LiveHallItem> checkList = originLists.get(i);
						if (i == -2) {
							if (checkList == null || checkList.size() <= 0) {
								Log.d("LiveHallActivity", "--reload list today- null-");
								List<LiveHallItem> subList = new ArrayList<LiveHallItem>();
								subList.add(new LiveHallItem(i));
								originLists.put(i, subList);
								isItemNotNull = false;
							}
						} else if (checkList == null || checkList.size() <= 0) {
							if (isItemNotNull) {
								List<LiveHallItem> subList = new ArrayList<LiveHallItem>();
								subList.add(new LiveHallItem(i));
								originLists.put(i, subList);
							}
						}
					}
				}
			} else {
				Log.d("LiveHallActivity", "--reload list-not today--not null-");
				// The key for a future day is the server time plus dayIndex whole days, formatted
				// as yyyyMMdd; for example, dayIndex 2 gives the date two days after the server
				// date. The day offset is computed in int, which holds the product up to dayIndex
				// 24.
				int currentdate = Integer.parseInt(df.format(new java.util.Date(mLastRequestServerTime + dayIndex * 24 * 60 * 60 * 1000)));
				List<LiveHallItem> checkList = originLists.get(currentdate);
				if (checkList == null || checkList.size() <= 0) {
					Log.d("LiveHallActivity", "--reload list-not today--insert--" + " null-");
					List<LiveHallItem> subList = new ArrayList<LiveHallItem>();
					subList.add(new LiveHallItem(currentdate));
					originLists.put(currentdate, subList);
				}
			}
		}

		if (originLists.size() > 0) {
			//过滤掉直播超过80条的数据
			if (originLists.keyAt(0) == -2) {
				List<LiveHallItem> orginDayList = originLists.valueAt(0);
				if (orginDayList != null && orginDayList.size() > 80) {
					List<LiveHallItem> subDayList = orginDayList.subList(0, MAX_OF_ITEM_SIZE);
					originLists.put(-2, subDayList);
				}
			}
			// Replay entries of programmeType 0 or 1 with no vid are removed. If that empties the
			// group, it gets a placeholder while live had real items; otherwise it is deleted, so
			// live and replay never both show as placeholders.
			if (originLists.size() > 1) {
				List<LiveHallItem> recents = originLists.get(-1);
				if (recents != null) {
					ListIterator<LiveHallItem> iter = recents.listIterator();
					while (iter.hasNext()) {
						// 点播节目必须有vid，有集没有vid的直接去掉
						LiveHallItem item = iter.next();
						if (("0".equals(item.programType) || "1".equals(item.programType)) && TextUtils.isEmpty(item.vid)) {
							Log.i(TAG, "wilfredo drop lookback item =" + item.toString());
							iter.remove();
						}
					}
					if (recents.size() == 0) {
						if (isItemNotNull) {
							recents.add(new LiveHallItem(-1));
						} else {
							originLists.delete(-1);
						}
					}
				}
			}
		}
		return originLists;
	}

	/**
	 * Copies badge thumbnails from mTeamInfoMap onto items, matched by home and guest team name.
	 * The loop stops at the first item dated after today, so it relies on the order
	 * Collections.sort gave mList just before. It also relies on running before reloadData
	 * rewrites today's dates to -2 or -1. An item whose team name is not in the map keeps its
	 * earlier badge URL.
	 */
	private void setTeamInfoToItem() {
		long time = mLastRequestServerTime;
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		java.util.Date date = new java.util.Date(time);
		int today = Integer.parseInt(df.format(date));
		for (LiveHallItem item : mList.container) {
			if (item.date > today) {
				break;
			}
			TeamInfo homeTeam = mTeamInfoMap.container.get(item.homeTeamName);
			if (homeTeam != null) {
				item.homeTeamBadgeUrl = mTeamInfoMap.container.get(item.homeTeamName).thumbUrl;
			}
			TeamInfo guestTeam = mTeamInfoMap.container.get(item.guestTeamName);
			if (guestTeam != null) {
				item.guestTeamBadgeUrl = mTeamInfoMap.container.get(item.guestTeamName).thumbUrl;
			}
		}
	}

	/**
	 * Each stage has its own tag instance. LoadTag overrides neither equals nor hashCode, so
	 * callbacks tell stages apart by object identity, whether they compare with equals or with
	 * hashCode.
	 */
	private final LoadTag DATA_INIT = new LoadTag(false);

	/**
	 * Time-only stage that comes before DATA_INIT; its successful response starts the full reload.
	 */
	private final LoadTag DATA_SERVERTIME_INIT = new LoadTag(false);

	/**
	 * Ten-minute refresh of recommendations and today's programmes into the temp containers.
	 */
	private final LoadTag DATA_UPDATE = new LoadTag(false);

	/**
	 * Time sync that comes before DATA_UPDATE; if the date has moved on, it only sets isDayPassed
	 * instead of refreshing.
	 */
	private final LoadTag DATA_SERVERTIME_UPDATE = new LoadTag(false);

	/**
	 * forceLoad is mutable and travels with the tag, which lets onDelegateResponse switch
	 * DATA_INIT to a forced load just after midnight before reloadDataSourceByServerTime reads the
	 * flag.
	 */
	private static class LoadTag {
		boolean forceLoad;

		public LoadTag(boolean forceLoad) {
			this.forceLoad = forceLoad;
		}
	}

	public static final String APP_NAME = "LIVE";

	public static final int MARGIN = 8;

	/**
	 * Upper bound for the live group, applied in reloadData.
	 */
	public static final int MAX_OF_ITEM_SIZE = 80;

	/**
	 * Length in ms of each step of the refresh toast animation; half of it is used as the start
	 * delay for two of the steps.
	 */
	private static final int TIME_300 = 300;

	/** 按日期分组的节目列表 */
	private SparseArray<List<LiveHallItem>> mGroups;
	/** 推荐位列表 */
	private Container<SparseArray<List<LiveHallItem>>> mHomeList = null;
	/** 定时更新时的推荐位临时列表 */
	private Container<SparseArray<List<LiveHallItem>>> mHomeListTemp = null;
	/** 节目列表 */
	private Container<List<LiveHallItem>> mList = null;
	/** 定时更新时的节目临时列表 */
	private Container<List<LiveHallItem>> mListTemp = null;

	/** 免费节目白名单 */
	private Container<List<LiveHallItem>> mWhiteList = null;
	/** 频道筛选列表 */
	private Container<ArrayList<LiveHallChannelFilterItem>> mChannelListFilter = null;
	/** 队伍图标信息 */
	private Container<Map<String, TeamInfo>> mTeamInfoMap;

	/**
	 * Created once in onCreate with this activity as its source status listener, so every load
	 * callback below comes from this manager.
	 */
	private VolleyManager mManager;

	/**
	 * 初始数据已加载并显示
	 */
	private boolean isDataInitReady;

	/**
	 * 频道筛选列表已就绪
	 */
	private boolean isChannelListReady;

	/**
	 * <pre>
	 * 加载过程中出现跨天
	 * 1.重新开始使用服务器时间请求
	 * </pre>
	 */
	private boolean isDayPassed;

	/**
	 * Binds the views, reads the entry parameters, registers the refresh receiver and starts the
	 * first server-time load. The focus listener set at the end zooms cards and moves the focus
	 * frame as focus changes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livehall_activity);

		mFocusView = (FocusView) findViewById(R.id.focus_view);
		mFocusView.setVisibility(View.GONE);
		mNoResultView = ((ImageView) findViewById(R.id.screening_no_result_view));
		mProgressBar = ((ProgressBar) findViewById(R.id.tv_progressbar));
		mSubTitleView = ((TextView) findViewById(R.id.livehall_sub_title));
		mCataTag = ((TextView) findViewById(R.id.livehall_detail_cata));
		mYearTag = (TextView) findViewById(R.id.livehall_detail_year);
		mToastLayout = findViewById(R.id.screening_toast);
		mBackToastRoot = (RelativeLayout) findViewById(R.id.live_cross_toast_layout);
		mBackToastRed = (ImageView) findViewById(R.id.cross_sec_toast_red);

		initViews();

		// 从其他应用进入时，返回键直接退出
		Intent i = getIntent();
		if (i != null) {
			// IS_FROM_OTHER_APP makes onBackPressed exit the whole app through TvUtils instead of
			// just closing this screen.
			mIsFromOtherApp = i.getBooleanExtra("IS_FROM_OTHER_APP", false);
		}

		mReceiver = new AutoRefreshReceiver();
		mReceiver.setLivehallCallback(this);
		mFilter = new IntentFilter();
		mFilter.addAction("android.intent.action.LIVEHALL_TEN_MINUTES_REFRESH");
		// The receiver holds this activity as its Callback; it is registered with this filter only
		// where mRefreshAlarm is created, and unregistered in onDestroy.
		mFilter.addAction("android.intent.action.LIVEHALL_TOMORROW_REFRESH");

		mScreenDialog = new ScreenningDialog(this, new ScreenningDialog.DataListener() {
			@Override
			public void refreshHallActivity(String type, String channel, String date, int dateIndex, String compedname) {
				// The dialog index is one ahead of mDayIndex: dateIndex 0 becomes -1, the default
				// view, and 1 becomes 0, today.
				int nextDayIndex = dateIndex - 1;
				mCompeName = compedname;
				mDate = date;
				int nextType = 0;
				// Type codes from the dialog: empty means all, "1" sport, "2" music, and any other
				// value game.
				if (TextUtils.isEmpty(type)) {
					nextType = 0;
				} else if ("1".equals(type)) {
					nextType = TYPE_SPORT;
				} else if ("2".equals(type)) {
					nextType = TYPE_MUSIC;
				} else {
					nextType = TYPE_GAME;
				}
				int nextCompeId = 0;
				// A numeric channel always forces the sport type, whatever type was picked above.
				// An empty or non-numeric channel means no single competition (-20000).
				if (TextUtils.isEmpty(channel)) {
					nextCompeId = -20000;
				} else {
					try {
						nextCompeId = Integer.parseInt(channel);
						nextType = TYPE_SPORT;
					} catch (NumberFormatException e) {
						nextCompeId = -20000;
						e.printStackTrace();
					}
				}
				// A full reload starts only when the type, competition or day actually changed;
				// the name and date labels are updated in any case.
				if (nextType != mType || nextCompeId != mCompeId || nextDayIndex != mDayIndex) {
					mType = nextType;
					mCompeId = nextCompeId;
					mDayIndex = nextDayIndex;
					freshDataSource(DATA_SERVERTIME_INIT, false);
				}
				if (DEBUG)
					Log.i(TAG, "livehall_getIntent mType:" + mType + " mCompeId" + mCompeId + " mCompeName:" + mCompeName + " mDayIndex:" + mDayIndex);
			}
		});

		mPoint = new Point();
		getWindowManager().getDefaultDisplay().getSize(mPoint);
		mLiveGrid = ((CustomSrollRecyclerView) findViewById(R.id.livehall_grid));
		ItemLayoutManager layoutManager = ItemLayoutManager.getInstance(mPoint);

		mFocusView.setTopBorder(layoutManager.RECYCLERVIEW_MARGIN_TOP);

		// Grid width and offsets come from ItemLayoutManager, which works them out from the
		// display size.
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mLiveGrid.getLayoutParams();
		mParams.width = layoutManager.RECYCLERVIEW_WIDTH;
		mParams.topMargin = layoutManager.RECYCLERVIEW_MARGIN_TOP;
		mParams.leftMargin = layoutManager.RECYCLERVIEW_MARGIN_LEFT;
		mLiveGrid.setOnCustomSrollRecyclerViewScrollListener(this);
		// Two spans per row; the SectionedSpanSizeLookup set in onAllDelegatesReadyForUI decides
		// how many spans each item takes.
		mGridManager = new GridLayoutManager(this, 2);
		mLiveGrid.setLayoutManager(mGridManager);

		// 读取入口参数
		int temp = 0;
		// Saved state holds the same mixed int that onSaveInstanceState writes, while the intent
		// carries it as a String.
		if (savedInstanceState != null) {
			temp = savedInstanceState.getInt(KEY_COMPE_ID, 0);
			mCompeName = savedInstanceState.getString(KEY_COMPE_NAME, "");
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				String compeId = intent.getStringExtra(KEY_COMPE_ID);
				mCompeName = intent.getStringExtra(KEY_COMPE_NAME);
				try {
					// A missing or non-numeric extra makes parseInt throw NumberFormatException,
					// and the value falls back to 0, which is TYPE_ALL.
					temp = Integer.parseInt(compeId);
				} catch (NumberFormatException e) {
					temp = 0;
					e.printStackTrace();
				}
			}
		}
		// mDayIndex always restarts at -1. The switch decodes the mixed code, so any value other
		// than -2, -1 and 0 is taken as a competition id; for example, 5 gives TYPE_SPORT with
		// mCompeId 5.
		mDayIndex = -1;
		switch (temp) {
		case TYPE_GAME:
			mType = TYPE_GAME;
			mCompeId = -20000;
			break;
		case TYPE_MUSIC:
			mType = TYPE_MUSIC;
			mCompeId = -20000;
			break;
		case TYPE_ALL:
			mType = TYPE_ALL;
			mCompeId = -20000;
			break;
		default:
			mType = TYPE_SPORT;
			mCompeId = temp;
			break;
		}
		if (DEBUG)
			Log.i(TAG, "livehall_getIntent mType:" + mType + " mCompeId" + mCompeId + " mCompeName:" + mCompeName);
		if (mManager == null) {
			mManager = new VolleyManager();
			mManager.register(this);
			mManager.setSourceStatusListener(this);
		}
		if (mRefreshAlarm == null) {
			mRefreshAlarm = new AutoRefreshAlarm(this);
			// Receiver registration is tied to creating the alarm, while onDestroy unregisters it
			// without a check.
			registerReceiver(mReceiver, mFilter);
		}
		freshDataSource(DATA_SERVERTIME_INIT, false);
		ShowCaseFocusManager.getInstance().setShowCaseFocusListener(new ShowCaseFocusManager.ShowCaseFocusListener() {

			@Override
			public void onShowCaseFocused(ShowCase newCase, boolean gainFocus) {
				if (newCase != null) {
					if (gainFocus) {
						View root = newCase.findViewById(R.id.showcase_container);
						View relative_zoom = newCase.findViewById(R.id.relative_zoom);
						View img_shadow = newCase.findViewById(R.id.img_shadow);
						// On focus gain the card comes to the front, gets the focused background,
						// zooms and grows its shadow by the LiveUIUtils offset. The loss branch
						// takes away the same offset, so the shadow returns to its first height
						// only when each gain pairs with a loss.
						if (root != null && newCase.isShown() && img_shadow != null) {
							root.bringToFront();
							root.setBackgroundResource(R.drawable.shape_list_item_bg_focused);
							ZoomAnimationUtils.startZoomAnimation(relative_zoom, 0);
							ZoomAnimationUtils.startZoomAnimation(img_shadow, 3);
							ViewGroup.LayoutParams shadowParams = img_shadow.getLayoutParams();
							shadowParams.height = shadowParams.height + LiveUIUtils.getImgShadowHeightOffset();

							mFocusView.moveToTargeView(root);
						}
						// The time point moves to the card's section even when the card is not
						// shown.
						ShowCaseFocusManager.getInstance().updateTimePoint(newCase.sectionIndex);
					} else {
						View root = newCase.findViewById(R.id.showcase_container);
						View relative_zoom = newCase.findViewById(R.id.relative_zoom);

						View img_shadow = newCase.findViewById(R.id.img_shadow);
						if (root != null && img_shadow != null) {
							root.setBackgroundResource(R.drawable.shape_list_item_bg_nomal);
							ZoomAnimationUtils.startZoomAnimation(relative_zoom, 1);
							ZoomAnimationUtils.startZoomAnimation(img_shadow, 1);
							ViewGroup.LayoutParams shadowParams = img_shadow.getLayoutParams();
							shadowParams.height = shadowParams.height - LiveUIUtils.getImgShadowHeightOffset();
						}
					}
				}
			}
		});
	}

	private RelativeLayout relative_nothing;

	/**
	 * Sizes the icon and text of the failure panel (relative_nothing) in pixels with SearchUIUtils
	 * values; showFailedView toggles that panel.
	 */
	private void initViews() {
		relative_nothing = (RelativeLayout) findViewById(R.id.relative_nothing);
		ImageView img_nothing = (ImageView) findViewById(R.id.img_nothing);
		RelativeLayout.LayoutParams parmas = (RelativeLayout.LayoutParams) img_nothing.getLayoutParams();
		int imgNThSize = SearchUIUtils.getImgNothingSize();
		parmas.width = imgNThSize;
		parmas.height = imgNThSize;
		img_nothing.setLayoutParams(parmas);
		TextView text_nothing = (TextView) findViewById(R.id.text_nothing);
		RelativeLayout.LayoutParams paramsT = (RelativeLayout.LayoutParams) text_nothing.getLayoutParams();
		paramsT.setMargins(SearchUIUtils.getTextTitleMarginLeft(), 0, 0, 0);
		text_nothing.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTextTitleTextSize());
		text_nothing.setLayoutParams(paramsT);
	}

	private static final String KEY_COMPE_ID = "competitionid";

	private static final String KEY_COMPE_NAME = "competitionname";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Sport saves its competition id and the other types save their type constant; onCreate
		// decodes both with the same switch. Music saves -1, and sport with no single competition
		// saves -20000, which comes back as sport with -20000.
		outState.putInt(KEY_COMPE_ID, mType == TYPE_SPORT ? mCompeId : mType);
		outState.putString(KEY_COMPE_NAME, mCompeName);
		super.onSaveInstanceState(outState);
	}

	/** 按白名单标记首页推荐位中的免费节目 */
	private int refreshHomeFreeList() {
		int total = 0;
		if (mHomeList == null || mWhiteList == null) {
			return total;
		}
		// For each recommended item, the white list is scanned until the first entry whose vid
		// equals the item's epg_id. That item is marked free and counted, and the return value is
		// the number marked. Items are only ever set free, never cleared.
		for (int j = 0; j < mHomeList.container.size(); j++) {
			List<LiveHallItem> list = mHomeList.container.valueAt(j);
			for (LiveHallItem currentItemVid : list) {
				int i = 0;
				boolean found = false;
				while (i < mWhiteList.container.size() && !found) {
					String whiteVid = mWhiteList.container.get(i).vid;
					String whiteType = mWhiteList.container.get(i).programType;
					Log.i(TAG, "whiteVid:" + whiteVid + " whiteType: currentItemVid:" + currentItemVid.vid);
					boolean bEPG_ID = true;
					if (bEPG_ID) {
						// An empty or null value on either side never matches, and the check also
						// keeps equals from being called on a null epg_id.
						if (!(TextUtils.isEmpty(currentItemVid.epg_id) || TextUtils.isEmpty(whiteVid)) && currentItemVid.epg_id.equals(whiteVid)) {
							currentItemVid.isFree = true;
							found = true;
							total++;
						}
					} else {
						if ((!TextUtils.isEmpty(currentItemVid.vid) && !TextUtils.isEmpty(whiteVid)
								&& (!TextUtils.isEmpty(currentItemVid.programType) && !TextUtils.isEmpty(whiteType)) && currentItemVid.vid
								.equals(whiteVid)) && (currentItemVid.programType.equals(whiteType))) {
							currentItemVid.isFree = true;
							found = true;
							total++;
						} else if (!TextUtils.isEmpty(currentItemVid.liveChannel) && !TextUtils.isEmpty(whiteVid)
								&& !TextUtils.isEmpty(currentItemVid.programType) && !TextUtils.isEmpty(whiteType)
								&& currentItemVid.liveChannel.equals(whiteVid) && currentItemVid.programType.equals(whiteType)) {
							currentItemVid.isFree = true;
							found = true;
							total++;
						}

					}

					i++;
				}

			}
		}
		return total;
	}

	/** 按白名单标记节目列表中的免费节目 */
	private void refreshmListFreeList() {
		if (mList == null || mWhiteList == null) {
			return;
		}
		boolean bEPG_ID = true;

		// Same rule for the programme list: an item is free when its epg_id equals some white-list
		// vid, and the inner loop stops at the first hit. This runs before reloadData groups the
		// items, so the flag travels with them into mGroups.
		for (int j = 0; j < mList.container.size(); j++) {
			for (int k = 0; k < mWhiteList.container.size(); k++) {
				if (bEPG_ID) {
					if (!TextUtils.isEmpty(mList.container.get(j).epg_id)) {
						if (mList.container.get(j).epg_id.equals(mWhiteList.container.get(k).vid)) {
							mList.container.get(j).isFree = true;
							Log.d(TAG, "white list,vid=" + mList.container.get(j).epg_id + "title= " + mList.container.get(j).title);
							break;
						}
					}
				} else if ((!TextUtils.isEmpty(mList.container.get(j).vid)
						&& mList.container.get(j).vid.equals(mWhiteList.container.get(k).vid))
						|| (!TextUtils.isEmpty(mList.container.get(j).liveChannel)
						&& mList.container.get(j).liveChannel.equals(mWhiteList.container.get(k).vid))) {
					mList.container.get(j).isFree = true;
					Log.d(TAG, "white list,vid=" + mList.container.get(j).vid + "title= " + mList.container.get(j).title);
				}

			}
		}
	}

	/**
	 * Types are negative or zero, so in the saved state and intent they stay apart from the
	 * competition ids that share the same int.
	 */
	private static final int TYPE_MUSIC = -1;

	private static final int TYPE_GAME = -2;

	private static final int TYPE_SPORT = -3;

	private static final int TYPE_ALL = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Focus setup postponed by onAllDelegatesReadyForUI runs here, once the screen is in front
		// again.
		if (refocusAfterResume) {
			refocusAfterResume = false;
			if (mAdapter != null && mLiveGrid != null) {
				ShowCaseFocusManager.getInstance().initDefaultFocus(mAdapter, mLiveGrid);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// Stored for onKeyDown, which ignores D-pad moves while this is not idle.
		mScrollState = newState;
		mFocusView.notifyParentScrollState();

	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (mFocusView != null) {
			mFocusView.notifyParentScrollState();

			// During an upward scroll, the card chosen by the last UP or LEFT key may only now be
			// bound and visible; it is focused as soon as it is shown and not yet focused.
			if (dy < 0) {
				ShowCase nextupView = ShowCaseFocusManager.getInstance().getViewByHashCode(nextUpItem);
				if (nextupView != null && nextupView.isShown() && !nextupView.isFocused()) {
					Log.i("wilfredo", "upscroll view requestfocus");
					nextupView.requestFocus();
					nextupView.requestFocusFromTouch();
				}
			}
		}
	}

	/**
	 * Takes over D-pad focus movement. ShowCaseFocusManager picks the next item,
	 * computeScrollPositionIfNeed gives the grid scroll, and the target card is focused by hand.
	 * Returning true consumes the key, while falling through to super lets the platform move
	 * focus. Any D-pad key that arrives with no adapter or during a scroll is consumed and does
	 * nothing.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent keyEvent) {
		ShowCase currentCase = ShowCaseFocusManager.getInstance().getCurrentFocusedShowCase();
		ShowCase nextUpCase = null;
		boolean useCustomKeyEvent = false;
		LiveHallItem nextup = null;
		boolean needScroll = false;
		int[] outputPosition = new int[2];
		dismissToast();
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (mAdapter != null && mLiveGrid != null && mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
				if (currentCase != null) {
					nextup = ShowCaseFocusManager.getInstance().getNextUpItem(currentCase, mAdapter);
					if (nextup != null) {
						// Remembered so that onScrolled can focus the card if it is not yet on
						// screen.
						nextUpItem = nextup.hashCode();
						Log.i("wilfredo", "nextUpCase" + nextup.categoryStr + " position:" + nextup.position);
						nextUpCase = ShowCaseFocusManager.getInstance().getViewByHashCode(nextup.hashCode());
					}
				}
				if (currentCase != null && nextup != null) {
					needScroll = computeScrollPositionIfNeed(outputPosition, currentCase, nextup, keyCode);
					if (DEBUG)
						Log.i(TAG, "upup needScroll:" + needScroll + " position[1]:" + outputPosition[1]);
					if (needScroll) {
						if (nextUpCase != null) {
							useCustomKeyEvent = true;
						}
						mLiveGrid.customSmoothScrollBy(outputPosition[0], outputPosition[1]);

					}
				}
				// && binds tighter than ||, so the key is consumed in two cases: a scroll was
				// started towards a card with positionDescription 1, or the target is a
				// recommendation card (-3), scrolled or not.
				if (nextUpCase != null && useCustomKeyEvent && nextUpCase.positionDescription == 1 || (nextUpCase != null && nextUpCase.date == -3)) {
					// When the card is not yet shown, the key is still consumed and onScrolled
					// gives it focus later.
					if (nextUpCase.isShown()) {
						Log.i("wilfredo", "upscroll view requestfocus");
						nextUpCase.requestFocus();
						nextUpCase.requestFocusFromTouch();
					}
					return true;
				}
			} else {
				return true;
			}
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:

			if (mAdapter != null && mLiveGrid != null && mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
				if (currentCase != null) {
					nextup = ShowCaseFocusManager.getInstance().getNextDownItem(currentCase, mAdapter);
					if (nextup != null) {
						ShowCaseFocusManager.getInstance().getViewByHashCode(nextup.hashCode());
					}
				}
				// The down scroll is only worked out when the card the manager reports is the
				// window's focused view. Down never consumes the key, so the platform's focus
				// search then moves to the next card.
				if (currentCase != null && currentCase.equals(getCurrentFocus()) && nextup != null) {
					needScroll = computeScrollPositionIfNeed(outputPosition, currentCase, nextup, keyCode);
					if (needScroll) {
						mLiveGrid.customSmoothScrollBy(outputPosition[0], outputPosition[1]);
					}
				}
			} else {
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:

			if (mAdapter != null && mLiveGrid != null && mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
				if (currentCase != null) {
					nextup = ShowCaseFocusManager.getInstance().getNextRightItem(currentCase, mAdapter);
					if (nextup != null) {
						nextUpCase = ShowCaseFocusManager.getInstance().getViewByHashCode(nextup.hashCode());
						if (nextUpCase != null) {
							// Right is handled by hand only in three cases: it crosses into
							// another day group, it starts from a card with positionDescription 1,
							// or it lands on position -6. Inside a row the platform moves focus.
							if ((nextup.date != currentCase.date) || currentCase.positionDescription == 1 || nextup.position == -6) {
								useCustomKeyEvent = true;
								if (currentCase.equals(getCurrentFocus())) {
									needScroll = computeScrollPositionIfNeed(outputPosition, currentCase, nextup, keyCode);
									Log.i("wilfredo", "computeScrollPositionIfNeed:" + needScroll);
									if (needScroll) {
										mLiveGrid.customSmoothScrollBy(outputPosition[0], outputPosition[1]);
									}
								}
							}
						}
					}
				}
				if (useCustomKeyEvent) {
					nextUpCase.requestFocus();
					nextUpCase.requestFocusFromTouch();
					return true;
				} else if (currentCase != null && currentCase.date != -3 && currentCase.position >= mAdapter.getData().size() - 1) {
					// 已到最后一个元素
					return true;
				}
			} else {
				return true;
			}

			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (mAdapter != null && mLiveGrid != null && mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
				// Left is only handled for cards with positionDescription 0; others fall through
				// to the platform.
				if (currentCase != null && currentCase.positionDescription == 0) {
					nextup = ShowCaseFocusManager.getInstance().getNextLeftItem(currentCase, mAdapter);
					if (nextup != null) {
						nextUpItem = nextup.hashCode();
						nextUpCase = ShowCaseFocusManager.getInstance().getViewByHashCode(nextup.hashCode());
						Log.i("wilfredo", "nextUpCase" + nextup.categoryStr + " position:" + nextup.position + " nextCase:" + nextUpCase);
						if (nextUpCase != null) {
							useCustomKeyEvent = true;
						}
					}

					if (currentCase != null && nextup != null) {
						needScroll = computeScrollPositionIfNeed(outputPosition, currentCase, nextup, keyCode);
						if (needScroll) {
							mLiveGrid.customSmoothScrollBy(outputPosition[0], outputPosition[1]);
						}
						// If the target card is not shown yet, the key falls through to super; if
						// the scroll moves upward, onScrolled then focuses the card through
						// nextUpItem.
						if (useCustomKeyEvent) {
							if (nextUpCase != null && nextUpCase.isShown()) {
								nextUpCase.requestFocus();
								nextUpCase.requestFocusFromTouch();
								return true;
							}
						}
					}
				}
			} else {
				return true;
			}
			break;
		}

		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public boolean onKeyUp(final int keyCode, KeyEvent keyEvent) {
		return super.onKeyUp(keyCode, keyEvent);
	}

	private void showNoResultView(boolean show) {
		mNoResultView.setBackgroundResource(R.drawable.list_detail_no_result_tv);
		mNoResultView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		mList = null;
		mHomeList = null;
		mIsFromOtherApp = false;
		if (mZeroReloader != null) {
			mZeroReloader.cancel();
			mZeroReloader = null;
		}
		if (mManager != null) {
			mManager.setSourceStatusListener(null);
			mManager.cancelRequest(null, null);
		}
		if (mRefreshAlarm != null) {
			mRefreshAlarm.cancelAlarm();
		}
		// Pairs with the registration made in onCreate next to creating the alarm.
		unregisterReceiver(mReceiver);
		mReceiver = null;
		super.onDestroy();
	}

	private void showFailedView(boolean show) {
		relative_nothing.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void showToast() {
	}

	private void dismissToast() {
	}

	/**
	 * Works out a grid scroll that brings the next card into view. dx goes to outputPosition[0],
	 * which is always 0, and dy goes to outputPosition[1]; the result is true when a non-zero
	 * offset was written. It uses the current card's window y, the grid's screen y and the heights
	 * from ItemLayoutManager: TODAY_HIGHT rows for today's groups (date < 0), FUTRURE_HIGHT for
	 * later days, and the strip height plus margins for recommendations (-3).
	 */
	private boolean computeScrollPositionIfNeed(int[] outputPosition, ShowCase curentCase, LiveHallItem nextCase, int keyCode) {
		boolean needAdjust = false;
		int[] gridLocation = new int[2];
		if (mLiveGrid != null) {
			mLiveGrid.getLocationOnScreen(gridLocation);
		}
		int[] location = new int[2];
		curentCase.getLocationInWindow(location);
		outputPosition[0] = 0;

		ItemLayoutManager itemLayoutManager = ItemLayoutManager.getInstance(mPoint);
		if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode || KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
			// 下一元素为推荐位，或同一天内尚未到需要滚动的位置时，无需处理
			if (nextCase.date == -3
					|| (curentCase.date == nextCase.date && !(location[1] > itemLayoutManager.RECYCLERVIEW_MARGIN_TOP + itemLayoutManager.SECTION_HIGHT
					&& (curentCase.positionDescription != 0 || nextCase.position - curentCase.position > 1)))) {
				return false;
			}

			// Example for down or right: the next card is in another group, the card is at window
			// y 600, the grid top is at 100 and TODAY_HIGHT is 200. That gives dy = 600 + 200 -
			// 100 = 700. Inside the same group, SECTION_HIGHT is subtracted as well.
			int compensation;
			if (curentCase.date < 0) {
				compensation = itemLayoutManager.TODAY_HIGHT;
			} else {
				compensation = itemLayoutManager.FUTRURE_HIGHT;
			}
			// Leaving the recommendation strip scrolls by the strip's full height plus its
			// margins, whatever the card's position.
			if (curentCase.date == -3) {
				outputPosition[1] = itemLayoutManager.RECOMMEND_HIGHT + itemLayoutManager.RECOMMEND_MARGIN_BOTTOM + itemLayoutManager.RECOMMEND_MARGIN_TOP;
			} else if (curentCase.date != nextCase.date) {
				outputPosition[1] = location[1] + compensation - gridLocation[1];
			} else {
				outputPosition[1] = location[1] + compensation - gridLocation[1] - itemLayoutManager.SECTION_HIGHT;
			}

			if (outputPosition[0] != 0 || outputPosition[1] != 0) {
				needAdjust = true;
			}

		} else if (KeyEvent.KEYCODE_DPAD_UP == keyCode || KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
			int dt = location[1] - itemLayoutManager.SECTION_HIGHT - itemLayoutManager.RECYCLERVIEW_MARGIN_TOP; // 当前Item距离可滑动未滑动的高度
			// Up or left only scrolls when the card sits near the top, within one card height plus
			// a section header below RECYCLERVIEW_MARGIN_TOP. Left from a positionDescription 1
			// card never scrolls, while up from it can, and cards in the strip never scroll here.
			if (curentCase.date == -3
					|| (location[1] > itemLayoutManager.RECYCLERVIEW_MARGIN_TOP + curentCase.getHeight() + itemLayoutManager.SECTION_HIGHT || (curentCase.positionDescription == 1 &&  KeyEvent.KEYCODE_DPAD_UP != keyCode))) {
				return false;
			}
			if (curentCase.date == nextCase.date) {
				int compensation = 0;
				if (curentCase.date < 0) {
					compensation = itemLayoutManager.TODAY_HIGHT;
				} else {
					compensation = itemLayoutManager.FUTRURE_HIGHT;
				}
				// dt is how far the card is below the header line, so the result is an upward
				// (negative) scroll. Example with TODAY_HIGHT 200 and dt 40: one of the first four
				// items gives -160 - pixelHeight/33, and items further on give -400 + 40 = -360.
				if (curentCase.positionWithSection < 4) {
					// Adapter的分隔线高度设置
					outputPosition[1] = -compensation + dt - ((int) (TvApplication.pixelHeight / 33f));
				} else {
					outputPosition[1] = -compensation * 2 + dt;
				}
			} else {
				int compensation = 0;
				if (nextCase.date < 0) {
					compensation = itemLayoutManager.TODAY_HIGHT;
				} else {
					compensation = itemLayoutManager.FUTRURE_HIGHT;
				}
				if (-3 == nextCase.date) {
					compensation = itemLayoutManager.RECOMMEND_HIGHT + itemLayoutManager.RECOMMEND_MARGIN_BOTTOM
							+ itemLayoutManager.RECOMMEND_MARGIN_TOP + itemLayoutManager.SECTION_HIGHT;
					outputPosition[1] = -compensation + dt;
				} else if (mAdapter.getItemCountForSection(mGroups.indexOfKey(nextCase.date)) > 2) {
					outputPosition[1] = -compensation * 2 - itemLayoutManager.SECTION_HIGHT + dt;
				} else {
					// Adapter的分隔线高度设置
					outputPosition[1] = -compensation - itemLayoutManager.SECTION_HIGHT + dt - ((int) (TvApplication.pixelHeight / 33f));
				}
			}
			if (outputPosition[0] != 0 || outputPosition[1] != 0) {
				needAdjust = true;
			}
		}

		return needAdjust;
	}

	@Override
	public void onPrepareDelegate(Object src, Delegate<?, ?> delegate) {
		if (DEBUG) {
			Log.i(TAG, "onPrepareDelegate-> start to load " + delegate.getTag() + " url: " + delegate.getUrl());
		}
	}

	/**
	 * For the server-time delegate, itemCount carries the server time in ms rather than a count.
	 * The init stage stores the time and the device offset, then reloads everything on success.
	 * The update stage either refreshes same-day data or only records that the day changed. Other
	 * delegates are only logged.
	 */
	@Override
	public void onDelegateResponse(Object src, Delegate<?, ?> delegate, List<SourceLoadException> errors, long itemCount, boolean fromCache) {
		if ("livehall_servertime_delegate".equals(delegate.getTag())) {
			if (DATA_SERVERTIME_INIT.equals(src)) {
				mLastRequestServerTime = itemCount;
				// Device clock minus server time; for example, a device running 1000 ms ahead
				// gives 1000.
				mCleintServerTimeInterval = System.currentTimeMillis() - mLastRequestServerTime;
				if (errors == null || errors.size() <= 0) {
					if (!DATA_INIT.forceLoad) {
						// 刚过零点10分钟内，强制重新加载
						long yesterDayRemainTime = mLastRequestServerTime
								- DateFormatUtil.getCurentDayMills(mLastRequestServerTime);

						// The server time minus DateFormatUtil.getCurentDayMills of it. A value in
						// (0, 600000] ms forces DATA_INIT; for example, 300000 forces and 0 does
						// not.
						if (yesterDayRemainTime > 0 && yesterDayRemainTime <= 600 * 1000) {
							DATA_INIT.forceLoad = true;
						}
					}
					// Nothing else is queued on failure; for this tag, onAllDelegatesReadyForUI
					// then shows the failure view.
					reloadDataSourceByServerTime();
				}
				if (DEBUG)
					Log.i(TAG, "onDelegateResponse-> init timesync serverTime:" + DateFormatUtil.getMusicEndTimeShowText(mLastRequestServerTime)
							+ " interval:" + mCleintServerTimeInterval);
			} else if (DATA_SERVERTIME_UPDATE.equals(src)) {
				if (errors == null || errors.size() <= 0) {
					int lastRequestDate = DateFormatUtil.getServerTimeDate(mLastRequestServerTime);
					int secondRequestDate = DateFormatUtil.getServerTimeDate(itemCount);
					// On the same date, the new time is taken and data is refreshed into the temp
					// lists. On a different date, only the time and isDayPassed are stored, and
					// the ready callback for this tag then restarts the full init load.
					if (lastRequestDate == secondRequestDate) {
						mLastRequestServerTime = itemCount;
						mCleintServerTimeInterval = System.currentTimeMillis() - mLastRequestServerTime;
						updateDataSourceByServerTime();
						if (DEBUG)
							Log.i(TAG, "onDelegateResponse-> update timesync serverTime:" + DateFormatUtil.getMusicEndTimeShowText(mLastRequestServerTime)
									+ " interval:" + mCleintServerTimeInterval);
					} else {
						if (DEBUG)
							Log.i(TAG, "onDelegateResponse-> update timesync serverTime: day has passed!");
						mLastRequestServerTime = itemCount;
						isDayPassed = true;
					}
				}
			}
		}
		StringBuilder log = new StringBuilder();
		log.append("onDelegateResponse-> ").append(delegate.getTag()).append("livehall_servertime_delegate".equals(delegate.getTag()) ? " finished, time millis: " : " finished, item size: ").append(itemCount)
				.append(", with errors count: ").append((errors == null ? 0 : errors.size())).append(" fromCache: ").append(fromCache);
		if (DEBUG)
			Log.i(TAG, log.toString());
		if (errors != null && errors.size() > 0 && DEBUG) {
			Log.i(TAG, "onDelegateResponse-> errors:" + errors + " url:" + delegate.getUrl());
		}
	}

	/**
	 * Joins competitionid values with commas and no trailing comma; for example, ids 12, 7 and 30
	 * give "12,7,30".
	 */
	private String getAllSportCompetitionIds(ArrayList<LiveHallChannelFilterItem> list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			LiveHallChannelFilterItem item = list.get(i);
			sb.append(item.competitionid);
			if (i + 1 < list.size()) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	@Override
	public void onContainerLoadFinished(Object src, Container<?> container) {
		// Only the channel filter has an effect: its ids feed mAllSportCompeIds, which sport
		// requests use when mCompeId is -20000. The other containers are only logged.
		if (container != null) {
			if (container.equals(mChannelListFilter)) {
				mAllSportCompeIds = getAllSportCompetitionIds(mChannelListFilter.container);
				if (DEBUG)
					Log.i(TAG, "onContainerLoadFinished-> mChannelListFilter:" + mChannelListFilter.container.size());
			} else if (container.equals(mWhiteList)) {
				if (DEBUG)
					Log.i(TAG, "onContainerLoadFinished-> mWhiteList:" + mWhiteList.container.size());
			} else if (container.equals(mHomeList)) {
				if (DEBUG)
					Log.i(TAG, "onContainerLoadFinished-> mHomeList:" + mHomeList.container.size());
			} else if (container.equals(mList)) {
				if (DEBUG)
					Log.i(TAG, "onContainerLoadFinished-> mList:" + mList.container.size());
			} else if (container.equals(mTeamInfoMap)) {
				if (DEBUG)
					Log.i(TAG, "onContainerLoadFinished-> mTeamInfoMap:" + mTeamInfoMap.container.size());
			}
		}
	}

	/**
	 * After every DATA_INIT delegate finishes without error, the server time is read once more
	 * from a response header. The lists are finished and the adapter built only when that date
	 * equals the earlier one. A later date sets isDayPassed; any other result appends an error to
	 * the errors list, if one was passed.
	 */
	@Override
	public void onAllDelegatesLoadFinished(Object tag, List<SourceLoadException> errors) {
		if (DATA_INIT.equals(tag) && (errors == null || errors.size() == 0)) {
			long serverTimeCheck = secondCheckServerTime();
			if (serverTimeCheck > 0) {
				int lastRequestDate = DateFormatUtil.getServerTimeDate(mLastRequestServerTime);
				int secondRequestDate = DateFormatUtil.getServerTimeDate(serverTimeCheck);
				if (DEBUG)
					Log.i(TAG, "onAllDelegatesLoadFinished-> reload serverTime new:" + DateFormatUtil.getMusicEndTimeShowText(serverTimeCheck)
							+ " old:" + DateFormatUtil.getMusicEndTimeShowText(mLastRequestServerTime));
				if (lastRequestDate == secondRequestDate && lastRequestDate > 0) {
					isDayPassed = false;
					mLastRequestServerTime = serverTimeCheck;
					mCleintServerTimeInterval = System.currentTimeMillis() - mLastRequestServerTime;
					// Order matters. Free flags and sorting come first, setTeamInfoToItem needs
					// the sorted list with the original yyyyMMdd dates, and only then does
					// reloadData rewrite today's dates to -2 or -1.
					refreshHomeFreeList();
					refreshmListFreeList();
					Collections.sort(mList.container); // 保证排序
					if (mType == TYPE_ALL || mType == TYPE_SPORT) {
						setTeamInfoToItem();
					}
					mGroups = reloadData(mList.container, mDayIndex);
					// Flattens the groups in key order (live, replay, then later dates ascending)
					// into the flat item list handed to the adapter together with mGroups.
					List<LiveHallItem> temp = new ArrayList<LiveHallItem>();
					int index = 0;
					while (index < mGroups.size()) {
						temp.addAll(mGroups.valueAt(index));
						index++;
					}
					// Temp List and Adapter
					mAdapter = new LiveAdapter(mHomeList.container, temp, mGroups, this, mPoint);
				} else if (lastRequestDate > 0 && secondRequestDate > lastRequestDate) {
					Log.i(TAG, "onAllDelegatesLoadFinished-> day passed, we need reload data !");
					isDayPassed = true;
					mLastRequestServerTime = serverTimeCheck;
					mCleintServerTimeInterval = System.currentTimeMillis() - mLastRequestServerTime;
				} else {
					isDayPassed = false;
					SourceLoadException exception = new SourceLoadException(null, 0, "get servertime error!!");
					if (errors != null) {
						errors.add(exception);
					}
				}
			} else {
				isDayPassed = false;
				SourceLoadException exception = new SourceLoadException(null, 0, "get servertime error!!");
				if (errors != null) {
					errors.add(exception);
				}
			}

		} else if (DATA_UPDATE.equals(tag) && (errors == null || errors.size() == 0)) {
			// Merging an update needs the init data shown, the channel list ready and at least one
			// refreshed item.
			if (isDataInitReady && isChannelListReady && (mListTemp.container.size() > 0 ? true : false)) {
				List<LiveHallItem> templist = null;
				if (mAdapter != null) {
					// The adapter's live section (-2) is patched in place. For type 0 or 1 items,
					// vid and liveChannel are copied from the refreshed item with the same id, but
					// only where the shown item has none. Other fields and new items are not
					// merged.
					templist = (List) mAdapter.getSectionData().get(-2);
				}
				if (templist != null && mListTemp != null) {
					for (LiveHallItem litem : templist) {
						if ("1".equals(litem.programType) || "0".equals(litem.programType)) {
							boolean found = false;
							Iterator<LiveHallItem> itor = mListTemp.container.iterator();
							while (itor.hasNext() && !found) {
								LiveHallItem mitem = itor.next();
								if (litem.id == mitem.id) {
									if (TextUtils.isEmpty(litem.vid) && !TextUtils.isEmpty(mitem.vid)) {
										litem.vid = mitem.vid;
									}
									if (TextUtils.isEmpty(litem.liveChannel) && !TextUtils.isEmpty(mitem.liveChannel)) {
										litem.liveChannel = mitem.liveChannel;
									}
									found = true;
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onAllDelegatesReadyForUI(int identifier, List<SourceLoadException> errors) {

		// Stages are matched by comparing identifier with the tag objects' identity hash codes.
		if (DATA_INIT.hashCode() == identifier && (errors == null || errors.size() == 0)) {
			// A date change found during init restarts everything with a forced time load instead
			// of showing data for the wrong day.
			if (isDayPassed) {
				// 换天了，需要从服务器时间重新加载一次
				freshDataSource(DATA_SERVERTIME_INIT, true);
			} else {
				// Time left until the next server midnight. Within ten minutes, for example 300000
				// ms at 23:55, a CountDownZero is set to reload when it runs out.
				long dayRemainTime = DateFormatUtil.getNextDayMills(DateFormatUtil.getServerTimeDate(mLastRequestServerTime))
						- mLastRequestServerTime;
				if (10 * 60 * 1000 >= dayRemainTime) {
					zeroDataReload(dayRemainTime);
				}
				mProgressBar.setVisibility(View.GONE);
				showToast();
				// mAdapter stays null unless onAllDelegatesLoadFinished accepted the checked date;
				// in that case the spinner hides but the grid stays hidden.
				if (mAdapter != null) {
					mAdapter.updateListTime(mLastRequestServerTime);
					mLiveGrid.setAdapter(mAdapter);
					SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(mAdapter, mGridManager);
					mGridManager.setSpanSizeLookup(lookup);
					mLiveGrid.setVisibility(View.VISIBLE);
					// The recommendation strip is shown only in the unfiltered default view: all
					// types, no competition and day -1.
					if (mType == TYPE_ALL && mCompeId == -20000 && mDayIndex == -1) {
						mAdapter.notifyRecommendLayoutVisible(true);
					} else {
						mAdapter.notifyRecommendLayoutVisible(false);
					}
					if (isForeground()) {
						ShowCaseFocusManager.getInstance().initDefaultFocus(mAdapter, mLiveGrid);
					} else {
						refocusAfterResume = true;
					}
					refreshTitle();

					if (mRefreshAlarm != null) {
						// The ten-minute alarm is set only after a successful display, and
						// freshDataSource cancels it at every full reload.
						mRefreshAlarm.setTenMinutesAlarm();
					}
					// This flag gates onTimeDataUpdate, the midnight reload and the update merge.
					isDataInitReady = true;
				}
			}
		} else if (DATA_UPDATE.hashCode() == identifier && (errors == null || errors.size() == 0) && isDataInitReady && isChannelListReady) {
			if (DEBUG)
				Log.i(TAG, "onAllDelegatesReadyForUI-> update list -> recommendtmp size: " + mHomeListTemp.container.size() + " mListTemp today Size: "
						+ mListTemp.container.size());
			long dayRemainTime = DateFormatUtil.getNextDayMills(DateFormatUtil.getServerTimeDate(mLastRequestServerTime)) - mLastRequestServerTime;
			if (10 * 60 * 1000 >= dayRemainTime) {
				zeroDataReload(dayRemainTime);
			}
			if (mAdapter != null) {
				mAdapter.updateListTime(mLastRequestServerTime);
				// Recommendations are swapped only when the temp load completed and the current
				// list is non-empty. The temp container then becomes mHomeList and the field is
				// cleared, so the next update creates a new temp container.
				if (mHomeListTemp.isReady && mHomeList.container.size() > 0) {
					mHomeList = mHomeListTemp;
					mAdapter.setRecommendData(mHomeListTemp.container);
					mHomeListTemp = null;
				}
			}
		} else if (DATA_SERVERTIME_UPDATE.hashCode() == identifier) {
			if (isDayPassed) {
				freshDataSource(DATA_SERVERTIME_INIT, true);
			}
		}

		// The failure view covers errors from either init stage, time or data; errors in the
		// update stages are not shown, and the current list stays.
		if ((DATA_INIT.hashCode() == identifier || DATA_SERVERTIME_INIT.hashCode() == identifier)
				&& (errors != null && errors.size() > 0)) {

			showFailedView(true);
			mProgressBar.setVisibility(View.GONE);
		}
		// Recomputed after every stage from the filter container's isReady.
		if (mChannelListFilter != null && mChannelListFilter.isReady) {
			isChannelListReady = true;
		} else {
			isChannelListReady = false;
		}

	}

	@Override
	public void onDataCanceled(List<Object> src, String reason) {
	}

	@Override
	public void onTimeDataUpdate() {
		// The refresh starts only when data is shown, the channel list is ready and no midnight
		// reload is pending, so near midnight the pending full reload takes precedence.
		if (isDataInitReady && // 数据可用
		isChannelListReady && // 频道列表可用
		mZeroReloader == null // 0点刷新
		) {
			Log.i(TAG, "--junaizhang--refresh-");
			if (isForeground()) {
				CommonUtils.showToast(this, "10分节目单更新中......");
				showBackToastAnim();
			}
			freshDataSource(DATA_SERVERTIME_UPDATE, false);
		}
	}

	/**
	 * 在 time 毫秒后重新加载全部列表（跨天刷新）
	 * @param time
	 */
	private void zeroDataReload(long time) {
		// Any running timer is replaced, so at most one midnight reload is pending.
		if (mZeroReloader != null) {
			mZeroReloader.cancel();
			mZeroReloader = null;
		}
		if (DEBUG)
			Log.i(TAG, "zeroDataReload-> all lists will be reloaded in " + (time / 1000) + " seconds.");
		mZeroReloader = new CountDownZero(time);
		mZeroReloader.start();
	}

	private ImageView mBackToastRed;

	private RelativeLayout mBackToastRoot;

	private final static int TIME_STAY_BACK_TOAST = 5000;

	private AnimatorSet mBackToastSet;

	/**
	 * Counts down in one-second ticks. The ticks only log, from 10 s down, when DEBUG is set, and
	 * onFinish starts a forced full reload if data had been shown.
	 */
	private final class CountDownZero extends CountDownTimer {

		public CountDownZero(long millisInFuture) {
			super(millisInFuture, 1 * 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (!DEBUG)
				return;

			long sec = millisUntilFinished / 1000;
			if (sec < 11) {
				Log.i(TAG, "zeroDataReload-> count down second onTick:" + sec);
			}

		}

		@Override
		public void onFinish() {
			// Cleared first so onTimeDataUpdate is no longer held back by a finished timer.
			mZeroReloader = null;
			if (isDataInitReady) {
				if (isForeground()) {
					CommonUtils.showToast(LiveHallActivity.this, "节目单更新中......");
				}
				freshDataSource(DATA_SERVERTIME_INIT, true);
			}
		}
	}

	/**
	 * Compares the class name of the top activity in the first running task from
	 * ActivityManager.getRunningTasks(1) with this class, so any instance of this activity on top
	 * counts.
	 */
	private boolean isForeground() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			String cpnName = cpn.getClassName();
			if (getClass().getName().equals(cpnName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * <pre>
	 * 通过请求频道筛选接口响应头中的Date再次获取服务器时间
	 * </pre>
	 */
	private long secondCheckServerTime() {
		// Opens a connection to the channel filter URL and reads the HTTP Date header through
		// DateFormatUtil. It returns 0 when the header is missing or the request fails, which the
		// caller treats as a failed check. getHeaderFields connects if needed, so this call waits
		// on the network.
		String channelUrl = UrlFactory.getliveChannelFilter(1);
		URL url = null;
		long serverTime = 0;
		URLConnection conn = null;
		try {
			url = new URL(channelUrl);
			conn = url.openConnection();
			Map<String, List<String>> headerFields = conn.getHeaderFields();
			String response = null;
			if (headerFields != null) {
				List<String> temp = headerFields.get(SERVER_TIME_KEY);
				if (temp != null) {
					// Only the first Date header value is used.
					response = temp.get(0);
				}
			}
			if (response != null) {
				serverTime = DateFormatUtil.getServerTime(response);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn instanceof HttpURLConnection) {
				((HttpURLConnection) conn).disconnect();
			}
		}
		return serverTime;
	}

	private IntentFilter mFilter;

	private AutoRefreshAlarm mRefreshAlarm;

	private AutoRefreshReceiver mReceiver;

	private boolean mIsFromOtherApp;

	private TextView mSubTitleView;

	/**
	 * modify tittle,datetitle ,categorytitle and superscript <br>
	 */
	private void refreshTitle() {
		Log.d("livehall", "--refresh= " + mType + " mCompeId=" + mCompeId + "dateIndex=" + mDayIndex);

		StringBuilder sb = new StringBuilder();// 拼装筛选词组，以|分割
		// The subtitle text follows mType, the date tag is filled only for a picked day and the
		// category tag only for a single competition; every branch sets these views to GONE.
		switch (mType) {
		default:
			mSubTitleView.setVisibility(View.GONE);
			sb.append("|");
			break;
		case TYPE_MUSIC:
			String musicTitle = "音乐";
			mSubTitleView.setVisibility(View.GONE);
			mSubTitleView.setText("— " + musicTitle);
			sb.append(musicTitle).append("|");
			break;
		case TYPE_GAME:
			String gameTitle = "游戏";
			mSubTitleView.setVisibility(View.GONE);
			mSubTitleView.setText("— " + gameTitle);
			sb.append(gameTitle).append("|");
			break;
		case TYPE_SPORT:
			String sportTitle = "体育";
			mSubTitleView.setVisibility(View.GONE);
			mSubTitleView.setText("— " + sportTitle);
			sb.append(sportTitle).append("|");
			break;
		}

		if (mDayIndex != -1) {
			mYearTag.setVisibility(View.GONE);
			mYearTag.setText(mDate);
			sb.append(mDate).append("|");
		} else {
			mYearTag.setVisibility(View.GONE);
			sb.append("|");
		}
		if (mCompeId != -20000) {
			mCataTag.setVisibility(View.GONE);
			mCataTag.setText(mCompeName);
		} else {
			mCataTag.setVisibility(View.GONE);
		}
	}

	/**
	 * Standard HTTP Date response header, read by secondCheckServerTime.
	 */
	private static final String SERVER_TIME_KEY = "Date";

	/**
	 * Builds a four-step sequence. The toast slides in from the right screen edge while fading in,
	 * and the red marker fades in, stays, then fades out. Finally the toast slides and fades back
	 * out. Both X positions come from mBackToastRoot.getX() when this runs, so they are captured
	 * once.
	 */
	private void initBackToastAnim() {
		PropertyValuesHolder pvhX1 = PropertyValuesHolder.ofFloat("X", TvApplication.pixelWidth, mBackToastRoot.getX());
		PropertyValuesHolder pvhA1 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

		ObjectAnimator mRootAnimatorShow = new ObjectAnimator();
		mRootAnimatorShow.setTarget(mBackToastRoot);
		mRootAnimatorShow.setDuration(TIME_300);
		mRootAnimatorShow.setValues(pvhX1, pvhA1);

		ObjectAnimator mRedAnimatorShow = new ObjectAnimator();
		mRedAnimatorShow.setTarget(mBackToastRed);
		mRedAnimatorShow.setStartDelay(TIME_300 / 2);
		mRedAnimatorShow.setDuration(TIME_300);
		mRedAnimatorShow.setValues(pvhA1);

		PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("X", mBackToastRoot.getX(), TvApplication.pixelWidth);
		PropertyValuesHolder pvhA2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);

		ObjectAnimator mRootAnimatorHide = new ObjectAnimator();
		mRootAnimatorHide.setTarget(mBackToastRoot);
		mRootAnimatorHide.setStartDelay(TIME_300 / 2);
		mRootAnimatorHide.setDuration(TIME_300);
		mRootAnimatorHide.setValues(pvhX2, pvhA2);

		ObjectAnimator mRedAnimatorHide = new ObjectAnimator();
		mRedAnimatorHide.setTarget(mBackToastRed);
		mRedAnimatorHide.setDuration(TIME_300);
		mRedAnimatorHide.setStartDelay(TIME_STAY_BACK_TOAST);
		mRedAnimatorHide.setValues(pvhA2);

		mBackToastSet = new AnimatorSet();
		// Each start delay counts from the end of the step before it, giving 300 + (150 + 300) +
		// (5000 + 300) + (150 + 300) = 6500 ms in total.
		mBackToastSet.playSequentially(mRootAnimatorShow, mRedAnimatorShow, mRedAnimatorHide, mRootAnimatorHide);

		mBackToastSet.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// Both views start transparent, so nothing shows before the fade-in.
				mBackToastRed.setAlpha(0f);
				mBackToastRoot.setAlpha(0f);
				mBackToastRoot.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				mBackToastRoot.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				super.onAnimationCancel(animation);
				mBackToastRoot.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void showBackToastAnim() {
		// A sequence that is running is cancelled and started again; the first call builds it.
		if (mBackToastSet != null) {
			mBackToastSet.cancel();
		} else if (mBackToastSet == null) {
			initBackToastAnim();
		}
		mBackToastSet.start();
	}

	private void hideBackToast() {
		if (mBackToastSet != null) {
			mBackToastSet.cancel();
		}
		mBackToastRoot.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		// When launched from another app, back exits through TvUtils.exitApp instead of the normal
		// back handling.
		if (mIsFromOtherApp) {
			TvUtils.exitApp(this);
		} else {
			super.onBackPressed();
		}
	}
}
