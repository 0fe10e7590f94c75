/*
 * Holder for the home play window cell. Binding sets the focus border style and reports an
 * exposure for the first detail bean. Focus changes drive the border animation and the listener
 * only while mFocusMonitor is set. Every focus change and click is also posted on the default
 * EventBus as a HomePlayerVideoViewEvent carrying the activity type, and a click also sends the
 * item click log.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.home.HomePlayerVideoViewEvent;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeSingleWrapper;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放窗口独立
 */

public class HomePlayWindowHolder extends HomeBipBaseHolder<HomeSingleWrapper> implements View.OnClickListener {

    public HomePlayWindowHolder(final View itemView) {
        super(itemView);
        // The border may be missing from the layout; focus handling checks it for null.
        mFocusBorder = itemView.findViewById(R.id.focus_border);
        itemView.setOnClickListener(this);
    }

    @Override
    public void recycle() {
    }

    @Override
    public void onBindData(HomeSingleWrapper itemData, int position) {
        configFocusBorder(mFocusBorder);
        // Set again on each bind, so a rebound view keeps this holder as its click listener.
        itemView.setOnClickListener(this);
        TLog.d("HomePlayWindowHolder onBindData");

        // 播放窗曝光
        sendHomeExposure(itemData, itemData.getDetailBean(0), itemData.getData().getBlock_id(), itemData.getData().getContentType());

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mFocusMonitor) {
            if (mListenerReference != null && mListenerReference.get() != null) {
                mListenerReference.get().onItemFocusChange(v, mFocusBorder, hasFocus, getAdapterPosition(), true);
            }
            if (mFocusBorder != null) {
                if (hasFocus) {
                    AnimHelper.getInstance().focusAni(itemView, mFocusBorder, false);
                } else {
                    AnimHelper.getInstance().unFocusAni(itemView, mFocusBorder, false);
                }
            }
        }
        // Posted even when focus monitoring is off: code 1 on gaining focus, 2 on losing it.
        EventBus.getDefault().post(HomePlayerVideoViewEvent.getInstance(hasFocus ? 1 : 2, getActivityType()));
    }

    @Override
    public void onClick(final View v) {
        // Code 0 marks a click; the click log follows, using the current time as the request time.
        EventBus.getDefault().post(HomePlayerVideoViewEvent.getInstance(0, getActivityType()));
        HomeSingleWrapper itemData = getItemData();
        HomeNavigationScreenItemDetailDataBean dataBean = itemData.getDetailBean(0);
        long requestTime = System.currentTimeMillis();
        onSendItemClikBipLog(v, itemData.getScreenIndex(), dataBean, requestTime);
    }
}
