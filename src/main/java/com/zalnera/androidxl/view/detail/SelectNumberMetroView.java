/*
 * Lays out one page of episode tiles in a grid and rebinds the same tiles whenever the shown page
 * changes. Callers set the data list, tab texts, video info and listeners first, then call
 * initView, which reads them directly to choose the grid shape, count the pages and inflate one
 * page of child items. updateItemView and setItemFocus later reuse those children: child i shows
 * episode page * PAGE_SIZE + i, and children past the end of the list are hidden. onMeasure gives
 * every child one fixed size per layout type and onLayout places them row by row. Watched state
 * comes from a tab-delimited id string read from AppUpdatePreference.
 */
package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.zalnera.androidxl.view.update.AppUpdatePreference;
import com.ixraren.common.data.cms.detailOld.PlaylinkObj;
import com.ixraren.common.atv.epg.detail.VodDetailObj;

import java.util.List;

public class SelectNumberMetroView extends RelativeLayout {
    public static final String TAG = "SelectNumberMetroView";
    protected VodDetailObj mVideoInfo;// 基本数据
    private List<PlaylinkObj> itemData;// 具体播放列表数据
    private List<String> itemTabTextList;// 下标，读取各个item时
    /**
     * Shared by every instance because the field is static: initView on any view changes the
     * column count the others read; onMeasure and onLayout use this view's own copy.
     */
    public static int mCountX = 10;
    /**
     * Static like mCountX, so it is shared across instances in the same way.
     */
    public static int mCountY = 3;
    /**
     * Per-instance copies of the static counts, taken at the end of initView and read by onMeasure
     * and onLayout.
     */
    private int mColumnCount = 10, mRowCount = 3;
    /**
     * Ceiling of the item count divided by SelectNumberMasterView.PAGE_SIZE, computed in initView.
     */
    private int mTotalPage;// 总共有多少页
    public boolean isInited = false;

    /**
     * Page of the first episode passed to setItemFocus; -1 means not yet recorded. Once set, later
     * calls never overwrite it.
     */
    private int epdsIndex = -1;
    /**
     * Slot within that page of the first focused episode; -1 means unset. Together with epdsIndex,
     * it decides which child gets the tag "1".
     */
    private int currentEpisodeIndex = -1;
    /**
     * Sizes scale with the screen's pixel width. For example, with a width of 1920 this is 76,
     * bigUnit is 480 and space is 23 after the int cast truncates.
     */
    private int smallUnit = (int) (TvApplication.pixelWidth * 0.04);
    private int bigUnit = (int) (TvApplication.pixelWidth * (0.25));
    private int space = (int) (TvApplication.pixelWidth * (0.012));
    private int varietyChildWidth = (int) (TvApplication.pixelWidth * (0.281));
    private int varietyChildHeight = (int) (TvApplication.pixelHeight * (0.13));

    private int normalChildWidth = (int) (TvApplication.pixelWidth / 13.7f);
    private int normalChildHeight = (int) (TvApplication.pixelHeight / 15.4f);
    private int mCurrentPage = 0;// 当前正在显示第几页

    public SelectNumberMetroView(Context context) {
        this(context, null);
    }

