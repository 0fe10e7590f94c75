/*
 * Hosts a match detail screen as a two-page vertical pager. Page 0 is a TVDetailFragment made by
 * the adapter, and page 1 is a DetailTabFragment or DetailListFragment picked from the match's
 * againstStatus in onMatchSelected. pageFragments is the shared list that the adapter, the message
 * handler, key routing and lifecycle callbacks all index into, and the adapter itself adds and
 * removes entries as pages are built and torn down. Startup runs onCreate, then
 * checkNetworkAndLoad (retrying through a dialog while offline), then initViewPager and
 * bindScheduleService. Content is revealed only once a match is selected, after which a
 * ChatConnector feeds live report updates into both pages.
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.selterel.chat.WsStatus;
import com.selterel.chat.MessageListener;
import com.selterel.msg.ChatConnector;
import com.selterel.msg.ConnectOptions;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.common.widget.StatusBarView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.activity.home.ScheduleServiceProvider;
import com.zalnera.atv.sports.activity.home.ScheduleServiceConnection;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.config.DispatcherUrlProvider;
import com.zalnera.atv.sports.model.CurrentReportBean;
import com.zalnera.atv.sports.model.DataAnalysisInfo.ConfrontationInfo;
import com.zalnera.atv.sports.model.DataAnalysisInfo.CurrentScoreData;
import com.zalnera.atv.sports.model.DataAnalysisInfo.RankInfo;
import com.zalnera.atv.sports.model.GameDetailBean.GameInfo;
import com.zalnera.atv.sports.model.GameDetailBean.HighlightVideo;
import com.zalnera.atv.sports.model.GameDetailBean.MatchData;
import com.zalnera.atv.sports.server.ScheduleDataService;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.view.CommonDialog;
import com.zalnera.atv.sports.view.VerticalViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callback target for its own pages: match selection and section status changes arrive here and
 * are forwarded to page 1, and the bound schedule service is exposed to any holder of this
 * activity as a ScheduleServiceProvider.
 */
public class TVDetailActivity extends BaseActivity implements DetailPageFragment.PageCallback, ScheduleServiceProvider, OnRangeChangedListener , TVDetailFragment.StatusListener{
	/**
	 * matchId and sectionId start from intent extras and are overwritten from GameInfo on each
	 * match selection; together with matchStatus they become reportPageView parameters and may
	 * still be null before the first selection.
	 */
	private String matchId, sectionId, matchStatus, sectionTitle;
	/**
	 * Cached from onStatusChanged so that a page 1 created later in onMatchSelected can be given
	 * the current section title and flag.
	 */
	private boolean sectionFlag;
	VerticalViewPager viewPager;
	/**
	 * Index 0 holds page 0 and index 1 holds the second page; getCount, getItemPosition and
	 * getItemId all derive from this list, so its order must match pager positions.
	 */
	public ArrayList<DetailPageFragment> pageFragments = new ArrayList<>();
	private PagerAdapter pagerHelper;
	private View rootView;
	/**
	 * Lets onStart skip the enter-detail log on the activity's initial start and log only on later
	 * restarts.
	 */
	private boolean firstStart = true;
	private View pagerContentView, bgDetailView, noDataView, homeContentView;
	/**
	 * Baseline margins captured in onCreate; the pre-M parallax subtracts the scroll offset from
	 * these values rather than from the current margin.
	 */
	private int bgTopMargin, homeTopMargin;

