/*
 * Binding object that ButterKnife.bind(this) in DetailOverviewView resolves by class name. It
 * copies nineteen child views of a source view into the overview's public fields. Each lookup both
 * requires the id to exist and casts the view to the field's declared type. unbind later nulls the
 * same nineteen fields and forgets the overview. playVideoView is neither set nor cleared here.
 * All of this runs on the UI thread, as the annotation states, because it walks the view tree.
 */
package com.zalnera.atv.detail.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Barrier;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.StatusBarView;
import com.zalnera.atv.detail.DetailIds;

public class DetailOverviewView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads it to tell whether the fields were
     * already cleared.
     */
    private DetailOverviewView overview;

    @UiThread
    public DetailOverviewView_ViewBinding(DetailOverviewView overview, View source) {
        // Stored before any lookup, but if a lookup throws, the constructor never finishes and no
        // Unbinder is returned to the caller.
        this.overview = overview;
        // findRequiredViewAsType throws when the id is absent or the view has another class; the
        // quoted field name appears in that message. Lookups run in this order, so when one fails,
        // the fields assigned above it stay set on the overview.
        overview.mStatusBarView = Utils.findRequiredViewAsType(source, DetailIds.view_statusbar, "field 'mStatusBarView'", StatusBarView.class);
        // This barrier must be bound here because DetailOverviewView.initView calls
        // setReferencedIds on it right after bind returns.
        overview.mRightBarrierView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_right_barrier, "field 'mRightBarrierView'", Barrier.class);
        overview.mPayBgView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_pay_bg, "field 'mPayBgView'", RelativeLayout.class);
        overview.mPayBgCenterView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_pay_bg_center, "field 'mPayBgCenterView'", LinearLayout.class);
        overview.mPayBgCenterContentView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_pay_bg_center_content, "field 'mPayBgCenterContentView'", TextView.class);
        overview.mPayBgVideoPartnerTipView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_video_partner_tip, "field 'mPayBgVideoPartnerTipView'", TextView.class);
        overview.mTitleView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_title, "field 'mTitleView'", TextView.class);
        overview.mDoubanScoreView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_score, "field 'mDoubanScoreView'", TextView.class);
        overview.mCategoryView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_category, "field 'mCategoryView'", TextView.class);
        overview.mDirectorsView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_directors, "field 'mDirectorsView'", TextView.class);
        overview.mActorView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_actors, "field 'mActorView'", TextView.class);
        overview.mIntroductionView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_introduction, "field 'mIntroductionView'", TextView.class);
        overview.mIntroductionMoreView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_introduction_more, "field 'mIntroductionMoreView'", TextView.class);
        overview.mPlayOperationView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_play, "field 'mPlayOperationView'", TextView.class);
        overview.mBuySVIPView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_buy_vip, "field 'mBuySVIPView'", TextView.class);
        overview.mBuyPackageView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_buy_package, "field 'mBuyPackageView'", TextView.class);
        // The view with the id detail_overview_price is stored in mBuySingleView; the field name
        // and the id differ, so search by id when tracing this view in the layout.
        overview.mBuySingleView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_price, "field 'mBuySingleView'", TextView.class);
        overview.mCollectView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_collect, "field 'mCollectView'", TextView.class);
        overview.mRecommendView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_recommend, "field 'mRecommendView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the null check and the clearing below use one value even after the
        // field is reset.
        DetailOverviewView target = this.overview;
        if (target == null) {
            // Reached on a second unbind of the same binding; clearing is not idempotent.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the reference first is what makes the next unbind land in the branch above.
            this.overview = null;
            // Nulling each field drops the overview's hold on its child views; callers must not
            // touch these fields after unbinding.
            target.mStatusBarView = null;
            target.mRightBarrierView = null;
            target.mPayBgView = null;
            target.mPayBgCenterView = null;
            target.mPayBgCenterContentView = null;
            target.mPayBgVideoPartnerTipView = null;
            target.mTitleView = null;
            target.mDoubanScoreView = null;
            target.mCategoryView = null;
            target.mDirectorsView = null;
            target.mActorView = null;
            target.mIntroductionView = null;
            target.mIntroductionMoreView = null;
            target.mPlayOperationView = null;
            target.mBuySVIPView = null;
            target.mBuyPackageView = null;
            target.mBuySingleView = null;
            target.mCollectView = null;
            target.mRecommendView = null;
        }
    }
}