    public SelectNumberMetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectNumberMetroView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw by default; this turns drawing back on for this layout.
        setWillNotDraw(false);
        // Built here because initView, updateItemView and setItemFocus all read the watched ids
        // from it.
        mPref = new AppUpdatePreference(context);
    }

    /**
     * Chooses the branch taken in initView, onMeasure, onLayout, updateItemView, setItemFocus and
     * getSeletedItemIndex.
     */
    private int selectionType;// 布局类型：0 为普通选集，1、2 为综艺类选集
    private AppUpdatePreference mPref;
    private SelectItemView.TabItemClickListener tabItemClickListener;
    private SelectTabView.VarietyItemListener mVarietyItemListener;

    public SelectItemView.TabItemClickListener getTabItemClickListener() {
        return tabItemClickListener;
    }

    /**
     * 传参<br>
     * 1.把主控件提供的TabItem点击的事件回掉接口传递进来
     */
    public void setTabItemClickListener(
            SelectItemView.TabItemClickListener tabItemClickListener) {
        this.tabItemClickListener = tabItemClickListener;
    }

    /**
     * 传参<br>
     * 1.设置mVarietyItemListener，传递给各个选集item
     * */
    public void setmVarietyItemListener(
            SelectTabView.VarietyItemListener mVarietyItemListener) {
        this.mVarietyItemListener = mVarietyItemListener;
    }

    /**
     * 传参<br>
     * 1.影片的基本信息
     */
    public void setInfo(VodDetailObj info) {
        mVideoInfo = info;
    }

    /**
     * 传参<br>
     * 1.整部影片的选集信息List
     */
    public void setItemData(List<PlaylinkObj> list) {
        this.itemData = list;
    }

    protected int getColumenNumber() {
        return 5;
    }

    protected int getItemUnitNumber() {
        return TvApplication.sTvChannelUnit;
    }

    public int getmTotalPage() {
        return mTotalPage;
    }

    public List<PlaylinkObj> getItemData() {
        return itemData;
    }

    public List<String> getItemTabTextList() {
        return itemTabTextList;
    }

    public void setItemTabTextList(List<String> itemTabTextList) {
        this.itemTabTextList = itemTabTextList;
    }

    /**
     * used to init the select tab item struct
     *
     * @param type
     */
    public void initView(int type) {
        selectionType = type;
        // Rounds the page count up. For example, if PAGE_SIZE were 30, 65 items give 65 / 30 = 2
        // with remainder 5, so mTotalPage is 3. An empty list gives 0.
        int size = itemData.size();// 选集的具体个数
        if (size % SelectNumberMasterView.PAGE_SIZE == 0) {
            mTotalPage = size / SelectNumberMasterView.PAGE_SIZE;
        } else {
            mTotalPage = size / SelectNumberMasterView.PAGE_SIZE + 1;
        }
        // Type 0 uses a 10 x 3 grid, or 8 x 3 when ChannelDetailActivity.showAds is set. Types 1
        // and 2 use 3 x 2. Any other type keeps the current static values, which may have been
        // written by another instance.
        switch (type) {
        case 0:
            if (ChannelDetailActivity.showAds) {
                mCountX = 8;
            } else {
                mCountX = 10;
            }

            mCountY = 3;
            break;
        case 1:
        case 2:
            mCountX = 3;
            mCountY = 2;
            break;
        default:
            break;
        }
        mColumnCount = mCountX;
        mRowCount = mCountY;
        // Clears the old children so that calling initView again rebuilds the grid instead of
        // appending to it.
        removeAllViews();
        LayoutInflater factory = LayoutInflater.from(getContext());
        // Wrapping the stored string in tabs lets the first and last ids match the same "\t" + id
        // + "\t" pattern as the middle ones. It also keeps id 12 from matching inside 123.
        String watchVids = "\t" + mPref.getKeyWatchVids("") + "\t";
        // Only the first page is inflated. Later pages reuse these children through updateItemView
        // and setItemFocus.
        int cnt = itemData.size();
        if (cnt > SelectNumberMasterView.PAGE_SIZE) {
            cnt = SelectNumberMasterView.PAGE_SIZE;
        }
        for (int i = 0; i < cnt; i++) {
            PlaylinkObj info = itemData.get(i);
            switch (type) {
            case 0:
                // addViewInLayout adds the child without requesting a new layout pass. Its bigUnit
                // x smallUnit params are later overridden by the exact specs from onMeasure.
                SelectItemView childItem = (SelectItemView) factory.inflate(
                        R.layout.select_item_androidxl, null);
                childItem.setTabItemClickListener(tabItemClickListener);
                childItem.setmVarietyItemListener(mVarietyItemListener);
                childItem.setIndex(i);
                // itemTabTextList must hold at least cnt entries; its index lines up with
                // itemData.
                childItem.setTabText(itemTabTextList.get(i));
                boolean isWatch = false;
                // An item counts as watched when its id is one of the stored watch string's
                // tab-separated ids.
                if (watchVids.contains("\t" + info.getId() + "\t")) {
                    isWatch = true;
                }
                Log.i(TAG, "the " + i + " item isWatch = " + isWatch);
                childItem.getPaint().setFakeBoldText(false);
                LayoutParams params = new LayoutParams(bigUnit, smallUnit);
                childItem.fillViewData(mVideoInfo, info, isWatch);
                addViewInLayout(childItem, -1, params, true);
                break;
            case 1:
            case 2:
                // Variety items are added with addView, which does request a layout pass. Their
                // padding uses the same TvApplication constants that onMeasure adds to the child
                // size.
                SelectVarietyItemView varietyItem = (SelectVarietyItemView) factory
                        .inflate(R.layout.select_item_variety, null);
                varietyItem.setmTabItemClickListener(tabItemClickListener);
                varietyItem.setmVarietyItemListener(mVarietyItemListener);
                varietyItem.setIndex(i);
                varietyItem.setTabText(itemTabTextList.get(i));
                varietyItem.setType(type);
                isWatch = false;
                if (watchVids.contains("\t" + info.getId() + "\t")) {
                    isWatch = true;
                }
                Log.i(TAG, "the " + i + " item isWatch = " + isWatch);
                varietyItem.fillViewData(mVideoInfo, info, isWatch);
                varietyItem.setPadding(TvApplication.sTvDetailVarietyItemPaddingLeft, TvApplication.sTvDetailVarietyItemPaddingTop,
                		TvApplication.sTvDetailVarietyItemPaddingRight, TvApplication.sTvDetailVarietyItemPaddingBottom);
                addView(varietyItem);
                break;
            }
        }
        // Marks that the children exist. updateItemView and setItemFocus only rebind children that
        // are already present.
        isInited = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are relative to this view's own origin, and l and t are ignored. In type 0
        // with 10 columns, child 13 lands in column 3, row 1: left = 3 * (space + width) and top =
        // 1 * (space / 2 + height). Types 1 and 2 pack children with no gaps, so their padding
        // provides the spacing.
        final int count = getChildCount();
        int curLeft = 0;
        int curTop = 0;
        switch (selectionType) {
        case 0:
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                curLeft = (i % mColumnCount) * (space + childWidth);
                curTop = (i / mColumnCount) * (space / 2 + childHeight);

                int childRight = curLeft + childWidth;
                int childBottom = curTop + childHeight;
                child.layout(curLeft, curTop, childRight, childBottom);
            }
            break;
        case 1:
        case 2:
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                curLeft = (i % mColumnCount) * (childWidth);
                int childRight = curLeft + childWidth;
                curTop = (i / mColumnCount) * childHeight;
                int childBottom = curTop + childHeight;
                child.layout(curLeft, curTop, childRight, childBottom);
            }
            break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size whatever the spec mode is. The height computed below ignores
        // heightMeasureSpec entirely.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int childWidthMeasureSpec = 0;
        int childHeightMeasureSpec = 0;
        int expectChildWidth = 0;
        int expectChildHeight = 0;
        int measureHeight = 0;
        switch (selectionType) {
        case 0:
            // Solves n * w + (n - 1) * space = widthSize for w. For example, with width 1000,
            // space 23 and 10 columns: 1023 / 10 = 102, minus 23 gives 79, and 10 * 79 + 9 * 23 =
            // 997 fits within 1000.
            expectChildWidth = (space + widthSize) / mColumnCount - space;

            expectChildHeight = smallUnit;
            // Each row adds half of space below it. For example, 3 rows with space 23 and
            // smallUnit 76 give 3 * (11 + 76) = 261.
            measureHeight = (space / 2 + expectChildHeight) * mRowCount;
            break;
        case 1:
        case 2:
            expectChildWidth = varietyChildWidth
    				+ TvApplication.sTvDetailVarietyItemPaddingLeft
    				+ TvApplication.sTvDetailVarietyItemPaddingRight;

            expectChildHeight = varietyChildHeight
    				+ TvApplication.sTvDetailVarietyItemPaddingTop
    				+ TvApplication.sTvDetailVarietyItemPaddingBottom;
            // Each row's height counts the vertical padding twice: once inside expectChildHeight
            // and again here. So the measured height is taller than rows times the child height.
            measureHeight = (expectChildHeight + TvApplication.sTvDetailVarietyItemPaddingTop 
            		+ TvApplication.sTvDetailVarietyItemPaddingBottom) *mRowCount;
            break;
        default:
            expectChildWidth = (space + widthSize) / mColumnCount - space;

            expectChildHeight = smallUnit;
            measureHeight = (space / 2 + expectChildHeight)* mRowCount;
            break;
        }
        // Every child gets the same EXACTLY size, so getMeasuredWidth and getMeasuredHeight in
        // onLayout are identical for all children of one type.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    expectChildWidth, MeasureSpec.EXACTLY);
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    expectChildHeight, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        setMeasuredDimension(widthSize, measureHeight);
    }

    /**
     * update the bigChild view, including only stored childs
     *
     * @param position
     */
    public void updateItemView(int position) {
        // Rebinds the existing children to page position. For example, with 65 items and a
        // PAGE_SIZE of 30, page 2 shows episodes 60 to 64 in children 0 to 4, and children 5
        // onward become GONE.
        int childCount = getChildCount();
        int page_size = SelectNumberMasterView.PAGE_SIZE;
        int maxVideoIndex = itemData.size() - 1;
        int index = currentEpisodeIndex / page_size;
        // Reads the watched ids fresh on each call, so items marked watched since initView are
        // reflected here.
        String watchVids = "\t" + mPref.getKeyWatchVids("") + "\t";
        PlaylinkObj info = null;
        switch (selectionType) {
        case 0:
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view instanceof SelectItemView) {
                    SelectItemView selectItem = (SelectItemView) view;
                    int videoIndex = position * page_size + i;
                    boolean isWatch = false;
                    if (videoIndex <= maxVideoIndex) {
                        info = itemData.get(videoIndex);
                        if (watchVids.contains("\t" + info.getId() + "\t")) {
                            isWatch = true;
                        }
                        // Tag "1" goes only on the child at the recorded slot of the recorded
                        // page; every other bound child is reset to "0". This matters because
                        // children are reused across pages.
                        if (epdsIndex == position && i == currentEpisodeIndex) {
                            selectItem.setTag("1");
                        } else {
                            selectItem.setTag("0");
                        }
                        selectItem.setIndex(videoIndex);
                        // The index and tab text passed to the child are absolute, not the child's
                        // slot within the page.
                        selectItem.setTabText(itemTabTextList.get(videoIndex));
                        selectItem.updateView(mVideoInfo, info, isWatch, true);
                        selectItem.setVisibility(View.VISIBLE);
                    } else {
                        selectItem.setVisibility(View.GONE);
                    }
                }
            }
            break;
        case 1:
        case 2:
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view instanceof SelectVarietyItemView) {
                    SelectVarietyItemView varietyItem = (SelectVarietyItemView) view;
                    int videoIndex = position * page_size + i;
                    boolean isWatch = false;
                    if (videoIndex <= maxVideoIndex) {
                        info = itemData.get(videoIndex);
                        if (watchVids.contains("\t" + info.getId() + "\t")) {
                            isWatch = true;
                        }
                        if (epdsIndex == position && i == currentEpisodeIndex) {
                            varietyItem.setTag("1");
                        } else {
                            varietyItem.setTag("0");
                        }
                        varietyItem.setIndex(videoIndex);
                        varietyItem.setTabText(itemTabTextList.get(videoIndex));
                        varietyItem
                                .updateView(mVideoInfo, info, isWatch, true);
                        varietyItem.setVisibility(View.VISIBLE);
                    } else {
                        varietyItem.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }
    }

    protected void addSelectItem(View child, int i) {
        // Sizes the child as a smallUnit square and adds it without a layout request, placing it
        // through the margins from setItemPosition.
        RelativeLayout.LayoutParams params = setItemPosition(child, smallUnit,
                smallUnit, i);
        addViewInLayout(child, -1, params, true);
    }

    protected RelativeLayout.LayoutParams setItemPosition(View child,
            int width, int height, int i) {
        RelativeLayout.LayoutParams params = new LayoutParams(width, height);
        // The grid is fixed at 10 columns here regardless of mColumnCount. For example, i = 23
        // gives x = 3 and y = 2, so the left margin is 3 * (space + width).
        int x = i % 10;
        int y = i / 10;
        params.leftMargin = x * (space + width);
        params.topMargin = y * (space + height);
        Log.d("adapter", "x=" + x + " y=" + y);
        return params;
    }

    // -----------------------分页-------------------------

    public void setCurrentPage(int page) {
        mCurrentPage = page;
    }

    public int getmCurrentPage() {
        return mCurrentPage;
    }

    public void restart() {
        // Rebinds the children to the page last stored by setCurrentPage or setItemFocus.
        updateItemView(mCurrentPage);
    }

    /**
     * set the item's focus display
     *
     * @param index
     *            e.g. 49 = the first page 49 item
     */
    public void setItemFocus(int index) {
        // Splits an absolute episode index into a page and a slot. For example, if PAGE_SIZE were
        // 30, index 49 gives page 1, slot 19.
        int epdsindex = index / SelectNumberMasterView.PAGE_SIZE;
        if (epdsIndex == -1) {
            epdsIndex = epdsindex;
        }
        int old_id = index % SelectNumberMasterView.PAGE_SIZE;
        // Only the first call records the slot. Later focus moves leave the "1" tag on that first
        // episode.
        if (currentEpisodeIndex == -1) {
            currentEpisodeIndex = old_id;
        }
        int childCount = getChildCount();
        int page_size = SelectNumberMasterView.PAGE_SIZE;
        int maxVideoIndex = itemData.size() - 1;
        String watchVids = "\t" + mPref.getKeyWatchVids("") + "\t";
        PlaylinkObj info = null;
        switch (selectionType) {
        case 0:
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view instanceof SelectItemView) {
                    SelectItemView selectItem = (SelectItemView) view;
                    // Binds children to the focused episode's page, not to mCurrentPage, so
                    // focusing an episode on another page also switches the page shown.
                    int videoIndex = epdsindex * page_size + i;
                    boolean isWatch = false;
                    if (videoIndex <= maxVideoIndex) {
                         info = itemData.get(videoIndex);
                         if (watchVids.contains("\t" + info.getId() + "\t")) {
                             isWatch = true;
                         }
                         selectItem.setIndex(videoIndex);
                         selectItem.setTabText(itemTabTextList.get(videoIndex));
                         if (i == currentEpisodeIndex && epdsindex == epdsIndex) {
                             selectItem.setTag("1");
                         } else {
                             selectItem.setTag("0");
                         }
                         // The last argument is true only when the focused page differs from the
                         // page shown before this call. mCurrentPage is not updated until after
                         // the loop.
                         selectItem.updateView(mVideoInfo, info, isWatch, epdsindex != mCurrentPage);
                         selectItem.setVisibility(View.VISIBLE);
                         // Focus goes to the child whose slot matches the requested index. If that
                         // slot lies past the end of the list, the child is GONE and this line is
                         // never reached.
                         if (i == old_id) {
                             selectItem.requestFocus();
                         }
                    } else {
                        selectItem.setVisibility(View.GONE);
                    }
                }
            }
            break;
        case 1:
        case 2:
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view instanceof SelectVarietyItemView) {
                    SelectVarietyItemView varietyItem = (SelectVarietyItemView) view;
                    int videoIndex = epdsindex * page_size + i;
                    boolean isWatch = false;
                    if (videoIndex <= maxVideoIndex) {
                             info = itemData.get(videoIndex);
                             if (watchVids.contains("\t" + info.getId() + "\t")) {
                                 isWatch = true;
                             }
                             varietyItem.setIndex(videoIndex);
                             varietyItem.setTabText(itemTabTextList.get(videoIndex));
                             if (i == currentEpisodeIndex && epdsindex == epdsIndex) {
                                 varietyItem.setTag("1");
                             } else {
                                 varietyItem.setTag("0");
                             }
                             varietyItem.updateView(mVideoInfo, info, isWatch, epdsindex != mCurrentPage);
                             varietyItem.setVisibility(View.VISIBLE);
                             if (i == old_id) {
                                 varietyItem.requestFocus();
                             }
                    } else {
                        varietyItem.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }
        // Updated last so that the updateView calls above compare against the previous page.
        mCurrentPage = epdsindex;
    }

    /**
     * used to get the seleted item's index, current the index 's domain is
     * 0--count-1;
     *
     * @return
     */
    public int getSeletedItemIndex() {
        // Returns the slot of the first selected child within the current page, not an absolute
        // episode index, or -1 if none is selected.
        int curIndex = -1;
        switch (selectionType) {

        case 0:
            // The loop runs to the item count rather than the child count. getChildAt returns null
            // past the last child, and instanceof is false for null, so those positions are
            // skipped.
            for (int i = 0; i < itemData.size(); i++) {
                View view = getChildAt(i);
                if (view instanceof SelectItemView) {
                    SelectItemView itemView = (SelectItemView) view;
                    if (itemView.isSelected()) {
                        curIndex = i;
                        break;
                    }
                }
            }
            break;
        case 1:
        case 2:
            for (int i = 0; i < itemData.size(); i++) {
                View view = getChildAt(i);
                if (view instanceof SelectVarietyItemView) {
                    SelectVarietyItemView itemView = (SelectVarietyItemView) view;
                    if (itemView.isSelected()) {
                        curIndex = i;
                        break;
                    }
                }
            }
            break;
        }
        return curIndex;
    }
}
