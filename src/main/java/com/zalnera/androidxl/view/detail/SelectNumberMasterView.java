/*
 * Shows a paged picker over the play links of a VodDetailObj: a row of range or year tabs
 * (SelectTabView inside a HorizontalScrollView) above a grid of items (SelectNumberMetroView).
 * createView picks the page size from the UI type, calculate derives the item total and page
 * count, and initViewPager builds one label per tab and one per item before handing both lists to
 * the tab row and the grid. Tab changes arrive in onChange and switch the grid page, while
 * dispatchKeyEvent moves D-pad focus across rows, pages and tabs. onFinishInflate must bind the
 * views before anything else runs, the UI type and listeners must be set before createView, and
 * the first onLayout focuses the current item.
 */
package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.base.BaseTabItemData;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.ixraren.common.data.cms.detailOld.PlaylinkObj;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.atv.epg.detail.VodDetailObj;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered as the tab row's SelectChangedListener in onFinishInflate; of the ViewPager callbacks
 * only onPageSelected does work.
 */
public class SelectNumberMasterView extends RelativeLayout implements ViewPager.OnPageChangeListener, SelectTabView.SelectChangedListener {

	private Context mContext;
	public static final String TAG="SelectNumberMasterView";

	// 默认每页数量
	public static int PAGE_SIZE = 30;
	/**
	 * ORDER_CURRENT holds one of these; initTabData builds ascending range labels for
	 * ORDER_POSITIVE and descending ones for ORDER_NEGAYIVE.
	 */
	private static final int ORDER_POSITIVE = 1;// 顺序
	private static final int ORDER_NEGAYIVE = 2;// 逆序

	/**
	 * Handed to the grid in createSelectMetroView, so it must be set before createView to reach
	 * the grid.
	 */
	private SelectItemView.TabItemClickListener tabItemClickListener;

	// 0 and 2 page the items by PAGE_SIZE, 1 groups them by the year prefix of the title
	private int selectionUiTypy=0;

	/**
	 * Page arrows, toggled by showSelectionArrow from the grid's current and total page.
	 */
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	/**
	 * Tab row arrows, toggled by showSetArrow from whether the first or last tab is covered.
	 */
	@BindView(R.id.iv_tab_left)
	ImageView ivTabLeft;
	@BindView(R.id.iv_tab_right)
	ImageView ivTabRight;


	/**
	 * Kept by createView and passed to the grid as its info object.
	 */
	private VodDetailObj vodDetailobj;
	
	/**
	 * Play links from the detail object; every count, label and key-navigation bound below is
	 * derived from this list.
	 */
	private List<PlaylinkObj> selectItemData;
	
	/**
	 * Scrolls the tab row so the given tab sits mTabAnchor pixels from the left edge; a tab at x
	 * 1200 with an anchor of 864 scrolls to 336.
	 */
	private SelectTabView.ScrollListener mScrollListener =new SelectTabView.ScrollListener(){

		@Override
		public void scroll(View v) {
            mHrlScrolltab.smoothScrollTo((int) v.getX() - mTabAnchor, 0);
		}
	};
	/**
	 * One entry per tab, rebuilt by initTabData; calculate allocates it with page_count as
	 * capacity.
	 */
	private ArrayList<BaseTabItemData> tabDatas;
	/**
	 * 45 percent of the screen width, truncated; at 1920 pixels wide this is 864.
	 */
	private int mTabAnchor= (int) (TvApplication.pixelWidth * 0.45);
	
	/**
	 * One entry per item, not per tab: each holds the label of the tab that item belongs to, so
	 * setCurrentEpisodeFocus can find a tab from an item index.
	 */
	private List<String> tabTextList;
	
	/**
	 * Stays -1 until calculate runs; initViewPager does nothing unless it is above zero.
	 */
	private int page_count = -1;
	private int total;
	
	/**
	 * Reset to ascending in onDetachedFromWindow.
	 */
	private int ORDER_CURRENT = ORDER_POSITIVE;//正序逆序变量
	/**
	 * Its cancelPopUpWindow result decides UP on the tab row and BACK in dispatchKeyEvent.
	 */
	private DetailMasterView.SelectionPopUpWindowsListener selectionPopUpWindowsListener;

	public SelectItemView.TabItemClickListener getTabItemClickListener() {
		return tabItemClickListener;
	}

