/*
 * Turns search and recommendation response beans into flat BaseSearchItem lists for the search
 * screen. Keyword builders emit a TitleItem header followed by HistoryKeyItem rows. Video builders
 * emit a header from buildHeader, one VideoItem card per usable entry and a trailing spacer from
 * buildSpacer, and drop the whole section when no card was made. The two move methods then reorder
 * such a list in place, relying on index 1 being the first entry after the header. Everything is
 * static and no state is shared between calls, so each builder returns a fresh list.
 */
package com.zalnera.atv.search.full.presenter;

import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.detail.DetailRecommendBean;
import com.zalnera.atv.common.bean.search.fullbean.BkVideosBean;
import com.zalnera.atv.common.bean.search.fullbean.GlobalVideoBean;
import com.zalnera.atv.common.bean.search.fullbean.MainVideosBean;
import com.zalnera.atv.common.bean.search.fullbean.RecommendTitleBean;
import com.zalnera.atv.common.bean.search.fullbean.ScopedVideosListBean;
import com.zalnera.atv.common.bean.search.fullbean.TopSearchBean;
import com.zalnera.atv.common.bean.search.fullbean.VideosBean;
import com.zalnera.atv.common.utils.DetailUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NumberUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.search.SearchColors;
import com.zalnera.atv.search.result.item.BaseSearchItem;
import com.zalnera.atv.search.result.item.HistoryKeyItem;
import com.zalnera.atv.search.result.item.SpacerItem;
import com.zalnera.atv.search.result.item.TitleItem;
import com.zalnera.atv.search.result.item.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class SearchItemBuilder {

    /**
     * Null or empty datas yields an empty list with no header. Otherwise the caller's header comes
     * first, then one HistoryKeyItem per bean holding its name, in input order.
     */
    public static List<BaseSearchItem> buildRecommendTitleItems(List<RecommendTitleBean> datas, String header) {
        List<BaseSearchItem> result = new ArrayList<>();

        if (datas != null && !datas.isEmpty()) {
            TitleItem titleItem = new TitleItem();
            titleItem.title = header;
            result.add(titleItem);
            for (RecommendTitleBean data : datas) {
                HistoryKeyItem item = new HistoryKeyItem();
                item.keyword = data.getName();
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Only the first group of datas (index 0) is turned into keyword rows; later groups are not
     * read. A non-empty outer list whose first group is empty still yields a header-only list,
     * because no clearing step runs here.
     */
    public static List<BaseSearchItem> buildTopSearchItems(List<List<TopSearchBean>> datas) {
        List<BaseSearchItem> result = new ArrayList<>();

        int index = 0;
        if (datas != null && !datas.isEmpty()) {
            TitleItem header = new TitleItem();
            header.title = "";
            result.add(header);

            List<TopSearchBean> data = datas.get(index);
            for (TopSearchBean item : data) {
                HistoryKeyItem keyItem = new HistoryKeyItem();
                keyItem.keyword = item.getTitle();
                result.add(keyItem);
            }
        }
        return result;
    }


    /**
     * Builds non-playable video cards from the first scoped list only. playId comes straight from
     * the bean id, and vt becomes text by concatenation. datas and its result are read without a
     * null check, so callers must pass a populated bean. A null video result or an unmet message
     * check returns an empty list.
     */
    public static List<BaseSearchItem> buildScopedVideoItems(GlobalVideoBean datas, String sourceTag) {
        List<BaseSearchItem> result = new ArrayList<>();

        if (datas.getMsg().equals("") && datas.getResult().getVideoResult() != null) {
            List<ScopedVideosListBean> data = datas.getResult().getVideoResult().getScopedVideosList();
            if (data.isEmpty()) {
                return result;
            }
            result.add(buildHeader(""));

            for (VideosBean item : data.get(0).getVideos()) {
                VideoItem videoItem = new VideoItem();
                videoItem.viewType = VideoItem.TYPE_NON_PLAYABLE;
                videoItem.playId = item.getId();
                videoItem.title = item.getTitle();
                videoItem.description = item.getDescription();
                videoItem.imageUrl = item.getShotPic().replace("", "");
                videoItem.vsTitle = item.getVsTitle();
                videoItem.icon = item.getIcon();
                videoItem.payFlag = item.getPay();
                videoItem.canalSource = item.getCanalSource();
                videoItem.vt = "" + item.getVt();
                videoItem.altCid = item.getContentId();
                videoItem.sourceTag = sourceTag;
                LogUtil.debug(videoItem.toString());
                result.add(videoItem);
            }
            // The spacer is added before the size test, so a section with no cards is exactly
            // header plus spacer, size 2, and is then emptied: for example zero videos gives
            // [header, spacer] and then an empty list.
            result.add(buildSpacer(0));
            // only the header and the spacer: nothing to show
            if (result.size() == 2) {
                result.clear();
            }
        }
        return result;
    }


    /**
     * Header plus one HistoryKeyItem per string, keeping order and duplicates. Null or empty input
     * gives an empty list.
     */
    public static List<BaseSearchItem> buildKeywordItems(List<String> datas) {
        List<BaseSearchItem> result = new ArrayList<>();

        if (datas != null && !datas.isEmpty()) {
            TitleItem header = new TitleItem();
            header.title = "";
            result.add(header);

            for (String keyword : datas) {
                HistoryKeyItem item = new HistoryKeyItem();
                item.keyword = keyword;
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Builds playable cards, each from a bk video's first main video. A bk video with no main
     * videos adds no card, so if none qualify the list is left as header plus spacer and is
     * cleared below.
     */
    public static List<BaseSearchItem> buildBkVideoItems(GlobalVideoBean datas, String sourceTag) {
        List<BaseSearchItem> result = new ArrayList<>();
        if (datas.getMsg().equals("") && datas.getResult().getVideoResult() != null) {
            List<ScopedVideosListBean> data = datas.getResult().getVideoResult().getScopedVideosList();
            if (data.isEmpty()) {
                return result;
            }
            ScopedVideosListBean videoListBean = data.get(0);
            result.add(buildHeader(""));

            for (BkVideosBean bkVideo : videoListBean.getBkVideos()) {
                VideoItem videoItem = new VideoItem();
                List<MainVideosBean> mainVideo = bkVideo.getPpSource().getMainVideos();
                if (!mainVideo.isEmpty()) {
                    MainVideosBean item = mainVideo.get(0);
                    // These cards carry cid and infoId, whereas the scoped builders produce
                    // non-playable cards keyed by playId.
                    videoItem.viewType = VideoItem.TYPE_PLAYABLE;
                    videoItem.cid = item.getId();
                    videoItem.infoId = item.getInfoID();
                    videoItem.sourceTag = sourceTag;
                    videoItem.icon = item.getIcon();
                    videoItem.description = item.getDescription();
                    videoItem.title = item.getTitle();
                    videoItem.imageUrl = item.getCoverPic();
                    videoItem.payFlag = item.getPay();
                    item.getScore();

                    videoItem.canalSource = item.getCanalSource();
                    videoItem.altCid = item.getContentId();

                    // An empty vsTitle skips this block and leaves vsTitle unset on the item.
                    if (!TextUtils.isEmpty(item.getVsTitle())) {

                        if (item.getVsTitle().contains("")) {
                            videoItem.vsTitle = item.getVsTitle();
                        } else {
                            // Only coming status 3 or 4 formats vsTitle here; any other status
                            // leaves it unset.
                            switch (item.getComingStatus()) {
                                case 3:
                                    videoItem.vsTitle = String.format("", item.getVsTitle());
                                    break;
                                case 4:
                                    videoItem.vsTitle = String.format("", item.getVsTitle());
                                    break;
                            }
                        }
                    }
                    LogUtil.debug(videoItem.toString());
                    result.add(videoItem);
                }
            }
            result.add(buildSpacer(0));
            // only the header and the spacer: nothing to show
            if (result.size() == 2) {
                result.clear();
            }
        }
        return result;
    }

    /**
     * A null or empty similar list returns an empty list before any header is added. Cover URLs go
     * through DetailUtil.toFullImageUrl and the subtitle through formatSimilarSubtitle. resp
     * itself must be non-null, since it is read unchecked.
     */
    public static List<BaseSearchItem> buildSimilarItems(DetailRecommendBean resp, String sourceTag) {
        List<BaseSearchItem> result = new ArrayList<>();
        List<DetailRecommendBean.SimilarBean> similar = resp.getSimilar();
        if (similar == null || similar.isEmpty()) {
            return result;
        }

        result.add(buildHeader(""));

        for (DetailRecommendBean.SimilarBean item : similar) {
            VideoItem videoItem = new VideoItem();
            videoItem.viewType = VideoItem.TYPE_PLAYABLE;
            videoItem.cid = item.getVideoid();
            videoItem.title = item.getTitle();
            videoItem.icon = item.getIcon();
            videoItem.imageUrl = DetailUtil.toFullImageUrl(item.getCoverpic());
            videoItem.vsTitle = formatSimilarSubtitle(item);
            videoItem.sourceTag = sourceTag;
            LogUtil.debug(videoItem.toString());
            result.add(videoItem);
        }
        result.add(buildSpacer(0));
        // only the header and the spacer: nothing to show
        if (result.size() == 2) {
            result.clear();
        }
        return result;
    }

    /**
     * Picks a subtitle from update info and episode count. Only vt 21 or a positive parsed update
     * info enters the formatting. Then video status 4 prefers the raw update text, choosing
     * between two concatenations by whether it is at most four characters, and falls back to the
     * episode number when that text is empty. Other statuses use the episode only when it is
     * positive. All remaining cases reach the final return. Example: vt 5, updateinfo "12", status
     * 4 gives parsed 12 > 0 and length 2 ≤ 4, so the first branch is taken.
     */
    private static String formatSimilarSubtitle(DetailRecommendBean.SimilarBean similarBean) {
        String updateInfo = similarBean.getUpdateinfo();
        int updateInfoNum = NumberUtils.parseInt(updateInfo);
        int episode = NumberUtils.parseInt(similarBean.getEpisode());
        int vt = similarBean.getVt();
        int videoStatus = similarBean.getVideostatus();

        if (vt == 21 || updateInfoNum > 0) {
            if (videoStatus == 4) {
                if (!TextUtils.isEmpty(updateInfo)) {
                    return updateInfo.length() <= 4 ? "" + updateInfo + "" : "" + updateInfo;
                } else {
                    return "" + episode + "";
                }
            } else {
                if (episode > 0) {
                    return "" + episode + "";
                }
            }
        }
        return "";
    }

    /**
     * Uses the same left padding as buildHeader but leaves text size and color at TitleItem's
     * defaults.
     */
    public static TitleItem buildSpacerHeader(String title) {
        TitleItem header = new TitleItem();
        header.title = "";
        header.paddingLeft = 48;
        return header;
    }

    /**
     * Matches buildScopedVideoItems except for how playId is chosen. When the item reports 4K,
     * playId is the content id parsed to an int; otherwise it is the bean id. altCid keeps the raw
     * content id in both cases.
     */
    public static List<BaseSearchItem> buildScopedVideoItemsById(GlobalVideoBean datas, String sourceTag) {
        List<BaseSearchItem> result = new ArrayList<>();
        if (datas.getMsg().equals("") && datas.getResult().getVideoResult() != null) {
            List<ScopedVideosListBean> data = datas.getResult().getVideoResult().getScopedVideosList();
            if (data.isEmpty()) {
                return result;
            }
            result.add(buildHeader(""));

            for (VideosBean item : data.get(0).getVideos()) {
                VideoItem videoItem = new VideoItem();
                videoItem.viewType = VideoItem.TYPE_NON_PLAYABLE;
                videoItem.title = item.getTitle();
                videoItem.description = item.getDescription();
                videoItem.imageUrl = item.getShotPic().replace("", "");
                videoItem.vsTitle = item.getVsTitle();
                videoItem.icon = item.getIcon();
                videoItem.payFlag = item.getPay();
                videoItem.canalSource = item.getCanalSource();
                // isFourK is asked of the item being built, after the fields above have been
                // assigned.
                if (videoItem.isFourK()) {
                    videoItem.playId = NumberUtils.parseInt(item.getContentId());
                } else {
                    videoItem.playId = item.getId();
                }
                videoItem.altCid = item.getContentId();
                videoItem.vt = "" + item.getVt();
                videoItem.sourceTag = sourceTag;
                LogUtil.debug(videoItem.toString());
                result.add(videoItem);
            }
            result.add(buildSpacer(0));
            // only the header and the spacer: nothing to show
            if (result.size() == 2) {
                result.clear();
            }
        }
        return result;
    }

    /**
     * Moves the first HistoryKeyItem whose keyword appears in cids to index 1 by swapping, not
     * shifting: [header, a, b, c] with cids [c] becomes [header, c, b, a]. Only one match moves. A
     * match already at index 1 swaps with itself, and non-keyword items are never chosen as the
     * match.
     */
    public static void moveTitleToTop(List<BaseSearchItem> data, List<String> cids) {
        if (cids.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            BaseSearchItem item = data.get(i);
            if (item instanceof HistoryKeyItem) {
                HistoryKeyItem videoItem = (HistoryKeyItem) item;
                if (cids.contains(videoItem.keyword)) {
                    // swap the match with the first item after the header
                    BaseSearchItem temp = data.get(1);
                    data.set(i, temp);
                    data.set(1, item);
                    break;
                }
            }
        }
    }

    /**
     * Does the same swap as moveTitleToTop but matches VideoItems by id instead of keyword. The
     * test groups as (playId non-zero and listed) or (cid non-zero and listed), so a zero id never
     * matches even if cids contains 0. Example: with cids [7], an item with cid 0 and playId 7
     * matches through playId.
     */
    public static void moveItemToTop(List<BaseSearchItem> data, List<Integer> cids) {
        if (cids.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            BaseSearchItem item = data.get(i);
            if (item instanceof VideoItem) {
                VideoItem videoItem = (VideoItem) item;
                int cid = videoItem.cid;
                // Despite its name, this local holds playId, not the item's altCid field.
                int altCid = videoItem.playId;
                if (altCid != 0 && cids.contains(altCid) || cid != 0 && cids.contains(cid)) {
                    // swap the match with the first item after the header
                    BaseSearchItem temp = data.get(1);
                    data.set(i, temp);
                    data.set(1, item);
                    break;
                }
            }
        }
    }


    /**
     * Shared header style for the video builders: left padding 48, text size 40, and the
     * SearchColors.common_white_70 text color.
     */
    public static TitleItem buildHeader(String text) {
        TitleItem header = new TitleItem();
        header.title = text;
        header.paddingLeft = 48;
        header.textSize = 40;
        header.textColor = SearchColors.common_white_70;
        return header;
    }

    /**
     * The height goes through SizeUtil's scale for the application context, so callers pass an
     * unscaled value; the builders here pass 0.
     */
    public static SpacerItem buildSpacer(int verticalMargin) {
        SpacerItem spacerItem = new SpacerItem();
        spacerItem.setHeight(SizeUtil.getInstance(BaseApplication.sContext).scale(verticalMargin));
        return spacerItem;
    }
}
