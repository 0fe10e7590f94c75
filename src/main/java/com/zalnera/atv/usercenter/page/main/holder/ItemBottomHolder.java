/*
 * Footer row with back-to-top, logout and search buttons. Clicks go to the adapter's
 * MineItemActionListener as the secondary, primary and tertiary actions. setListener also decides
 * whether the logout button is visible.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.usercenter.R2;
import com.zalnera.atv.usercenter.page.main.adapter.MineItemAdapter;
import com.zalnera.atv.usercenter.UserInfoManager;

public class ItemBottomHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.bt_backToTop)
    Button bt_backToTop;

    @BindView(R2.id.bt_logout)
    Button bt_logout;

    @BindView(R2.id.bt_search)
    Button bt_search;

    /**
     * Null until setListener runs. Until then, clicks only have their local effect, and no action
     * reaches the adapter.
     */
    MineItemAdapter.MineItemActionListener listener;

    public ItemBottomHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, this.itemView);
    }

    /**
     * Logout is hidden on commercial channels. Otherwise it shows only while UserInfoManager
     * reports a logged-in user. This check runs only here, so the button reflects the login state
     * at the time setListener was last called.
     */
    public void setListener(MineItemAdapter.MineItemActionListener listener) {
        this.listener = listener;
        if (VipRightsUtils.isCommercialChannel()) {
            bt_logout.setVisibility(View.GONE);
        } else {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null && userInfoBean.isLogined) {
                bt_logout.setVisibility(View.VISIBLE);
            } else {
                bt_logout.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R2.id.bt_backToTop)
    public void onBackToTop() {
        if (listener != null) listener.onSecondaryAction();
    }

    @OnClick(R2.id.bt_logout)
    public void onLogout() {
        // The button is hidden before the listener is consulted, so it disappears even when no
        // listener is attached.
        bt_logout.setVisibility(View.GONE);
        if (listener != null) listener.onPrimaryAction();
    }

    @OnClick(R2.id.bt_search)
    public void onSearch() {
        if (listener != null) listener.onTertiaryAction();
    }
}