	public void setTabItemClickListener(SelectItemView.TabItemClickListener tabItemClickListener) {
		this.tabItemClickListener = tabItemClickListener;
	}

    public DetailMasterView.SelectionPopUpWindowsListener getSelectionPopUpWindowsListener() {
        return selectionPopUpWindowsListener;
    }

    public void setSelectionPopUpWindowsListener(DetailMasterView.SelectionPopUpWindowsListener selectionPopUpWindowsListener) {
        this.selectionPopUpWindowsListener = selectionPopUpWindowsListener;
    }

    /**
     * -1 means no item chosen; setCurrentEpisodeFocus then falls back to index 0.
     */
    private int currentEpisodeIndex =-1;
    /**
     * Read only once, on the first onLayout, so it must be set before the view is first laid out.
     */
    public void setCurrentEpisodeIndex(int currentEpisodeIndex) {
        this.currentEpisodeIndex = currentEpisodeIndex;
    }

    /**
     * Must be called before createView, since createView, calculate, initTabData and
     * initAllItemTabText all switch on it.
     */
    public void setSelectionUiTypy(int selectionUiTypy) {
        this.selectionUiTypy = selectionUiTypy;
    }

    /**
     * Builds tabs and grid for one detail object; with a null or empty play link list nothing is
     * rebuilt and the previous state stays.
     */
    public void createView(VodDetailObj vodDetailObj) {

        vodDetailobj = vodDetailObj;
        selectItemData = vodDetailobj.getPlayLinkObjs();
        if (selectItemData != null && selectItemData.size() > 0) {

            Log.i(TAG, "selectionUiTypy = " + selectionUiTypy);

            // PAGE_SIZE is static, so the value written here is shared by every instance and also
            // drives the page arithmetic in dispatchKeyEvent.
            switch (selectionUiTypy) {
                case 0:
                    // Type 0 shows 16 per page when the detail activity's showAds flag is set,
                    // else 30.
                    if (ChannelDetailActivity.showAds)
                        PAGE_SIZE = 16;
                    else
                        PAGE_SIZE = 30;


                    break;
                case 1:
                    PAGE_SIZE = 6;
                    // Types 1 and 2 use six per page and need the focus border overlay that
                    // setFocusForVariety moves.
                    addBorderView();
                    break;
                case 2:
                    PAGE_SIZE = 6;
                    addBorderView();
                    break;
                case 3:
                    // Type 3 only logs and keeps whatever PAGE_SIZE was last set.
                    Log.e(TAG, "The title data format error!");
                    break;

            }
            // calculate must come first: it sets total and page_count and allocates tabDatas,
            // which initViewPager uses.
            calculate();
            initViewPager();

        }

    }

    /**
     * Types 0 and 2 take the ceiling of total over PAGE_SIZE: 65 items at 30 per page give 2 plus
     * 1 for the remainder of 5, so 3 pages, while 60 give 2; type 1 counts distinct year prefixes.
     */
    private void calculate() {
        switch (selectionUiTypy) {
            case 0:
            case 2:
                if (selectItemData != null) {
                    total = selectItemData.size();
                    if (total % PAGE_SIZE == 0) {
                        page_count = total / PAGE_SIZE;
                    } else
                        page_count = total / PAGE_SIZE + 1;
                }
                break;

            case 1:

                if (selectItemData != null) {
                    total = selectItemData.size();
                    List<String> years = new ArrayList<>();
                    for (int i = 0; i < selectItemData.size(); i++) {
                        String title = selectItemData.get(i).getTitle();
                        // Each title must be non-null and at least YEAR_LENGTH characters long, or
                        // substring throws StringIndexOutOfBoundsException.
                        String year = title.substring(0, YEAR_LENGTH);
                        Log.i(TAG, "title = " + title);
                        Log.i(TAG, "year = " + year);
                        // Keeps first occurrences in order; titles starting 2019, 2019, 2020 give
                        // page_count 2.
                        if (year != null && !years.contains(year))
                            years.add(year);
                    }
                    page_count = years.size();
                    Log.i(TAG, "page_count = " + page_count);
                }
                break;

            case 3:
                Log.e(TAG, "The title data format error!");

                break;
        }
        // Math.max keeps the capacity at zero when page_count is still -1, because ArrayList
        // rejects a negative capacity.
        tabDatas = new ArrayList<BaseTabItemData>(Math.max(page_count, 0));
    }

