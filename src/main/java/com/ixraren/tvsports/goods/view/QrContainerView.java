/*
 * Shows one of three panels in a single focusable card: a login QR code (state 1), a ticket panel
 * (state 3) or a pay QR code (any other state). setPriceText parses the ticket price into
 * requiredTickets. onLoadTicketsSuccess then compares that value with the user's coupon count, so
 * the price should be set before tickets arrive. Query polling on the two QR layouts is paused,
 * resumed or stopped as the state changes. Clicks on the card are forwarded to whichever QR layout
 * is visible.
 */
package com.ixraren.tvsports.goods.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.AnimUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.goods.contract.GoodsContract;
import com.ixraren.tvsports.model.vip.UserCouponCountBean;
import com.ixraren.tvsports.view.usercenter.QrLayout;

/**
 * 显示登录、支付二维码及观赛券信息的容器
 */
public class QrContainerView extends RelativeLayout implements View.OnClickListener, GoodsContract.GoodsView {
    private ImageView focusBorder;
    private TextView priceNumber;
    private TextView priceUnit;
    private TextView priceStart;
    private RelativeLayout payMessageArea;
    private TextView scanMessage;
    private QrLayout loginLayout;
    private QrPayLayout payLayout;
    private View ticketView;
    private TextView noTicketText;
    private TextView shouldTicketsNotice;
    private TextView remainTicketsNotice;
    private Button ticketUseButton;
    /**
     * Ticket count parsed from the last ticket price. It stays 0 until setPriceText runs with
     * isTicket true, and while 0 any positive coupon count counts as enough.
     */
    private int requiredTickets;

    public QrContainerView(Context context) {
        this(context, null);
    }

