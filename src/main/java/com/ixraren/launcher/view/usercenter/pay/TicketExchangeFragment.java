/*
 * Lets the user spend a viewing ticket on the channel described by the "vod_price_info" argument.
 * init fills three text lines from the arguments and the logged-in user, and keeps the channel's
 * rights number and title in fields that later steps read. Confirm sends the exchange request
 * through TicketExchangeVolleyFactory. On success the listener finishes the host with -1 and sends
 * a statistics event; on failure it asks the host to show its error view. Cancel pops the current
 * activity from ActivityStack instead. As in the set meal page, the host is cast to
 * UserPayActivity.
 */
package com.ixraren.launcher.view.usercenter.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.base.mode.ActivityStack;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.model.bip.entity.BipAct;
import com.ixraren.common.data.passport.PriceInfoObj;
import com.ixraren.common.data.passport.TicketExchangeObj;
import com.ixraren.common.data.passport.TicketExchangeVolleyFactory;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.UserPayActivity;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.ThreadUtils;
import com.ixraren.launcher.utils.ViewUtils;
import com.ixraren.launcher.view.Button430;
import com.ixraren.launcher.view.TextViewDip;

import java.util.List;

public class TicketExchangeFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "TicketExchangeFragment";
    private TextViewDip mTvdTotal;
    private TextViewDip mTvdContent;
    private TextViewDip mTvdValidity;
    private Button430 mBtnTicketExchangeConfirm;
    private Button430 mBtnTicketExchangeCancel;
    private String mChannelID;
    private String mChannelTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ticket_exchange, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        assignViews(view);
        init();
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in assignViews use this listener, so any other id falls
        // through without effect.
        switch (v.getId()) {
            case R.id.btn_ticket_exchange_confirm:
                onTicketExchangeClick();
                break;
            case R.id.btn_ticket_exchange_cancel:
                ActivityStack.popCurrent();
                break;
        }
    }

    private void assignViews(View view) {
        mTvdTotal = ViewUtils.inst(this, R.id.tvd_ticket_exchange_total)
                .setMargins(0, 396, 0, 0).setTextSize(36).getView(TextViewDip.class);
        mTvdContent = ViewUtils.inst(this, R.id.tvd_ticket_exchange_content)
                .setTextSize(36).getView(TextViewDip.class);
        mTvdValidity = ViewUtils.inst(this, R.id.tvd_ticket_exchange_validity)
                .setMargins(0, 34, 0, 0).setTextSize(30).getView(TextViewDip.class);

        ViewUtils.inst(this, R.id.ll_ticket_exchange_button).setMargins(0, 117, 0, 0);
        // Both buttons share one size, and each gets a 27 margin on the side facing the other,
        // which leaves a gap of 54 between them.
        int btnWidth = 356;
        int btnHeight = 218;
        int btnMarginLR = 27;
        mBtnTicketExchangeConfirm = ViewUtils.inst(this, R.id.btn_ticket_exchange_confirm)
                .setWidthHeight(btnWidth, btnHeight).setMargins(0, 0, btnMarginLR, 0)
                .getView(Button430.class);
        mBtnTicketExchangeConfirm.setOnClickListener(this);
        mBtnTicketExchangeCancel = ViewUtils.inst(this, R.id.btn_ticket_exchange_cancel)
                .setWidthHeight(btnWidth, btnHeight).setMargins(btnMarginLR, 0, 0, 0)
                .getView(Button430.class);
        mBtnTicketExchangeCancel.setOnClickListener(this);
    }

    private void init() {
        // A missing ticket_total reads as 0, but vod_price_info and its property list are
        // dereferenced directly and must be present.
        int ticketTotal = getArguments().getInt("ticket_total");
        PriceInfoObj.DataBean vodPriceInfo = (PriceInfoObj.DataBean) getArguments().
                getParcelable("vod_price_info");
        // onTicketExchangeClick and the statistics event take their channel data only from these
        // fields, so init must run before any confirm click.
        mChannelID = vodPriceInfo.getRightsNo();
        mChannelTitle = vodPriceInfo.getGoodsName();
        String validTime = "";
        List<PriceInfoObj.DataBean.PropertyListBean> propertyList =
                vodPriceInfo.getPropertyList();
        // The loop does not stop at a match, so if several properties carry the number PROPB, the
        // last one's value is shown; with no match the validity stays empty.
        for (int i = 0; i < propertyList.size(); i++) {
            if ("PROPB".equals(propertyList.get(i).getPropertyNo())) {
                validTime = propertyList.get(i).getPropertyValue();
            }
        }
        // When vipgrade equals 10 the svip label is inserted into the total text, otherwise an
        // empty string, so one format string serves both cases.
        String s = (10 == TvApplication.sUserInfo.vipgrade) ? getString(R.string.search_type_svip) : "";
        mTvdTotal.setText(getString(R.string.pay_ticket_exchange_total, s, ticketTotal));
        mTvdContent.setText(getString(R.string.pay_ticket_exchange_content, mChannelTitle));
        mTvdValidity.setText(getString(R.string.pay_ticket_exchange_validity, validTime));
        mBtnTicketExchangeConfirm.requestFocus();
    }

    private void onTicketExchangeClick() {
        TicketExchangeVolleyFactory ticketExchangeVF = new TicketExchangeVolleyFactory();
        ticketExchangeVF.setHttpEventLisenner(new Response.Listener<TicketExchangeObj>() {
            @Override
            public void onResponse(TicketExchangeObj ticketExchangeObj) {
                // Only the error code "0" counts as success; any other code, including null, takes
                // the error branch.
                if ("0".equals(ticketExchangeObj.getErrorCode())) {
                    // The host, if the fragment is still in it, is finished with -1
                    // (Activity.RESULT_OK) first. The statistics event is then sent off the UI thread.
                    finishWithResult(-1);
                    ThreadUtils.runOnSub(new Runnable() {
                        @Override
                        public void run() {
                            BipAct bipAct = new BipAct();
                            // The application's strings: the fragment may be detached by now.
                            bipAct.clickEvent = TvApplication.getContext().getString(R.string.watch_ticket_center_title_text);
                            bipAct.event = TvApplication.getContext().getString(R.string.pay_success_bip_event);
                            bipAct.eventPage = "page_buy";
                            bipAct.channelName = mChannelTitle;
                            BipManager.getInstance().onCommonEvent(bipAct);
                        }
                    });
                } else {
                    // A rejected exchange passes true here, while the network error listener below
                    // passes false.
                    showErrView(true);
                }
            }
        });
        ticketExchangeVF.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e(TAG, "onTicketExchangeClick onErrorResponse-->" + volleyError.getMessage());
                showErrView(false);
            }

        });
        // The request carries the user name and token from TvApplication.sUserInfo and the rights
        // number read in init, which the concatenation turns into a String; the 0 and the empty
        // string are sent as they stand.
        ticketExchangeVF.downloaDatas(TvApplication.sUserInfo.username, 0,
                mChannelID + "", "", TvApplication.sUserInfo.token);
    }

    private void showErrView(boolean isLoadError) {
        // The answer arrives asynchronously, so the fragment may already be detached;
        // getActivity() is then null and the error view is skipped.
        if (getActivity() != null) {
            ((UserPayActivity) getActivity()).showErrView(isLoadError, null);
        }
    }

    private void finishWithResult(int result) {
        // Like showErrView: the user may have left before the exchange answer arrived.
        if (getActivity() != null) {
            ((UserPayActivity) getActivity()).finishWithResult(result);
        }
    }
}
