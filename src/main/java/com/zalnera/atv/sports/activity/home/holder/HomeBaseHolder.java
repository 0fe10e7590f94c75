/*
 * Base view holder for rows on the home page and the event detail page. It stores page context on
 * each holder: the extras map, the page id from that map, and a page type. Callers set these
 * through the chained setters after construction. That context picks a rotating default
 * background, builds the detail-page URI on click, and chooses which logger or event id each
 * report uses. The report methods build a parameter map on a background executor, turn a link code
 * or goods type into an event id, serialize the rest as JSON and pass everything to sendExposure.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.bip.BipUtils;
import com.zalnera.atv.sports.bip.CompeteKeyLog;
import com.zalnera.atv.sports.bip.HomeKeyLog;
import com.zalnera.atv.sports.common.AsyncExecutor;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.UriUtils;
import com.zalnera.atv.sports.model.home.HomeThreeGameScheduleBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeItemDataBaseWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeThreeScheduleDataWrapper;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.widget.ShimmerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses bind items of type T through ItemViewHolder and call the protected helpers here for
 * background, focus styling and reporting.
 */
public abstract class HomeBaseHolder<T> extends ItemViewHolder<T> {
    /**
     * Default backgrounds are loaded on first use and cached per holder, so rebinding does not
     * fetch the resource again.
     */
    private Drawable defaultDrawableA;
    private Drawable defaultDrawableB;
    private Drawable defaultDrawableC;

    private String pageId;

    public static String firstFlag = "first";

    private Map<String, String> extras2;

    protected boolean enabled;

    /**
     * Every check compares against 1, so the unset -1 and any other value take the non-home
     * branch.
     */
    private int pageType = -1; // 1 -> home page, other values -> event detail page

    public HomeBaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns this so it can be chained with setPageType. A null map clears extras2 but leaves any
     * earlier pageId in place.
     */
    public HomeBaseHolder setExtras2(Map<String, String> extras2) {
        this.extras2 = extras2;
        if (extras2 != null) {
            String pageTemplateType = extras2.get("KEY_PAGE_TEMPLATE_TYPE");
            "12".equals(pageTemplateType);

            // pageId stays null until a non-null map is passed. getPageTitle and the exposure
            // reports depend on it.
            pageId = extras2.get("KEY_PAGE_ID");
        }

        return this;
    }

    public HomeBaseHolder setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    public int getPageType() {
        return pageType;
    }

    public Map<String, String> getExtras() {
        return extras2;
    }

    /**
     * Rotates through three drawables based on the adapter position. The index is in 0..3, so 3
     * (and any negative result) falls to the else branch and reuses drawable A.
     */
    protected Drawable getDefaultBackground() {
        Drawable drawable = null;
        // With count 4 and length 6, position 5 gives index 1 (B), position 7 gives 2 (C), and
        // position 3 gives 3, which falls back to A.
        int index = calculateIndex(4, 6, getAdapterPosition());

        if (index == 0) {
            if (defaultDrawableA == null) {
                defaultDrawableA = itemView.getResources().getDrawable(SportsDrawables.shape_item_recommend_bg_default_a);
            }

            drawable = defaultDrawableA;
        } else if (index == 1) {
            if (defaultDrawableB == null) {
                defaultDrawableB = itemView.getResources().getDrawable(SportsDrawables.shape_item_recommend_bg_default_b);
            }
            drawable = defaultDrawableB;
        } else if (index == 2) {
            if (defaultDrawableC == null) {
                defaultDrawableC = itemView.getResources().getDrawable(SportsDrawables.shape_item_recommend_bg_default_c);
            }
            drawable = defaultDrawableC;
        } else {
            if (defaultDrawableA == null) {
                defaultDrawableA = itemView.getResources().getDrawable(SportsDrawables.shape_item_recommend_bg_default_a);
            }
            drawable = defaultDrawableA;
        }

        return drawable;
    }

    public boolean isFirstVisible() {
        // The flag counts as set only when the stored value is exactly the string "true"; anything
        // else, including absent, is false.
        return "true".equals(extras2.get("first_visible"));
    }