    /**
     * Order matters: tab labels and per-item labels are built first, then the tab row is cleared
     * and rebuilt, and the grid is set up last.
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
            createSelectMetroView();
        }
    }

    @BindView(R.id.select_master_metroview)
    SelectNumberMetroView mSelectNumberMetroView;

    /**
     * Ascending example with 65 items at 30 per page: tabs 1-30 and 31-60, then the last tab runs
     * from 61 to 90 less 30 minus 5, so 61-65.
     */
    private void initTabData() {
        tabDatas.clear();

        switch (selectionUiTypy) {
            case 0:
            case 2:
                for (int i = 0; i < page_count; i++) {
                    int from, to;
                    String tabText = "";
                    if (ORDER_CURRENT == ORDER_POSITIVE) {
                        from = i * PAGE_SIZE;
                        to = from + PAGE_SIZE;
                        if (i == page_count - 1 && total % PAGE_SIZE != 0) {
                            to -= (PAGE_SIZE - total % PAGE_SIZE);
                        }

                        tabText = (from + 1) + "-" + to;
                    } else if (ORDER_CURRENT == ORDER_NEGAYIVE) {
                        // Descending example with 65 items: i 0 gives from 2*30+5=65 and to 36,
                        // label 36-65; then 6-35; then from 5, to clamped to 1, label 1-5; with 60
                        // items the first tab is 31-60.
                        if (total % PAGE_SIZE == 0) {
                            from = (page_count - i) * PAGE_SIZE + total % PAGE_SIZE;
                        } else
                            from = (page_count - i - 1) * PAGE_SIZE + total % PAGE_SIZE;
                        to = (from - PAGE_SIZE + 1) > 0 ? (from - PAGE_SIZE + 1) : 1;
                        tabText = to + "-" + from;
                    }

                    // Only type 0 wraps the range in the detail_selection_normal_title format;
                    // initAllItemTabText does the same so per-item labels can match tab labels.
                    if (selectionUiTypy == 0){
                        tabText=String.format(getResources().getString(R.string.detail_selection_normal_title), tabText);
                    }


                    BaseTabItemData tabData = new BaseTabItemData(tabText);
                    tabDatas.add(tabData);
                }
                break;
            // One tab per distinct year prefix, in the same first-seen order as calculate, so the
            // tab count equals page_count.
            case 1:


                List<String> years = new ArrayList<>();

                int i;
                for (i = 0; i < selectItemData.size(); i++) {
                    PlaylinkObj playlinkObj = selectItemData.get(i);
                    String year = playlinkObj.getTitle().substring(0, YEAR_LENGTH);
                    if (year != null && !years.contains(year))
                        years.add(year);
                }
                for (i = 0; i < years.size(); i++) {
                    String tabText = years.get(i);
                    BaseTabItemData tabData = new BaseTabItemData(tabText);
                    tabDatas.add(tabData);
                }
                break;

        }
    }

    /**
     * Number of leading title characters used as the group key for type 1.
     */
    private static final int  YEAR_LENGTH = 4;

    /**
     * Gives each item the label of its page; with 65 items at 30, item i 10 gets 1-30 and i 61
     * gets 61-65. Leaves tabTextList as it was when there are no items.
     */
    private void initAllItemTabText(){

        if (selectItemData == null || selectItemData.size() < 1)
            return;
        tabTextList = new ArrayList<>();

        //总数
        int item_count = selectItemData.size();
        //最后一页剩下的
        int last_page_count = item_count % PAGE_SIZE;


        for(int i = 0; i<selectItemData.size(); i++) {

            // This local holds the page size and shadows the page_count field.
            int page_count = PAGE_SIZE;
            int page_index = i / page_count;
            int from, to;

            switch (selectionUiTypy) {
                case 0:
                case 2:

                    //当前页次第一个
                    from = page_index * page_count + 1;
                    //当前页次第后一个
                    if (i < item_count - last_page_count){
                        to = (page_index + 1) * page_count;}
                    else{
                        to = item_count;}

                    String tabText = from + "-" + to;

                    if (selectionUiTypy == 0){
                        tabText=String.format(getResources().getString(R.string.detail_selection_normal_title), tabText);
                    }

                    tabTextList.add(tabText);
                    break;

                case 1:

                    PlaylinkObj playlinkObj = selectItemData.get(i);
                    String title = playlinkObj.getTitle();
                    // For type 1 the label is the year prefix, which equals the matching tab text.
                    tabTextList.add(title.substring(0, YEAR_LENGTH));
                    break;

                // Type 3 adds no label, so the list ends up shorter than the item list.
                case 3:
                    break;
            }




        }

    }

