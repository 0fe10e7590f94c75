/*
 * A focusable panel on the goods pay screen that shows either a QR pay layout or a match-ticket
 * panel, switched by setViewState. bindPayType routes a GoodsPayLauncher goods type to one loader
 * on QrPayLayout, and setPriceText fills the price and, for tickets, records how many tickets are
 * needed. showCouponCount, called through CouponView, compares the user's ticket count with that
 * number to pick one of three ticket layouts, so setPriceText should run first. The ticket button
 * and updateActivityPayState cast the view's context to GoodsPayActivity, so the view must live in
 * that activity.
 */
package com.zalnera.atv.sports.goods.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.goods.GoodsPayActivity;
import com.zalnera.atv.sports.goods.account.CouponView;
import com.zalnera.atv.sports.goods.utils.GoodsPayLauncher;
import com.zalnera.atv.sports.model.vip.UserCouponCountBean;

public class QrContainerView extends RelativeLayout implements View.OnClickListener, CouponView {
    private TextView priceNumberText;
    private TextView priceUnitText;
    private View ticketView;
    private QrPayLayout payLayout;
    /**
     * Stays 0 until setPriceText parses a ticket price, and keeps its last value when a later
     * ticket price has no ticket unit.
     */
    private int requiredTickets;//活动需要消耗观赛券
    private TextView shouldTicketsNoticeText;
    private TextView noTicketText;
    private TextView remainTicketsNoticeText;
    private Button ticketUseButton;
    /**
     * Every constructor ends in the three-argument one, so setupView runs exactly once per
     * instance.
     */
    public QrContainerView(Context context) {
        this(context, null);
    }

    private void setupView(Context context) {
        // Inflates with this view as parent and attaches, so the lookups below search the inflated
        // children.
        LayoutInflater.from(context).inflate(LayoutRes2.view_qr_container, this, true);

        setFocusable(true);
        setClickable(true);
        setOnClickListener(this);

        priceNumberText = findViewById(ViewIdConstants.qr_price_number);
        priceUnitText = findViewById(ViewIdConstants.qr_price_unit);

        //二维码支付视图
        payLayout = findViewById(ViewIdConstants.qr_pay_view);
        // The loading callback ends in hideLoading, which does nothing in this class.
        payLayout.setLoadingListener(loading -> hideLoading());

        //观赛券展示布局
        ticketView = findViewById(ViewIdConstants.game_ticket_view);
        noTicketText = findViewById(ViewIdConstants.no_ticket);
        shouldTicketsNoticeText = findViewById(ViewIdConstants.should_tickets_notice);
        remainTicketsNoticeText = findViewById(ViewIdConstants.remain_tickets_notice);
        ticketUseButton = findViewById(ViewIdConstants.ticket_use_btn);


        // A click asks the hosting GoodsPayActivity to refresh its tickets; the cast throws if the
        // context is of any other type.
        ticketUseButton.setOnClickListener(view -> {
            Context mContext = getActivityContext();
            if (mContext == null) return;
            GoodsPayActivity goodsPayActivity = (GoodsPayActivity) mContext;
            goodsPayActivity.refreshTicket();
        });
    }

    public boolean isUseButtonVisible() {
        if (ticketUseButton == null) {
            return false;
        }
        // True only when both the button and its ticket panel are visible, since a visible button
        // inside a hidden panel is not on screen.
        return ticketUseButton.getVisibility() == VISIBLE && ticketView.getVisibility() == VISIBLE;
    }

    /** True once the QR pay layout holds a QR code. */
    public boolean hasQrCode() {
        return payLayout.hasQrCode();
    }

    public void refreshPayLayout() {
        // Polling resumes only while the QR layout is shown, whereas resetPayLayout pauses it
        // whatever its visibility.
        if (payLayout.getVisibility() == VISIBLE) {
            payLayout.resumePolling();
        }
    }

