/*
 * Drives a TV catalog list screen made of three parts: a left column of recommended
 * sub-categories, a paged poster grid, and a filter popup with sort, type, area and year rows,
 * steered mostly by D-pad keys. On entry it reads the catalog id, title and parameter from an
 * intent URI, a list action or plain extras. It then builds the left column from the shared home
 * layout data, downloading that data first when it is empty and the entry came from outside, and
 * asks the presenter for page one. Presenter callbacks append pages to the grid and fill the popup
 * rows, and both filter choices and recommend focus changes restart the grid from page one. The
 * paging fields mCurrentPage, mMaxPage, mNeedClear and mDataLoadCompleted are shared between the
 * key handlers that prefetch pages and the load callbacks that release them.
 */
package com.zalnera.androidxl.tmvp.module.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.list.ListGridAdapter;
import com.zalnera.androidxl.model.list.ListUIUtils;
import com.zalnera.androidxl.model.search.SearchUIUtils;
import com.zalnera.androidxl.model.special.SpecialDetailUIUtils;
import com.zalnera.androidxl.model.special.SpecialUIUtils;
import com.zalnera.androidxl.tmvp.module.first.data.HomeLayoutInfo;
import com.zalnera.androidxl.tmvp.module.list.data.ListInfo;
import com.zalnera.androidxl.tmvp.module.list.data.NewTagInfo;
import com.zalnera.androidxl.tmvp.module.list.data.TagInfo;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.zalnera.androidxl.tmvp.module.search.SearchActivity;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.ToastUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UIUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.BaseGridView;
import com.zalnera.androidxl.view.home.HomeMasterHandlers;
import com.zalnera.tvbip.BipManager;
import com.zalnera.tvbip.Page;
import com.ixraren.common.atv.cms.home.HomeNaviItemInfo;
import com.ixraren.common.data.dac.DacStatics;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.atv.epg.list.ListFilterInfo;
import com.ixraren.common.atv.rxbusEvent.StatusPPIEvent;
import com.ixraren.common.atv.utils.CommonUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the list view for ListPresenter and as the HomeMasterHandlers callback. Of the reload
 * and live methods at the end, only reloadMainHome has a body; it rebuilds the left column once
 * home data arrives.
 */
public class ListActivity extends BaseActivity<ListPresenter> implements ListContract.IListtView, HomeMasterHandlers.HomeMasterCallback {
    private static final String TAG = "ListActivity";
    /**
     * Bundle key under which onSaveInstanceState stores the home layout list and loadDatas reads
     * it back.
     */
    private static final String SAVE_KEY_HOMELAYOUTINFOS = "homeLayoutInfos";

