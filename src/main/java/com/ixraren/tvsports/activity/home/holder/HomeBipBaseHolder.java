/*
 * Shared base for the list holders on the home page and the competition-detail page. It keeps the
 * page's reporting key-value map and an activity type. Every click, focus and exposure helper
 * branches on that type: home reporting when it is 1, competition-detail reporting otherwise.
 * setBipKV and setActivityType should run before binding, because getPageCurl, isVipPage, getBipKV
 * and the upi lookups read what they store. Exposure helpers build an id map, pick a upi code from
 * a goods type or content type, turn the map into JSON and pass it to SaUtils.setExposureParam
 * with the page curl and screen name.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.bip.BipCompetitionDetailKeyLog;
import com.ixraren.tvsports.bip.BipHomeKeyLog;
import com.ixraren.tvsports.bip.BipLogUtil;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.IntentUtil;
import com.ixraren.tvsports.model.home.HomeThreeGameScheduleBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeItemDataBaseWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeThreeScheduleDataWrapper;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 汇集各个Holder通用的内容
 */
public abstract class HomeBipBaseHolder<T> extends BaseRecyclerViewHolder<T> {
    public static String FIRST_TAG = "first";
    /**
     * Derived in setBipKV from the template type; chooses between the VIP and sports focus
     * drawables.
     */
    private boolean isVipPage = false;
    private String pageId;
    private Map<String,String> bipkv;
    /**
     * Stays -1 until setActivityType is called, so an unset holder takes the competition-detail
     * branches; only 1 selects home.
     */
    private int activityType = -1;

    public HomeBipBaseHolder(View itemView) {
        super(itemView);
    }

    public boolean isVipPage() {
        return isVipPage;
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * Prefixes the page id with a home or competition-detail label by activity type: type 1 with
     * page id 7 gives 首页-7. A page id never set by setBipKV appears as null in the string.
     */
    protected String getPageCurl() {
        String prefix = (getActivityType() == 1) ? "首页-" : "赛事详情页-";
        return prefix + getPageId();
    }

    public Map<String, String> getBipKV() {
        return bipkv;
    }

    /**
     * Stores the map and, when it is not null, derives the VIP flag (template type "12") and the
     * page id from it. A null map leaves the earlier derived values in place. Returns this for
     * chaining.
     */
    public HomeBipBaseHolder setBipKV(Map<String, String> bipkv) {
        this.bipkv = bipkv;
        if (bipkv != null) {
            isVipPage = "12".equals(bipkv.get("KEY_PAGE_TEMPLATE_TYPE"));
            pageId = bipkv.get("KEY_PAGE_ID");
        }
        return this;
    }

    @Override
    public int getActivityType() {
        return activityType;
    }

    /**
     * Returns this so it can be chained with setBipKV.
     */
    public HomeBipBaseHolder setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }

    /**
     * True only when the map from setBipKV holds the exact string "true" under first_visible.
     */
    public boolean getFirstScheduleVisible(){
        return "true".equals(bipkv.get("first_visible"));
    }

    /**
     * 不同类型有不同的焦点
     */
    protected void configFocusBorder(View mFocusBorder) {
        if (isVipPage) {
            mFocusBorder.setBackgroundResource(R.drawable.item_focus_vip);
        } else {
            mFocusBorder.setBackgroundResource(R.drawable.item_focus_sports);
        }
    }

    /**
     * 获取循环填充资源图
     */
    protected int getDefaultBg() {
        // Uses four colour groups over a six-column grid, so neighbouring cells and rows shift by
        // one. A result of 3 falls through to the first drawable, the same as 0.
        int sid = getItemColorType(4, 6, getAdapterPosition());
        return sid == 0 ? R.drawable.shape_item_recommend_bg_default_a : sid == 1 ? R.drawable.shape_item_recommend_bg_default_b :
                sid == 2 ? R.drawable.shape_item_recommend_bg_default_c : R.drawable.shape_item_recommend_bg_default_a;
    }