    public void resetPayLayout() {
        payLayout.pausePolling();
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    @Override
    public void onClick(View v) {
        // A click on the container is forwarded to the QR layout only while that layout is
        // visible; otherwise it does nothing.
        if (payLayout.getVisibility() == View.VISIBLE) {
            payLayout.performClick();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Gaining focus plays a short pulse from scale 1 to 1.05 and back on both axes; losing
        // focus plays nothing.
        if (gainFocus) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.05f, 1f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.05f, 1f)
            );
            set.start();
        }
    }

    public QrContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showCouponCount(UserCouponCountBean userCouponCountBean) {
        LogUtils2.logDebug("onLoadTicketsSuccess");
        // The ticket panel is shown first, so it stays visible even when the data is missing and
        // the method returns early.
        setViewState(3);
        if(userCouponCountBean == null || userCouponCountBean.getData() == null){
            return;
        }
        int count = userCouponCountBean.getData().getCount();
        // Three cases by count. With none left, only the no-ticket text remains and the container
        // becomes unfocusable. With fewer than requiredTickets, for example 2 of 3, the shortage
        // text takes the price slot. Otherwise the use button appears, for example at 5 of 3, or
        // at any positive count while requiredTickets is still 0.
        if (count <= 0) {
            setFocusable(false);

            remainTicketsNoticeText.setVisibility(View.GONE);
            shouldTicketsNoticeText.setVisibility(View.GONE);
            ticketUseButton.setVisibility(View.GONE);
            priceNumberText.setVisibility(View.INVISIBLE);
            priceUnitText.setVisibility(View.INVISIBLE);
            noTicketText.setVisibility(View.VISIBLE);
        } else if (requiredTickets > count) {
            // The count is formatted into the remaining-tickets resource string; the last branch
            // builds the same text again.
            String remainNumText = String.format(getActivityContext().getString(TextResourceIds.remain_tickets_num), count);

            priceNumberText.setVisibility(View.VISIBLE);
            priceNumberText.setText("观赛券不足");

            shouldTicketsNoticeText.setVisibility(View.VISIBLE);
            remainTicketsNoticeText.setVisibility(View.VISIBLE);

            remainTicketsNoticeText.setText(remainNumText);
            noTicketText.setVisibility(View.GONE);
            ticketUseButton.setVisibility(View.GONE);
            priceUnitText.setVisibility(View.GONE);
        } else {

            // The button becomes visible and focusable and takes focus before the container gives
            // up focusability. This way a focused container hands focus to the button instead of
            // losing it.
            ticketUseButton.setVisibility(View.VISIBLE);
            ticketUseButton.setFocusable(true);
            if(this.isFocused()){
                ticketUseButton.requestFocus();
            }
            setFocusable(false);
            String remainNumText = String.format(getActivityContext().getString(TextResourceIds.remain_tickets_num), count);

            noTicketText.setVisibility(View.GONE);

            shouldTicketsNoticeText.setVisibility(View.VISIBLE);
            remainTicketsNoticeText.setVisibility(View.VISIBLE);
            ticketUseButton.setVisibility(View.VISIBLE);

            priceUnitText.setVisibility(View.VISIBLE);
            priceNumberText.setVisibility(View.VISIBLE);
            remainTicketsNoticeText.setText(remainNumText);
        }
    }

    public void setPriceText(boolean showTicket, String price) {
        // An empty or null price leaves every text unchanged.
        if (TextUtils.isEmpty(price)) return;
        if (showTicket) {
            if (price.contains("张")) {
                // A ticket price such as "3张起" yields 3; Integer.parseInt throws
                // NumberFormatException if anything but digits remains.
                requiredTickets = Integer.parseInt(price.replace("张", "").replace("起", ""));
            }
            priceNumberText.setText(String.valueOf(requiredTickets));
            priceUnitText.setText("张");
            String needNumText = String.format(getActivityContext().getString(TextResourceIds.need_tickets_num), String.valueOf(requiredTickets));
            shouldTicketsNoticeText.setText(needNumText);
        } else if (price.contains("起")) {
            // Prices with "起" show the number unformatted, while plain prices go through
            // PriceUtils.formatPrice.
            priceNumberText.setText(price.replace("起", ""));
            priceUnitText.setText("元起");
        } else {
            priceNumberText.setText(PriceUtils.formatPrice(price));
            priceUnitText.setText("元");
        }

    }

    public void bindPayType(String goodsType, String packageId, String activityId, String defaultProdId,String sectionId) {
        // goodsType must not be null, since a switch on a null String throws NullPointerException;
        // a type not listed loads nothing.
        switch (goodsType) {
            case GoodsPayLauncher.TYPE_PACK_AGE_AND_ACTIVITY:
                payLayout.loadPackDetail(packageId);
                break;
            case GoodsPayLauncher.TYPE_ONE_PACKAGE:
                payLayout.loadGoodsDetail(packageId, activityId);
                break;
            case GoodsPayLauncher.TYPE_TOTAL_MATCH_PACKAGE:
                payLayout.loadPackDetail(packageId);
                break;
            case GoodsPayLauncher.TYPE_TOTAL_TEAM_PACKAGE:
                payLayout.loadPackRelated(packageId);
                break;
            case GoodsPayLauncher.TYPE_SINGLE_TEAM_PACKAGE:
                // The single team package passes packageId as both codes to loadPackageGoods.
                payLayout.loadPackageGoods(packageId, packageId);
                break;
            case GoodsPayLauncher.TYPE_USER_DEFINED_ACTIVITY:
            case GoodsPayLauncher.TYPE_USER_DEFINED:
                // Both user-defined types load the goods detail when an activity id is given, and
                // the package detail otherwise.
                if(TextUtils.isEmpty(activityId)){
                    payLayout.loadPackDetail(packageId);
                } else {
                    payLayout.loadGoodsDetail(packageId, activityId);
                }
                break;
            case GoodsPayLauncher.TYPE_RECOMMEND_PACKAGE:
                // 有 sectionId 时按 sectionId 加载，否则使用默认配置
                if (!TextUtils.isEmpty(packageId)) {
                    // Whether packageId is present picks loadSectionDetail or loadSingleSection;
                    // in each pair true goes with sectionId and false with defaultProdId.
                    if (!TextUtils.isEmpty(sectionId)){
                        payLayout.loadSectionDetail(true, sectionId, packageId);
                    }else {
                        payLayout.loadSectionDetail(false, defaultProdId, packageId);
                    }
                } else {
                    if (!TextUtils.isEmpty(sectionId)){
                        payLayout.loadSingleSection(true, sectionId);
                    }else {
                        payLayout.loadSingleSection(false, defaultProdId);
                    }
                }
                break;
            default:

        }

    }

    public void bindPayInfo(String productOneCode, String productTwoCode) {
        payLayout.loadPackageGoods(productOneCode, productTwoCode);
    }

    public void setViewState(int state) {
        // Values other than 1, 2 and 3 change nothing. State 1 hides both views, pauses polling
        // and makes the container focusable. State 2 shows the QR layout and price and makes it
        // unfocusable. State 3 shows tickets and turns the scan animation off through
        // updateActivityPayState.
        switch (state) {
            case 1: // 二维码与观赛券均隐藏
                setFocusable(true);
                ticketView.setVisibility(View.GONE);
                payLayout.setVisibility(View.GONE);
                payLayout.pausePolling();
                break;
            case 2: // 二维码支付
                setFocusable(false);
                priceNumberText.setVisibility(View.VISIBLE);
                priceUnitText.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.VISIBLE);
                ticketView.setVisibility(View.GONE);
                break;
            case 3: // 观赛券
                ticketView.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.GONE);
                updateActivityPayState(false);
                break;
        }
    }

    public void updateActivityPayState(boolean isPlaying) {
        Context mContext = getContext();
        if (mContext == null) return;

        GoodsPayActivity goodsPayActivity = (GoodsPayActivity) mContext;
        // While the ticket panel is visible the scan animation is always turned off, whatever
        // isPlaying says; isPlaying passes through only when the panel is hidden.
        if (ticketView.getVisibility() == VISIBLE) {
            goodsPayActivity.showScanAnimation(false);
        } else {
            goodsPayActivity.showScanAnimation(isPlaying);
        }
    }


}
