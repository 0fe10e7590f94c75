/*
 * Detail overview panel that inflates its own layout into itself and exposes its child views as
 * public fields for callers to fill. The fields include the title, score, category, directors,
 * actors, introduction, the play, buy and collect buttons, the pay background and the recommend
 * area. Each of the three constructors ends in the three-argument one, so initView runs exactly
 * once per instance. There the layout is inflated, ButterKnife binds the annotated fields against
 * this view, and the right barrier is pointed at the left space view. playVideoView carries no
 * annotation and is left untouched by the binding.
 */
package com.zalnera.atv.detail.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.widget.StatusBarView;
import com.zalnera.atv.detail.DetailIds;
import com.zalnera.atv.detail.DetailLayouts;
import com.zalnera.atv.leanback.widget.NoOverlappingConstraintLayout;
import com.zalnera.atv.player.view.playview.PlayVideoView;

public class DetailOverviewView extends NoOverlappingConstraintLayout {

    @BindView(R.id.view_statusbar)
    public StatusBarView mStatusBarView;

    @BindView(R.id.detail_overview_pay_bg)
    public RelativeLayout mPayBgView;

    @BindView(R.id.detail_overview_pay_bg_center)
    public LinearLayout mPayBgCenterView;

    @BindView(R.id.detail_overview_pay_bg_center_content)
    public TextView mPayBgCenterContentView;

    @BindView(R.id.detail_overview_video_partner_tip)
    public TextView mPayBgVideoPartnerTipView;

    @BindView(R.id.detail_overview_right_barrier)
    public Barrier mRightBarrierView;

    @BindView(R.id.detail_overview_title)
    public TextView mTitleView;

    @BindView(R.id.detail_overview_score)
    public TextView mDoubanScoreView;

    @BindView(R.id.detail_overview_category)
    public TextView mCategoryView;

    @BindView(R.id.detail_overview_directors)
    public TextView mDirectorsView;

    @BindView(R.id.detail_overview_actors)
    public TextView mActorView;

    @BindView(R.id.detail_overview_introduction)
    public TextView mIntroductionView;

    @BindView(R.id.detail_overview_introduction_more)
    public TextView mIntroductionMoreView;

    @BindView(R.id.detail_overview_play)
    public TextView mPlayOperationView;

    @BindView(R.id.detail_overview_buy_vip)
    public TextView mBuySVIPView;

    @BindView(R.id.detail_overview_buy_package)
    public TextView mBuyPackageView;

    @BindView(R.id.detail_overview_price)
    public TextView mBuySingleView;

    @BindView(R.id.detail_overview_collect)
    public TextView mCollectView;

    @BindView(R.id.detail_overview_recommend)
    public FrameLayout mRecommendView;

    /**
     * Not annotated, so ButterKnife.bind leaves it null; it holds whatever a caller assigns.
     */
    public PlayVideoView playVideoView;

    public DetailOverviewView(Context context) {
        // A defStyleAttr of 0 means no default style attribute is applied.
        this(context, null, 0);
    }

    public DetailOverviewView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailOverviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // binding below can find them as descendants.
        LayoutInflater.from(context).inflate(DetailLayouts.detail_fragment_overview, this);
        // Must follow the inflate. Until then the required views are absent, and the required
        // lookups would throw.
        ButterKnife.bind(this);
        // setReferencedIds replaces any ids given to the barrier in the layout, so the barrier
        // tracks only the left space view. It relies on mRightBarrierView being non-null, which
        // the binding just before guarantees.
        mRightBarrierView.setReferencedIds(new int[]{DetailIds.detail_overview_left_space});
    }
}
