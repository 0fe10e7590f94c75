/*
 * Process-wide store for home-screen header cells. init turns the first three items of the layout
 * entry with id 200 into HomeCellItemInfo objects. Slot 0 is overwritten with video info, slot 1's
 * title comes from updateHistory, and slot 2 rotates through the "everyone" list in getEveryOne.
 * combineCommend puts these header cells in front of a recommendation list, and the helper also
 * stores the category list and main home list.
 */
package com.zalnera.androidxl.model.home;

import android.util.Log;

import com.zalnera.androidxl.tmvp.module.first.data.HomeLayoutInfo;
import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;
import com.ixraren.common.atv.video.NaviVideoItem;

import java.util.ArrayList;

public class HomeDataHelper {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    static HomeDataHelper inst = new HomeDataHelper();

    public static HomeDataHelper getInstance() {
        return inst;
    }

    private boolean commendCombind = false;
    /**
     * Guards init so it runs at most once per process.
     */
    private boolean combineInited = false;

    private HomeDataHelper() {
        mList = new ArrayList<HomeCellItemInfo>();
    }

    ArrayList<HomeCellItemInfo> mList = null;// 头部数据
    ArrayList<HomeCellItemInfo> mCataList = null;// 分类数据
    ArrayList<HomeCellItemInfo> mCombinedList = null;// 合并后的推荐数据
    /**
     * Starts empty, so hasEveryOneData is false until parseEveryone supplies data.
     */
    ArrayList<HomeCellItemInfo> mEveryOneList = new ArrayList<HomeCellItemInfo>();

    HomeCellItemInfo mVideoInfo = null;
    HomeCellItemInfo huaShu = new HomeCellItemInfo();

    static final int cHistoryIndex = 1;
    static final int cEveryoneIndex = 2;
    static final int cItemID = 200;
    static final String tag = "HomeDataHelper";

    private int mEveryIndex = 0;

    /**
     * Requires at least two header cells; otherwise get throws IndexOutOfBoundsException.
     */
    public void updateHistory(String title) {
        mList.get(cHistoryIndex).title = title;
    }

    public boolean isCommendCombind() {
        return commendCombind;
    }

    public boolean hasEveryOneData() {
        return mEveryOneList.size() > 0;
    }

    /**
     * The header cells come first, then the given list; 3 header cells and 10 items give 13
     * entries.
     */
    public ArrayList<HomeCellItemInfo> combineCommend(ArrayList<HomeCellItemInfo> list) {
        ArrayList<HomeCellItemInfo> l = new ArrayList<HomeCellItemInfo>();
        l.addAll(mList);
        l.addAll(list);
        commendCombind = true;
        mCombinedList = l;
        return l;
    }

    public ArrayList<HomeCellItemInfo> getCombindInfos() {
        return mCombinedList;
    }

    public void parseEveryone(ArrayList<HomeCellItemInfo> infos) {
        // The list is replaced only when the header has at least two cells and the new list is
        // non-empty, so an empty response keeps the previous list.
        if (mList.size() >= cEveryoneIndex && infos.size() != 0) {//有可能为空
            Log.d(tag, "mEveryOneList.size=" + mEveryOneList.size());
            mEveryOneList = infos;
        }
    }

    /**
     * Uses only the first layout entry whose id is 200; later calls return at once.
     */
    public void init(ArrayList<HomeLayoutItem> result) {
        if (combineInited) {
            return;
        }
        combineInited = true;

        for (HomeLayoutItem item : result) {
            if (item.id == cItemID) {
                int c = 0;
                mList.clear();
                for (HomePageItem i : item.items) {
                    HomeCellItemInfo info = parse(i);
                    mList.add(info);
                    // Stops after the third item, so the header never holds more than three cells.
                    if (++c >= 3) {
                        break;
                    }
                }

                if (item.items.size() > 0) {
                    parseVideo();
                }

                break;
            }
        }

        if (mCombinedList != null && !mCombinedList.isEmpty()) {
            combineCommend(mCombinedList);
        }
    }

    /**
     * Edits slot 0 in place, so any list already holding that object sees the new title, content
     * id and cover.
     */
    private void parseVideo() {
        if (mVideoInfo != null) {
            HomeCellItemInfo local = mList.get(0);
            local.title = mVideoInfo.title;
            local.content_id = mVideoInfo.content_id;
            local.cover_img = mVideoInfo.cover_img;
        }
    }

    private HomeCellItemInfo parse(HomePageItem i) {
        HomeCellItemInfo f = new HomeCellItemInfo();
        f.id = i.id;
        f.title = i.title;
        f.item_type = i.itemtype;
        f.layout_type = i.layouttype;
        f.content_type = i.contenttype;
        f.icon = i.icon;
        f.cover_img = i.background;
        // The later icon assignment overwrites the earlier one, leaving topimg in f.icon.
        f.icon = i.topimg;
        return f;
    }

    /**
     * Returns null when there are fewer than three header cells. Otherwise it fills slot 2 from
     * the next entry, cycling: with three entries, successive calls use indexes 0, 1, 2, then 0
     * again. With an empty list, slot 2 is returned unchanged.
     */
    public HomeCellItemInfo getEveryOne() {
        HomeCellItemInfo local = null;

        if (cEveryoneIndex >= mList.size()) {
            return null;
        }

        local = mList.get(cEveryoneIndex);
        if (mEveryIndex >= mEveryOneList.size() || mEveryIndex < 0) {
            mEveryIndex = 0;
        }
        int index = mEveryIndex;

        if (mEveryOneList.size() > 0) {
            HomeCellItemInfo remote = mEveryOneList.get(index);
            mEveryIndex++;

            local.id = 203;
            local.title = remote.title;
            local.content_id = remote.content_id;
            local.cover_img = remote.cover_img;
            local.content_type = remote.content_type;
        }

        return local;
    }

    /**
     * Applied at once if the header is loaded; otherwise init applies it through parseVideo once
     * items arrive.
     */
    public void updateVideo(NaviVideoItem remote) {
        mVideoInfo = remote;
        if (mList != null && mList.size() > 0) {
            parseVideo();
        }
    }

    public void updateCata(ArrayList<HomeCellItemInfo> result) {
        mCataList = result;

    }
    
    public ArrayList<HomeCellItemInfo> getCataList() {
        return mCataList;
    }
    
    public boolean hasCataData(){
        return mCataList != null && mCataList.size() != 0;
    }
    
    private ArrayList<HomeLayoutInfo> mMainHomeList = null;
    
    public void updateHome(ArrayList<HomeLayoutInfo> result) {
        mMainHomeList = result;
    }

}
