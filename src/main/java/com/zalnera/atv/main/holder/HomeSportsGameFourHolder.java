/*
 * Shows up to three sports matches plus an "all games" button on the home page. bind reads the
 * bean's special data. Code 1 fills each game slot from a GameItembean, choosing between a
 * two-team layout (home title present) and a catalog-logo layout. Code -1 hides all slots. Each
 * filled slot gets a click handler that tracks the click and posts a detail deep link on the
 * EventBus. It also gets a focus handler that toggles marquee scrolling and a focus title. The
 * button posts a schedule deep link through the same jumpTo path.
 */
package com.zalnera.atv.main.holder;

import android.graphics.Color;
import android.support.annotation.NonNull;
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
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.GameItembean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.event.TextValue;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.SportsGameFourHolderLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeSportsGameFourHolder extends BaseHolder<HomeTemplateBean> {

    @BindView(R2.id.game_view1)
    HomeDecorFrameLayout gameView1;
    @BindView(R2.id.game_view2)
    HomeDecorFrameLayout gameView2;
    @BindView(R2.id.game_view3)
    HomeDecorFrameLayout gameView3;

    @BindView(R2.id.bt_all_game)
    HomeDecorFrameLayout btAllGame;

    private List<HomeDecorFrameLayout> gameViews;

    public HomeSportsGameFourHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final HomeTemplateBean bean, int index, String params) {

        ((SportsGameFourHolderLayout) itemView).setPosition(index);

        // Index i of the data list maps to gameView(i+1); this list is rebuilt on each bind.
        gameViews = new ArrayList<>(3);
        gameViews.add(gameView1);
        gameViews.add(gameView2);
        gameViews.add(gameView3);
        // Set on every bind, before the data checks, and only on the first game view.
        gameView1.getViewLayer().setLayer(1);

        // A missing bean or missing special data leaves the slots as an earlier bind left them.
        if (bean == null || bean.getSpecialData() == null || bean.getSpecialData().getData() == null) {
            return;
        }

        HomeDecorFrameLayout gameView;
        int size;
        if (bean.getSpecialData().getCode() == 1) {
            // Caps at three. Slots beyond the data size keep their previous content and
            // visibility.
            size = Math.min(3, bean.getSpecialData().getData().size());

            for (int i = 0; i < size; i++) {
                gameView = gameViews.get(i);
                // Entries that are not GameItembean are skipped, so their slot is not updated.
                if (bean.getSpecialData().getData().get(i) instanceof GameItembean) {
                    final GameItembean item = (GameItembean) bean.getSpecialData().getData().get(i);
                    final int position = i;

                    LinearLayout containerMatch = gameView.findViewById(ViewIds.container_match);
                    AsyncImageView homeLogo = gameView.findViewById(ViewIds.home_team_logo);
                    AsyncImageView guestLogo = gameView.findViewById(ViewIds.guest_team_logo);
                    TextView tvDate = gameView.findViewById(ViewIds.tv_date);
                    TextView tvTime = gameView.findViewById(ViewIds.tv_time);
                    // Visibility is decided first, because the time text further down is only
                    // written while tvTime is visible.
                    if (ScheduleConfigUtil.isDisplayTimeEnabled()) {
                        tvTime.setVisibility(View.VISIBLE);
                    } else {
                        tvTime.setVisibility(View.INVISIBLE);
                    }
                    TextView tvName = gameView.findViewById(ViewIds.tv_name);
                    TextView tvScore = gameView.findViewById(ViewIds.tv_score);
                    TextView tvStatus = gameView.findViewById(ViewIds.tv_status);

                    FrameLayout containerMatchSpecial = gameView.findViewById(ViewIds.container_match_special);
                    ImageView imgThumb = gameView.findViewById(ViewIds.img_thumb);
                    TextView tvTitle = gameView.findViewById(ViewIds.tv_title);
                    TextView tvStatusSpecial = gameView.findViewById(ViewIds.tv_status_special);

                    TextView tvTitleFocus = gameView.findViewById(ViewIds.tv_title_focus);
                    LinearLayout containerTitleFocus = gameView.findViewById(ViewIds.container_title_focus);

                    // Final copies are needed because the click and focus lambdas capture these
                    // views.
                    final TextView finalTvName = tvName;
                    gameView.setVisibility(View.VISIBLE);

                    gameView.setOnClickListener(v -> {
                        // The item's reserve1 value becomes the section_id of the detail deep
                        // link.
                        String url = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?section_id=" + item.getReserve1() + "&from_internal=1";
                        SAMatchAction.SAMatchTabAction.trackTabDetail(BaseApplication.sContext, item.getReserve1(), pageId, 52, position, "");
                        jumpTo(url);
                    });

                    final TextView finalTvTitle = tvTitle;

                    gameView.setOnFocusChangeListener((v, hasFocus) -> {
                        setMarquee(finalTvTitle, hasFocus);
                        setMarquee(finalTvName, hasFocus);
                        setMarquee(tvTitleFocus, hasFocus);
                        // The focus title container is shown only when a view gains focus and the
                        // item has no home title, that is, when it uses the catalog-logo layout.
                        // Losing focus, or having a home title, hides it.
                        if (hasFocus && TextUtils.isEmpty(item.getHomeTitle())) {
                            SAMatchAction.SAMatchTabAction.trackTabBegin(BaseApplication.sContext, item.getReserve1(), pageId, 52, position);
                            containerTitleFocus.setVisibility(View.VISIBLE);
                        } else {
                            containerTitleFocus.setVisibility(View.GONE);
                        }
                    });

                    // A non-empty home title selects the two-team layout; otherwise the special
                    // layout shows the catalog logo and title.
                    if (!TextUtils.isEmpty(item.getHomeTitle())) {
                        containerMatch.setVisibility(View.VISIBLE);
                        containerMatchSpecial.setVisibility(View.INVISIBLE);
                        homeLogo.setImageUrlWithPlaceholder(item.getHomeLogo(), DrawableResourceIds.main_default_team_icon);
                        guestLogo.setImageUrlWithPlaceholder(item.getGuestLogo(), DrawableResourceIds.main_default_team_icon);
                        // Both scores are needed: "2" and "1" give "2 : 1". If either is empty,
                        // "VS" is shown.
                        String score = !TextUtils.isEmpty(item.getHomeScore()) && !TextUtils.isEmpty(item.getGuestScore()) ? item.getHomeScore() + " : " + item.getGuestScore() : "VS";
                        tvScore.setText(score);

                    } else {
                        containerMatch.setVisibility(View.INVISIBLE);
                        containerMatchSpecial.setVisibility(View.VISIBLE);

                        // With an empty catalog logo, no load is started and imgThumb keeps its
                        // previous image.
                        if (!TextUtils.isEmpty(item.getCataLogo())) {
                            String imgUrl = CdnUrlUtils.replaceCdnHosts(item.getCataLogo());
                            // second request uses the "img3" host variant of the logo url
                            String urlTemp = "";
                            if (imgUrl.contains("img1")) {
                                urlTemp = imgUrl.replace("img1", "img3");
                            }
                            // Loads the CDN-rewritten url. If that load fails, the error request
                            // loads urlTemp, which differs from the first url only when it
                            // contained "img1".
                            Glide.with(imgThumb.getContext()).load(imgUrl).error(Glide.with(imgThumb.getContext()).load(urlTemp)).into(imgThumb);
                        }
                        tvTitle.setText(item.getTitle());
                    }

                    if (!TextUtils.isEmpty(item.getStartTime())) {
                        // startTime must be a numeric string, because Long.valueOf parses it
                        // before formatting as month-day. An empty value shows "-".
                        tvDate.setText(DateUtils2.formatDate(Long.valueOf(item.getStartTime()), "MM-dd"));
                    } else {
                        tvDate.setText("-");
                    }

                    if (tvTime.getVisibility() == View.VISIBLE) {
                        if (!TextUtils.isEmpty(item.getStartTime())) {
                            tvTime.setText(DateUtils2.formatDate(Long.valueOf(item.getStartTime()), "HH:mm"));
                        } else {
                            tvTime.setText("-");
                        }
                    }

                    // The catalog title and stage name are joined with no separator, and the round
                    // name is added after a space: "A", "B", "C" gives "AB C".
                    String name = item.getCataTitle() + item.getStageName();
                    if (!TextUtils.isEmpty(item.getRoundName())) {
                        name = name + " " + item.getRoundName();
                    }

                    tvName.setText(name);
                    // Set for every item, but only visible in the container that the focus handler
                    // shows.
                    tvTitleFocus.setText(item.getTitle());

                    int state = item.getMatchStatus();
                    // Both status views get the same text: 0 is "not started" in white, 1 is the
                    // configured "live" label in #FAFF00, and any other value is "ended" in white.
                    switch (state) {
                        case 0:
                            tvStatus.setText("未开始");
                            tvStatusSpecial.setText("未开始");
                            tvStatus.setTextColor(Color.parseColor("#FFFFFF"));
                            tvStatusSpecial.setTextColor(Color.parseColor("#FFFFFF"));
                            break;
                        case 1:
                            tvStatus.setText(ScheduleConfigUtil.getConfigValue("直播中"));
                            tvStatusSpecial.setText(ScheduleConfigUtil.getConfigValue("直播中"));
                            tvStatus.setTextColor(Color.parseColor("#FAFF00"));
                            tvStatusSpecial.setTextColor(Color.parseColor("#FAFF00"));
                            break;
                        default:
                            tvStatus.setText("已结束");
                            tvStatusSpecial.setText("已结束");
                            tvStatus.setTextColor(Color.parseColor("#FFFFFF"));
                            tvStatusSpecial.setTextColor(Color.parseColor("#FFFFFF"));
                            break;
                    }
                }
            }
        } else if (bean.getSpecialData().getCode() == -1) {
            // Code -1 hides all three slots. Codes other than 1 and -1 change nothing.
            for (int i = 0; i < gameViews.size(); i++) {
                gameViews.get(i).setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Left empty: this holder wires its clicks itself in bind and through allGame.
     */
    @Override
    public void setClickListener(int pos, ItemSelectedListener listener) {
    }

    @OnClick({R2.id.bt_all_game})
    void allGame() {
        // Tracked with the fixed "all schedule" label before navigating.
        SAMatchAction.SAMatchTabAction.trackTabShow(BaseApplication.sContext, pageId, "全部赛程");
        String url = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_game_schedule?from_internal=1";
        jumpTo(url);
    }

    @OnFocusChange({R2.id.bt_all_game})
    void focusChange(View v, boolean focus) {
        if (focus) {
            SAMatchAction.SAMatchTabAction.trackTabClick(BaseApplication.sContext, pageId, "全部赛程");
        }
    }

    /**
     * While focused, the text scrolls indefinitely (a repeat limit of -1). On focus loss it
     * returns to end ellipsis.
     */
    private void setMarquee(TextView textView, boolean startScroll) {
        if (startScroll) {
            textView.setMarqueeRepeatLimit(-1);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Navigation happens only through subscribers of TextValue on the default EventBus.
     */
    private void jumpTo(String path) {
        EventBus.getDefault().post(new TextValue(path));
    }
}
