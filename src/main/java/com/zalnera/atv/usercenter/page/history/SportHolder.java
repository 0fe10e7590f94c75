/*
 * Shows one followed sports match as a row that either opens the match detail or cancels the
 * subscription. ButterKnife fills the view fields in the constructor through
 * SportHolder_ViewBinding; bindItem then picks a two-team or a single-title layout, formats the
 * start time and decides once per bind whether the match has started, which fixes both the button
 * label and what the button does. Selections are reported through the ItemActionListener handed in
 * by the adapter before the detail page opens.
 */
package com.zalnera.atv.usercenter.page.history;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;

public class SportHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.bt_subscribe)
    Button bt_subscribe;
    @BindView(R.id.ll_sportOne)
    LinearLayout ll_sportOne;
    @BindView(R.id.iv_homeOne)
    ImageView iv_homeOne;
    @BindView(R.id.tv_homeNameOne)
    TextView tv_homeNameOne;
    @BindView(R.id.tv_timeOne)
    TextView tv_timeOne;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.cl_sportTwo)
    ConstraintLayout cl_sportTwo;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.tv_homeName)
    TextView tv_homeName;
    @BindView(R.id.iv_guest)
    ImageView iv_guest;
    @BindView(R.id.tv_guestName)
    TextView tv_guestName;
    @BindView(R.id.tv_matchStatus)
    TextView tv_matchStatus;

    HistoryAdapter.ItemClickListener listener;

    /**
     * Shared reporting callback from the adapter; it must not be null, since the click handlers
     * call it without a check.
     */
    private ItemActionListener actionCallback;

    public SportHolder(@NonNull View itemView,ItemActionListener actionListener) {
        super(itemView);
        actionCallback=actionListener;
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(Context context, Object item) {
        // Made visible again on each bind so a recycled holder does not keep another row's
        // visibility.
        bt_subscribe.setVisibility(View.VISIBLE);
        // Throws ClassCastException unless given a GameItem, which the adapter sends for view type
        // 6.
        final GameItem bean = (GameItem) item;
        final String homeTeamName = bean.homeTeamName;
        final String guestTeamName = bean.guestTeamName;
        final String homeTeamBadgeUrl = bean.homeTeamBadgeUrl;
        final String guestTeamBadgeUrl = bean.guestTeamBadgeUrl;
        final String title = bean.title;
        final long starttime = bean.startTime;
        long now = System.currentTimeMillis();
        final String sectionId = bean.sectionId;
        String formatTime;
        // The display-time flag picks between a month-day pattern with hours and minutes and a
        // date-only pattern.
        if (ScheduleConfigUtil.isDisplayTimeEnabled())
            formatTime = DateUtils2.formatTime(starttime, "MM月dd日 HH:mm");
        else
            formatTime = DateUtils2.formatTime(starttime, "yyyy-MM-dd");
        //两个对抗队，一个列表显示
        if (!TextUtils.isEmpty(homeTeamName)){
            // A non-empty home team name selects the two-team layout; otherwise the single layout
            // shows the title and only the home badge.
            ll_sportOne.setVisibility(View.GONE);
            cl_sportTwo.setVisibility(View.VISIBLE);
            GlideImageLoader.load(homeTeamBadgeUrl, iv_home);
            GlideImageLoader.load(guestTeamBadgeUrl, iv_guest);
            tv_homeName.setText(homeTeamName);
            tv_guestName.setText(guestTeamName);
            tv_title.setText(title);
            tv_matchStatus.setText(formatTime);

        }else{
            ll_sportOne.setVisibility(View.VISIBLE);
            cl_sportTwo.setVisibility(View.GONE);
            GlideImageLoader.load(homeTeamBadgeUrl, iv_homeOne);
            tv_homeNameOne.setText(title);
            tv_timeOne.setText(formatTime);
            tv_title.setText(title);
        }
        // Compared with the clock once per bind, a start time equal to now counting as started;
        // the label and the click branch below both use this value until the row is bound again.
        boolean isStart = starttime <= now;
        if (isStart) {
            bt_subscribe.setText("查看详情");
        } else {
            bt_subscribe.setText("取消预约");
        }

        // Listeners are replaced on every bind so the lambdas capture this row's sectionId and
        // isStart rather than those of a previous item.
        fl_content.setOnClickListener(v -> {
            String uri = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?" + "section_id=" + sectionId + "&from_internal=1";
            // The report is sent before navigation; getAdapterPosition returns NO_POSITION (-1) if
            // the holder is no longer at an adapter position.
            actionCallback.onSelected(getAdapterPosition(), sectionId, "");
            AtvUtils.openUri(context, uri);
        });

        // While the row has focus the single-layout name scrolls as a marquee, which needs
        // single-line mode and the selected state; losing focus returns it to one line ending in
        // an ellipsis.
        fl_content.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tv_homeNameOne.setSingleLine(true);
                tv_homeNameOne.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv_homeNameOne.setSelected(true);
            } else {
                tv_homeNameOne.setMaxLines(1);
                tv_homeNameOne.setEllipsize(TextUtils.TruncateAt.END);
                tv_homeNameOne.setSelected(false);
            }
        });

        bt_subscribe.setOnClickListener(v -> {
            if (isStart) {//开播状态不取消
                //正在比赛跳详情
                String uri = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?" + "section_id=" + sectionId + "&from_internal=1";
                actionCallback.onSelected(getAdapterPosition(), sectionId, "");
                AtvUtils.openUri(context, uri);

            } else {
                // 取消预约
                SubscribeManager subscribeManager = SubscribeManager.getInstance();
                // The result listener is set before the cancel request so the outcome reaches this
                // holder and its bean.
                subscribeManager.setResultListener(new SportSubscribeCancelListener(this,bean));
                subscribeManager.cancelGameSubscription(bean.sectionId);

            }
        });
    }


    public void setListener(HistoryAdapter.ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

}
