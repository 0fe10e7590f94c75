/*
 * Turns a home page of categories into a flat list of grid cells, per-row view counts and the
 * first row of each category, then hands all three to the view in one updateAdapter call. Each
 * category gets one or two rows that are 6 units wide. A wide item takes 2 units, a single item 1
 * unit, and a half-height item 0.5, with two half-height items stacked in one cell. Unfinished
 * rows are padded with placeholder cells, and every category ends with one gap row. The view's
 * left navigation is cleared and rebuilt with one name per category. attachView must run first
 * because assembleData uses the view throughout.
 */
package com.ixraren.launcher.presenter.home;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.LinearLayout;

import com.ixraren.common.data.gson.ottepg.HomeCateDataCms;
import com.ixraren.common.data.gson.ottepg.HomeItemBlockCms;
import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.gson.ottepg.HomePageDataCms;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.model.home.volley.HomeLocalAppItem;
import com.ixraren.launcher.mvpview.home.CommonMvpView;
import com.ixraren.launcher.presenter.IPresenter;
import com.ixraren.launcher.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonPresenter implements IPresenter<CommonMvpView> {
    public static final String TAG = CommonPresenter.class.getSimpleName();
    private CommonMvpView mCommonMvpView;
    //nav index -> index of its first row
    SparseIntArray mNavRowMapping = new SparseIntArray();
    /**
     * Each entry is one grid cell, holding one item at key 0, or two stacked half-height items at
     * keys 0 and 1; gap rows are empty arrays. It is cleared and refilled on each assembleData
     * call and handed to the view by reference.
     */
    private ArrayList<SparseArray<HomeItemCms>> mAllHomeItems = new ArrayList<>();

    @Override
    public void attachView(CommonMvpView view) {
        mCommonMvpView = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * A null page or an empty category list returns before the view's navigation is cleared, so
     * the previous layout stays.
     */
    public void assembleData(HomePageDataCms pageData) {
        if (pageData == null) {
            return;
        }
        List<HomeCateDataCms> cateDatas = pageData.getHomeCateDataCmses();
        if (cateDatas == null || cateDatas.isEmpty()) {
            return;
        }
        int totalCount = 0;
        int rowIndex = 0;
        int calTotalCount = 0;
        SparseIntArray viewCountEachRowMap = new SparseIntArray();
        // Navigation is rebuilt from scratch, one name added per category below, in the same order
        // as the mNavRowMapping keys.
        mCommonMvpView.removeLeftNavs();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.widthOf(240), DisplayUtil.heightOf(88));

        mAllHomeItems.clear();
        mNavRowMapping.clear();
        int size = cateDatas.size();
        for (int i = 0; i < size; i++) {
            HomeCateDataCms cateData = cateDatas.get(i);

            // Template type "5" switches to shelf data: shelf name, exactly one row, the goods
            // list, and every item laid out as a single cell.
            boolean isGoods = "5".equals(pageData.getPage_template_type());
            String second_nav;
            if (isGoods) {
                second_nav = cateData.getShelfName();
            } else {
                second_nav = cateData.getScreen_name();
            }
            int iLine = 0;
            if (!isGoods) {
                // The line number is converted through a string, so a value that doesn't parse
                // leaves iLine at 0.
                String s = "" + cateData.getScreen_line_number();
                try {
                    iLine = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            int rowCount = isGoods ? 1 : iLine;
            List<HomeItemBlockCms> goods = isGoods ? cateData.getGoods() : cateData.getHomeItemBlockCms();
            // Each category gets one extra row for its gap placeholder, so the nav mapping skips
            // it. For example, categories of 2 and 1 rows map to first rows 0 and 3. A category
            // without blocks has only its gap row.
            int calRowCount = (goods == null || goods.isEmpty() ? 0 : rowCount) + 1;

            totalCount += rowCount;
            mNavRowMapping.put(i, calTotalCount);
            calTotalCount += calRowCount;

            float currentPrototype = 0.0f;
            float eachRowViewCount = 0;
            if (goods != null && !goods.isEmpty()) {
                for (int j = 0; j < goods.size(); j++) {
                    List<HomeItemCms> homeItemCmses = goods.get(j).getHomeItemCmses();
                    HomeItemCms homeItem;
                    if (homeItemCmses != null && homeItemCmses.size() > 0) {
                        homeItem = homeItemCmses.get(0);
                    } else {
                        // A block without items still gets a cell, with an empty item carrying the
                        // block's style.
                        homeItem = new HomeItemCms();
                        homeItem.setElement_style(goods.get(j).getBlock_style());
                    }
                    if (homeItem != null) {
                        homeItem.setIs_goods(pageData.getPage_template_type());
                        homeItem.setNav_id(goods.get(j).getBlock_id());
                        homeItem.setBlock_name(goods.get(j).getBlock_name());
                        SparseArray<HomeItemCms> matureData = new SparseArray<>();

                        float lastPrototype = currentPrototype;
                        String layout_type = isGoods ? "4" : homeItem.getElement_style();

                        if ("2".equals(layout_type) || "1".equals(layout_type)) {
                            // a double-width item that would cross a row boundary shrinks to a single cell
                            if ((currentPrototype >= 6 || currentPrototype + 2 <= 6) && currentPrototype + 2 <= 12) {
                                currentPrototype += 2;
                                eachRowViewCount += 1;
                            } else {
                                homeItem.setElement_style("4");
                                currentPrototype += 1;
                                eachRowViewCount += 1;
                            }
                            matureData.put(0, homeItem);
                        } else if ("4".equals(layout_type)) {
                            currentPrototype += 1;
                            eachRowViewCount += 1;
                            matureData.put(0, homeItem);
                        } else if ("3".equals(layout_type)) {
                            currentPrototype += 0.5;
                            eachRowViewCount += 0.5;
                            // A half-height item joins the previous cell only if that cell starts
                            // with a "3" item and still has its placeholder at key 1. Otherwise it
                            // opens a new cell with a placeholder below it.
                            matureData = mAllHomeItems.isEmpty() ? new SparseArray<HomeItemCms>() : mAllHomeItems.get(mAllHomeItems.size()-1);
                            if (matureData.get(0) != null && matureData.size() > 1 && "3".equals(matureData.get(0).getElement_style()) && "empty_place_holder".equals(matureData.get(1).getElement_title())) {
                                matureData.put(1, homeItem);
                            } else {
                                 matureData = new SparseArray<>();

                                matureData.put(0, homeItem);

                                HomeItemCms emptyHorHomeItem = new HomeItemCms();
                                emptyHorHomeItem.setElement_style("3");
                                emptyHorHomeItem.setElement_title("empty_place_holder");
                                matureData.put(1, emptyHorHomeItem);
                            }

                        }

                        // Only rowCount 1 or 2 lets blocks through; with any other count the first
                        // block takes the else branch and the category keeps no items.
                        if (rowCount == 2 && currentPrototype <= 12
                                || (rowCount == 1 && currentPrototype <= 6)) {
                            // The contains check stops a reused half-height cell from being added
                            // a second time.
                            if (!mAllHomeItems.contains(matureData)) {
                                mAllHomeItems.add(matureData);
                            }
                            // On the last block of a two-row category, a first row that is not
                            // full is padded to 6 and recorded, then the second row is padded to
                            // 12. For example, ending at 4 adds 2 cells to row one and 6 cells to
                            // row two.
                            if (rowCount == 2 && currentPrototype < 12 && j==goods.size() -1) {
                                if (currentPrototype <= 6) {
                                    float firstRowCompeletion = 6 - currentPrototype;
                                    completeWholeRowWithEmptyItem(firstRowCompeletion);
                                    viewCountEachRowMap.put(rowIndex, (int) (eachRowViewCount + firstRowCompeletion));
                                    eachRowViewCount = 0;
                                    rowIndex++;
                                    currentPrototype = 6;
                                }
                                float compeletionCount = 12 - currentPrototype;
                                completeWholeRowWithEmptyItem(compeletionCount);
                                currentPrototype += compeletionCount;
                                eachRowViewCount += compeletionCount;
                            }
                            // One-row categories are padded to 6 units; a fractional gap such as
                            // 1.5 adds two cells, because the padding loop runs while the index is
                            // below 1.5.
                            if (rowCount == 1 && currentPrototype < 6 && j==goods.size() -1) {
                                float compeletionCount = 6 - currentPrototype;
                                completeWholeRowWithEmptyItem(compeletionCount);
                                currentPrototype += compeletionCount;
                                eachRowViewCount += compeletionCount;
                            }
                        } else {
                            // Once the category's capacity of 6 units per row is passed, this
                            // block and all remaining blocks of the category are dropped, and an
                            // open row is filled with empty cells and closed.
                            eachRowViewCount -= currentPrototype - lastPrototype;
                            currentPrototype = lastPrototype;
                            // A position already at a multiple of 6 was recorded by the row check
                            // in the previous iteration, so it is not recorded again here.
                            if (currentPrototype % 6 != 0) {
                                float compeletionCount = 6 - currentPrototype % 6;
                                completeWholeRowWithEmptyItem(compeletionCount);
                                viewCountEachRowMap.put(rowIndex, (int) (eachRowViewCount + compeletionCount));
                                rowIndex++;
                            }
                            break;
                        }
                    }

                    // A row is closed when its units reach a multiple of 6 or on the category's
                    // last block; half-height items count 0.5 each, and the total is truncated
                    // when stored.
                    if ((currentPrototype % 6 == 0) || (j == goods.size() - 1)) {
                        LogUtils.d(TAG, "new row start row index:" + rowIndex + "--viewCount:" + eachRowViewCount + "--currentPrototype:" + currentPrototype);
                        viewCountEachRowMap.put(rowIndex, (int) eachRowViewCount);
                        eachRowViewCount = 0;
                        rowIndex++;
                    }
                }
            }
            // The gap row after each category counts as one view, matching the extra row in
            // calRowCount.
            viewCountEachRowMap.put(rowIndex, 1);
            rowIndex++;

            SparseArray<HomeItemCms> rowGapPlaceHolder = new SparseArray<>();
            mAllHomeItems.add(rowGapPlaceHolder);

            // After the last category, a gap entry and nine references to one shared empty array
            // are appended; none of them gets an entry in viewCountEachRowMap.
            if (i==size-1) {
                SparseArray<HomeItemCms> gapPlaceHolder = new SparseArray<>();
                mAllHomeItems.add(gapPlaceHolder);

                SparseArray<HomeItemCms> placeHolder = new SparseArray<>();
                mAllHomeItems.add(placeHolder);
                mAllHomeItems.add(placeHolder);
                mAllHomeItems.add(placeHolder);
                mAllHomeItems.add(placeHolder);
                mAllHomeItems.add(placeHolder);
                mAllHomeItems.add(placeHolder);
                mAllHomeItems.add(placeHolder);
                mAllHomeItems.add(placeHolder);
                mAllHomeItems.add(placeHolder);
            }

            mCommonMvpView.addLeftNavName(second_nav, params);
        }
        mCommonMvpView.updateAdapter(mAllHomeItems, mNavRowMapping, viewCountEachRowMap);
    }

    /**
     * Appends one placeholder single cell per whole or partial unit, so a count of 0 adds nothing
     * and 2.5 adds three.
     */
    private void completeWholeRowWithEmptyItem(float compeletionCount) {

        for (float index = 0; index < compeletionCount; index++) {
            HomeItemCms item = new HomeItemCms();
            item.setElement_style("4");
            item.setElement_title("empty_place_holder");
            SparseArray<HomeItemCms> map = new SparseArray<>();
            map.put(0, item);
            mAllHomeItems.add(map);
        }
    }

    private HomeItemCms emptyMyAppHomeItem() {
        HomeLocalAppItem homeItem;
        homeItem = new HomeLocalAppItem();
        homeItem.setElement_style("4");
        homeItem.setIsFrequentedApp("1");
        return homeItem;
    }

    /**
     * Takes the app at index i - localSize + 3 when the list is long enough, otherwise a new empty
     * HomeLocalAppItem; for example, i=5 and localSize=4 read index 4. Either result is styled as
     * a single cell and flagged as a frequented app.
     */
    private HomeItemCms inputMyAppHomeItem(int i, ArrayList<HomeItemCms> appItemsNew, int count, int localSize) {
        HomeItemCms homeItem;
        if (appItemsNew.size() > i - localSize + 3) {
            LogUtils.d(TAG, "frequentedAppData33 inputMyAppHomeItem: i - localSize + 3 =" + (i - localSize + 3));
            homeItem = appItemsNew.get(i - localSize + 3);
        } else {
            LogUtils.d(TAG, "frequentedAppData33 inputMyAppHomeItem:");
            homeItem = new HomeLocalAppItem();
        }
        homeItem.setElement_style("4");
        homeItem.setIsFrequentedApp("1");
        return homeItem;
    }

    private Context getContext() {
        return mCommonMvpView.getContext();
    }
}