    public QrContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    /**
     * Inflates into this view itself, so every findViewById below searches the inflated layout.
     * The container is focusable and clickable so that remote confirm reaches onClick.
     */
    private void setupView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_qr_container, this, true);
        setFocusable(true);
        setClickable(true);
        setOnClickListener(this);

        focusBorder = (ImageView) findViewById(R.id.focus_border);
        priceNumber = (TextView) findViewById(R.id.qr_price_number);
        priceUnit = (TextView) findViewById(R.id.qr_price_unit);
        priceStart = (TextView) findViewById(R.id.qr_price_start);

        loginLayout = (QrLayout) findViewById(R.id.qr_login);
        payLayout = (QrPayLayout) findViewById(R.id.qr_pay_view);
        ticketView = findViewById(R.id.game_ticket_view);
        noTicketText = (TextView) findViewById(R.id.no_ticket);

        shouldTicketsNotice = (TextView) findViewById(R.id.should_tickets_notice);
        remainTicketsNotice = (TextView) findViewById(R.id.remain_tickets_notice);
        ticketUseButton = (Button) findViewById(R.id.ticket_use_btn);

        // Brightens the button text to full white while it has focus and dims it to the
        // translucent white otherwise.
        ticketUseButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ticketUseButton.setTextColor(getActivityContext().getResources().getColor(R.color.white));
                } else {
                    ticketUseButton.setTextColor(getActivityContext().getResources().getColor(R.color.white_ffffff_99));
                }
            }
        });

        payMessageArea = (RelativeLayout) findViewById(R.id.qr_pay_mgs_area);
        scanMessage = (TextView) findViewById(R.id.qr_msg_scan);
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    @Override
    public void onTicketsStart() {

    }

    @Override
    public void onTicketsFailed() {

    }

    /**
     * Switches to the ticket panel before checking the result. A null result or null data
     * therefore leaves that panel showing with its views unchanged.
     */
    @Override
    public void onLoadTicketsSuccess(UserCouponCountBean result) {
        TLog.d("onLoadTicketsSuccess");
        switchState(3);
        if (null != result && null != result.getData()) {
            int count = result.getData().getCount();
            // With no tickets the card also stops being focusable, so focus can skip it.
            if (count <= 0) {  // 没有观赛券
                setFocusable(false);
                remainTicketsNotice.setVisibility(View.GONE);
                shouldTicketsNotice.setVisibility(View.GONE);
                ticketUseButton.setVisibility(View.GONE);
                priceNumber.setVisibility(View.INVISIBLE);
                priceUnit.setVisibility(View.INVISIBLE);
                noTicketText.setVisibility(View.VISIBLE);
            } else {
                // Reuses the price field to show a shortage message at the smaller size 42. The
                // use button is hidden because the user cannot pay. For example, requiredTickets 3
                // and count 2 land here.
                if (requiredTickets > count) {  // 观赛券不足
                    String ticketsInfo = String.format(getActivityContext().getString(R.string.remain_tickets_num), count);
                    priceNumber.setVisibility(View.VISIBLE);
                    priceNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(getActivityContext()).scaleSize(42));
                    priceNumber.setText("观赛券不足");
                    shouldTicketsNotice.setVisibility(View.VISIBLE);
                    remainTicketsNotice.setVisibility(View.VISIBLE);
                    remainTicketsNotice.setText(ticketsInfo);
                    noTicketText.setVisibility(View.GONE);
                    ticketUseButton.setVisibility(View.GONE);
                    priceUnit.setVisibility(View.GONE);
                } else {  // 观赛券足够
                    // The button takes focus before the container turns unfocusable. Doing it the
                    // other way round would clear focus from the card before it could pass to the
                    // button.
                    ticketUseButton.setVisibility(View.VISIBLE);
                    ticketUseButton.setFocusable(true);
                    if (this.isFocused()) {
                        ticketUseButton.requestFocus();
                    }

                    setFocusable(false);
                    String ticketsInfo = String.format(getActivityContext().getString(R.string.remain_tickets_num), count);
                    noTicketText.setVisibility(View.GONE);
                    shouldTicketsNotice.setVisibility(View.VISIBLE);
                    remainTicketsNotice.setVisibility(View.VISIBLE);
                    ticketUseButton.setVisibility(View.VISIBLE);
                    priceUnit.setVisibility(View.VISIBLE);
                    priceNumber.setVisibility(View.VISIBLE);
                    // Restores the large size 72, since the shortage branch may have shrunk the
                    // field to 42.
                    priceNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(getActivityContext()).scaleSize(72));
                    remainTicketsNotice.setText(ticketsInfo);
                }
            }
        }
    }

    @Override
    public void onPayStart() {

    }

    @Override
    public void onPayFailed() {

    }

    /**
     * 设置价格数据
     *
     * @param price
     */
    public void setPriceText(boolean isTicket, String price) {
        // An empty or null price changes nothing, and requiredTickets keeps its previous value.
        if (!TextUtils.isEmpty(price)) {
            priceNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(getActivityContext()).scaleSize(72));

            if (isTicket) {
                // Strips the unit and what follows it: "3张" gives "3". An index of 0 is not
                // stripped. Whatever remains must be plain digits, or parseInt throws
                // NumberFormatException.
                int ticketsUnitIndex = price.indexOf("张");
                if (ticketsUnitIndex > 0) {
                    price = price.substring(0, ticketsUnitIndex);
                }
                requiredTickets = Integer.parseInt(price);
                priceNumber.setText(price);
                priceUnit.setText("张");
                priceStart.setVisibility(View.GONE);
                String ticketsInfo = String.format(getActivityContext().getString(R.string.need_tickets_num), price);
                shouldTicketsNotice.setText(ticketsInfo);
            } else {
                // A "起" suffix marks a starting price: "99起" shows "99" with the start label, and
                // the hint changes to browsing instead of paying.
                int index = price.indexOf("起");
                priceUnit.setText("元");
                if (index > 0) {
                    priceNumber.setText(price.substring(0, index));
                    priceStart.setVisibility(View.VISIBLE);
                    scanMessage.setText("扫码浏览");
                } else {
                    priceNumber.setText(price);
                    priceStart.setVisibility(View.GONE);
                    scanMessage.setText("扫码支付");
                }
            }
        }
    }

    /**
     * 显示套餐二维码
     */
    public void showPackage(String businessType, String entityId, String goodsId, String sectionName, String channels) {
        // A null businessType makes the string switch throw NullPointerException, and an unknown
        // type loads nothing. Several types share loadPackDetail.
        switch (businessType) {
            case "package_and_goods":  // 套餐+单项商品
                payLayout.loadPackDetail(entityId);
                break;
            case "one_package":  // 单套餐
                payLayout.loadPackGoodsDetail(entityId, goodsId);
                break;
            case "total_match_package":  // 整场比赛套餐
                payLayout.loadPackDetail(entityId);
                break;
            case "total_team_package":  // 主队、客队通赛套餐
                payLayout.loadRelatedPackDetail(entityId);
                break;
            case "single_team_package":  // 单支队伍通赛套餐
                payLayout.loadPackageGoodsDetail(entityId, entityId);
                break;
            case "recommend_goods":  // 关联商品
                // A non-empty entityId means a package; otherwise a single channel is loaded. In
                // both cases non-empty channels take priority over sectionName, and the boolean
                // tells the pay layout which of the two was passed.
                if (!TextUtils.isEmpty(entityId)) {  // 套餐
                    if (!TextUtils.isEmpty(channels)) {
                        payLayout.loadSectionPackDetail(true, channels, entityId);
                    } else {
                        payLayout.loadSectionPackDetail(false, sectionName, entityId);
                    }
                } else {
                    if (!TextUtils.isEmpty(channels)) {
                        payLayout.loadSingleChannel(true, channels);
                    } else {
                        payLayout.loadSingleChannel(false, sectionName);
                    }
                }
                break;
        }
    }

    /**
     * 显示支付二维码
     */
    public void showPayQr(String urlType, String qrCodeData) {
        // Only sets the hint and hands the data to the pay layout. Visibility is left to
        // switchState.
        scanMessage.setText("扫码支付");
        payLayout.loadPackageGoodsDetail(urlType, qrCodeData);
    }

    /**
     * States 1 and other both reset focusable to true, because the ticket state may have cleared
     * it. Login pauses the pay query and refreshes the login code. The pay state stops the login
     * query. State 3 leaves both queries as they are.
     */
    public void switchState(int state) {
        if (1 == state) {
            setFocusable(true);
            loginLayout.setVisibility(VISIBLE);
            scanMessage.setText("扫码登录");
            payMessageArea.setVisibility(VISIBLE);
            ticketView.setVisibility(GONE);
            payLayout.setVisibility(GONE);
            payLayout.pauseQuery();
            loginLayout.refresh();
        } else if (3 == state) {
            ticketView.setVisibility(VISIBLE);
            payMessageArea.setVisibility(GONE);
            loginLayout.setVisibility(GONE);
            payLayout.setVisibility(GONE);
        } else {
            setFocusable(true);
            priceNumber.setVisibility(View.VISIBLE);
            priceUnit.setVisibility(View.VISIBLE);
            payLayout.setVisibility(VISIBLE);
            payMessageArea.setVisibility(VISIBLE);
            loginLayout.setVisibility(GONE);
            ticketView.setVisibility(GONE);
            loginLayout.stopQuery();
        }
    }

    /**
     * 继续二维码的查询
     */
    public void refreshQrState() {
        // Resumes polling only for the visible QR layout. In the ticket state neither is visible,
        // so nothing resumes.
        if (loginLayout.getVisibility() == VISIBLE) {
            loginLayout.resumeQuery();
        } else if (payLayout.getVisibility() == VISIBLE) {
            payLayout.resumeQuery();
        }
    }

    /**
     * 重置二维码，停止其查询
     */
    public void resetQr() {
        // The login query is stopped but the pay query is only paused. refreshQrState can resume
        // either one later.
        loginLayout.stopQuery();
        payLayout.pauseQuery();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // The border shows only while focused, and AnimUtils Focus and Blur run on gain and loss.
        if (gainFocus) {
            TLog.d("gain focus");
            focusBorder.setVisibility(VISIBLE);
            AnimUtils.Focus(this);
        } else {
            TLog.d("lose focus");
            focusBorder.setVisibility(INVISIBLE);
            AnimUtils.Blur(this);
        }
    }

    @Override
    public void onClick(View v) {
        // When both layouts are visible the pay layout wins. In the ticket state neither is
        // visible and the click does nothing.
        if (payLayout.getVisibility() == VISIBLE) {
            payLayout.performClick();
        } else if (loginLayout.getVisibility() == VISIBLE) {
            loginLayout.performClick();
        }
    }
}
