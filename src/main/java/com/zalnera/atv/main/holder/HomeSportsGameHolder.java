/*
 * Binds one home-page sports row with up to four recommendation cells from the template's item
 * list, up to three match cards from its special data, and two fixed buttons. bind rebuilds the
 * itemViews and gameViews lists on each call, then fills each cell's normal views and its
 * focus-layer views. setClickListener reads itemViews, so it must run after bind. Buttons and
 * cards ask for navigation by posting a TextValue on the default EventBus, and they report clicks
 * and focus through SAMatchAction. On focus, cards also switch marquee on and post a ToggleState.
 */
package com.zalnera.atv.main.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.GameItembean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.event.TextValue;
import com.zalnera.atv.common.event.ToggleState;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.SportsGameHolderLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 体育总赛程
 *
 */
public class HomeSportsGameHolder extends BaseHomeHolder<HomeTemplateBean>  {
    /**
     * Three match-card cells, filled from the special data list in bind.
     */
    @BindView(ViewIds.game_view1)
    HomeDecorFrameLayout gameView1;
    @BindView(ViewIds.game_view2)
    HomeDecorFrameLayout gameView2;
    @BindView(ViewIds.game_view3)
    HomeDecorFrameLayout gameView3;

    /**
     * Four recommendation cells, filled from the template's item list in bind.
     */
    @BindView(ViewIds.es_view1)
    HomeDecorFrameLayout view1;
    @BindView(ViewIds.es_view2)
    HomeDecorFrameLayout view2;
    @BindView(ViewIds.es_view3)
    HomeDecorFrameLayout view3;
    @BindView(ViewIds.es_view4)
    HomeDecorFrameLayout view4;

    /**
     * Two fixed buttons; the binding class wires their clicks to allGame and dataStatistics and
     * their focus changes to focusChange and focusStatistics.
     */
    @BindView(ViewIds.bt_all_game)
    HomeDecorFrameLayout btAllGame;
    @BindView(ViewIds.bt_data_statistics)
    HomeDecorFrameLayout btDataStatistics;

    /**
     * Rebuilt in bind in the order gameView1, gameView2, gameView3, so entry i of the special data
     * list always lands on card i.
     */
    private List<HomeDecorFrameLayout> gameViews;

    /**
     * view2 and view4 are used right after super returns, so the bound fields must already be set
     * by the time the base constructor finishes.
     */
    public HomeSportsGameHolder(@NonNull View itemView) {
        super(itemView);
        view2.getViewLayer().setLayerType(4);
        view4.getViewLayer().setLayerType(4);
    }

    /**
     * Logs a tab-show event under this row's pageId, then requests navigation to a fixed deep-link
     * string through sendJumpEvent.
     */
    @OnClick(2131427382)
    void allGame(){
        SAMatchAction.SAMatchTabAction.trackTabShow(BaseApplication.sContext, pageId, "\u5168\u90e8\u8d5b\u7a0b");
        sendJumpEvent("pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_game_schedule?from_internal=1");

    }

    /**
     * Nothing navigates here: the link is wrapped in a TextValue and posted on the default
     * EventBus, and whichever subscriber receives it acts on it.
     */
    private void sendJumpEvent(String url){
        EventBus.getDefault().post(new TextValue(url));
    }

    /**
     * Follows the same pattern as allGame, with its own tab label and link.
     */
    @OnClick(2131427383)
    void dataStatistics(){
        SAMatchAction.SAMatchTabAction.trackTabShow(BaseApplication.sContext, pageId, "\u6570\u636e\u7edf\u8ba1");
        sendJumpEvent("pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_competition_data?from_internal=1");
    }

    /**
     * Filled in bind with view1 to view4; setClickListener indexes into it, so it stays null until
     * the first bind.
     */
    private List<HomeDecorFrameLayout> itemViews;