    protected String getPageTitle() {
        // The prefix is chosen by pageType and pageId is appended. A null pageId is concatenated
        // as the text "null".
        return (getPageType() == 1 ? "首页-" : "赛事详情页-") + getPageId();
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public void onFocusChange(View itemView, boolean hasFocus) {
        // Mirrors focus into the selected state so selector-based drawables in the item react
        // before the base class handles focus.
        itemView.setSelected(hasFocus);
        super.onFocusChange(itemView, hasFocus);
    }

    @Override
    public int calculateIndex(int count, int length, int adapterPosition) {
        // Adds the row number (position / length, taken mod count) to the column (position %
        // length) and wraps to count. The pattern shifts by one on each new row of length items.
        // Position -1 yields (0 + -1) % 4 = -1.
        return (adapterPosition / length % count + adapterPosition % length) % count;
    }

    /**
     * The third buildDetailUri argument is true only on the home page. Title and optional h5
     * parameters are appended before the URI is opened.
     */
    void openDetailPage(final Context context, final HomeNavigationScreenItemDetailDataBean bean, long extraTime) {
        if (bean == null) return;

        Uri uri = BipUtils.buildDetailUri(bean, extraTime, 1 == pageType);

        HashMap<String, String> parmas = new HashMap<String, String>(1);
        parmas.put("recommend_title", bean.getElement_title());

        // Only URIs whose host is tvsports_web get the h5 parameter, and only when the bean's link
        // package and its action parameters are present. A null URI skips this branch.
        if (uri != null && uri.getHost().equalsIgnoreCase("tvsports_web")) {
            if (bean.getLink_package() != null && bean.getLink_package().getAction_para() != null) {
                parmas.put("h5", bean.getLink_package().getAction_para().getH5());
            }
        }
        Uri uriWithParams = UriUtils.appendParams(uri, parmas);

        UriUtils.openUri(context, uriWithParams);
    }

    /**
     * Uses an empty default, so link codes not listed in resolveEventId yield an empty event id.
     */
    protected String mapLink(String link) {
        return resolveEventId(link, "");
    }

    public void updateFocusStyle(View focusView, View itemView, View recomName, View recomAmount,
                                 View recomDesc, ShimmerView shimmerView, boolean hasFocus) {

        // Gaining focus plays the bounce animation on the focus view and labels; losing focus
        // plays the default animation on the same views.
        if (hasFocus) {
            BounceAnimHelper.getInstance().playFocusBounceAnimation(focusView, itemView, recomName, recomAmount, recomDesc);
        } else {
            BounceAnimHelper.getInstance().playDefaultFocusInAnimation(focusView, itemView, recomName, recomAmount, recomDesc);

        }

        // The listener is read through listenerRef each time and may already be gone. The final
        // false argument is passed unchanged to onItemFocusChange.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onItemFocusChange(focusView, itemView, hasFocus, getAdapterPosition(), false);
        }

    }


    protected void onBindFocus(View itemView) {

    }

    // Item click report: the home page and the event detail page use different loggers
    void reportItemClick(View itemView, String link, HomeNavigationScreenItemDetailDataBean bean, long extraTime) {
        if (1 == pageType) {
            HomeKeyLog.trackHomeContentClick(link, getExtras(), itemView, bean, extraTime);
        } else {
            CompeteKeyLog.trackCompeteContentClick(getExtras(), link, itemView, bean, extraTime);
        }

    }

    void reportThreeScheduleExposure(Context context, int index, long extraTime, HomeThreeScheduleDataWrapper data) {
        // Unlike reportScheduleExposure, this always goes to HomeKeyLog, whatever pageType is.
        HomeKeyLog.trackHomeThreeScheduleClick(context, data, index, getExtras(), extraTime);
    }

    /**
     * Home page (pageType 1) goes to HomeKeyLog; any other page type goes to CompeteKeyLog with
     * the same data, index and extras.
     */
    void reportScheduleExposure(Context context, int index, long extraTime, HomeScheduleDataWrapper data) {
        if (1 == pageType) {
            HomeKeyLog.trackHomeScheduleClick(context, data, index, getExtras(), extraTime);
        } else {
            CompeteKeyLog.trackScheduleClick(context, getExtras(), data, index, extraTime);
        }
    }


    /**
     * Runs on AsyncExecutor. pageType, pageId and extras are read when the task runs, not when it
     * is posted.
     */
    protected void reportBlockClick(final HomeItemDataBaseWrapper wrapper, final HomeNavigationScreenItemDetailDataBean bean,
                                    final String blockId, final String link) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> maps = new HashMap<>();
                StatisticsReporter.fillLinkParams(bean, maps);
                maps.put("block_id", blockId);

