/*
 * Turns search API responses and keyword lists into flat Visitable lists for the multitype view
 * holders, with each section led by a RecommendTittleBean heading. Keyword sources become
 * RecommendItemBean rows. Video responses become GlobalVideoItemBean rows: UNNORMAL ones from the
 * first scope's videos, and NORMAL ones from the first scope's bkVideos followed by an
 * EmptyItemBean spacer. Each converter returns a new list, which is empty when there is nothing to
 * show. The highLevel methods then reorder a built list in place, moving the first item that
 * matches an intention to index 1, just below the heading.
 */
package com.zalnera.atv.search.full.presenter;

import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.search.fullbean.BkVideosBean;
import com.zalnera.atv.common.bean.search.fullbean.GlobalVideoBean;
import com.zalnera.atv.common.bean.search.fullbean.MainVideosBean;
import com.zalnera.atv.common.bean.search.fullbean.ScopedVideosListBean;
import com.zalnera.atv.common.bean.search.fullbean.TopSearchBean;
import com.zalnera.atv.common.bean.search.fullbean.VideosBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.search.full.multitype.bean.EmptyItemBean;
import com.zalnera.atv.search.full.multitype.bean.GlobalVideoItemBean;
import com.zalnera.atv.search.full.multitype.bean.RecommendItemBean;
import com.zalnera.atv.search.full.multitype.bean.RecommendTittleBean;
import com.zalnera.atv.search.full.multitype.bean.Visitable;

import java.util.ArrayList;
import java.util.List;

public class ConvertDataUtil {

