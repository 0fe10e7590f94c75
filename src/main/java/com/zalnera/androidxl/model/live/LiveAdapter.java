/*
 * Feeds the live-hall RecyclerView: a top header holding a strip of recommended show cases, one
 * header per section with its items in two columns, and a spacer footer after the last section.
 * The recommend list takes, from each group of the home data, the first item that has a thumbnail.
 * The strip and the list share onBindItemViewHolder: the strip passes section -3 and a recommend
 * index, the list passes an mList index. Bound show cases and header time points are registered
 * with the ShowCaseFocusManager singleton. listShowTime drives the header text and whether match
 * scores are shown.
 */
package com.zalnera.androidxl.model.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.zalnera.androidxl.LiveHallActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.live.LiveHallItem;
import com.zalnera.androidxl.utils.UIUtils;
import com.zalnera.androidxl.view.TextViewDip;
import com.zalnera.androidxl.view.live.SectionedRecyclerViewAdapter;
import com.zalnera.androidxl.view.live.ShowCase;
import com.zalnera.androidxl.view.live.ShowCaseFocusManager;
import com.zalnera.androidxl.view.live.TimePoint;
import com.ixraren.common.atv.utils.DnsUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Header and footer both use HeaderHolder; items use LiveHolder, including the show cases inside
 * the recommend strip of the top header.
 */
