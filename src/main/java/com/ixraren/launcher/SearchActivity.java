/*
 * Runs a TV search screen: an on-screen keyboard builds mSearch_key, an empty key shows hot lists,
 * and a non-empty key starts an all-types video search whose navigation types become a row of
 * category tabs. Each response handler records a loaded flag and a has-data flag per source in
 * mLoadFlag and mHasDataFlag, and filterData waits until every slot is loaded before it builds the
 * tabs and calls judgeSelectType to fill the grid. Moving focus onto a tab re-queries for that
 * tab: one video type, the app list, or super-live results read from a bound KKTVClient service on
 * a worker thread. The grid's key listener pages in more results near the bottom and hands focus
 * between the grid, the tab rows and the keyboard by toggling focusability. Every Volley request
 * carries the tag "SearchActivity", so starting a search or destroying the screen cancels the
 * earlier ones.
 */
package com.ixraren.launcher;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.volley.VolleyQueue;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.base.FocusLayout;
import com.ixraren.launcher.base.adaptertype.SimpleAdapter;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.home.volley.JumpPrams2;
import com.ixraren.launcher.model.search.SearchBipFactory;
import com.ixraren.launcher.model.search.SearchEntranceTypeFactory;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.launcher.view.TextViewDip;
import com.ixraren.launcher.view.search.AppItemFrameLayout;
import com.ixraren.launcher.view.search.BaseGridView;
import com.ixraren.launcher.view.search.KKTVClient;
import com.ixraren.launcher.view.search.SearchKeyBoardView;
import com.ixraren.launcher.view.search.SearchTextView;
import com.ixraren.launcher.view.search.VstDialog;
import com.ixraren.launcher.view.search.adapter.AppSearchGridAdapter;
import com.ixraren.launcher.view.search.adapter.AppSearchHotGridAdapter2;
import com.ixraren.launcher.view.search.adapter.SearchGridAdapter2;
import com.ixraren.launcher.view.search.adapter.SearchHotGridAdapter2;
import com.ixraren.launcher.view.search.adapter.SuperLiveSearchAdapter;
import com.ixraren.launcher.volley.http.search.SearchAppFactory;
import com.ixraren.launcher.volley.http.search.SearchHotFactory2;
import com.ixraren.launcher.volley.http.search.SearchResultFactory2;
import com.ixraren.launcher.volley.model.search.EpgType;
import com.ixraren.launcher.volley.model.search.SearchAppResult;
import com.ixraren.launcher.volley.model.search.SearchHot2;
import com.ixraren.launcher.volley.model.search.SearchHotResult2;
import com.ixraren.launcher.volley.model.search.SearchHotResultBlock;
import com.ixraren.launcher.volley.model.search.SearchHotResultBlockElement;
import com.ixraren.launcher.volley.model.search.SearchHotResultScreen;
import com.ixraren.launcher.volley.model.search.SearchResultInfo2;
import com.ixraren.launcher.volley.model.search.SearchResultsData2;
import com.ixraren.launcher.volley.model.search.SuperLiveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * All fields are read and written on the main thread; the only background work, the super-live
 * search, posts its result back with runOnUiThread before it touches any list or flag.
 */
public class SearchActivity extends BaseActivity {

