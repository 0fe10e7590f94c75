/*
 * Runs a search screen driven by a D-pad and an on-screen keyboard: each key press rebuilds the
 * query in mSearchKeys, an empty query reloads the hot list through mPresenter.queryHot(), and a
 * non-empty one starts an untyped search through mPresenter.addSearchFactory(). Results come back
 * through the ISearchView callbacks. updateViewSearchTypeQuerySuccess turns the navigation counts
 * into type tabs and then requests the first page of the first tab. updateViewSearchSuccess
 * appends or replaces grid items. Paging uses 32 items per page, tracked in mCurrentPage, mMaxPage
 * and mTotalCount. The grid's key listener loads the next page a few rows before the end and locks
 * navigation while that load runs. Analytics reports are sent on external launch, on each query
 * and on each item click.
 */
package com.zalnera.androidxl.tmvp.module.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.dac.DacSearchInfo;
import com.zalnera.androidxl.dac.DacStatics;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.list.BaseGridViewAdapter;
import com.zalnera.androidxl.model.list.ListUIUtils;
import com.zalnera.androidxl.model.search.HotGridAdapter;
import com.zalnera.androidxl.model.search.SearchGridAdapter;
import com.zalnera.androidxl.model.search.SearchUIUtils;
import com.zalnera.androidxl.model.special.SpecialDetailUIUtils;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.zalnera.androidxl.tmvp.module.search.data.SearchHotInfo;
import com.zalnera.androidxl.tmvp.module.search.data.SearchInfo;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.ToastUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.BaseGridView;
import com.zalnera.androidxl.view.search.SearchKeyBoardView;
import com.zalnera.tvbip.BipManager;
import com.zalnera.tvbip.Page;
import com.ixraren.common.atv.dac.DACService;
import com.ixraren.common.data.dac.ThirdPage;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.ISearchView {

    private final String TAG = "SearchActivity";

    /**
     * Set to this activity in onCreate; used wherever a Context is needed for views, dialogs and
     * reports.
     */
    private Context mContext;
    @BindView(R.id.relative_bar)
    RelativeLayout relative_bar;
    @BindView(R.id.img_bar)
    ImageView img_bar;
    @BindView(R.id.text_bar)
    TextView text_bar;
    @BindView(R.id.imgbtn_backspace)
    ImageButton imgbtn_backspace;
    @BindView(R.id.imgbtn_clear)
    ImageButton imgbtn_clear;
    @BindView(R.id.search_keyboard)
    SearchKeyBoardView search_keyboard;
    @BindView(R.id.text_tip_second)
    TextView text_tip_second;
    @BindView(R.id.text_tip_first)
    TextView text_tip_first;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.scroll_type)
    HorizontalScrollView scroll_type;
    @BindView(R.id.linear_type)
    LinearLayout linear_type;
    @BindView(R.id.grid_view_content)
    BaseGridView grid_view_content;
    @BindView(R.id.relative_nothing)
    RelativeLayout relative_nothing;
    @BindView(R.id.img_nothing)
    ImageView img_nothing;
    @BindView(R.id.text_nothing)
    TextView text_nothing;
    @BindView(R.id.progress_bar_loading)
    ProgressBar progress_bar_loading;

    /**
     * Backing list for the hot grid. It is only cleared and refilled, never reassigned, so the
     * adapter built from it keeps receiving the same list instance.
     */
    private ArrayList<SearchHotInfo.DataEntity> mGridViewHotDatas = new ArrayList<>();
    /**
     * Search results gathered across pages: cleared when a request has mNeedClear set, otherwise
     * each page's videos are appended.
     */
    private ArrayList<SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.VideosEntity> mGridViewSearchDatas = new ArrayList<>();
    /**
     * Current query text. Keyboard keys append their label, backspace drops the last character and
     * clear empties it; every change goes through changeSearchKeys.
     */
    private String mSearchKeys = "";
    /**
     * Last page requested, 1-based once incremented. initSearchParams resets it to 0,
     * updateGridViewSearchData increments it before each request, and loadSearchFail decrements it
     * so a retry asks for the same page.
     */
    private int mCurrentPage = 0;
    /**
     * Number of pages available, recomputed from mTotalCount at 32 per page after each result;
     * before any result it is 2, so the first request passes the page check.
     */
    private int mMaxPage = 2;
    /**
     * Id of the selected type tab, compared with tab tags and NavigationEntity ids. It is 0 for
     * the hot list and for the first untyped search of a new query.
     */
    private int mSelectType = 0;
    /**
     * Total result count reported by the last search result. The grid compares it with the adapter
     * count to decide whether more pages exist.
     */
    private int mTotalCount;

    /**
     * Set true when the grid starts loading a next page. While true, the grid swallows arrow, menu
     * and center keys. Updates from a search result, from a page check that finds no more pages,
     * or from a failure that was not an HTTP success clear it.
     */
    private boolean mDataLoadCompleted;

    /**
     * True when the current search request replaces the grid contents, false when it appends the
     * next page.
     */
    private boolean mNeedClear;

    /**
     * True while the current request is the untyped first search of a query; a failure of that
     * request also empties the type tabs.
     */
    private boolean mIsAllType = false;

    private HotGridAdapter mHotGridAdapter;
    private SearchGridAdapter mSearchGridAdapter;

    /**
     * Type tabs in display order, built by filterLinearTypes. Only entries with a positive count
     * are added, and addLinearTypeItems skips the same entries, so an index here matches the child
     * index in linear_type.
     */
    private ArrayList<SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity> mfilterSearchTypes = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is read before views are built, and initViews must bind every view before
        // updateGridViewHotData touches them.
        super.onCreate(savedInstanceState);
        mContext = this;
        handdleIntent();
        initViews();
        updateGridViewHotData();
    }

    /**
     * Sends the third-party launch events in two cases: the activity was opened with a URI whose
     * scheme is "pptv.atv", or it was opened with no URI and with the search action string. A URI
     * with any other scheme sends nothing, even when the action matches.
     */
    private void handdleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            String action = intent.getAction();
            if (uri != null) {
                String scheme = uri.getScheme();
                if ("pptv.atv".equals(scheme)) {
                    sendBipThirdEvent();
                }
            } else {
                boolean hasAction = action != null && "android.intent.action.PPTV_ATV_SEARCH".equals(action);
                if (hasAction) { //"android.intent.action.PPTV_ATV_SEARCH"
                    sendBipThirdEvent();
                }
            }
        }
    }

    private void sendBipThirdEvent() {
        // Records the start under the page name "page_atv_search" through DacHelper, then logs the
        // same page to BipManager and flushes it at once instead of waiting for a batch.
        DacHelper.appThridStart(this, "1", new ThirdPage("page_atv_search"));
        BipManager.onEvent(this, new Page("page_atv_search"), null, null, null, null);
        BipManager.sendToServerImmediately();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        // setContentView must come before ButterKnife.bind, and binding must come before any of
        // the @BindView fields below are read.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        //title bar
        LayoutParams relative_bar_params = (LayoutParams) relative_bar.getLayoutParams();
        int barMargin = SearchUIUtils.getRelativeBarMargin();
        relative_bar_params.setMargins(barMargin, barMargin, barMargin, 0);
        relative_bar_params.height = SearchUIUtils.getRelativeBarHeight();
        relative_bar.setLayoutParams(relative_bar_params);

        LayoutParams img_bar_params = (LayoutParams) img_bar.getLayoutParams();
        img_bar_params.setMargins(SearchUIUtils.getImgBarMarginLeft(), 0, 0, 0);
        img_bar.setLayoutParams(img_bar_params);

        LayoutParams text_bar_params = (LayoutParams) text_bar.getLayoutParams();
        text_bar_params.setMargins(SearchUIUtils.getTextBarMarginLeft(), 0, 0, 0);
        text_bar.setLayoutParams(text_bar_params);
        text_bar.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTextBarTextSize());

        LayoutParams imgbtn_backspace_params = (LayoutParams) imgbtn_backspace.getLayoutParams();
        // Backspace sits directly under the title bar: its top margin and its height both equal
        // the bar height.
        imgbtn_backspace_params.setMargins(0, SearchUIUtils.getRelativeBarHeight(), 0, 0);
        imgbtn_backspace_params.height = SearchUIUtils.getRelativeBarHeight();
        imgbtn_backspace_params.width = SearchUIUtils.getImgBarWidth();
        imgbtn_backspace.setLayoutParams(imgbtn_backspace_params);
        // Consuming left and up keeps focus from leaving backspace in those directions; other keys
        // return false and keep the default focus movement.
        imgbtn_backspace.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                }
            }
            return false;
        });
        imgbtn_backspace.setOnClickListener(v -> {
            // Empty input is ignored so an extra backspace does not reload the hot list.
            if (mSearchKeys.length() > 0) {
                mSearchKeys = mSearchKeys.substring(0, mSearchKeys.length() - 1);
                changeSearchKeys();
            }
        });

        LayoutParams imgbtn_clear_params = (LayoutParams) imgbtn_clear.getLayoutParams();
        imgbtn_clear_params.setMargins(0, SearchUIUtils.getRelativeBarHeight(), 0, 0);
        imgbtn_clear_params.height = SearchUIUtils.getRelativeBarHeight();
        imgbtn_clear_params.width = SearchUIUtils.getImgBarWidth();
        imgbtn_clear.setLayoutParams(imgbtn_clear_params);
        // Up is always consumed. Right is consumed only while the grid is hidden or has no child
        // views, so focus never moves toward an empty area.
        imgbtn_clear.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (grid_view_content.getVisibility() != View.VISIBLE
                                || grid_view_content.getChildCount() <= 0) {
                            return true;
                        }
                        break;
                }
            }
            return false;
        });
        imgbtn_clear.setOnClickListener(v -> {
            // Clearing an already empty query does nothing, so the hot list is not requested
            // again.
            if (mSearchKeys.length() > 0) {
                mSearchKeys = "";
                changeSearchKeys();
            }
        });

        //keyboard
        LayoutParams keyboard_params = (LayoutParams) search_keyboard.getLayoutParams();
        keyboard_params.setMargins(0, SearchUIUtils.getkeyboardMarginTop(), 0, 0);
        search_keyboard.setLayoutParams(keyboard_params);
        // Every child of the keyboard view is cast to Button, so the layout must hold only
        // buttons. The first key gets the initial focus.
        int keysCount = search_keyboard.getChildCount();
        for (int i = 0; i < keysCount; i++) {
            Button btn = (Button) search_keyboard.getChildAt(i);
            if (i == 0) {
                btn.requestFocus();
            }
            if (null != btn) {
                btn.setOnClickListener(v -> {
                    Button btn1 = (Button) v;
                    // The button's label text becomes the appended character, so the keys' labels
                    // define the alphabet of the query.
                    mSearchKeys = mSearchKeys + btn1.getText();
                    changeSearchKeys();
                });

                // Keys at index 5, 11, 17 and so on form the right edge of a six-per-row keyboard.
                // Right from these keys is blocked, like on the clear button, until the grid shows
                // items.
                if (i % 6 == 5) {//right key
                    Log.d(TAG, "right key = " + btn.getText());
                    btn.setOnKeyListener((v, keyCode, event) -> {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (event.getKeyCode()) {
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    if (grid_view_content.getVisibility() != View.VISIBLE
                                            || grid_view_content.getChildCount() <= 0) {
                                        return true;
                                    }
                                    break;
                            }
                        }
                        return false;
                    });
                }
            }
        }

        LayoutParams text_tip_second_params = (LayoutParams) text_tip_second.getLayoutParams();
        text_tip_second_params.setMargins(SearchUIUtils.getTipSecondMarginLeft()
                , 0, 0, SearchUIUtils.getTipSecondMarginBottom());
        // The two color spans cover characters 3 up to 8 and 12 up to 17 of the tip string, so
        // that string must be at least 17 characters long or setSpan throws.
        SpannableString spannableString = new SpannableString(getString(R.string.search_text_tip_second));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_text_tip_second)), 3, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_text_tip_second)), 12, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_tip_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTipTextSize());
        text_tip_second.setText(spannableString);
        text_tip_second.setLayoutParams(text_tip_second_params);

        LayoutParams text_tip_first_params = (LayoutParams) text_tip_first.getLayoutParams();
        text_tip_first_params.setMargins(SearchUIUtils.getTipSecondMarginLeft()
                , 0, 0, SearchUIUtils.getTipFirstMarginBottom());
        text_tip_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTipTextSize());
        text_tip_first.setLayoutParams(text_tip_first_params);

        LayoutParams text_title_params = (LayoutParams) text_title.getLayoutParams();
        text_title_params.setMargins(SearchUIUtils.getGridViewPaddingLeft(), SearchUIUtils.getRelativeBarMargin(), 0, 0);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTextTitleTextSize());
        text_title.setLayoutParams(text_title_params);

        // The title starts with the hot-list label; updateGridViewSearchData switches it to the
        // result label.
        updateTextTitle(false);

        LayoutParams scroll_type_params = (LayoutParams) scroll_type.getLayoutParams();
        scroll_type_params.setMargins(SearchUIUtils.getTypeMarginLeft(), 0, 0, 0);
        scroll_type.setLayoutParams(scroll_type_params);

        LayoutParams grid_view_params = (LayoutParams) grid_view_content.getLayoutParams();
        grid_view_params.setMargins(0, 0, 0, SearchUIUtils.getGridViewMarginBottom());
        grid_view_content.setLayoutParams(grid_view_params);
        // The padding subtracts each poster item's own margin, so the first poster's visible edge
        // lines up with the title's left margin.
        grid_view_content.setPadding(SearchUIUtils.getGridViewPaddingLeft() - ListUIUtils.getItemPosterMarginLeft(), SpecialDetailUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop(), SearchUIUtils.getGridViewPaddingRight() - ListUIUtils.getItemPosterMarginLeft(), SpecialDetailUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop());
        grid_view_content.setHorizontalSpacing(ListUIUtils.getGridViewHorizontalSpacing());
        grid_view_content.setVerticalSpacing(ListUIUtils.getGridViewVerticalSpacing());
        // Returning true consumes the key before the grid's default handling. Returning false lets
        // the grid move its selection normally.
        grid_view_content.setOnDispatchKeyEventListener(event -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // While a next-page load is running, navigation keys are swallowed so the
                // selection cannot move onto rows that are about to change.
                if (mDataLoadCompleted) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                            || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                            || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                            || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                            || event.getKeyCode() == KeyEvent.KEYCODE_MENU
                            || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                        return true;
                    }
                }
                BaseGridViewAdapter adapter = (BaseGridViewAdapter) grid_view_content.getAdapter();
                if (adapter != null) {
                    int itemSelected = adapter.getItemSelected();
                    int count = adapter.getCount();
                    int numColumns = grid_view_content.getNumColumns();
                    if (count > 0) {
                        // Row count is the ceiling of count / numColumns: with 32 items and 4
                        // columns it is 8, and with 33 items it is 9.
                        int maxRow = count / numColumns + (count % numColumns > 0 ? 1 : 0);
                        // Prefetch fires only when there are at least 8 rows, the selected item
                        // sits on row maxRow - 4 (1-based), and the server has more items.
                        // Example: 32 items in 4 columns give 8 rows; items 12 to 15 are on row 4,
                        // which equals 8 - 4, so Down there loads page 2 when mTotalCount exceeds
                        // 32.
                        boolean isUpdate = maxRow >= 8 && itemSelected / numColumns + 1 == maxRow - 4 && count < mTotalCount;
                        // An item counts as the right edge when it is in the last column or is the
                        // final item of a short last row.
                        boolean isRight = (itemSelected % numColumns == numColumns - 1) || itemSelected == count - 1;
                        boolean isFirstRow = itemSelected < grid_view_content.getNumColumns();
                        boolean isLastRow;
                        // With one row the first row is also the last. Otherwise the last row
                        // starts at index (maxRow - 1) * numColumns, for example index 28 for 8
                        // rows of 4.
                        if (maxRow == 1) {
                            isLastRow = true;
                        } else {
                            isLastRow = itemSelected >= (maxRow - 1) * numColumns;
                        }
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                            // Up from the first row stays put on the hot grid. On the search grid
                            // it moves focus to the tab whose id equals mSelectType, relying on
                            // tab indices matching mfilterSearchTypes.
                            if (isFirstRow) {
                                if (adapter instanceof HotGridAdapter) {
                                    return true;
                                } else if (adapter instanceof SearchGridAdapter) {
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
                            // Down on the last row is consumed so the selection does not leave the
                            // grid.
                            if (isLastRow) {
                                return true;
                            }
                            // The key press that starts the next-page load is consumed, so the
                            // selection moves only after the new items arrive and the lock is
                            // released.
                            if (isUpdate && !mDataLoadCompleted) {
                                mDataLoadCompleted = true;
                                updateGridViewSearchData(false, false);
                                return true;
                            }
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // Right on the last column jumps to the first item of the next row
                            // instead of leaving the grid; on the last row it is simply consumed.
                            // It can also start the next-page load like Down does.
                            if (isRight) {
                                if (!isLastRow) {
                                    if (isUpdate && !mDataLoadCompleted) {
                                        mDataLoadCompleted = true;
                                        updateGridViewSearchData(false, false);
                                        return true;
                                    }
                                    int selection = grid_view_content.getSelectedItemPosition();
                                    grid_view_content.setSelection(selection + 1);
                                }
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        });

        // The empty-state panel and the spinner start hidden; the load methods decide when each
        // one appears.
        relative_nothing.setVisibility(View.GONE);
        LayoutParams img_nothing_params = (LayoutParams) img_nothing.getLayoutParams();
        int img_nothing_width_height = SearchUIUtils.getImgNothingSize();
        img_nothing_params.width = img_nothing_width_height;
        img_nothing_params.height = img_nothing_width_height;
        img_nothing.setLayoutParams(img_nothing_params);

        LayoutParams text_nothing_params = (LayoutParams) text_nothing.getLayoutParams();
        text_nothing_params.setMargins(SearchUIUtils.getTextTitleMarginLeft(), 0, 0, 0);
        text_nothing.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTextTitleTextSize());
        text_nothing.setLayoutParams(text_nothing_params);
        progress_bar_loading.setVisibility(View.GONE);
    }

    private void updateTextTitle(boolean isSearched) {
        // true shows the search-result title and false shows the hot-list title.
        text_title.setText(isSearched ? getString(R.string.search_text_title_result) : getString(R.string.search_text_title_hot));
    }

    /**
     * Tabs are rebuilt only for a search; false just empties the row. Scrolling back to 0 keeps
     * the first tab in view after a rebuild.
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

    private void addLinearTypeItems(SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity entity) {
        // Entities with a zero or negative count get no tab, which keeps child indices aligned
        // with mfilterSearchTypes.
        if (entity != null && entity.getCount() > 0) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, SearchUIUtils.getTypeItemMarginRight(), 0);
            int padding = SearchUIUtils.getTypeItempadding();
            textView.setPadding(padding, 0, padding, 0);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.BOTTOM);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            // The tag holds the type id, boxed as an Integer; typeItemsOnclick unboxes it to
            // compare with mSelectType.
            textView.setTag(entity.getId());
            textView.setBackgroundResource(R.drawable.selector_search_type_item_bg);
            textView.setTextColor(getResources().getColor(R.color.top_filter));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTipTextSize());
            // The selected tab shows its server name. An unselected tab whose name equals the
            // search_type_vip string shows the search_type_svip label instead; both forms append
            // the count in brackets.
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
            // Tabs are switched by focus, not by click: moving the D-pad onto a tab is enough to
            // select it and reload.
            textView.setOnFocusChangeListener((v, hasFocus) -> {
                typeItemsOnclick(v, hasFocus);
            });
            linear_type.addView(textView);
        }
    }

    /**
     * Called on every focus change of a type tab. On focus loss it picks the tab's resting color;
     * on focus gain it makes the tab the selected type and reloads results when the type changed.
     */
    private void typeItemsOnclick(View v, boolean hasFocus) {
        TextView tv = (TextView) v;
        int id = (int) tv.getTag();
        int childCount = linear_type.getChildCount();
        // When focus has left the whole tab row, the selected tab keeps its highlight color.
        // Otherwise the tab that lost focus goes back to the normal color.
        if (!hasFocus) {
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
            if (mSelectType == id) {
                isSelectCurrent = true;
            }
            // mSelectType is updated before the reload, so updateGridViewSearchData requests the
            // newly focused type.
            mSelectType = id;
            for (int i = 0; i < childCount; i++) {
                TextView textType = (TextView) linear_type.getChildAt(i);
                textType.setTextColor(getResources().getColor(R.color.top_filter));
            }
            // All tabs are reset first, then the focused one is drawn in opaque white.
            tv.setTextColor(0xFFFFFFFF);
            // Refocusing the tab that is already selected, for example when coming back up from
            // the grid, does not reload results.
            if (!isSelectCurrent) {
                initSearchParams();
                updateGridViewSearchData(true, false);
            }
        }
    }

    /**
     * Opens the detail screen with the id passed as a string extra, then records the click with
     * source 4, clears the third-party source and sends the click report.
     */
    private void gridItemClick(int position, int channelId, String videoTitle) {
        Intent intent = new Intent(mContext, ChannelDetailActivity.class);
        intent.putExtra("DETAIL_ID_EXTRA", String.valueOf(channelId));
        startActivity(intent);

        UMengUtils.onEvent(mContext, "DetailClick", "source", "search");
        DacStatics.setSource(4);
        DacStatics.clearThridSource();
        sendDacSearchWhenItemClick(position, channelId, videoTitle);
    }

    /**
     * Reports each new query as a request with action "sreq" and source 1; changeSearchKeys calls
     * this for every non-empty query change.
     */
    private void sendDacSearch() {
        DacSearchInfo d = new DacSearchInfo(mContext);
        d.keyWords = mSearchKeys;
        d.source = 1;
        d.action = "sreq";
        DACService.get(mContext, DacSearchInfo.URL, true).sendRequest(d);
    }

    private void sendDacSearchWhenItemClick(int position, int channelId, String videoTitle) {
        // The click report is built on a new thread and sent with sendRequestDirectly rather than
        // sendRequest.
        new Thread(() -> {
            DacSearchInfo d = new DacSearchInfo(mContext);
            d.keyWords = mSearchKeys;
            d.action = "sclk";
            d.jump = 1;
            // Rank and page are counted in blocks of 32 (the page size) from a 1-based position.
            // Position 31 gives pageRow 0, so rank 32 on page 1; position 32 gives rank 1 on page 2.
            int pageRow = (position + 1) % 32;
            d.rank = pageRow == 0 ? 32 : pageRow;
            d.page = (position + 1) / 32 + ((position + 1) % 32 == 0 ? 0 : 1);
            d.live = 0;
            d.title = videoTitle;
            d.channelId = channelId;
            DACService.get(mContext, DacSearchInfo.URL, true).sendRequestDirectly(d);
        }).start();
    }

    @Override
    public void updateViewHotSearchQueryFailed() {
        // A failed hot query empties the grid and shows the empty-state panel; the no-network
        // dialog appears only when the device is offline.
        progress_bar_loading.setVisibility(View.GONE);
        mGridViewHotDatas.clear();
        if (null != mHotGridAdapter) {
            mHotGridAdapter.notifyDataSetChanged();
        }
        relative_nothing.setVisibility(View.VISIBLE);
        if (!Util.isNetworkConnected(mContext)) {
            TvUtils.showNoNetworkDialog(mContext);
        }
    }

    @Override
    public void updateViewHotSearchQuerySuccess(SearchHotInfo result) {
        progress_bar_loading.setVisibility(View.GONE);
        // An empty data list is handled like a failure but without the network dialog.
        if (result != null && result.getData().size() > 0) {
            mGridViewHotDatas.clear();
            mGridViewHotDatas.addAll(result.getData());
            // The adapter is created once and reused; setAdapter is still called each time because
            // the grid may be showing the search adapter.
            if (null == mHotGridAdapter) {
                mHotGridAdapter = new HotGridAdapter(mContext, mGridViewHotDatas);
            }
            grid_view_content.setAdapter(mHotGridAdapter);
            // The click listener is rebound each time the hot list is shown, so positions map to
            // mGridViewHotDatas and its epg ids.
            grid_view_content.setOnItemClickListener((parent, view, position, id) -> {
                if (!Util.isNetworkConnected(mContext)) {
                    TvUtils.showNoNetworkDialog(mContext);
                } else {
                    SearchHotInfo.DataEntity dataEntity = mGridViewHotDatas.get(position);
                    gridItemClick(position, dataEntity.getEpg_id(), dataEntity.getVideo_name());
                }

            });
            relative_nothing.setVisibility(View.GONE);
            grid_view_content.setVisibility(View.VISIBLE);
        } else {
            mGridViewHotDatas.clear();
            if (null != mHotGridAdapter) {
                mHotGridAdapter.notifyDataSetChanged();
            }
            relative_nothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateViewSearchSuccess(SearchInfo result) {
        progress_bar_loading.setVisibility(View.GONE);
        if (result != null && result.getResult().getVideoResult() != null) {
            // Only the first scoped video list of the result is used.
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity scopedVideosListEntity = result.getResult().getVideoResult().getScopedVideosList().get(0);
            if (mNeedClear) {
                mGridViewSearchDatas.clear();
            }
            // mMaxPage is the ceiling of the total over 32: a total of 70 gives 2 + 1 = 3 pages,
            // and a total of 64 gives exactly 2.
            mTotalCount = scopedVideosListEntity.getShowNumber();
            mMaxPage = mTotalCount / 32 + (mTotalCount % 32 > 0 ? 1 : 0);
            mGridViewSearchDatas.addAll(scopedVideosListEntity.getVideos());
            if (null == mSearchGridAdapter) {
                mSearchGridAdapter = new SearchGridAdapter(mContext, mGridViewSearchDatas);
            }
            // A replacing load sets the adapter again, which resets the grid to its first item. An
            // appended page only notifies the adapter so the current selection stays.
            if (mNeedClear) {
                grid_view_content.setAdapter(mSearchGridAdapter);
            } else {
                mSearchGridAdapter.notifyDataSetChanged();
            }
            // The listener is rebound here because the hot-list listener reads a different list.
            grid_view_content.setOnItemClickListener((parent, view, position, id) -> {
                if (!Util.isNetworkConnected(mContext)) {
                    TvUtils.showNoNetworkDialog(mContext);
                } else {
                    SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.VideosEntity videosEntity = mGridViewSearchDatas.get(position);
                    gridItemClick(position, videosEntity.getId(), videosEntity.getTitle());
                }

            });
            relative_nothing.setVisibility(View.GONE);
            grid_view_content.setVisibility(View.VISIBLE);
        } else {//搜索无数据
            loadSearchFail(true);
        }
        // Releases the key lock set by a next-page load, whether the result had data or not.
        mDataLoadCompleted = false;
    }

    @Override
    public void updateViewSearchTypeQuerySuccess(SearchInfo result) {
        if (result != null && result.getResult().getVideoResult() != null) {
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity scopedVideosListEntity = result.getResult().getVideoResult().getScopedVideosList().get(0);
            // The navigation counts decide which type tabs exist. filterLinearTypes also sets
            // mSelectType to the first tab's id.
            boolean hasType = filterLinearTypes(scopedVideosListEntity.getNavigation());
            updateLinearType(hasType);
            // With no usable type, the grid is emptied and the empty-state panel shown without
            // issuing another request.
            if (!hasType) {
                progress_bar_loading.setVisibility(View.GONE);
                mGridViewSearchDatas.clear();
                if (null != mSearchGridAdapter) {
                    mSearchGridAdapter.notifyDataSetChanged();
                }
                relative_nothing.setVisibility(View.VISIBLE);
            } else {
                // Paging is reset so the typed search starts again at page 1 with the grid
                // cleared.
                initSearchParams();
                updateGridViewSearchData(true, false);
            }
        } else {
            loadSearchFail(true);
        }
        mDataLoadCompleted = false;
    }

    @Override
    public void loadSearchFail(boolean isHttpSuccess) {
        // Undoes the increment made in updateGridViewSearchData, so the next attempt asks for the
        // same page again.
        mCurrentPage--;
        progress_bar_loading.setVisibility(View.GONE);
        // When the untyped first search failed, the type tabs are emptied because there are no
        // counts to show.
        if (mIsAllType) {
            updateLinearType(false);
        }
        // A failed replacing load leaves an empty grid with the empty-state panel. A failed
        // appended page keeps the items already shown.
        if (mNeedClear) {
            mGridViewSearchDatas.clear();
            if (null != mSearchGridAdapter) {
                mSearchGridAdapter.notifyDataSetChanged();
            }
            relative_nothing.setVisibility(View.VISIBLE);
        }
        // isHttpSuccess false means the request itself failed: an offline device gets the dialog,
        // an online one gets a toast for appended pages, and the key lock is released here. With
        // true, only the toast for appended pages is shown; the callers that pass true release the
        // lock afterwards.
        if (!isHttpSuccess) {
            if (!Util.isNetworkConnected(mContext)) {
                TvUtils.showNoNetworkDialog(mContext);
            } else {
                if (!mNeedClear) {
                    ToastUtils.showSingle(getString(R.string.nothing_from_network));
                }
            }
            mDataLoadCompleted = false;
        } else {
            if (!mNeedClear) {
                ToastUtils.showSingle(getString(R.string.nothing_from_network));
            }
        }
    }

    private void updateGridViewHotData() {
        // Returning to the hot list resets the type to 0, restores the hot title, removes the tabs
        // and shows only the spinner until queryHot answers.
        mSelectType = 0;
        updateTextTitle(false);
        updateLinearType(false);
        grid_view_content.setVisibility(View.GONE);
        relative_nothing.setVisibility(View.GONE);
        progress_bar_loading.setVisibility(View.VISIBLE);
        initGridViewSelect(true);
        mPresenter.queryHot();
    }

    private void updateGridViewSearchData(boolean needClear, boolean isAllType) {
        // Both flags are stored here because the result and failure callbacks read them to decide
        // between replacing and appending.
        mNeedClear = needClear;
        mIsAllType = isAllType;
        if (needClear) {
            updateTextTitle(true);
            relative_nothing.setVisibility(View.GONE);
            grid_view_content.setVisibility(View.GONE);
        }
        initGridViewSelect(needClear);
        // Pre-increment: with mMaxPage 3, pages 1, 2 and 3 are requested; when mCurrentPage is
        // already 3 it becomes 4, no request is made, and the key lock is released.
        if (++mCurrentPage <= mMaxPage) {
            progress_bar_loading.setVisibility(View.VISIBLE);
            mPresenter.addSearchFactory(isAllType, mCurrentPage, mSearchKeys, mSelectType);
        } else {
            mDataLoadCompleted = false;
        }
    }

    /**
     * Does nothing when isInit is false, so appended pages keep the grid's current selection;
     * fresh loads call setmSelect(0).
     */
    private void initGridViewSelect(boolean isInit) {
        if (isInit) {
            if (null != grid_view_content) {
                grid_view_content.setmSelect(0);
            }
        }
    }

    /**
     * Builds mfilterSearchTypes from the navigation list and returns whether any known type has
     * results. A null list returns false and leaves mfilterSearchTypes unchanged, though the tab
     * views are still removed.
     */
    private boolean filterLinearTypes(List<SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity> list) {
        boolean hasType = false;
        linear_type.removeAllViews();
        if (null != list) {
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity movie = null;
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity tv = null;
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity shows = null;
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity anime = null;
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity documentary = null;
            SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity vip = null;
            mfilterSearchTypes.clear();
            int totalNum = 0;
            // Only names equal to the six type strings with a positive count are kept. Other names
            // are dropped, and a repeated name keeps the later entry.
            for (int i = 0; i < list.size(); i++) {
                SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity entity = list.get(i);
                String typeName = entity.getName();
                if (typeName.equals(getString(R.string.search_type_movie)) && entity.getCount() > 0) {
                    movie = entity;
                    totalNum += entity.getCount();
                } else if (typeName.equals(getString(R.string.search_type_tv)) && entity.getCount() > 0) {
                    tv = entity;
                    totalNum += entity.getCount();
                } else if (typeName.equals(getString(R.string.search_type_shows)) && entity.getCount() > 0) {
                    shows = entity;
                    totalNum += entity.getCount();
                } else if (typeName.equals(getString(R.string.search_type_anime)) && entity.getCount() > 0) {
                    anime = entity;
                    totalNum += entity.getCount();
                } else if (typeName.equals(getString(R.string.search_type_documentary)) && entity.getCount() > 0) {
                    documentary = entity;
                    totalNum += entity.getCount();
                } else if (typeName.equals(getString(R.string.search_type_vip)) && entity.getCount() > 0) {
                    vip = entity;
                    totalNum += entity.getCount();
                }
            }
            // totalNum > 0 means at least one slot is set, so get(0) below is within range. Tabs
            // always follow the fixed order movie, tv, shows, anime, documentary, vip, whatever
            // order the server used.
            if (totalNum > 0) {
                hasType = true;
                updateFilterSearchTypes(movie);
                updateFilterSearchTypes(tv);
                updateFilterSearchTypes(shows);
                updateFilterSearchTypes(anime);
                updateFilterSearchTypes(documentary);
                updateFilterSearchTypes(vip);
                mSelectType = mfilterSearchTypes.get(0).getId();
            }
        }
        return hasType;
    }

    private void updateFilterSearchTypes(SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.NavigationEntity entity) {
        // Null means that type was absent or had no results, so it gets no tab.
        if (null != entity) {
            mfilterSearchTypes.add(entity);
        }
    }

    private void initSearchParams() {
        // Page 0 makes the next request page 1, and mMaxPage 2 lets that request pass the page
        // check before any count is known.
        mCurrentPage = 0;
        mMaxPage = 2;
    }

    /**
     * Runs after every keyboard, backspace or clear action, so each keystroke issues a new request
     * and, for a non-empty query, a new search report.
     */
    private void changeSearchKeys() {
        text_bar.setText(mSearchKeys);
        if (TextUtils.isEmpty(mSearchKeys)) {//无搜索词，更新热搜数据
            updateGridViewHotData();
        } else {//有搜索词，更新搜索数据
            initSearchParams();
            // A new query starts untyped (type 0, isAllType true); the type tabs are built from
            // its counts in updateViewSearchTypeQuerySuccess.
            mSelectType = 0;
            updateGridViewSearchData(true, true);
            sendDacSearch();
        }
    }

    @Override
    protected void initInjects() {
        // Builds the Dagger component from the app-wide component plus a module wrapping this
        // view. The activity's own fields are injected first, then the presenter's.
        SearchActivityComponent component = DaggerSearchActivityComponent.builder().
                appComponent(getAppComponent())
                .searchActivityModule(new SearchActivityModule(this))
                .build();
        component.inject(this);
        component.inject(mPresenter);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Hands the presenter a transformer from this activity's lifecycle, so its Rx streams can
        // be tied to this screen.
        return bindToLifecycle();
    }
}