public class LiveAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, LiveHolder, HeaderHolder> {

    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so slot 0
     * is a blank filler and formatWeek only reads slots 1 to 7.
     */
    private static final String[] sWeeks = new String[]{"", "周日", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Ten digit images in order, so SCORE_IMG[d] draws digit d; score binding splits a score into
     * units, tens and hundreds and looks each one up here.
     */
    private static final int[] SCORE_IMG = new int[]{
            R.drawable.livehall_score_0, R.drawable.livehall_score_1,
            R.drawable.livehall_score_2, R.drawable.livehall_score_3,
            R.drawable.livehall_score_4, R.drawable.livehall_score_5,
            R.drawable.livehall_score_6, R.drawable.livehall_score_7,
            R.drawable.livehall_score_8, R.drawable.livehall_score_9
    };
    // 推荐区域
    // 推荐的view
    private WeakReference<ViewGroup> mRecommendLayout = new WeakReference<ViewGroup>(null);
    /**
     * Set when the top header holder is created; setRecommendData reads it to rebind only the
     * changed recommend cells, and the weak reference lets the holder be collected with its view.
     */
    private WeakReference<HeaderHolder> mRecomendHolder = new WeakReference<HeaderHolder>(null);
    // 推荐的data
    private List<LiveHallItem> mRecommendList;
    // data
    private List<LiveHallItem> mList;
    // section
    private SparseArray<List<LiveHallItem>> mSectionArray;
    // elements
    private Context mContext;
    /**
     * Screen size passed to ItemLayoutManager.getInstance every time layout params or sizes are
     * needed.
     */
    private Point mScreenPoint;
    // 列表展示时间
    private long listShowTime;

    /**
     * Starts true, so the recommend layer is hidden until notifyRecommendLayoutVisible(true) is
     * called; every bind of the top header applies this flag.
     */
    private boolean mIsRecommendLayerHided = true;

    /**
     * homeList feeds the recommend strip; list and groups are kept by reference rather than
     * copied, so later changes the caller makes to them show up on the next bind.
     */
    public LiveAdapter(SparseArray<List<LiveHallItem>> homeList, List<LiveHallItem> list, SparseArray<List<LiveHallItem>> groups, Context context, Point point) {
        // The recommend list is derived once here; setRecommendData updates, replaces or appends its items.
        mRecommendList = resetRecommendList(homeList);
        mList = list;
        mSectionArray = groups;
        mContext = context;
        mScreenPoint = point;
        mIsRecommendLayerHided = true;
        // The shown time starts as the activity's last server request time; it is compared with
        // item end times and formatted into the live section header.
        listShowTime = LiveHallActivity.mLastRequestServerTime;
    }

    // 同步listShowTime的时间
    public void updateListTime(long time) {
        // Lets the caller align the shown time without resetting data; the new value is read the
        // next time headers and items are bound.
        listShowTime = time;
    }

    public boolean isRecommendLayerHided() {
        return mIsRecommendLayerHided;
    }


    /**
     * get recommend list
     *
     * @param homeList business data
     * @return recommend list
     */
    private List<LiveHallItem> resetRecommendList(SparseArray<List<LiveHallItem>> homeList) {
        // Builds a new list on each call, so the caller decides whether to replace mRecommendList
        // or merge this list into it.
        List<LiveHallItem> list = new ArrayList<LiveHallItem>();
        LiveHallItem item = null;
        List<LiveHallItem> currentSubList;
        int i = 0;
        String poster = "";
        // Groups are visited in SparseArray order, which is ascending key order, so the recommend
        // order follows the group keys.
        for (; i < homeList.size(); i++) {
            currentSubList = homeList.valueAt(i);
            int j = 0;
            item = null;
            // Scans a group until it meets the first item with a non-empty itemThumb; for example,
            // a group [no thumb, thumb, thumb] contributes only its second item.
            while (item == null && j < currentSubList.size()) {
                poster = currentSubList.get(j).itemThumb;
                if (!TextUtils.isEmpty(poster)) {
                    item = currentSubList.get(j);
                }
                ++j;
            }
            // A group where no item has a thumbnail adds nothing, so the result can be shorter
            // than homeList and can be empty.
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }


    public SparseArray<List<LiveHallItem>> getSectionData() {
        return mSectionArray;
    }

    public List<LiveHallItem> getData() {
        return mList;
    }

    public List<LiveHallItem> getRecommendData() {
        return mRecommendList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    /**
     * 设置推荐的data
     */
    public void setRecommendData(SparseArray<List<LiveHallItem>> homeList) {
        // Merges the new recommend items position by position into the existing list instead of
        // replacing it, so an unchanged item keeps its object and only changed cells are rebound.
        List<LiveHallItem> tempList = resetRecommendList(homeList);
        // The shown time is refreshed before any rebind so that status and score logic in the item
        // binding use the new request time.
        listShowTime = LiveHallActivity.mLastRequestServerTime;
        // 开始对比，如果eq，记录变化的posiation，刷deltail
        HeaderHolder holder = mRecomendHolder.get();
        // Only grows or overwrites entries; if the new list is shorter, the old entries past its
        // end stay in mRecommendList.
        for (int i = 0; i < tempList.size(); i++) {
            boolean changed = true;
            // A new tail entry, for example index 3 when the old list had 3 items, is appended and
            // counts as a change.
            if (i >= mRecommendList.size()) {
                mRecommendList.add(tempList.get(i));
            } else if (needRecommendItemRefresh(mRecommendList.get(i), tempList.get(i))) {
                // The new object takes the slot only when a key field differs; otherwise
                // needRecommendItemRefresh has already copied the display fields into the old
                // object.
                mRecommendList.set(i, tempList.get(i));
            } else {
                changed = false;
            }
            // There is no cell to update when the top header was never created or was collected,
            // or when its strip has no show case at index i.
            LiveHolder liveHolder = (holder != null && holder.recommendHolders != null) ? holder.recommendHolders.get(i) : null;
            // Rebinding uses the recommend path (section -3) with index i as both position values,
            // matching what onBindSectionHeaderTopViewHolder does.
            if (changed && liveHolder != null) {
                onBindItemViewHolder(liveHolder, -3, i, i);
            }
        }
    }

    // 对比新旧两个item，需要刷新则true
    private boolean needRecommendItemRefresh(LiveHallItem oldItem, LiveHallItem newItem) {

        // Checks id first, then vid, liveChannel and itemThumb, stopping at the first difference;
        // an empty new vid, channel or thumbnail never counts as a difference.
        boolean needRefresh;

        // 先判断一些关键内容是否改变
        if (oldItem.id != newItem.id) {
            // The id is compared as a value here, not with equals, so it is a primitive or a
            // reference compared by identity.
            needRefresh = true;
            // On an id change only the id is copied; setRecommendData then puts the new item in its place.
            oldItem.id = newItem.id;
        } else if (!TextUtils.isEmpty(newItem.vid) && !newItem.vid.equals(oldItem.vid)) {
            needRefresh = true;
        } else if (!TextUtils.isEmpty(newItem.liveChannel) && !newItem.liveChannel.equals(oldItem.liveChannel)) {
            needRefresh = true;
        } else if (!TextUtils.isEmpty(newItem.itemThumb) && !newItem.itemThumb.equals(oldItem.itemThumb)) {
            needRefresh = true;
        } else {
            needRefresh = false;
        }

        // With no key change, the old object is updated in place, so ShowCase cells and focus
        // entries that hold it see the new title, times and type without being rebound.
        if (!needRefresh) {
            oldItem.title = newItem.title;
            oldItem.subTitle = newItem.subTitle;
            oldItem.itemThumbModel = newItem.itemThumbModel;
            oldItem.startTimeStr = newItem.startTimeStr;
            oldItem.startTime = newItem.startTime;
            oldItem.startTimeShowStr = newItem.startTimeShowStr;
            oldItem.endTimeStr = newItem.endTimeStr;
            oldItem.endTime = newItem.endTime;
            oldItem.vid = newItem.vid;
            oldItem.liveChannel = newItem.liveChannel;
            oldItem.epg_id = newItem.epg_id;
            oldItem.itemThumb = newItem.itemThumb;
            oldItem.programType = newItem.programType;
        }
        return needRefresh;
    }

    /**
     * 重置data，这个过程中没有对比新旧数据的改变，直接赋值
     */
    public void setData(List<LiveHallItem> list, SparseArray<List<LiveHallItem>> array) {
        // Replaces the references without diffing, and the full notifyDataSetChanged rebinds every
        // header and item from the new data.
        mList = list;
        mSectionArray = array;
        // 设置完data，要更新一次展示时间
        listShowTime = LiveHallActivity.mLastRequestServerTime;
        // Calls notifyDataSetChanged after the time update so that rebound headers and scores use
        // the new listShowTime.
        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() {
        // A null section array gives zero sections; the other section methods read mSectionArray
        // without this null check.
        return mSectionArray == null ? 0 : mSectionArray.size();
    }

    @Override
    public int getItemCountForSection(int section) {
        // section is an index into the SparseArray rather than a key, so valueAt(section) gives
        // that section's list.
        int count = mSectionArray.valueAt(section).size();
        return count > 0 ? count : 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Only the last section gets a footer; with 4 sections only section 3 does, which adds the
        // bottom spacer below the list.
        return mSectionArray != null && mSectionArray.size() > 0 && section == mSectionArray.size() - 1;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderTopViewHolder(ViewGroup parent, int viewType) {
        // Builds the top header: timeline, recommend strip and first section header, with sizes
        // taken from ItemLayoutManager.
        final LayoutInflater layoutInflater = getLayoutInflater();
        final View view = layoutInflater.inflate(R.layout.livehall_showcase_header_top, parent, false);
        // Layout sizes come from the shared ItemLayoutManager instance for this screen point, so
        // the header matches the item and section sizes.
        final ItemLayoutManager manager = ItemLayoutManager.getInstance(mScreenPoint);
        // 设置timeline宽度
        RelativeLayout timeLayout = (RelativeLayout) view.findViewById(R.id.time_layout);
        manager.setTimeLayoutWidth(timeLayout);
        // 设置推荐条的大小
        final ViewGroup homeLayout = (ViewGroup) view.findViewById(R.id.recommend_layout);
        // Kept so notifyRecommendLayoutVisible can toggle this view directly between binds.
        mRecommendLayout = new WeakReference<ViewGroup>(homeLayout);
        homeLayout.setLayoutParams(manager.getRecommendParams());
        // 设置section layout
        LinearLayout sectionLayout = (LinearLayout) view.findViewById(R.id.section_layout);
        sectionLayout.setLayoutParams(manager.getSectionParams());
        // viewList is used only by the finder to number show cases; the holders in holderList,
        // keyed by that number, become the recommend cells of the header holder.
        List<WeakReference<ShowCase>> viewList = new ArrayList<WeakReference<ShowCase>>();
        SparseArray<LiveHolder> holderList = new SparseArray<LiveHolder>();
        // The finder numbers show cases in depth-first order; the switch below gives each number
        // its layout weights, so the strip layout must list its show cases in that order.
        ShowCaseFinder finder = new ShowCaseFinder() {
            @Override
            void onShowCaseFound(ShowCase v, int index) {
                Log.i("LiveAdapter", "onShowCaseFound index" + index);
                RelativeLayout contentImage = (RelativeLayout) v.findViewById(R.id.content_image);
                LinearLayout tipLayout = (LinearLayout) v.findViewById(R.id.tip_layout);
                TextViewDip title = (TextViewDip) tipLayout.findViewById(R.id.title);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) contentImage.getLayoutParams();
                LinearLayout.LayoutParams tipParam = (LinearLayout.LayoutParams) tipLayout.getLayoutParams();
                // Index 0 is the large cell, with image to tip weight 41:13, a right margin and
                // the only visible subtitle; indexes 1 and 2 use smaller weights, 2 gets a bottom
                // margin, and any further cells use the default case.
                switch (index) {
                    // 配合manager里面的参数
                    case 0:
                        // RECOMMEND_SPACE is read from the manager so the gaps match the recommend
                        // layout params it produced.
                        layoutParams.rightMargin = manager.RECOMMEND_SPACE;
                        itemParams.weight = 41f;
                        tipParam.weight = 13f;
                        title.setForcePercentage(0.83f);
                        title.setAlpha(0.9f);
                        break;
                    case 1:
                        layoutParams.rightMargin = manager.RECOMMEND_SPACE;
                        itemParams.weight = 23f;
                        tipParam.weight = 4f;
                        title.setForcePercentage(0.70f);
                        break;
                    case 2:
                        // Index 2 takes a bottom margin rather than a right one, which separates
                        // it vertically from the next cell.
                        layoutParams.bottomMargin = manager.RECOMMEND_SPACE;
                        itemParams.weight = 9f;
                        tipParam.weight = 4f;
                        title.setForcePercentage(0.70f);
                        break;
                    default:
                        itemParams.weight = 9f;
                        tipParam.weight = 4f;
                        title.setForcePercentage(0.70f);
                        break;
                }
                // Only the first, large cell shows a subtitle; every other index hides it.
                TextViewDip subTitle = (TextViewDip) v.findViewById(R.id.subtitle);
                if (index == 0) {
                    subTitle.setVisibility(View.VISIBLE);
                } else {
                    subTitle.setVisibility(View.GONE);
                }
            }
        };
        // Runs the walk immediately, so holderList is filled before the HeaderHolder below is
        // built from it.
        finder.start(homeLayout, viewList, holderList);
        // TimePoint 
        TimePoint timePoint = (TimePoint) view.findViewById(R.id.timeline_point);
        // Each header's time point is added to the focus manager, which keeps every entry as a
        // weak reference.
        ShowCaseFocusManager.getInstance().mTimePointList.add(new WeakReference<TimePoint>(timePoint));
        HeaderHolder holder = new HeaderHolder(view, holderList);
        // Remembered so setRecommendData can reach the strip's LiveHolders later.
        mRecomendHolder = new WeakReference<HeaderHolder>(holder);
        return holder;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = getLayoutInflater();
        final View view = layoutInflater.inflate(R.layout.livehall_showcase_header, parent, false);
        // Plain section headers take the same section params as the section part of the top
        // header, so the two look the same.
        ViewGroup.LayoutParams layoutParams = ItemLayoutManager.getInstance(mScreenPoint).getSectionParams();
        view.setLayoutParams(layoutParams);
        // TimePoint 
        TimePoint timePoint = (TimePoint) view.findViewById(R.id.timeline_point);
        RelativeLayout timeLayout = (RelativeLayout) view.findViewById(R.id.time_layout);
        ItemLayoutManager.getInstance(mScreenPoint).setTimeLayoutWidth(timeLayout);
        // Registered like the top header's time point, so the focus manager can track every
        // header's TimePoint.
        ShowCaseFocusManager.getInstance().mTimePointList.add(new WeakReference<TimePoint>(timePoint));
        return new HeaderHolder(view);
    }

    @Override
    protected HeaderHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        /**
         * 目前是通过代码手工控制预留区域，没有其他作用，所以直接返回一个空的holder
         */
        Space space = new Space(mContext);
        // The footer height comes from RECYCLERVIEW_BOTTOM_FOOTER_HIGHT; changing it changes the
        // empty space left under the last section.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ItemLayoutManager.getInstance(mScreenPoint).RECYCLERVIEW_BOTTOM_FOOTER_HIGHT);
        space.setLayoutParams(params);
        return new HeaderHolder(space);
    }


    @Override
    protected LiveHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final ItemLayoutManager manager = ItemLayoutManager.getInstance(mScreenPoint);
        // viewType is the value from getShowCaseLayoutType, so the manager can inflate a different
        // show case layout per type.
        final ShowCase view = manager.getShowCase(getLayoutInflater(), parent, viewType);
        // 设置timeline宽度
        RelativeLayout timeLayout = (RelativeLayout) view.findViewById(R.id.time_layout);
        manager.setTimeLayoutWidth(timeLayout);
        return new LiveHolder(view);
    }

    @Override
    protected void onBindSectionHeaderTopViewHolder(HeaderHolder holder, int section) {
        // Rebinds each strip cell from mRecommendList; cells past the end of the list keep their
        // previous content.
        if (holder.recommendHolders != null) {
            for (int i = 0; i < holder.recommendHolders.size(); i++) {
                LiveHolder liveHolder = holder.recommendHolders.get(i);
                // The recommend path takes index i as both position values, so item.position
                // becomes -3 - i.
                if (liveHolder != null && i < mRecommendList.size()) {
                    this.onBindItemViewHolder(liveHolder, -3, i, i);
                }
            }
        }
        // 重命名sesion
        renameSectionIfNeed(holder, section);
        // 设置时间点
        holder.timePoint.sectionIndex = section;
        // 是否有showcase获取焦点
        ShowCase showCase = ShowCaseFocusManager.getInstance().getCurrentFocusedShowCase();
        // The top header's time point is hovered when the focused show case is in this section,
        // and also when nothing has focus, unlike plain headers.
        if (showCase != null) {
            holder.timePoint.setHover(showCase.sectionIndex == section);
        } else {
            // With no focused show case, this header lights up by default.
            holder.timePoint.setHover(true);
        }
        // 可见性
        ViewGroup homeLayout = (ViewGroup) holder.itemView.findViewById(R.id.recommend_layout);
        // The layer follows mIsRecommendLayerHided on every bind. notifyRecommendLayoutVisible
        // updates this flag, so a rebind keeps the last requested visibility.
        homeLayout.setVisibility(mIsRecommendLayerHided ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
        // 是否有showcase获取焦点
        ShowCase showCase = ShowCaseFocusManager.getInstance().getCurrentFocusedShowCase();
        holder.timePoint.sectionIndex = section;
        if (showCase != null) {
            holder.timePoint.setHover(showCase.sectionIndex == section);
        } else {
            // With no focused show case, plain headers stay unhovered; only the top header
            // defaults to hover.
            holder.timePoint.setHover(false);
        }
        // 重命名sesion
        renameSectionIfNeed(holder, section);
    }


    private void renameSectionIfNeed(HeaderHolder holder, int section) {
        // The section key chooses the header text: -2 shows the formatted listShowTime with the
        // live-today subtitle, -1 the look-back label without a subtitle, and any other key is
        // read as a yyyyMMdd date.
        if (mSectionArray.keyAt(section) == -2) {
            holder.headText.setText(DateFormatUtil.getTimeInChineseShowText(listShowTime));
            holder.subHeadText.setText(R.string.livehall_section_today_live);
            holder.subHeadText.setVisibility(View.VISIBLE);
            holder.subHeadText.setTextColor(Color.BLACK);
            holder.subHeadText.setForcePercentage(0.625f);
            holder.headText.setForcePercentage(0.75f);
            holder.headText.setTextColor(Color.BLACK);
        } else if (mSectionArray.keyAt(section) == -1) {
            holder.headText.setText(R.string.livehall_section_today_lookback);
            holder.subHeadText.setVisibility(View.GONE);
            holder.headText.setForcePercentage(0.625f);
            holder.headText.setTextColor(mContext.getResources().getColor(R.color.item_title_normal));
        } else {
            // The key is turned into text, so an eight-digit yyyyMMdd key gives characters 4 to 5
            // as month and 6 to 7 as day for the date string.
            String time = mSectionArray.keyAt(section) + "";
            // substring(4, 6) needs at least six digits and substring(6) takes the rest, so keys
            // of other lengths give other text or throw.
            holder.headText.setText(mContext.getResources().getString(R.string.livehall_section_date, time.substring(4, 6), time.substring(6)));
            holder.subHeadText.setText(formatWeek(time));
            holder.subHeadText.setVisibility(View.VISIBLE);
            holder.subHeadText.setTextColor(Color.BLACK);
            holder.subHeadText.setForcePercentage(0.625f);
            holder.headText.setForcePercentage(0.75f);
            holder.headText.setTextColor(Color.BLACK);
        }
    }

    /**
     * 格式化星期
     */
    private String formatWeek(String time) {
        // Uses a new formatter per call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time and the method returns today's
            // weekday.
            c.setTime(format.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK returns 1 to 7, so this lookup stays inside sWeeks.
        return sWeeks[c.get(Calendar.DAY_OF_WEEK)];
    }

    @Override
    protected void onBindSectionFooterViewHolder(HeaderHolder holder, int section) {
        // 暂时不需要关注这个方法
    }

    // 通知推荐区域改变可见性
    public void notifyRecommendLayoutVisible(boolean visible) {
        // The flag is stored first so a later bind of the top header applies the same visibility
        // even when the view reference is gone.
        mIsRecommendLayerHided = !visible;
        ViewGroup layout = mRecommendLayout.get();
        // The view may already be collected or never created; the flag then takes effect on the
        // next bind.
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onBindItemViewHolder(LiveHolder holder, int section, final int position, final int positionWithSection) {
        // section -3 marks a recommend cell: position indexes mRecommendList; otherwise it indexes
        // mList.
        final LiveHallItem item;
        // 先保存holder
        if (section == -3) {
            // The recommend strip passes its own index here, which must be below
            // mRecommendList.size(), as both callers check or ensure.
            item = mRecommendList.get(position);
            // Recommend positions are stored as negative values starting at -3: index 0 gives -3,
            // index 1 gives -4, so they never clash with list positions of 0 or more.
            item.position = -3 - position;
        } else {
            item = mList.get(position);
            item.position = position;
        }
        // The focus manager maps item.hashCode() to the bound ShowCase; the same item bound again
        // appends a new entry under the same key.
        ShowCaseFocusManager.getInstance().mCaseList.append(item.hashCode(), new WeakReference<ShowCase>((ShowCase) holder.itemView));
        // backgroud
        ItemLayoutManager manager = ItemLayoutManager.getInstance(mScreenPoint);
        // -1 marks a recommend cell with no column; list cells get 0 for the left column or 1 for
        // the right.
        int showCaseIndexInRow = -1;
        if (section != -3) {
            final int leftMargin;
            // Even positionWithSection values bind the left column, with left margin and timeline,
            // and odd ones the right column, so 4 is left and 5 is right.
            if (positionWithSection % 2 == 0) {
                // 位置是在左列
                showCaseIndexInRow = 0;
                leftMargin = manager.LEFT_ITEM_MARGIN_LEFT;
                if (holder.timeLine != null) {
                    holder.timeLine.setVisibility(View.VISIBLE);
                }
            } else {
                // 位置是在右列
                showCaseIndexInRow = 1;
                leftMargin = 0;
                if (holder.timeLine != null) {
                    holder.timeLine.setVisibility(View.GONE);
                }
            }
            // The container and its shadow get the same left margin so the shadow stays aligned
            // under the card.
            ViewGroup.LayoutParams params = holder.container.getLayoutParams();
            ((RelativeLayout.LayoutParams) params).leftMargin = leftMargin;

            ViewGroup.LayoutParams shadowParams = holder.img_shadow.getLayoutParams();
            ((RelativeLayout.LayoutParams) shadowParams).leftMargin = leftMargin;
        }

        ((ShowCase) holder.itemView).setContentInfo(item.hashCode(), item.date, section, position, showCaseIndexInRow, positionWithSection, item, mRecommendList, mList);
        // content-time
        switch (getShowCaseLayoutType(item)) {
            // Type 2 (items with date -3) shows title, subtitle, thumbnail, free badge and status;
            // programType "2" selects the music colours, any other value the sport colours.
            case 2: {
                holder.title.setText(item.title);
                holder.subTitle.setText(item.subTitle);
                Log.i("LiveAdapter", "testtest:" + item.programType);
                // programType is compared as text, so "2" picks music and anything else, including
                // null, falls to sport.
                if ("2".equals(item.programType)) {
                    if (holder.contentImageLayout != null) {
                        holder.contentImageLayout.setBackgroundResource(R.drawable.livehall_item_music_bg);
                    }
                    if (holder.tipLayout != null) {
                        int color = mContext.getResources().getColor(R.color.livehall_item_tip_bg_music);
                        holder.tipLayout.setBackgroundColor(color);
                    }
                } else {
                    if (holder.contentImageLayout != null) {
                        holder.contentImageLayout.setBackgroundResource(R.drawable.livehall_item_sport_bg);
                    }
                    if (holder.tipLayout != null) {
                        int color = mContext.getResources().getColor(R.color.livehall_item_tip_bg_sport);
                        holder.tipLayout.setBackgroundColor(color);
                    }
                }
                // image
                if (holder.thumbImg != null) {
                    // An empty thumbnail hides the image instead of loading an empty URL.
                    if (TextUtils.isEmpty(item.itemThumb)) {
                        holder.thumbImg.setVisibility(View.GONE);
                    } else {
                        String models = item.itemThumb.toString();
                        holder.thumbImg.setImageUrl(models);
                        holder.thumbImg.setVisibility(View.VISIBLE);
                    }
                }
                if (holder.showFree != null) {
                    if (item.isFree) {
                        holder.showFree.setVisibility(View.VISIBLE);
                    } else {
                        holder.showFree.setVisibility(View.GONE);
                    }
                }
                // time
                if (holder.time != null) {
                    holder.time.setText(item.startTimeShowStr);
                }
                if (holder.showStatus != null) {
                    // This call passes the time view as an extra argument and false for the last
                    // flag; types 3 and 4 use the four-argument form.
                    holder.showStatus.setStatus(item.startTime, item.endTime, item.isAppointmented, false, holder.time);
                }
                break;
            }
            // Type 3 has three layouts: programType "2" for music, "0" for a game, and anything
            // else for a sport match, which shows teams and scores only when both team names are
            // set.
            case 3: {
                // time
                if (holder.time != null) {
                    holder.time.setText(item.startTimeShowStr);
                }
                if ("2".equals(item.programType)) {
                    if (holder.img_item_left_bg != null) {
                        holder.img_item_left_bg.setImageResource(R.color.livehall_item_tip_bg_music);
                    }
                    if (holder.img_item_right_bg != null) {
                        UIUtils.setImageUrl(holder.img_item_right_bg, DnsUtil.checkUrl(item.itemThumb), R.drawable.ic_item_default_live);
                    }
                    holder.title.setText("音乐");
                    holder.subTitle.setText(item.title);
                    if (holder.vs != null) {
                        holder.vs.setVisibility(View.GONE);
                    }
                    if (holder.defaultContent != null) {
                        holder.defaultContent.setVisibility(View.GONE);
                    }
                    if (holder.sport_left != null) {
                        holder.sport_left.setVisibility(View.GONE);
                    }
                    if (holder.sport_right != null) {
                        holder.sport_right.setVisibility(View.GONE);
                    }
                } else if ("0".equals(item.programType)) {
                    // The game layout hides the content image children from index 1 on and shows
                    // the title in defaultContent.
                    if (holder.img_item_left_bg != null) {
                        holder.img_item_left_bg.setImageResource(R.color.livehall_item_tip_bg_sport);
                    }
                    if (holder.img_item_right_bg != null) {
                        holder.img_item_right_bg.setImageResource(R.drawable.livehall_item_sport_bg);
                    }
                    holder.title.setText("游戏");
                    holder.subTitle.setText(item.round);
                    // The content layout's first child stays as it is; only the later children are
                    // hidden.
                    setChildViewVisibilty(holder.contentImageLayout, View.GONE);
                    holder.defaultContent.setVisibility(View.VISIBLE);
                    holder.defaultContent.setText(item.title);
                    if (holder.thumbImg != null) {
                        holder.thumbImg.setVisibility(View.GONE);
                    }
                    if (holder.vs != null) {
                        holder.vs.setVisibility(View.GONE);
                    }
                    if (holder.sport_left != null) {
                        holder.sport_left.setVisibility(View.GONE);
                    }
                    if (holder.sport_right != null) {
                        holder.sport_right.setVisibility(View.GONE);
                    }
                } else {
                    //体育
                    holder.contentImageLayout.setBackgroundResource(R.drawable.livehall_item_sport_bg);
                    // Sport cards use the category as title and the round as subtitle, whether or
                    // not team names are present.
                    holder.title.setText(item.categoryStr);
                    holder.subTitle.setText(item.round);
                    // Both team names are needed for the match layout; with either one empty the
                    // card falls back to showing the title text.
                    if (!TextUtils.isEmpty(item.homeTeamName) && !TextUtils.isEmpty(item.guestTeamName)) {
                        setChildViewVisibilty(holder.contentImageLayout, View.VISIBLE);
                        holder.defaultContent.setVisibility(View.GONE);
                        holder.leftText.setVisibility(View.VISIBLE);
                        holder.leftText.setText(item.homeTeamName);
                        holder.rightText.setVisibility(View.VISIBLE);
                        holder.rightText.setText(item.guestTeamName);
                        if (holder.thumbImg != null) {
                            holder.thumbImg.setVisibility(View.GONE);
                        }
                        // A score that fails to parse stays 0 but keeps hasScore true, so it is
                        // shown as 0; only an empty score string sets hasScore to false.
                        int homeScore = 0;
                        // Starts true and is cleared when either team's score string is empty; it
                        // decides below between badges and scores.
                        boolean hasScore = true;
                        try {
                            if (!TextUtils.isEmpty(item.homeTeamScore)) {
                                homeScore = Integer.parseInt(item.homeTeamScore);
                            } else {
                                hasScore = false;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // Splits the score into digits, for example 123 into units 3, tens 2 and
                        // hundreds 1; each digit is capped at 9, so 1234 shows a hundreds digit of
                        // 9.
                        int homeScoreTen = 0;
                        int homeScoreSingle = 0;
                        int homeScoreHundred = 0;
                        // 判断两队得分，若得分大，则显示皇冠
                        if ((homeScore % 100 / 10) < SCORE_IMG.length) {
                            homeScoreTen = (homeScore % 100 / 10);
                        } else {
                            homeScoreTen = SCORE_IMG.length - 1;
                        }
                        if ((homeScore % 10) < SCORE_IMG.length) {
                            homeScoreSingle = homeScore % 10;
                        } else {
                            homeScoreSingle = SCORE_IMG.length - 1;
                        }
                        if (homeScore / 100 < SCORE_IMG.length) {
                            homeScoreHundred = homeScore / 100;
                        } else {
                            homeScoreHundred = SCORE_IMG.length - 1;
                        }
                        // Slot 0 of each score row is the units digit, 1 the tens and 2 the
                        // hundreds.
                        holder.leftScore[0].setBackgroundResource(SCORE_IMG[homeScoreSingle]);
                        holder.leftScore[1].setBackgroundResource(SCORE_IMG[homeScoreTen]);
                        holder.leftScore[2].setBackgroundResource(SCORE_IMG[homeScoreHundred]);

                        // The guest score goes through the same parsing and digit split as the
                        // home score.
                        int guestScore = 0;
                        int guestScoreTen = 0;
                        int guestScoreSingle = 0;
                        int guestScoreHundred = 0;
                        try {
                            if (!TextUtils.isEmpty(item.guestTeamScore)) {
                                guestScore = Integer.parseInt(item.guestTeamScore);
                            } else {
                                hasScore = false;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if ((guestScore % 100 / 10) < SCORE_IMG.length) {
                            guestScoreTen = (guestScore % 100 / 10);
                        } else {
                            guestScoreTen = SCORE_IMG.length - 1;
                        }
                        if ((guestScore % 10) < SCORE_IMG.length) {
                            guestScoreSingle = guestScore % 10;
                        } else {
                            guestScoreSingle = SCORE_IMG.length - 1;
                        }
                        if (guestScore / 100 < SCORE_IMG.length) {
                            guestScoreHundred = guestScore / 100;
                        } else {
                            guestScoreHundred = SCORE_IMG.length - 1;
                        }
                        holder.rightScore[0].setBackgroundResource(SCORE_IMG[guestScoreSingle]);
                        holder.rightScore[1].setBackgroundResource(SCORE_IMG[guestScoreTen]);
                        holder.rightScore[2].setBackgroundResource(SCORE_IMG[guestScoreHundred]);
                        // The crown marks the higher parsed score and is hidden on a tie; the
                        // badge branch below then hides both crowns again.
                        if (homeScore > guestScore) {
                            holder.leftCrownView.setVisibility(View.VISIBLE);
                            holder.rightCrownView.setVisibility(View.GONE);
                        } else if (homeScore < guestScore) {
                            holder.leftCrownView.setVisibility(View.GONE);
                            holder.rightCrownView.setVisibility(View.VISIBLE);
                        } else {
                            holder.leftCrownView.setVisibility(View.GONE);
                            holder.rightCrownView.setVisibility(View.GONE);
                        }
                        // status
                        // 已结束比赛或历史显示比分,比分异常时不显示比分
                        if (listShowTime < item.endTime || !hasScore || item.date == -2) {
                            // Badges with "vs" are shown when the shown time is before the item's
                            // end time, when either score string is empty, or when the item's date
                            // is -2; otherwise the digit scores are shown with a colon.
                            if (TextUtils.isEmpty(item.homeTeamBadgeUrl)) {
                                holder.leftThumbImg.setImageResource(R.drawable.livehall_default_badge);
                            } else {
                                holder.leftThumbImg.setImageUrl(DnsUtil.checkUrl(item.homeTeamBadgeUrl), R.drawable.livehall_default_badge);
                            }
                            if (TextUtils.isEmpty(item.guestTeamBadgeUrl)) {
                                holder.rightThumbImg.setImageResource(R.drawable.livehall_default_badge);
                            } else {
                                holder.rightThumbImg.setImageUrl(DnsUtil.checkUrl(item.guestTeamBadgeUrl), R.drawable.livehall_default_badge);
                            }
                            holder.leftThumbImg.setVisibility(View.VISIBLE);
                            holder.leftCircle.setVisibility(View.INVISIBLE);
                            holder.leftCrownView.setVisibility(View.GONE);
                            holder.rightThumbImg.setVisibility(View.VISIBLE);
                            holder.rightCircle.setVisibility(View.INVISIBLE);
                            holder.rightCrownView.setVisibility(View.GONE);
                            holder.vs.setImageResource(R.drawable.livehall_sport_vs_img);
                        } else {
                            // Score mode hides the badges and shows the digit rows, with a colon
                            // image between the teams.
                            holder.leftThumbImg.setVisibility(View.GONE);
                            holder.leftCircle.setVisibility(View.VISIBLE);
                            holder.rightThumbImg.setVisibility(View.GONE);
                            holder.rightCircle.setVisibility(View.VISIBLE);
                            holder.vs.setImageResource(R.drawable.livehall_colon);
                            // The hundreds digit is shown only when either team has one, so a 98:7
                            // score uses two digits per side.
                            if (homeScoreHundred == 0 && guestScoreHundred == 0) {
                                holder.leftScore[2].setVisibility(View.GONE);
                                holder.rightScore[2].setVisibility(View.GONE);
                            } else {
                                holder.leftScore[2].setVisibility(View.VISIBLE);
                                holder.rightScore[2].setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Without both team names, the match view is hidden from the second child
                        // on and the title is shown as plain text.
                        setChildViewVisibilty(holder.contentImageLayout, View.GONE);
                        holder.defaultContent.setVisibility(View.VISIBLE);
                        holder.defaultContent.setText(item.title);
                        if (holder.thumbImg != null) {
                            holder.thumbImg.setVisibility(View.GONE);
                        }
                    }
                    if (holder.tipLayout != null) {
                        int color = mContext.getResources().getColor(R.color.livehall_item_tip_bg_sport);
                        holder.tipLayout.setBackgroundColor(color);
                    }
                }
                // Status gets the item's start and end, its appointment state and whether its date
                // is -2.
                if (holder.showStatus != null) {
                    holder.showStatus.setStatus(item.startTime, item.endTime, item.isAppointmented, item.date == -2);
                }
                break;
            }
            // Type 4 is a thin card: music and game show only the title centred in leftText, while
            // sport shows home and guest names with "vs" when both are set.
            case 4:
                if (holder.showFree != null) {
                    if (item.isFree) {
                        holder.showFree.setVisibility(View.VISIBLE);
                    } else {
                        holder.showFree.setVisibility(View.GONE);
                    }
                }
                // time
                if (holder.time != null) {
                    holder.time.setText(item.startTimeShowStr);
                }
                // Music and game hide the subtitle, "vs" and the right text, and differ only in
                // background, tip colour and label.
                if ("2".equals(item.programType)) {
                    holder.leftText.setText(item.title);
                    holder.subTitle.setVisibility(View.GONE);
                    holder.vs.setVisibility(View.GONE);
                    holder.rightText.setVisibility(View.GONE);
                    holder.leftText.setGravity(Gravity.CENTER);
                    if (holder.contentImageLayout != null) {
                        holder.contentImageLayout.setBackgroundResource(R.drawable.livehall_item_music_bg_thin);
                    }
                    if (holder.tipLayout != null) {
                        int color = mContext.getResources().getColor(R.color.livehall_item_tip_bg_music);
                        holder.tipLayout.setBackgroundColor(color);
                    }
                    holder.title.setText("音乐");
                } else if ("0".equals(item.programType)) {
                    holder.leftText.setText(item.title);
                    holder.subTitle.setVisibility(View.GONE);
                    holder.vs.setVisibility(View.GONE);
                    holder.rightText.setVisibility(View.GONE);
                    holder.leftText.setGravity(Gravity.CENTER);
                    if (holder.contentImageLayout != null) {
                        holder.contentImageLayout.setBackgroundResource(R.drawable.livehall_item_sport_bg_thin);
                    }
                    if (holder.tipLayout != null) {
                        int color = mContext.getResources().getColor(R.color.livehall_item_tip_bg_sport);
                        holder.tipLayout.setBackgroundColor(color);
                    }
                    holder.title.setText("游戏");
                } else {
                    // The sport branch shows the subtitle again, since a view reused from a music
                    // or game card may have hidden it.
                    holder.title.setText(item.categoryStr);
                    holder.subTitle.setVisibility(View.VISIBLE);
                    holder.subTitle.setText(item.round);
                    // With both names, "vs" and the right text are shown; otherwise only the title
                    // appears in leftText.
                    if (!TextUtils.isEmpty(item.homeTeamName) && !TextUtils.isEmpty(item.guestTeamName)) {
                        holder.leftText.setText(item.homeTeamName);
                        holder.rightText.setText(item.guestTeamName);
                        holder.vs.setVisibility(View.VISIBLE);
                        holder.rightText.setVisibility(View.VISIBLE);
                    } else {
                        holder.vs.setVisibility(View.GONE);
                        holder.rightText.setVisibility(View.GONE);
                        holder.leftText.setText(item.title);
                    }
                    if (holder.contentImageLayout != null) {
                        holder.contentImageLayout.setBackgroundResource(R.drawable.livehall_item_sport_bg_thin);
                    }
                    if (holder.tipLayout != null) {
                        int color = mContext.getResources().getColor(R.color.livehall_item_tip_bg_sport);
                        holder.tipLayout.setBackgroundColor(color);
                    }
                }
                // Thin cards pass false as the last status flag, whatever the item's date.
                if (holder.showStatus != null) {
                    holder.showStatus.setStatus(item.startTime, item.endTime, item.isAppointmented, false);
                }
                break;
            // Any other type binds only the shared parts above: position, focus entry, column
            // margins and content info.
            default:
                break;
        }
    }

    // 从第二个子view开始设置可见性
    private void setChildViewVisibilty(ViewGroup group, int visibilty) {
        // Starts at index 1, so the first child, such as a background, keeps its visibility;
        // getChildAt returns null past the last child, and the null check skips it.
        for (int i = 1; i <= group.getChildCount(); i++) {
            View childView = group.getChildAt(i);
            if (childView != null) {
                childView.setVisibility(visibilty);
            }
        }
    }

    @Override
    protected int getSectionItemViewType(int position, int section, int positionWithSection) {
        // Converts the adapter position to an mList index by subtracting section + 1, so position
        // 5 in section 1 reads mList index 3.
        LiveHallItem item = mList.get(position - section - 1);
        return getShowCaseLayoutType(item);
    }

    private int getShowCaseLayoutType(LiveHallItem item) {
        // Default is 3; date -2 or -1 gives 1 when programType is "-1" or empty, date -3 gives 2,
        // and any other date gives 0 when programType is "-1" or empty.
        int type = 3;
        // Dates -2 and -1 match the special section keys handled in renameSectionIfNeed.
        if (item.date == -2 || item.date == -1) {
            if ("-1".equals(item.programType) || TextUtils.isEmpty(item.programType)) {
                type = 1;
            }
        } else {
            if (item.date == -3) {
                type = 2;
            } else {
                if ("-1".equals(item.programType) || TextUtils.isEmpty(item.programType)) {
                    type = 0;
                }
            }
        }
        return type;
    }

    // 递归查找group中的ShowCase，并为每个ShowCase创建holder
    private class ShowCaseFinder {
        /**
         * Empty hook called once per show case found, after its holder is stored; the top header
         * overrides it to size each cell by index.
         */
        void onShowCaseFound(ShowCase v, int index) {

        }

        /**
         * Walks the tree depth-first in child order, and each ShowCase gets the next index
         * starting at 0.
         */
        void start(ViewGroup group, List<WeakReference<ShowCase>> showCaseList,
                   SparseArray<LiveHolder> showCaseHolderList) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View childView = group.getChildAt(i);
                // A ShowCase is recorded and not walked into, so a ShowCase nested inside another
                // one is never found.
                if (childView instanceof ShowCase) {
                    showCaseList.add(new WeakReference<ShowCase>((ShowCase) childView));
                    // The index is the list size minus one, so holders are keyed 0, 1, 2 in the
                    // order they are found.
                    int index = showCaseList.size() - 1;
                    showCaseHolderList.append(index, new LiveHolder((ShowCase) childView));
                    onShowCaseFound((ShowCase) childView, index);
                } else if (childView instanceof ViewGroup) {
                    // Other view groups are searched recursively with the same lists, so numbering
                    // continues across nesting levels.
                    start((ViewGroup) childView, showCaseList, showCaseHolderList);
                }
            }
        }
    }
}
