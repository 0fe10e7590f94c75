package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 */
public class SAHomeAction extends SABaseAction {

    ///////////////////////////////////////////////////////////////////////////
    // 页面
    ///////////////////////////////////////////////////////////////////////////
    private static SAHomeAction mAction = new SAHomeAction();

    /**
     * Maps tab titles on the home screen to the page names sent in logs.
     */
    private Map<String, String> mMap;

    /**
     * The single shared instance is built in the static initializer, so the map is filled before
     * any static method uses it.
     */
    private SAHomeAction(){
        mMap = new HashMap<>();

        mMap.put("推荐", "home");
        mMap.put("体育", "page_sport");
        mMap.put("电视剧", "page_drama");
        mMap.put("电影", "page_film");
        mMap.put("少儿", "page_child");
        mMap.put("综艺", "page_variety");
        mMap.put("燃剧场", "page_ranjuchang");
        mMap.put("赛事", "livecenter");
        mMap.put("动漫", "page_comic");
        mMap.put("VIP", "page_vip");
        mMap.put("4K花园", "page_4k");
    }


    /**
     * 首页页面回调，切换到某个页面时调用
     * @param context       页面上下文
     * @param tabName       tab名称
     * @param locationCode  位置编码
     */
    public static void onResumeHome(Context context, String tabName, String locationCode){
        // A tab name not in the map gives a null page, which is passed on as it is.
        String page = mAction.mMap.get(tabName);
        mAction.sendResumeAction(context, page, locationCode);
    }

    /**
     * 首页页面回调，离开某个页面时调用
     * @param context       页面上下文
     * @param tabName       tab名称
     * @param locationCode  位置编码
     */
    public static void onPauseHome(Context context, String tabName, String locationCode){
        String page = mAction.mMap.get(tabName);
        mAction.sendPauseAction(context, page, locationCode);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 点击
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 点击tab切换tab时调用
     * @param context       页面上下文
     * @param pageName      页面名称
     * @param locationCode  位置编码
     * @param id            tab编号
     * @param position      位置编号
     * @param ext           扩展字段
     */
    public static void onPitchTab(Context context, String pageName, String locationCode, int id, int position, int ext) {
        String page = mAction.mMap.get(pageName);
        // Arguments go out in the order position, id, ext, not in this method's parameter order.
        mAction.sendPitchAction(context, page, locationCode, String.valueOf(position), String.valueOf(id), String.valueOf(ext));
    }

    /**
     * 点击
     * @param context       上下文
     * @param pageName      页面名称
     * @param locationCode  位置编码
     * @param id            tab编号
     * @param position      点击位置大编号
     * @param ext           自定义编号
     * @param detailPageId  详情页ID
     */
    public static void onClickPosition(Context context, String pageName, String locationCode, int id, int position, int ext, String detailPageId) {
        // pageName is looked up as a tab title, the same way as tabName above.
        String page = mAction.mMap.get(pageName);
        mAction.sendClickAction(context, page, locationCode, String.valueOf(position), String.valueOf(id), String.valueOf(ext), detailPageId);
    }

    /**
     * 体育项目的选中
     * @param context       上下文
     * @param pageName      页面名称
     * @param locationCode  位置编码
     * @param sportName     体育页面具体布局项目
     * @param position      位置编码
     * @param id            编号
     */
    public static void onPitchSports(Context context, String pageName, String locationCode, String sportName, int position, int id) {
        String page = mAction.mMap.get(pageName);
        // The sport name fills the slot where onPitchTab sends the tab id, and id moves to the
        // last slot.
        mAction.sendPitchAction(context, page, locationCode, String.valueOf(position), sportName, String.valueOf(id));

    }

    /**
     * 体育项目的点击
     * @param context       上下文
     * @param pageName      页面名称
     * @param locationCode  位置编码
     * @param sportName     体育页面具体布局项目
     * @param position      位置编码
     * @param id            编号
     * @param detailPageId  页面编码
     */
    public static void onClickSports(Context context, String pageName, String locationCode, String sportName, int position, int id, String detailPageId) {
        String page = mAction.mMap.get(pageName);
        // Same slot order as onPitchSports, followed by the detail page id.
        mAction.sendClickAction(context, page, locationCode, String.valueOf(position), sportName, String.valueOf(id), detailPageId);
    }
}