    /**
     * Passes data, per-item labels and both listeners to the grid, sets the container padding, and
     * calls initView only after all of them.
     */
    private void createSelectMetroView() {
        mSelectNumberMetroView.setInfo(vodDetailobj);
        mSelectNumberMetroView.setItemData(selectItemData);
        mSelectNumberMetroView.setItemTabTextList(tabTextList);
        mSelectNumberMetroView.setTabItemClickListener(tabItemClickListener);
        mSelectNumberMetroView.setmVarietyItemListener(tabView.getmVarietyItemListener());
        // At 1920 by 1080 this gives 101 pixels left and right and 15 on top.
        int paddingLeft = (int) (TvApplication.pixelWidth / 19f);
        int paddingRight = (int) (TvApplication.pixelWidth / 19f);
        int paddingTop = (int) (TvApplication.pixelHeight / 72f);

        // Types 1 and 2 subtract the app's variety item paddings and a further pixelHeight/108 (10
        // at 1080) from the top, so the top padding can drop below zero.
        if (selectionUiTypy == 1 || selectionUiTypy == 2){
            int paddingTopOffset = (int) (TvApplication.pixelHeight / 108f);

            paddingLeft-=TvApplication.sTvDetailVarietyItemPaddingLeft;
            paddingRight-=TvApplication.sTvDetailVarietyItemPaddingRight;
            paddingTop=paddingTop - TvApplication.sTvDetailVarietyItemPaddingTop-paddingTopOffset;

        }

        mSelectionLL.setPadding(paddingLeft, paddingTop, paddingRight, 0);


        mSelectNumberMetroView.initView(selectionUiTypy);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tab auto focus starts on attach and is stopped in onDetachedFromWindow.
        tabView.autoFocusStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting the order here means the next createView after reattaching builds ascending
        // labels.
        ORDER_CURRENT = ORDER_POSITIVE;
        tabView.autoFocusStop();
    }

    @BindView(R.id.detail_select_hrlscroll)
    HorizontalScrollView mHrlScrolltab;

    @BindView(R.id.detail_select_ll)
    LinearLayout mSelectionLL;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        int paddingLeft = (int) (TvApplication.pixelWidth / 19f);
        int paddingRight = (int) (TvApplication.pixelWidth / 19f);

        mHrlScrolltab.setPadding(paddingLeft, 0, paddingRight, 0);