    @Override
    public void bind(HomeTemplateBean data, int parentPosition, String title) {
        ((SportsGameHolderLayout) itemView).setPosition(parentPosition);
        // Both lists are recreated on every bind, but they always hold the same bound views in the
        // same order.
        gameViews = new ArrayList<>(3);
        gameViews.add(gameView1);
        gameViews.add(gameView2);
        gameViews.add(gameView3);

        itemViews = new ArrayList<>(4);
        itemViews.add(view1);
        itemViews.add(view2);
        itemViews.add(view3);
        itemViews.add(view4);

        // When HomeTemplateBean.isNull reports empty data, nothing below runs and every cell and
        // card keeps its earlier content.
        if (!HomeTemplateBean.isNull(data)){
            // Capped at the four cells: with 6 items only the first 4 are shown; with 2 items only
            // view1 and view2 are filled, and view3 and view4 keep whatever an earlier bind put
            // there.
            int size = Math.min(4, data.getData().size());
            for (int index = 0; index < size; index++) {
                HomeItemBean item = data.getData().get(index);
                HomeDecorFrameLayout itemView = itemViews.get(index);
                // The focus texts live on the cell's decor layer view, not inside the cell itself,
                // so they are looked up from the layer.
                View layer = itemView.getViewLayer().getLayerView();
                AsyncImageView imgThumb = itemView.findViewById(ViewIds.img_thumb);
                BadgeView imgPayBadge = itemView.findViewById(ViewIds.img_pay_badge);
                TextView tvTitle = itemView.findViewById(ViewIds.main_id_tv_set_num);
                TextView tvSetNumberFocus = layer.findViewById(ViewIds.tv_set_number_focus);
                TextView tvTitleFocus = layer.findViewById(ViewIds.tv_title_focus);
                TextView tvSubTitleFocus = layer.findViewById(ViewIds.tv_subtitle_focus);

                tvTitle.setText(item.getTitle());
                // The set-number focus text is hidden with INVISIBLE, so it still takes its space
                // on the focus layer.
                tvSetNumberFocus.setVisibility(View.INVISIBLE);

                // Both callbacks return false, so Glide carries on with its normal handling; the
                // title is passed to showAfterDelay only after the cover has loaded.
                imgThumb.setImageUrlWithPlaceholder(item.getDp_coverPic(), DrawableResourceIds.common_album_default_bg, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        showAfterDelay(tvTitle);
                        return false;
                    }
                } );
                imgPayBadge.setImageUrl(item.getIcon());
                tvTitleFocus.setText(item.getTitle());
                // The subtitle uses GONE when empty, so it takes no space on the focus layer.
                if (!TextUtils.isEmpty(item.getDp_subtitle())) {
                    tvSubTitleFocus.setText(item.getDp_subtitle());
                    tvSubTitleFocus.setVisibility(View.VISIBLE);
                } else {
                    tvSubTitleFocus.setVisibility(View.GONE);
                }
            }

