/*
 * Lays out one large video tile beside four smaller item tiles. When the video tile gains focus
 * and its item has a titbitsid, a delayed handler message posts a PollState event on EventBus. The
 * event carries the tile's screen offset, a fixed size and the handler itself, so a receiver can
 * send messages 0 and 2 back to fade the cover views out and restore them. Losing focus cancels a
 * pending start, restores the cover and posts a stopped PollState. The smaller tiles get images,
 * badges and titles, and in the row at position 0 they post ToggleState events on focus.
 */
package com.zalnera.atv.main.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.TitleBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.event.PollState;
import com.zalnera.atv.common.event.ToggleState;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateOneFourLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeOneFourHolder extends BaseHolder<HomeTemplateBean> {
    @BindView(ViewIds.layout_container)
    TemplateOneFourLayout layout_container;
    @BindView(ViewIds.ll_video)
    DecorFrameLayout ll_video;
    @BindView(ViewIds.iv_video)
    AsyncImageView iv_video;
    @BindView(ViewIds.iv_icon)
    ImageView iv_icon;
    @BindView(ViewIds.tv_videoGrade)
    TextView tv_videoGrade;
    @BindView(ViewIds.view1)
    View view1;
    @BindView(ViewIds.view2)
    View view2;
    @BindView(ViewIds.view3)
    View view3;
    @BindView(ViewIds.view4)
    View view4;

    /**
     * Index 0 is the video tile and indices 1–4 are view1–view4, matching item indices in
     * data.getData().
     */
    private List<View> frames;
    /**
     * Bound to the main looper, so messages sent from any thread run their view changes on the UI
     * thread.
     */
    private Handler handler;
    /**
     * The adapter position passed to the constructor, copied into every PollState so receivers can
     * tell which row sent it.
     */
    private int position3;
    /**
     * Set by bind; showViews reads these so it restores the grade and icon only when they had
     * content.
     */
    private boolean showGrade;
    private boolean showIcon;

    public HomeOneFourHolder(@NonNull View itemView, int position) {
        super(itemView);
        position3 = position;
        // what: 0 hides the cover views, 1 starts the preview, 2 shows the cover views again
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                Log.e("HomeMovieSummaryHolder", "handleMessage: what=" + what);
                if (what == 0) {
                    hideViews();
                } else if (what == 1) {
                    // obj is the titbitsid that the video tile's focus listener attached to
                    // message 1.
                    String message = (String) msg.obj;
                    postVideoEvent(message);
                } else if (what == 2) {
                    showViews();
                }
            }
        };
    }

    private void postVideoEvent(String message) {
        int[] ints = new int[2];
        ll_video.getLocationInWindow(ints);
        // This call overwrites the values from getLocationInWindow, so offsetX and offsetY are the
        // tile's top-left corner in screen coordinates.
        ll_video.getLocationOnScreen(ints);
        PollState pollState = new PollState();
        pollState.position = position3;
        pollState.running = true;
        // Fixed width and height, not taken from the tile's measured size.
        pollState.width = 858;
        pollState.height = 496;
        pollState.offsetX = ints[0];
        pollState.offsetY = ints[1];
        pollState.message = message;
        // Handing over the handler lets the receiver drive the hide and show messages.
        pollState.handler = handler;
        EventBus.getDefault().post(pollState);
    }

    /**
     * Restores the cover views first, then posts running=false for this row and removes the white
     * focus background set when focus was gained.
     */
    private void resetVideo() {
        showViews();
        PollState pollState = new PollState();
        pollState.position = position3;
        pollState.running = false;
        EventBus.getDefault().post(pollState);
        ll_video.setBackground(null);
    }

    @Override
    public void bind(HomeTemplateBean data, int position, String pageFlag) {
        frames = new ArrayList<>(5);
        frames.add(ll_video);
        frames.add(view1);
        frames.add(view2);
        frames.add(view3);
        frames.add(view4);
        if (!HomeTemplateBean.isNull(data)) {

            // Caps the number of filled tiles at 5; for example, with 3 items the loop below fills
            // only view1 and view2 (i = 1 and 2).
            final int min = Math.min(5, data.getData().size());
            // Item 0 always drives the video tile, so bind expects at least one item once isNull
            // passes.
            HomeItemBean homeItemBean = data.getData().get(0);
            String coverUrl = homeItemBean.getDp_coverPic();
            String titbitsid = homeItemBean.getTitbitsid();
            String iconUrl = homeItemBean.getIcon();
            // The icon is shown only for a non-empty URL; the flag is kept so showViews can
            // restore the same state.
            showIcon = !TextUtils.isEmpty(iconUrl);
            if (showIcon) {
                iv_icon.setVisibility(View.VISIBLE);
                GlideImageLoader.load(CdnUrlUtils.replaceCdnHosts(iconUrl), iv_icon);
            } else {
                iv_icon.setVisibility(View.GONE);
            }

            // The grade text and colour come from buildTitleBean; an empty title hides the grade
            // view.
            TitleBean titleBean = AtvUtils.buildTitleBean(homeItemBean);

            int titleColor = titleBean.getColor();
            String title = titleBean.getTitle();
            showGrade = !TextUtils.isEmpty(title);

            if (showGrade) {
                tv_videoGrade.setVisibility(View.VISIBLE);
                tv_videoGrade.setText(title);
                tv_videoGrade.setTextColor(titleColor);
            } else {
                tv_videoGrade.setVisibility(View.GONE);
            }
            iv_video.setImageUrlWithPlaceholder(coverUrl, DrawableResourceIds.common_album_default_bg_big);
            iv_video.setVisibility(View.VISIBLE);
            ll_video.getViewLayer().setAlignMode(1);
            ((HomeDecorFrameLayout) view2).getViewLayer().setAlignMode(4);
            ((HomeDecorFrameLayout) view4).getViewLayer().setAlignMode(4);

            if ("vip".equals(pageFlag)) {
                ll_video.getViewLayer().setVipStyle(true);
            } else {
                ll_video.getViewLayer().setVipStyle(false);
            }

            ll_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // position is the bind argument; only the row at position 0 posts
                        // ToggleState(true) when the video tile gains focus.
                        if (position == 0) {
                            EventBus.getDefault().post(new ToggleState(true));
                        }
                        if (!"vip".equals(pageFlag)) {
                            // The white background is applied only on non-vip pages; resetVideo
                            // clears it when focus leaves.
                            ll_video.setBackground(ll_video.getResources().getDrawable(DrawableResourceIds.common_rect_white));
                        }
                        Log.i("HomeMovieSummaryHolder", "onFocusChange: titbitsid=" + titbitsid);
                        if (!TextUtils.isEmpty(titbitsid)) {
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = titbitsid;
                            // The 150 ms delay lets a quick pass over the tile cancel the start
                            // through removeMessages(1) before any running PollState is posted.
                            handler.sendMessageDelayed(message, 150);
                        }
                    } else {
                        // The pending start is removed before resetVideo, so it cannot fire after
                        // the stop event has been posted.
                        handler.removeMessages(1);
                        resetVideo();
                    }
                }
            });

            // The loop starts at 1 because index 0, the video tile, is handled above.
            for (int i = 1; i < min; i++) {
                final int itemIndex = i;
                final HomeItemBean item = data.getData().get(i);
                // Assumes view1–view4 are HomeDecorFrameLayout in the layout; any other class
                // throws ClassCastException here.
                HomeDecorFrameLayout frame = (HomeDecorFrameLayout) frames.get(i);

                if ("vip".equals(pageFlag)) {
                    frame.getViewLayer().setVipStyle(true);
                } else {
                    frame.getViewLayer().setVipStyle(false);
                }

                // The focus-state title, subtitle and play views are looked up inside the layer's
                // focus view, not in the frame itself.
                View focusLayout = frame.getViewLayer().getFocusView();

                AsyncImageView imgThumb = frame.findViewById(ViewIds.img_thumb);
                BadgeView imgPayBadge = frame.findViewById(ViewIds.img_pay_badge);
                TextView tvSetNumber = frame.findViewById(ViewIds.main_id_tv_set_num);


                TextView tvSetNumberFocus = focusLayout.findViewById(ViewIds.tv_set_number_focus);
                TextView tvTitleFocus = focusLayout.findViewById(ViewIds.tv_title_focus);
                TextView tvSubTitleFocus = focusLayout.findViewById(ViewIds.tv_subtitle_focus);
                LinearLayout containerTitle = focusLayout.findViewById(ViewIds.container_title_focus);
                ImageView imgPlay = focusLayout.findViewById(ViewIds.main_id_btn_play);


                bindPlayButton(tvTitleFocus, tvSubTitleFocus, containerTitle, imgPlay, pageFlag);

                // tvSetNumber is revealed only once the cover loads; returning false in both
                // callbacks leaves image and error handling to Glide.
                imgThumb.setImageUrlWithPlaceholder(item.getDp_coverPic(), DrawableResourceIds.common_album_default_bg, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        showAfterDelay(tvSetNumber);
                        return false;
                    }
                });
                imgPayBadge.setImageUrl(item.getIcon());
                bindTitle(tvSetNumber, tvSetNumberFocus, item);
                tvTitleFocus.setText(item.getTitle());

                // The focus layout may lack a subtitle view; an empty subtitle hides it.
                if (tvSubTitleFocus != null) {
                    if (!TextUtils.isEmpty(item.getDp_subtitle())) {
                        tvSubTitleFocus.setText(item.getDp_subtitle());
                        tvSubTitleFocus.setVisibility(View.VISIBLE);
                    } else {
                        tvSubTitleFocus.setVisibility(View.GONE);
                    }
                }

                ((HomeDecorFrameLayout) frames.get(i)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Runs before any hasFocus check, so tracking fires on both gaining and
                        // losing focus.
                        SAMatchAction.trackMatchBegin(BaseApplication.sContext, pageId, String.valueOf(item.getCid()), 28, itemIndex, pageName);
                        if (position == 0) {
                            // In row 0, focusing view3 or view4 posts ToggleState(false) and
                            // focusing view1 or view2 posts true; losing focus posts nothing.
                            if (hasFocus && (v.getId() == view3.getId() || v.getId() == view4.getId())) {
                                EventBus.getDefault().post(new ToggleState(false));
                            } else if (hasFocus && (v.getId() == view1.getId() || v.getId() == view2.getId())) {
                                EventBus.getDefault().post(new ToggleState(true));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Reverses hideViews immediately: duration 0 sets alpha back to 1 and makes the cover VISIBLE,
     * and the grade and icon VISIBLE when bind gave them content.
     */
    private void showViews() {
        iv_video.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iv_video.setVisibility(View.VISIBLE);
            }
        }).setDuration(0).start();
        tv_videoGrade.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tv_videoGrade.setVisibility(showGrade ? View.VISIBLE : View.GONE);
            }
        }).setDuration(0).start();
        iv_icon.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iv_icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
            }
        }).setDuration(0).start();
    }

    @Override
    public void setClickListener(final int pos, final ItemSelectedListener listener) {
        // Wires all five tiles even when data had fewer items, so index can exceed the item count;
        // frames must already be filled by bind.
        for (int i = 0; i < 5; i++) {
            final int index = i;
            (frames.get(i)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Index 0 reports the video tile, and 1–4 report view1–view4.
                    if (null != listener) listener.onItemSelected(v, pos, index);
                }
            });
        }

    }

    /**
     * Fades the cover, grade and icon to transparent over 2000 ms; each end listener then sets
     * its own view GONE.
     */
    public void hideViews() {
        iv_video.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iv_video.setVisibility(View.GONE);
            }
        }).setDuration(2000).start();
        tv_videoGrade.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tv_videoGrade.setVisibility(View.GONE);
            }
        }).setDuration(2000).start();
        iv_icon.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iv_icon.setVisibility(View.GONE);
            }
        }).setDuration(2000).start();
    }

}