	/**
	 * True between onStop and the next onStart; public so other code holding the activity can
	 * check it.
	 */
	public boolean stopped;
	private StatusBarView statusBar;
	/**
	 * Set true 500 ms after showContent(true); until then dispatchKeyEvent swallows DPAD down.
	 */
	private boolean pageReady;
	private View loadingView;
	/**
	 * Default location tag, replaced by a non-empty "fromLocation" extra and passed to page 0 when
	 * it is created or restored.
	 */
	private String fromLocation="content_atv_sportbofangye_buy_sport";
	/**
	 * Latest match data from onMatchSelected; the message handler mutates gameInfo in place with
	 * new current reports.
	 */
	public GameInfo gameInfo;
	public MatchData matchData;
	public List<CurrentScoreData> currentScoreList;
	public RankInfo rankInfo;
	public ConfrontationInfo confrontationInfo;
	/**
	 * Holds only the newest raw message; the handler reads it when message 0 runs, so if several
	 * messages arrive before processing, each run parses whatever text is latest at that moment.
	 */
	private String wsMessage;
	private ChatConnector wsClient;
	/**
	 * Built with the no-argument constructor during activity construction, so it runs on the main
	 * looper; the connector's listener hands text off here so parsing and fragment updates happen
	 * on the UI thread.
	 */
	private Handler wsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 0 is ever sent, from the message listener in connectWs2.
			if (msg.what == 0) {
				// Messages arriving before any match is selected are dropped, because the report
				// has to be stored on gameInfo.
				if (gameInfo == null) {
					return;
				}
				try {
					CurrentReportBean currentReportBean = new Gson().fromJson(wsMessage, CurrentReportBean.class); 
					// Only the first data entry's currentReport list is used; a null body, empty
					// data or missing list leaves every page unchanged.
					if (currentReportBean != null && currentReportBean.data != null && currentReportBean.data.size() > 0 && currentReportBean.data.get(0) != null && currentReportBean.data.get(0).currentReport != null) {
						List<HighlightVideo> currentReports = currentReportBean.data.get(0).currentReport;
						// gameInfo is updated in place before the pages are refreshed, so each
						// page receives the object already carrying the new reports.
						gameInfo.setCurrentReport(currentReports);
						// Page 1 is refreshed by its type: the list page replays the game and the
						// tab page reloads its detail, both with the refresh flag set to true.
						if (pageFragments.size() == 2 && pageFragments.get(1) instanceof DetailListFragment) {
							((DetailListFragment) pageFragments.get(1)).playGame(gameInfo, matchData, true);
						}
						if (pageFragments.size() == 2 && pageFragments.get(1) instanceof DetailTabFragment) {
							((DetailTabFragment) pageFragments.get(1)).loadGameDetail(gameInfo, matchData, true);
						}
						// Page 0 gets the new highlights and then recomputes its current-report
						// display from the updated gameInfo.
						if (pageFragments.size() > 0 && pageFragments.get(0) != null) {
							if (pageFragments.get(0) instanceof TVDetailFragment) {
								((TVDetailFragment) pageFragments.get(0)).setHighlights(currentReports);
								((TVDetailFragment) pageFragments.get(0)).updateCurrentReport(gameInfo);
							}
						}
					}
				} catch (Exception e) {
					// Malformed JSON or any failure while updating pages is only printed; that
					// message is lost and the next one is processed normally.
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * If the offline dialog is showing, it is dismissed and loading retried; every existing page
	 * is then notified of reconnection, whether or not a dialog was shown.
	 */
	@Override
	public void onNetworkConnected() {
		super.onNetworkConnected();
		if(dialog != null){
			dialog.dismiss();
			checkNetworkAndLoad();
			dialog = null;
		}
		if(pageFragments != null){
			for(DetailPageFragment fragment : pageFragments){
				if(fragment != null){
					fragment.onNetworkConnected();
				}
			}
		}
	}

	/**
	 * Loading state reported by the pages is ignored here; the loading view is controlled only by
	 * showContent.
	 */
	@Override
	public void onLoadingChanged(boolean loading) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the rights check returns true the activity finishes before any layout is inflated,
		// so no other field here is initialised.
		if(VipRightsUtils.checkRightsAndNotify()){
			finish();
			return;
		}
		rootView = View.inflate(this, LayoutRes2.activity_detail_layout, null);
		setContentView(rootView);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



		// These keys match the extras written by the static start helpers below.
		matchId = getIntent().getStringExtra("sdspmatch_id");
		sectionId=getIntent().getStringExtra("section_id");
		String fromLoc=getIntent().getStringExtra("fromLocation");
		if(!TextUtils.isEmpty(fromLoc))
			fromLocation=fromLoc;

		viewPager = (VerticalViewPager) findViewById(ViewIdConstants.vertical_viewpager);
		FrameLayout root = (FrameLayout) findViewById(ViewIdConstants.detail_root_layout);
		pagerContentView = findViewById(ViewIdConstants.pager_content);
		bgDetailView = findViewById(ViewIdConstants.bg_detail);
		noDataView = findViewById(ViewIdConstants.lay_no_data);
		homeContentView = findViewById(ViewIdConstants.home_content);
		loadingView = rootView.findViewById(ViewIdConstants.lay_data_loading);
		setPagerEnabled(true);
		// A limit of 2 keeps both pages alive while either is shown, so switching pages does not
		// recreate them.
		viewPager.setOffscreenPageLimit(2);

		// Everything but the loading view stays hidden until showContent runs from onMatchSelected
		// or onBack.
		pagerContentView.setVisibility(View.INVISIBLE);
		bgDetailView.setVisibility(View.INVISIBLE);

		homeContentView.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.VISIBLE);

		// Read before any scrolling so the pre-M parallax in onPageScrolled has fixed starting
		// margins.
		FrameLayout.LayoutParams bgLp = (FrameLayout.LayoutParams)bgDetailView.getLayoutParams();
		bgTopMargin = bgLp.topMargin;
		FrameLayout.LayoutParams homeLp = (FrameLayout.LayoutParams)homeContentView.getLayoutParams();
		homeTopMargin = homeLp.topMargin;

		statusBar = (StatusBarView) findViewById(ViewIdConstants.sbv_title);
		checkNetworkAndLoad();
	}

