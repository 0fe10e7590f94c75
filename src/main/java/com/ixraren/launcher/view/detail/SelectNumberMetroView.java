/*
 * Shows one page of episode or variety entries as child item views, either a grid of six columns
 * by five rows (type 0) or a single column of five rows (types 1 and 2). Callers pass data through
 * setInfo, setItemData and setItemTabTextList, then call initView to build one child per slot of
 * the first page. After that, updateItemView and setItemFocus rebind the same children to another
 * page instead of creating new ones. onMeasureView gives every child one exact size and onLayout
 * places children by their index, so child order is slot order. Watched marks come from a
 * tab-separated id string kept in DetailPreference, and epdsIndex with currentEpisodeIndex
 * remember the page and slot of the current episode.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.detail.DetailPreference;
import com.ixraren.launcher.utils.ScreenUtils;

import java.util.List;

public class SelectNumberMetroView extends RelativeLayout {
    public static final String TAG = "SelectNumberMetroView";

    // 绘制行和列
    public static int mCountX = 6, mCountY = 5;
    // 本实例的行和列
    private int mColumnCount = 6, mRowCount = 5;
    // 数据
    private List<PlayLinkObjCms> itemData;
    /**
     * Label text per item, read at the same index as itemData, so it must hold at least as many
     * entries as the items that are bound.
     */
    private List<String> itemTabTextList;
    // 总页数
    private int mTotalPage;
    // 是否初始化
    public boolean isInited = false;
    // 视频信息
    protected VodDetailCms mVideoInfo;

    /**
     * Handed to each item by setAll inside initView, so it must be set before that call to reach
     * the items.
     */
    private SelectItemViewBase.TabItemClickListener tabItemClickListener;
    /**
     * Also handed to each item in initView, so it must be set before that call as well.
     */
    private SelectTabView.VarietyItemListener mVarietyItemListener ;

    // 当前Item分页数
    private int epdsIndex = -1;
    // 当前Item索引
    private int currentEpisodeIndex = -1;
    // 单元格大小，小
    private int smallUnit = (int) (TvApplication.pixelHeight * 0.072);
    // 单元格大小，大
    private int bigUnit = (int) (TvApplication.pixelWidth * 0.25);
    // 间距X
    private int spaceX = (int) (TvApplication.pixelWidth * 0.03125);
    // 间距Y
    private int spaceY = (int) (TvApplication.pixelHeight * 0.04);
    // 间距Y
    private int varietySpaceY = (int) (TvApplication.pixelHeight/33.75);
    // 宽度
    private int varietyChildWidth = (int) (TvApplication.pixelWidth * 0.8223);
    // 高度
    private int varietyChildHeight = (int) (TvApplication.pixelHeight * 0.111);
    // 宽度
    private int normalChildWidth = (int) (TvApplication.pixelWidth / 13.7f);
    // 高度
    private int normalChildHeight = (int) (TvApplication.pixelHeight / 15.4f);
    /**
     * Page the children were last bound to by setItemFocus; setItemFocus compares against it to
     * tell items whether the page changed, and restart rebinds to it.
     */
    private int mCurrentPage = 0;
    // 分类类型
    private int selectionType;

    /**
     * Source of the watched-ids string, which is read again on every bind.
     */
    private DetailPreference mPref;

    /**
     * 构造函数
     *
     */
    public SelectNumberMetroView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     */
    public SelectNumberMetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     */
    public SelectNumberMetroView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default; this turns drawing back on for this view.
        setWillNotDraw(false);

        //  初始化偏好
        mPref = new DetailPreference(context);

    }

    /**
     * TabItem点击事件
     */
    public SelectItemViewBase.TabItemClickListener getTabItemClickListener() {
        return tabItemClickListener;
    }

    /**
     * 绑定TabItem点击事件
     *
     */
    public void setTabItemClickListener(SelectItemViewBase.TabItemClickListener tabItemClickListener) {
        this.tabItemClickListener = tabItemClickListener;
    }

    public void setmVarietyItemListener(SelectTabView.VarietyItemListener mVarietyItemListener) {
        this.mVarietyItemListener = mVarietyItemListener;
    }

    /*******************************************************************************
     * Item相关数据
     *******************************************************************************/



    /**
     * 初始化数据
     */
    public void setInfo(VodDetailCms obj) {
        // Kept and passed to every fillViewData and updateView call, so it should be set before
        // initView.
        mVideoInfo = obj;
    }

    /**
     * 初始化数据
     */

    public void setItemData(List<PlayLinkObjCms> itemData) {
        // Stored as given; initView, updateItemView, setItemFocus and getSeletedItemIndex all read
        // its size, so it must be non-null before any of them run.
        this.itemData = itemData;
    }

    /**
     * 获取默认列数
     */
    protected int getColumenNumber() {
        return 5;
    }

    /**
     * 获取item单元个数
     */
    protected int getItemUnitNumber() {
        return TvApplication.sTvChannelUnit;
    }

    public int getmTotalPage() {
        // Zero until initView computes it.
        return mTotalPage;
    }

    /**
     * 获取选集列表
     */
    public List<PlayLinkObjCms> getItemData() {
        return itemData;
    }

    /**
     * 获取TabText显示列表
     */
    public List<String> getItemTabTextList() {
        return itemTabTextList;
    }

    /**
     * 初始化TabText显示列表
     */
    public void setItemTabTextList(List<String> itemTabTextList) {
        this.itemTabTextList = itemTabTextList;
    }

    /*******************************************************************************
     * 相关方法
     *******************************************************************************/

    /**
     * 初始化选集item
     */
    public void initView(int type) {

        // Stored for onMeasureView, onLayout and the rebind methods, which all branch on it: 0 is
        // the grid, 1 and 2 the single column.
        selectionType = type;

        // Ceiling division: PAGE_SIZE items give 1 page, PAGE_SIZE + 1 give 2, and an empty list
        // gives 0.
        int totalItem=itemData.size();
        if (totalItem % SelectNumberMasterView.PAGE_SIZE == 0) {
            mTotalPage = totalItem / SelectNumberMasterView.PAGE_SIZE;
        } else {
            mTotalPage = totalItem / SelectNumberMasterView.PAGE_SIZE + 1;
        }

        // Writes the shared static counts first, then copies them into this instance; any other
        // type leaves the counts from the previous call in place and adds no children.
        switch (selectionType){
            case 1:
            case 2:
                mCountX=1;
                mCountY=5;
                break;
            case 0:
                mCountX=6;
                mCountY=5;
                break;

        }
        mColumnCount = mCountX;
        mRowCount = mCountY;

        // Clears old children so repeated initView calls do not stack items.
        removeAllViews();

        LayoutInflater.from(getContext());
        // Padding the stored string with a tab on both ends lets the first and last ids match the
        // same tab-bounded pattern as the ids in the middle.
        String watchVids = "\t" + mPref.getKeyWatchVids("") + "\t";
        int size=itemData.size();
        for (int i=0;i<size;i++){
            // Only the first page is built, at most PAGE_SIZE children; other pages reuse these
            // same children.
            if (i>=SelectNumberMasterView.PAGE_SIZE){
                break;
            }

            PlayLinkObjCms playlinkObj=itemData.get(i);

            switch (selectionType){
                case 0:
                    // isTvPlays is static on the item class, so it is set before each item is
                    // created and ends up holding the value for the last type built.
                    SelectItemViewAnim.isTvPlays=true;
                    SelectItemViewAnim selectTVAnimItemView = new SelectItemViewAnim(getContext());
                    selectTVAnimItemView.setAll(tabItemClickListener,mVarietyItemListener, i,itemTabTextList.get(i),selectionType);
                    boolean isWatch = false;
                    // Watched state is a lookup of the whole id among the stored tab-separated ids.
                    if (watchVids.contains("\t" + playlinkObj.getThird_id() + "\t")) {
                        isWatch = true;
                    }
                    LogUtils.i(TAG, "the " + i + " item isWatch = " + isWatch);

                    // These params only carry the add; onMeasureView measures every child with
                    // EXACTLY specs, so the on-screen size comes from there.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bigUnit,smallUnit);
                    selectTVAnimItemView.fillViewData(mVideoInfo, playlinkObj, isWatch);
                    selectTVAnimItemView.setWidthHeight(ScreenUtils.getPxBy1920WidthPxScale(168), ScreenUtils.getPxBy1080HeightPxScale(78),0,0,ScreenUtils.getPxBy1080HeightPxScale(44),0);

                    // Passing true skips requestLayout for this add; the grid relies on the layout
                    // already requested by removeAllViews.
                    addViewInLayout(selectTVAnimItemView, -1, layoutParams, true);
                    break;

                case 1:
                case 2:
                    SelectItemViewAnim.isTvPlays=false;
                    SelectItemViewAnim selectItemViewAnim=new SelectItemViewAnim(getContext());
                    selectItemViewAnim.setAll(tabItemClickListener,mVarietyItemListener, i,itemTabTextList.get(i),selectionType);
                    boolean isWatchVads = false;
                    if (watchVids.contains("\t" + playlinkObj.getThird_id() + "\t")) {
                        isWatchVads = true;
                    }
                    LogUtils.i(TAG, "the " + i + " item isWatch = " + isWatchVads);
                    selectItemViewAnim.fillViewData(mVideoInfo, playlinkObj, isWatchVads);

                    selectItemViewAnim.setWidthHeight(ScreenUtils.getPxBy1920WidthPxScale(1580), ScreenUtils.getPxBy1080HeightPxScale(120),0,0,ScreenUtils.getPxBy1080HeightPxScale(32),0);

                    // Unlike the grid branch, addView requests a layout for each item.
                    addView(selectItemViewAnim);
                    break;



            }

        }

        isInited = true;
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        int width;
        int height;
        int left;
        int right;
        int top;
        int bottom;
        // Position comes from the child index alone, so child i always sits in slot i, at the size
        // measured in onMeasureView.
        switch (selectionType) {
            case 1:
            case 2:
                LogUtils.i("txc","child count="+count);
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);

                    width = child.getMeasuredWidth();
                    height = child.getMeasuredHeight();

                    left = 0;
                    right = left + width;
                    // mColumnCount is 1 in this mode, so i / mColumnCount is i; child 3 with
                    // height h gets top 3 * (varietySpaceY + h).
                    top = i / mColumnCount * (varietySpaceY + height);
                    bottom = top + height;

                    child.layout(left, top, right, bottom);
                }
                break;
            case 0:
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);

                    width = child.getMeasuredWidth();
                    height = child.getMeasuredHeight();

                    // Row-major fill: with 6 columns, child 7 goes to column 1 of row 1, so left =
                    // spaceX + width and top = spaceY + height.
                    left = (i % mColumnCount) * (spaceX + width);
                    top = (i / mColumnCount) * (spaceY + height);

                    right = left + width;
                    bottom = top + height;

                    child.layout(left, top, right, bottom);
                }
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wraps onMeasureView only to log how long measuring takes.
        long time = System.currentTimeMillis();
        onMeasureView(widthMeasureSpec, heightMeasureSpec);
        LogUtils.d("txc", "SelectNumberMetroView onMeasure---------- " + (System.currentTimeMillis() - time));
    }

    protected void onMeasureView(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the spec is read, not its mode, so the view takes whatever width it is
        // offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int childWidth;
        int childHeight;
        int height;
        int count = getChildCount();
        int childWidthMeasureSpec;
        int childheightMeasureSpec;

        switch (selectionType) {
            case 1:
            case 2:
                // Each list row spans the full width.
                childWidth = width;
                childHeight = varietyChildHeight;
                height = (varietySpaceY + childHeight) * mRowCount;
                LogUtils.i("txc","child measure width="+childWidth);
                LogUtils.i("txc","child measure height="+childHeight);
                break;
            case 0:
                // Solves cols * w + (cols - 1) * spaceX = width for w; with width 1500, spaceX 60
                // and 6 columns, (60 + 1500) / 6 - 60 = 200.
                childWidth = (spaceX+width) / mColumnCount-spaceX;
                childHeight = smallUnit;
                // Height always covers mRowCount rows plus one trailing gap, whatever the child
                // count, so a partly filled page keeps its full height.
                height = (spaceY + childHeight) * mRowCount;

                break;
            // Any other type uses the grid sizes, although onLayout places no child for it.
            default:
                childWidth = (spaceX+width) / mColumnCount-spaceX;
                childHeight = smallUnit;
                height = (spaceY + childHeight) * mRowCount;
        }

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // EXACTLY specs force every child to the same size regardless of its layout params.
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            childheightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childheightMeasureSpec);
        }

        setMeasuredDimension(width, height);
    }


    // 更新指定分页的选集数据
    public void updateItemView(int page) {

        // Rebinds existing children instead of creating views, so at most getChildCount() items,
        // one page, can show.
        int count = getChildCount();
        int pageSize = SelectNumberMasterView.PAGE_SIZE;
        // videoSize is the last valid index, not the count; an empty list gives -1, which hides
        // every child.
        int videoSize = itemData.size() - 1;

        int episodePage=currentEpisodeIndex/SelectNumberMasterView.PAGE_SIZE;

        String watchVids = "\t" + mPref.getKeyWatchVids("") + "\t";

        switch (selectionType) {
            case 1:
            case 2:
                for (int j = 0; j < count; j++) {
                    View child = getChildAt(j);
                    if (child instanceof SelectItemViewAnim) {
                        SelectItemViewAnim select = (SelectItemViewAnim) child;
                        // Slot j on page p shows item p * PAGE_SIZE + j; slots past the end of the
                        // list on the last page become GONE.
                        int index = page * pageSize + j;
                        if (index <= videoSize) {
                            PlayLinkObjCms playlinkObj = itemData.get(index);
                            boolean isWatch = false;
                            if (watchVids.contains("\t" + playlinkObj.getThird_id() + "\t")) {
                                isWatch = true;
                            }
                            // Tag "1" marks the current episode only on the page saved in
                            // epdsIndex, so the same slot on any other page is tagged "0".
                            if (epdsIndex == page && j == currentEpisodeIndex) {//若是当前集，则选择effect
                                select.setTag("1");
                            } else {
                                select.setTag("0");
                            }
                            select.setIndex(index);
                            select.setTabText(itemTabTextList.get(index));
                            // Passes true as the last argument, whereas setItemFocus passes page
                            // != mCurrentPage; this method does not update mCurrentPage.
                            select.updateView(mVideoInfo, playlinkObj, isWatch,true);
                            select.setVisibility(View.VISIBLE);
                        } else {
                            select.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 0:
                // Same rebinding as the list branch; only measuring and layout differ between the
                // modes.
                for (int j = 0; j < count; j++) {
                    View child = getChildAt(j);
                    if (child instanceof SelectItemViewAnim) {
                        SelectItemViewAnim select = (SelectItemViewAnim) child;
                        int index = page * pageSize + j;
                        if (index <= videoSize) {
                            PlayLinkObjCms playlinkObj = itemData.get(index);
                            boolean isWatch = false;
                            if (watchVids.contains("\t" + playlinkObj.getThird_id() + "\t")) {
                                isWatch = true;
                            }
                            if (epdsIndex == page && j == currentEpisodeIndex) {//若是当前集，则选择effect
                                select.setTag("1");
                            } else {
                                select.setTag("0");
                            }
                            select.setIndex(index);
                            select.setTabText(itemTabTextList.get(index));
                            select.updateView(mVideoInfo, playlinkObj, isWatch,true);
                            select.setVisibility(View.VISIBLE);
                        } else {
                            select.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 将item添加到layout里
     */
    protected void addSelectItem(View view, int index) {
        // Each item is a smallUnit square with margins from setItemPosition; onLayout here places
        // children by index and does not read those margins.
        RelativeLayout.LayoutParams itemParams = setItemPosition(view, smallUnit, smallUnit, index);
        addViewInLayout(view, -1, itemParams, true);
    }

    /**
     * 设置Item位置
     */
    protected RelativeLayout.LayoutParams setItemPosition(View view, int width, int height, int index) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Ten per row: index 23 gives x = 3 and y = 2, so leftMargin = 3 * (spaceX + width) and
        // topMargin = 2 * (spaceY + height).
        int x = index % 10;
        int y = index / 10;
        params.leftMargin = (spaceX + width) * x;
        params.topMargin = (spaceY + height) * y;
        Log.d("adapter", "x=" + x + " y=" + y);
        return params;
    }

    public void setCurrentPage(int page) {
        // Only records the page; children are not rebound until restart or updateItemView runs.
        mCurrentPage = page;
    }

    public int getmCurrentPage() {
        return mCurrentPage;
    }

    public void restart() {
        // Rebinds the children to the recorded page, so tags and watched marks are read again.
        updateItemView(mCurrentPage);
    }

    /**
     * 重置选中Item
     */
    public void resetCurrentEpisodeIndex() {
        // With both at -1, no slot is tagged "1" until the next setItemFocus records a new current
        // episode.
        currentEpisodeIndex = -1;
        epdsIndex = -1;
    }

    /**
     * 设置当前集、分页
     *
     * @param currentEpisode 当前索引
     */
    public void setItemFocus(int currentEpisode) {

        int count = getChildCount();
        int videoSize = itemData.size() - 1;

        // When every item fits in one row and the index is past the end, nothing changes.
        if (videoSize + 1 <= mColumnCount && currentEpisode > videoSize)
            return;

        if (currentEpisode > videoSize) {
            // Past the end with a partly filled last row, the index is clamped to the last item;
            // when the count is an exact multiple of mColumnCount the index stays as given.
            if ((videoSize + 1) % mColumnCount != 0)
                currentEpisode = videoSize;
        }

        // Episode e lands on page e / PAGE_SIZE at slot e % PAGE_SIZE; e = PAGE_SIZE + 2 gives
        // page 1, slot 2.
        int page = currentEpisode / SelectNumberMasterView.PAGE_SIZE;
        // The current episode's page and slot are recorded only while unset, so later calls move
        // focus and page without changing which item is tagged as current.
        if (epdsIndex == -1) {
            epdsIndex = page;
        }

        int currentEpisodeOldIndex = currentEpisode % SelectNumberMasterView.PAGE_SIZE;
        if (currentEpisodeIndex == -1) {
            currentEpisodeIndex = currentEpisodeOldIndex;
        }

        int pageSize = SelectNumberMasterView.PAGE_SIZE;
        String watchVids = "\t" + mPref.getKeyWatchVids("") + "\t";

        PlayLinkObjCms playlinkObj;
        SelectItemViewAnim select;
        int index;
        boolean isWatch;
        switch (selectionType) {
            case 1:
            case 2:
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child instanceof SelectItemViewAnim) {
                        select = (SelectItemViewAnim) child;
                        // Same slot-to-item mapping as updateItemView; slots past the end become
                        // GONE.
                        index = page * pageSize + i;
                        if (index <= videoSize) {
                            playlinkObj = itemData.get(index);
                            isWatch = false;
                            if (watchVids.contains("\t" + playlinkObj.getThird_id() + "\t")) {
                                isWatch = true;
                            }

                            select.setIndex(index);
                            select.setTabText(itemTabTextList.get(index));

                            if (i == currentEpisodeIndex && page == epdsIndex) {//若是当前集，则选择effect
                                select.setTag("1");
                            } else {
                                select.setTag("0");
                            }
                            // The last argument is true only when this call moves to a page other
                            // than the one last bound; mCurrentPage is updated after the loop, so
                            // every child sees the old value.
                            select.updateView(mVideoInfo, playlinkObj, isWatch,page!=mCurrentPage);
                            select.setVisibility(View.VISIBLE);
                            // Focus goes to the slot of the requested episode, which after the
                            // first call can differ from the slot tagged "1".
                            if (i == currentEpisodeOldIndex) {//当前集的item获取焦点
                                select.requestFocus();
                            }
                        } else {
                            select.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 0:
                // Same rebinding and focus as the list branch; only measuring and layout differ.
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child instanceof SelectItemViewAnim) {
                        select = (SelectItemViewAnim) child;
                        index = page * pageSize + i;
                        if (index <= videoSize) {
                            playlinkObj = itemData.get(index);
                            isWatch = false;
                            if (watchVids.contains("\t" + playlinkObj.getThird_id() + "\t")) {
                                isWatch = true;
                            }
                            select.setIndex(index);
                            select.setTabText(itemTabTextList.get(index));
                            if (i == currentEpisodeIndex && page == epdsIndex) {//若是当前集，则选择effect
                                select.setTag("1");
                            } else {
                                select.setTag("0");
                            }
                            select.updateView(mVideoInfo, playlinkObj, isWatch,page!=mCurrentPage);
                            select.setVisibility(View.VISIBLE);
                            if (i == currentEpisodeOldIndex) {//当前集的item获取焦点
                                select.requestFocus();
                            }
                        } else {
                            select.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
        // Recorded after rebinding, so the comparisons in the loop used the previous page.
        mCurrentPage = page;
    }

    /**
     * 返回当前选中的item的索引，未找到则返回-1
     */
    public int getSeletedItemIndex(){
        // The result is a child slot on the bound page, not an index into itemData; adding the
        // page offset gives the item.
        int curIndex = -1;
        switch (selectionType) {
            case 0:
                // Loops up to the item count, which can exceed the child count; getChildAt returns
                // null past the last child and instanceof rejects null, so those indexes are
                // skipped.
                for (int i = 0;i<itemData.size();i++){
                    View view = getChildAt(i);
                    if (view instanceof  SelectItemViewAnim){
                        SelectItemViewAnim itemView = (SelectItemViewAnim)view;
                        if (itemView.isSelected()){
                            curIndex = i;
                            break;
                        }
                    }
                }
                break;
            case 1:
            case 2:
                for (int i = 0;i<itemData.size();i++){
                    View view = getChildAt(i);
                    if (view instanceof SelectItemViewAnim){
                        SelectItemViewAnim selectItemViewAnim = (SelectItemViewAnim)view;
                        if (selectItemViewAnim.isSelected()){
                            curIndex = i;
                            break;
                        }
                    }
                }
                break;
        }
        // Stays -1 when no child reports isSelected, and also when selectionType is not 0, 1 or 2.
        return curIndex;
    }
}