                // goods_id_type is removed before serializing, so it never reaches vdid. It only
                // selects the event id, and resolveGoodsType may also rewrite goods fields in the
                // same map.
                if (maps.containsKey("goods_id_type")) {
                    String idType = maps.get("goods_id_type");
                    maps.remove("goods_id_type");

                    String mappedEventId = resolveGoodsType(idType, maps);
                    String vdid = new JSONObject(maps).toString();
                    sendExposure(itemView.getContext(), getPageTitle(), wrapper.getScreenName(), mappedEventId, vdid);

                } else {
                    String vdid = new JSONObject(maps).toString();
                    // Without a goods type, the event id comes from the link code via mapLink, so
                    // unknown links report an empty id.
                    sendExposure(itemView.getContext(), getPageTitle(), wrapper.getScreenName(), mapLink(link), vdid);
                }

            }
        });
    }


    protected void reportGameClick(final HomeItemDataBaseWrapper wrapper, final HomeNavigationScreenItemDetailDataBean bean, final GameItem gameItem,
                                   final String blockId, final String link) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("block_id", blockId);

                maps.put("section_id", gameItem.sectionId);
                // An empty or null match id is reported as "-1" so vdid always carries a match_id
                // value. section_id is passed as is.
                maps.put("match_id", TextUtils.isEmpty(gameItem.sdspMatchId) ? "-1" : gameItem.sdspMatchId);
                JSONObject json = new JSONObject(maps);
                String vdid = json.toString();
                sendExposure(itemView.getContext(), getPageTitle(), wrapper.getScreenName(), mapLink(link), vdid);
            }
        });
    }

    protected void reportRecommendScheduleClick(final HomeItemDataBaseWrapper wrapper, final HomeNavigationScreenItemDetailDataBean bean,
                                                final HomeThreeGameScheduleBean.RecommendScheduleItem schedule,
                                                final String blockId, final String link) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("block_id", blockId);

                // Only the first entry of the schedule's section list supplies section_id, with
                // "-1" when its id is empty.
                maps.put("section_id", TextUtils.isEmpty(schedule.getSectionInfo().getList().get(0).getSectionId()) ? "-1" : schedule.getSectionInfo().getList().get(0).getSectionId());
                // A real match id is sent only when both the schedule type and its match info type
                // are "1"; every other combination reports "-1".
                if (TextUtils.equals(schedule.getType(), "1") && TextUtils.equals(schedule.getMatchInfo().getType(), "1")) {
                    maps.put("match_id", schedule.getMatchInfo().getSdspMatchId());
                } else {
                    maps.put("match_id", "-1");
                }

                JSONObject json = new JSONObject(maps);
                String vdid = json.toString();
                sendExposure(itemView.getContext(), getPageTitle(), wrapper.getScreenName(), mapLink(link), vdid);
            }
        });
    }

    protected void reportPackageClick(final HomeItemDataBaseWrapper wrapper, final String blockId, final String link) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> maps = new HashMap<>();
                // Link parameters come from the wrapper's first detail bean, not from a bean
                // passed in.
                StatisticsReporter.fillLinkParams(wrapper.getDetailBean(0), maps);
                maps.put("block_id", blockId);

                if (maps.containsKey("goods_id_type")) {
                    String idType = maps.get("goods_id_type");
                    maps.remove("goods_id_type");

                    String mappedEventId = resolveGoodsType(idType, maps);
                    String vdid = new JSONObject(maps).toString();
                    sendExposure(itemView.getContext(), getPageTitle(), wrapper.getScreenName(), mappedEventId, vdid);

                } else {

                    String vdid = new JSONObject(maps).toString();
                    // The fallback here is page-specific and equals the ids for link "642". For
                    // example, an unlisted link on the home page reports "90000012", and on the
                    // detail page "90000029".
                    sendExposure(itemView.getContext(), getPageTitle(), wrapper.getScreenName(), resolveEventId(link, getPageType() == 1 ? "90000012" : "90000029"), vdid);
                }
            }
        });
    }

    /**
     * Maps a goods type to an event id. The home page and the other page type each have their own
     * id per type. An empty or unlisted type returns "".
     */
    private String resolveGoodsType(String goodsType, HashMap<String, String> maps) {
        boolean isHomePage = getPageType() == 1;
        String realId = "";
        if (TextUtils.isEmpty(goodsType)) return realId;

        // Matching ignores case, so "ONE_GOODS" and "one_goods" take the same branch.
        switch (goodsType.toLowerCase()) {
            case "one_package":
                realId = isHomePage ? "90000122" : "90000129";
                break;

            case "total_match_package":
                realId = isHomePage ? "90000123" : "90000130";
                break;

            case "total_team_package":
                realId = isHomePage ? "90000124" : "90000131";
                break;

            case "one_goods":
                realId = isHomePage ? "90000125" : "90000132";
                // packagedid is replaced by goodsno, which defaults to "". Only a comma list with
                // at least two parts fills it with the second part. For example, "p1,g7" gives
                // goodsno "g7", while "p1" leaves it "".
                String goodsNo = maps.get("packagedid");
                maps.remove("packagedid");
                maps.put("goodsno", "");
                if (!TextUtils.isEmpty(goodsNo)) {
                    String[] tmp = goodsNo.split(",");
                    if (tmp.length > 1) {
                        goodsNo = tmp[1];
                        maps.put("goodsno", goodsNo);
                    }
                }
                break;

            case "single_team_package":
                realId = isHomePage ? "90000126" : "90000133";
                break;

            case "package_and_goods":
                realId = isHomePage ? "90000121" : "90000128";
                break;

            case "user_defined":
                realId = isHomePage ? "90000137" : "90000143";
                break;
        }

        return realId;
    }

    // Maps a link type to the exposure event id of the current page; unknown types keep the default
    protected String resolveEventId(String link, String defaultEventId) {
        String realId = defaultEventId;
        boolean isHomePage = getPageType() == 1;

        // A null or empty link skips the lookup and returns the default unchanged.
        if (!TextUtils.isEmpty(link)) {

            // Several link codes share one id pair. For example, "630" and "647" both give
            // "90000001" on the home page and "90000018" on the other page type.
            switch (link) {
                case "647":
                case "630":
                    realId = isHomePage ? "90000001" : "90000018";
                    break;

                case "648":
                case "631":
                    realId = isHomePage ? "90000002" : "90000019";
                    break;

                case "632":
                case "649":
                case "650":
                    realId = isHomePage ? "90000003" : "90000020";
                    break;

                case "634":
                    realId = isHomePage ? "90000004" : "90000021";
                    break;

                case "637":
                    realId = isHomePage ? "90000005" : "90000022";
                    break;

                case "655":
                    realId = isHomePage ? "90000006" : "90000023";
                    break;

                case "641":
                    realId = isHomePage ? "90000007" : "90000024";
                    break;

                case "657":
                    realId = isHomePage ? "90000008" : "90000078";
                    break;

                case "656":
                    realId = isHomePage ? "90000077" : "90000025";
                    break;

                case "636":
                case "635":
                case "654":
                    realId = isHomePage ? "90000009" : "90000026";
                    break;
                case "651":
                case "633":
                    realId = isHomePage ? "90000010" : "90000027";
                    break;

                case "653":
                case "652":
                case "646":
                    realId = isHomePage ? "90000011" : "90000028";
                    break;

                case "642":
                    realId = isHomePage ? "90000012" : "90000029";
                    break;

                case "643":
                    realId = isHomePage ? "90000013" : "90000030";
                    break;

                case "644":
                    realId = isHomePage ? "90000014" : "90000031";
                    break;

                case "685":
                    realId = isHomePage ? "90000081" : "90000082";
                    break;

                case "683":
                case "684":
                    realId = isHomePage ? "90000100" : "90000101";
                    break;

                case "695":
                case "696":
                    realId = isHomePage ? "90000139" : "90000145";
                    break;

                case "697":
                    realId = isHomePage ? "90000138" : "90000144";
                    break;
            }
        }
        return realId;
    }

    private void sendExposure(Context context, String curl, String mdl, String upi, String vdid) {
        // Logs the four values before sending, for debugging only.
        LogUtils2.logDebug("SaUtils_home curl=" + curl + " mdl=" + mdl + " upi=" + upi + " vdid=" + vdid);

        HashMap<String, String> maps = new HashMap<>();
        // The page title is sent with a pgtitle= prefix. mdl carries the screen name, exp the
        // event id and vdid the JSON of the extra parameters.
        maps.put("curl", "pgtitle=" + curl);
        maps.put("mdl", mdl);
        maps.put("exp", upi);
        maps.put("vdid", vdid);
        // Everything is sent as one record of the exposure data type, including the click reports
        // above.
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.EXPOSURE, maps);
    }
}
