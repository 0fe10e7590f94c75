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

/**
 * Overview panel that inflates its own layout into itself and binds the child views through
 * ButterKnife.
 */
public class DetailOverviewView extends NoOverlappingConstraintLayout {

    @BindView(R.layout.main_item_two)
    public StatusBarView mStatusBarView;

    @BindView(R.layout.detail_video_view_layout)
    public RelativeLayout mPayBgView;

    @BindView(R.layout.dialog_choose)
    public LinearLayout mPayBgCenterView;

    @BindView(R.layout.dialog_net_error)
    public TextView mPayBgCenterContentView;

    @BindView(R.layout.fragment_detail_layout)
    public TextView mPayBgVideoPartnerTipView;

    @BindView(R.layout.dialog_receive_mac_vip_fail)
    public Barrier mRightBarrierView;

    @BindView(R.layout.fragment_detail_competition_info)
    public TextView mTitleView;

    @BindView(R.layout.empty_view)
    public TextView mDoubanScoreView;

    @BindView(R.layout.detail_item_character_item_video)
    public TextView mCategoryView;

    @BindView(R.layout.detail_layout_chatacter_describe)
    public TextView mDirectorsView;

    @BindView(R.layout.detail_fragment_overview)
    public TextView mActorView;

    @BindView(R.layout.detail_pay_badge)
    public TextView mIntroductionView;

    @BindView(R.layout.detail_toast)
    public TextView mIntroductionMoreView;

    @BindView(R.layout.dialog_phone_bound)
    public TextView mPlayOperationView;

    @BindView(R.layout.detail_item_character_item_art)
    public TextView mBuySVIPView;

    @BindView(R.layout.detail_item_character_group_video)
    public TextView mBuyPackageView;

    @BindView(R.layout.dialog_qrcode_detail)
    public TextView mBuySingleView;

    @BindView(R.layout.detail_layout_character_people)
    public TextView mCollectView;

    @BindView(R.layout.dialog_receive_mac_vip)
    public FrameLayout mRecommendView;

    /**
     * Not a bound field: nothing in this class assigns it, so it stays null unless set from
     * outside.
     */
    public PlayVideoView playVideoView;

    public DetailOverviewView(Context context) {
        // Both shorter constructors delegate here, so initView runs exactly once however the view
        // is created.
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
        // Passing this as root attaches the inflated children directly to this layout. This must
        // come before bind, which looks those children up.
        LayoutInflater.from(context).inflate(DetailLayouts.detail_fragment_overview, this);
        // Fills the annotated fields; a required view that is missing throws here.
        ButterKnife.bind(this);
        // Must follow bind, because mRightBarrierView is null before it. Sets the barrier's
        // referenced ids in code, replacing any list given in the layout.
        mRightBarrierView.setReferencedIds(new int[]{DetailIds.detail_overview_left_space});
    }
}
