/*
 * Drives a TV search screen: an on-screen keyboard builds a query string, and while the query is
 * empty the grid shows hot items, otherwise results for the query. Each query change goes through
 * changeSearchKeys, which either requests the hot list or sends an all-type search. The navigation
 * counts from that search build a row of type tabs, and the first tab's type then triggers a typed
 * search; focusing another tab re-runs it. Results come in pages of 32 and are appended as the
 * grid selection nears the end, tracked by mCurrentPage, mMaxPage, mTotalCount and
 * mDataLoadCompleted. All requests share one Volley queue under TAG, and each new request cancels
 * any pending one.
 */
package com.zalnera.androidxl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.list.BaseGridViewAdapter;
import com.zalnera.androidxl.model.list.ListUIUtils;
import com.zalnera.androidxl.model.search.HotGridAdapter;
import com.zalnera.androidxl.model.search.SearchGridAdapter;
import com.zalnera.androidxl.model.search.SearchUIUtils;
import com.zalnera.androidxl.model.special.SpecialDetailUIUtils;
import com.zalnera.androidxl.utils.ToastUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.BaseGridView;
import com.zalnera.androidxl.view.search.SearchKeyBoardView;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.atv.cms.search.SearchHotFactory;
import com.zalnera.androidxl.tmvp.module.search.data.SearchHotInfo;
import com.ixraren.common.atv.dac.DACService;
import com.ixraren.common.data.dac.DacSearchInfo;
import com.ixraren.common.data.dac.DacStatics;
import com.ixraren.common.atv.epg.search.SearchFactory;
import com.zalnera.androidxl.tmvp.module.search.data.SearchInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    /**
     * Tag put on every request this activity queues, so cancelAll(TAG) can drop pending ones
     * before each new request and when the activity is destroyed.
     */
    private final String TAG = "SearchActivity";

    private HorizontalScrollView scroll_type;
    private LinearLayout linear_type;
    private BaseGridView grid_view_content;
    private ProgressBar progress_bar_loading;
    private SearchKeyBoardView search_keyboard;
    private ImageButton imgbtn_clear, imgbtn_backspace;

    private Context mContext;
    private TextView text_bar, text_title;

    /**
     * Hot items shown by mHotGridAdapter. The adapter is built once around this list, so the
     * handlers refill it in place with clear and addAll instead of replacing it.
     */
    private ArrayList<SearchHotInfo.DataEntity> mGridViewHotDatas = new ArrayList<SearchHotInfo.DataEntity>();
    /**
     * Search results shown by mSearchGridAdapter, which also wraps this same list. Pages are
     * appended to it, and it is emptied only when mNeedClear is set.
     */
    private ArrayList<SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.VideosEntity> mGridViewSearchDatas = new ArrayList<SearchInfo
            .ResultEntity.VideoResultEntity.ScopedVideosListEntity.VideosEntity>();
    private HotGridAdapter mHotGridAdapter;
    private SearchGridAdapter mSearchGridAdapter;
    private SearchHotFactory mHotFactory;
    private SearchFactory mSearchFactory, mAllTypeSearchFactory;
    private String mSearchKeys = "";
    /**
     * Set to true just before the grid key handler requests the next page, and set back to false
     * by the response and failure handlers. While it is true, the grid consumes arrow, menu and
     * center key-downs.
     */
    private boolean mDataLoadCompleted;
    private RelativeLayout relative_nothing;
    /**
     * 1-based number of the last requested page. updateGridViewSearchData increments it before
     * requesting, so a value of 0 after initSearchParams means the next request asks for page 1.
     * loadSearchFail steps it back so that a retry asks for the same page.
     */
    private int mCurrentPage = 0;
    /**
     * Upper bound for mCurrentPage. It stays at 2 until the first typed response replaces it with
     * the page count derived from mTotalCount.
     */
    private int mMaxPage = 2;
    /**
     * Id of the chosen type tab, sent with every search request. It is 0 while the hot list is
     * shown and for the all-type request that changeSearchKeys sends.
     */
    private int mSelectType = 0;
    /**
     * Result total taken from showNumber in the latest typed response; paging stops once the
     * grid's item count reaches it.
     */
    private int mTotalCount;
    /**
     * Records whether the request in flight is the all-type one, so loadSearchFail knows to clear
     * the tab row when that request fails.
     */
    private boolean mIsAllType = false;
    /**
     * True when the request in flight replaces the results, false when it appends a page; both the
     * success and failure handlers branch on it.
     */
    private boolean mNeedClear;

    /**
     * Types kept by filterLinearTypes, in the same order as the tab views in linear_type, because
     * both hold only entries with a count above zero. The grid's up-key handling relies on this to
     * map a list index to a tab view.
     */
    private ArrayList<SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity>
            mfilterSearchTypes = new ArrayList<SearchInfo.ResultEntity
            .VideoResultEntity.ScopedVideosListEntity.NavigationEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run before loadDatas, because updateGridViewHotData and the response
        // handlers touch the views it looks up.
        mContext = this;
        initViews();
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the tagged requests keeps Volley from delivering late responses to handlers
        // that would update views of a destroyed activity.
        TvApplication.mQueue.cancelAll(TAG);
        super.onDestroy();
    }


    /**
     * Inflates the layout and sizes each view from SearchUIUtils pixel values. It wires key
     * listeners that keep D-pad focus inside the keyboard area until the grid has content, and
     * installs the grid key handler that drives paging.
     */
    private void initViews() {
        // activity_search
        setContentView(R.layout.activity_search);

        // relative_bar
        RelativeLayout relative_bar = (RelativeLayout) findViewById(R.id.relative_bar);
        RelativeLayout.LayoutParams relativeBarParams = (RelativeLayout.LayoutParams) relative_bar.getLayoutParams();
        int barMargin = SearchUIUtils.getRelativeBarMargin();
        relativeBarParams.setMargins(barMargin, barMargin, barMargin, 0);
        relativeBarParams.height = SearchUIUtils.getRelativeBarHeight();
        relative_bar.setLayoutParams(relativeBarParams);

        // img_bar
        ImageView img_bar = (ImageView) findViewById(R.id.img_bar);
        RelativeLayout.LayoutParams imgBarParams = (RelativeLayout.LayoutParams) img_bar.getLayoutParams();
        imgBarParams.setMargins(SearchUIUtils.getImgBarMarginLeft(), 0, 0, 0);
        img_bar.setLayoutParams(imgBarParams);

        // text_bar
        text_bar = (TextView) findViewById(R.id.text_bar);
        RelativeLayout.LayoutParams textBarParams = (RelativeLayout.LayoutParams) text_bar.getLayoutParams();
        textBarParams.setMargins(SearchUIUtils.getTextBarMarginLeft(), 0, 0, 0);
        text_bar.setLayoutParams(textBarParams);
        text_bar.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTextBarTextSize());

        // imgbtn_backspace
        imgbtn_backspace = (ImageButton) findViewById(R.id.imgbtn_backspace);
        RelativeLayout.LayoutParams backspaceParams = (RelativeLayout.LayoutParams) imgbtn_backspace
                .getLayoutParams();
        // A top margin equal to the bar height places the backspace button just below the search
        // bar, and it is given the bar's height.
        backspaceParams.setMargins(0, SearchUIUtils.getRelativeBarHeight(), 0, 0);
        backspaceParams.height = SearchUIUtils.getRelativeBarHeight();
        backspaceParams.width = SearchUIUtils.getImgBarWidth();
        imgbtn_backspace.setLayoutParams(backspaceParams);
        imgbtn_backspace.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Left and up key-downs are consumed so focus cannot leave the backspace button in
                // those directions; every other key falls through to the default focus search.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                    }
                }
                return false;
            }
        });
        imgbtn_backspace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With an empty query there is nothing to delete, so no request is made.
                if (mSearchKeys.length() > 0) {
                    // Drops the last character; changeSearchKeys then reloads the hot list if the
                    // query has become empty.
                    mSearchKeys = mSearchKeys.substring(0, mSearchKeys.length() - 1);
                    changeSearchKeys();
                }
            }
        });

        // imgbtn_clear
        imgbtn_clear = (ImageButton) findViewById(R.id.imgbtn_clear);
        RelativeLayout.LayoutParams clearParams = (RelativeLayout.LayoutParams) imgbtn_clear.getLayoutParams();
        clearParams.setMargins(0, SearchUIUtils.getRelativeBarHeight(), 0, 0);
        clearParams.height = SearchUIUtils.getRelativeBarHeight();
        clearParams.width = SearchUIUtils.getImgBarWidth();
        imgbtn_clear.setLayoutParams(clearParams);
        imgbtn_clear.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right moves focus into the grid only when the grid is visible with
                            // at least one child view; otherwise the key is consumed so focus does
                            // not jump to an empty area.
                            if (grid_view_content.getVisibility() == View.VISIBLE && grid_view_content
                                    .getChildCount() > 0)
                                return false;
                            else return true;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                    }
                }
                return false;
            }
        });
        imgbtn_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This guard avoids reloading the hot list when the query is already empty.
                if (mSearchKeys.length() > 0) {
                    mSearchKeys = "";
                    changeSearchKeys();
                }
            }
        });

        // search_keyboard
        search_keyboard = (SearchKeyBoardView) findViewById(R.id.search_keyboard);
        RelativeLayout.LayoutParams keyboardParams = (RelativeLayout.LayoutParams) search_keyboard.getLayoutParams();
        keyboardParams.setMargins(0, SearchUIUtils.getkeyboardMarginTop(), 0, 0);
        search_keyboard.setLayoutParams(keyboardParams);
        // Each child of the keyboard view is cast to a Button whose text is appended to the query
        // when it is clicked.
        int keysCount = search_keyboard.getChildCount();
        for (int i = 0; i < keysCount; i++) {
            Button btn = (Button) search_keyboard.getChildAt(i);
            // The first key takes the initial focus when the screen opens.
            if (i == 0) {
                btn.requestFocus();
            }
            if (btn != null) {
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Button btn = (Button) v;
                        // Every keystroke reaches changeSearchKeys, which starts a new all-type
                        // search and sends a search report.
                        mSearchKeys += btn.getText();
                        changeSearchKeys();
                    }
                });

                // Keys at index 5, 11, 17 and so on get the same right-key guard as the clear
                // button: focus may move right into the grid only when the grid is visible and has
                // children.
                if (i % 6 == 5) {
                    Log.d(TAG, "right key = " + btn.getText());
                    btn.setOnKeyListener(new View.OnKeyListener() {

                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                switch (event.getKeyCode()) {
                                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                                        if (grid_view_content.getVisibility() == View.VISIBLE && grid_view_content
                                                .getChildCount() > 0)
                                            return false;
                                        else return true;
                                }
                            }
                            return false;
                        }
                    });
                }
            }
        }

        // text_tip_second
        TextView text_tip_second = (TextView) findViewById(R.id.text_tip_second);
        RelativeLayout.LayoutParams tipSecondParams = (RelativeLayout.LayoutParams) text_tip_second.getLayoutParams();
        tipSecondParams.setMargins(SearchUIUtils.getTipSecondMarginLeft(), 0, 0, SearchUIUtils
                .getTipSecondMarginBottom());
        SpannableString span = new SpannableString(getString(R.string.search_text_tip_second));
        // The highlight ranges are fixed character offsets, 3 to 7 and 12 to 16, into
        // search_text_tip_second. They must be updated whenever that string changes in any locale.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_text_tip_second)), 3, 8, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_text_tip_second)), 12, 17, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        text_tip_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTipTextSize());
        text_tip_second.setText(span);
        text_tip_second.setLayoutParams(tipSecondParams);

        // text_tip_first
        TextView text_tip_first = (TextView) findViewById(R.id.text_tip_first);
        RelativeLayout.LayoutParams tipFirstParams = (RelativeLayout.LayoutParams) text_tip_first.getLayoutParams();
        // The first tip reuses the second tip's left margin so that the two lines start at the
        // same x position.
        tipFirstParams.setMargins(SearchUIUtils.getTipSecondMarginLeft(), 0, 0, SearchUIUtils.getTipFirstMarginBottom
                ());
        text_tip_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTipTextSize());
        text_tip_first.setLayoutParams(tipFirstParams);

        // text_title
        text_title = (TextView) findViewById(R.id.text_title);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) text_title.getLayoutParams();
        titleParams.setMargins(SearchUIUtils.getGridViewPaddingLeft(), SearchUIUtils.getRelativeBarMargin(), 0, 0);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTextTitleTextSize());
        text_title.setLayoutParams(titleParams);
        // The title starts with the hot-list text; updateGridViewSearchData switches it to the
        // result text when a search replaces the results.
        updateTextTitle(false);

        // scroll_type
        scroll_type = (HorizontalScrollView) findViewById(R.id.scroll_type);
        RelativeLayout.LayoutParams typeParams = (RelativeLayout.LayoutParams) scroll_type.getLayoutParams();
        typeParams.setMargins(SearchUIUtils.getTypeMarginLeft(), 0, 0, 0);
        scroll_type.setLayoutParams(typeParams);

        // linear_type
        linear_type = (LinearLayout) findViewById(R.id.linear_type);

        // grid_view_content
        grid_view_content = (BaseGridView) findViewById(R.id.grid_view_content);
        RelativeLayout.LayoutParams gridViewParams = (RelativeLayout.LayoutParams) grid_view_content.getLayoutParams();
        gridViewParams.setMargins(0, 0, 0, SearchUIUtils.getGridViewMarginBottom());
        grid_view_content.setLayoutParams(gridViewParams);
        // Each padding subtracts the item poster's own margin, so padding plus margin equals the
        // SearchUIUtils offset. For example, an offset of 60 with a poster margin of 10 gives a
        // padding of 50, and the poster still starts 60 px in.
        grid_view_content.setPadding(SearchUIUtils.getGridViewPaddingLeft() - ListUIUtils.getItemPosterMarginLeft(),
                SpecialDetailUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop(), SearchUIUtils
                .getGridViewPaddingRight() - ListUIUtils.getItemPosterMarginLeft(), SpecialDetailUIUtils
                .getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop());
        grid_view_content.setHorizontalSpacing(ListUIUtils.getGridViewHorizontalSpacing());
        grid_view_content.setVerticalSpacing(ListUIUtils.getGridViewVerticalSpacing());
        grid_view_content.setOnDispatchKeyEventListener(new BaseGridView.onDispatchKeyEventListener() {

            @Override
            public boolean onDispatchKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // While a page load is in flight, navigation and select keys are consumed, so
                    // the selection cannot move past rows that have not loaded yet.
                    if (mDataLoadCompleted && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode()
                            == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ||
                            event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() ==
                            KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                        return true;
                    }
                    // The adapter is a HotGridAdapter or a SearchGridAdapter, both read through
                    // BaseGridViewAdapter. The adapter's own selected index is used here rather
                    // than the grid's selection.
                    BaseGridViewAdapter adapter = (BaseGridViewAdapter) grid_view_content.getAdapter();
                    if (adapter != null) {
                        int itemSelected = adapter.getItemSelected();
                        int count = adapter.getCount();
                        int numColumns = grid_view_content.getNumColumns();
                        if (count > 0) {
                            // Row count rounded up: 10 items in 4 columns give 2 + 1 = 3 rows.
                            int rows = count / numColumns + (count % numColumns > 0 ? 1 : 0);
                            // load the next page when the selection reaches the fourth row from the end
                            boolean isUpdate = rows >= 8 && itemSelected / numColumns + 1 ==
                                    rows - 4 && count < mTotalCount;
                            // The item counts as rightmost if it is in the last column, or if it
                            // is the final item of an incomplete last row.
                            boolean isRight = (itemSelected % numColumns == (numColumns - 1)) || (itemSelected ==
                                    count - 1);
                            boolean isFirstRow = itemSelected < grid_view_content.getNumColumns();
                            // A single row is always the last row. Otherwise the last row starts
                            // at (rows - 1) * numColumns: with 10 items in 4 columns, that is
                            // indexes 8 and 9.
                            boolean isLastRow = rows == 1 ? true : itemSelected >= (rows - 1) * numColumns;
                            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                if (isFirstRow) {
                                    // Up from the top row of the hot grid is consumed, because no
                                    // tab row is shown in hot mode.
                                    if (adapter instanceof HotGridAdapter) {
                                        return true;
                                    } else if (adapter instanceof SearchGridAdapter) {
                                        // Moves focus to the tab whose id matches mSelectType. The
                                        // index is valid in linear_type because both lists hold
                                        // the same entries in the same order. Focusing that tab
                                        // calls typeItemsOnclick, which sees the same id and does
                                        // not search again.
                                        for (int i = 0; i < mfilterSearchTypes.size(); i++) {
                                            if (mSelectType == mfilterSearchTypes.get(i).getId()) {
                                                linear_type.getChildAt(i).requestFocus();
                                                break;
                                            }
                                        }
                                        return true;
                                    }
                                }
                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                                // Down on the last row is consumed so focus cannot leave the grid
                                // downward.
                                if (isLastRow) {
                                    return true;
                                } else if (isUpdate) {
                                    // The flag is set before the request is sent, so repeated
                                    // key-downs are consumed at the top of this handler until a
                                    // response handler clears it.
                                    if (!mDataLoadCompleted) {
                                        mDataLoadCompleted = true;
                                        updateGridViewSearchData(false, false);
                                        return true;
                                    }
                                }
                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                // Right at the end of a row either starts loading the next page,
                                // when it is the trigger row, or moves the selection to the next
                                // index, wrapping to the first item of the next row. On the last
                                // row, right is consumed and the selection does not move.
                                if (isRight) {
                                    if (!isLastRow) {
                                        if (isUpdate) {
                                            if (!mDataLoadCompleted) {
                                                mDataLoadCompleted = true;
                                                updateGridViewSearchData(false, false);
                                                return true;
                                            }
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
                // Keys not handled above return false so the grid's default navigation runs.
                return false;
            }
        });

        // relative_nothing
        relative_nothing = (RelativeLayout) findViewById(R.id.relative_nothing);
        // The empty-result view and the progress bar start hidden; each load toggles them.
        relative_nothing.setVisibility(View.GONE);
        ImageView img_nothing = (ImageView) findViewById(R.id.img_nothing);
        RelativeLayout.LayoutParams imgNothingParams = (RelativeLayout.LayoutParams) img_nothing.getLayoutParams();
        int imgNothingSize = SearchUIUtils.getImgNothingSize();
        imgNothingParams.width = imgNothingSize;
        imgNothingParams.height = imgNothingSize;
        img_nothing.setLayoutParams(imgNothingParams);
        TextView text_nothing = (TextView) findViewById(R.id.text_nothing);
        RelativeLayout.LayoutParams textNothingParams = (RelativeLayout.LayoutParams) text_nothing.getLayoutParams();
        textNothingParams.setMargins(SearchUIUtils.getTextTitleMarginLeft(), 0, 0, 0);
        text_nothing.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTextTitleTextSize());
        text_nothing.setLayoutParams(textNothingParams);

        // progress_bar_loading
        progress_bar_loading = (ProgressBar) findViewById(R.id.progress_bar_loading);
        progress_bar_loading.setVisibility(View.GONE);
    }

    private void updateTextTitle(boolean isSearched) {
        text_title.setText(isSearched ? getString(R.string.search_text_title_result) : getString(R.string
                .search_text_title_hot));
    }

    /**
     * Rebuilds the tab row from mfilterSearchTypes when isSearch is true and leaves the row empty
     * otherwise, then scrolls it back to the start.
     */
    private void updateLinearType(boolean isSearch) {
        linear_type.removeAllViews();
        if (isSearch) {
            for (int i = 0; i < mfilterSearchTypes.size(); i++) {
                addLinearTypeItems(mfilterSearchTypes.get(i));
            }
        }
        scroll_type.scrollTo(0, 0);
    }

    private void addLinearTypeItems(SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity
                                            .NavigationEntity entity) {
        // Entities that are null or have a zero count get no tab, matching filterLinearTypes,
        // which keeps only counts above zero.
        if (entity != null && entity.getCount() > 0) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, SearchUIUtils.getTypeItemMarginRight(), 0);
            int padding = SearchUIUtils.getTypeItempadding();
            textView.setPadding(padding, 0, padding, 0);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.BOTTOM);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            // The tag holds the type id, which typeItemsOnclick reads back to compare with
            // mSelectType.
            textView.setTag(entity.getId());
            textView.setBackgroundResource(R.drawable.selector_search_type_item_bg);
            textView.setTextColor(getResources().getColor(R.color.top_filter));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTipTextSize());
            // The selected tab shows its own name in the select colour. Other tabs whose name
            // equals the search_type_vip label show the search_type_svip string instead. Each
            // label ends with its count in brackets, such as "(12)".
            if (entity.getId() == mSelectType) {
                textView.setTextColor(getResources().getColor(R.color.text_menu_select));
                textView.setText(entity.getName() + "(" + entity.getCount() + ")");
            } else {
                if (entity.getName().equals(getString(R.string.search_type_vip))) {
                    textView.setText(getString(R.string.search_type_svip) + "(" + entity.getCount() + ")");
                } else {
                    textView.setText(entity.getName() + "(" + entity.getCount() + ")");
                }
            }
            // Focus changes, not clicks, select a type: moving D-pad focus onto a tab is enough to
            // trigger its search.
            textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    typeItemsOnclick(v, hasFocus);
                }
            });
            linear_type.addView(textView);
        }
    }

    /**
     * When a tab gains focus, it selects that tab's type and, if the type changed, restarts paging
     * and replaces the results. When a tab loses focus, it chooses the colour for that tab.
     */
    private void typeItemsOnclick(View v, boolean hasFocus) {
        TextView tv = (TextView) v;
        int id = (Integer) tv.getTag();
        int childCount = linear_type.getChildCount();
        if (!hasFocus) {
            // Checks whether focus moved to another tab. The selected tab keeps the select colour
            // only when focus left the row entirely, for example when it moved down into the grid.
            boolean itemHasFocus = false;
            for (int i = 0; i < childCount; i++) {
                if (linear_type.getChildAt(i).hasFocus()) {
                    itemHasFocus = true;
                    break;
                }
            }
            if (mSelectType == id && !itemHasFocus) {
                tv.setTextColor(getResources().getColor(R.color.text_menu_select));
            } else {
                tv.setTextColor(getResources().getColor(R.color.top_filter));
            }
        } else {
            boolean isSelectCurrent = false;
            if (mSelectType == id) isSelectCurrent = true;
            mSelectType = id;
            // All tabs are reset to the plain colour first, so only the focused tab ends up white.
            for (int i = 0; i < childCount; i++) {
                TextView textType = (TextView) linear_type.getChildAt(i);
                textType.setTextColor(getResources().getColor(R.color.top_filter));
            }
            tv.setTextColor(Color.WHITE);
            // Refocusing the current type does not search again, for example when the up key
            // returns focus from the grid.
            if (!isSelectCurrent) {
                initSearchParams();
                updateGridViewSearchData(true, false);
            }
        }
    }

    /**
     * Opens the detail screen for the item id, logs a UMeng click event and sets the DacStatics
     * source before sending the click report. Both grids use it: the hot grid passes getEpg_id and
     * the search grid passes getId.
     */
    private void gridItemClick(int position, int id, String title) {
        Intent intent = new Intent(mContext, ChannelDetailActivity.class);
        intent.putExtra("DETAIL_ID_EXTRA", id);
        startActivity(intent);
        UMengUtils.onEvent(mContext, "DetailClick", "source", "search");
        DacStatics.setSource(4);
        DacStatics.clearThridSource();
        sendDacSearchWhenItemClick(position, id, title);
    }


    /**
     * Reports a search request with action "sreq" and the current query through DACService.
     * changeSearchKeys calls it once per non-empty change, so each keystroke sends one report.
     */
    private void sendDacSearch() {
        DacSearchInfo d = new DacSearchInfo(mContext);
        d.keyWords = mSearchKeys;
        d.source = 1;
        d.action = "sreq";
        DACService.get(mContext, DacSearchInfo.URL, true).sendRequest(d);
    }

    /**
     * Reports a click with action "sclk" on a new background thread through sendRequestDirectly.
     * It reads mSearchKeys when the thread runs, not at the moment of the click.
     */
    private void sendDacSearchWhenItemClick(final int position, final int id, final String title) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                DacSearchInfo d = new DacSearchInfo(mContext);
                d.keyWords = mSearchKeys;
                d.action = "sclk";
                d.jump = 1;
                // Rank and page assume 32 items per page, e.g. position 31 gives rank 32 on page
                // 1, and position 32 gives rank 1 on page 2.
                d.rank = (position + 1) % 32 == 0 ? 32 : (position + 1) % 32;
                d.page = (position + 1) / 32 + ((position + 1) % 32 == 0 ? 0 : 1);
                d.live = 0;
                d.title = title;
                d.channelId = id;
                DACService.get(mContext, DacSearchInfo.URL, true).sendRequestDirectly(d);
            }
        }).start();

    }

    /**
     * The queue is shared through TvApplication and created only the first time. All three
     * factories must exist before the first request, because updateGridViewHotData and the later
     * searches use them.
     */
    private void loadDatas() {
        // init request queue
        if (TvApplication.mQueue == null) {
            TvApplication.mQueue = Volley.newRequestQueue(mContext);
        }

        initSearchHotFactory();
        initAllTypeSearchFactory();
        initSearchFactory();
        updateGridViewHotData();
    }

    @SuppressWarnings("rawtypes")
    private void initSearchHotFactory() {
        mHotFactory = new SearchHotFactory();
        mHotFactory.setHttpEventHandler(new HttpEventHandler<SearchHotInfo>() {
            @Override
            public void httpSucessHandler(SearchHotInfo result) {
                progress_bar_loading.setVisibility(View.GONE);
                // Non-empty data replaces the hot list. A null result or an empty list empties the
                // grid and shows the empty-result view.
                if (result != null && result.getData().size() > 0) {
                    mGridViewHotDatas.clear();
                    mGridViewHotDatas.addAll(result.getData());
                    // The adapter is created on the first success and then reused, since it wraps
                    // mGridViewHotDatas, which is refilled in place.
                    if (mHotGridAdapter == null) {
                        mHotGridAdapter = new HotGridAdapter(mContext, mGridViewHotDatas);
                    }
                    // Setting the adapter on every success switches the grid back from the search
                    // adapter to the hot adapter.
                    grid_view_content.setAdapter(mHotGridAdapter);
                    // The click listener is set again here because the search handler installs its
                    // own listener, which reads a different list.
                    grid_view_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // When offline, a click shows the no-network dialog instead of opening
                            // the detail screen.
                            if (!Util.isNetworkConnected(mContext)) {
                                TvUtils.showNoNetworkDialog(mContext);
                            } else {
                                SearchHotInfo.DataEntity dataEntity = mGridViewHotDatas.get(position);
                                gridItemClick(position, dataEntity.getEpg_id(), dataEntity.getVideo_name());
                            }

                        }
                    });
                    relative_nothing.setVisibility(View.GONE);
                    grid_view_content.setVisibility(View.VISIBLE);
                } else {
                    mGridViewHotDatas.clear();
                    if (mHotGridAdapter != null) {
                        mHotGridAdapter.notifyDataSetChanged();
                    }
                    relative_nothing.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void httpFailHandler() {
                progress_bar_loading.setVisibility(View.GONE);
                mGridViewHotDatas.clear();
                if (mHotGridAdapter != null) {
                    mHotGridAdapter.notifyDataSetChanged();
                }
                relative_nothing.setVisibility(View.VISIBLE);
                // The dialog appears only when offline; an online failure just leaves the
                // empty-result view.
                if (!Util.isNetworkConnected(mContext)) {
                    TvUtils.showNoNetworkDialog(mContext);
                }
            }
        }, TAG, SearchHotInfo.class);
    }

    @SuppressWarnings("rawtypes")
    private void initSearchFactory() {
        // Handles typed searches; mNeedClear tells it whether to replace the grid's contents or
        // append a page.
        mSearchFactory = new SearchFactory();
        mSearchFactory.setHttpEventHandler(new HttpEventHandler<SearchInfo>() {
            @Override
            public void httpSucessHandler(SearchInfo result) {
                progress_bar_loading.setVisibility(View.GONE);
                // Only the first scoped list is used. A null result or a missing video result goes
                // to loadSearchFail(true).
                if (result != null && result.getResult().getVideoResult() != null) {
                    SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity videosListEntity = result
                            .getResult().getVideoResult().getScopedVideosList().get(0);
                    if (mNeedClear) {
                        mGridViewSearchDatas.clear();
                    }
                    mTotalCount = videosListEntity.getShowNumber();
                    // Page count is the total divided by the page size of 32, rounded up: 70 items
                    // give 2 + 1 = 3 pages, and 64 give exactly 2.
                    mMaxPage = mTotalCount / 32 + (mTotalCount % 32 > 0 ? 1 : 0);
                    mGridViewSearchDatas.addAll(videosListEntity.getVideos());
                    if (mSearchGridAdapter == null) {
                        mSearchGridAdapter = new SearchGridAdapter(mContext, mGridViewSearchDatas);
                    }
                    // A fresh search sets the adapter, which resets the grid to the top; an
                    // appended page only notifies the adapter, so the selection stays where it
                    // was.
                    if (mNeedClear) {
                        grid_view_content.setAdapter(mSearchGridAdapter);
                    } else {
                        mSearchGridAdapter.notifyDataSetChanged();
                    }
                    grid_view_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (!Util.isNetworkConnected(mContext)) {
                                TvUtils.showNoNetworkDialog(mContext);
                            } else {
                                SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.VideosEntity
                                        videosEntity = mGridViewSearchDatas.get(position);
                                gridItemClick(position, videosEntity.getId(), videosEntity.getTitle());
                            }

                        }
                    });
                    relative_nothing.setVisibility(View.GONE);
                    grid_view_content.setVisibility(View.VISIBLE);
                } else {
                    loadSearchFail(true);
                }
                // The in-flight flag is cleared after either branch, so the grid key handler
                // responds again and can trigger the next page.
                mDataLoadCompleted = false;
            }

            @Override
            public void httpFailHandler() {
                loadSearchFail(false);
            }
        }, TAG, SearchInfo.class);
    }

    @SuppressWarnings("rawtypes")
    private void initAllTypeSearchFactory() {
        // Handles the all-type request. It uses only the navigation counts to build the tab row,
        // then chains a typed search for the first tab.
        mAllTypeSearchFactory = new SearchFactory();
        mAllTypeSearchFactory.setHttpEventHandler(new HttpEventHandler<SearchInfo>() {
            @Override
            public void httpSucessHandler(SearchInfo result) {
                if (result != null && result.getResult().getVideoResult() != null) {
                    SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity videosListEntity = result
                            .getResult().getVideoResult().getScopedVideosList().get(0);
                    // When it returns true, filterLinearTypes has also set mSelectType to the
                    // first type it kept.
                    boolean hasTypes = filterLinearTypes(videosListEntity.getNavigation());
                    updateLinearType(hasTypes);
                    if (hasTypes) {
                        // Paging restarts, so the typed search asks for page 1 and replaces the
                        // results.
                        initSearchParams();
                        updateGridViewSearchData(true, false);
                    } else {
                        // When no type has items, this stops the progress bar, empties the grid
                        // and shows the empty-result view; updateLinearType(false) has already
                        // left the tab row empty.
                        progress_bar_loading.setVisibility(View.GONE);
                        mGridViewSearchDatas.clear();
                        if (mSearchGridAdapter != null) {
                            mSearchGridAdapter.notifyDataSetChanged();
                        }
                        relative_nothing.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadSearchFail(true);
                }
                mDataLoadCompleted = false;
            }

            @Override
            public void httpFailHandler() {
                loadSearchFail(false);
            }
        }, TAG, SearchInfo.class);
    }

    /**
     * Undoes the page increment and hides the progress bar; for replacing loads it also empties
     * the grid and shows the empty-result view. isHttpSuccess is true when a response arrived
     * without a video result and false when the request failed. A toast appears only when a page
     * append fails; replacing failures rely on the empty-result view, and offline failures on the
     * dialog.
     */
    private void loadSearchFail(boolean isHttpSuccess) {
        mCurrentPage--;
        progress_bar_loading.setVisibility(View.GONE);
        if (mIsAllType) {
            // After a failed all-type request there are no valid types, so the tab row is cleared.
            updateLinearType(false);
        }
        if (mNeedClear) {
            mGridViewSearchDatas.clear();
            if (mSearchGridAdapter != null) {
                mSearchGridAdapter.notifyDataSetChanged();
            }
            relative_nothing.setVisibility(View.VISIBLE);
        }
        if (!isHttpSuccess) {
            if (!Util.isNetworkConnected(mContext)) {
                TvUtils.showNoNetworkDialog(mContext);
            } else if (!mNeedClear) {
                ToastUtils.showSingle(getString(R.string.nothing_from_network));
            }
            // On the failure path the flag is cleared here; on the success path, the calling
            // handler clears it after this method returns.
            mDataLoadCompleted = false;
        } else {
            if (!mNeedClear) {
                ToastUtils.showSingle(getString(R.string.nothing_from_network));
            }
        }

    }

    /**
     * Switches to hot-list mode: clears the selected type, the title and the tabs, hides the grid
     * and the empty-result view behind the progress bar, resets the selection, and replaces any
     * pending request with the hot request.
     */
    private void updateGridViewHotData() {
        mSelectType = 0;
        updateTextTitle(false);
        updateLinearType(false);
        grid_view_content.setVisibility(View.GONE);
        relative_nothing.setVisibility(View.GONE);
        progress_bar_loading.setVisibility(View.VISIBLE);
        initGridViewSelect(true);

        TvApplication.mQueue.cancelAll(TAG);
        TvApplication.mQueue.add(mHotFactory.getGsonRequest(PPIManager.getPPI()));
    }

    /**
     * needClear true starts a new result set, updating the title, hiding the grid and resetting
     * the selection; false appends the next page. isAllType chooses the factory, and so which
     * handler receives the response.
     */
    private void updateGridViewSearchData(boolean needClear, boolean isAllType) {
        mNeedClear = needClear;
        mIsAllType = isAllType;
        if (needClear) {
            updateTextTitle(true);
            relative_nothing.setVisibility(View.GONE);
            grid_view_content.setVisibility(View.GONE);
        }
        initGridViewSelect(needClear);
        // For example, after initSearchParams, mCurrentPage goes from 0 to 1, which is within
        // mMaxPage of 2, so page 1 is requested with a page size of 32.
        mCurrentPage++;
        if (mCurrentPage <= mMaxPage) {
            progress_bar_loading.setVisibility(View.VISIBLE);

            // Cancelling pending tagged requests first means only the newest response reaches the
            // handlers, so fast typing does not display results for an older query.
            TvApplication.mQueue.cancelAll(TAG);
            if (isAllType) {
                TvApplication.mQueue.add(mAllTypeSearchFactory.getGsonRequest(32, mCurrentPage,
                        mSearchKeys, mSelectType, PPIManager.getPPI()));
            } else {
                TvApplication.mQueue.add(mSearchFactory.getGsonRequest(32, mCurrentPage,
                        mSearchKeys, mSelectType, PPIManager.getPPI()));
            }

        } else {
            // Past the last page, no request is sent, and the flag is cleared so the grid keys are
            // not blocked.
            mDataLoadCompleted = false;
        }
    }

    /**
     * Resets the grid's selection through setmSelect(0) only for fresh loads, so appended pages
     * keep the current selection.
     */
    private void initGridViewSelect(boolean isInit) {
        if (isInit && grid_view_content != null) {
            grid_view_content.setmSelect(0);
        }
    }

    /**
     * Keeps navigation entries whose name equals one of six type labels and whose count is above
     * zero, stores them in the fixed order movie, TV, shows, anime, documentary, VIP regardless of
     * the server's order, and makes the first one the selected type. A null list returns false
     * without touching mfilterSearchTypes; a list with no qualifying entry returns false with it
     * emptied.
     */
    private boolean filterLinearTypes(List<SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity
            .NavigationEntity> list) {
        linear_type.removeAllViews();
        boolean hasTypes = false;
        if (list != null) {
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity movieEntity = null;
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity tvEntity = null;
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity showsEntity = null;
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity animeEntity = null;
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity documentaryEntity = null;
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity vipEntity = null;
            mfilterSearchTypes.clear();
            int total = 0;
            // If two entries share a label, the later one is kept, but both counts are added to
            // total.
            for (int i = 0; i < list.size(); i++) {
                SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity entity = list.get(i);
                String name = entity.getName();
                if (name.equals(getString(R.string.search_type_movie)) && entity.getCount() > 0) {
                    movieEntity = entity;
                    total += entity.getCount();
                } else if (name.equals(getString(R.string.search_type_tv)) && entity.getCount() > 0) {
                    tvEntity = entity;
                    total += entity.getCount();
                } else if (name.equals(getString(R.string.search_type_shows)) && entity.getCount() > 0) {
                    showsEntity = entity;
                    total += entity.getCount();
                } else if (name.equals(getString(R.string.search_type_anime)) && entity.getCount() > 0) {
                    animeEntity = entity;
                    total += entity.getCount();
                } else if (name.equals(getString(R.string.search_type_documentary)) && entity.getCount() > 0) {
                    documentaryEntity = entity;
                    total += entity.getCount();
                } else if (name.equals(getString(R.string.search_type_vip)) && entity.getCount() > 0) {
                    vipEntity = entity;
                    total += entity.getCount();
                }
            }
            // A total above zero means at least one entity was stored, so get(0) below always
            // finds an element.
            if (total > 0) {
                updateFilterSearchTypes(movieEntity);
                updateFilterSearchTypes(tvEntity);
                updateFilterSearchTypes(showsEntity);
                updateFilterSearchTypes(animeEntity);
                updateFilterSearchTypes(documentaryEntity);
                updateFilterSearchTypes(vipEntity);
                mSelectType = mfilterSearchTypes.get(0).getId();
                hasTypes = true;
            }
        }
        return hasTypes;
    }

    private void updateFilterSearchTypes(SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity
                                                 .NavigationEntity entity) {
        if (entity != null) {
            mfilterSearchTypes.add(entity);
        }
    }

    /**
     * Page 0 makes the next updateGridViewSearchData request ask for page 1; the maximum of 2
     * holds until a typed response sets the real page count.
     */
    private void initSearchParams() {
        mCurrentPage = 0;
        mMaxPage = 2;
    }

    /**
     * Every query change lands here. It shows the query in the bar; an empty query returns to the
     * hot list, and anything else starts a new all-type search from page 1 with no type selected,
     * then sends the search report.
     */
    private void changeSearchKeys() {
        text_bar.setText(mSearchKeys);
        if (TextUtils.isEmpty(mSearchKeys)) {
            updateGridViewHotData();
        } else {
            initSearchParams();
            mSelectType = 0;
            updateGridViewSearchData(true, true);
            sendDacSearch();
        }
    }
}