	/**
	 * Offline, it shows an error dialog whose confirm button runs this same check again and whose
	 * cancel finishes the activity; online, it builds the pager. It may therefore run several
	 * times before initViewPager is reached.
	 */
	private void checkNetworkAndLoad() {
		if (!NetworkUtil2.isNetworkAvailable(this)) {
			dialog = DialogUtils.showNetworkErrorDialog(this,
					new DialogUtils.ConfirmCallback() {
						@Override
						public void onConfirm() {
							dialog = null;
							checkNetworkAndLoad();
						}
					}, new DialogUtils.OnCancelCallback() {
						@Override
						public void onCancel() {
							finish();
						}
					});
			return;
		}
		initViewPager();
	}

	private void initViewPager() {
		pagerHelper = new DetailPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerHelper);

		viewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Below API 23 the background and home content follow the pager scroll via their margins
				if (SportIds.isPlatform157() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					if (bgDetailView != null) {
						FrameLayout.LayoutParams bgLp = (FrameLayout.LayoutParams) bgDetailView.getLayoutParams();
						// Example: with bgTopMargin 100 and 40 px of offset the background margin
						// becomes 60, while the home content moves to 100 - (int)(29.2) = 71,
						// about three quarters as far.
						bgLp.topMargin = bgTopMargin - positionOffsetPixels;
						bgDetailView.requestLayout();

						FrameLayout.LayoutParams homeLp = (FrameLayout.LayoutParams) homeContentView.getLayoutParams();
						homeLp.topMargin = homeTopMargin - (int) (0.73 * positionOffsetPixels);
						homeContentView.requestLayout();
					}
				}

