/*
 * Drives the carousel play window on the home page. bindItem fills the channel and program titles
 * from the first two entries of the wrapper's data list and installs a key listener for back and
 * left. Focus changes run the shared focus callback and animations, and point the current title
 * tab's down focus at the carousel root. Clicks report a statistics event and post a HomeSizedItem
 * on EventBus. A HomeEmptyStub event, delivered on the main thread, pulls focus onto the item.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.activity.home.HomeEmptyStub;
import com.zalnera.atv.sports.activity.home.HomeItemInfo;
import com.zalnera.atv.sports.activity.home.HomeSizedItem;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.model.homenew.holder.HomeCarouselPageVideoViewDataWrapper;
import com.zalnera.atv.sports.widget.MarqueeTextView;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holder for the carousel play window on the home page. It subscribes to EventBus in the
 * constructor and again in bindItem if it was recycled, and unsubscribes in onRecycled, so it
 * receives events while bound.
 */
public class HomeCarouselPlayWindowHolder extends HomeBaseHolder<HomeCarouselPageVideoViewDataWrapper>
        implements View.OnClickListener, View.OnKeyListener {

    private final TextView channelTitleView;
    private final MarqueeTextView programTitleView;
    /**
     * Built from carousel_video_border on the first bind with enabled set, then reused on later
     * binds.
     */
    private Drawable borderDrawable;

    public HomeCarouselPlayWindowHolder(View view) {
        super(view);
        // The focus border is the target of onBindFocus and of the bounce animations in
        // onFocusChange.
        focusView = view.findViewById(ViewIdConstants.focus_border);

        view.findViewById(ViewIdConstants.ok_button_tip);

        channelTitleView = (TextView) view.findViewById(ViewIdConstants.channel_title);
        programTitleView = (MarqueeTextView) view.findViewById(ViewIdConstants.program_title);

        view.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    private void hideTitles() {
        channelTitleView.setVisibility(View.INVISIBLE);
        programTitleView.setVisibility(View.INVISIBLE);
    }

    private void showTitles() {
        channelTitleView.setVisibility(View.VISIBLE);
        programTitleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBindFocus(View view) {
        // When enabled, the cached drawable is reused; otherwise the background is set again from
        // the resource on every bind.
        if (enabled) {
            if (borderDrawable == null) {
                borderDrawable = view.getResources().getDrawable(SportsDrawables.carousel_video_border);
            }
            view.setBackgroundDrawable(borderDrawable);
        } else {
            view.setBackgroundResource(SportsDrawables.carousel_video_border);
        }
    }

    @Override
    public void onRecycled() {
        // Pairs with the register in the constructor; bindItem registers again, so a recycled
        // holder still gets events once rebound.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        //埋点
        Log.i("jsmith", "埋点--全屏点击");
        Map<String, String> extraTags = new HashMap<String, String>();
        extraTags.put("pgtp", "首页");
        extraTags.put("pgnm", "首页-随心看");
        // Tags are the page type and page name; the event id is passed to the tracker as given.
        StatisticsTracker.reportClick(v.getContext(), extraTags, "52000197");

        // Posts type 0 with the page type and the tag "carouse"; focus changes post 1 or 2
        // instead.
        EventBus.getDefault().post(HomeSizedItem.of(0, getPageType(), "carouse"));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LogUtils.d("HomeCarouselPagePlayWindowHolder", "onFocusChange hasFocus");
            // The item view's context must be a HomeActivity, or this cast throws.
            HomeActivity activity = (HomeActivity)itemView.getContext();
            // Pressing down from the current tab then lands on the carousel root; the back handler
            // in bindItem clears this link.
            activity.getHomeTitleTab().getCurrentTab().setNextFocusDownId(ViewIdConstants.carousel_root);
        }
        // The listener callback, animations and marquee selection run only when focusEnabled is
        // set.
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

            if (hasFocus) {
                // The program title is selected only while the item has focus.
                programTitleView.setSelected(true);
            } else {
                programTitleView.setSelected(false);
            }
        }
        // Posts 1 on gaining focus and 2 on losing it, whether or not focusEnabled is set.
        EventBus.getDefault().post(HomeSizedItem.of(hasFocus ? 1 : 2, getPageType()));
    }


    /**
     * 请求焦点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestFocus(final HomeEmptyStub stub) {
        // Subscribed on the main thread, so this view call runs on the UI thread whatever thread
        // posts the stub.
        itemView.requestFocus();
    }

    @Override
    public void bindItem(HomeCarouselPageVideoViewDataWrapper data, int position) {
        // EventBus throws if an object registers twice, so it registers only when onRecycled has
        // removed it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onBindFocus(focusView);
        itemView.setOnClickListener(this);

        LogUtils2.logDebug("HomePlayWindowHolder onBindData");

        // The data list needs at least two entries, or get(1) throws. If either title is empty,
        // both are hidden: a list of "Ch 1" and "" hides the channel and program titles together.
        if (TextUtils.isEmpty(data.getData().get(0)) || TextUtils.isEmpty(data.getData().get(1))) {
            hideTitles();
        } else {
            channelTitleView.setText(data.getData().get(0));
            programTitleView.setText(data.getData().get(1));
            showTitles();
        }

        Map<String, String> extras = getExtras();
        if (extras != null && !extras.isEmpty()) {
            String categoryId = extras.get("KEY_PAGE_ID");
        }

        // Each bind sets a new anonymous listener, which replaces the one from the previous bind.
        itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back or escape acts on key up: focus returns to the current tab, its down link
                // is set to NO_ID, and the key is consumed.
                if ((keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    LogUtils.d("HomeCarouselPagePlayWindowHolder", "back escape up");

                    HomeActivity activity = (HomeActivity)itemView.getContext();
                    activity.getHomeTitleTab().requestCurrentTabFocus();
                    activity.getHomeTitleTab().getCurrentTab().setNextFocusDownId(View.NO_ID);
                    return true;
                }
                // Left on key down posts a HomeItemInfo of type 0. Left on key up is consumed too,
                // so neither press of left gets default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    EventBus.getDefault().post(HomeItemInfo.createWithType(0));
                    return true;
                }
                return event.getAction() == KeyEvent.ACTION_UP
                        && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT;
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // itemView uses the listener from bindItem, not this method.
        return false;
    }
}
