/*
 * Shows how many viewing tickets the logged-in user has, or, with no tickets and no VIP, a button
 * that opens the payment screen. onViewCreated binds the views and creates the error view and
 * user-info reader. onStart then asks the server for the count with the stored username and token,
 * and the reply callback fills the views. A failed request shows an error view whose button goes
 * back. A successful purchase triggers a fresh count and marks the host activity's result as OK.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.passport.TicketTotalObj;
import com.ixraren.common.data.passport.TicketTotalVolleyFactory;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.R;
import com.ixraren.launcher.UserPayActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.view.TextViewDip;

public class WatchTicksFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "WatchTicksFragment";

    private TextViewDip watchTicksTitle;
    private TextViewDip watchTicksNumber;
    private TextViewDip watchTicksNumberMsg;
    private Button watchTicksBt;
    private BaseErrorView mErrorView;
    private TicketTotalVolleyFactory mTotalTicketFactory;

    /**
     * Stays 0 until a reply arrives, and onClick only opens the payment screen while it is 0.
     */
    private int mTicketNum = 0;//观影券数量
    private UserInfoFactory mUserInfoFactory;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_watch_ticks, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        mTotalTicketFactory = new TicketTotalVolleyFactory();
        mTotalTicketFactory.setHttpEventLisenner(new Response.Listener<TicketTotalObj>() {
            @Override
            public void onResponse(TicketTotalObj ticketTotalObj) {
                LogUtils.e(TAG, "观影券为：" + ticketTotalObj.getNum());
                mTicketNum = ticketTotalObj.getNum();
                // The VIP flag comes from the locally stored user info, not from this reply.
                boolean isVipValid = mUserInfoFactory.getLoginedUserInfo().isVipValid;
                LogUtils.e(TAG, "isVipValid： " + isVipValid);
                setView(mTicketNum, isVipValid);
            }
        });
        mTotalTicketFactory.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e(TAG, "onErrorResponse-->" + volleyError.getMessage());
                // The error view's first argument tells whether the device was online, so it can
                // show a network or a server failure. In both cases its button leaves the screen.
                boolean connected = NetWorkUtil.isConnected();
                if (connected) {
                    mErrorView.showError(true, false, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().onBackPressed();
                        }
                    });
                } else {
                    mErrorView.showError(false, false, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().onBackPressed();
                        }
                    });
                }
            }
        });
        mTotalTicketFactory.downloaDatas(TvApplication.sUserInfo.username, TvApplication.sUserInfo.token);
        LogUtils.e(TAG, "username-->" + TvApplication.sUserInfo.username);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A count still on its way is dropped: its answer would reach a fragment that may be
        // gone. onStart asks again.
        mTotalTicketFactory.cancel();
    }

    private void findViews(View root) {
        watchTicksTitle = (TextViewDip) root.findViewById(R.id.usercenter_watch_ticks_title);
        watchTicksNumber = (TextViewDip) root.findViewById(R.id.usercenter_watch_ticks_number);
        watchTicksNumberMsg = (TextViewDip) root.findViewById(R.id.usercenter_watch_ticks_number_msg);
        watchTicksBt = (Button) root.findViewById(R.id.usercenter_watch_ticks_bt);
        watchTicksBt.setOnClickListener(this);
        // Created here so both exist before onStart's callbacks can use them.
        mErrorView = new BaseErrorView(getContext());
        mUserInfoFactory = new UserInfoFactory(getContext());

    }

    /**
     * Three cases: a positive count shows that count, a VIP with no tickets sees a count of 0, and
     * anyone else gets the no-ticket hint with a visible open-VIP button. A negative number falls
     * into the last two cases like 0.
     */
    private void setView(int number, boolean isVipValid) {
        if (number > 0) {
            watchTicksNumber.setText(String.format(getString(R.string.format_ticket_remain), number));
            watchTicksNumberMsg.setText(R.string.use_area_hint);
            watchTicksBt.setVisibility(View.INVISIBLE);
        } else {
            if (isVipValid) {
                watchTicksNumber.setText(String.format(getString(R.string.format_ticket_remain), 0));
                watchTicksNumberMsg.setText(R.string.use_area_hint);
                watchTicksBt.setVisibility(View.INVISIBLE);
            } else {
                watchTicksNumber.setText(R.string.no_ticket_hint);
                watchTicksNumberMsg.setText(R.string.get_ticket_hint);
                watchTicksBt.setVisibility(View.VISIBLE);
                watchTicksBt.setText(R.string.open_vip_hint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Extras tell the payment screen to sell a package and mark the call as coming from here.
        // The same request code is matched in onActivityResult.
        if (mTicketNum == 0) {
            Intent intent = new Intent();
            intent.putExtra("is_buy_set_meal", true);
            intent.setClass(getContext(), UserPayActivity.class);
            intent.putExtra("from_self", "1");
            startActivityForResult(intent, 0x65);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed purchase refreshes the count. The host activity's result is set to OK
        // so whatever started it also learns of the purchase.
        if (requestCode == 0x65 && resultCode == Activity.RESULT_OK) {
            mTotalTicketFactory.downloaDatas(TvApplication.sUserInfo.username, TvApplication.sUserInfo.token);
            getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