				// Only the fragment at the current position receives the scroll callback.
				for (int i = 0; i < pageFragments.size(); i++) {
					if (i == position) {
						pageFragments.get(i).onPageScrolled(position, positionOffset, positionOffsetPixels);
					}
				}
			}

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
				} else if (position == 1) {
					// Leaving page 0 hides the background; this listener does not make it visible
					// again when position 0 is selected.
					bgDetailView.setVisibility(View.GONE);
				}
				// The status bar appears only on page 0.
				statusBar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

				// The selected page becomes visible and every other page hidden; the page after
				// the selected one is also reset, so it starts fresh when scrolled to.
				for (int i = 0; i < pageFragments.size(); i++) {
					if (i == position) {
						pageFragments.get(i).setVisible(true);

						if (i + 1 < pageFragments.size()) {
							pageFragments.get(i+1).onPageReset();
						}
					} else {
						pageFragments.get(i).setVisible(false);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// On M and above the parallax follows scroll deltas instead: for scrollY 300 after 260 the
		// delta is 40, so the background margin drops by 40 and the home content scrolls up 40 px.
		if (SportIds.isPlatform157() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			viewPager.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					FrameLayout.LayoutParams bgLp = (FrameLayout.LayoutParams)bgDetailView.getLayoutParams();
					bgLp.topMargin = bgLp.topMargin - (scrollY - oldScrollY);
					bgDetailView.requestLayout();
					homeContentView.scrollBy(0, scrollY - oldScrollY);
				}
			});
		}
		// Returning false lets every key the pager sees continue through normal handling.
		viewPager.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		// The schedule service is bound only after the network check passes and the pager exists.
		bindScheduleService();
	}

	@Override
	public void onMatchSelected(String url, GameInfo gameInfo, MatchData matchData) {
		// Stored even when null; with a null gameInfo, page setup is skipped but content is still
		// shown.
		this.gameInfo = gameInfo;
		this.matchData = matchData;
		if (gameInfo != null) {
			matchId = gameInfo.sdspMatchId;
			matchStatus = MatchStatusUtil.getMatchStatus(gameInfo.lives);
			sectionId = gameInfo.id;
			String againstStatus = gameInfo.againstStatus;
			// The first page-view report waits for the first match selection so matchId and status
			// are filled; from then on onResume and onPause do the reporting.
			if (firstVisit) {
				reportPageView(true);
				firstVisit = false;
			}
			// againstStatus "0" selects the tab page and any other value, null included, selects
			// the list page; the one-time guide popup appears only when a page 1 is first created.
			if (pageFragments.size() < 2) {
				if ("0".equals(gameInfo.againstStatus)) {
					// The preference flag is cleared before the popup is shown, so the guide
					// appears once per installation even if it is dismissed at once.
					SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(TVDetailActivity.this);
					boolean isFirstEnterDetailTab = pre.getBoolean("FirstEnterDetailTab", true);
					if (isFirstEnterDetailTab) {
						SharedPreferences.Editor editor = pre.edit();
						editor.putBoolean("FirstEnterDetailTab", false);
						editor.apply();
						DetailTabGuidePopup popup = new DetailTabGuidePopup(this);
						popup.showAtAnchor(rootView);
					}
					pageFragments.add(new DetailTabFragment());
				} else {
					pageFragments.add(new DetailListFragment());
				}
			} else {
				// The old page is removed and the adapter notified, so getItemPosition returns
				// POSITION_NONE and the pager destroys it; the list has one entry by then, so
				// destroyItem's own removal at position 1 is skipped.
				pageFragments.remove(1);
				if (pagerHelper != null) {
					pagerHelper.notifyDataSetChanged();
				}
				if ("0".equals(gameInfo.againstStatus)) {
					pageFragments.add(new DetailTabFragment());
				} else {
					pageFragments.add(new DetailListFragment());
				}
			}
		}

		showContent(true);
		// A new page 1 is configured by its type, and for a non-empty game id the connector is
		// opened unless AppKeys.channelId equals the fixed value tested here.
		if (pageFragments.size() == 2 && pageFragments.get(1) instanceof DetailListFragment) {
			DetailListFragment fragment = (DetailListFragment) pageFragments.get(1);
			fragment.setVideoType(sectionTitle, sectionFlag);
			fragment.setGameInfo(gameInfo, matchData, false);
			if (gameInfo != null && !TextUtils.isEmpty(gameInfo.id) && !"230002".equals(AppKeys.channelId)) {
				// The existing client is reused and connect is called again on every match
				// selection.
				connectWs2(gameInfo.id);
			}
		}
		if (pageFragments.size() == 2 && pageFragments.get(1) instanceof DetailTabFragment) {
			DetailTabFragment fragment = (DetailTabFragment) pageFragments.get(1);
			fragment.setTabState(sectionTitle, sectionFlag);
			fragment.updateGameDetail(gameInfo, matchData, true);
			if (gameInfo != null && !TextUtils.isEmpty(gameInfo.id) && !"230002".equals(AppKeys.channelId)) {
				connectWs2(gameInfo.id);
			}
		}
		// This notify makes the pager pick up the appended page 1 through getCount and getItem.
		if (pagerHelper != null) {
			pagerHelper.notifyDataSetChanged();
		}
	}
	@Override
	public void onStatusChanged(String sectionTitle, boolean curSectionFlag) {
		this.sectionTitle = sectionTitle;
		this.sectionFlag = curSectionFlag;
		if (pageFragments.size() == 2 && pageFragments.get(1) instanceof DetailListFragment) {
			DetailListFragment fragment = (DetailListFragment) pageFragments.get(1);
			fragment.setVideoTypeAndLoad(sectionTitle, curSectionFlag);
		}
		if (pageFragments.size() == 2 && pageFragments.get(1) instanceof DetailTabFragment) {
			DetailTabFragment fragment = (DetailTabFragment) pageFragments.get(1);
			fragment.reloadTabs(sectionTitle, curSectionFlag);
		}
	}

	/**
	 * The client is created once and reused; the room id serves as both the URL value and the
	 * roomId parameter, the secure flag is off, and redirects go to the dispatcher base URL. The
	 * message listener only stores the text and posts message 0 to wsHandler, and the status
	 * listener only logs.
	 */
	private void connectWs2(String matchId) {
		LogUtils2.logDebugTagged("DetailFragment", "connectWs() --- roomId = " + matchId);
		if (wsClient == null) {
			wsClient = new ChatConnector();
		}
		Map<String, String> map = new HashMap<>();
		map.put("roomId", matchId);
		ConnectOptions.Builder builer = new ConnectOptions.Builder();
		builer.withSecure(false);
		builer.withUrl(matchId);
		builer.withParams(map);
		builer.withRedirectTo(DispatcherUrlProvider.getBaseUrl());
		ConnectOptions options = builer.build();
		wsClient.connect(options);
		wsClient.setMessageListener(new MessageListener() {
			@Override
			public void onMessage(String text) {
				LogUtils2.logDebugTagged("DetailFragment", "onTextMessage : msg = " + text);
				wsMessage = text;
				Message msg = wsHandler.obtainMessage(0);
				wsHandler.sendMessage(msg);
			}
		});
		wsClient.setStatusListener(new com.selterel.msg.StatusListener() {
			@Override
			public void onStatus(WsStatus status) {
				LogUtils2.logDebugTagged("DetailFragment", "onConnectStatusChanged : wsStatus = " + status);
			}
		});

	}

	private boolean firstVisit = true;

	/**
	 * The very first resume is skipped because no match is known yet; onMatchSelected makes that
	 * report instead.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!firstVisit) {
			reportPageView(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!firstVisit) {
			reportPageView(false);
		}
	}

	/**
	 * The same parameter map goes to resume or pause tracking depending on isResume.
	 */
	private void reportPageView(boolean isResume) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pgtp", "直播详情页");
		params.put("pgnm", "直播详情-通用");
		params.put("matchid", matchId);
		params.put("sectionid", sectionId);
		params.put("matchstatus", matchStatus);

		if (isResume) {
			StatisticsTracker.reportResume(this, params);
		} else {
			StatisticsTracker.reportPause(this, params);
		}
	}

	/**
	 * No effect before viewPager has been found in onCreate.
	 */
	public void setPagerEnabled(boolean enable) {
		if (viewPager != null) {
			viewPager.setFocusable(enable);
			viewPager.setEnabled(enable);
		}
	}

	/**
	 * The requested width is scaled to screen pixels and the page margin set to the difference: a
	 * width scaling to 120 against an originW of 100 gives a margin of 20, and a smaller scaled
	 * width gives a negative margin so pages overlap.
	 */
	@Override
	public void onRangeChanged(int originW, int w) {
		int w1 = SizeUtil.getInstance(this).scaleWidthPx(w);
		viewPager.setPageMargin(w1 - originW);
	}

	public VerticalViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * Casts index 0 to TVDetailFragment, so any other type at that index throws
	 * ClassCastException.
	 */
	public void refreshDetailPage() {
		if (pageFragments.size() > 0 && pageFragments.get(0) != null) {
			((TVDetailFragment) pageFragments.get(0)).onNetworkConnected();
		}
	}

	/**
	 * On every start after the first, page 0 logs a re-entry into the detail page.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
		if (firstStart) {
			firstStart = false;
			return;
		} else {
			if (pageFragments.size() > 0 && pageFragments.get(0) !=  null) {
				if (pageFragments.get(0) instanceof TVDetailFragment) {
					((TVDetailFragment) pageFragments.get(0)).logDetailAction(BipDetailKeyLog.DETAIL_DATA_ACTION.ENTER_DETAIL);
				}
			}
		}
	}

	/**
	 * BIND_AUTO_CREATE starts the service if needed; the connection is kept both for
	 * getScheduleService and for unbinding in onDestroy.
	 */
	public void bindScheduleService() {
		Intent bindIntent = new Intent(this, ScheduleDataService.class);
		scheduleConnection = new ScheduleServiceConnection();
		bindService(bindIntent, scheduleConnection, Context.BIND_AUTO_CREATE
				| Context.BIND_IMPORTANT);
	}

	private ScheduleServiceConnection scheduleConnection;

	public void unbindScheduleService() {
		if (scheduleConnection != null) {
			unbindService(scheduleConnection);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindScheduleService();
		if (wsClient != null) {
			wsClient.disconnect();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Swallow DPAD down until the content has been shown
		if (!pageReady) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				return true;
			}
		}
		// Both down and up actions pass through here, so page 0 sees every key event via onKeyDown
		// first; when it returns true the event stops there.
		if (pageFragments.size() > 0 && pageFragments.get(0) !=  null) {
			if (!pageFragments.get(0).onKeyDown(event.getKeyCode(), event)) {
				return super.dispatchKeyEvent(event);
			} else {
				return true;
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (pageFragments.size() > 0 && pageFragments.get(0) != null) {
			pageFragments.get(0).onKeyUp2(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils2.logInfoTagged("DetailFragment", "onActivityResult: " + resultCode);
		if (pageFragments.size() > 0 && pageFragments.get(0) != null) {
			pageFragments.get(0).onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * A delayed hide tells page 0 it is hidden and an immediate hide tells it it is shown, each
	 * before the base behaviour runs.
	 */
	@Override
	public void hideParallelScreenFragmentDelay() {
		if(pageFragments.size() > 0 && pageFragments.get(0) !=  null){
			pageFragments.get(0).onPageHidden();
		}
		super.hideParallelScreenFragmentDelay();
	}

	@Override
	public void hideParallelScreenFragmentImmediately() {
		if(pageFragments.size() > 0 && pageFragments.get(0) !=  null){
			pageFragments.get(0).onPageShown();
		}
		super.hideParallelScreenFragmentImmediately();
	}

	@Override
	public void onBackPressed() {
		if (pageFragments.size() > 0 && viewPager != null) {
			int current_page = viewPager.getCurrentItem();
			LogUtils2.logErrorTagged("DetailFragment", "current page=" + current_page);

			if (pageFragments.get(current_page) != null && pageFragments.get(current_page).canScrollDown()) {
				if (1 == current_page) {
					if (pageFragments.get(1) instanceof DetailListFragment) {
						viewPager.setCurrentItem(0);
						viewPager.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
					}
				}
				return;
			}

		}
		super.onBackPressed();
	}

	private CommonDialog dialog;

	@Override
	public boolean isDestroyed() {
		return isDestroyed;
	}

	@Override
	public ScheduleDataService getScheduleService() {
		// Null until bindScheduleService has run.
		return scheduleConnection != null ? scheduleConnection.getService()
				: null;
	}

	/**
	 * Of all the extras written by these helpers, onCreate reads only section_id, sdspmatch_id and
	 * fromLocation.
	 */
	public static void startWithSection(Context context, String sectionId, BipDetailKeyLog.FROME_TYPE pageFrom, long originTime) {
		Intent intent = new Intent(context, TVDetailActivity.class);
		intent.putExtra("section_id", sectionId);
		intent.putExtra("page_from",pageFrom);
		intent.putExtra("origin_time",originTime);
		intent.putExtra("from_internal","1");
		context.startActivity(intent);
	}

	public static void startWithSectionMatch(Context context, String sectionId, String matchId, BipDetailKeyLog.FROME_TYPE pageFrom, long originTime) {
		Intent intent = new Intent(context, TVDetailActivity.class);
		intent.putExtra("section_id", sectionId);
		intent.putExtra("sdspmatch_id", matchId);
		intent.putExtra("page_from",pageFrom);
		intent.putExtra("origin_time",originTime);
		intent.putExtra("from_internal","1");
		context.startActivity(intent);
	}

	public static void startWithMatch(Context context, String sectionId,
									  String matchId, String from_internal, String where_from) {
		Intent intent = new Intent(context, TVDetailActivity.class);
		intent.putExtra("section_id", sectionId);
		intent.putExtra("sdspmatch_id", matchId);
		intent.putExtra("where_from",where_from);
		intent.putExtra("from_internal", from_internal);
		context.startActivity(intent);
	}
	public static void startWithWhereFrom(Context context,String sectionId,String from_internal,String where_from) {
		Intent intent = new Intent(context, TVDetailActivity.class);
		intent.putExtra("section_id", sectionId);
		intent.putExtra("where_from", where_from);
		intent.putExtra("from_internal", from_internal);
		context.startActivity(intent);
	}
	public static void startWithVideo(Context context, VideoInfo videoInfo,BipDetailKeyLog.FROME_TYPE pageFrom,long originTime) {
		Intent intent = new Intent(context, TVDetailActivity.class);
		intent.putExtra("video_info", videoInfo);
		intent.putExtra("page_from",pageFrom);
		intent.putExtra("origin_time",originTime);
		context.startActivity(intent);
	}


	/**
	 * Always hides the loading view; true shows pager and home content and arms pageReady after
	 * 500 ms, while false shows the no-data view instead.
	 */
	private void showContent(boolean isShow) {
		loadingView.setVisibility(View.GONE);

		if (isShow) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pageReady = true;
				}
			}, 500);
			pagerContentView.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			homeContentView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		} else {
			viewPager.setVisibility(View.GONE);
			homeContentView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBack() {
		showContent(false);
	}

	/**
	 * Page count and positions come from pageFragments; page 0 is created in getItem, while page 1
	 * is created in onMatchSelected and only handed back here.
	 */
	public class DetailPagerAdapter extends FragmentPagerAdapter {

		public DetailPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the pager that a fragment no longer in pageFragments has been
			// removed.
			if (pageFragments.contains((DetailPageFragment) object)) {
				return pageFragments.indexOf((DetailPageFragment) object);
			} else {
				return POSITION_NONE;
			}
		}

		@Override
		public Fragment getItem(int position) {
			LogUtils2.logDebug("getItem position = " + position);
			Fragment fragment = null;
			switch (position) {
				case 0:
					TVDetailFragment detailFragment = new TVDetailFragment();
					fragment = detailFragment;
					detailFragment.setFromLocation(fromLocation);
					detailFragment.setStatusListener(TVDetailActivity.this);
					pageFragments.add(detailFragment);
					break;
				case 1:
					if (pageFragments != null && pageFragments.size() >= 2) {
						return pageFragments.get(position);
					}
					break;
				default:
					break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			// Pages restored from saved state skip getItem, so they are wired and listed here.
			if (item instanceof TVDetailFragment && !pageFragments.contains(item)) {
				((TVDetailFragment) item).setFromLocation(fromLocation);
				((TVDetailFragment) item).setStatusListener(TVDetailActivity.this);
				// Inserted at the front so a restored page 0 keeps index 0 even if page 1 was
				// listed first.
				pageFragments.add(0, (TVDetailFragment) item);
			}
			return item;
		}

		@Override
		public long getItemId(int position) {
			if (position == 1 && pageFragments.size() >= 2) {
				return System.identityHashCode(pageFragments.get(1));
			}
			return position;
		}

		@Override
		public int getCount() {
			return pageFragments == null || pageFragments.size() == 0 ? 1 : pageFragments.size();
		}

		@Override
		public float getPageWidth(int position) {
			if (position == 0) {
				return SportIds.isPlatform157() ? 1.20f : 0.95f;
			} else if (position == 1) {
				return 1f;
			}
			return super.getPageWidth(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			LogUtils2.logDebug("destroyItem position = " + position);
			super.destroyItem(container, position, object);
			if (position < pageFragments.size()) {
				pageFragments.remove(position);
			}
		}
	}

}