    /**
     * Only the first inner list is read and later groups are ignored. The output is the heading
     * followed by one row per title, so two titles give three entries.
     */
    public static List<Visitable> convertToTopSearch(List<List<TopSearchBean>> list) {
        List<Visitable> data = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return data;
        }
        RecommendTittleBean tittleBean = new RecommendTittleBean();
        tittleBean.title = "热门搜索";
        data.add(tittleBean);
        List<TopSearchBean> contents = list.get(0);
        for (TopSearchBean bean : contents) {
            RecommendItemBean recommendItemBean = new RecommendItemBean();
            recommendItemBean.title = bean.getTitle();
            data.add(recommendItemBean);
        }
        return data;
    }

    /**
     * Builds the same shape as convertToHistory, but with a heading chosen by the caller.
     */
    public static List<Visitable> convertToVisitable(List<String> list, String title) {
        List<Visitable> data = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return data;
        }
        RecommendTittleBean tittleBean = new RecommendTittleBean();
        tittleBean.title = title;
        data.add(tittleBean);
        for (String key : list) {
            RecommendItemBean itemBean = new RecommendItemBean();
            itemBean.title = key;
            data.add(itemBean);
        }
        return data;
    }

    /**
     * Puts history keywords under a fixed heading in the order given; null or empty input gives an
     * empty list with no heading.
     */
    public static List<Visitable> convertToHistory(List<String> list) {
        List<Visitable> data = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return data;
        }
        RecommendTittleBean tittleBean = new RecommendTittleBean();
        tittleBean.title = "搜索历史";
        data.add(tittleBean);
        for (String key : list) {
            RecommendItemBean itemBean = new RecommendItemBean();
            itemBean.title = key;
            data.add(itemBean);
        }
        return data;
    }

    /**
     * 将UnNormal数据进行转换
     */
    public static List<Visitable> convertToUnNormal(GlobalVideoBean videoBeanBeanList, String key) {
        List<Visitable> data = new ArrayList<>();
        // Any msg other than exactly "Success" gives an empty list; getMsg() and getResult() are
        // expected to be non-null here.
        if (videoBeanBeanList.getMsg().equals("Success")) {
            if (videoBeanBeanList.getResult().getVideoResult() == null) {
                return data;
            }
            List<ScopedVideosListBean> scopedVideosList = videoBeanBeanList.getResult().getVideoResult()
                    .getScopedVideosList();
            // Only the first scope's videos are read. An empty scope list gives an empty list, and
            // no heading or spacer is added in either case.
            if (!scopedVideosList.isEmpty()) {
                List<VideosBean> videos = scopedVideosList.get(0).getVideos();
                for (VideosBean video : videos) {
                    GlobalVideoItemBean itemBean = new GlobalVideoItemBean();
                    itemBean.mType = GlobalVideoItemBean.UNNORMAL;
                    itemBean.playId = video.getId();
                    itemBean.tittle = video.getTitle();
                    itemBean.desc = video.getDescription();
                    //去掉图片地址中的 cp120/
                    itemBean.img = video.getShotPic().replace("cp120/", "");
                    itemBean.vsTitle = video.getVsTitle();
                    itemBean.icon = video.getIcon();
                    itemBean.pay = video.getPay();
                    // Each row keeps the query so that a click can store it in search history.
                    itemBean.key = key;
                    TLog.d(itemBean.toString());
                    data.add(itemBean);
                }
            }
        }
        return data;
    }

    /**
     * 将normal数据进行转换
     */

    public static List<Visitable> convertToNormal(GlobalVideoBean videoBeanBeanList, String key) {
        List<Visitable> data = new ArrayList<>();
        if (videoBeanBeanList.getMsg().equals("Success")) {
            if (videoBeanBeanList.getResult().getVideoResult() == null) {
                return data;
            }
            List<ScopedVideosListBean> scopedVideosList = videoBeanBeanList.getResult().getVideoResult()
                    .getScopedVideosList();
            if (!scopedVideosList.isEmpty()) {
                ScopedVideosListBean scopedVideosListBean = scopedVideosList.get(0);
                // The heading is added before any video is checked, which is why the later size
                // check compares against 2.
                data.add(getTittleBean(key));
                List<BkVideosBean> bkVideosBeans = scopedVideosListBean.getBkVideos();
                for (BkVideosBean bkVideo : bkVideosBeans) {
                    GlobalVideoItemBean itemBean = new GlobalVideoItemBean();
                    List<MainVideosBean> mainVideos = bkVideo.getPpSource().getMainVideos();
                    // Entries with no main video are skipped and produce no row.
                    if (mainVideos.isEmpty()) {
                        continue;
                    }
                    MainVideosBean mainVideo = mainVideos.get(0);
                    itemBean.mType = GlobalVideoItemBean.NORMAL;
                    List<MainVideosBean.SubChannelsBean> subChannels = mainVideo.getSubChannels();
                    // With sub-channels, the row plays the first sub-channel and keeps the main id
                    // as cid, so a click opens the detail screen with that cid. Otherwise playId
                    // is the main id and cid keeps its initial value.
                    if (subChannels != null && !subChannels.isEmpty()) {
                        itemBean.playId = subChannels.get(0).getId();
                        itemBean.cid = mainVideo.getId();
                        TLog.d("vt = " + mainVideo.getVt());
                    } else {
                        itemBean.playId = mainVideo.getId();
                    }
                    itemBean.key = key;
                    itemBean.icon = mainVideo.getIcon();
                    itemBean.desc = mainVideo.getDescription();
                    itemBean.tittle = mainVideo.getTitle();
                    itemBean.img = mainVideo.getCoverPic();
                    itemBean.pay = mainVideo.getPay();
                    itemBean.score = mainVideo.getScore();
                    // vsTitle is kept as-is when it contains 期. Otherwise comingStatus 3 turns
                    // "12" into "共 12集" and 4 turns it into "更新至 12集"; any other status leaves
                    // vsTitle unset.
                    if (!TextUtils.isEmpty(mainVideo.getVsTitle())) {
                        if (mainVideo.getVsTitle().contains("期")) {
                            itemBean.vsTitle = mainVideo.getVsTitle();
                        } else {
                            switch (mainVideo.getComingStatus()) {
                                case 3:
                                    itemBean.vsTitle = String.format("共 %s集", mainVideo.getVsTitle());
                                    break;
                                case 4:
                                    itemBean.vsTitle = String.format("更新至 %s集", mainVideo.getVsTitle());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    TLog.d(itemBean.toString());
                    data.add(itemBean);
                }
                // Adds a spacer row after the results, built with height 0 and scaled by SizeUtil.
                data.add(generateEmptyBean(0));
                // 只有标题和占位项时视为无结果
                if (data.size() == 2) {
                    data.clear();
                }
            }
        }
        return data;
    }

    /**
     * Builds the results heading with a fixed title and a left padding of 48 before scaling.
     */
    public static RecommendTittleBean getTittleBean(String key) {
        RecommendTittleBean recommendTittleBean = new RecommendTittleBean();
        recommendTittleBean.title = "搜索结果";
        recommendTittleBean.paddingLeft = 48;
        return recommendTittleBean;
    }

    /**
     * height is given unscaled and converted by SizeUtil.resetInt before it is stored, so
     * EmptyViewHolder can apply it directly.
     */
    public static EmptyItemBean generateEmptyBean(int height) {
        EmptyItemBean bean = new EmptyItemBean();
        bean.setHeight(SizeUtil.getInstance(BaseApplication.sContext).resetInt(height));
        return bean;
    }


    /**
     * Merges two lists using equals through contains. When ownList is empty, the incomingList
     * object itself is returned. Otherwise, items not already in ownList are appended to it in
     * place, in order, and ownList is returned; for example, own [a,b] with incoming [b,c] becomes
     * [a,b,c]. Repeats within incomingList are all appended.
     */
    public <T> List<T> getTotalData(List<T> ownList, List<T> incomingList) {
        if (ownList.isEmpty()) {
            return incomingList;
        }

        List<T> addLists = new ArrayList<>();
        for (T incoming : incomingList) {
            if (!ownList.contains(incoming)) {
                addLists.add(incoming);
            }
        }
        ownList.addAll(addLists);
        return ownList;
    }


    /**
     * 推荐关键字列表,根据intention设置推荐位置
     */
    public static void highLevelRecommendKey(List<Visitable> data, List<String> intention) {
        // Does nothing for an empty intention list or when no row matches; a match needs an entry
        // at index 1 to swap with.
        if (intention.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            Visitable visitable = data.get(i);
            // The first RecommendItemBean whose title is in intention trades places with the entry
            // at index 1, and only one swap is made. For example, [heading, a, b, c] with
            // intention [c] becomes [heading, c, b, a].
            if (visitable instanceof RecommendItemBean && intention.contains(((RecommendItemBean) visitable).title)) {
                data.set(i, data.get(1));
                data.set(1, visitable);
                return;
            }
        }
    }


    /**
     * 根据id来推荐单个视频数据
     */
    public static void highLevelGlobalVideo(List<Visitable> data, List<Integer> intention) {
        // Applies the same move to videos: a row matches when its playId or cid is non-zero and in
        // intention, so ids left at 0 never match.
        if (intention.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            Visitable visitable = data.get(i);
            if (visitable instanceof GlobalVideoItemBean) {
                int cid = ((GlobalVideoItemBean) visitable).cid;
                int playId = ((GlobalVideoItemBean) visitable).playId;
                // For example, [heading, v1, v2] with v2's cid of 55 in intention becomes
                // [heading, v2, v1].
                if ((playId != 0 && intention.contains(playId)) || (cid != 0 && intention.contains(cid))) {
                    data.set(i, data.get(1));
                    data.set(1, visitable);
                    return;
                }
            }
        }
    }

}