            // Cards are touched only when the special data and its list are both present: code 1
            // fills them, code -1 hides all three, and any other code leaves them unchanged.
            if (data.getSpecialData() != null){
                if (data.getSpecialData().getData() != null) {
                    if (data.getSpecialData().getCode() == 1){
                        // At most three cards are filled; with two games, gameView3 is not touched
                        // and keeps its earlier state.
                        int gameViewSize = Math.min(3, data.getSpecialData().getData().size());
                        for (int index = 0; index < gameViewSize; index++) {
                            HomeDecorFrameLayout itemView = gameViews.get(index);
                            GameItembean gameItembean = (GameItembean) data.getSpecialData().getData().get(index);
                            LinearLayout containerMatch = itemView.findViewById(ViewIds.container_match);
                            AsyncImageView homeTeamLogo = itemView.findViewById(ViewIds.home_team_logo);
                            TextView homeTeamName = itemView.findViewById(ViewIds.home_team_name);
                            AsyncImageView guestTeamLogo = itemView.findViewById(ViewIds.guest_team_logo);
                            TextView guestTeamName = itemView.findViewById(ViewIds.guest_team_name);
                            TextView tvDate = itemView.findViewById(ViewIds.tv_date);
                            TextView tvTime = itemView.findViewById(ViewIds.tv_time);
                            // Time visibility comes from ScheduleConfigUtil, and it is read back
                            // further down to decide whether to fill the time text.
                            if (ScheduleConfigUtil.isDisplayTimeEnabled())
                                tvTime.setVisibility(View.VISIBLE);
                            else
                                tvTime.setVisibility(View.INVISIBLE);
                            TextView tvName = itemView.findViewById(ViewIds.tv_name);
                            TextView tvScore = itemView.findViewById(ViewIds.tv_score);
                            TextView tvStatus = itemView.findViewById(ViewIds.tv_status);
                            FrameLayout containerMatchSpecial = itemView.findViewById(ViewIds.container_match_special);
                            ImageView imgThumb = itemView.findViewById(ViewIds.img_thumb);
                            TextView tvTitle = itemView.findViewById(ViewIds.tv_title);
                            TextView tvStatusSpecial = itemView.findViewById(ViewIds.tv_status_special);
                            // Made visible again, since an earlier bind with code -1 may have
                            // hidden it.
                            itemView.setVisibility(View.VISIBLE);
                            // index changes on every loop turn, so an effectively final copy is
                            // captured for the tracking calls inside the lambdas.
                            int pos = index;
                            // Replaces any earlier listener on the card. The link carries
                            // getReserve1 as section_id; for example, a reserve1 of 123 yields
                            // section_id=123 followed by &from_internal=1.
                            itemView.setOnClickListener(v -> {
                                String url = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?section_id="
                                        + gameItembean.getReserve1() + "&from_internal=1";
                                SAMatchAction.SAMatchTabAction.trackTabDetail(BaseApplication.sContext,  gameItembean.getReserve1(), pageId, 21, pos, "");
                                sendJumpEvent(url);
                            });

                            // Marquee runs only while the card has focus. On focus gain,
                            // ToggleState(true) is posted only for the first card in the row at
                            // parentPosition 0, and every other card posts false; losing focus
                            // posts nothing.
                            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                                setMarqueeEnabled(homeTeamName, hasFocus);
                                setMarqueeEnabled(guestTeamName, hasFocus);
                                setMarqueeEnabled(tvTitle, hasFocus);
                                if (hasFocus) {
                                    SAMatchAction.SAMatchTabAction.trackTabBegin(BaseApplication.sContext,  gameItembean.getReserve1(), pageId, 21, pos);
                                    if (pos == 0 && parentPosition == 0) {
                                        EventBus.getDefault().post(new ToggleState(true));
                                    } else {
                                        EventBus.getDefault().post(new ToggleState(false));
                                    }
                                }
                            });

                            // A non-empty home team title selects the two-team layout; otherwise
                            // the special layout with a category logo and title is shown.
                            // INVISIBLE keeps both containers in layout space.
                            if (!TextUtils.isEmpty(gameItembean.getHomeTitle())) {
                                containerMatch.setVisibility(View.VISIBLE);
                                containerMatchSpecial.setVisibility(View.INVISIBLE);
                                homeTeamLogo.setImageUrlWithPlaceholder(gameItembean.getHomeLogo(), DrawableResourceIds.main_default_team_icon);
                                homeTeamName.setText(gameItembean.getHomeTitle());
                                guestTeamLogo.setImageUrlWithPlaceholder(gameItembean.getGuestLogo(), DrawableResourceIds.main_default_team_icon);
                                guestTeamName.setText(gameItembean.getGuestTitle());
                                // The score stays -:- unless both scores are present; for example,
                                // a home score of 2 and a guest score of 1 give 2:1.
                                String score = "-:-";
                                if (!TextUtils.isEmpty(gameItembean.getHomeScore()) && !TextUtils.isEmpty(gameItembean.getGuestScore())) {
                                    score = gameItembean.getHomeScore() + ":" +gameItembean.getGuestScore();
                                }
                                tvScore.setText(score);
                            } else {
                                containerMatch.setVisibility(View.INVISIBLE);
                                containerMatchSpecial.setVisibility(View.VISIBLE);
                                // When the category logo is empty, imgThumb is not reloaded and
                                // keeps its earlier image.
                                if (!TextUtils.isEmpty(gameItembean.getCataLogo())) {
                                    // CDN hosts in the logo URL are replaced first. If the result
                                    // contains img1, a fallback URL is built with every img1
                                    // swapped for img3, and Glide's error request loads that
                                    // fallback when the primary load fails.
                                    String cataUrlImg1 = CdnUrlUtils.replaceCdnHosts(gameItembean.getCataLogo());
                                    String cataUrlImg3 = "";
                                    if (cataUrlImg1.contains("img1")) {
                                        cataUrlImg3 = cataUrlImg1.replace("img1", "img3");
                                    }
                                    String finalCataUrlImg3 = cataUrlImg3;
                                    Glide.with(imgThumb.getContext()).load(cataUrlImg1).error(Glide.with(imgThumb.getContext()).load(finalCataUrlImg3)).into(imgThumb);
                                }
                                tvTitle.setText(gameItembean.getTitle());
                            }

                            // The start time is parsed with Long.valueOf, so it must be a decimal
                            // number string, and any other text throws NumberFormatException. A
                            // missing start time shows -.
                            if (!TextUtils.isEmpty(gameItembean.getStartTime())) {
                                String date = DateUtils2.formatTime( Long.valueOf(gameItembean.getStartTime()), "MM-dd");
                                tvDate.setText(date);
                            } else {
                                tvDate.setText("-");
                            }

                            // The time text is filled only when the config made the time view
                            // visible above.
                            if (tvTime.getVisibility() == View.VISIBLE) {
                                if (!TextUtils.isEmpty(gameItembean.getStartTime())) {
                                    String date = DateUtils2.formatTime( Long.valueOf(gameItembean.getStartTime()), "HH:mm");
                                    tvTime.setText(date);
                                } else {
                                    tvTime.setText("-");
                                }
                            }
                            tvName.setText(gameItembean.getCataTitle());

                            // Status 0 and status 1 each get their own label, with 1 passed
                            // through ScheduleConfigUtil.getConfigValue and shown in #FAFF00. Any
                            // other value, including negatives, falls to the default label in
                            // white. Both status views get the same text because only one
                            // container is visible at a time.
                            switch (gameItembean.getMatchStatus()) {
                                case 0:
                                    tvStatus.setText("\u672a\u5f00\u59cb");
                                    tvStatusSpecial.setText("\u672a\u5f00\u59cb");
                                    tvStatus.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvStatusSpecial.setTextColor(Color.parseColor("#FFFFFF"));
                                    break;
                                case 1:
                                    tvStatus.setText(ScheduleConfigUtil.getConfigValue("\u76f4\u64ad\u4e2d"));
                                    tvStatusSpecial.setText(ScheduleConfigUtil.getConfigValue("\u76f4\u64ad\u4e2d"));
                                    tvStatus.setTextColor(Color.parseColor("#FAFF00"));
                                    tvStatusSpecial.setTextColor(Color.parseColor("#FAFF00"));
                                    break;
                                default:
                                    tvStatus.setText(" \u5df2\u7ed3\u675f");
                                    tvStatusSpecial.setText(" \u5df2\u7ed3\u675f");
                                    tvStatus.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvStatusSpecial.setTextColor(Color.parseColor("#FFFFFF"));
                                    break;
                            }
                        }
                    }else if (data.getSpecialData().getCode()==-1){
                        for (int index = 0; index < gameViews.size(); index++) {
                            HomeDecorFrameLayout itemView = gameViews.get(index);
                            itemView.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            }
        }
    }

    /**
     * Sets click handling only on the four recommendation cells, reporting the view, the row
     * position and the cell index; a null listener makes clicks do nothing. It needs itemViews
     * from bind and replaces any earlier listener on those cells.
     */
    @Override
    public void setClickListener(int position, ItemSelectedListener listener) {
        for (int index = 0; index < 4; index++) {
            final int itemPos = index;
            HomeDecorFrameLayout itemView = itemViews.get(index);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(v, position, itemPos);
                    }
                }
            });
        }
    }

    /**
     * A repeat limit of -1 makes the marquee loop without end; on focus loss, END ellipsis
     * replaces it.
     */
    private void setMarqueeEnabled(TextView textView, boolean isFocus) {
        if (isFocus) {
            textView.setMarqueeRepeatLimit(-1);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * When the all-games button gains focus, trackTabClick is logged with the same label allGame
     * uses; losing focus logs nothing.
     */
    @OnFocusChange(2131427382)
    void focusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SAMatchAction.SAMatchTabAction.trackTabClick(BaseApplication.sContext, pageId, "\u5168\u90e8\u8d5b\u7a0b");
        }
    }

    /**
     * Does the same for the statistics button, using its own label.
     */
    @OnFocusChange(2131427383)
    void focusStatistics(View v, boolean hasFocus) {
        if (hasFocus) {
            SAMatchAction.SAMatchTabAction.trackTabClick(BaseApplication.sContext, pageId, "\u6570\u636e\u7edf\u8ba1");
        }
    }
}
