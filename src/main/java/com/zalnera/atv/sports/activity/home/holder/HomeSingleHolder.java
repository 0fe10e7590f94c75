/*
 * Binds a single home-page item. Each bind applies the focus border and reports a block event with
 * the wrapper's first detail bean, block id and content type. A click posts a HomeSizedItem with
 * type 0 and reports an item click with the screen index, the first detail bean and the tap time.
 * Focus changes run the listener callback and bounce animations when focusEnabled is set, and
 * always post a HomeSizedItem.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.view.View;

import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.home.HomeSizedItem;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeItemDataBaseWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeSingleWrapper;

import org.greenrobot.eventbus.EventBus;

public class HomeSingleHolder extends HomeBaseHolder<HomeSingleWrapper> implements View.OnClickListener {

    public HomeSingleHolder(View itemView) {
        super(itemView);
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onRecycled() {
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(HomeSizedItem.of(0, getPageType()));

        // Reads the bound wrapper, so a click must come after bindItem; only the first detail bean
        // is reported.
        HomeItemDataBaseWrapper dataWrapper = getData2();
        HomeNavigationScreenItemDetailDataBean detailDataBean = dataWrapper.getDetailBean(0);
        // The tap time is the wall-clock time in epoch milliseconds at the moment of the click.
        long tapTime = System.currentTimeMillis();

        reportItemClick(v, dataWrapper.getScreenIndex(), detailDataBean, tapTime);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusEnabled) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onItemFocusChange(v, focusView, hasFocus, getAdapterPosition(), true);
            }

            if (focusView != null) {
                if (hasFocus) {
                    BounceAnimHelper.getInstance().playFocusBounceAnimation(itemView, focusView, false);
                } else {
                    BounceAnimHelper.getInstance().playFocusInAnimation(itemView, focusView, false);
                }
            }
        }
        // Posts 1 on gaining focus and 2 on losing it, even when focusEnabled is off.
        EventBus.getDefault().post(HomeSizedItem.of(hasFocus ? 1 : 2, getPageType()));

    }

    @Override
    public void bindItem(HomeSingleWrapper data, int position) {
        onBindFocus(focusView);
        itemView.setOnClickListener(this);
        LogUtils2.logDebug("HomePlayWindowHolder onBindData");
        // Runs on every bind, so a block event is reported each time the item is bound or rebound.
        reportBlockClick(data, data.getDetailBean(0), data.getData().getBlock_id(),  data.getData().getContentType());
    }
}