    private final String TAG = "SearchActivity";
    /**
     * Synthetic tab ids that are not server category ids: 888 marks the app tab built by addAppEpg
     * and is also the entranceType value that opens the screen in app mode, and 999 is matched
     * against mSelectType to choose the super-live grid.
     */
    private static final int APPEPG = 888;
    private static final int SUPERLIVE = 999;
    /**
     * Keys for setViewType telling it which of the three result lists to mark: the app list, the
     * video list or the super-live list.
     */
    private static final String APPFLAG = "101";
    private static final String EPGFLAG = "102";
    private static final String SUPERLIVEFLAG = "103";
    private String DEBUG_KEY;
    public ImageView mImage_for_a;
    public LinearLayout mSearchType;
    public HorizontalScrollView mScrollView;
    public BaseGridView mGrid_view_content;
    public FocusLayout mFocusLayout;
    /**
     * The current query text; whoever edits it must then call changeSearchKeys so the text box and
     * the grid follow the new value.
     */
    public String mSearch_key = "";
    public View view_border;
    public String mSearchBipEntranceType;
    /**
     * Set in every onResume and subtracted from the click time in the video grid's click listener,
     * so the reported duration counts from the latest return to this screen, not from onCreate.
     */
    public long mStartTime;
    private FrameLayout fl_search_title;
    private FrameLayout mFlContentView;
    private SearchBipFactory mSearchBipFactory;
    private TextView mSearch_content;
    private TextViewDip mTv_tip_first, mTv_tip_second;
    private LinearLayout mProgressView, mHotMovieTitle;
    private TextViewDip mSearch_backspace, mSearch_clear, mNoContentTitle;
    private RelativeLayout.LayoutParams mLayoutParams;
    private SearchKeyBoardView mKeyBoardView;
    private Rect drawRect;
    /**
     * search
     */
    private EpgType mTypeForApp;
    /**
     * Number of video results asked for per page; SearchAppFactory builds its own request, and the
     * app handler assumes 20 items per page when it works out the page count.
     */
    private int SEARCH_ONE_PAGE_SIZE = 32;
    /**
     * Page counters are post-incremented before each request, so after initSearchParams resets
     * them to 0 the first request asks for page 1.
     */
    private int mCurrentPage = 0;
    private int mCurrentPageForApp;
    /**
     * mSelectType holds the id of the active tab: 1 or 2 for the hot tabs, 888 or 999 for the
     * synthetic tabs, or a server category id; the max-page fields start at 2 until a response
     * reports the real count.
     */
    private int mSelectType = 0, mMaxPage = 2, mMaxPageForApp = 2;
    private int mTotalCount, mEntranceType;
    /**
     * The need-clear flags record whether the request in flight starts a new result set, in which
     * case the handler empties the list and rebinds the adapter, or appends a page, in which case
     * it only notifies the adapter.
     */
    private boolean mNeedClear, mNeedClearForApp;
    private boolean mHasTypes, mIsAllType, mHasAppTag, mNeedClearForSuperLive;
    private boolean mHotResultDataFlag;
    private ArrayList<EpgType> mfilterSearchTypes = new ArrayList<>();
    private ArrayList<EpgType> mfilterSearchHotTypes = new ArrayList<>();
    private ArrayList<SearchResultInfo2> mGridViewSearchDatas = new ArrayList<>();
    private ArrayList<SearchAppResult.ListBean> mAppSearchDatas = new ArrayList<>();
    private ArrayList<SearchHotResultBlock> mHotAppSearchDatas = new ArrayList<>();
    private ArrayList<SearchHotResultBlock> mHotAppSearchDatasForNothing = new ArrayList<>();
    private ArrayList<SuperLiveInfo> mSuperLiveDatas = new ArrayList<>();
    private ArrayList<SearchHotResultBlock> mGridViewHotDatas = new ArrayList<>();
    private ArrayList<SearchHotResultBlock> mGridViewHotDatasForNothing = new ArrayList<>();
    private SearchResultFactory2 mSearchFactory;
    private SearchResultFactory2 mAllTypeSearchFactory;
    private SearchAppFactory mSearchAppFactory;
    private RequestQueue mQueue;
    private SearchGridAdapter2 mSearchGridAdapter;
    private AppSearchGridAdapter mAppSearchGridAdapter;
    private AppSearchHotGridAdapter2 mAppSearchHotGridAdapter;
    private SuperLiveSearchAdapter mSuperLiveSearchAAdapter;
    private VstDialog mVstDialog;
    private String uuid;
    private final int MSG_VST = 1234;
    /**
     * Handler for the delayed MSG_VST posted by showVst; it is created from a field initializer,
     * so it runs on the activity's main thread and can dismiss the dialog and start an activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_VST) {
                hideVSTandStart();
            }
        }
    };
    /**
     * app search
     */
    private boolean[] mHasDataFlag = new boolean[]{false, false, false};
    private boolean[] mLoadFlag = new boolean[]{false, false, false};
    /**
     * Navigation types from the last all-types response, which become the tab row; addAppEpg
     * appends the app tab to this list, and a clearing search empties it again.
     */
    private List<EpgType> mEpgTypes = new ArrayList<>();
    /**
     * Handles app search responses: it marks slot 0 loaded, replaces or extends mAppSearchDatas,
     * works out the page count and calls filterData; on failure it only marks the slot loaded and
     * does not call filterData, so the screen waits for another source's completion to decide.
     */
    private HttpEventHandler<SearchAppResult> mAppResultHandler = new HttpEventHandler<SearchAppResult>() {
        @Override
        public void httpSucessHandler(SearchAppResult result) {
            mLoadFlag[0] = true;
            LogUtils.d("147147", "mAppResultHandler加载完成");
            if (result != null && result.getList() != null) {
                mHasDataFlag[0] = true;
                List<SearchAppResult.ListBean> resultList = result.getList();
                if (mNeedClearForApp) {
                    mAppSearchDatas.clear();
                }
                // mTotalCount is shared with the video handler: whichever response arrives last
                // sets it, and the grid's key listener compares it with the adapter count to
                // decide whether to load another page.
                mTotalCount = result.getData().getAllnum();
                LogUtils.d("445566", "mTotalCount1--------" + mTotalCount);
                // Page count is the total divided by 20, rounded up: 45 results gives 45 / 20 = 2
                // plus 1 for the remainder 5, so 3 pages; exactly 40 gives 2.
                mMaxPageForApp = mTotalCount / 20 + (mTotalCount % 20 > 0 ? 1 : 0);
                LogUtils.d("445566", "mMaxPageForApp--------" + mMaxPageForApp);
                // The old last row is set back to view type 0 before the new page is appended,
                // then the new last row is marked 1, so only the real bottom row of the grid ever
                // carries the marker.
                setViewType(true, APPFLAG);
                LogUtils.d("112112", "setViewType(true, APPFLAG);");
                mAppSearchDatas.addAll(resultList);
                setViewType(false, APPFLAG);
                LogUtils.d("112112", "setViewType(false, APPFLAG);");
            } else {
                mHasDataFlag[0] = false;
            }
            filterData();
        }

        @Override
        public void httpFailHandler() {
            mLoadFlag[0] = true;
        }
    };
    /**
     * Handles single-category video searches started from a tab or by paging: on a usable body it
     * updates the list, page limits and adapter and shows the grid; an empty body is handled as a
     * search with no results.
     */
    private HttpEventHandler<SearchResultsData2> searchResultsDataHandler = new HttpEventHandler<SearchResultsData2>() {

        @Override
        public void httpSucessHandler(SearchResultsData2 result) {
            mProgressView.setVisibility(View.GONE);
            if (result != null && result.getData() != null && result.getData().getVideo_result() != null) {
                LogUtils.d("77887788", "searchResultsDataHandler--------------");
                List<SearchResultInfo2> list_video = result.getData().getVideo_result().getList_video();
                // Clears only for a fresh search; a paging request appends its page to the same
                // list the adapter already holds.
                if (mNeedClear) {
                    mGridViewSearchDatas.clear();
                }
                mTotalCount = result.getTotal_datas();
                mMaxPage = result.getTotal_pages();
                setViewType(true, EPGFLAG);
                mGridViewSearchDatas.addAll(list_video);
                setViewType(false, EPGFLAG);
                // The adapter is made once and keeps a reference to mGridViewSearchDatas, so later
                // pages only need the list changed and the adapter notified.
                if (mSearchGridAdapter == null) {
                    mSearchGridAdapter = new SearchGridAdapter2(SearchActivity.this, mGridViewSearchDatas);
                }
                // setAdapter on a fresh search sends the grid back to its first item;
                // notifyDataSetChanged on a page append keeps the user's position.
                if (mNeedClear) {
                    mGrid_view_content.setAdapter(mSearchGridAdapter);
                } else {
                    mSearchGridAdapter.notifyDataSetChanged();
                }
                // The listener is installed again on every response because the hot and app modes
                // install their own listeners on the same grid.
                mGrid_view_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SearchResultInfo2 resultInfo = mGridViewSearchDatas.get(position);
                        String epgName = null;
                        // Finds the display name of the selected tab for the analytics event; it
                        // stays null when mSelectType matches no entry in mfilterSearchTypes.
                        for (int i = 0; i < mfilterSearchTypes.size(); i++) {
                            if (mSelectType == mfilterSearchTypes.get(i).getId()) {
                                epgName = mfilterSearchTypes.get(i).getName();
                                break;
                            }
                        }
                        LogUtils.d(TAG, "mfilterSearchTypes.get(i).getName():" + epgName);
                        String tp;
                        // Category id 10 does not open the detail screen; it sends a fixed VOD
                        // play action with the item's third-party id, a from_self marker and an
                        // is_vip value of "1" only for a logged-in user whose VIP is valid, and
                        // "0" otherwise.
                        if (mSelectType == 10) {
                            String isVipStr = "0";
                            UserInfo loginedUserInfo = new UserInfoFactory(getApplicationContext()).getLoginedUserInfo();
                            if (loginedUserInfo != null) {
                                boolean isVipValid = loginedUserInfo.isVipValid;
                                //默认是普通用户
                                if (isVipValid) {
                                    isVipStr = "1";
                                } else {
                                    isVipStr = "0";
                                }
                            }
                            LogUtils.d("isVipStr", "-------isVipStr-------" + isVipStr);
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.PPTV_PLAY_VOD");
                            intent.putExtra("play_id", resultInfo.getThird_id() + "");
                            intent.putExtra("from_self", "1");
                            intent.putExtra("is_vip", isVipStr);
                            LogUtils.d(TAG, "PPTV_PLAY_VOD:" + "resultInfo.getId()" + resultInfo.getId());
                            CommonUtils.startActivitySafely(SearchActivity.this, intent);
                            tp = "page_tv_sports";
                        } else if (resultInfo.sourceIsVst()) {
                            showVst(resultInfo.getThird_id());
                            tp = "page_vst";
                        } else {
                            tp = "page_detail";
                            CommonUtils.startDetailActivity(SearchActivity.this, resultInfo.getId(), 0, "page_search", "4");
                        }
                        // 计算总耗时
                        long endTime = System.currentTimeMillis(); // 获得结束时的时间
                        // Integer division truncates to whole seconds: a click 12,900 ms after
                        // onResume reports 12.
                        long durationTime = (endTime - SearchActivity.this.mStartTime) / 1000;
                        LogUtils.d(TAG, "search_bip_all_time:" + durationTime);

                        // Reports the click with the tab name, the item title, the elapsed seconds
                        // and a 1-based position, so the first grid item is sent as 1.
                        BipManager.getInstance().onCommonEvent(null, "page_search", tp, getString(R.string
                                .search_bip_all_time), null, null, null, null, epgName, resultInfo.getTitle(), null,
                                null, String.valueOf(durationTime), position + 1);
                        LogUtils.d("112233", "resultInfo.getId()----------" + resultInfo.getId());
                    }
                });
                mRl_nothing.setVisibility(View.GONE);
                mGrid_view_content.setVisibility(View.VISIBLE);
            } else {
                // A response with no video block is handled as a successful request that found
                // nothing, which shows the fallback hot content instead of an error panel.
                loadSearchFail(true);
            }
        }

        @Override
        public void httpFailHandler() {
            // Network errors and server errors are told apart by checking connectivity at the
            // moment of failure.
            judgeNetwork();
        }
    };
    private String vstAction = "myvst.intent.action.MediaDetail";
    private TextViewDip mTv_nothing_text;
    private RelativeLayout mRl_nothing;
    /**
     * Handles the all-types search that supplies the category list: it marks slot 1 loaded, hides
     * both title rows, keeps the navigation list only when it is non-empty and leaves the decision
     * to filterData; it does not hide the progress view itself.
     */
    private HttpEventHandler<SearchResultsData2> searchAllTypeHandler = new HttpEventHandler<SearchResultsData2>() {

        @Override
        public void httpSucessHandler(SearchResultsData2 result) {
            mLoadFlag[1] = true;
            LogUtils.d("147147", "searchAllTypeHandler加载完成");
            LogUtils.d("999", "-----------请求成功-----------------");
            mHotMovieTitle.setVisibility(View.GONE);
            mNoContentTitle.setVisibility(View.GONE);
            LogUtils.d("999", "-----------请求成功2-----------------");
            setHotMoiveAndEpgTitleMarginTop(ScreenUtils.getHotMoiveAndEpgTitleMarginTop());
            // All five checks are needed before reading the navigation list, because any level of
            // the body may be missing and an empty navigation list is treated the same as no data.
            if (result != null && result.getData() != null && result.getData().getVideo_result() != null &&
                    result.getData().getVideo_result().getList_navigation() != null && result.getData().getVideo_result
                    ().getList_navigation().size() != 0) {
                mEpgTypes = result.getData().getVideo_result().getList_navigation();
                mHasDataFlag[1] = true;
            } else {
                mHasDataFlag[1] = false;
                // Clearing the filtered tab list here keeps the grid's up-key handler and the
                // click listener from matching a stale tab from the previous query.
                mfilterSearchTypes.clear();
            }
            filterData();
        }

        @Override
        public void httpFailHandler() {
            judgeNetwork();
        }
    };
    /**
     * Worker threads for the super-live service call; tasks are submitted with execute, so they
     * run as soon as a thread is free and nothing is scheduled with a delay.
     */
    private ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(5);
    private SearchHotGridAdapter2 mHotGridAdapter;
    private SearchHotFactory2 mSearchHotFactory;
    /**
     * Handles the hot-list response used when the query is empty: item 0 of the result fills the
     * hot grid and item 1 fills the lists shown when a later search finds nothing; a body without
     * a first non-empty block is treated like a server failure.
     */
    private HttpEventHandler<SearchHot2> hotHttpEventHandler = new HttpEventHandler<SearchHot2>() {
        @Override
        public void httpSucessHandler(SearchHot2 result) {
            mProgressView.setVisibility(View.GONE);
            mNoContentTitle.setVisibility(View.GONE);
            mHotMovieTitle.setVisibility(View.VISIBLE);
            setHotMoiveAndEpgTitleMarginTop(ScreenUtils.getHotMoiveAndEpgTitleMarginTop());
            // The chain walks result to first hot result, first screen, first block and its
            // element list, and requires each to exist and be non-empty before any loop below
            // indexes into them.
            if (result != null && result.getData() != null && result.getData().getSearchHotResult2() != null &&
                    result.getData().getSearchHotResult2().size() != 0 && result.getData().getSearchHotResult2().get
                    (0).getList_navigation_screen().size() != 0 && result.getData().getSearchHotResult2().get(0)
                    .getList_navigation_screen().get(0).getList_navigation_block().size() != 0 && result.getData()
                    .getSearchHotResult2().get(0).getList_navigation_screen().get(0).getList_navigation_block().get
                    (0) != null && result.getData().getSearchHotResult2().get(0).getList_navigation_screen().get(0)
                    .getList_navigation_block().get(0).getList_block_element() != null && result.getData()
                    .getSearchHotResult2().get(0).getList_navigation_screen().get(0).getList_navigation_block().get
                    (0).getList_block_element().size() != 0) {
                mGridViewHotDatas.clear();
                mHotAppSearchDatas.clear();
                mGridViewHotDatasForNothing.clear();
                mHotAppSearchDatasForNothing.clear();
                // At most the first 8 blocks are scanned and blocks with no elements are skipped:
                // with 10 blocks of which blocks 2 and 5 are empty, indexes 0 to 7 are read and 6
                // blocks are added.
                for (int i = 0; i < result.getData().getSearchHotResult2().get(0).getList_navigation_screen()
                        .get(0).getList_navigation_block().size() && i < 8; i++) {
                    if (result.getData().getSearchHotResult2().get(0).getList_navigation_screen().get(0)
                            .getList_navigation_block().get(i).getList_block_element().size() > 0) {
                        mGridViewHotDatas.add(result.getData().getSearchHotResult2().get(0).getList_navigation_screen
                                ().get(0).getList_navigation_block().get(i));
                    }
                }
                // The second hot result is optional; when it is present its non-empty blocks, with
                // no count limit, become mGridViewHotDatasForNothing, which loadSearchFail shows
                // under the no-content title.
                if (result.getData().getSearchHotResult2().size() > 1 && result.getData().getSearchHotResult2().get
                        (1) != null && result.getData().getSearchHotResult2().get(1)
                        .getList_navigation_screen() != null && result.getData().getSearchHotResult2()
                        .get(1).getList_navigation_screen().size() != 0 && result.getData()
                        .getSearchHotResult2().get(1).getList_navigation_screen()
                        .get(0) != null && result.getData().getSearchHotResult2().get(1)
                        .getList_navigation_screen().get(0).getList_navigation_block() != null) {
                    for (int i = 0; i < result.getData().getSearchHotResult2().get(1).getList_navigation_screen()
                            .get(0).getList_navigation_block().size(); i++) {
                        if (result.getData().getSearchHotResult2().get(1).getList_navigation_screen().get(0)
                                .getList_navigation_block().get(i).getList_block_element().size() > 0) {
                            mGridViewHotDatasForNothing.add(result.getData().getSearchHotResult2().get(1).getList_navigation_screen
                                    ().get(0).getList_navigation_block().get(i));
                        }
                    }
                }
                // judgeSetHotAdapter chooses the movie or app hot adapter from the entrance type
                // and installs the matching click listener.
                judgeSetHotAdapter();
                mRl_nothing.setVisibility(View.GONE);
                mGrid_view_content.setVisibility(View.VISIBLE);
            } else {
                // mHotAppSearchDatas is emptied here as well as in the success path and is
                // refilled only from mHotAppSearchDatasForNothing inside loadSearchFail.
                mGridViewHotDatas.clear();
                mHotAppSearchDatas.clear();
                mHotResultDataFlag = true;
                loadFailBecauseServer();
            }
        }

        @Override
        public void httpFailHandler() {
            judgeNetwork();
            mHotResultDataFlag = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TV app's search has the layout name search_layout; the launcher's screen has its own.
        setContentView(R.layout.launcher_search_layout);
        // The launch source is read either from a deep-link URI or, without one, from intent
        // extras; both paths apply the same rules and report to SAStartHelper and DacHelper.
        Intent intent = this.getIntent();
        String entranceType = intent.getStringExtra("entranceType");
        Uri uri = intent.getData();
        // In the URI path each flag is a query parameter, so a link without from_self=1 (compared
        // ignoring case) counts as a third-party start.
        if (uri != null) {
            String fromInternal = uri.getQueryParameter("from_self");
            if (fromInternal != null && fromInternal.equalsIgnoreCase("1")) {
            } else {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
            }
            // A push marker is reported on top of the from_self check, so a push link without
            // from_self reports both a third-party start and a push start.
            String from_push_message = uri.getQueryParameter("from_push_message"); //远程push跳转标记
            if ("from_push_message".equals(from_push_message)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                DacHelper.appThridStart(this);
            }

            // For one fixed channel value and one fixed URI scheme, a third-party page event
            // naming the search page is recorded and BipManager is asked to send its queue at
            // once.
            if("150122".equals(UrlValue.sChannel)){
                String scheme = uri.getScheme();
                if("pptv.atv".equals(scheme)){
                    DacHelper.appThridStart(this,"1",new ThirdPage("page_atv_search"));
                    BipManager.sendToServerImmediately();
                }
            }
        } else {
            // 解析内部跳转
            String from_internal = getIntent().getStringExtra("from_self");
            // Intent extras are compared exactly here, so only the string "1" marks an internal
            // start.
            if ("1".equals(from_internal)) {
            } else {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
            }
            String from_push_message = getIntent().getStringExtra("from_push_message");
            if ("from_push_message".equals(from_push_message)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                DacHelper.appThridStart(this);
            }
        }
        // The entrance type defaults to the shared factory's value; the "entranceType" extra can
        // override it with 888 (app mode, which also sets the page name used in analytics) or 1,
        // and any other value, or no extra, keeps the factory value.
        SearchEntranceTypeFactory entranceTypeFactory = SearchEntranceTypeFactory.getInstance();
        int searchEntranceType = entranceTypeFactory.getSearchEntranceType();
        mEntranceType = searchEntranceType;
        mSearchBipFactory = SearchBipFactory.getInstance();
        mSearchBipEntranceType = mSearchBipFactory.getSearchBipEntranceType();
        if (entranceType != null) {
            if (entranceType.equals("888")) {
                mEntranceType = 888;
                mSearchBipEntranceType = "page_appmarket";
            } else if (entranceType.equals("1")) {
                mEntranceType = 1;
            } else {
                mEntranceType = searchEntranceType;
            }
        }
        LogUtils.d(TAG, "searchBipEntranceType:" + mSearchBipEntranceType);
        LogUtils.d(TAG, "SearchEntranceType:" + mEntranceType);
        // initViews must run after mEntranceType is settled because judgeEntranceTypeIsApp reads
        // it, and initDatas must come after initViews because its hot-list load changes views
        // found there.
        initViews();
        initDatas();
        // Records the page visit with the entrance page name; the null arguments and -1 leave the
        // remaining fields of the common event empty.
        BipManager.getInstance().onCommonEvent(mSearchBipEntranceType, "page_search", null, null, null, null, null,
                null, null, null, null, null, null, -1);
    }

    /**
     * Restarts the timer used for click analytics each time the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mStartTime = System.currentTimeMillis(); // 获得开始时的时间
        LogUtils.d(TAG, "search_bip_start_time:" + mStartTime);
        // When the grid shows app results, the adapter is notified so the app items are rebound
        // after another screen closes, for example after an app was opened or the market was
        // shown.
        ListAdapter adapter = mGrid_view_content.getAdapter();
        if(adapter instanceof AppSearchGridAdapter){
            mAppSearchGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the four request factories, each tied to its handler and to the "SearchActivity" tag
     * that cancelAll uses, and then starts the hot-list load that the empty query shows first.
     */
    private void initDatas() {
        mQueue = VolleyQueue.getInstance(getApplicationContext());
        initSearchHotFactory();
        initAllTypeSearchFactory();
        initAppSearchFactory();
        initSearchFactory();
        // 初始化数据，默认热门，全部
        updateGridViewHotData();
    }

    /**
     * The app factory feeds mAppResultHandler; its requests are sent by
     * updateGridViewSearchAppData.
     */
    private void initAppSearchFactory() {
        mSearchAppFactory = new SearchAppFactory();
        mSearchAppFactory.setHttpEventHandler(mAppResultHandler, "SearchActivity", SearchAppResult.class);
    }

    /**
     * Decides what to show once every source of a search has finished; each handler calls it, and
     * it returns early until the three loaded flags are all true.
     */
    private void filterData() {

        // Each call marks slot 2 as loaded with no data, so the branch taken below depends only on
        // slots 0 and 1: both with data, app only, video only, or neither, which falls to
        // loadSearchFail(true).
        mLoadFlag[2] = true;
        mHasDataFlag[2] = false;

        // Without the app tag no app request is sent, so slot 0 is marked finished and empty here
        // or the all-loaded check could never pass.
        if (!mHasAppTag) {
            mLoadFlag[0] = true;
            mHasDataFlag[0] = false;
        }
        LogUtils.d("147147", "app[0]--" + mLoadFlag[0] + "--epg[1]--" + mLoadFlag[1] + "--superLive2]--" + mLoadFlag[2]);
        // Only the all-types search builds the tab row; when mIsAllType is false the branch only
        // calls judgeSelectType for the tab already selected.
        if (mLoadFlag[0] && mLoadFlag[1] && mLoadFlag[2]) {
            LogUtils.d("147147", "全部加载完成");
            // The branches differ only in whether addAppEpg runs, which happens only when slot 0
            // has data, so the app tab appears just when app results exist.
            if (mHasDataFlag[0] && mHasDataFlag[1] && mHasDataFlag[2]) {
                LogUtils.d("147147", "有数据1");
                Log.d("123132132", "有数据1");
                // Tab building: show the tab strip, add the app tab if needed, filter the
                // navigation types into mfilterSearchTypes and select the first, then draw the
                // row.
                if (mIsAllType) {
                    // 全部类型数据
                    LogUtils.d("147147", "加载所有类型");
                    mScrollView.setVisibility(View.VISIBLE);
                    // addAppEpg must run before filterLinearTypes because the filter reads the app
                    // tab from mEpgTypes.
                    addAppEpg();
                    // If no known category has any items the search is handled as empty and the
                    // fallback content is shown.
                    mHasTypes = filterLinearTypes(mEpgTypes);
                    if (!mHasTypes) {
                        loadSearchFail(true);
                        return;
                    }
                    updateLinearType(true);
                    LogUtils.d("147147", "mSelectType---" + mSelectType);
                }
                judgeSelectType();
            } else if (mHasDataFlag[0] && !mHasDataFlag[1] && mHasDataFlag[2]) {
                //app有数据，epg无数据
                LogUtils.d("147147", "有数据2");
                if (mIsAllType) {
                    mScrollView.setVisibility(View.VISIBLE);
                    addAppEpg();
                    mHasTypes = filterLinearTypes(mEpgTypes);
                    if (!mHasTypes) {
                        loadSearchFail(true);
                        return;
                    }
                    updateLinearType(true);
                }
                judgeSelectType();
            } else if (!mHasDataFlag[0] && mHasDataFlag[1] && !mHasDataFlag[2]) {
                //app无数据，epg有数据
                LogUtils.d("147147", "有数据3");
                if (mIsAllType) {
                    mScrollView.setVisibility(View.VISIBLE);
                    mHasTypes = filterLinearTypes(mEpgTypes);
                    if (!mHasTypes) {
                        loadSearchFail(true);
                        return;
                    }
                    updateLinearType(true);
                }
                judgeSelectType();
            } else if (mHasDataFlag[0] && mHasDataFlag[1] && !mHasDataFlag[2]) {
                LogUtils.d("147147", "有数据4");
                if (mIsAllType) {
                    mScrollView.setVisibility(View.VISIBLE);
                    addAppEpg();
                    mHasTypes = filterLinearTypes(mEpgTypes);
                    if (!mHasTypes) {
                        loadSearchFail(true);
                        return;
                    }
                    updateLinearType(true);
                }
                judgeSelectType();
            } else if (!mHasDataFlag[0] && !mHasDataFlag[1] && mHasDataFlag[2]) {
                //app无数据，epg无数据，superlive有数据
                LogUtils.d("147147", "有数据5");
                if (mIsAllType) {
                    mScrollView.setVisibility(View.VISIBLE);
                    mHasTypes = filterLinearTypes(mEpgTypes);
                    if (!mHasTypes) {
                        loadSearchFail(true);
                        return;
                    }
                    updateLinearType(true);
                }
                judgeSelectType();
            }else if(mHasDataFlag[0] && !mHasDataFlag[1] && !mHasDataFlag[2]){
                //app有数据，epg无数据，superlive无数据
                LogUtils.d("147147", "有数据6");
                if (mIsAllType) {
                    mScrollView.setVisibility(View.VISIBLE);
                    addAppEpg();
                    mHasTypes = filterLinearTypes(mEpgTypes);
                    if (!mHasTypes) {
                        loadSearchFail(true);
                        return;
                    }
                    updateLinearType(true);
                }
                judgeSelectType();
            }else if(!mHasDataFlag[0] && mHasDataFlag[1] && mHasDataFlag[2]){
                //app无数据，epg有数据，superlive有数据
                LogUtils.d("147147", "有数据7");
                if (mIsAllType) {
                    mScrollView.setVisibility(View.VISIBLE);
                    mHasTypes = filterLinearTypes(mEpgTypes);
                    if (!mHasTypes) {
                        loadSearchFail(true);
                        return;
                    }
                    updateLinearType(true);
                }
                judgeSelectType();
            } else {
                // Reached when neither the app nor the video source had data.
                LogUtils.d("147147", "有数据8");
                loadSearchFail(true);
            }
        }

    }

    /**
     * Adds the synthetic app tab with count 100 so filterLinearTypes keeps it; the filter matches
     * it by its name resource, and id 888 is what judgeSelectType and the grid click paths test.
     */
    private void addAppEpg() {
        if (mHasAppTag) {
            mTypeForApp = new EpgType();
            mTypeForApp.setName(getString(R.string.search_type_app));
            mTypeForApp.setCount(100);
            mTypeForApp.setId(APPEPG);
            mEpgTypes.add(mTypeForApp);
        }
    }

    /**
     * Fills the grid for the tab chosen in mSelectType: the app list, the super-live list, or, for
     * a video category, a new single-category search.
     */
    private void judgeSelectType() {
        LogUtils.d("123132132", "---------selectType----------" + mSelectType);
        // App results are already loaded, so the adapter is only bound or notified and the
        // progress view hidden; setAppItemClick(false) makes clicks read mAppSearchDatas.
        if (mSelectType == APPEPG) {
            if (mAppSearchGridAdapter == null) {
                mAppSearchGridAdapter = new AppSearchGridAdapter(SearchActivity.this, mAppSearchDatas);
            }
            if (mNeedClearForApp) {
                mGrid_view_content.setAdapter(mAppSearchGridAdapter);
            } else {
                mAppSearchGridAdapter.notifyDataSetChanged();
            }
            mProgressView.setVisibility(View.GONE);
            mGrid_view_content.setVisibility(View.VISIBLE);
            setAppItemClick(false);
        } else if(mSelectType == SUPERLIVE){
            Log.d("123132132", "mSelectType == 999");
            if (mSuperLiveSearchAAdapter == null) {
                mSuperLiveSearchAAdapter = new SuperLiveSearchAdapter(SearchActivity.this, mSuperLiveDatas);
            }
            if (mNeedClearForSuperLive) {
                Log.d("123132132", "mNeedClear");
                mGrid_view_content.setAdapter(mSuperLiveSearchAAdapter);
                Log.d("123132132", "mGrid_view_content.setAdapter(mSuperLiveSearchAAdapter)");
            } else {
                Log.d("123132132", "mNeedClear--false");
                mSuperLiveSearchAAdapter.notifyDataSetChanged();
            }
            mProgressView.setVisibility(View.GONE);
            Log.d("123132132", "mProgressView.setVisibility(GONE)");
            mGrid_view_content.setVisibility(View.VISIBLE);
            Log.d("123132132", "mGrid_view_content.setVisibility(VISIBLE)");
            // A click builds play parameters: an item with channel info sends its wall cid with
            // play_type 1, any other sends its vid parsed as an int with play_type 0, and an id of
            // -1 sends nothing.
            mGrid_view_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SuperLiveInfo superLiveInfo = mSuperLiveDatas.get(position);
                    Map<String, String> play_id = new HashMap<>();
                    Map<String, Integer> play_type = new HashMap<>();
                    int i;
                    // Both branches read getTvWallData(), so every item needs wall data; a vid
                    // that is not a decimal integer makes Integer.parseInt throw
                    // NumberFormatException.
                    if (superLiveInfo.getChannelInfo() != null) {
                        i = superLiveInfo.getTvWallData().getCid();
                        play_type.put("play_type", 1);
                    } else {
                        i = Integer.parseInt(superLiveInfo.getTvWallData().getVid());
                        play_type.put("play_type", 0);
                    }
                    play_id.put("play_id", i + "");
                    LogUtils.d(TAG, "play_type=" + play_type + " play_id=" + play_id);
                    if (i != -1) {
                        JumpPrams2 prams = new JumpPrams2();
                        prams.setAction("com.ixraren.action.superlive.PLAY");
                        prams.setStringParams(play_id);
                        prams.setIntParams(play_type);
                        CommonUtils.startActivityWithJumpPrams2(prams);
                    }
                }
            });
        }else {
            Log.d(TAG, "mHasTypes      " + mHasTypes);
            if (mHasTypes) {
                initSearchParams();
                updateGridViewSearchData(true, false);
            } else {
                loadSearchFail(true);
            }
        }
    }

    /**
     * Installs the click behaviour for app grids: isHotData reads the first element of a hot
     * block, otherwise the app search row, giving a content id and a package name.
     */
    private void setAppItemClick(final boolean isHotData) {
        mGrid_view_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String contentId;
                String packageName;
                // Hot blocks keep the app in their first element, so a block whose element list is
                // empty would make get(0) throw.
                if (isHotData) {
                    SearchHotResultBlock searchHotResultBlock = mHotAppSearchDatas.get(position);
                    contentId = searchHotResultBlock.getList_block_element().get(0).getContent_id();
                    packageName = searchHotResultBlock.getList_block_element().get(0).getSearchHotResultPackage()
                            .getPackage_name();
                } else {
                    SearchAppResult.ListBean bean = mAppSearchDatas.get(position);
                    contentId = bean.getAppid();
                    packageName = bean.getPackname();
                }
                // The installed state comes from the grid's selected view, not the clicked view,
                // so the item views must be AppItemFrameLayout and D-pad selection must match the
                // click.
                boolean appHasInstall = ((AppItemFrameLayout) mGrid_view_content.getSelectedView()).appHasInstall;
                // An installed app is opened with the launch intent the package manager returns
                // for its package.
                if (appHasInstall) {
                    //用包名打开已安装的app
                    LogUtils.d(TAG, "appHasInstall--" + appHasInstall);
                    Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                    CommonUtils.startActivitySafely(SearchActivity.this, intent);
                } else {
                    //跳转应用市场详情页
                    LogUtils.d(TAG, "appHasInstall--" + appHasInstall);
                    // An app not installed opens the market's detail screen: a detail URL built
                    // from the content id is sent with a fixed action and a fixed target package,
                    // in a new task.
                    String url = "http://down.dangbei.net/dbapinew/view.php?id=" + contentId;
                    Intent intent = new Intent();
                    intent.setAction("com.dangbeimarket.action.act.detail");
                    intent.putExtra("url", url);
                    intent.putExtra("transfer", "juli");
                    intent.setPackage("com.juli.dangbeimarket");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CommonUtils.startActivitySafely(SearchActivity.this, intent);
                }
            }
        });
    }

    /**
     * Switches the screen to the hot view for an empty query: tab strip emptied, progress shown,
     * other panels hidden, hot tab row rebuilt, then the hot request sent.
     */
    private void updateGridViewHotData() {
        // Passing false removes every category tab, so no stale tab from the last query stays
        // focusable.
        updateLinearType(false);
        mProgressView.setVisibility(View.VISIBLE);
        mGrid_view_content.setVisibility(View.GONE);
        mRl_nothing.setVisibility(View.GONE);
        mHotMovieTitle.setVisibility(View.GONE);
        mNoContentTitle.setVisibility(View.GONE);
        // Rebuilding the hot row also resets mSelectType to 1, or 2 in app mode, through
        // addLinearTypeItems, before the response arrives.
        addHotTypes();
        mSearchHotFactory.downloaDatas();
    }

    private void initSearchFactory() {
        mSearchFactory = new SearchResultFactory2();
        mSearchFactory.setHttpEventHandler(searchResultsDataHandler, "SearchActivity", SearchResultsData2.class);
    }

    /**
     * Stores the id for the delayed start and shows a dialog that cannot be cancelled; after 3000
     * ms the handler dismisses it and starts the detail action.
     */
    public void showVst(String uuid) {
        this.uuid = uuid;
        mVstDialog = VstDialog.createDialog(SearchActivity.this);
        mVstDialog.setCancelable(false);
        mVstDialog.show();
        // Removing a pending message first means a second click within 3 seconds restarts the wait
        // instead of starting two activities.
        handler.removeMessages(MSG_VST);
        handler.sendEmptyMessageDelayed(MSG_VST, 3000);
    }

    /**
     * Runs from the handler; it uses the uuid of the most recent showVst call and adds a
     * no_back_home extra of "no".
     */
    private void hideVSTandStart() {
        mVstDialog.dismiss();
        Intent intent = new Intent(vstAction);
        intent.putExtra("uuid", uuid);
        intent.putExtra("no_back_home", "no");
        CommonUtils.startActivitySafely(SearchActivity.this, intent);
    }

    /**
     * Marks the items of the last grid row in a four-column layout with view type 1, or sets them
     * back to 0 when isReturn is true; lists of fewer than 9 items are never marked.
     */
    private void setViewType(boolean isReturn, String flag) {
        if (flag.equals(EPGFLAG)){
            // The null and empty tests are covered by the size test, which alone returns for 0 to
            // 8 items.
            if (mGridViewSearchDatas == null || mGridViewSearchDatas.isEmpty() || mGridViewSearchDatas.size() < 9) {
                return;
            }
            int size = mGridViewSearchDatas.size();
            // Items in the last row are size % 4, counted as 4 when the row is full: 10 items
            // marks indexes 9 and 8, 12 items marks 11 down to 8.
            int lastRowItem = size % 4;
            if (lastRowItem == 0) {
                lastRowItem = 4;
            }
            LogUtils.d(TAG, "--------------------------------------------");
            LogUtils.d(TAG, "lastRowItem:" + lastRowItem);
            LogUtils.d(TAG, "size:" + size);
            for (int i = size - 1; i >= size - lastRowItem; i--) {
                LogUtils.d(TAG, "ViewType -- i:" + i);
                SearchResultInfo2 searchResultInfo = mGridViewSearchDatas.get(i);
                // Callers run this with true before appending a page and with false after, so the
                // marker moves from the old last row to the new one.
                if (isReturn) {
                    searchResultInfo.setViewType(0);
                } else {
                    searchResultInfo.setViewType(1);
                }
            }
            LogUtils.d(TAG, "--------------------------------------------");
        } else if (flag.equals(APPFLAG)){
            if (mAppSearchDatas == null || mAppSearchDatas.isEmpty() || mAppSearchDatas.size() < 9) {
                return;
            }
            LogUtils.d("112112", "setViewType--------------------APPFLAG");
            int size = mAppSearchDatas.size();
            int lastRowItem = size % 4;
            if (lastRowItem == 0) {
                lastRowItem = 4;
            }
            for (int i = size - 1; i >= size - lastRowItem; i--) {
                SearchAppResult.ListBean listBean = mAppSearchDatas.get(i);
                if (isReturn) {
                    listBean.setViewType(0);
                } else {
                    listBean.setViewType(1);
                }
            }
        }else if (flag.equals(SUPERLIVEFLAG)){
            // The super-live branch always sets 1 and ignores isReturn; its caller passes true
            // after adding items, and the list was cleared first for a fresh search.
            if (mSuperLiveDatas == null || mSuperLiveDatas.isEmpty() || mSuperLiveDatas.size() < 9) {
                return;
            }
            int size = mSuperLiveDatas.size();
            LogUtils.d("996633", "size==" + size);
            int lastRowItem = size % 4;
            if (lastRowItem == 0) {
                lastRowItem = 4;
            }
            for (int i = size - 1; i >= size - lastRowItem; i--) {
                LogUtils.d("996633", "i==" + i + "---mSuperLiveDatas.get(i);----" + mSuperLiveDatas.get(i).toString());
                SuperLiveInfo liveInfo = mSuperLiveDatas.get(i);
                liveInfo.setViewType(1);
            }
        }
    }

    /**
     * Gives view type 2 to the first four entries of both fallback lists, the top row of a
     * four-column grid; if either list is empty neither list is changed.
     */
    private void setViewHotType() {
        LogUtils.d(TAG, "hot type:");
        if (mGridViewHotDatasForNothing == null || mGridViewHotDatasForNothing.isEmpty() || mHotAppSearchDatasForNothing == null || mHotAppSearchDatasForNothing.isEmpty()) {
            return;
        }
        // The i < 4 guard keeps short lists safe: a list of 3 marks all 3.
        for (int i = 0; i < mGridViewHotDatasForNothing.size() && i < 4; i++) {
            mGridViewHotDatasForNothing.get(i).setViewType(2);
        }

        for (int i = 0; i < mHotAppSearchDatasForNothing.size() && i < 4; i++) {
            mHotAppSearchDatasForNothing.get(i).setViewType(2);
        }
    }

    private void initAllTypeSearchFactory() {
        mAllTypeSearchFactory = new SearchResultFactory2();
        mAllTypeSearchFactory.setHttpEventHandler(searchAllTypeHandler, "SearchActivity", SearchResultsData2.class);
    }

    /**
     * Resets the three loaded flags and both page counters before any new query or tab change, so
     * the next post-increment requests page 1 and filterData waits for fresh completions.
     */
    private void initSearchParams() {
        mLoadFlag[2] = mLoadFlag[1] = mLoadFlag[0] = false;
        mCurrentPage = 0;
        mCurrentPageForApp = 0;
        mMaxPage = 2;
        mMaxPageForApp = 2;
        // Selection in the grid is put back to the first item to match a list that is about to be
        // replaced.
        mGrid_view_content.selected = 0;
    }

    /**
     * Sends one video search page: for all types it asks with type -1 and lets filterData decide,
     * otherwise it asks for mSelectType's category.
     */
    private void updateGridViewSearchData(boolean needClear, boolean isAllType) {
        mNeedClear = needClear;
        mIsAllType = isAllType;
        // A fresh search hides the grid and the no-result panel and empties the navigation list
        // that the coming all-types response refills.
        if (needClear) {
            mRl_nothing.setVisibility(View.GONE);
            mGrid_view_content.setVisibility(View.GONE);
            mEpgTypes.clear();
        }
        // The comparison uses the value before the increment: after initSearchParams it compares 0
        // with the max and sends page 1; loadSearchFail steps the counter back by one.
        if (mCurrentPage++ <= mMaxPage) {
            mProgressView.setVisibility(View.VISIBLE);
            // 清除之前的请求
            mQueue.cancelAll("SearchActivity");
            if (isAllType) {
                mHotMovieTitle.setVisibility(View.GONE);
                // The all-types request and the app request go out together; filterData runs once
                // both have reported through the loaded flags.
                mQueue.add(mAllTypeSearchFactory.getGsonRequest(SEARCH_ONE_PAGE_SIZE, mCurrentPage, mSearch_key, -1, "1"));
                if(mHasAppTag) {
                    updateGridViewSearchAppData(needClear,isAllType);
                }
            } else {
                mQueue.add(mSearchFactory.getGsonRequest(SEARCH_ONE_PAGE_SIZE, mCurrentPage, mSearch_key, mSelectType, "1"));
            }
        }
    }
    /**
     * Searches super-live content through a KKTVClient service bound for this call; once
     * connected, the blocking search runs on the pool thread and the parsed list is handed to
     * filterData on the UI thread.
     */
    private void updateGridViewSuperLiveData(final boolean needClear, boolean isAllType) {
        mNeedClearForSuperLive = needClear;
        if (mNeedClearForSuperLive) {
            mRl_nothing.setVisibility(View.GONE);
            mGrid_view_content.setVisibility(View.GONE);
        }
        // A new client is created and bound for each search and unbound by its own task after the
        // reply.
        final KKTVClient kktvClient = new KKTVClient();
        kktvClient.bind(SearchActivity.this, new KKTVClient.OnRemoteServiceBindListener() {

            @Override
            public void rServiceConnect() {
                scheduledThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("123132132", "connected");
                        // The call blocks on the worker thread; it passes the current query, an
                        // empty first string, the value 500 and DEBUG_KEY.
                        String res = kktvClient.search(
                                SearchActivity.this, "", mSearch_key, 500, DEBUG_KEY);
                        LogUtils.d("147147", "SuperLiveData加载完成");
                        LogUtils.d("SearchActivity", "superLiveData:  " + res);
                        final List<SuperLiveInfo> result;
                        // A null reply or the literal "[]" means no super-live results and leaves
                        // the list untouched.
                        if (res == null || "[]".equals(res)) {
                            result = null;
                        } else {
                            Gson gson = new Gson();
                            result = new ArrayList<>();

                            // Each element of the JSON array is mapped to SuperLiveInfo with Gson,
                            // keeping the server's order.
                            JsonArray jsonArray = new JsonParser().parse(res).getAsJsonArray();
                            for (JsonElement element : jsonArray) {
                                result.add(gson.fromJson(element, SuperLiveInfo.class));
                            }
                            LogUtils.d("123132132", "result:  " + result.toString());
                        }
                        // The list, the flags and filterData are used by the grid and views, so
                        // they are updated on the UI thread. The service is unbound after each
                        // search.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadFlag[2] = true;
                                Log.d("123132132", "mLoadFlag[2]--" + mLoadFlag[2]);
                                if (result == null) {
                                    mHasDataFlag[2] = false;
                                } else {
                                    mHasDataFlag[2] = true;
                                    if (needClear) {
                                        mSuperLiveDatas.clear();
                                    }
                                    mSuperLiveDatas.addAll(result);
                                    LogUtils.d("123132132", "mSuperLiveDatas.size():  " + mSuperLiveDatas.size());
                                    setViewType(true, SUPERLIVEFLAG);
                                }
                                filterData();
                            }
                        });
                        kktvClient.unbind(SearchActivity.this);
                    }
                });
            }

            @Override
            public void rServiceDisconnect() {
                Log.d("123132132", "rServiceDisconnect");
            }
        });
    }
    /**
     * Redraws the category tab row from mfilterSearchTypes; false only empties it, and both cases
     * scroll the strip back to the left.
     */
    private void updateLinearType(boolean hasTypes) {
        mSearchType.removeAllViews();
        if (hasTypes) {
            for (int i = 0; i < mfilterSearchTypes.size(); i++) {
                EpgType epgType = mfilterSearchTypes.get(i);
                addLinearTypeItems(epgType, true);
            }
        }
        mScrollView.scrollTo(0, 0);
    }

    /**
     * Builds one focusable tab: a FrameLayout holding a SearchTextView tagged with the type id,
     * styled as selected when the id equals mSelectType and dimmed otherwise; isEpg puts it in the
     * category row, false in the hot row.
     */
    private void addLinearTypeItems(EpgType epgType, boolean isEpg) {
        // Hot tabs reset the selection to 1 in normal mode or 2 in app mode on every call, so the
        // matching hot tab is drawn as selected.
        if (!isEpg) {
            if (mEntranceType != 888) {
                mSelectType = 1;
            } else {
                mSelectType = 2;
            }
        }
        // The padding of the focus shadow drawable is read so the layout can reserve room for the
        // shadow that is drawn when the tab gains focus.
        Drawable drawableShadow = getResources().getDrawable(R.drawable.search_btn_line_shadow2);
        final Rect rect = new Rect();
        drawableShadow.getPadding(rect);
        // Types with a count of 0 or less get no view at all, so the row may end up empty.
        if (epgType != null && epgType.getCount() > 0) {
            final FrameLayout layout = new FrameLayout(this);
            final SearchTextView textView = new SearchTextView(this);
            layout.setFocusable(true);
            // Padding is scaled from a 1920x1080 design: on a 1280x720 screen the left padding 30
            // becomes 20 px and the vertical 5 becomes about 3 px.
            textView.setPadding((int) ((30 * TvApplication.pixelWidth) / 1920), (int) ((5 * TvApplication.pixelHeight) / 1080), (int) ((45 * TvApplication.pixelWidth) / 1920), (int) ((5 * TvApplication.pixelHeight) / 1080));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getSearchHotTextSize());
            textView.setTag(epgType.getId());
            textView.setTextColor(getResources().getColor(R.color.search_text_color));
            textView.setAlpha(0.4f);
            // The selected tab shows white text at full alpha with the indicator drawable on its
            // left; the drawable needs bounds set because setCompoundDrawables does not size it.
            if (epgType.getId() == mSelectType) {
                Drawable drawable = getResources().getDrawable(R.drawable.shape_search_text_preimage);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // A type whose name equals the VIP label is shown with a different label from
                // resources; matching still uses the server name.
                if (epgType.getName().equals(getString(R.string.search_type_vip))) {
                    textView.setText(getString(R.string.search_type_svip));
                } else {
                    textView.setText(epgType.getName());
                }
                textView.setTextColor(Color.WHITE);
                textView.setAlpha(1.0f);
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setCompoundDrawablePadding(ScreenUtils.getCompoundDrawablePadding());
            } else {
                textView.setCompoundDrawables(null, null, null, null);
                textView.setCompoundDrawablePadding(ScreenUtils.getCompoundDrawablePadding());
                textView.setTextColor(getResources().getColor(R.color.search_text_color));
                textView.setAlpha(0.4f);

                if (epgType.getName().equals(getString(R.string.search_type_vip))) {
                    textView.setText(getString(R.string.search_type_svip));
                } else {
                    textView.setText(epgType.getName());
                }
            }
            // The layout is padded by the shadow insets and, after adding, given equal negative
            // margins, so tabs sit at the same spacing whether or not the shadow shows.
            layout.setPadding(rect.left, rect.top, rect.right, rect.bottom);
            LogUtils.d(TAG, "rect.left-----" + rect.left);

            // Pressing down on a tab makes the keyboard unfocusable and the grid focusable, so
            // focus can only fall into the grid; returning false lets the default focus move still
            // happen.
            layout.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                        setLeftViewFocusable(false);
                        mGrid_view_content.setFocusable(true);
                    }
                    return false;
                }
            });
            layout.addView(textView);
            layout.setClipToPadding(false);
            LogUtils.d("110001", "-----------1---------");
            // Category tabs and hot tabs share this builder but get different focus handlers,
            // since focusing a category tab starts a request while a hot tab only swaps adapters.
            if (isEpg) {
                LogUtils.d("110001", "--------2------------");
                focusChangeForEpg(rect, layout, textView);
                mSearchType.addView(layout);
            } else {
                LogUtils.d("110001", "--------3------------");
                focusChangeForHotData(rect, layout, textView);
                mHotMovieTitle.addView(layout);
            }
            // The params are read after addView because the parent assigns them then; both parents
            // are LinearLayouts, so the cast holds.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.topMargin = -rect.top;
            params.rightMargin = -rect.right;
            params.bottomMargin = -rect.bottom;
            params.leftMargin = -rect.left;
        }
        LogUtils.d("110001", "--------4------------");
    }

    /**
     * Focus handler for category tabs: on losing focus the tab shrinks and keeps the selected
     * style only while it is still the selected type and focus has left the row; on gaining focus
     * it becomes the selected type and, if that is new, starts the matching search.
     */
    private void focusChangeForEpg(final Rect rect, final FrameLayout layout, final SearchTextView textView) {
        layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final int id = (int) textView.getTag();
                int childCount = mSearchType.getChildCount();
                LogUtils.d("focusLayout ", "hasFocus:" + hasFocus);
                // When focus moves from one tab to another, the row still holds focus, so the old
                // tab is dimmed; when focus leaves the row, the selected tab keeps its indicator.
                if (!hasFocus) {
                    layout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                    boolean itemHasFocus = false;
                    for(int i = 0; i < childCount; i++){
                        if(mSearchType.getChildAt(i).hasFocus()){
                            itemHasFocus = true;
                            break;
                        }
                    }
                    // itemHasFocus checks every child of the row, so this test relies on focus
                    // having already moved when the listener runs.
                    if (mSelectType == id && !itemHasFocus) {
                        Drawable drawable = getResources().getDrawable(R.drawable.shape_search_text_preimage);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setTextColor(Color.WHITE);
                        textView.setAlpha(1.0f);
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(ScreenUtils.getCompoundDrawablePadding());
                    } else {
                        textView.setCompoundDrawables(null, null, null, null);
                        textView.setCompoundDrawablePadding(ScreenUtils.getCompoundDrawablePadding());
                        textView.setTextColor(getResources().getColor(R.color.search_text_color));
                        textView.setAlpha(0.4f);
                    }
                    textView.setBackgroundColor(0);
                    layout.setPadding(rect.left, rect.top, rect.right, rect.bottom);
                    layout.setBackgroundColor(0);
                } else {
                    // The keyboard's floating focus frame is hidden while a tab has focus, because
                    // the tab draws its own shadow background.
                    mFocusLayout.setVisibility(View.INVISIBLE);
                    layout.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).start();
                    boolean isSelectCurrent = false;
                    if (mSelectType == id) {
                        isSelectCurrent = true;
                    }
                    // Focus alone selects a tab; moving across the row with the D-pad starts a
                    // request for each new tab reached.
                    mSelectType = id;
                    Drawable drawable = getResources().getDrawable(R.drawable.shape_search_text_preimage);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setTextColor(Color.WHITE);
                    textView.setAlpha(1.0f);
                    textView.setCompoundDrawables(drawable, null, null, null);
                    textView.setCompoundDrawablePadding(ScreenUtils.getCompoundDrawablePadding());

                    // Refocusing the tab that is already selected sends nothing; a new tab cancels
                    // tagged requests and resets paging first.
                    if (!isSelectCurrent) {
                        mQueue.cancelAll("SearchActivity");
                        initSearchParams();
                        // For the app tab, slots 1 and 2 are marked loaded so the app response
                        // alone completes the all-loaded check in filterData.
                        if (mSelectType == APPEPG) {
                            mLoadFlag[1] = mLoadFlag[2] = true;
                            updateGridViewSearchAppData(true, false);
                            LogUtils.d("999888", "---------selectType----------" + mSelectType);
                        } else if(mSelectType == SUPERLIVE){
                            LogUtils.d("999888", "---------超级直播终极战士！！----------");
                            mLoadFlag[0] = mLoadFlag[1] = mLoadFlag[2] = true;
                            mProgressView.setVisibility(View.VISIBLE);
                            updateGridViewSuperLiveData(true,false);
                            LogUtils.d("999888", "---------selectType----------" + mSelectType);
                            LogUtils.d("999888", "---------超级直播终极战士2！！----------");
                        }else{
                            // Any other tab is a video category and gets a fresh single-category
                            // search.
                            updateGridViewSearchData(true, false);
                            LogUtils.d("999888", "---------selectType----------" + mSelectType);
                        }
                        LogUtils.d("789987", "------------------1---------------------");
                    }

                    // Grid focus is turned off so left and right moves stay within the tab row
                    // until the user presses down.
                    layout.setBackgroundResource(R.drawable.search_btn_line_shadow2);
                    mGrid_view_content.setFocusable(false);
                    // Only the first tab links left to the clear button and re-enables the
                    // keyboard, so pressing left from the start of the row returns to the
                    // keyboard.
                    if(mSearchType.getChildAt(0) != null && mSearchType.getChildAt(0).hasFocus()){
                        LogUtils.d("114477", "mSearchType.getChildAt(0).hasFocus()");
                        mSearchType.getChildAt(0).setNextFocusLeftId(R.id.search_clear);
                        setLeftViewFocusable(true);
                    }
                }
            }
        });
    }

    /**
     * Sends one page of app search with its own counter; it follows the same post-increment and
     * need-clear rules as updateGridViewSearchData.
     */
    private void updateGridViewSearchAppData(boolean needClear, boolean isAllType) {
        mNeedClearForApp = needClear;
        if (needClear) {
            mRl_nothing.setVisibility(View.GONE);
            mGrid_view_content.setVisibility(View.GONE);
        }
        // From 0 after initSearchParams, the first call compares 0 with the max and requests page
        // 1.
        if (mCurrentPageForApp++ <= mMaxPageForApp) {
            mProgressView.setVisibility(View.VISIBLE);
            mQueue.add(mSearchAppFactory.getGsonRequest(mSearch_key, mCurrentPageForApp));
        }
    }

    /**
     * Turns the server's navigation types into the ordered tab list: only known categories with a
     * positive count are kept, and their counts are summed; it returns false for a null list or
     * when no known category has items.
     */
    private boolean filterLinearTypes(List<EpgType> epgType) {
        mSearchType.removeAllViews();
        if (epgType != null) {
            EpgType movieEpgType = null, tvEpgType = null, showEpgType = null, cartoonEpgType = null,
                    childrenEpgType = null, vipEpgType = null, sportsEpgType = null, otherEpgType = null, appEpgType = null, superLiveEpgType = null;
            int count = 0;
            mfilterSearchTypes.clear();
            // Matching is by localized name from resources, so a type whose name differs from
            // these strings is ignored; if a name appears twice, the later entry wins.
            for (int i = 0; i < epgType.size(); i++) {
                EpgType type = epgType.get(i);
                String typeName = type.getName();
                // Example: movie with count 3, TV with 5 and an unknown type with 9 give count 8
                // and tabs movie then TV; the unknown type adds nothing.
                if (typeName.equals(getString(R.string.search_type_movie)) && type.getCount() > 0) {
                    movieEpgType = type;
                    count += type.getCount();
                } else if (typeName.equals(getString(R.string.search_type_tv)) && type.getCount() > 0) {
                    tvEpgType = type;
                    count += type.getCount();
                } else if (typeName.equals(getString(R.string.search_type_show)) && type.getCount() > 0) {
                    showEpgType = type;
                    count += type.getCount();
                } else if (typeName.equals(getString(R.string.search_type_cartoon)) && type.getCount() > 0) {
                    cartoonEpgType = type;
                    count += type.getCount();
                } else if (typeName.equals(getString(R.string.search_type_children)) && type.getCount() > 0) {
                    childrenEpgType = type;
                    count += type.getCount();
                } else if (typeName.equals(getString(R.string.search_type_vip)) && type.getCount() > 0) {
                    vipEpgType = type;
                    count += type.getCount();
                } else if (typeName.equals(getString(R.string.search_type_sports)) && type.getCount() > 0) {
                    sportsEpgType = type;
                    count += type.getCount();
                } else if (typeName.equals(getString(R.string.search_type_other_ott)) && type.getCount() > 0) {
                    otherEpgType = type;
                    count += type.getCount();
                } else if (typeName.equals(getString(R.string.search_type_app)) && type.getCount() > 0) {
                    appEpgType = type;
                    count += type.getCount();
                }else if (typeName.equals(getString(R.string.search_type_superlive)) && type.getCount() > 0){
                    superLiveEpgType = type;
                    count += type.getCount();
                }
            }
            // Tabs are added in a fixed order ending with super-live and then app, except that the
            // type whose id equals mEntranceType is moved to the front.
            if (count > 0) {
                updateFilterSearchTypes(movieEpgType);
                updateFilterSearchTypes(tvEpgType);
                updateFilterSearchTypes(showEpgType);
                updateFilterSearchTypes(cartoonEpgType);
                updateFilterSearchTypes(childrenEpgType);
                updateFilterSearchTypes(vipEpgType);
                updateFilterSearchTypes(sportsEpgType);
                updateFilterSearchTypes(otherEpgType);
                updateFilterSearchTypes(superLiveEpgType);
                updateFilterSearchTypes(appEpgType);
                // count > 0 means at least one type was added, so index 0 exists; the first tab
                // becomes the selected type that judgeSelectType loads.
                mSelectType = mfilterSearchTypes.get(0).getId();
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a matched type to the tab list; the type whose id equals the entrance type goes to the
     * front so it is selected, and null types are skipped.
     */
    private void updateFilterSearchTypes(EpgType type) {
        if (type != null) {
            if (type.getId() == mEntranceType) {
                mfilterSearchTypes.add(0, type);
            } else {
                mfilterSearchTypes.add(type);
            }
        }
    }

    /**
     * Shows the result of a failed or empty search; true means the server answered with nothing
     * and shows the fallback hot content, false means no network and shows the message panel.
     */
    private void loadSearchFail(boolean isHttpSuccess) {
        // Steps back the post-incremented page counter so the same page can be asked for again.
        mCurrentPage--;
        mProgressView.setVisibility(View.GONE);
        // 加载全部tab的全部模块的情况
        if (mIsAllType) {
            // Only an all-types search owns the tab row, so only then is it emptied.
            updateLinearType(false);
        }
        // Emptying the video list and notifying its adapter keeps a later rebind from showing the
        // previous query's items.
        if (mNeedClear) {
            mGridViewSearchDatas.clear();
            if(mSearchGridAdapter != null) {
                mSearchGridAdapter.notifyDataSetChanged();
            }
        }
        // The hot tab row is rebuilt, which resets mSelectType to a hot id, and the fallback lists
        // get their top-row markers before being copied into the lists the hot adapters show.
        if (isHttpSuccess) {
            mNoContentTitle.setVisibility(View.VISIBLE);
            mHotMovieTitle.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            mGridViewHotDatas.clear();
            mHotAppSearchDatas.clear();
            addHotTypes();
            setViewHotType();
            // With no fallback content there is nothing to show, so the no-content title is hidden
            // and the server failure panel appears instead.
            if (mGridViewHotDatasForNothing.size() == 0) {
                mNoContentTitle.setVisibility(View.GONE);
                loadFailBecauseServer();
            } else {
                // Fallback blocks are copied into the live hot lists, the cleared lists the hot
                // adapters hold, and the titles move up with a margin of 0.
                mGridViewHotDatas.addAll(mGridViewHotDatasForNothing);
                mHotAppSearchDatas.addAll(mHotAppSearchDatasForNothing);
                judgeSetHotAdapter();
                mGrid_view_content.setVisibility(View.VISIBLE);
                setHotMoiveAndEpgTitleMarginTop(0);
            }
        } else {
            // Network-failure view: every content area hidden, the message panel shown with the
            // no-network text, and focus sent back to the keyboard.
            mNoContentTitle.setVisibility(View.GONE);
            mGrid_view_content.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
            mRl_nothing.setVisibility(View.VISIBLE);
            updateNothingText(true);
            setLeftViewFocusable(true);
            judgeRequestFocusToA();
        }
    }

    /**
     * 判断键盘是否有焦点，如果没有，则强制装配到键盘的A按键
     */
    private void judgeRequestFocusToA() {
        // Returns as soon as a key or either of the two buttons holds focus; otherwise it focuses
        // the first key, so focus is never left on a hidden grid or tab.
        int childCount = mKeyBoardView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (mKeyBoardView.getChildAt(i).hasFocus() || mSearch_clear.hasFocus() || mSearch_backspace.hasFocus()) {
                return;
            }
        }
        // This assumes the keyboard has at least one child.
        mKeyBoardView.getChildAt(0).requestFocus();
    }

    /**
     * Click handler for hot video blocks: a block's first element supplies either a content id for
     * the detail screen or a package for a jump, and a toast is shown when it has neither.
     */
    private void setHotItemClick() {
        mGrid_view_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchHotResultBlock searchHotResultBlock = mGridViewHotDatas.get(position);
                int contentId = 0;
                // A non-empty id that is not a number leaves contentId at 0, and the detail screen
                // is still opened with that 0.
                String cid = searchHotResultBlock.getList_block_element().get(0).getContent_id();
                if (!TextUtils.isEmpty(cid)) {
                    try {
                        contentId = Integer.parseInt(searchHotResultBlock.getList_block_element().get(0).getContent_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonUtils.startDetailActivity(SearchActivity.this, contentId, 0, "page_search", "4");
                } else if (searchHotResultBlock.getList_block_element().get(0).getSearchHotResultPackage() != null) {
                    CommonUtils.startActivityWithJumpPrams(searchHotResultBlock.getList_block_element().get(0)
                            .getSearchHotResultPackage(), "4");
                } else {
                    TvUtils.showToastNoRepeat(AtvUtils.sContext, AtvUtils.sContext.getString(R.string.tv_toast_null));
                }
            }
        });
    }

    /**
     * Moves the title row and the grid container down together: the title gets marginTop and the
     * content starts DisplayUtil.heightOf(100) below that.
     */
    private void setHotMoiveAndEpgTitleMarginTop(int marginTop) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_search_title.getLayoutParams();
        layoutParams.topMargin = marginTop;
        FrameLayout.LayoutParams flContentViewParms = (FrameLayout.LayoutParams) mFlContentView.getLayoutParams();
        // Both views' params are changed in place; the layout pass that follows applies them.
        flContentViewParms.setMargins(0,DisplayUtil.heightOf(100)+ marginTop,0,0);
    }

    private void initSearchHotFactory() {
        mSearchHotFactory = new SearchHotFactory2();
        mSearchHotFactory.setHttpEventHandler(hotHttpEventHandler, "SearchActivity", SearchHot2.class);
    }

    /**
     * Chooses the hot adapter by entrance: app mode shows the app hot list with app click
     * handling, other modes show the video hot list.
     */
    private void judgeSetHotAdapter() {
        // Each adapter is created once over its list, so later refills of mGridViewHotDatas or
        // mHotAppSearchDatas show up when the adapter is set again.
        if (mEntranceType != 888) {
            if (mHotGridAdapter == null) {
                mHotGridAdapter = new SearchHotGridAdapter2(this, mGridViewHotDatas);
            }
            mGrid_view_content.setAdapter(mHotGridAdapter);
            setHotItemClick();
        } else {
            if (mAppSearchHotGridAdapter == null) {
                mAppSearchHotGridAdapter = new AppSearchHotGridAdapter2(SearchActivity.this, mHotAppSearchDatas);
            }
            mGrid_view_content.setAdapter(mAppSearchHotGridAdapter);
            setAppItemClick(true);
        }
    }

    /**
     * Request failures are sorted by current connectivity: with a network the server is blamed and
     * the failure panel shown, without one the no-network path of loadSearchFail runs.
     */
    private void judgeNetwork() {
        boolean networkAvailable = NetWorkUtil.isNetworkAvailable(getApplicationContext());
        if (networkAvailable) {
            loadFailBecauseServer();
        } else {
            loadSearchFail(false);
        }
    }

    /**
     * Hides everything but the message panel, shows the server failure text and returns focus to
     * the keyboard, since the grid and tabs it could have held are gone.
     */
    private void loadFailBecauseServer() {
        mProgressView.setVisibility(View.GONE);
        mHotMovieTitle.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        mGrid_view_content.setVisibility(View.GONE);
        mRl_nothing.setVisibility(View.VISIBLE);
        updateNothingText(false);
        setLeftViewFocusable(true);
        judgeRequestFocusToA();
    }

    /**
     * Finds the views and scales fixed sizes from a 1920x1080 design to the screen through
     * TvApplication.pixelWidth and pixelHeight, then sets up buttons, keyboard, grid, tips and hot
     * tabs.
     */
    private void initViews() {
        // 两个小按钮
        mSearch_backspace = (TextViewDip) findViewById(R.id.search_backspace);
        fl_search_title = (FrameLayout) findViewById(R.id.fl_search_title);
        FrameLayout.LayoutParams fl_layoutParams = (FrameLayout.LayoutParams) fl_search_title.getLayoutParams();
        // Example of the scaling: 84 design pixels on a 720-line screen gives 84 * 720 / 1080 = 56
        // px.
        fl_layoutParams.setMargins(0, (int) (TvApplication.pixelHeight * 84.0f / 1080), 0, 0);
        mSearch_clear = (TextViewDip) findViewById(R.id.search_clear);
        // 键盘
        mKeyBoardView = (SearchKeyBoardView) findViewById(R.id.search_keyboard);
        FrameLayout.LayoutParams keyBoardParams = (FrameLayout.LayoutParams) mKeyBoardView.getLayoutParams();
        keyBoardParams.topMargin = ScreenUtils.getSearchKeyBoardMarginTop();
        // 输入框
        mSearch_content = (TextView) findViewById(R.id.tv_search_content);
        mSearch_content.setTextSize(ScreenUtils.getSearchTextSize());
        // tip
        mTv_tip_first = (TextViewDip) findViewById(R.id.tv_tip_first);
        mTv_tip_second = (TextViewDip) findViewById(R.id.tv_tip_second);
        mProgressView = (LinearLayout) findViewById(R.id.search_progress);
        mSearchType = (LinearLayout) findViewById(R.id.ll_search_type);
        mScrollView = (HorizontalScrollView) findViewById(R.id.scroll_search_bar);
        FrameLayout.LayoutParams scrollViewLayoutParams = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
        scrollViewLayoutParams.setMargins((int) (TvApplication.pixelWidth * 45.0f / 1920), 0, (int) (TvApplication.pixelWidth * 90.0f / 1920), 0);
        mRl_nothing = (RelativeLayout) findViewById(R.id.rl_nothing);
        mTv_nothing_text = (TextViewDip) findViewById(R.id.tv_nothing_text);
        mGrid_view_content = (BaseGridView) findViewById(R.id.grid_view_content);
        mFlContentView = (FrameLayout) findViewById(R.id.fl_content_view);
        mNoContentTitle = (TextViewDip) findViewById(R.id.tv_search_nocontent);
        LinearLayout.LayoutParams noContentTitleLayoutParams = (LinearLayout.LayoutParams) mNoContentTitle.getLayoutParams();
        noContentTitleLayoutParams.setMargins((int) (TvApplication.pixelWidth * 78.0f / 1920), (int) (TvApplication.pixelHeight * 84.0f / 1080), 0, (int) (TvApplication.pixelHeight * 47.0f / 1080));
        mNoContentTitle.setAlpha(0.6f);
        mHotMovieTitle = (LinearLayout) findViewById(R.id.tv_search_hotmovie);
        FrameLayout.LayoutParams hotMovieTitleLayoutParams = (FrameLayout.LayoutParams) mHotMovieTitle.getLayoutParams();
        hotMovieTitleLayoutParams.setMargins((int) (TvApplication.pixelWidth * 45.0f / 1920), 0, 0, 0);
        mImage_for_a = (ImageView) findViewById(R.id.iv_search_keyboard_for_a);
        FrameLayout.LayoutParams image_for_a_params = (FrameLayout.LayoutParams) mImage_for_a.getLayoutParams();
        image_for_a_params.setMargins(ScreenUtils.getImage_for_a_marginLeft(), ScreenUtils.getImage_for_a_marginTop(),
                0, 0);
        view_border = findViewById(R.id.view_border);
        view_border.getLayoutParams().height = (int) ((TvApplication.pixelHeight * 216) / 1080);
        RelativeLayout left_layout = (RelativeLayout) findViewById(R.id.rl_search_content);
        FrameLayout.LayoutParams left_layout_params = (FrameLayout.LayoutParams) left_layout.getLayoutParams();
        left_layout_params.width = (int) ((TvApplication.pixelWidth * 510) / 1920);
        left_layout_params.height = (int) ((TvApplication.pixelHeight * 70) / 1080);
        left_layout_params.setMargins((int) (TvApplication.pixelWidth * 72.0f / 1920), (int) (TvApplication.pixelHeight * 84.0f / 1080), 0, 0);
        // initKeyBoardView adds the focus frame overlay that the button and tab focus handlers
        // show and hide, so focus events before this call would find mFocusLayout null.
        initTwoButton();
        initKeyBoardView();
        initGridView();

        initTips();

        initHotView();

        // Needs mEntranceType, which onCreate sets before calling initViews.
        judgeEntranceTypeIsApp();
    }

    /**
     * App mode swaps the search hint and hides the second tip line.
     */
    private void judgeEntranceTypeIsApp() {
        if (mEntranceType == 888) {
            mSearch_content.setHint(R.string.search_content_hint_for_app);
            mTv_tip_second.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registers the hot movie tab with id 1 and count 100, so addLinearTypeItems draws it, then
     * builds the hot row.
     */
    private void initHotView() {
        EpgType hotMoiveType = new EpgType();
        hotMoiveType.setId(1);
        hotMoiveType.setCount(100);
        hotMoiveType.setName(getString(R.string.search_hot_moive_title));
        EpgType hotAppType = new EpgType();
        hotAppType.setId(2);
        hotAppType.setCount(100);
        hotAppType.setName(getString(R.string.search_hot_moive_app));
        // Only the movie tab goes into mfilterSearchHotTypes, so the hot row built by addHotTypes
        // holds one tab.
        mfilterSearchHotTypes.add(hotMoiveType);
        addHotTypes();
    }

    /**
     * Rebuilds the hot tab row from mfilterSearchHotTypes; through addLinearTypeItems this also
     * sets mSelectType to 1, or 2 in app mode.
     */
    private void addHotTypes() {
        mHotMovieTitle.removeAllViews();
        for (int i = 0; i < mfilterSearchHotTypes.size(); i++) {
            EpgType epgType = mfilterSearchHotTypes.get(i);
            addLinearTypeItems(epgType, false);
        }
    }

    /**
     * Focus handler for hot tabs; it mirrors the category handler but only swaps between the movie
     * hot adapter (id 1) and the app hot adapter (any other id), sending no request.
     */
    private void focusChangeForHotData(final Rect rect, final FrameLayout layout, final SearchTextView textView) {
        layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final int id = (int) textView.getTag();
                int childCount = mHotMovieTitle.getChildCount();
                LogUtils.d("focusLayout ", "hasFocus:" + hasFocus);
                if (!hasFocus) {
                    layout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                    boolean itemHasFocus = false;
                    for(int i = 0; i < childCount; i++){
                        if(mHotMovieTitle.getChildAt(i).hasFocus()){
                            itemHasFocus = true;
                            break;
                        }
                    }
                    // As in the category row, the selected hot tab keeps its indicator only when
                    // focus leaves the row entirely.
                    if (mSelectType == id && !itemHasFocus) {
                        Drawable drawable = getResources().getDrawable(R.drawable.shape_search_text_preimage);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setTextColor(Color.WHITE);
                        textView.setAlpha(1.0f);
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(ScreenUtils.getCompoundDrawablePadding());
                    } else {
                        textView.setCompoundDrawables(null, null, null, null);
                        textView.setCompoundDrawablePadding(ScreenUtils.getCompoundDrawablePadding());
                        textView.setTextColor(getResources().getColor(R.color.search_text_color));
                        textView.setAlpha(0.4f);
                    }

                    textView.setBackgroundColor(0);
                    layout.setPadding(rect.left, rect.top, rect.right, rect.bottom);
                    layout.setBackgroundColor(0);
                } else {
                    mFocusLayout.setVisibility(View.INVISIBLE);
                    layout.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).start();
                    boolean isSelectCurrent = false;
                    if (mSelectType == id) {
                        isSelectCurrent = true;
                    }
                    mSelectType = id;
                    Drawable drawable = getResources().getDrawable(R.drawable.shape_search_text_preimage);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setTextColor(Color.WHITE);
                    textView.setAlpha(1.0f);
                    textView.setCompoundDrawables(drawable, null, null, null);
                    textView.setCompoundDrawablePadding(ScreenUtils.getCompoundDrawablePadding());

                    // initSearchParams still runs so paging of a later search starts at page 1.
                    if (!isSelectCurrent) {
                        initSearchParams();
                        // Id 1 shows mGridViewHotDatas with the video click handler; other ids
                        // show mHotAppSearchDatas with setAppItemClick(true).
                        if (mSelectType == 1) {
                            if (mHotGridAdapter == null) {
                                mHotGridAdapter = new SearchHotGridAdapter2(SearchActivity.this, mGridViewHotDatas);
                            }
                            mGrid_view_content.setAdapter(mHotGridAdapter);
                            mGrid_view_content.setVisibility(View.VISIBLE);
                            setHotItemClick();
                            LogUtils.d("9998888", "---------selectType----------" + mSelectType);
                        } else {
                            LogUtils.d("9998888", "---------selectType----------" + mSelectType);
                            if (mAppSearchHotGridAdapter == null) {
                                mAppSearchHotGridAdapter = new AppSearchHotGridAdapter2(SearchActivity.this, mHotAppSearchDatas);
                            }
                            mGrid_view_content.setAdapter(mAppSearchHotGridAdapter);
                            mGrid_view_content.setVisibility(View.VISIBLE);
                            setAppItemClick(true);
                        }
                    }

                    // As for category tabs, grid focus is turned off while the row is focused and
                    // the first tab links left to the clear button.
                    layout.setBackgroundResource(R.drawable.search_btn_line_shadow2);
                    mGrid_view_content.setFocusable(false);
                    if(mHotMovieTitle.getChildAt(0) != null && mHotMovieTitle.getChildAt(0).hasFocus()){
                        LogUtils.d("114477", "mSearchType.getChildAt(0).hasFocus()");
                        mHotMovieTitle.getChildAt(0).setNextFocusLeftId(R.id.search_clear);
                        setLeftViewFocusable(true);
                    }
                }
            }
        });
    }

    /**
     * Sizes the grid to 83% of the screen height and installs a key listener that works out where
     * the selected item sits and uses it to page, move focus and block moves off the edges.
     */
    private void initGridView() {
        // The height is truncated to an int before scaling: 1080 * 0.83 gives 896 px.
        mGrid_view_content.getLayoutParams().height = (int) ((int) TvApplication.pixelHeight * 0.83);
        // Side padding is the item left padding minus the item margin, which makes up for the
        // margin each item adds at the edges.
        mGrid_view_content.setPadding(ScreenUtils.getSearchItemPaddingLeft() - ScreenUtils
                .getSearchItemMarginWidth(), 0, ScreenUtils.getSearchItemPaddingLeft() - ScreenUtils
                .getSearchItemMarginWidth(), 0);
        LogUtils.d("SearchActivity", "padding=" + (ScreenUtils.getSearchItemPaddingLeft() - ScreenUtils
                .getSearchItemMarginWidth()));
        // Returning true consumes the key; returning false lets the grid move selection as usual.
        mGrid_view_content.setOnDispatchKeyEventListener(new BaseGridView.onDispatchKeyEventListener() {
            @SuppressWarnings("unused")
            @Override
            public boolean onDispatchKeyEvent(KeyEvent eventt) {
                // Only key-down events are checked; key-up always falls through to false.
                if (eventt.getAction() == KeyEvent.ACTION_UP) {

                } else if (eventt.getAction() == KeyEvent.ACTION_DOWN) {
                    // The cast needs every adapter set on this grid to be a SimpleAdapter.
                    SimpleAdapter adapter = (SimpleAdapter) mGrid_view_content.getAdapter();
                    if (adapter != null) {
                        int itemSelected = mGrid_view_content.getSelectedItemPosition();
                        LogUtils.d(TAG, "itemSelected------" + itemSelected);
                        int count = adapter.getCount();
                        LogUtils.d(TAG, "count------" + count);
                        int numColumns = mGrid_view_content.getNumColumns();
                        if (count > 0) {
                            // Rows are the count divided by the columns, rounded up: 30 items in 4
                            // columns make 7 rows.
                            int rows = count / numColumns + (count % numColumns > 0 ? 1 : 0);// 总行数
                            LogUtils.d(TAG, "rows----------" + rows);
                            LogUtils.d(TAG, "count----------" + count);
                            //下面是判断需不需要添加数据,当剩余最后一行，显示加载中
                            boolean isUpdate = (itemSelected / numColumns) + 1 == rows - 2 && count < mTotalCount;
                            // No page is requested when one more item would reach the total: with
                            // 32 shown and a total of 33, 32 + 1 >= 33 gives false.
                            isUpdate = (count + 1 >= mTotalCount ? false : isUpdate);
                            LogUtils.d(TAG, "mTotalCount2--------" + mTotalCount);
                            LogUtils.d(TAG, "itemSelected--" + itemSelected + "--numColumns--" + numColumns +
                                    "--isUpdate--" + isUpdate);
                            //是否为最后一列
                            boolean isRight = (itemSelected % numColumns == numColumns - 1 || itemSelected ==
                                    count - 1);
                            LogUtils.d(TAG, "itemSelected % numColumns--" + itemSelected % numColumns + "--isRight--"
                                    + isRight);
                            //是否为第一列
                            boolean isLeft = (itemSelected % numColumns == 0);
                            LogUtils.d(TAG, "isLeft--" + isLeft);
                            //是否为第一行
                            boolean isFirstRow = (itemSelected < mGrid_view_content.getNumColumns());
                            LogUtils.d(TAG, mGrid_view_content.getNumColumns() + "=grid_view_content.getNumColumns()" +
                                    "isFirstRow:" + isFirstRow);
                            //是否最后一行
                            boolean isLastRow = rows == 1 ? true : (itemSelected >= (rows - 1) * numColumns);

                            // Edge tests: an item is right-edge when it is in the last column or
                            // is the final item, left-edge in column 0, and first-row when its
                            // index is below the column count; the last row, for 32 items in 4
                            // columns, is indexes 28 and up, and a one-row grid is always the last
                            // row.
                            if (eventt.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                if (isFirstRow) {
                                    // From the first row of a hot grid, up makes the tab rows
                                    // focusable and focuses the hot tab whose id is selected.
                                    if (adapter instanceof SearchHotGridAdapter2 || adapter instanceof
                                            AppSearchHotGridAdapter2) {
                                        setScrollViewFocusable(true);
                                        for (int i = 0; i < mfilterSearchHotTypes.size(); i++) {
                                            if (mSelectType == mfilterSearchHotTypes.get(i).getId()) {
                                                mHotMovieTitle.getChildAt(i).requestFocus();
                                                break;
                                            }
                                        }
                                        return true;
                                    } else if (adapter instanceof SearchGridAdapter2 || adapter instanceof AppSearchGridAdapter || adapter instanceof SuperLiveSearchAdapter) {
                                        setScrollViewFocusable(true);
                                        for (int i = 0; i < mfilterSearchTypes.size(); i++) {
                                            if (mSelectType == mfilterSearchTypes.get(i).getId()) {
                                                mSearchType.getChildAt(i).requestFocus();
                                                break;
                                            }
                                        }
                                        return true;
                                    }
                                }
                            } else if (eventt.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                                // Down is swallowed while a page is loading and on the last row,
                                // so focus never leaves the bottom of the grid.
                                LogUtils.d(TAG, "isLastRow1:" + isLastRow);
                                int visibility = mProgressView.getVisibility();
                                //只要判断当前列表是否加载中，都返回true
                                if (visibility == View.VISIBLE) {
                                    return true;
                                } else {
                                    // Video and app grids load the next page in place of moving
                                    // down; the key is consumed and focus waits for the new rows.
                                    if (isLastRow) {
                                        LogUtils.d(TAG, "isLastRow2:" + isLastRow);
                                        return true;
                                    } else {
                                        LogUtils.d(TAG, "isLastRow3:" + isLastRow);
                                        // Super-live and hot grids never page here and fall
                                        // through to the default move.
                                        if (isUpdate) {
                                            if (adapter instanceof SearchGridAdapter2) {
                                                updateGridViewSearchData(false, false);
                                                LogUtils.d("789987", "------------------2---------------------");
                                                LogUtils.d(TAG, "updateGridViewSearchData执行了1");
                                                return true;
                                            } else if (adapter instanceof AppSearchGridAdapter) {
                                                updateGridViewSearchAppData(false, false);
                                                return true;
                                            }
                                        }
                                    }
                                }
                            } else if (eventt.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                //判断最后一行，并且是否最后一列，如果不是，都执行正常操作，否则都执行不操作。
                                int visibility = mProgressView.getVisibility();
                                //只要判断当前列表是否加载中，都返回true
                                if (visibility == View.VISIBLE) {
                                    return true;
                                } else {
                                    // Right from the last column of a row that is not the last row
                                    // may first request the next page; otherwise selection moves
                                    // to index + 1, the first item of the next row.
                                    if (isRight && !isLastRow) {
                                        if (isUpdate) {
                                            if (adapter instanceof SearchGridAdapter2) {
                                                updateGridViewSearchData(false, false);
                                                LogUtils.d("789987", "------------------3---------------------");
                                                return true;
                                            } else if (adapter instanceof AppSearchGridAdapter) {
                                                updateGridViewSearchAppData(false, false);
                                                return true;
                                            }
                                        }
                                        // setSelection wraps the cursor to the next row's first
                                        // item and consumes the key.
                                        int Selection = mGrid_view_content.getSelectedItemPosition();
                                        mGrid_view_content.setSelection(Selection + 1);
                                        return true;
                                    } else {
                                        // On the last row, right from the final item of the list
                                        // shown is consumed so selection stays put; each adapter
                                        // type is checked against its own list size.
                                        if (adapter instanceof SearchGridAdapter2) {
                                            LogUtils.d(TAG, "itemSelected:  " + itemSelected + "--getChildCount:" +
                                                    "  " + mGrid_view_content.getChildCount() + "  mGridViewSearchDatas.size():  " +
                                                    mGridViewSearchDatas.size());
                                            if (isLastRow && (itemSelected + 1) == mGridViewSearchDatas.size()) {
                                                return true;
                                            }
                                        } else if (adapter instanceof AppSearchGridAdapter) {
                                            if (isLastRow && (itemSelected + 1) == mAppSearchDatas.size()) {
                                                return true;
                                            }
                                        } else if(adapter instanceof SuperLiveSearchAdapter){
                                            if (isLastRow && (itemSelected + 1) == mSuperLiveDatas.size()) {
                                                return true;
                                            }
                                        } else if (adapter instanceof SearchHotGridAdapter2) {
                                            if (isLastRow && (itemSelected + 1) == mGridViewHotDatas.size()) {
                                                return true;
                                            }
                                        } else {
                                            if (isLastRow && (itemSelected + 1) == mHotAppSearchDatas.size()) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            } else if (eventt.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                // Left makes the keyboard focusable and the tabs unfocusable;
                                // returning false lets the grid move left or pass focus out from
                                // column 0.
                                setLeftViewFocusable(true);
                                setScrollViewFocusable(false);
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Turns the two buttons and every keyboard key focusable or not; handlers use it to fence
     * focus inside the grid or tabs and to release it back to the keyboard.
     */
    private void setLeftViewFocusable(boolean isFocus) {
        mSearch_clear.setFocusable(isFocus);
        mSearch_backspace.setFocusable(isFocus);
        int childCount = mKeyBoardView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mKeyBoardView.getChildAt(i).setFocusable(isFocus);
        }
    }

    /**
     * Sets the two tip lines with highlight colours on fixed character ranges of the tip strings,
     * end index excluded: [8,10) and [14,19) on the second, [8,12) and [16,20) on the first.
     */
    private void initTips() {
        FrameLayout.LayoutParams tipSecondParams = (FrameLayout.LayoutParams) mTv_tip_second.getLayoutParams();
        tipSecondParams.setMargins(ScreenUtils.getSearchTipMarginLeftSize(), 0, 0, ScreenUtils
                .getSearchTipMarginSecondBottomSize());
        SpannableString span = new SpannableString(getString(R.string.search_text_tip_second));
        // setSpan throws IndexOutOfBoundsException if a tip string is shorter than the range end,
        // so translated tip text must be at least 19 and 20 characters long.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_text_tip)), 8, 10, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_text_tip)), 14, 19,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_tip_second.setText(span);
        mTv_tip_second.setTextColor(getResources().getColor(R.color.search_text_tip_color));
        mTv_tip_second.setLayoutParams(tipSecondParams);
        FrameLayout.LayoutParams tipFirstParams = (FrameLayout.LayoutParams) mTv_tip_first.getLayoutParams();
        tipFirstParams.setMargins(ScreenUtils.getSearchTipMarginLeftSize(), 0, 0, ScreenUtils
                .getSearchTipMarginFirstBottomSize());
        SpannableString span2 = new SpannableString(getString(R.string.search_text_tip_first));
        span2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_text_tip)), 8, 12,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_text_tip)), 16, 20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_tip_first.setText(span2);
        mTv_tip_first.setTextColor(getResources().getColor(R.color.search_text_tip_color));
        mTv_tip_first.setLayoutParams(tipFirstParams);
    }

    /**
     * Adds the FocusLayout overlay that draws a frame around the focused view, puts first focus on
     * the first key, and limits right moves from every sixth key.
     */
    private void initKeyBoardView() {
        // mFocusLayout is also registered as a window-wide focus change listener in bindListener,
        // so the frame follows focus on any view.
        mFocusLayout = new FocusLayout(this, R.drawable.keyboard_btn_frame_bg);
        bindListener();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay is added over the whole content with MATCH_PARENT so it can draw anywhere on
        // screen.
        addContentView(mFocusLayout, params);
        int childCount = mKeyBoardView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final FrameLayout bt = (FrameLayout) mKeyBoardView.getChildAt(i);
            // The first key takes focus at once, but its position is only known after layout, so a
            // one-shot layout listener places the frame on it and then removes itself.
            if (i == 0) {
                bt.requestFocus();
                bt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mFocusLayout.onGlobalFocusChanged(null, bt);
                        bt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            // Keys at indexes 5, 11, 17 and so on, one in every six: right from them is consumed
            // unless the grid is visible with children and the no-result panel is hidden;
            // otherwise the tabs are made unfocusable so focus lands in the grid.
            if (i % 6 == 5) {
                bt.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean consume = false;
                        if (event.getAction() == KeyEvent.ACTION_UP) {

                        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (event.getKeyCode()) {
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    if (mGrid_view_content.getVisibility() != View.VISIBLE || mGrid_view_content
                                            .getChildCount() <= 0 || mRl_nothing.getVisibility() == View.VISIBLE) {
                                        consume = true;
                                    } else {
                                        setScrollViewFocusable(false);
                                    }
                                    break;
                            }
                        }
                        return consume;
                    }
                });
            }
        }
    }

    /**
     * Registers the overlay for every focus change in the window, which is how the frame moves
     * between keys.
     */
    private void bindListener() {
        ViewTreeObserver viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
        viewTreeObserver.addOnGlobalFocusChangeListener(mFocusLayout);
    }

    /**
     * Applies the current mSearch_key: updates the text box, resets paging, then shows the hot
     * lists for an empty key or starts a fresh all-types search for any other.
     */
    public void changeSearchKeys() {
        mSearch_content.setText(mSearch_key);
        if (TextUtils.isEmpty(mSearch_key)) {
            initSearchParams();
            updateGridViewHotData();
        } else {
            initSearchParams();
            updateGridViewSearchData(true, true);
            LogUtils.d("789987", "------------------4---------------------");
        }
    }

    /**
     * Sets up backspace and clear: each is padded by the frame drawable's insets so the focused
     * background fits, scales up and hides the keyboard frame on focus, and both ignore clicks
     * while the progress view is visible.
     */
    private void initTwoButton() {
        drawRect = new Rect();
        mSearch_backspace.setAlpha(0.8f);
        // The padding of the frame drawable, read into drawRect, gives the insets used for both
        // buttons' padding and margins.
        final Drawable drawable = getResources().getDrawable(R.drawable.keyboard_btn_frame);
        drawable.getPadding(drawRect);
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mSearch_backspace.getLayoutParams();
        // These buttons are normally not focused yet, so the unfocused styling applies; the else
        // branch covers a button that already has focus.
        if (!mSearch_backspace.isFocused()) {
            mSearch_backspace.setPadding(drawRect.left, drawRect.top + ScreenUtils.getSearchBackspacePaddingTop(),
                    drawRect.right, drawRect.bottom);
            params.leftMargin = ScreenUtils.getSearchBackspacePaddingLeft();
            params.topMargin = drawRect.top;
            params.bottomMargin = drawRect.bottom;
            mSearch_backspace.setBackgroundColor(0);
        } else {
            mSearch_backspace.setBackgroundDrawable(drawable);
        }
        // On losing focus the unfocused padding and margins are applied again and the keyboard
        // frame shown again; on gaining focus the button draws its own frame instead.
        mSearch_backspace.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mSearch_backspace.setAlpha(0.8f);
                    mSearch_backspace.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                    mSearch_backspace.setPadding(drawRect.left, drawRect.top + ScreenUtils.getSearchBackspacePaddingTop(), drawRect.right, drawRect.bottom);
                    params.leftMargin = ScreenUtils.getSearchBackspacePaddingLeft();
                    params.topMargin = drawRect.top;
                    params.bottomMargin = drawRect.bottom;
                    mSearch_backspace.setBackgroundColor(0);
                    mFocusLayout.setVisibility(View.VISIBLE);
                } else {
                    mSearch_backspace.setAlpha(1.0f);
                    mSearch_backspace.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).start();
                    mSearch_backspace.setBackgroundDrawable(drawable);
                    mFocusLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Backspace swallows left and up, links right to the clear button and down to the first
        // key; keys are only handled on key-down.
        mSearch_backspace.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consume = false;
                if (event.getAction() == KeyEvent.ACTION_UP) {

                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Consuming left and up keeps focus from leaving backspace in those
                    // directions.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent
                            .KEYCODE_DPAD_UP) {
                        consume = true;
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        mSearch_backspace.setNextFocusRightId(R.id.search_clear);
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        mFocusLayout.setVisibility(View.VISIBLE);
                        // Down shows the keyboard frame again before focus moves into the
                        // keyboard.
                        mSearch_backspace.setNextFocusDownId(mKeyBoardView.getChildAt(0).getId());
                    }
                }
                return consume;
            }
        });
        // Each press drops the last character and searches again: "abc" becomes "ab"; a single
        // character leaves an empty key, which brings back the hot lists.
        mSearch_backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = mProgressView.getVisibility();
                //列表加载中时不处理
                if (visibility == View.VISIBLE) {

                } else {
                    // With an empty key nothing is searched, but grid focus and the border are
                    // still turned off.
                    if (mSearch_key.length() > 0) {
                        mSearch_key = mSearch_key.substring(0, mSearch_key.length() - 1);
                        changeSearchKeys();
                    }
                    // Grid focus is dropped and the border hidden, so the next focus move stays on
                    // the keyboard side.
                    mGrid_view_content.setFocusable(false);
                    view_border.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The clear button uses the same frame insets as backspace, applied to both side margins.
        mSearch_clear.setAlpha(0.8f);
        final ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) mSearch_clear.getLayoutParams();
        if (!mSearch_clear.isFocused()) {
            mSearch_clear.setPadding(drawRect.left, drawRect.top + ScreenUtils.getSearchBackspacePaddingTop(),
                    drawRect.right, drawRect.bottom);
            params2.leftMargin = drawRect.left;
            params2.rightMargin = drawRect.right;
            params2.topMargin = drawRect.top;
            params2.bottomMargin = drawRect.bottom;
            mSearch_clear.setBackgroundColor(0);
        } else {
            mSearch_clear.setBackgroundDrawable(drawable);
        }
        mSearch_clear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mSearch_clear.setAlpha(0.8f);
                    mSearch_clear.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                    mSearch_clear.setPadding(drawRect.left, drawRect.top + ScreenUtils.getSearchBackspacePaddingTop
                            (), drawRect.right, drawRect.bottom);
                    params2.leftMargin = drawRect.left;
                    params2.rightMargin = drawRect.right;
                    params2.topMargin = drawRect.top;
                    params2.bottomMargin = drawRect.bottom;
                    mSearch_clear.setBackgroundColor(0);
                    mFocusLayout.setVisibility(View.VISIBLE);
                } else {
                    mSearch_clear.setAlpha(1.0f);
                    mSearch_clear.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).start();
                    mSearch_clear.setBackgroundDrawable(drawable);
                    mFocusLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Clear swallows up, links left to backspace, moves right into the grid only when results
        // are visible, and links down to key index 5.
        mSearch_clear.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consume = false;
                if (event.getAction() == KeyEvent.ACTION_UP) {

                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        consume = true;
                    }
                    // Left links to backspace and is not consumed, so the move happens.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        mSearch_clear.setNextFocusLeftId(R.id.search_backspace);
                    }
                    // Right is consumed when the grid is hidden, empty or covered by the no-result
                    // panel; otherwise the tabs are made unfocusable and the grid focusable so
                    // focus lands in the grid.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (mGrid_view_content.getVisibility() != View.VISIBLE || mGrid_view_content.getChildCount()
                                <= 0 || mRl_nothing.getVisibility() == View.VISIBLE) {
                            consume = true;
                        } else {
                            setScrollViewFocusable(false);
                            mGrid_view_content.setFocusable(true);
                        }
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        mFocusLayout.setVisibility(View.VISIBLE);
                        // Down targets the keyboard child at index 5, one of the keys whose right
                        // move is limited in initKeyBoardView.
                        mSearch_clear.setNextFocusDownId(mKeyBoardView.getChildAt(5).getId());
                    }
                }
                return consume;
            }
        });
        // Clearing empties the whole key and brings back the hot lists through changeSearchKeys;
        // when the key is already empty it only drops grid focus.
        mSearch_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = mProgressView.getVisibility();
                //列表加载中时不处理
                if (visibility == View.VISIBLE) {
                } else {
                    // The length check stops an already empty key from starting a fresh hot load.
                    if (mSearch_key.length() > 0) {
                        mSearch_key = "";
                        changeSearchKeys();
                    }
                    mGrid_view_content.setFocusable(false);
                    view_border.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Turns both tab rows focusable or not; the scroll view is changed only when the category row
     * has tabs.
     */
    private void setScrollViewFocusable(boolean isFocusable) {
        int childCount = mSearchType.getChildCount();
        // An empty row is skipped, so the scroll view's focusability is unchanged when there are
        // no category tabs.
        if(childCount != 0) {
            mScrollView.setFocusable(isFocusable);
            for (int i = 0; i < childCount; i++) {
                mSearchType.getChildAt(i).setFocusable(isFocusable);
            }
        }

        int childHotCount = mHotMovieTitle.getChildCount();
        if(childHotCount != 0) {
            for (int i = 0; i < childHotCount; i++) {
                mHotMovieTitle.getChildAt(i).setFocusable(isFocusable);
            }
        }
    }

    /**
     * true shows the no-network message, false the generic failure message.
     */
    public void updateNothingText(boolean isNoNet) {
        mTv_nothing_text.setText(isNoNet ? getString(R.string.search_nothing_text_no_net) : getString(R
                .string.search_nothing_text_fail));
    }


    /**
     * Cleanup when the screen is destroyed: pending tagged requests are cancelled so their
     * handlers never run against destroyed views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mQueue is set in initDatas, so it is checked for null before cancelling.
        if (mQueue != null) {
            mQueue.cancelAll("SearchActivity");
        }
        // Passing null removes every pending message, including a delayed MSG_VST that would
        // otherwise dismiss a dialog and start an activity after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
