/*
 * Shows the user's levels in a horizontally scaled pager and loads reward data for whichever page
 * is selected. The owner sets currentIndex, progressValue, defaultFlag, itemListener and the
 * reward listener, then calls bindLevels. Each page selection, including the first one, disposes
 * the previous request and fetches rewards for that level's id. The result is tagged with a flag
 * comparing the page to currentIndex and handed to the OnRewardLoadedListener.
 */
package com.zalnera.atv.usercenter.page.ugs.holders;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.atv.common.bean.ppugs.UGSLevelInfo;
import com.zalnera.atv.common.bean.ppugs.UGSLevelRewardData;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.page.ugs.adapter.LevelPagerAdapter;
import com.zalnera.atv.usercenter.widget.CustomViewPager;
import com.zalnera.atv.usercenter.widget.PageScaleTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LevelPagerHolder extends RecyclerView.ViewHolder {

    public CustomViewPager viewPager;
    /**
     * Also called directly by bindLevels for page 0, so the fetch logic runs for the starting page
     * as well.
     */
    LevelPageChangeListener pageChangeListener;
    LevelPagerAdapter pagerAdapter;
    private OnRewardLoadedListener rewardHolder;
    /**
     * Holds only the latest reward request. It is disposed and replaced on each selection, so a
     * slower response for an earlier page cannot overwrite the current page's rewards.
     */
    private Disposable rewardDisposable;
    public LevelPagerAdapter.LevelClickListener itemListener;
    List<UGSLevelInfo.ResultBean> levels = new ArrayList<>();
    /**
     * Index of the user's own level. bindLevels reads it as the start page, and onPageSelected
     * uses it as the reference for the flag, so it must be set before bindLevels.
     */
    public int currentIndex = 0;
    public long progressValue = 0;
    public String defaultFlag = "";
    public String currentFlag = "";

    public LevelPagerHolder(@NonNull View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(UserCenterIds.user_level_pager);
        pageChangeListener = new LevelPageChangeListener();

        // Keeps three pages on each side attached, so neighbours stay drawn while the transformer
        // scales them down.
        viewPager.setOffscreenPageLimit(3);
        // A negative margin makes adjacent pages overlap by 80 scaled units, so the side pages
        // show around the centred one.
        viewPager.setPageMargin(-SizeUtil.getInstance(itemView.getContext()).scaleSize(80));
        viewPager.setPageTransformer(true, new PageScaleTransformer());
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void setRewardHolder(OnRewardLoadedListener rewardHolder) {
        this.rewardHolder = rewardHolder;
    }

    public void bindLevels(List<UGSLevelInfo.ResultBean> list) {
        if (list == null) {
            return;
        }
        levels.clear();
        levels.addAll(list);
        // The adapter is rebuilt on every bind so it picks up the current values of currentIndex,
        // progressValue and itemListener.
        pagerAdapter = new LevelPagerAdapter(levels, currentIndex, progressValue);
        pagerAdapter.setLevelClickListener(itemListener);
        viewPager.removeAllViews();
        viewPager.setAdapter(pagerAdapter);
        // When currentIndex is out of range, no page is selected, no reward is fetched and focus
        // is not requested.
        if (currentIndex < levels.size()) {
            if (currentIndex == 0) {
                pageChangeListener.onPageSelected(0); // the pager does not report its initial page
            } else {
                viewPager.setCurrentItem(currentIndex, false);
            }
            // Delayed so the adapter has created the page views before focus moves. A Handler
            // built with no arguments posts to the looper of the thread calling bindLevels.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.getCurrentView().requestFocus();
                }
            }, 100);
        }
    }

    public interface OnRewardLoadedListener {
        void onRewardLoaded(UGSLevelRewardData data);
    }

    class LevelPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Example with currentIndex 2: selecting page 2 gives defaultFlag, page 4 gives "3"
            // and page 0 gives "2".
            if (currentIndex == position) {
                currentFlag = defaultFlag;
            } else if (currentIndex < position) {
                currentFlag = "3";
            } else {
                currentFlag = "2";
            }

            if (rewardDisposable != null) {
                rewardDisposable.dispose();
            }
            // Captured in a final local so a later selection that changes currentFlag does not
            // alter the flag attached to this response.
            final String flag = currentFlag;
            rewardDisposable = NetworkHelper.getInstance().fetchLevelReward(levels.get(position).getId())
                    .subscribe(new Consumer<UGSLevelRewardData>() {
                        @Override
                        public void accept(UGSLevelRewardData d) {
                            // Responses that arrive with no listener set are dropped. A null
                            // payload is still forwarded, just without a flag.
                            if (rewardHolder != null) {
                                if (d != null) {
                                    d.setFlag(flag);
                                }
                                rewardHolder.onRewardLoaded(d);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Fetch errors are ignored, leaving whatever rewards the listener last
                        // showed.
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
