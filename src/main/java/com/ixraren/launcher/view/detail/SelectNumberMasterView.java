/*
 * Builds an episode picker made of three coordinated parts: a vertical ScrollView holding a column
 * of range or year tabs (SelectTabView), a paged grid of episode items (SelectNumberMetroView) and
 * a page scroll bar. createView takes the detail data, sets PAGE_SIZE from the selection UI type,
 * counts pages in calculate, then initViewPager builds the tab labels and hands the data and
 * listeners to the grid. The first onLayout focuses the current episode. After that, tab changes
 * and D-pad keys switch grid pages, scroll the tab column so the selected tab sits near an anchor
 * at 45% of its height, and move the scroll bar. Callers should set the UI type and current
 * episode before createView, and inflation must have finished, because createView uses the views
 * bound in onFinishInflate.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseTabItemData;
import com.ixraren.launcher.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 多剧集容器控件
 * <p>
 * 功能:支持多个剧集UI容器
 * </p>
 */
public class SelectNumberMasterView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Sort-order values for ORDER_CURRENT, which decides whether initTabData builds ascending or
     * descending range labels.
     */
    private final static int ORDER_POSITIVE = 1;                // 正序
    private final static int ORDER_NEGAYIVE = 2;                // 逆序

    public static final String TAG = "SelectNumberMasterView";
    /**
     * Static, so every instance shares it. createView overwrites it with 30 for type 0 and 5 for
     * types 1 and 2, and the key handling uses it to turn page plus position into an episode
     * index.
     */
    public static int PAGE_SIZE = 30;                        // 每页剧集or期数个数
    @SuppressWarnings("unused")
    private Context mContext;

    /**
     * tab container
     */


    private ScrollView mHrlScrolltab;


    /**
     * 每一页放置的剧集缩略图布局
     */
    private SelectNumberMetroView mSelectNumberMetroView;

    /**
     * Taken as-is from the detail object's play links; each entry is one grid item, and its index
     * is the flat episode index.
     */
    private List<PlayLinkObjCms> selectItemData;                    // 所有的剧集数据
    /**
     * One entry per tab; calculate recreates it and initTabData fills it.
     */
    private ArrayList<BaseTabItemData> tabDatas;
    private int total;                                            // 所有剧集总数
    /**
     * 0 is numeric ranges, 1 is groups by the first four characters of each title, 2 is numeric
     * with 5 per page and no tab column, and 3 is only logged as a format error.
     */
    private int selectionUiTypy = 0;
    private SelectTabView tabView;                                  // tab文本View
    /**
     * Stays -1 until calculate sets it. For type 1 it is the number of distinct four-character
     * prefixes, not total divided by PAGE_SIZE. initViewPager does nothing while it is 0 or less.
     */
    private int page_count = -1;                                    // 所有剧集可以产生的UI 数

    private VodDetailCms vodDetailobj;
    /**
     * Reset to ascending in onDetachedFromWindow, so a re-attached view starts in ascending order.
     */
    private int ORDER_CURRENT = ORDER_POSITIVE;                            // 维护当前正序或者倒序

    private SelectItemViewBase.TabItemClickListener tabItemClickListener;
    private DetailMasterView.SelectionPopUpWindowsListener selectionPopUpWindowsListener;
    /**
     * Subtracted from a tab's y so scrolling leaves that tab about 45% of the way down the scroll
     * view. It is recomputed in onLayout because the height is 0 before layout.
     */
    private int mTabAnchor;                                        //定位锚的位置
    /**
     * Holds one label per episode, not per tab. Entry i is the label of the tab that contains
     * episode i, which lets setCurrentEpisodeFocus find the right tab.
     */
    private List<String> tabTextList;
    /**
     * Guards onLayout so the initial focus and scroll bar placement happen only on the first
     * layout pass.
     */
    private boolean initCurrentEpisode = false;
    private LinearLayout mSelectionLL;
    private View tvLine;

    /**
     * 当前的集数
     */
    private int currentEpisodeIndex = -1;

    /**
     * Return the click listener for selection
     */
    public SelectItemViewBase.TabItemClickListener getTabItemClickListener() {
        return tabItemClickListener;
    }

    /**
     * Set selection click listener
     */
    public void setTabItemClickListener(SelectItemViewBase.TabItemClickListener tabItemClickListener) {
        this.tabItemClickListener = tabItemClickListener;
    }

    public DetailMasterView.SelectionPopUpWindowsListener getSelectionPopUpWindowsListener() {
        return selectionPopUpWindowsListener;
    }

    public void setSelectionPopUpWindowsListener(DetailMasterView.SelectionPopUpWindowsListener selectionPopUpWindowsListener) {
        this.selectionPopUpWindowsListener = selectionPopUpWindowsListener;
    }

    public SelectNumberMasterView(Context context) {
        this(context, null);
    }

    public SelectNumberMasterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectNumberMasterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Read only by setCurrentEpisodeFocus, which the first layout calls once, so it should be set
     * before the view is laid out.
     */
    public void setCurrentEpisodeIndex(int currentEpisodeIndex) {
        this.currentEpisodeIndex = currentEpisodeIndex;
    }

    /**
     * 设置选集ui类型
     *
     * @param uitypy
     */
    public void setSelectionUiTypy(int uitypy) {
        this.selectionUiTypy = uitypy;
    }

    /**
     * A null object or an empty play-link list leaves the current state unchanged. Type 3 keeps
     * whatever PAGE_SIZE was set before, and its calculate step leaves page_count alone, so for a
     * fresh instance at -1 nothing is built.
     */
    public void createView(VodDetailCms obj) {
        if (obj != null) {
            vodDetailobj = obj;
            selectItemData = vodDetailobj.getPlayLinkObjCmses();
            if (selectItemData != null && selectItemData.size() > 0) {
                Log.i(TAG, "selectionUiTypy = " + selectionUiTypy);
                switch (selectionUiTypy) {
                    case 0:
                        PAGE_SIZE = 30;
                        break;
                    case 1:
                        PAGE_SIZE = 5;
                        break;
                    case 2:
                        PAGE_SIZE = 5;
                        break;
                    case 3:
                        Log.e(TAG, "The title data format error!");
                        break;
                    default:
                        break;
                }
                calculate();
                initViewPager();
            }
        }
    }

    /**
     * Types 0 and 2 use ceiling division: 73 items at 30 per page gives 73 % 30 = 13, so 73 / 30 +
     * 1 = 3 pages, while 60 items give exactly 2. Type 1 counts the distinct first four characters
     * of the titles, so every title needs at least four characters or substring throws.
     */
    private void calculate() {
        switch (selectionUiTypy) {
            case 0: //数字类型
            case 2:
                if (selectItemData != null) {
                    total = selectItemData.size();
                    if (total % PAGE_SIZE == 0) {
                        page_count = total / PAGE_SIZE;
                    } else {
                        page_count = total / PAGE_SIZE + 1;
                    }
                }
                break;
            case 1: //年月份类型
                if (selectItemData != null) {
                    total = selectItemData.size();
                    List<String> years = new ArrayList<>();
                    for (int i = 0; i < selectItemData.size(); i++) {
                        PlayLinkObjCms playlinkObj = selectItemData.get(i);
                        String title = playlinkObj.getTitle();
                        String year = title.substring(0, 4);
                        Log.i(TAG, "title = " + title);
                        Log.i(TAG, "year = " + year);
                        if (year != null && !years.contains(year)) {
                            years.add(year);
                        }
                    }
                    page_count = years.size();
                    Log.i(TAG, "page_count = " + page_count);
                }
                break;
            case 3:
                Log.e(TAG, "The title data format error!");
                break;

            default:
                break;
        }
        // Math.max keeps the capacity non-negative, because page_count can still be -1 and a
        // negative capacity makes ArrayList throw.
        tabDatas = new ArrayList<BaseTabItemData>(Math.max(page_count, 0));
    }

    /**
     * The order matters. Tab data and per-episode labels must exist before tabView.createView and
     * createSelectMetroView, which passes tabTextList to the grid. initScrollBarHeight runs last
     * because it reads the grid's page count, which is set up in initView.
     */
    private void initViewPager() {
        if (page_count > 0) {
            Log.i(TAG, "initViewPager");
            tabDatas.clear();
            initTabData();
            initAllItemTabText();
            tabView.removeAllTabs();
            tabView.setTabTextList(tabTextList);
            tabView.setmScrollListener(mScrollListener);
            tabView.createView(tabDatas, selectionUiTypy);

            if (!shouldShowScrollTab()) {
                mScrolltabRl.setVisibility(View.GONE);
            }
            createSelectMetroView();
            initScrollBarHeight();
        }
    }

    /**
     * 是否需要显示左侧看的部分
     */
    private boolean shouldShowScrollTab() {
        // True for type 0 with more than one page; false for types 1 and 2 and for any single
        // page. It decides whether the tab column is shown, the paddings, and whether LEFT, UP and
        // DOWN may move focus between grid and tabs.
        return page_count != 1 && selectionUiTypy != 2 && selectionUiTypy != 1;
    }


    /**
     * Ascending example for 73 items at 30 per page: labels are 1-30, 31-60, then the last page
     * gives 61 to 90 - (30 - 13) = 73, so 61-73. Descending example for 73: the start is (3 - i -
     * 1) * 30 + 13, giving 44-73, 14-43, then 13 with its low end clamped from -16 to 1, so 1-13.
     * For 60 items the divisible branch gives (2 - i) * 30, so 31-60 and 1-30.
     */
    private void initTabData() {
        tabDatas.clear();
        switch (selectionUiTypy) {
            case 0:
            case 2:
                for (int i = 0; i < page_count; i++) {
                    String tabText = "";
                    if (ORDER_CURRENT == ORDER_POSITIVE) {
                        int tabFrom = i * PAGE_SIZE;
                        int tabTo = tabFrom + PAGE_SIZE;
                        if (i == page_count - 1 && total % PAGE_SIZE != 0) {
                            tabFrom += 1;
                            tabTo -= (PAGE_SIZE - total % PAGE_SIZE);
                        } else {
                            tabFrom += 1;
                        }
                        //数字文本标题
                        tabText = tabFrom + "-" + tabTo;

                    } else if (ORDER_CURRENT == ORDER_NEGAYIVE) {
                        int tabFrom = 0;
                        if (total % PAGE_SIZE == 0) {
                            tabFrom = (page_count - i) * PAGE_SIZE + total % PAGE_SIZE;
                        } else {
                            tabFrom = (page_count - i - 1) * PAGE_SIZE + total % PAGE_SIZE;
                        }
                        int tabTo = tabFrom - PAGE_SIZE + 1;
                        if (tabTo <= 0) {
                            tabTo = 1;
                        }
                        //数字文本标题
                        tabText = tabTo + "-" + tabFrom;
                    }
                    // Only type 0 wraps the range in the localized title format; type 2 shows the
                    // bare range.
                    if(selectionUiTypy == 0) {
                        tabText = String.format(getResources().getString(R.string.detail_selection_normal_title),tabText);
                    }
                    BaseTabItemData tabData = new BaseTabItemData(tabText);
                    tabDatas.add(tabData);
                }
                break;
            case 1: //年月份类型
                // Rebuilds the distinct prefixes in first-appearance order, the same way calculate
                // does, so the tab count matches page_count.
                List<String> years = new ArrayList<>();
                for (int i = 0; i < selectItemData.size(); i++) {
                    PlayLinkObjCms playlinkObj = selectItemData.get(i);
                    String title = playlinkObj.getTitle();
                    String year = title.substring(0, 4);
                    if (year != null && !years.contains(year)) {
                        years.add(year);
                    }
                }

                for (int i = 0; i < years.size(); i++) {
                    String tabText = "";
                    tabText = years.get(i);
                    BaseTabItemData tabData = new BaseTabItemData(tabText);
                    tabDatas.add(tabData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns early on empty data, leaving any previous tabTextList in place. For types 0 and 2
     * each episode gets the ascending range of its page. With 73 items and last_page_count 13,
     * index 65 is on page 2 and is not below 60, so its label is 61-73. When the total divides
     * evenly, last_page_count is 0 and every page ends at a full multiple.
     */
    private void initAllItemTabText() {
        if (selectItemData == null || selectItemData.size() < 1) {
            return;
        }
        tabTextList = new ArrayList<>();
        int item_count = selectItemData.size();
        int last_page_count = item_count % PAGE_SIZE;
        //创建标签集合用于快速定位模式
        for (int i = 0; i < selectItemData.size(); i++) {
            switch (selectionUiTypy) {
                case 0:
                case 2:
                    // This local shadows the page_count field and holds the page size, not a page
                    // count.
                    int page_count = SelectNumberMasterView.PAGE_SIZE;
                    int page_index = i / page_count;
                    int from = page_index * page_count + 1;
                    int to;
                    // Items before the last partial page end at a full page boundary; items on the
                    // partial page end at the item count.
                    if (i < (item_count - last_page_count)) {
                        to = (page_index + 1) * page_count;
                    } else {
                        to = item_count;
                    }
                    String tabText = from + "-" + to;
                    // Formatted exactly like the type 0 tab labels, so setTabSelectedByTabText can
                    // match a per-episode label to a tab.
                    if(selectionUiTypy == 0) {
                        tabText = String.format(getResources().getString(R.string.detail_selection_normal_title),tabText);
                    }
                    tabTextList.add(tabText);
                    break;
                case 1:
                    // Type 1 uses each title's first four characters, matching the year tab
                    // labels.
                    PlayLinkObjCms playlinkObj = selectItemData.get(i);
                    String title = playlinkObj.getTitle();
                    tabTextList.add(title.substring(0, 4));
                    break;
                default:
                    break;
            }

        }

    }


    /**
     * 1.构造选集的分页区域,
     * 2.数据的添加到选集缩略图容器
     */

    private void createSelectMetroView() {
        // Gives the grid its data, per-episode labels and listeners, including the tab view's
        // variety listener, before initView builds it. Paddings come from 1920×1080 design values:
        // left 70 when the tab column is shown, otherwise 134 on both sides, or 0 for types 1 and
        // 2. The divider's bottom margin is 60, or 44 for types 1 and 2.
        mSelectNumberMetroView.setInfo(vodDetailobj);
        mSelectNumberMetroView.setItemData(selectItemData);
        mSelectNumberMetroView.setItemTabTextList(tabTextList);
        mSelectNumberMetroView.setTabItemClickListener(tabItemClickListener);
        mSelectNumberMetroView.setmVarietyItemListener(tabView.getmVarietyItemListener());

        int selectionRLPaddingLeft = ScreenUtils.getPxBy1920WidthPxScale(70);
        int selectionLLPaddingLeftRight = ScreenUtils.getPxBy1920WidthPxScale(134);
        int lineMarginTop = ScreenUtils.getPxBy1080HeightPxScale(45);
        int lineMarginBottom = ScreenUtils.getPxBy1080HeightPxScale(60);
        if (selectionUiTypy == 1 || selectionUiTypy == 2) {
            selectionLLPaddingLeftRight = 0;
            lineMarginBottom = ScreenUtils.getPxBy1080HeightPxScale(44);
        }
        if (shouldShowScrollTab()) {
            mSelectionLL.setPadding(selectionRLPaddingLeft, 0, 0, 0);
        } else {
            mSelectionLL.setPadding(selectionLLPaddingLeftRight, 0, selectionLLPaddingLeftRight, 0);
        }

        ((RelativeLayout.LayoutParams) tvLine.getLayoutParams()).setMargins(0, lineMarginTop, 0, lineMarginBottom);

        mSelectNumberMetroView.initView(selectionUiTypy);
    }

    /**
     * Auto-focus on the tab view is started on attach and stopped on detach, so the two stay
     * paired with the window lifetime.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        tabView.autoFocusStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ORDER_CURRENT = ORDER_POSITIVE;
        tabView.autoFocusStop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int paddingRightLeft = ScreenUtils.getPxBy1920WidthPxScale(170);
        int paddingTopBottom = ScreenUtils.getPxBy1080HeightPxScale(112);
        RelativeLayout mMasterView = (RelativeLayout) findViewById(R.id.select_master_view_rl);

        mMasterView.setPadding(paddingRightLeft, paddingTopBottom, paddingRightLeft, paddingTopBottom / 2);

        mHrlScrolltab = (ScrollView) findViewById(R.id.detail_select_hrlscroll);
        mScrolltabRl = (RelativeLayout) findViewById(R.id.rl_detail_select_hrlscroll);
        tvLine = findViewById(R.id.detail_select_line);
        mScrollBar = findViewById(R.id.select_master_scroll_bar);
        mScrollBarll = (LinearLayout) findViewById(R.id.select_master_scroll_bar_ll);

        //锚位的位置根据选集的高度来设置
        mTabAnchor = (int) (mHrlScrolltab.getHeight() * 0.45);

        tabView = (SelectTabView) findViewById(R.id.tv_tab_scroll_linear);
        mSelectionLL = (LinearLayout) findViewById(R.id.detail_select_ll);
        mSelectNumberMetroView = (SelectNumberMetroView) findViewById(R.id.select_master_metroview);

        tabView.setSelectChanngeListener(new SelectTabView.SelectChangedListener() {
            @Override
            public void onChange(int position) {
                mSelectNumberMetroView.setCurrentPage(position);
                mSelectNumberMetroView.updateItemView(position);
                View view = tabView.getSelectedTabItemView();
                mHrlScrolltab.smoothScrollTo(0, (int) view.getY() - mTabAnchor);
                refreshScrollBar();
            }
        });


    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * 页面被选中时调用
     */
    @Override
    public void onPageSelected(int position) {  // 滑动翻页后的处理
        // Tabs 0 to 6 keep the column at the top; later tabs are scrolled to sit at the anchor.
        tabView.tabSelected(position);

        if (position > 6) {
            View view = tabView.getSelectedTabItemView();
            mHrlScrolltab.smoothScrollTo(0, (int) view.getY() - mTabAnchor);
        } else {
            mHrlScrolltab.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Grid focus is tracked as a page plus a position within the page, and the code passes
     * setItemFocus a flat index of page * PAGE_SIZE + position. A selected index of -1 means focus
     * is not in the grid, which the code treats as being on the tab column.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 右键 移动到下一集或下一页
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && mSelectNumberMetroView != null && mSelectNumberMetroView.getSeletedItemIndex() != -1) {
            int curPage = mSelectNumberMetroView.getmCurrentPage();
            int subScript = mSelectNumberMetroView.getSeletedItemIndex();
            // With 73 items at 30 per page, page 2 position 12 is 60 + 12 = 72, the last episode,
            // so RIGHT is consumed and focus stays put.
            if (curPage * PAGE_SIZE + subScript == total - 1) {
                return true;
            } else if ((subScript + 1) % SelectNumberMetroView.mCountX == 0 && subScript + 1 != PAGE_SIZE) {
                int currentEpisode = curPage * PAGE_SIZE + subScript;
                mSelectNumberMetroView.setItemFocus(currentEpisode + 1);
                refreshScrollBar();
                return true;
            } else if ((subScript + 1) == PAGE_SIZE) {
                if (curPage < mSelectNumberMetroView.getmTotalPage() - 1) {
                    mSelectNumberMetroView.setItemFocus((curPage + 1) * PAGE_SIZE);
                    refreshScrollBar();
                }
                return true;
            }
        }
        // This check also runs when focus is not in the grid. If all items fit in one row, DOWN is
        // consumed. Otherwise lastRaw is the number of items in the final row: with a row width of
        // 10 and 73 items that is 3, so flat indices above 69 are in that row and DOWN is
        // consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            int curPage = mSelectNumberMetroView.getmCurrentPage();
            int subScript = mSelectNumberMetroView.getSeletedItemIndex();
            if (total <= SelectNumberMetroView.mCountX) {
                return true;
            } else {
                int lastRaw = total % SelectNumberMetroView.mCountX;
                if (lastRaw == 0) {
                    lastRaw = SelectNumberMetroView.mCountX;
                }
                if (curPage * PAGE_SIZE + subScript > total - 1 - lastRaw) {
                    return true;
                }
            }

        }


        // RIGHT from the tab column puts focus on the grid's first child.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && mSelectNumberMetroView.getSeletedItemIndex() == -1) {
            mSelectNumberMetroView.getChildAt(0).requestFocus();
            return true;
        }
        // 最后一页的时候 下键不再移动焦点
        else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                && mSelectNumberMetroView.getSeletedItemIndex() == -1 && tabView.isLastItemSelected()) {
            return true;
        }
        // 选集tab 切换
        else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                && mSelectNumberMetroView.getSeletedItemIndex() == -1 && !tabView.isLastItemSelected() && shouldShowScrollTab()) {
            return tabView.enterNextSet();
        }
        // 上键监听 切换到上一个tab
        else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && mSelectNumberMetroView.getSeletedItemIndex() == -1 && !tabView.isFirstItemSelected() && shouldShowScrollTab()) {
            return tabView.enterPreSet();

        }
        // 左键监听
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                && mSelectNumberMetroView != null && mSelectNumberMetroView.getSeletedItemIndex() != -1) {

            // LEFT from the first column goes back to the selected tab when the tab column is
            // shown.
            if (mSelectNumberMetroView.getSeletedItemIndex() % SelectNumberMetroView.mCountX == 0 && shouldShowScrollTab()) {
                tabView.getSelectedTabItemView().requestFocus();
                return true;
            } else if (mSelectNumberMetroView.getSeletedItemIndex() % SelectNumberMetroView.mCountX == 0 && !shouldShowScrollTab() && mSelectNumberMetroView.getSeletedItemIndex() != -1) {
                int currentEpisodeIndex = mSelectNumberMetroView.getmCurrentPage() * PAGE_SIZE + mSelectNumberMetroView.getSeletedItemIndex();
                if (currentEpisodeIndex > 0) {
                    mSelectNumberMetroView.setItemFocus(currentEpisodeIndex - 1);
                    refreshScrollBar();
                }
                return true;
            }
        }
        // UP in the first row of the first page is consumed, so focus cannot leave the grid
        // upward.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && mSelectNumberMetroView != null
                && mSelectNumberMetroView.getSeletedItemIndex() != -1 && mSelectNumberMetroView.getSeletedItemIndex() < SelectNumberMetroView.mCountX
                && mSelectNumberMetroView.getmCurrentPage() == 0) {
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && selectionPopUpWindowsListener != null) {
            return selectionPopUpWindowsListener.cancelPopUpWindow();
        } else if (mSelectNumberMetroView != null && mSelectNumberMetroView.getSeletedItemIndex() != -1) {

            // Generic grid moves. x is the column and y the row within the page, and each move is
            // a flat index change of ±1 or ±mCountX.
            int curPage = mSelectNumberMetroView.getmCurrentPage();
            int subScript = mSelectNumberMetroView.getSeletedItemIndex();
            int currentEpisode = curPage * PAGE_SIZE + subScript;
            int x = subScript % SelectNumberMetroView.mCountX;
            int y = subScript / SelectNumberMetroView.mCountX;
            if (x > 0 && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                mSelectNumberMetroView.setItemFocus(currentEpisode - 1);
                refreshScrollBar();
                return true;
            } else if (x < SelectNumberMetroView.mCountX - 1 && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                    && SelectNumberMetroView.mCountX != 1) {
                mSelectNumberMetroView.setItemFocus(currentEpisode + 1);
                refreshScrollBar();
                return true;
            } else if (y != SelectNumberMetroView.mCountY - 1) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    mSelectNumberMetroView.setItemFocus(currentEpisode + SelectNumberMetroView.mCountX);
                    refreshScrollBar();
                    return true;
                }
            } else {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // DOWN from the last row adds a row width, which lands on the next page's
                    // first row. On the final page it is consumed without moving.
                    if (curPage < mSelectNumberMetroView.getmTotalPage() - 1) {
                        mSelectNumberMetroView.setItemFocus(currentEpisode + SelectNumberMetroView.mCountX);
                        refreshScrollBar();
                    }
                    return true;
                }
            }

            if (y != 0) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    mSelectNumberMetroView.setItemFocus(currentEpisode - SelectNumberMetroView.mCountX);
                    refreshScrollBar();
                    return true;
                }
            } else {
                // UP from the top row subtracts a row width, which lands on the previous page's
                // last row; the first-page case was already consumed above.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    mSelectNumberMetroView.setItemFocus(currentEpisode - SelectNumberMetroView.mCountX);
                    refreshScrollBar();
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && shouldShowScrollTab()) {

                    tabView.getSelectedTabItemView().requestFocus();
                    return true;
                }
            }
        }
        // Any key not handled above goes through the normal FrameLayout dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 计时
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout time is logged under the onMeasure label. The anchor is recomputed here because
        // the ScrollView's height is known only after layout.
        long start = System.currentTimeMillis();
        super.onLayout(changed, l, t, r, b);
        //锚位的位置根据选集的高度来设置
        mTabAnchor = (int) (mHrlScrolltab.getHeight() * 0.45);
        // Initial focus and scroll bar placement wait for the first layout, because
        // refreshScrollBar reads the track's real height.
        if (!initCurrentEpisode) {
            setCurrentEpisodeFocus();
            refreshScrollBar();
            initCurrentEpisode = true;
        }
        LogUtils.d("txc", "SelectNumberMasterView onMeasure---------- " + (System.currentTimeMillis() - start));
    }


    /**
     * 计时
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only times the default measure pass.
        long start = System.currentTimeMillis();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LogUtils.d("txc", "SelectNumberMasterView onMeasure---------- " + (System.currentTimeMillis() - start));
    }

    /**
     * Needs the grid to hold a non-empty label list, which createView provides. An index of -1 or
     * one past the list falls back to 0. The episode's label selects the matching tab, so the tab,
     * the grid page and the focused item line up; the tab column then scrolls to the anchor.
     */
    public void setCurrentEpisodeFocus() {

        int currentEpisodeIndex = this.currentEpisodeIndex;
        if (currentEpisodeIndex == -1 || currentEpisodeIndex >= mSelectNumberMetroView.getItemTabTextList().size()) {
            currentEpisodeIndex = 0;
        }
        String currentTabText = mSelectNumberMetroView.getItemTabTextList().get(currentEpisodeIndex);
        tabView.setTabSelectedByTabText(currentTabText);

        mSelectNumberMetroView.resetCurrentEpisodeIndex();
        mSelectNumberMetroView.setItemFocus(currentEpisodeIndex);

        View tabSelectedView = tabView.getSelectedTabItemView();
        if (tabSelectedView != null) {
            mHrlScrolltab.smoothScrollTo(0, (int) tabSelectedView.getY() - mTabAnchor);
        }

    }

    /**
     * 删除所有重复的剧集标题.
     *
     * @param videos 需要处理的剧集列表.
     * @return 删除了重复剧集之后的数据列表.
     */
    private List<Video> deleteRepeatItem(List<Video> videos) {
        List<Video> videoList;
        if (videos != null && videos.size() > 0) {
            videoList = new ArrayList<Video>();
            List<String> titleObjs = new ArrayList<String>();
            for (int i = 0; i < videos.size(); i++) {
                Video video = videos.get(i);
                if (i == 0) {
                    videoList.add(video);
                    titleObjs.add(video.getTitle());
                } else {
                    if (!titleObjs.contains(video.getTitle())) {
                        titleObjs.add(video.getTitle());
                        videoList.add(video);
                    }
                }
            }
            return videoList;
        }
        return videos;
    }

    /**
     * 设置正确的日期数据.
     *
     * @param playlinkObjs
     */
    private List<PlayLinkObjCms> setDateForItem(List<PlayLinkObjCms> playlinkObjs) {
        List<PlayLinkObjCms> playlinkObjList = new ArrayList<PlayLinkObjCms>();
        for (int i = 0; i < playlinkObjs.size(); i++) {
            PlayLinkObjCms playlinkObj = playlinkObjs.get(i);
            String title = playlinkObj.getTitle();
            if (title.length() > 7) {
                String date = title.substring(0, 8);
                Pattern pattern = Pattern.compile("[0-9]{8}");
                Matcher matcher = pattern.matcher(date);
                if (matcher.find()) {
                    playlinkObj.setDate(date);
                    playlinkObjList.add(playlinkObj);
                }
            }
        }
        return playlinkObjList;
    }

    /**
     * Track height divided by page count; set in initScrollBarHeight and used as the per-page step
     * in refreshScrollBar.
     */
    private float scrollPartOfHeight;
    private View mScrollBar;
    private LinearLayout mScrollBarll;
    private RelativeLayout mScrolltabRl;
    /**
     * Smallest thumb height, 50 in the 1080-high design, so the thumb stays visible when there are
     * many pages.
     */
    private int scrollMinHeight = ScreenUtils.getPxBy1080HeightPxScale(50);

    /**
     * 设置布局初始化后滚动条高度
     */
    private void initScrollBarHeight() {

        if (mSelectNumberMetroView.getmTotalPage() <= 1) {
            mScrollBarll.setVisibility(GONE);
        } else {
            mScrollBarll.setVisibility(VISIBLE);
            FrameLayout.LayoutParams mScrollBarllLp = (LayoutParams) mScrollBarll.getLayoutParams();
            mScrollBarllLp.height = ScreenUtils.getPxBy1080HeightPxScale((PAGE_SIZE == 30) ? 570 : 730);

            mScrollBarllLp.setMargins(0, ScreenUtils.getPxBy1080HeightPxScale(270), ScreenUtils.getPxBy1920WidthPxScale(60), 0);

            scrollPartOfHeight = (float) mScrollBarllLp.height / (float) mSelectNumberMetroView.getmTotalPage();
            if (scrollPartOfHeight > scrollMinHeight) {
                mScrollBar.getLayoutParams().height = (int) scrollPartOfHeight;
            } else {
                mScrollBar.getLayoutParams().height = scrollMinHeight;
            }
            LogUtils.i("txc", "mScrollBar.getLayoutParams().height===" + mScrollBar.getLayoutParams().height);
            LogUtils.i("txc", "scrollPartOfHeight==" + scrollPartOfHeight);
        }
    }

    /**
     * This local shadows the total field and holds the grid's page count. The thumb's top margin
     * is page * step. If the thumbs would not fit, for example 50 * 20 = 1000 > 570, the free
     * space is split over total - 1 steps: (570 - 50) / 19 ≈ 27.4, so page 10 is at 273. The last
     * page, or any overflow, is pinned to 570 - 50 = 520.
     */
    private void refreshScrollBar() {
        int total = mSelectNumberMetroView.getmTotalPage();
        if (total <= 1) {
            mScrollBarll.setVisibility(GONE);
        } else {

            int cur = mSelectNumberMetroView.getmCurrentPage();
            mScrollBarll.setVisibility(VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mScrollBar.getLayoutParams();
            LogUtils.i("txc", "mSelectNumberMetroView.getmCurrentPage()===" + cur);
            LogUtils.i("txc", "scrollPartOfHeight===" + scrollPartOfHeight);
            int margintop = (int) (cur * scrollPartOfHeight);
            if (lp.height * total > mScrollBarll.getHeight()) {
                float partH = (mScrollBarll.getHeight() - (float) lp.height) / (total - 1);
                margintop = (int) (cur * partH);
            }
            if (lp.height + margintop > mScrollBarll.getHeight() || cur == total - 1) {
                margintop = mScrollBarll.getHeight() - lp.height;
            }

            lp.topMargin = margintop;
            mScrollBar.requestLayout();
            LogUtils.i("txc", "lp.topMargin===" + margintop);
            LogUtils.i("txc", "mScrollBarll.getHeight() ==" + mScrollBarll.getHeight());
        }
    }

    /**
     * Handed to the tab view in initViewPager so the tab column scrolls to keep the given view at
     * the anchor.
     */
    private SelectTabView.ScrollListener mScrollListener = new SelectTabView.ScrollListener() {
        @Override
        public void scroll(View view) {
            mHrlScrolltab.smoothScrollTo(0, (int) view.getY() - mTabAnchor);
        }
    };
}