    @Override
    public int getItemColorType(int colorType, int spanCount, int position) {
        // Adds the row index mod colorType to the column index, then wraps. With colorType 4,
        // spanCount 6 and position 7, rows is 1 and the result is (1 + 1) % 4 = 2. Position 3
        // gives (0 + 3) % 4 = 3.
        int rows = position / spanCount;
        return (rows % colorType + position % spanCount) % colorType;
    }

    /**
     * Navigates to the item's target, adding reporting parameters and the element title as
     * recommend_title; a null bean does nothing.
     */
    void clickItem(final Context context, HomeNavigationScreenItemDetailDataBean detailDataBean, long requestTime) {
        if (detailDataBean != null) {
            final boolean isHome = 1 == activityType;
            // The isHome flag tells the helper whether the click came from activity type 1.
            Uri uri = BipLogUtil.check2AddBipParams(detailDataBean, requestTime, isHome);
            HashMap<String, String> extraparams = new HashMap<>(1);
            extraparams.put("recommend_title", detailDataBean.getElement_title());
            uri = IntentUtil.appendExtraParams(uri, extraparams);
            IntentUtil.gotoUriPage(context, uri);
        }
    }

    /**
     * Starts or stops the shimmer and runs the focus or unfocus animation, each skipped when its
     * view is null. It then forwards the change, with the last flag false, to the item listener if
     * the weak reference still holds one.
     */
    public void onFocus(View v, View mFocusBorder, View mFrontView, View payBadgeView, View mSubTitleContainer, ShimmerView mShimmerView, boolean hasFocus) {
        if (hasFocus) {
            if (mShimmerView != null) {
                mShimmerView.startShimmer();
            }
            if (mFocusBorder != null) {
                AnimHelper.getInstance().focusAni(v, mFocusBorder, mFrontView, payBadgeView, mSubTitleContainer);
            }
        } else {
            if (mShimmerView != null) {
                mShimmerView.stopShimmer();
            }
            if (mFocusBorder != null) {
                AnimHelper.getInstance().unFocusAni(v, mFocusBorder, mFrontView, payBadgeView, mSubTitleContainer);
            }
        }
        if (mListenerReference != null && mListenerReference.get() != null) {
            mListenerReference.get().onItemFocusChange(v, mFocusBorder, hasFocus, getAdapterPosition(), false);
        }
    }

    /**
     * Home pages log through BipHomeKeyLog and any other activity type through
     * BipCompetitionDetailKeyLog; the two take the screen index and the map in a different
     * argument order.
     */
    void onSendItemClikBipLog(View v, String screenIndex, HomeNavigationScreenItemDetailDataBean detailDataBean, long requestTime) {
        if (1 == activityType) {
            BipHomeKeyLog.onItemClick(screenIndex, getBipKV(), v, detailDataBean, requestTime);
        } else {
            BipCompetitionDetailKeyLog.onItemClick(getBipKV(), screenIndex, v, detailDataBean, requestTime);
        }
    }

    /**
     * Logs only for the home page; other activity types send nothing.
     */
    void onSendRecommendItemClickBipLog(HomeNavigationScreenItemDetailDataBean detailDataBean, long requestTime) {
        if (1 == activityType) {
            BipHomeKeyLog.onRecommendItemClick(detailDataBean, requestTime);
        }
    }

    /**
     * Three-game schedule clicks always use the home logger, whatever the activity type.
     */
    void onSendScheduleItemClickBipLog(Context context, int pos, long requestTime, HomeThreeScheduleDataWrapper itemData) {
        BipHomeKeyLog.onThreeScheduleItemClick(context, itemData, pos, getBipKV(), requestTime);
    }

