/*
 * Runs the single-title purchase screen for the channel named in the intent. On creation it asks
 * the presenter for price info, then shows the ticket-exchange, member or non-member panel, hands
 * off to the package or membership purchase screen, or shows a no-access dialog. Panel buttons
 * lead to exchangeTicket or buySingle, which go through the presenter and finish with RESULT_OK on
 * success, so the caller learns whether the title was unlocked. productId is captured during
 * loading and reused by later pay calls, so buySingle depends on loadVideoInfo having delivered
 * its info first.
 */
package com.zalnera.atv.usercenter.page.single.xiaomi;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.svip.SVIPBuyActivity;
import com.zalnera.atv.usercenter.page.videopackage.VideoPackageActivity;
import com.zalnera.atv.usercenter.presenter.SinglePricePresenter;

import java.text.MessageFormat;

public class SingleXiaomiActivity extends CommonBaseActivity {

    /**
     * Request code used when the non-member panel opens the membership purchase screen; a
     * RESULT_OK under it makes onActivityResult reload price info, so the panel matches the new
     * membership state.
     */
    private static final int REQUEST_CODE_PURCHASE_TICKET = 253;

    private RelativeLayout noSvipLayout,svipLayout,ticketLayout;
    /**
     * Source tag sent with each pay call; initViews replaces it only when the intent carries a
     * non-empty "fromLocation" extra.
     */
    private String fromLocation = "content_atv_xiangqingye_danpianpay_dp";
    /**
     * channelId comes from the "channel_id" extra and is passed unchanged to every query, exchange
     * and pay call. productId stays null until onInfoLoaded copies the goods number into it.
     */
    private String channelId,productId;
    private SingleXiaomiPresenter presenter;
    /**
     * Time in milliseconds of the last accepted pay click, read by buySingle's 60 second throttle;
     * starting at 0 lets the first click through.
     */
    private long lastPayClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_single_third);
        // The presenter receives the base activity's disposables container and passes it to each
        // sub-presenter it creates.
        presenter = new SingleXiaomiPresenter(disposables);
        // initViews must run before loadVideoInfo, because loading sends channelId and the panel
        // methods use the layout fields found here.
        initViews();
        loadVideoInfo();
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    private void initViews(){
        noSvipLayout = (RelativeLayout) findViewById(UserCenterIds.layout_nosvip);
        svipLayout = (RelativeLayout)findViewById(UserCenterIds.layout_svip);
        ticketLayout = (RelativeLayout) findViewById(UserCenterIds.layout_ticket);
        // Stays null when the extra is absent and is passed on as is.
        channelId = getIntent().getStringExtra("channel_id");

        String temp = getIntent().getStringExtra("fromLocation");

        if(!TextUtils.isEmpty(temp)){
            fromLocation = temp;
        }
    }

    private void loadVideoInfo(){
        showLoading(true);

        presenter.queryInfo(channelId, new SingleXiaomiPresenter.InfoCallback() {
            @Override
            public void onInfoLoaded(SinglePricePresenter.PriceInfo info) {
                // onInfoLoaded checks in a fixed order: a member with price 0 finishes OK at once,
                // then the ticket path, then direct purchase, then package purchase, then a
                // price-0 membership redirect, and finally the no-access dialog.
                hideLoading();

                // Stored for buySingle, which sends it as the product to pay for.
                productId = info.getGoodsNo();
                UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
                if (userInfoBean.isSVip) {
                    if (info.getPrice() == 0) {
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                }

                // The ticket path applies only when this flag is on, and it uses >= so an exact
                // balance is enough: 2 tickets with a cost of 2 opens the ticket panel, while 1
                // ticket falls through to the purchase options.
                if (info.isPropertyLEnabled()) {
                    // 影票足够时直接使用影票兑换
                    if (info.getTicketCount() >= info.getPropertyMValue()) {
                        showTicketPanel(info.getGoodsName(), info.getPropertyMValue(), info.getTicketCount());
                        return;
                    }

                }

                // Members see only the current price; non-members get the origin price and the
                // current price, in that order, matching showNoSvipPanel's price and threePrice
                // parameters.
                if(info.isVodPurchasable()){
                    if (userInfoBean.isSVip) {
                        showSvipPanel(info.getGoodsName(), info.getImageUrl(), info.getPrice());
                    } else {
                        showNoSvipPanel(info.getGoodsName(), info.getImageUrl(), info.getOriginPrice(), info.getPrice());
                    }
                    return;
                }

                if (info.isPackagePurchasable()) {
                    // Reuses the incoming intent, so its extras such as channel_id and
                    // fromLocation carry over, adds package_id, and finishes at once to hand the
                    // flow to the package screen.
                    Intent intent = getIntent();
                    intent.setComponent(new ComponentName(SingleXiaomiActivity.this, VideoPackageActivity.class));
                    intent.putExtra("package_id", info.getPackageId());
                    startActivityForResult(intent, 254);
                    finish();
                    return;
                } else {
                    if (info.getPrice() == 0) {
                        // The intent is reused with its extras, and this activity stays open;
                        // onActivityResult forwards the request-255 result to the caller and then
                        // finishes.
                        Intent intent = getIntent();
                        intent.setComponent(new ComponentName(SingleXiaomiActivity.this, SVIPBuyActivity.class));
                        startActivityForResult(intent, 255);
                        return;
                    }
                }

                // Reached only when no earlier branch returned; both dialog buttons close the
                // screen.
                showErrorDialog(true, "您无权观看此内容", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                // The server's errorMsg is ignored here; the user gets a fixed toast and the
                // screen closes.
                ToastManager.getInstance().show3("查询影片信息出错，请稍后重试");
                finish();
            }
        });
    }

    /**
     * Error path of the pay call; hides loading and turns a null or empty message into "" before
     * showing the toast.
     */
    public void showError(String errorMsg){
        hideLoading();
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "";
        }
        ToastManager.getInstance().show3(errorMsg);
    }


    /**
     * On success it finishes with RESULT_OK. On failure it hides the ticket panel and shows a
     * dialog whose first button shows loading and calls exchangeTicket again, while the second
     * button closes the screen.
     */
    private void exchangeTicket() {
        presenter.exchangeTicket(channelId, new SingleXiaomiPresenter.TicketCallback() {
            @Override
            public void onResult(boolean success, String errorMsg) {
                if (success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ticketLayout.setVisibility(View.GONE);
                    showErrorDialog(true, errorMsg, "", view -> {
                        showLoading(true);
                        exchangeTicket();
                    }, "", view -> finish());
                }
            }
        });
    }

    private void buySingle() {
        // 60 秒内只允许发起一次支付
        long now = System.currentTimeMillis();
        // Example: a click at t=0 is accepted; a click at t=30000 is rejected with a toast; a
        // click at t=60000 passes, since 60000 is not below 60000. The timestamp is stored before
        // the request, so a failed payment also blocks another try for 60 seconds.
        if (now - lastPayClickTime < 60000) {
            ToastManager.getInstance().show3("操作过于频繁，请60秒后再试");
            return;
        }
        lastPayClickTime = now;

        // Passes this activity along with the stored productId, fromLocation and channelId; a
        // failure only shows a toast and leaves the panel in place.
        presenter.payOrder(this, productId, fromLocation, channelId, new SingleXiaomiPresenter.PayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onError(String errorMsg) {
                showError(errorMsg);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // After the membership screen returns OK, price info is reloaded because the member status
        // can change which panel applies; any other result keeps the current panel.
        if(requestCode == REQUEST_CODE_PURCHASE_TICKET) {
            if(resultCode == RESULT_OK){
                loadVideoInfo();
            }
        }else if (requestCode == 255){
            setResult(resultCode);
            finish();
        }
    }

    /**
     * ticketFee is the per-title ticket cost (propertyMValue) and ticketNum is the user's balance;
     * showing this panel hides the other two.
     */
    private void showTicketPanel(String title,int ticketFee,int ticketNum){
        ticketLayout.setVisibility(View.VISIBLE);
        noSvipLayout.setVisibility(View.GONE);
        svipLayout.setVisibility(View.GONE);

        TextView tv_ticket_num = (TextView) ticketLayout.findViewById(UserCenterIds.tv_ticket_num);
        TextView tv_video_name = (TextView) ticketLayout.findViewById(UserCenterIds.tv_video_name);
        tv_ticket_num.setText(MessageFormat.format("{0}{1}{2}", "", ticketNum, ""));
        tv_video_name.setText(MessageFormat.format("{0}{1}{2}{3}", "", ticketFee, "", title, ""));
        Button btn_exchange = (Button) ticketLayout.findViewById(UserCenterIds.btn_exchange);
        // Gives the exchange button initial focus so remote-control key presses act on it first.
        btn_exchange.requestFocus();
        btn_exchange.setOnClickListener(v -> exchangeTicket());
        ticketLayout.findViewById(UserCenterIds.btn_cancel).setOnClickListener(v -> finish());
    }


    /**
     * price is the origin price and threePrice is the current price; tv_price shows threePrice and
     * the name line shows price.
     */
    private void showNoSvipPanel(String title,String image,float price,float threePrice){
        noSvipLayout.setVisibility(View.VISIBLE);
        ticketLayout.setVisibility(View.GONE);
        svipLayout.setVisibility(View.GONE);

        TextView tv_price = (TextView)noSvipLayout.findViewById(UserCenterIds.tv_price);
        TextView tv_video_name = (TextView)noSvipLayout.findViewById(UserCenterIds.tv_video_name);
        tv_price.setText(""+ PriceUtils.formatPrice(threePrice)+"");
        tv_video_name.setText(PriceUtils.formatPrice(price)+""+title+"");
        // 开通会员
        Button btn_open = (Button)noSvipLayout.findViewById(UserCenterIds.btn_open);
        btn_open.requestFocus();
        // Opens the membership screen under REQUEST_CODE_PURCHASE_TICKET, so a successful purchase
        // reloads this screen's info.
        btn_open.setOnClickListener(v -> {
            Intent intent = new Intent(this, SVIPBuyActivity.class);
            startActivityForResult(intent, REQUEST_CODE_PURCHASE_TICKET);
        });
        AsyncImageView img_content = (AsyncImageView)noSvipLayout.findViewById(UserCenterIds.img_content);
        img_content.setImageUrlWithPlaceholder(image,UserCenterDrawableIds.common_album_default_bg);

        // 单片支付
        noSvipLayout.findViewById(UserCenterIds.btn_single_buy).setOnClickListener(v -> buySingle());
    }

    /**
     * Member panel: shows only the current price before the title, with single purchase as the
     * focused action.
     */
    private void showSvipPanel(String title,String image,float price){
        svipLayout.setVisibility(View.VISIBLE);
        ticketLayout.setVisibility(View.GONE);
        noSvipLayout.setVisibility(View.GONE);

        TextView tv_video_name = (TextView)svipLayout.findViewById(UserCenterIds.tv_video_name);
        tv_video_name.setText(MessageFormat.format("{0}{1}{2}{3}", PriceUtils.formatPrice(price), "", title, ""));
        AsyncImageView img_content = (AsyncImageView)svipLayout.findViewById(UserCenterIds.img_content);
        img_content.setImageUrlWithPlaceholder(image,UserCenterDrawableIds.common_album_default_bg);
        Button btn_single_buy = (Button)svipLayout.findViewById(UserCenterIds.btn_single_buy);
        btn_single_buy.requestFocus();
        btn_single_buy.setOnClickListener(v -> buySingle());
    }

    /**
     * Called from the pay success callback; hides loading, reports RESULT_OK and closes.
     */
    public void onPaySuccess(){
        hideLoading();

        ToastManager.getInstance().show3("");
        setResult(RESULT_OK);
        finish();
    }
}
