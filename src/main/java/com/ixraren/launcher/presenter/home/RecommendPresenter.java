/*
 * Turns CMS home-page data into a flat list of grid cells plus row bookkeeping for the recommend
 * view, and rebuilds the view's left navigation along the way. assembleData walks each nav and its
 * blocks and lays blocks into rows six columns wide, one or two rows per nav, according to element
 * style. It pads unfilled rows with filler cells through completeWholeRowWithEmptyItem and appends
 * empty gap cells between navs. It then hands the cell list, the nav-to-first-row map and the
 * per-row view counts to the view in a single updateAdapter call. attachView must run before
 * assembleData, which calls the attached view directly.
 */
package com.ixraren.launcher.presenter.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.LinearLayout;

import com.ixraren.common.data.gson.ottepg.HomeCateDataCms;
import com.ixraren.common.data.gson.ottepg.HomeItemBlockCms;
import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.gson.ottepg.HomePageDataCms;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.mvpview.home.RecommendMvpView;
import com.ixraren.launcher.presenter.IPresenter;
import com.ixraren.launcher.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendPresenter implements IPresenter<RecommendMvpView> {
    private static final String TAG = RecommendPresenter.class.getSimpleName();
    private RecommendMvpView mRecommendMvpView;
    /**
     * Holds one entry per grid cell: a style "4" or "2" item at key 0, a style "3" pair at keys 0
     * and 1, a run of style "1" items keyed by block index, or an empty array for a gap. It is
     * cleared and refilled on each assembleData call.
     */
    private ArrayList<SparseArray<HomeItemCms>> mAllHomeItems = new ArrayList<>();
    /**
     * Marks a filler item; the style "3" pairing looks for it in slot 1 to tell a half-filled pair
     * from a full one.
     */
    public static final String TITLE_EMPTY_PLACE_HOLDER = "empty_place_holder";

    //<nav index, index of the first row of that nav>
    SparseIntArray mNavRowMapping = new SparseIntArray();

    @Override
    public void attachView(RecommendMvpView mvpView) {
        mRecommendMvpView = mvpView;
    }

    @Override
    public void detachView() {

    }

    /**
     * Returns without touching the view when data or its nav list is null or empty; otherwise it
     * removes the old navs, clears both fields and rebuilds everything from scratch.
     */
    public void assembleData(HomePageDataCms data) {
        int viewCount = 0;
        int rowCount = 0;
        int columnCount = 0;
        SparseArray<HomeItemCms> leachItemView;
        HomeItemBlockCms leach;
        //<row index, view count in that row>
        SparseIntArray entityViewCountEachRowMap = new SparseIntArray();
        if (data == null) {
            return;
        }
        List<HomeCateDataCms> homeCateDataCmses = data.getHomeCateDataCmses();
        if (homeCateDataCmses == null || homeCateDataCmses.isEmpty())
            return;
        mRecommendMvpView.removeLeftNavs();
        // One size, scaled by DisplayUtil from 240 by 88, shared by every nav label.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.widthOf(240),
                DisplayUtil.heightOf(88));
        mAllHomeItems.clear();
        mNavRowMapping.clear();
        for (int i = 0, len = homeCateDataCmses.size(); i < len; i++) {
            HomeCateDataCms homeCateDataCms = homeCateDataCmses.get(i);
            String second_nav = homeCateDataCms.getScreen_name();
            int rowCountInCurrentNav = 0;
            try {
                // The value is parsed through its string form, and anything non-numeric leaves 0;
                // a nav whose count is neither 1 nor 2 breaks at its first block, so it
                // contributes no item cells.
                rowCountInCurrentNav = Integer.parseInt(homeCateDataCms.getScreen_line_number() + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int calRowCountInCurrentNav = rowCountInCurrentNav;
            // Navs after the first reserve one extra row for the gap appended after their blocks.
            if (i != 0) {
                calRowCountInCurrentNav += 1;
            }
            viewCount += calRowCountInCurrentNav;
            mNavRowMapping.put(i, columnCount);
            columnCount += calRowCountInCurrentNav;
            List<HomeItemBlockCms> leaches = homeCateDataCms.getHomeItemBlockCms();
            // Per-nav counters measured in columns: columnSpace is how far the nav's rows are
            // filled (one row holds 6, two rows 12), columnCapacity drives the row-end check
            // below, and entityViewCount is the number of views in the current row.
            float columnSpace = 0f;
            float entityViewCount = 0f;
            float columnCapacity = 0f;
            if (leaches != null && !leaches.isEmpty()) {
                for (int j = 0; j < leaches.size(); j++) {
                    leach = leaches.get(j);
                    List<HomeItemCms> leach_items = leach.getHomeItemCmses();
                    HomeItemCms item;
                    if (leach_items != null && leach_items.size() > 0) {
                        // Only a block's first item is shown; a block without items gets a blank
                        // item carrying the block's style so that it still takes its space.
                        item = leach_items.get(0);
                    } else {
                        item = new HomeItemCms();
                        item.setElement_style(leaches.get(j).getBlock_style());
                    }
                    if (item != null) {
                        item.setIs_goods(data.getPage_template_type());
                        item.setBlock_name(leaches.get(j).getBlock_name());
                        leachItemView = new SparseArray<>();
                        // calculate columns and entity column hints.
                        String layout_type = item.getElement_style();
                        if (i == 0 && "1".equals(layout_type)) {
                            //in the first nav, style "1" items of a one-row nav with at least 5 blocks share one row
                            if (leaches.size() >= 5 && rowCountInCurrentNav == 1) {
                                // A block joins the previous cell when that cell is a style "1"
                                // group, so all such blocks end up in one array keyed by block
                                // index; only the block that starts a group adds its 6 columns.
                                if (mAllHomeItems.isEmpty()) {
                                    leachItemView = null;
                                } else {
                                    leachItemView = mAllHomeItems.get(mAllHomeItems.size() - 1);
                                }

                                if (leachItemView == null || leachItemView.size() <= 0 || !"1".equals(leachItemView.get(0).getElement_style())) {
                                    leachItemView = new SparseArray<>();
                                    leachItemView.put(j, item);
                                    columnSpace += 6;
                                } else {
                                    leachItemView.put(j, item);
                                }
                                // columnCapacity stays zeroed until the last block, so the row-end
                                // check below fires once, on that block, with the whole group
                                // counted as one view.
                                if (j == leaches.size() - 1) {
                                    columnCapacity += 6;
                                    entityViewCount += 1;
                                } else {
                                    columnCapacity = 0;
                                }
                            }
                        } else if ("2".equals(layout_type)) {
                            //takes 2 columns, shrinks to style "4" when it would cross the end of a row
                            if (columnSpace < 6 && columnSpace + 2 > 6 || columnSpace + 2 > 12) {
                                item.setElement_style("4");
                                columnSpace += 1;
                                entityViewCount += 1;
                                columnCapacity += 1;
                            } else {
                                columnSpace += 2;
                                entityViewCount += 1;
                                columnCapacity += 2;
                            }
                            leachItemView.put(0, item);
                        } else if ("4".equals(layout_type)) {
                            //takes 1 column
                            columnSpace += 1;
                            entityViewCount += 1;
                            columnCapacity += 1;
                            leachItemView.put(0, item);
                        } else if ("3".equals(layout_type)) {
                            //takes half a column, two of them share one cell
                            columnSpace += .5;
                            entityViewCount += .5;
                            columnCapacity += .5;
                            // The previous cell is reused only when it is a style "3" pair whose
                            // slot 1 still holds the placeholder; otherwise a new pair starts with
                            // a placeholder in slot 1. Two halves take one column together and
                            // count as one view after the int cast below.
                            leachItemView = mAllHomeItems.isEmpty() ? new SparseArray<HomeItemCms>()
                                    : mAllHomeItems.get(mAllHomeItems.size() - 1);
                            if (leachItemView.get(0) == null || leachItemView.size() <= 1 ||
                                    !"3".equals(leachItemView.get(0).getElement_style())
                                    || !TITLE_EMPTY_PLACE_HOLDER.
                                    equals(leachItemView.get(1).getElement_title())) {
                                leachItemView = new SparseArray<>();
                                leachItemView.put(0, item);
                                HomeItemCms emptyHorHomeItem = new HomeItemCms();
                                emptyHorHomeItem.setElement_style("3");
                                emptyHorHomeItem.setElement_title(TITLE_EMPTY_PLACE_HOLDER);
                                leachItemView.put(1, emptyHorHomeItem);
                            } else {
                                leachItemView.put(1, item);
                            }
                        }
                        //stop once the rows of this nav are full; after the last block
                        // fill the remaining columns with empty items.
                        if (rowCountInCurrentNav == 2 && columnSpace <= 12 || rowCountInCurrentNav == 1
                                && columnSpace <= 6) {
                            //judge if this leachItemView is pre existed, if not, then added to existing list.
                            if (!mAllHomeItems.contains(leachItemView)) {
                                mAllHomeItems.add(leachItemView);
                            }
                            float emptySpace;
                            // On the last block of a two-row nav, the first row is closed before
                            // the second is padded to 12.
                            if (rowCountInCurrentNav == 2 && (columnSpace < 12 && j == leaches.size() - 1)) {
                                // Ending at 4 columns adds 2 fillers and records row one, then
                                // adds 6 more. Ending exactly at 6 with that row still uncounted
                                // adds no filler and records it, then fills the whole second row
                                // with 6.
                                if (columnSpace < 6 || columnSpace == 6 && entityViewCount > 0) {
                                    // The first row is padded and recorded on its own.
                                    emptySpace = 6 - columnSpace;
                                    completeWholeRowWithEmptyItem(emptySpace);
                                    columnSpace += emptySpace;
                                    columnCapacity += emptySpace;
                                    entityViewCount += emptySpace;
                                    entityViewCountEachRowMap.put(rowCount, (int) entityViewCount);
                                    entityViewCount = 0;
                                    rowCount++;
                                }
                                emptySpace = 12 - columnSpace;
                                LogUtils.d(TAG, "empty :" + columnSpace + "  completionCount:" + emptySpace +
                                        "calCurrentPrototype:" + columnCapacity);
                                completeWholeRowWithEmptyItem(emptySpace);
                                columnSpace += emptySpace;
                                columnCapacity += emptySpace;
                                entityViewCount += emptySpace;
                            }
                            // A one-row nav ending short of 6, e.g. at 3.5, gets 2.5 filler
                            // columns, which completeWholeRowWithEmptyItem turns into 3 cells.
                            if (rowCountInCurrentNav == 1 && (columnSpace < 6 && j == leaches.size() - 1)) {
                                emptySpace = 6 - columnSpace;
                                LogUtils.d(TAG, "empty :" + columnSpace + "  completionCount:" + emptySpace +
                                        "calCurrentPrototype:" + columnCapacity);
                                completeWholeRowWithEmptyItem(emptySpace);
                                columnSpace += emptySpace;
                                columnCapacity += emptySpace;
                                entityViewCount += emptySpace;
                            }
                        } else {
                            // A block that overflows the nav's rows ends this nav's loop before
                            // the row-end check, so later blocks are dropped.
                            break;
                        }
                    }

                    //check row number list
                    float mod = columnCapacity % 6;
                    if ((mod == 0 && columnCapacity != 0) || j == leaches.size() - 1) {
                        LogUtils.d(TAG, "new row start row index:" + rowCount + "--viewCount:" + entityViewCount +
                                "--calCurrentPrototype:" + columnCapacity);
                        entityViewCountEachRowMap.put(rowCount, (int) entityViewCount);
                        entityViewCount = 0;
                        rowCount++;
                    }
                }
                LogUtils.d(TAG, "new row start row index:" + rowCount + "--viewCount:" + 1 +
                        "--calCurrentPrototype:" + columnCapacity);
            }
            //every nav except the first one is followed by a gap row.
            if (i != 0) {
                // The gap row is recorded with one view and added as one empty cell.
                entityViewCountEachRowMap.put(rowCount, 1);
                rowCount += 1;
                //one row gap (used to separate navs)
                SparseArray<HomeItemCms> rowGapPlaceHolder = new SparseArray<>();
                mAllHomeItems.add(rowGapPlaceHolder);

                //two more placeholders after the last nav.
                if (i == (len - 1)) {
                    // These two trailing cells get no entry in the per-row view counts.
                    SparseArray<HomeItemCms> gapPlaceHolder = new SparseArray<>();
                    mAllHomeItems.add(gapPlaceHolder);
                    SparseArray<HomeItemCms> placeHolder = new SparseArray<>();
                    mAllHomeItems.add(placeHolder);
                }
            }
            // Labels are added in nav order, matching the keys of mNavRowMapping.
            mRecommendMvpView.addLeftNavName(second_nav, layoutParams);
        }
        // mAllHomeItems and mNavRowMapping are passed as the field instances, which the next
        // assembleData call clears and refills; the per-row map is new on each call.
        mRecommendMvpView.updateAdapter(mAllHomeItems, mNavRowMapping, entityViewCountEachRowMap);
    }


    /**
     * Fills the remaining columns of a row with empty items of style "4",
     * one item per remaining column.
     *
     * @param compeletionCount remaining columns of the row
     */
    private void completeWholeRowWithEmptyItem(float compeletionCount) {
        HomeItemCms item;
        // The float counter rounds a fractional count up: 2.5 yields items at 0, 1 and 2, so three
        // cells, while 0 adds none.
        for (float i = 0; i < compeletionCount; i++) {
            item = new HomeItemCms();
            item.setElement_style("4");
            item.setElement_title(TITLE_EMPTY_PLACE_HOLDER);
            SparseArray<HomeItemCms> map = new SparseArray<>();
            map.put(0, item);
            mAllHomeItems.add(map);
        }
    }

    /**
     * Returns the live field, whose contents change on the next assembleData call.
     */
    public SparseIntArray getNavRowMapping() {
        return mNavRowMapping;
    }
}