    @BindView(R.id.progress_bar_loading)
    ProgressBar progress_bar_loading;
    @BindView(R.id.text_list_title)
    TextView text_list_title;
    @BindView(R.id.text_count)
    TextView text_count;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.text_search)
    TextView text_search;
    @BindView(R.id.relative_search)
    RelativeLayout relative_search;
    @BindView(R.id.text_filter)
    TextView text_filter;
    @BindView(R.id.img_filter)
    ImageView img_filter;
    @BindView(R.id.relative_filter)
    RelativeLayout relative_filter;
    @BindView(R.id.linear_recommend)
    LinearLayout linear_recommend;
    @BindView(R.id.scroll_recommend)
    ScrollView scroll_recommend;
    @BindView(R.id.grid_view_content)
    BaseGridView grid_view_content;
    @BindView(R.id.img_nothing)
    ImageView img_nothing;
    @BindView(R.id.text_nothing)
    TextView text_nothing;
    @BindView(R.id.relative_nothing)
    RelativeLayout relative_nothing;
    @BindView(R.id.linear_current_filter)
    LinearLayout linear_current_filter;
    @BindView(R.id.relative_list)
    LinearLayout relative_list;
    @BindView(R.id.relative_top)
    RelativeLayout relative_top;

    private Context mContext;
    /**
     * Catalog id. It is sent with every list and tab request and matched against home layout
     * entries to find the left column; it falls back to 1 when no id extra is given.
     */
    private int mId;
    private String mTitle;
    /**
     * Sub-category parameter from the entry intent, replaced by "" when absent. It seeds
     * mSelectRecommend and is reused by reloadMainHome when home data arrives late.
     */
    private String catalogParam;//catalog_param
    /**
     * Page last requested. getGridViewContent pre-increments it, and loadListFail steps it back so
     * a failed page is asked for again.
     */
    private int mCurrentPage;
    /**
     * Posters from every fetched page, in grid order. Grid positions index into it; it is cleared
     * on fresh loads and appended on prefetch.
     */
    private ArrayList<ListInfo.VideosEntity> mGridViewDatas = new ArrayList<>();
    /**
     * Created on the first successful load and reused after that.
     */
    private ListGridAdapter mListGridAdapter;
    /**
     * Upper page bound. It stays 2 until a response replaces it with the server page count, and it
     * is reset to 2 on every fresh load.
     */
    private int mMaxPage = 2;
    private PopupWindow mPopupWindow;
    /**
     * Popup rows, found in initPopupWindowView. Each holds one LinearLayout child that
     * initMenuScrollView replaces and setItemTextColor reads.
     */
    private HorizontalScrollView scroll_menu_order;
    private HorizontalScrollView scroll_menu_type;
    private HorizontalScrollView scroll_menu_area;
    private HorizontalScrollView scroll_menu_time;
    /**
     * True while a next-page request is in flight. The grid key handler sets it before
     * prefetching, and the load callbacks or the page bound clear it; while it is set, D-pad, menu
     * and center keys on the grid are swallowed.
     */
    private boolean mDataLoadCompleted;
    /**
     * Holds the copy of the home layout list written into the saved-state bundle.
     */
    private ArrayList<HomeLayoutInfo> mSaveHomeLayoutInfos;
    private Handler handler;
    /**
     * Whether the current request starts a fresh list. getGridViewContent sets it, and the load
     * callbacks read it to choose between replacing and appending, and between the empty view and
     * a toast.
     */
    private boolean mNeedClear;
    /**
     * One Boolean per popup tab reply. Three entries mean the type, area and time requests have
     * all answered.
     */
    private ArrayList<Boolean> mInitPopupWindowResult = new ArrayList<>();
    /**
     * Set once all three popup rows have loaded, so later menu presses show the popup without new
     * requests.
     */
    private boolean mIsInitPopupWindowDataSuccess = false;
    /**
     * Four filter slots in fixed order: sort, catalog type, area and year. Each holds a selected
     * title ("" for none), and the type slot also holds the selected id as its info.
     */
    private ArrayList<ListFilterInfo> mFilterDatas;
    /**
     * True after a popup choice. Left presses from the grid then go to the filter button, and the
     * next recommend focus clears the filters and reloads.
     */
    private boolean mIsFiltered = false;
    /**
     * True until the first list or popup result unlocks focus on the search, filter and recommend
     * views.
     */
    private boolean mIsFirst;
    /**
     * Left column entries. When filled, index 0 is the synthetic All entry with an empty
     * parameter.
     */
    private ArrayList<HomeNaviItemInfo> mRecommendDatas = new ArrayList<>();
    /**
     * Parameter of the selected left entry; "" selects All. Only the part after the first '=' is
     * sent with requests.
     */
    private String mSelectRecommend = "";
    /**
     * Set from the IS_FROM_OTHER_APP extra. When it is true, back exits the whole app instead of
     * finishing this screen.
     */
    private boolean mIsFromOtherApp = false;
    /**
     * Message code for the delayed reload after a recommend focus change; the handler's case 300
     * matches this value.
     */
    private final int MSG_HTTP;
    /**
     * Set by recommend focus when there are more than six entries, and read by the key-up handlers
     * to decide whether to scroll the column.
     */
    private boolean mIsScrollUp;
    private boolean mIsScrollDown;
    /**
     * Total item count from the last response. A prefetch only starts while fewer items than this
     * are loaded.
     */
    private int mTotalCount;
    /**
     * Deferred list request, built when no PPI value exists yet. onBus posts it when the PPI
     * success event arrives, provided loadAfterPPI is still set.
     */
    private Runnable loadRunnable;
    private boolean loadAfterPPI;

    /**
     * MSG_HTTP is final and assigned here, so every instance uses 300.
     */
    public ListActivity() {
        MSG_HTTP = 300;
        loadAfterPPI = false;
    }

    /**
     * Rebuilds the row of labels that shows the active filters. Each non-empty selected title
     * becomes a label, and an empty sort slot still shows the default sort label, so at least one
     * label is always present. Example: sort "", type "A", area "", year "B" gives three labels:
     * default sort, A, B.
     */
    private void updateLinearCurrentFilter() {
        linear_current_filter.removeAllViews();
        for (int i = 0; i < mFilterDatas.size(); i++) {
            String selectedTitle = mFilterDatas.get(i).getSelectedTitle();
            if ("".equals(selectedTitle)) {
                if (i == 0) {
                    addTextView(getString(R.string.list_tag_order3));
                }
            } else {
                addTextView(mFilterDatas.get(i).getSelectedTitle());
            }
        }
    }

    /**
     * Appends one filter label, with a left margin and the filter text size, to the current-filter
     * row.
     */
    private void addTextView(String text) {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(SpecialUIUtils.getTextFilterMarginLeft(), 0, 0, 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.BOTTOM);
        textView.setTextColor(getResources().getColor(R.color.top_filter));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
        textView.setText(text);
        linear_current_filter.addView(textView);
    }

    /**
     * Builds the Dagger component from the app component and a module bound to this activity. It
     * injects both the activity and mPresenter, so the presenter gets its own dependencies as
     * well.
     */
    @Override
    protected void initInjects() {
        ListActivityComponent component = DaggerListActivityComponent.builder()
                .appComponent(getAppComponent())
                .listActivityModule(new ListActivityModule(ListActivity.this))
                .build();
        component.inject(ListActivity.this);
        component.inject(mPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // Created before initViews and loadDatas because the recommend focus listeners and onBus
        // post to it. It turns the delayed MSG_HTTP message into a fresh recommend load of page
        // one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 300:
                        getGridViewContent(true, true);
                        break;
                    default:
                        break;
                }
            }
        };
        // Registers for the StatusPPIEvent delivery to onBus; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initViews();

        // Gets the saved state so that saved home layout data can be restored before the left
        // column is built.
        loadDatas(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Copies the shared home layout list into the bundle. On recreation, loadDatas puts it
        // back into TvApplication.homeLayoutInfos before deciding whether home data must be
        // downloaded.
        Log.d(TAG, "onSaveInstanceState homeLayoutInfos.size()" + TvApplication.homeLayoutInfos.size());
        if (mSaveHomeLayoutInfos == null) {
            mSaveHomeLayoutInfos = new ArrayList<>();
        }
        mSaveHomeLayoutInfos.clear();
        mSaveHomeLayoutInfos.addAll(TvApplication.homeLayoutInfos);
        outState.putParcelableArrayList(SAVE_KEY_HOMELAYOUTINFOS, mSaveHomeLayoutInfos);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed if showing and the reference is dropped here.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
        // Unregisters from EventBus, which was registered in onCreate.
        EventBus.getDefault().unregister(this);
        mIsFromOtherApp = false;
        // Dropping a pending MSG_HTTP keeps a queued reload from running after the activity is
        // destroyed.
        handler.removeMessages(MSG_HTTP);
        super.onDestroy();
    }

    /**
     * Inflates and binds the layout, sizes the views from the UI utility getters, and wires the
     * listeners. The search and filter buttons start unfocusable so first focus does not land on
     * them; updateUIWhenFirstloadDataCompleted enables them after the first result.
     */
    private void initViews() {
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);

        LinearLayout.LayoutParams relativeTopParams = (LinearLayout.LayoutParams) relative_top.getLayoutParams();
        relativeTopParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), SpecialUIUtils.getRelativeTopMarginTop(),
                SpecialUIUtils.getRelativeTopMarginLeft(), 0);
        relative_top.setLayoutParams(relativeTopParams);

        text_list_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextTitleTextSize());
        text_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextCountTextSize());

        img_search.setPadding(ListUIUtils.getImgSearchPaddingLeft(), 0, 0, 0);
        text_search.setPadding(ListUIUtils.getTextSearchPaddingLeft(), 0, ListUIUtils.getTextSearchPaddingRight(), 0);
        text_search.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
        LinearLayout.LayoutParams relativeSearchParams = (LinearLayout.LayoutParams) relative_search.getLayoutParams();
        relativeSearchParams.setMargins(ListUIUtils.getRelativeSearchMarginLeft(), SpecialDetailUIUtils.getRelativeTopMarginBottom(),
                0, 0);
        relativeSearchParams.height = ListUIUtils.getRelativeSearchHeight();
        relative_search.setLayoutParams(relativeSearchParams);
        relative_search.setFocusable(false);
        relative_search.setFocusableInTouchMode(false);

        img_filter.setPadding(ListUIUtils.getImgSearchPaddingLeft(), 0, 0, 0);
        text_filter.setPadding(ListUIUtils.getTextSearchPaddingLeft(), 0, ListUIUtils.getTextSearchPaddingRight(), 0);
        text_filter.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
        LinearLayout.LayoutParams relativeFilterParams = (LinearLayout.LayoutParams) relative_filter.getLayoutParams();
        relativeFilterParams.setMargins(ListUIUtils.getRelativeSearchMarginLeft(), ListUIUtils.getRelativeFilterMarginTop(),
                0, 0);
        relativeFilterParams.height = ListUIUtils.getRelativeSearchHeight();
        relative_filter.setLayoutParams(relativeFilterParams);
        relative_filter.setFocusable(false);
        relative_filter.setFocusableInTouchMode(false);

        LinearLayout.LayoutParams scrollRecommendParams = (LinearLayout.LayoutParams) scroll_recommend.getLayoutParams();
        // The left margin subtracts the same left padding that each recommend entry uses in
        // addScrollRecommendItems.
        scrollRecommendParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft() - ListUIUtils.getTextSearchPaddingLeft(),
                ListUIUtils.getScrollRecommendrMarginTop(), 0, ListUIUtils.getGridViewMarginBottom());
        scroll_recommend.setLayoutParams(scrollRecommendParams);

        RelativeLayout.LayoutParams gridViewParams = (RelativeLayout.LayoutParams) grid_view_content.getLayoutParams();
        gridViewParams.setMargins(0, 0, 0, ListUIUtils.getGridViewMarginBottom());
        grid_view_content.setLayoutParams(gridViewParams);
        grid_view_content.setPadding(SpecialDetailUIUtils.getRelativeTopMarginBottom(),
                SpecialDetailUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop(),
                SpecialUIUtils.getRelativeTopMarginLeft() - ListUIUtils.getItemPosterMarginLeft(),
                SpecialDetailUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop());
        grid_view_content.setHorizontalSpacing(ListUIUtils.getGridViewHorizontalSpacing());
        grid_view_content.setVerticalSpacing(ListUIUtils.getGridViewVerticalSpacing());

        RelativeLayout.LayoutParams imgNothingParams = (RelativeLayout.LayoutParams) img_nothing.getLayoutParams();
        int imgNothingSize = SearchUIUtils.getImgNothingSize();
        imgNothingParams.width = imgNothingSize;
        imgNothingParams.height = imgNothingSize;
        img_nothing.setLayoutParams(imgNothingParams);
        RelativeLayout.LayoutParams textNothingParams = (RelativeLayout.LayoutParams) text_nothing.getLayoutParams();
        textNothingParams.setMargins(SearchUIUtils.getTextTitleMarginLeft(), 0, 0, 0);
        text_nothing.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTextTitleTextSize());
        text_nothing.setLayoutParams(textNothingParams);

        relative_nothing.setVisibility(View.GONE);
        progress_bar_loading.setVisibility(View.GONE);

        relative_search.setOnClickListener(view -> startActivity(new Intent(mContext, SearchActivity.class)));
        // Left is consumed at the screen edge. Right jumps into the grid only when it has data and
        // is visible, and the key is consumed either way, so focus does not move elsewhere.
        relative_search.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        //reach the left border, do nothing
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (mGridViewDatas.size() > 0 && grid_view_content.getVisibility() == View.VISIBLE) {
                            grid_view_content.setIsSelectFirstVisible(true);
                            grid_view_content.requestFocus();
                        }
                        return true;
                }
            }
            return false;
        });

        relative_filter.setOnClickListener(view -> changeFilterPopupWindowStatus());
        // Uses the same edge rules as the search button: left is consumed, and right enters the
        // grid only when it has visible data.
        relative_filter.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        //reach the left border, do nothing
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (mGridViewDatas.size() > 0 && grid_view_content.getVisibility() == View.VISIBLE) {
                            grid_view_content.setIsSelectFirstVisible(true);
                            grid_view_content.requestFocus();
                        }
                        return true;
                }
            }
            return false;
        });

        // Opens the detail screen for the clicked poster, passing its vid as a string extra, and
        // records analytics and the source. When offline, only the no-network dialog is shown.
        grid_view_content.setOnItemClickListener((parent, view, position, id) -> {
            if (!Util.isNetworkConnected(mContext)) {
                TvUtils.showNoNetworkDialog(mContext);
            } else {
                Intent intent = new Intent(mContext, ChannelDetailActivity.class);
                intent.putExtra("DETAIL_ID_EXTRA", String.valueOf(mGridViewDatas.get(position).getVid()));
                ListActivity.this.startActivity(intent);
                UMengUtils.onEvent(mContext, "DetailClick", "source", "channel");

                DacStatics.setSource(2);//列表页
                DacStatics.setThridSource("" + mGridViewDatas.get(position).getType());
            }
        });
        // Handles D-pad key-downs on the grid: it blocks input while a page loads, prefetches the
        // next page near the bottom, and routes the left and right edges. Returning true consumes
        // the key; false lets the grid move normally.
        grid_view_content.setOnDispatchKeyEventListener(event -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // While a prefetch is in flight, directional, menu and center keys are swallowed,
                // so the selection cannot move into rows that are still loading.
                if (mDataLoadCompleted && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                        || event.getKeyCode() == KeyEvent.KEYCODE_MENU
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    //本页数据还未加载完毕时，不再做其他处理
                    return true;
                }
                if (mListGridAdapter != null) {
                    int itemSelected = mListGridAdapter.getItemSelected();
                    int count = mGridViewDatas.size();
                    int numColumns = grid_view_content.getNumColumns();
                    boolean isLeft = false;
                    // The selection is in the first column, for example items 0, 5 and 10 with
                    // five columns.
                    if (itemSelected % numColumns == 0) {
                        isLeft = true;
                    }
                    if (count > 0) {
                        // Ceiling division: 26 items in 5 columns gives 5 + 1 = 6 rows, and 25
                        // items give exactly 5.
                        int rows = count / numColumns + (count % numColumns > 0 ? 1 : 0);//行数
                        boolean isUpdate = false;
                        // Prefetch trigger: at least six rows, the selection on row rows-2
                        // counting from 1, and more items on the server. With 30 of 60 items in 5
                        // columns, rows is 6, so items 15 to 19 (row 4) trigger it.
                        if (rows >= 6 && itemSelected / numColumns + 1 == (rows - 2) && count < mTotalCount) {
                            //选中的item在倒数第二行且数据未加载完毕时
                            isUpdate = true;
                        }
                        boolean isRight = false;
                        if (itemSelected % numColumns == (numColumns - 1) || itemSelected == (count - 1)) {
                            //选中的item在每一行的最后一列，或是最后一个item
                            isRight = true;
                        }
                        // With 6 rows of 5 columns, selections from 25 upward count as the last
                        // row; a single row is always the last row.
                        boolean isLastRow = false;
                        if (rows == 1) {
                            //只有一行时
                            isLastRow = true;
                        } else if (itemSelected >= (rows - 1) * numColumns) {
                            //如果选中的item在最后一行
                            isLastRow = true;
                        }

                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                            if (isLastRow) {
                                //已经是最后一行时，按向下键，不做处理
                                return true;
                            }
                            // The prefetch appends (needClear false). The recommend flag follows
                            // whether All is selected, the same choice loadDatas makes for the
                            // first load.
                            if (isUpdate && !mDataLoadCompleted) {
                                //进行下页数据的预加载
                                mDataLoadCompleted = true;
                                if ("".equals(mSelectRecommend)) {
                                    getGridViewContent(false, false);
                                } else {
                                    getGridViewContent(false, true);
                                }
                                return true;
                            }
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                            // From the first column, left focuses the left column entry whose
                            // parameter matches mSelectRecommend, first making every entry
                            // focusable if that entry is not. If no entry matches, the key is
                            // still consumed. When a filter is active, the filter button takes
                            // focus instead.
                            if (isLeft) {
                                if (!mIsFiltered) {
                                    for (int i = 0; i < mRecommendDatas.size(); i++) {
                                        if (mSelectRecommend.equals(mRecommendDatas.get(i).getCatalog_param())) {
                                            if (!linear_recommend.getChildAt(i).isFocusable()) {
                                                for (int j = 0; j < linear_recommend.getChildCount(); j++) {
                                                    TextView tv = (TextView) linear_recommend.getChildAt(j);
                                                    tv.setFocusable(true);
                                                    tv.setFocusableInTouchMode(true);
                                                }
                                            }
                                            linear_recommend.getChildAt(i).requestFocus();
                                            return true;
                                        }
                                    }
                                    return true;
                                } else {
                                    //如果有筛选，跳转到筛选框
                                    relative_filter.requestFocus();
                                    return true;
                                }
                            }
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // At a right edge that is not the last row, this either prefetches or
                            // moves the selection by one, so focus wraps to the first item of the
                            // next row. On the last row the key is consumed and nothing moves.
                            if (isRight) {
                                if (!isLastRow) {
                                    if (isUpdate && !mDataLoadCompleted) {
                                        //进行下页数据的预加载
                                        mDataLoadCompleted = true;
                                        if ("".equals(mSelectRecommend)) {
                                            getGridViewContent(false, false);
                                        } else {
                                            getGridViewContent(false, true);
                                        }
                                        return true;
                                    }
                                    int Selection = grid_view_content.getSelectedItemPosition();
                                    grid_view_content.setSelection(Selection + 1);
                                }
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        });
    }

    /**
     * Reads the entry parameters from one of three intent forms, restores saved home data, builds
     * the left column and sends the first list request. The popup is created here, but its rows
     * are only requested when it is first opened.
     */
    private void loadDatas(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            boolean fromUri = false;
            String action = intent.getAction();

            if (uri != null) {
                String scheme = uri.getScheme();

                // Deep-link form: the id, name and parameter come from URI query parameters, with
                // CommonUtils.parseInt turning the id text into a number.
                if ("pptv.atv".equals(scheme)) {
                    fromUri = true;
                    sendBipThirdEvent();

                    mId = CommonUtils.parseInt(uri.getQueryParameter("catalog_id"));
                    mTitle = uri.getQueryParameter("catalog_name");
                    catalogParam = uri.getQueryParameter("catalog_param");//catalog_param
                    mIsFromOtherApp = intent.getBooleanExtra("IS_FROM_OTHER_APP", false);

                    Log.d(TAG, "mId = "+ mId + " mTitle = " + mTitle + " catalogParam = " + catalogParam
                            + " mIsFromOtherApp = " + mIsFromOtherApp);
                }
            } else {
                // List-action form: each id extra may arrive as a string or an int, with a default
                // of 1.
                boolean fromAction = action != null && "android.intent.action.PPTV_ATV_LIST".equals(action);
                if (fromAction) {
                    sendBipThirdEvent();

                    mId = intent.getStringExtra("LIST_ID_EXTRA") == null ? intent.getIntExtra("LIST_ID_EXTRA", 1) : CommonUtils.parseInt(intent.getStringExtra("LIST_ID_EXTRA"), 1);
                    // An id of 1, whether it was sent or defaulted, makes the code read the
                    // catalog_id extra instead, with the same string-or-int handling.
                    if (mId == 1) {
                        mId = intent.getStringExtra("catalog_id") == null ? intent.getIntExtra("catalog_id", 1) : CommonUtils.parseInt(intent.getStringExtra("catalog_id"), 1);
                    }
                    mTitle = intent.getStringExtra("LIST_NAME_EXTRA");
                    catalogParam = intent.getStringExtra("LIST_CATALOG_PARAM_EXTRA");//catalog_param
                    mIsFromOtherApp = intent.getBooleanExtra("IS_FROM_OTHER_APP", false);
                } else {
                    // Plain-extras form: the id is read only as an int.
                    mId = intent.getIntExtra("LIST_ID_EXTRA", 1);
                    mTitle = intent.getStringExtra("LIST_NAME_EXTRA");
                    catalogParam = intent.getStringExtra("LIST_CATALOG_PARAM_EXTRA");//catalog_param
                    mIsFromOtherApp = intent.getBooleanExtra("IS_FROM_OTHER_APP", false);
                }

                Log.d(TAG, "mId = "+ mId + " mTitle = " + mTitle + " catalogParam = " + catalogParam
                        + " mIsFromOtherApp = " + mIsFromOtherApp);
            }
            text_list_title.setText(mTitle);
            // The fresh-list and first-load flags are set before the first getGridViewContent and
            // before any load callback reads them.
            mNeedClear = true;
            mIsFirst = true;

            // The filter slots must exist before updateLinearCurrentFilter and before
            // updateFilterDatas runs in the first request.
            initFilterDatas();
            updateLinearCurrentFilter();
            Log.d(TAG, "loadDatas TvApplication.homeLayoutInfos.size() = " + TvApplication.homeLayoutInfos.size());
            // The restore runs before the size check below, so a recreated screen uses its saved
            // home data instead of downloading it again.
            if (savedInstanceState != null) {
                ArrayList<HomeLayoutInfo> homeLayoutInfos = savedInstanceState.getParcelableArrayList(SAVE_KEY_HOMELAYOUTINFOS);
                if (homeLayoutInfos != null) {
                    Log.d(TAG, "loadDatas homeLayoutInfos.size() = " + homeLayoutInfos.size());
                    TvApplication.homeLayoutInfos = homeLayoutInfos;
                }
            }
            // Normalized to "" so the equals checks and split calls on mSelectRecommend never see
            // null.
            if (catalogParam == null) {
                catalogParam = "";
            }
            mSelectRecommend = catalogParam;

            // Only external entries (URI or list action) trigger the download. An internal entry
            // with no home data reaches initScrollRecommend, which finds no match and leaves the
            // left column empty.
            if (TvApplication.homeLayoutInfos.size() == 0 && (fromUri || "android.intent.action.PPTV_ATV_LIST".equals(intent.getAction()))) {
                //主页数据为空且从外部进入时，先下载主页数据再取左侧推荐
                HomeMasterHandlers mMasterHandlers = HomeMasterHandlers.getInstance(getApplicationContext());
                mMasterHandlers.setCallback(ListActivity.this);
                // The download answers through reloadMainHome, which calls initScrollRecommend
                // later; the first list request below does not wait for it.
                mMasterHandlers.initDownload();
            } else {
                //主页数据已有，直接取左侧推荐
                initScrollRecommend(catalogParam);
            }

            // In the direct path, filterRecommendDatas may already have reset mSelectRecommend to
            // "", so this choice can differ from catalogParam.
            if ("".equals(mSelectRecommend)) {
                getGridViewContent(true, false);
            } else {
                getGridViewContent(true, true);
            }
            //初始化筛选条件
            initFilterPopupWindow();
        }
    }

    /**
     * Reports an external start of the list page through DacHelper, sends a page event through
     * BipManager, then asks BipManager to send it at once.
     */
    private void sendBipThirdEvent() {
        DacHelper.appThridStart(this, "1", new ThirdPage("page_atv_list"));

        BipManager.onEvent(this, new Page("page_atv_list"), null,
                null, null, null);
        BipManager.sendToServerImmediately();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBus(StatusPPIEvent msg) {
        // Status 1 releases a list request that getGridViewContent deferred while PPI was missing;
        // status 2 only logs. Clearing loadAfterPPI means a repeated success event does not post
        // the same request twice.
        if (msg.getmStatusCode() == 1) {
            Log.i(TAG, "Constants.PPI_SUCCESS");
            if (loadAfterPPI) {//如果是PPI加载成功才开始加载
                if (handler != null) {
                    handler.post(loadRunnable);
                }
                loadAfterPPI = false;
            }
        } else if (msg.getmStatusCode() == 2) {
            Log.i(TAG, "Constants.PPI_FAIL");
        }
    }

    /**
     * Runs its body once, on the first list or popup result. A successful list load focuses the
     * grid and a failed one focuses search, while popup results (isFilter true) only unlock focus.
     * Search, filter and every left column entry become focusable here.
     */
    private void updateUIWhenFirstloadDataCompleted(boolean isSuccess, boolean isFilter) {
        if (mIsFirst) {
            if (isSuccess && !isFilter) {
                grid_view_content.requestFocus();
            }
            relative_search.setFocusable(true);
            relative_search.setFocusableInTouchMode(true);
            relative_filter.setFocusable(true);
            relative_filter.setFocusableInTouchMode(true);
            for (int i = 0; i < linear_recommend.getChildCount(); i++) {
                TextView tv = (TextView) linear_recommend.getChildAt(i);
                tv.setFocusable(true);
                tv.setFocusableInTouchMode(true);
            }
            if (!isSuccess && !isFilter) {
                //获取数据失败，将焦点设置到搜索按钮
                relative_search.requestFocus();
            }
            mIsFirst = false;
        }
    }

    /**
     * Creates the four filter slots once, in the index order that updateFilterDatas and the popup
     * rows use; later calls keep the existing selections.
     */
    private void initFilterDatas() {
        if (mFilterDatas == null) {
            mFilterDatas = new ArrayList<>(4);
            mFilterDatas.add(new ListFilterInfo("unknow"));
            mFilterDatas.add(new ListFilterInfo("catalog"));
            mFilterDatas.add(new ListFilterInfo("area"));
            mFilterDatas.add(new ListFilterInfo("year"));
        }
    }

    /**
     * Turns one filter slot into its request value. Slot 0 maps the order1 label to hot, order2 to
     * score, and anything else, including "" and the default order3 label, to time. Slots 1 to 3
     * give "" when nothing is selected; type sends the stored id, area sends the UTF-8 URL-encoded
     * title, and year sends the title, except the 更早 label, which becomes 199.
     */
    private String updateFilterDatas(int index) {
        String filter = "";
        String selectedTitle = mFilterDatas.get(index).getSelectedTitle();
        if (index == 0) {
            if (getString(R.string.list_tag_order1).equals(selectedTitle)) {
                filter = "hot";
            } else if (getString(R.string.list_tag_order2).equals(selectedTitle)) {
                filter = "score";
            } else {
                filter = "time";
            }
        } else {
            // Any exception thrown here leaves filter at "".
            try {
                if (!"".equals(selectedTitle)) {
                    switch (index) {
                        case 1:
                            filter = mFilterDatas.get(1).getSelectedInfo();
                            break;
                        case 2:
                            filter = URLEncoder.encode(selectedTitle, "UTF-8");
                            break;
                        case 3:
                            filter = selectedTitle;
                            if ("更早".equals(selectedTitle)) {
                                filter = "199";
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return filter;
    }

    /**
     * Finds the home layout entries whose catalog id equals mId and rebuilds the left column from
     * their nav items. With several matches, the last one wins, because filterRecommendDatas
     * clears the list each time; with none, mRecommendDatas keeps what it already held.
     */
    private void initScrollRecommend(String catalogParam) {
        Log.d(TAG, "initScrollRecommend homeLayoutInfos.size() = " + TvApplication.homeLayoutInfos.size());
        for (int i = 0; i < TvApplication.homeLayoutInfos.size(); i++) {
            //根据id找到相应数据，拿推荐列表的数据集合
            if (String.valueOf(mId).equals(TvApplication.homeLayoutInfos.get(i).getItem_info().getCatalog_id())) {
                Log.d(TAG, "nav_item.size() = " + TvApplication.homeLayoutInfos.get(i).getNav_item().size());
                //去掉与"全部"同名的推荐项，必要时改变默认选中项
                filterRecommendDatas(TvApplication.homeLayoutInfos.get(i).getNav_item(), catalogParam);
            }
        }
        addScrollRecommendItems();
    }

    /**
     * Rebuilds mRecommendDatas as the synthetic All entry followed by the nav items, dropping a
     * nav item that is itself named All. If the dropped item carries the requested parameter, the
     * selection moves to the synthetic All (""). Only the last matching index is removed, and the
     * removal edits the list inside TvApplication.homeLayoutInfos, so later calls no longer see
     * that item.
     */
    private void filterRecommendDatas(List<HomeNaviItemInfo> nav_item, String catalogParam) {
        mSelectRecommend = catalogParam;
        mRecommendDatas.clear();
        HomeNaviItemInfo itemAllInfo = new HomeNaviItemInfo();
        itemAllInfo.setCatalog_id(String.valueOf(mId));
        itemAllInfo.setId(0);
        itemAllInfo.setCatalog_name(getString(R.string.list_tag_all));
        itemAllInfo.setCatalog_param("");
        mRecommendDatas.add(itemAllInfo);
        boolean isRemove = false;
        int removeId = 0;
        for (int i = 0; i < nav_item.size(); i++) {
            HomeNaviItemInfo homeNaviItemInfo = nav_item.get(i);
            if (homeNaviItemInfo.getCatalog_name().equals(getString(R.string.list_tag_all))) {
                if (homeNaviItemInfo.getCatalog_param().equals(catalogParam)) {
                    mSelectRecommend = "";
                }
                isRemove = true;
                removeId = i;
            }
        }
        if (isRemove) {
            nav_item.remove(removeId);
        }
        mRecommendDatas.addAll(nav_item);
        if (mSelectRecommend == null) {
            mSelectRecommend = "";
        }
    }

    /**
     * Creates one TextView per left column entry, tagged with its index. Entries start unfocusable
     * until the first load completes, and the entry whose parameter equals mSelectRecommend gets
     * the selected text color.
     */
    private void addScrollRecommendItems() {
        linear_recommend.removeAllViews();
        for (int i = 0; i < mRecommendDatas.size(); i++) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, ListUIUtils.getRecommendrItemMarginBottom());
            textView.setPadding(ListUIUtils.getTextSearchPaddingLeft(),
                    ListUIUtils.getRecommendrItemPaddingTop(),
                    ListUIUtils.getTextSearchPaddingLeft(),
                    ListUIUtils.getRecommendrItemPaddingTop());
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setFocusable(false);//不默认获取焦点
            textView.setFocusableInTouchMode(false);//不默认获取焦点
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListUIUtils.getRecommendrItemTextSize());
            if (mSelectRecommend.equals(mRecommendDatas.get(i).getCatalog_param())) {
                textView.setTextColor(getResources().getColor(R.color.text_menu_select));
                textView.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_recommend_normal));
                textView.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
            }
            textView.setText(mRecommendDatas.get(i).getCatalog_name());
            textView.setTag(i);
            // Focusing an entry makes it the selection. A reload is queued 500 ms later only if
            // the selection changed or a filter was active, and each new focus cancels the queued
            // one, so moving through entries loads only where focus stops.
            textView.setOnFocusChangeListener((view, hasFocus) -> {
                TextView tv = (TextView) view;
                int position = (int) tv.getTag();
                int childCount = linear_recommend.getChildCount();
                if (hasFocus) {
                    boolean isSelectCurrent = false;//focused item is the current selection
                    if (mSelectRecommend.equals(mRecommendDatas.get(position).getCatalog_param())) {
                        isSelectCurrent = true;
                    }

                    mSelectRecommend = mRecommendDatas.get(position).getCatalog_param();
                    for (int i1 = 0; i1 < childCount; i1++) {
                        TextView textType = (TextView) linear_recommend.getChildAt(i1);
                        textType.setTextColor(getResources().getColor(R.color.text_recommend_normal));
                    }

                    //要切换了，先将筛选置顶项
                    if (position != 0 || mIsFiltered) {
                        for (int i2 = 0; i2 < mFilterDatas.size(); i2++) {
                            mFilterDatas.get(i2).setSelectedTitle("");
                        }
                        updateLinearCurrentFilter();
                        // Exactly four rows, matching the four filter slots; index 0 resets the
                        // sort row to its default first label.
                        for (int i1 = 0; i1 < 4; i1++) {
                            setItemTextColor(i1, 0, false);
                        }
                    }
                    if (!isSelectCurrent || mIsFiltered) {
                        //选中项未变且未筛选时不刷新，上下切换时延时500毫秒进行数据刷新
                        handler.removeMessages(MSG_HTTP);
                        Message msg = handler.obtainMessage(MSG_HTTP);
                        handler.sendMessageDelayed(msg, 500);
                    }
                    mIsFiltered = false;

                    // Returns the filter button to its plain look, since the filters were just
                    // cleared or were not active.
                    changeFilterState(false, false);

                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(R.drawable.shape_menu_item_bg_focused);
                    // The scroll flags only change when there are more than six entries. Example
                    // with eight: focus on 5 enables up only, focus on 6 or 7 enables both, and
                    // focus on 0 to 4 enables neither; with six or fewer entries the previous
                    // flags remain.
                    if (mRecommendDatas.size() > 6) {
                        if (position > 5) {
                            mIsScrollDown = true;//向下滚
                        } else {
                            mIsScrollDown = false;
                        }
                        if (position >= 5) {
                            mIsScrollUp = true;//向上滚
                        } else {
                            mIsScrollUp = false;
                        }
                    }
                } else {
                    // On losing focus, an entry shows the selected color only if it is still the
                    // selection and no other entry holds focus at that moment; otherwise it shows
                    // the normal color.
                    boolean itemHasFocus = false;
                    for (int i1 = 0; i1 < childCount; i1++) {
                        if (linear_recommend.getChildAt(i1).hasFocus()) {
                            itemHasFocus = true;
                            break;
                        }
                    }
                    if (mSelectRecommend.equals(mRecommendDatas.get(position).getCatalog_param()) && !itemHasFocus) {
                        tv.setTextColor(getResources().getColor(R.color.text_menu_select));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.text_recommend_normal));
                    }
                    tv.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
                }
            });
            // Right is also handled by the key listener below, which consumes it, so the grid is
            // entered only when it has visible data.
            textView.setNextFocusRightId(grid_view_content.getId());
            textView.setOnKeyListener((v, keyCode, event) -> {
                // Scrolling runs on key-up, after focus moved on key-down, so the flags set by the
                // newly focused entry decide whether the column scrolls.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            //scroll the list up when mIsScrollUp is true
                            scrollUp();
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            //scroll the list down when mIsScrollDown is true
                            scrollDown();
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            //reach the left border, do noting
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            //reach the last item, do noting
                            int position = (int) v.getTag();
                            if (position == mRecommendDatas.size() - 1) {
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (mGridViewDatas.size() > 0 && grid_view_content.getVisibility() == View.VISIBLE) {
                                grid_view_content.setIsSelectFirstVisible(true);
                                grid_view_content.requestFocus();
                            }
                            return true;
                    }
                }
                return false;
            });
            linear_recommend.addView(textView);
        }
    }

    /**
     * Marks the entry at position as selected and stores its parameter in mSelectRecommend. Any
     * other value, such as -1, clears every highlight and leaves mSelectRecommend unchanged.
     */
    private void updateScrollRecommendItems(int position) {
        int childCount = linear_recommend.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) linear_recommend.getChildAt(i);
            if (i == position) {
                tv.setTextColor(getResources().getColor(R.color.text_menu_select));
                tv.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
                mSelectRecommend = mRecommendDatas.get(i).getCatalog_param();
            } else {
                tv.setTextColor(getResources().getColor(R.color.text_recommend_normal));
                tv.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
            }

        }

    }

    /**
     * Scrolls the column down by one entry height plus the bottom margin, using the first child's
     * height for every entry.
     */
    private void scrollDown() {
        if (mIsScrollDown) {
            int height = linear_recommend.getChildAt(0).getHeight();
            scroll_recommend.smoothScrollBy(0, ListUIUtils.getRecommendrItemMarginBottom() + height);
        }
    }

    /**
     * Mirror of scrollDown: scrolls up by the same one-entry step when mIsScrollUp is set.
     */
    private void scrollUp() {
        if (mIsScrollUp) {
            int height = linear_recommend.getChildAt(0).getHeight();
            scroll_recommend.smoothScrollBy(0, -height - ListUIUtils.getRecommendrItemMarginBottom());
        }
    }

    /**
     * Builds the filter popup for this loadDatas call; it is created focusable, so D-pad keys go
     * to its rows. Dismissing it restores full window brightness, sets the filter button look from
     * mIsFiltered, and returns focus to that button.
     */
    private void initFilterPopupWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.menu_list_filter, null);
        initPopupWindowView(view);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.MenuFilterAnimationFade);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(() -> {
            changeBgAlpha(1f);
            changeFilterState(mIsFiltered, true);
            relative_filter.requestFocus();
        });
    }

    /**
     * Lays out the popup rows. The sort row is filled here from three local labels, while the
     * type, area and year rows stay empty until initMenuScrollView fills them from network
     * replies.
     */
    private void initPopupWindowView(View view) {
        TextView text_exit_tips = (TextView) view.findViewById(R.id.text_exit_tips);
        RelativeLayout.LayoutParams exitTipsParams = (RelativeLayout.LayoutParams) text_exit_tips.getLayoutParams();
        exitTipsParams.setMargins(0, SpecialUIUtils.getTextFilterMarginLeft(),
                SpecialUIUtils.getRelativeTopMarginLeft(), 0);
        text_exit_tips.setLayoutParams(exitTipsParams);
        text_exit_tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListUIUtils.getTextExitTipsTextSize());
        SpannableString span = new SpannableString(getString(R.string.menu_filter_exit_tips));
        // Colors characters 3 and 4 of the exit tip black. The string resource must be at least
        // five characters long, or setSpan throws.
        span.setSpan(new ForegroundColorSpan(Color.BLACK), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_exit_tips.setText(span);

        LinearLayout linear_order = (LinearLayout) view.findViewById(R.id.linear_order);
        RelativeLayout.LayoutParams linearOrderParams = (RelativeLayout.LayoutParams) linear_order.getLayoutParams();
        linearOrderParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), ListUIUtils.getLinearOrderMarginTop(),
                0, 0);
        linear_order.setLayoutParams(linearOrderParams);
        TextView text_menu_order = (TextView) view.findViewById(R.id.text_menu_order);
        text_menu_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
        text_menu_order.setText(getString(R.string.menu_filter_title_order));
        scroll_menu_order = (HorizontalScrollView) view.findViewById(R.id.scroll_menu_order);
        //排序放在前面
        ArrayList<TagInfo.TagsBean> orderTagsBeanInfos = new ArrayList<>();
        // The default label comes first, so position 0, which starts selected, means time order in
        // updateFilterDatas.
        orderTagsBeanInfos.add(new TagInfo.TagsBean(getString(R.string.list_tag_order3)));
        orderTagsBeanInfos.add(new TagInfo.TagsBean(getString(R.string.list_tag_order2)));
        orderTagsBeanInfos.add(new TagInfo.TagsBean(getString(R.string.list_tag_order1)));
        scroll_menu_order.removeAllViews();
        scroll_menu_order.addView(initItemMenuList(orderTagsBeanInfos, 0));

        LinearLayout linear_type = (LinearLayout) view.findViewById(R.id.linear_type);
        RelativeLayout.LayoutParams linearTypeParams = (RelativeLayout.LayoutParams) linear_type.getLayoutParams();
        linearTypeParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), ListUIUtils.getLinearTypeMarginTop(),
                0, 0);
        linear_type.setLayoutParams(linearTypeParams);
        TextView text_menu_type = (TextView) view.findViewById(R.id.text_menu_type);
        text_menu_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
        text_menu_type.setText(getString(R.string.menu_filter_title_type));
        scroll_menu_type = (HorizontalScrollView) view.findViewById(R.id.scroll_menu_type);

        LinearLayout linear_area = (LinearLayout) view.findViewById(R.id.linear_area);
        RelativeLayout.LayoutParams linearAreaParams = (RelativeLayout.LayoutParams) linear_area.getLayoutParams();
        linearAreaParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), ListUIUtils.getLinearTypeMarginTop(),
                0, 0);
        linear_area.setLayoutParams(linearAreaParams);
        TextView text_menu_area = (TextView) view.findViewById(R.id.text_menu_area);
        text_menu_area.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
        text_menu_area.setText(getString(R.string.menu_filter_title_area));
        scroll_menu_area = (HorizontalScrollView) view.findViewById(R.id.scroll_menu_area);

        LinearLayout linear_time = (LinearLayout) view.findViewById(R.id.linear_time);
        RelativeLayout.LayoutParams linearTimeParams = (RelativeLayout.LayoutParams) linear_time.getLayoutParams();
        linearTimeParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), ListUIUtils.getLinearTypeMarginTop(),
                0, 0);
        linear_time.setLayoutParams(linearTimeParams);
        TextView text_menu_time = (TextView) view.findViewById(R.id.text_menu_time);
        text_menu_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
        text_menu_time.setText(getString(R.string.menu_filter_title_time));
        scroll_menu_time = (HorizontalScrollView) view.findViewById(R.id.scroll_menu_time);

        LinearLayout linear_bottom = (LinearLayout) view.findViewById(R.id.linear_bottom);
        RelativeLayout.LayoutParams linearBottomParams = (RelativeLayout.LayoutParams) linear_bottom.getLayoutParams();
        linearBottomParams.height = ListUIUtils.getLinearOrderMarginTop();
        linear_time.setLayoutParams(linearTimeParams);
    }

    /**
     * Requests the next page. With needClear it restarts from page 1: the paging fields reset, the
     * grid hides and its selection returns to 0. Past mMaxPage nothing is sent and only the
     * prefetch lock is released; for example, with mMaxPage 3 after page 3, the next call raises
     * mCurrentPage to 4 and stops.
     */
    private void getGridViewContent(boolean needClear, boolean isRecommend) {
        mNeedClear = needClear;
        if (needClear) {
            mCurrentPage = 0;
            mMaxPage = 2;
            grid_view_content.setVisibility(View.GONE);
            grid_view_content.setmSelect(0);
        }
        if (++mCurrentPage <= mMaxPage) {
            progress_bar_loading.setVisibility(View.VISIBLE);

            String recommendValue = "";
            // Sends only the part after the first '=': "a=b" gives "b", while "" or text without
            // '=' gives "".
            if (mSelectRecommend.split("=").length > 1) {
                recommendValue = mSelectRecommend.split("=")[1];
            }
            // Without a PPI value the request is parked in loadRunnable for onBus. The runnable
            // reads mCurrentPage and the filter slots when it runs, not when it is built.
            if (PPIManager.getPPI() == null) {
                loadAfterPPI = true;
                final String recommendV = recommendValue;
                final boolean recommendFlag = isRecommend;
                loadRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getListInfo(mCurrentPage, mId, recommendV, recommendFlag, updateFilterDatas(0), updateFilterDatas(1),
                                updateFilterDatas(2), updateFilterDatas(3));
                    }
                };
            } else {
                mPresenter.getListInfo(mCurrentPage, mId, recommendValue, isRecommend, updateFilterDatas(0), updateFilterDatas(1),
                        updateFilterDatas(2), updateFilterDatas(3));
            }
        } else {
            mDataLoadCompleted = false;
        }
    }

    /**
     * Starts the three popup tab requests: one for types, then one each for area (2) and time (3)
     * as the loop covers slots 2 and 3. Results gather in mInitPopupWindowResult, which is cleared
     * first so replies from earlier attempts do not count.
     */
    private void initPopupWindowData() {
        mInitPopupWindowResult.clear();
        progress_bar_loading.setVisibility(View.VISIBLE);
        //获取类型tab
        mPresenter.getTypeTabTitleFromHttp(mId);
        for (int i = 2; i < mFilterDatas.size(); i++) {
            //获取地区和时间tab
            mPresenter.getTabTitleFromHttp(i, mId, mFilterDatas);
        }
    }

    /**
     * Fills one popup row with an All entry plus the given tags, so the All entry is position 0.
     * It then checks whether all three replies are in.
     */
    private void initMenuScrollView(int type, List<TagInfo.TagsBean> tagInfos) {
        ArrayList<TagInfo.TagsBean> tagInfoList = new ArrayList<>();
        tagInfoList.add(new TagInfo.TagsBean(getString(R.string.list_tag_all)));
        tagInfoList.addAll(tagInfos);
        switch (type) {
            case 1:
                scroll_menu_type.removeAllViews();
                scroll_menu_type.addView(initItemMenuList(tagInfoList, 1));
                break;
            case 2:
                scroll_menu_area.removeAllViews();
                scroll_menu_area.addView(initItemMenuList(tagInfoList, 2));
                break;
            case 3:
                scroll_menu_time.removeAllViews();
                scroll_menu_time.addView(initItemMenuList(tagInfoList, 3));
                break;
            default:
                break;
        }
        // The popup data comes from three requests: one type request and two tab requests for
        // indexes 2 and 3. This check runs once three results are in. Each success or failure
        // records its result before calling here.
        if (mInitPopupWindowResult.size() == 3) {
            progress_bar_loading.setVisibility(View.GONE);
            if (!mInitPopupWindowResult.contains(false)) {
                updateUIWhenFirstloadDataCompleted(false, true);
                updateWhenChangeFilterPopupWindow();
                mIsInitPopupWindowDataSuccess = true;
                if (mPopupWindow != null) {
                    mPopupWindow.showAtLocation(relative_list, Gravity.BOTTOM, 0, 0);
                }
                LinearLayout layout = (LinearLayout) scroll_menu_order.getChildAt(0);
                if (layout != null && layout.getChildAt(0) != null) {
                    layout.getChildAt(0).requestFocus();
                }
                // Dims the activity behind the popup; the dismiss listener restores it.
                changeBgAlpha(0.5f);
            } else {
                if (!Util.isNetworkConnected(mContext)) {
                    TvUtils.showNoNetworkDialog(mContext);
                } else {
                    ToastUtils.showSingle(getString(R.string.nothing_from_network));
                }
                // On failure the rows and results are cleared and the success flag stays false, so
                // the next open requests all three rows again.
                mIsInitPopupWindowDataSuccess = false;
                mInitPopupWindowResult.clear();
                scroll_menu_type.removeAllViews();
                scroll_menu_area.removeAllViews();
                scroll_menu_time.removeAllViews();
            }
        }
    }

    /**
     * Builds a horizontal row of selectable labels for filter slot index. Each view's tags hold
     * its position and whether it is selected; the focus listener uses them to restore colors when
     * focus leaves.
     */
    private LinearLayout initItemMenuList(ArrayList<TagInfo.TagsBean> tagInfos, final int index) {
        LinearLayout item_menu_list = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_menu_list, null);
        for (int i = 0; i < tagInfos.size(); i++) {
            final TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            int dip_8 = UIUtils.dip2px(mContext, 8);
            int dip_2 = UIUtils.dip2px(mContext, 2);
            int dip_10 = UIUtils.dip2px(mContext, 10);
            params.setMargins(dip_8, 0, dip_8, 0);
            textView.setLayoutParams(params);
            textView.setPadding(dip_10, dip_2, dip_10, dip_2);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
            textView.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
            textView.setTag(R.id.tag_position, i);
            if (i == 0) {
                textView.setTag(R.id.tag_select, true);
                textView.setTextColor(getResources().getColor(R.color.text_menu_select));
            } else {
                textView.setTag(R.id.tag_select, false);
                textView.setTextColor(getResources().getColor(R.color.top_count));
            }
            textView.setText(tagInfos.get(i).getName());
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.setOnFocusChangeListener((v, hasFocus) -> {
                TextView tv = (TextView) v;
                if (hasFocus) {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(R.drawable.shape_menu_item_bg_focused);
                } else {
                    boolean select = (boolean) tv.getTag(R.id.tag_select);
                    tv.setTextColor(select ? getResources().getColor(R.color.text_menu_select) : getResources().getColor(R.color.top_count));
                    tv.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
                }
            });
            // A click on position 0 clears the slot, and any other position stores that tag's name
            // and count. Either way a filter is marked active, the left column highlight is
            // cleared, and page 1 reloads.
            textView.setOnClickListener(v -> {
                int position = (int) v.getTag(R.id.tag_position);
                if (position > 0) {
                    mFilterDatas.get(index).setSelectedTitle((tagInfos.get(position)).getName());
                    // For type tags, count carries the category id set in
                    // loadSucessTypeTabTitleInfo, and updateFilterDatas(1) sends it.
                    mFilterDatas.get(index).setSelectedInfo((tagInfos.get(position)).getCount());
                } else {
                    mFilterDatas.get(index).setSelectedTitle("");
                    mFilterDatas.get(index).setSelectedInfo("");
                }
                mIsFiltered = true;
                updateScrollRecommendItems(-1);
                setItemTextColor(index, position, true);
                getGridViewContent(true, false);
                updateLinearCurrentFilter();
            });
            // Left at the first label and right at the last are consumed. Up on the sort row, the
            // top row, closes the popup. Menu toggles it without consuming the key, and up on
            // other rows moves focus normally.
            textView.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            //reach the left border, do nothing
                            int position = (int) v.getTag(R.id.tag_position);
                            if (position == 0) {
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            int positionRight = (int) v.getTag(R.id.tag_position);
                            if (positionRight == (tagInfos.size() - 1)) {
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (index == 0) {
                                changeFilterPopupWindowStatus();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_MENU:
                            changeFilterPopupWindowStatus();
                            break;
                    }
                }
                return false;
            });
            item_menu_list.addView(textView);
        }
        return item_menu_list;
    }

    /**
     * Colors one popup row: the label at position becomes selected (white if focused, the selected
     * color otherwise) and the others normal, with the select tags updated to match. Index 0 and
     * any unknown index use the sort row, and a row not yet filled is skipped.
     */
    private void setItemTextColor(int index, int position, boolean hasFocus) {
        LinearLayout layout;
        switch (index) {
            case 1:
                layout = (LinearLayout) scroll_menu_type.getChildAt(0);
                break;
            case 2:
                layout = (LinearLayout) scroll_menu_area.getChildAt(0);
                break;
            case 3:
                layout = (LinearLayout) scroll_menu_time.getChildAt(0);
                break;
            default:
                layout = (LinearLayout) scroll_menu_order.getChildAt(0);
                break;
        }
        if (layout != null) {
            int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView tv = (TextView) layout.getChildAt(i);
                if (i == position) {
                    tv.setTextColor(hasFocus ? Color.WHITE : getResources().getColor(R.color.text_menu_select));
                    tv.setTag(R.id.tag_select, true);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.top_count));
                    tv.setTag(R.id.tag_select, false);
                }

            }
        }
    }

    /**
     * Toggles the popup. If its rows have not loaded yet, opening only starts the requests, and
     * initMenuScrollView shows the popup once all three reply successfully.
     */
    private void changeFilterPopupWindowStatus() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                if (mIsInitPopupWindowDataSuccess) {
                    updateWhenChangeFilterPopupWindow();
                    mPopupWindow.showAtLocation(relative_list, Gravity.BOTTOM, 0, 0);
                    LinearLayout layout = (LinearLayout) scroll_menu_order.getChildAt(0);
                    if (layout != null && layout.getChildAt(0) != null) {
                        layout.getChildAt(0).requestFocus();
                    }
                    changeBgAlpha(0.5f);
                } else {
                    initPopupWindowData();
                }
            }
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while the popup shows, 1 after it is
     * dismissed.
     */
    private void changeBgAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Runs when the popup opens. It highlights the filter button and, if a left column entry other
     * than All is selected, switches to All and reloads page 1 without a sub-category.
     */
    private void updateWhenChangeFilterPopupWindow() {
        changeFilterState(true, false);
        relative_filter.requestFocus();
        if (!"".equals(mSelectRecommend)) {
            //如果左侧推荐不为全部的情况
            updateScrollRecommendItems(0);
            // updateScrollRecommendItems(0) already sets "" when the column has entries; this
            // assignment also covers an empty column.
            mSelectRecommend = "";
            getGridViewContent(true, true);
        }
    }

    /**
     * Three looks: selected without state selectors while the popup is open, selected with
     * selectors after dismissal while a filter is active, and the plain selectors otherwise.
     */
    private void changeFilterState(boolean isSelected, boolean isNeedSelector) {
        if (isSelected) {
            if (!isNeedSelector) {
                img_filter.setImageResource(R.drawable.ic_list_filter_selected);
                text_filter.setTextColor(getResources().getColor(R.color.text_menu_select));
                relative_filter.setBackgroundResource(R.drawable.shape_list_search_bg_normal);
            } else {
                img_filter.setImageResource(R.drawable.selector_list_filter_selected);
                text_filter.setTextColor(getResources().getColorStateList(R.drawable.selector_item_menu_text_selected));
                relative_filter.setBackgroundResource(R.drawable.selector_item_menu_bg);
            }
        } else {
            img_filter.setImageResource(R.drawable.selector_list_filter);
            text_filter.setTextColor(getResources().getColorStateList(R.drawable.selector_item_menu_text));
            relative_filter.setBackgroundResource(R.drawable.selector_item_menu_bg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Menu toggles the filter popup when no focused view has consumed the key first.
            case KeyEvent.KEYCODE_MENU:
                changeFilterPopupWindowStatus();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Entered from another app: back leaves the whole app through TvUtils.exitApp.
        if (mIsFromOtherApp) {
            TvUtils.exitApp(mContext);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Lets the presenter tie its Rx streams to this activity's lifecycle through rxlifecycle's
        // bindToLifecycle.
        return bindToLifecycle();
    }

    @Override
    public void loadSucessListInfo(ListInfo listInfo) {
        // A count of zero or less is handled as a failure with a successful HTTP reply. Otherwise
        // a fresh load replaces the data and sets the adapter again, while an appended page only
        // notifies the adapter.
        if (listInfo.getCount() <= 0) {
            loadListFail(true);
        } else {
            if (mNeedClear) {
                mGridViewDatas.clear();
                Log.d(TAG, "grid clear");
            }
            mGridViewDatas.addAll(listInfo.getVideos());
            // The server page count replaces the provisional bound of 2, which decides when
            // getGridViewContent stops requesting.
            mMaxPage = listInfo.getPage_count();
            mTotalCount = listInfo.getCount();
            if (mListGridAdapter == null) {
                mListGridAdapter = new ListGridAdapter(mContext, mGridViewDatas);
                grid_view_content.setAdapter(mListGridAdapter);
                Log.d(TAG, "grid new setAdapter");
            }

            if (mNeedClear) {
                grid_view_content.setAdapter(mListGridAdapter);
                Log.d(TAG, "grid setAdapter");
            } else {
                mListGridAdapter.notifyDataSetChanged();
                Log.d(TAG, "grid notifyDataSetChanged");
            }
            progress_bar_loading.setVisibility(View.GONE);
            relative_nothing.setVisibility(View.GONE);
            grid_view_content.setVisibility(View.VISIBLE);

            text_count.setText(mTotalCount + getString(R.string.list_count));
            updateUIWhenFirstloadDataCompleted(true, false);
        }

        // Clears the prefetch lock in both branches, which unblocks grid keys again.
        mDataLoadCompleted = false;
    }

    @Override
    public void loadListFail(boolean isHttpSuccess) {
        --mCurrentPage;
        progress_bar_loading.setVisibility(View.GONE);
        if (mNeedClear) {
            mGridViewDatas.clear();
            if (mListGridAdapter != null) {
                mListGridAdapter.notifyDataSetChanged();
            }

            relative_nothing.setVisibility(View.VISIBLE);
            text_count.setText("");
        }
        updateUIWhenFirstloadDataCompleted(false, false);
        if (!isHttpSuccess) {
            if (!Util.isNetworkConnected(mContext)) {
                TvUtils.showNoNetworkDialog(mContext);
            } else {
                if (!mNeedClear) {
                    ToastUtils.showSingle(getString(R.string.nothing_from_network));
                }
            }
            // Only the HTTP-failure branch clears the prefetch lock here; the count-zero path
            // clears it at the end of loadSucessListInfo.
            mDataLoadCompleted = false;
        } else {
            if (!mNeedClear) {
                ToastUtils.showSingle(getString(R.string.nothing_from_network));
            }
        }
    }

    @Override
    public void loadSucessTabTitleInfo(int index, TagInfo mTagInfo) {
        mInitPopupWindowResult.add(true);
        initMenuScrollView(index, mTagInfo.getTags());
    }

    @Override
    public void loadSucessTypeTabTitleInfo(NewTagInfo mNewTagInfo) {
        mInitPopupWindowResult.add(true);
        List<NewTagInfo.RootEntity.CataEntity> cata = mNewTagInfo.getRoot().get(0).getCata();
        ArrayList<TagInfo.TagsBean> orderTagsBeanInfos = new ArrayList<>();
        for (int i = 0; i < cata.size(); i++) {
            NewTagInfo.RootEntity.CataEntity.AttributesEntity attributes = cata.get(i).get_attributes();
            TagInfo.TagsBean tagsBean = new TagInfo.TagsBean(attributes.getTitle());
            tagsBean.setCount(attributes.getId());
            orderTagsBeanInfos.add(tagsBean);
        }
        initMenuScrollView(1, orderTagsBeanInfos);
    }

    @Override
    public void loadTabFail() {
        mInitPopupWindowResult.add(false);
        initMenuScrollView(0, new ArrayList<>());
    }

    @Override
    public void reloadLayout() {

    }

    @Override
    public void reloadHome() {

    }

    @Override
    public void reloadCata() {

    }

    @Override
    public void reloadLive() {

    }

    @Override
    public void addLive() {

    }

    @Override
    public void removeLive() {

    }

    @Override
    public void reloadMainHome() {
        initScrollRecommend(catalogParam);
    }
}