    void onSendScheduleItemClickBipLog(Context context, int pos, long requestTime, HomeScheduleDataWrapper itemData) {
        if (1 == activityType) {
            BipHomeKeyLog.onScheduleItemClick(context, itemData, pos, getBipKV(), requestTime);
        } else {
            BipCompetitionDetailKeyLog.onScheduleItemClick(context, getBipKV(), itemData, pos, requestTime);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Mirrors focus into the selected state before the base handling, so selector drawables
        // follow focus.
        v.setSelected(hasFocus);
        super.onFocusChange(v, hasFocus);
    }

    /**
     * 大数据热点曝光打点
     */
    protected void sendHomeExposure(HomeItemDataBaseWrapper itemData, HomeNavigationScreenItemDetailDataBean detailBean, String block_id, String contentType){
        // SaUtils.getItemContent fills the map from the detail bean; block_id is put afterwards,
        // so it replaces any block_id taken from the bean.
        HashMap<String, String> idMap = new HashMap<>();
        SaUtils.getItemContent(detailBean,idMap);

        idMap.put("block_id" , block_id);
        // A goods_id_type entry switches upi selection to the goods type and is removed so it does
        // not reach the JSON payload. getGoodsTypeUpi may also rewrite packagedid into goodsno, so
        // it must run before the JSONObject is built.
        if(idMap.containsKey("goods_id_type")){
            String goods_id_type = idMap.get("goods_id_type");
            idMap.remove("goods_id_type");
            String upi = "";
            upi = getGoodsTypeUpi(goods_id_type, idMap);

            JSONObject jsonObject = new JSONObject(idMap);
            SaUtils.setExposureParam(itemView.getContext(), getPageCurl(), itemData.getScreenName(), upi, jsonObject.toString());
        }else{
            // Without a goods type the upi comes from the content type, and is empty when that
            // type has no mapping.
            JSONObject jsonObject = new JSONObject(idMap);
            SaUtils.setExposureParam(itemView.getContext(), getPageCurl(), itemData.getScreenName(), getUpi(contentType), jsonObject.toString());
        }
    }

    /**
     * 大数据赛事单行曝光打点
     */
    protected void sendHomeScheduleExposure(HomeItemDataBaseWrapper itemData, HomeNavigationScreenItemDetailDataBean detailBean, GameItem gameItem, String block_id, String contentType){
        HashMap<String, String> idMap = new HashMap<>();

        // Only block, section and match ids are sent; an empty match id is reported as "-1".
        idMap.put("block_id" , block_id);
        idMap.put("section_id", gameItem.sectionId);
        idMap.put("match_id", TextUtils.isEmpty(gameItem.sdspMatchId) ? "-1" : gameItem.sdspMatchId);


        JSONObject jsonObject = new JSONObject(idMap);
        SaUtils.setExposureParam(itemView.getContext(),getPageCurl(), itemData.getScreenName(), getUpi(contentType), jsonObject.toString());
    }

    protected void sendHomeThreeScheduleExposure(HomeItemDataBaseWrapper itemData, HomeNavigationScreenItemDetailDataBean detailBean, HomeThreeGameScheduleBean.RecommendScheduleItem gameItem, String block_id, String contentType){
        HashMap<String, String>idMap = new HashMap<>();

        idMap.put("block_id" , block_id);
        // The section id comes from the first entry of the section list, with "-1" when that id is
        // empty.
        idMap.put("section_id", TextUtils.isEmpty(gameItem.getSectionInfo().getList().get(0).getSectionId()) ? "-1" : gameItem.getSectionInfo().getList().get(0).getSectionId());
        // The match id is sent only when both the item type and its match info type are "1";
        // otherwise "-1" is sent.
        if (gameItem.getType().equals("1") && gameItem.getMatchInfo().getType().equals("1"))
            idMap.put("match_id", gameItem.getMatchInfo().getSdspMatchId());
        else
            idMap.put("match_id", "-1");

        JSONObject jsonObject = new JSONObject(idMap);
        SaUtils.setExposureParam(itemView.getContext(), getPageCurl(), itemData.getScreenName(), getUpi(contentType), jsonObject.toString());

    }


    /**
     * 大数据VIP曝光打点
     */
    protected void sendVipExposure(HomeItemDataBaseWrapper itemData, String block_id, String contentType){
        HashMap<String, String> idMap = new HashMap<>();
        // VIP exposure always reports the wrapper's first detail bean.
        HomeNavigationScreenItemDetailDataBean detailBean = itemData.getDetailBean(0);
        SaUtils.getItemContent(detailBean,idMap);

        idMap.put("block_id" , block_id);

        if(idMap.containsKey("goods_id_type")){
            String goods_id_type = idMap.get("goods_id_type");
            idMap.remove("goods_id_type");
            String upi = "";

            upi = getGoodsTypeUpi(goods_id_type, idMap);
            JSONObject jsonObject = new JSONObject(idMap);
            SaUtils.setExposureParam(itemView.getContext(), getPageCurl(), itemData.getScreenName(), upi, jsonObject.toString());
        }else{
            JSONObject jsonObject = new JSONObject(idMap);
            // Falls back to the same codes as content type 642 when the content type is empty or
            // unmapped.
            SaUtils.setExposureParam(itemView.getContext(), getPageCurl(), itemData.getScreenName(), getUpi(contentType, getActivityType() == 1 ? "90000012" : "90000029"), jsonObject.toString());
        }
    }


    /**
     *  根据类型获取upi
     */
    private String getGoodsTypeUpi(String goods_id_type, HashMap<String, String> idMap){
        // An unknown goods type returns an empty upi; each known type has one home code and one
        // competition-detail code.
        String upi = "";
        final boolean isHome = 1 == getActivityType();
        switch (goods_id_type){
            case "one_package":
                upi = isHome ? "90000122" : "90000129";
                break;
            case "total_match_package":
                upi = isHome ? "90000123" : "90000130";
                break;
            case "total_team_package":
                upi = isHome ? "90000124" : "90000131";
                break;
            case "one_goods":
                upi = isHome ? "90000125" : "90000132";
                // For one_goods, packagedid is replaced by goodsno set to its second
                // comma-separated part: "p1,g9" gives goodsno g9. An empty value or one without a
                // comma gives goodsno "".
                String packagedid = idMap.get("packagedid");
                idMap.remove("packagedid");
                idMap.put("goodsno", "");
                if(!TextUtils.isEmpty(packagedid)){
                    String[] ids = packagedid.split(",");
                    if(ids.length > 1){
                        idMap.put("goodsno", ids[1]);
                    }
                }
                break;
            case "single_team_package":
                upi = isHome ? "90000126" : "90000133";
                break;
            case "package_and_goods":
                upi = isHome ? "90000121" : "90000128";
                break;
        }

        return upi;
    }


    /**
     * 根据类型获取upi
     */
    protected  String getUpi(String contentType){
        // Uses an empty default, so an unmapped content type yields an empty upi.
        return getUpi(contentType, "");
    }


    /**
     * Returns defValue when contentType is empty or matches no case. Several content types share
     * one code pair, and the code is chosen by whether the activity type is 1.
     */
    protected  String getUpi(String contentType, String defValue){
        String upi = defValue;
        final boolean isHome = 1 == getActivityType();
        if(TextUtils.isEmpty(contentType)){
            return upi;
        }

        switch (contentType){
            case "630":
            case "647":
                upi = isHome ? "90000001" :  "90000018";
                break;
            case "631":
            case "648":
                upi = isHome ? "90000002" : "90000019";
                break;
            case "632":
            case "649":
            case "650":
                upi = isHome ? "90000003" : "90000020";
                break;
            case "634":
                upi = isHome ? "90000004" : "90000021";
                break;
            case "637":
                upi = isHome ? "90000005" : "90000022";
                break;
            case "655":
                upi = isHome ? "90000006" : "90000023";
                break;
            case "641":
                upi = isHome ? "90000007" : "90000024";
                break;
            case "657":
                upi = isHome ? "90000008" : "90000078";
                break;
            case "656":
                upi = isHome ? "90000077" : "90000025";
                break;
            case "635":
            case "636":
            case "654":
                upi = isHome ? "90000009" : "90000026";
                break;
            case "633":
            case "651":
                upi = isHome ? "90000010" : "90000027";
                break;
            case "646":
            case "652":
            case "653":
                upi = isHome ? "90000011" : "90000028";
                break;
            case "642":
                upi = isHome ? "90000012" : "90000029";
                break;
            case "643":
                upi = isHome ? "90000013" : "90000030";
                break;
            case "644":
                upi = isHome ? "90000014" : "90000031";
                break;
            case "685":
                upi = isHome ? "90000081" : "90000082";
                break;
            case "683":
            case "684":
                upi = isHome ? "90000100" : "90000101";
                break;
        }
        return upi;
    }

}