        tabView.setSelectChanngeListener(this);
    }

    @BindView(R.id.tv_tab_scroll_linear)
    SelectTabView tabView;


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
     * On a tab change the grid switches to that page and redraws it, then the tab row scrolls the
     * selected tab to the anchor.
     */
    @Override
    public void onChange(int index) {
        mSelectNumberMetroView.setCurrentPage(index);
        mSelectNumberMetroView.updateItemView(index);
        View v = tabView.getSelectedTabItemView();
        mHrlScrolltab.smoothScrollTo((int) v.getX() - mTabAnchor, 0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {


    }

    /**
     * For pages 0 to 6 the tab row scrolls back to its start; beyond that the selected tab is
     * scrolled to the anchor.
     */
    @Override
    public void onPageSelected(int arg0) {
        tabView.tabSelected(arg0);
        if (arg0 > 6) {
            View v = tabView.getSelectedTabItemView();
            mHrlScrolltab.smoothScrollTo((int) v.getX() - mTabAnchor, 0);

        } else
            mHrlScrolltab.smoothScrollTo(0, 0);
    }

    public void restart() {
        mSelectNumberMetroView.restart();
    }


    /**
     * Eight consecutive digits, matched by setDateForItem against a title's first eight
     * characters.
     */
    Pattern pattern = Pattern.compile("[0-9]{8}");

    /**
     * Ignores its argument and always returns false.
     */
    public boolean selectNumbers(String voice) {
        return false;
    }

    /**
     * A grid index of -1 means focus is on the tab row. Blocks are tested in order and the first
     * that returns consumes the key; an item's absolute position is page times PAGE_SIZE plus its
     * index on the page.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && mSelectNumberMetroView != null && mSelectNumberMetroView.getSeletedItemIndex() != -1) {
            int currentPage =  mSelectNumberMetroView.getmCurrentPage();
            int index =  mSelectNumberMetroView.getSeletedItemIndex();
            // RIGHT on the last item overall is consumed; with 65 items at 30, page 2 index 4
            // gives 64, so focus stays put.
            if (PAGE_SIZE * currentPage + index == total -1) {
                return true;
            }
            // RIGHT at the end of a row that is not the page's last slot moves to the next
            // absolute item, the first cell of the next row; with mCountX 6, index 5 on page 0
            // goes to item 6.
            if ((mSelectNumberMetroView.getSeletedItemIndex() + 1) % SelectNumberMetroView.mCountX == 0 && mSelectNumberMetroView.getSeletedItemIndex() + 1 != PAGE_SIZE) {
                int currentEpisode = mSelectNumberMetroView.getmCurrentPage() * PAGE_SIZE + mSelectNumberMetroView.getSeletedItemIndex();
                mSelectNumberMetroView.setItemFocus(currentEpisode + 1);
                return true;
            } else if ((mSelectNumberMetroView.getSeletedItemIndex() + 1) == PAGE_SIZE) {
                if (mSelectNumberMetroView.getmCurrentPage() < mSelectNumberMetroView.getmTotalPage() - 1) {
                    mSelectNumberMetroView.setItemFocus((mSelectNumberMetroView.getmCurrentPage() + 1) * PAGE_SIZE);
                }

                return true;
            }
        }

        // On the release of LEFT or RIGHT, after focus has moved, both arrow pairs are refreshed.
        if (event.getAction() != KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            showSelectionArrow();
            showSetArrow();
        }

        // DOWN from the tab row focuses the grid's first child.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && mSelectNumberMetroView.getSeletedItemIndex() == -1) {
            mSelectNumberMetroView.getChildAt(0).requestFocus();
            return true;
        }

        // RIGHT on the last tab is swallowed; otherwise the tab row's enterNextSet or enterPreSet
        // decides whether the key is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT &&  mSelectNumberMetroView.getSeletedItemIndex() == -1 && tabView.isLastItemSelected()){
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT &&  mSelectNumberMetroView.getSeletedItemIndex() == -1  && !tabView.isLastItemSelected()) {

			return tabView.enterNextSet();

		}
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT &&  mSelectNumberMetroView.getSeletedItemIndex() == -1  && !tabView.isFirstItemSelected()) {

			return tabView.enterPreSet();
		}

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && mSelectNumberMetroView != null && mSelectNumberMetroView.getSeletedItemIndex() != -1) {
            // LEFT at column 0 goes to the previous absolute item, the last cell of the row above.
            if (mSelectNumberMetroView.getSeletedItemIndex() % SelectNumberMetroView.mCountX == 0 && mSelectNumberMetroView.getSeletedItemIndex() != 0) {
                int currentEpisode = mSelectNumberMetroView.getmCurrentPage() * PAGE_SIZE + mSelectNumberMetroView.getSeletedItemIndex();
                mSelectNumberMetroView.setItemFocus(currentEpisode - 1);
                return true;
            } else if (mSelectNumberMetroView.getSeletedItemIndex() == 0) {
                int currentPage = mSelectNumberMetroView.getmCurrentPage();
                if (currentPage > 0) {
                    mSelectNumberMetroView.setItemFocus(PAGE_SIZE * currentPage - 1);
                }
                return true;
            }
        }
        // UP from the tab row and BACK both return cancelPopUpWindow's result, but only when a
        // listener is set; without one they fall through to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP  && mSelectNumberMetroView.getSeletedItemIndex() == -1  && selectionPopUpWindowsListener !=null){
            return  selectionPopUpWindowsListener.cancelPopUpWindow();
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && selectionPopUpWindowsListener !=null){
        	return selectionPopUpWindowsListener.cancelPopUpWindow();
		}


        // Fallback grid moves for the cases the blocks above did not handle.
        if (mSelectNumberMetroView != null && mSelectNumberMetroView.getSeletedItemIndex() != -1) {
            // Column and row of the focused cell: with mCountX 6, index 14 is column 2, row 2.
            int currentPage =  mSelectNumberMetroView.getmCurrentPage();
            int index =  mSelectNumberMetroView.getSeletedItemIndex();
            int currentEpisode = mSelectNumberMetroView.getmCurrentPage() * PAGE_SIZE + mSelectNumberMetroView.getSeletedItemIndex();
            int xIndex = index % SelectNumberMetroView.mCountX;
            int yIndex = index / SelectNumberMetroView.mCountX;

            if (xIndex > 0 && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                mSelectNumberMetroView.setItemFocus(currentEpisode - 1);
                return true;
            } else if (xIndex < SelectNumberMetroView.mCountX - 1 && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

                mSelectNumberMetroView.setItemFocus(currentEpisode + 1);


                return true;
            }

            // DOWN on the bottom row is swallowed; on other rows it moves one row down, except
            // from index 0, which falls through to super.
            if (yIndex == SelectNumberMetroView.mCountY - 1) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
            } else {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && mSelectNumberMetroView.getSeletedItemIndex() != 0) {
                    mSelectNumberMetroView.setItemFocus(currentEpisode + SelectNumberMetroView.mCountX);
                    return true;
                }
            }


            // UP on the top row returns focus to the selected tab; on other rows it moves one row
            // up.
            if (yIndex != 0) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    mSelectNumberMetroView.setItemFocus(currentEpisode - SelectNumberMetroView.mCountX);
                    return true;
                }
            } else {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    tabView.getSelectedTabItemView().requestFocus();
                    return true;
                }
            }
        }

        // Keys no block consumed go to the normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Adds the overlay only when none is attached, so repeated createView calls do not stack
     * overlays; the shared animation scales 1.0 to 1.1 around the centre in 80 ms, decelerating,
     * and keeps its end state.
     */
    private void addBorderView() {
        if (mBorderLayout == null || mBorderLayout.getParent() == null) {
            mBorderLayout = getBorderView();
            addView(mBorderLayout);
            mBorderZoomInAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mBorderZoomInAnimation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
            mBorderZoomInAnimation.setDuration(80);
            mBorderZoomInAnimation.setFillAfter(true);
        }
    }

    private FrameLayout mBorderLayout;
    private ScaleAnimation mBorderZoomInAnimation;
    /**
     * Filled with the border drawable's padding in getBorderView; setFocusForVariety widens the
     * frame by it.
     */
    private Rect mBorderRect = new Rect();

    /**
     * The overlay starts hidden and holds one full-size ImageView with the ic_bg_detail_similar
     * background, whose padding is copied into mBorderRect.
     */
    private FrameLayout getBorderView() {
        FrameLayout borderView = new FrameLayout(getContext());
        borderView.setVisibility(GONE);
        LayoutParams borderParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderView.setLayoutParams(borderParams1);

        ImageView mBorderView = new ImageView(getContext());
        Drawable border = getContext().getResources().getDrawable(R.drawable.ic_bg_detail_similar);
        border.getPadding(mBorderRect);
        mBorderView.setBackgroundDrawable(border);
        FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mBorderView.setLayoutParams(borderParams);
        borderView.addView(mBorderView);
        return borderView;
    }
    /**
     * Needs addBorderView to have run (types 1 and 2), else mBorderLayout is null. The frame
     * covers the focused view's content box, moved by the grid's and container's offsets into this
     * layout and grown by the border padding: left 100, padding 10, border 12, container left 101
     * give 199.
     */
    public void setFocusForVariety(boolean hasfocus, View focusedView){
        if (hasfocus) {


            int paddingLeft = focusedView.getPaddingLeft();
            int paddingRight = focusedView.getPaddingRight();
            int paddingTop = focusedView.getPaddingTop();
            int paddingBottom = focusedView.getPaddingBottom();
            int left = focusedView.getLeft() + paddingLeft - mBorderRect.left+mSelectNumberMetroView.getLeft()+mSelectionLL.getLeft();
            int top = focusedView.getTop() + paddingTop - mBorderRect.top+mSelectNumberMetroView.getTop()+mSelectionLL.getTop();
            int width = focusedView.getWidth() - paddingLeft - paddingRight + mBorderRect.left + mBorderRect.right;
            int height = focusedView.getHeight() - paddingTop - paddingBottom + mBorderRect.top + mBorderRect.bottom;
            LayoutParams borderParams = new LayoutParams(width, height);
            borderParams.leftMargin = left;
            borderParams.topMargin = top;
            mBorderLayout.setLayoutParams(borderParams);
            // The same animation runs on the frame and the focused view so both scale together.
            mBorderLayout.startAnimation(mBorderZoomInAnimation);
            focusedView.startAnimation(mBorderZoomInAnimation);

            mBorderLayout.setVisibility(VISIBLE);
        } else {
            // Clearing the animations drops the kept 1.1 scale when focus leaves.
            mBorderLayout.setVisibility(GONE);
            mBorderLayout.clearAnimation();
            focusedView.clearAnimation();

        }
    }

    /**
     * Set after the first onLayout so initial focus is applied only once.
     */
    private boolean initCurrentEpisode = false;

    /**
     * Falls back to item 0 when no index is set or it is past the end of the per-item labels,
     * selects the tab whose text equals that item's label, focuses the item and scrolls the tab
     * row; an empty label list makes get(0) throw.
     */
    public void setCurrentEpisodeFocus() {
        int curEpisode=0;
        if (currentEpisodeIndex!=-1&&currentEpisodeIndex<mSelectNumberMetroView.getItemTabTextList().size()){
            curEpisode=currentEpisodeIndex;
        }

        String currentTabText=mSelectNumberMetroView.getItemTabTextList().get(curEpisode);

        tabView.setTabSelectedByTabText(currentTabText);
        mSelectNumberMetroView.setItemFocus(curEpisode);

        View view=  tabView.getSelectedTabItemView();
        if (view!=null)
            mHrlScrolltab.smoothScrollTo((int) view.getX() - mTabAnchor, 0);

    }

    /**
     * Keeps the first video of each title in order: titles A, B, A, C give A, B, C; a null or
     * empty list is returned as it came.
     */
    private List<Video> deleteRepeatItem(List<Video> videos) {
        List<Video> videoList = videos;
        if (videos != null && videos.size() > 0) {
            videoList = new ArrayList<Video>();
            List<String> severSeries = new ArrayList<String>();
            for (int i = 0; i < videos.size(); i++) {
                Video video = videos.get(i);
                if (i == 0) {
                    videoList.add(video);
                    severSeries.add(video.getTitle());
                } else if (!severSeries.contains(video.getTitle())) {
                    severSeries.add(video.getTitle());
                    videoList.add(video);
                }
            }
        }
        return videoList;
    }

    /**
     * Keeps only items whose first eight characters are all digits, writing those characters into
     * each kept object as its date; titles of seven characters or fewer are dropped.
     */
    private List<PlaylinkObj> setDateForItem(List<PlaylinkObj> playlinkObjs) {
        List<PlaylinkObj> playlinkObjList = new ArrayList<PlaylinkObj>();
        for (int i = 0; i < playlinkObjs.size(); i++) {
            PlaylinkObj playlinkObj = playlinkObjs.get(i);
            String title = playlinkObj.getTitle();
            if (title.length() > 7) {
                String date = title.substring(0, 8);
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
     * Uses a 1-based page number; only the right arrow shows on the first page and only the left
     * on the last, and with one page the arrows are left unchanged.
     */
    private void showSelectionArrow() {
        int currentPage = mSelectNumberMetroView.getmCurrentPage() + 1;
        int totalPage = mSelectNumberMetroView.getmTotalPage();
        if (totalPage > 1) {
            if (currentPage == 1) {
                ivLeft.setVisibility(GONE);
                ivRight.setVisibility(VISIBLE);
            } else if (currentPage == totalPage) {
                ivLeft.setVisibility(VISIBLE);
                ivRight.setVisibility(GONE);

            } else {
                ivRight.setVisibility(VISIBLE);
                ivLeft.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Each tab arrow shows only while the first or last tab is covered.
     */
    private void showSetArrow(){

        if (tabView != null){
            if (tabView.isFirstViewCovered()){
                ivTabLeft.setVisibility(VISIBLE);
            }else {
                ivTabLeft.setVisibility(GONE);
            }
             if (tabView.isLastViewCovered()){
                ivTabRight.setVisibility(VISIBLE);
            }else {
                ivTabRight.setVisibility(GONE);
            }
        }
    }

    /**
     * Runs once, after the first layout has placed the children, so tab positions read by
     * setCurrentEpisodeFocus are set.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!initCurrentEpisode){
            setCurrentEpisodeFocus();
            showSelectionArrow();
            showSetArrow();
            initCurrentEpisode = true;
        }

    }

}
