/*
 * Reports show and leave events for the carousel through SABaseAction, tagged with the page id
 * last saved from home data.
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.bean.home.HomeDataBean;
import com.zalnera.atv.common.bean.home.HomePageBean;
import com.zalnera.atv.common.cnsa.base.SABaseAction;

import java.util.List;

public class SACarouselAction extends SABaseAction {

    /**
     * Stays "-1" until saveCarouselPageId finds a "roll" tab; a later home load overwrites it.
     */
    private static String mPageId = "-1";

    public static void saveCarouselPageId(HomeDataBean bean){
        List<HomePageBean> topList = bean.getTop();
        // Scans every top tab, so with several "roll" tabs the last one wins, and with none the
        // previous id is kept.
        for(HomePageBean topBean : topList){
            if("roll".equals(topBean.getTab_type())){
                mPageId = topBean.getGuid();
            }
        }
    }


    public static void onResumeCarousel(Context context){
        SACarouselAction action = new SACarouselAction();
        action.sendResumeAction(context, "carousel", mPageId);
    }

    public static void onPauseCarousel(Context context){
        SACarouselAction action = new SACarouselAction();
        action.sendPauseAction(context, "carousel", mPageId);
    }
}
