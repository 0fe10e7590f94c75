/*
 * Connects VIPUserLayout's view fields and click handlers to the views found by id under a source
 * view, and undoes that on unbind. The constructor resolves each field with ButterKnife's
 * required-view helpers and wires three click targets to the layout's handlers through debouncing
 * listeners. unbind nulls the fields, detaches those listeners and can run only once.
 */
package com.zalnera.atv.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ViewIds;

public class VIPUserLayout_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null here marks the bindings as already
     * cleared.
     */
    private VIPUserLayout target;

    /**
     * The clicked views are kept here because unbind has to remove their listeners after the
     * target's fields are gone; the head frame has no matching field at all.
     */
    private View svipClickView;
    private View sportsVipClickView;
    private View ugsClickView;

    @UiThread
    public VIPUserLayout_ViewBinding(final VIPUserLayout target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing under source or the view has another type; the
        // quoted text names the field in that error.
        target.defaultAvatar = Utils.findRequiredViewAsType(source, ViewIds.img_avatar_default, "field 'defaultAvatar'", ImageView.class);
        target.userinfoContainer = Utils.findRequiredViewAsType(source, ViewIds.container_userinfo, "field 'userinfoContainer'", FrameLayout.class);
        target.loginContainer = Utils.findRequiredViewAsType(source, ViewIds.container_login, "field 'loginContainer'", FrameLayout.class);
        target.logoutContainer = Utils.findRequiredViewAsType(source, ViewIds.container_logout, "field 'logoutContainer'", FrameLayout.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, ViewIds.img_avatar, "field 'imgAvatar'", AsyncImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, ViewIds.tv_name, "field 'tvName'", TextView.class);
        target.tvSvip = Utils.findRequiredViewAsType(source, ViewIds.tv_svip, "field 'tvSvip'", TextView.class);
        target.tvSportsvip = Utils.findRequiredViewAsType(source, ViewIds.tv_sportsvip, "field 'tvSportsvip'", TextView.class);
        target.cinemaNumber = Utils.findRequiredViewAsType(source, ViewIds.tv_number_cinema, "field 'cinemaNumber'",TextView.class);
        target.watchNumber = Utils.findRequiredViewAsType(source, ViewIds.tv_number_watch, "field 'watchNumber'", TextView.class);
        target.tvBuySportsVIP = Utils.findRequiredViewAsType(source, ViewIds.tv_buy_sports_vip, "field 'tvBuySportsVIP'", TextView.class);
        target.watchNumberIcon = Utils.findRequiredViewAsType(source, ViewIds.img_watch_ticket_icon, "field 'watchNumberIcon'", ImageView.class);
        target.tvBuySVIP = Utils.findRequiredViewAsType(source, ViewIds.tv_buy_svip, "field 'tvBuySVIP'", TextView.class);
        // The button is fetched untyped first because the same view also receives the click
        // listener, then cast for the field.
        View svipView = Utils.findRequiredView(source, ViewIds.btn_svip, "field 'btnSVIP' and method 'buySVIP'");
        target.btnSVIP = Utils.castView(svipView, ViewIds.btn_svip, "field 'btnSVIP'", HomeDecorFrameLayout.class);
        svipClickView = svipView;
        // ButterKnife's debouncing listener drops quick repeat clicks, so rapid presses do not
        // call buySVIP several times.
        svipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.buySVIP();
            }
        });
        View sportsVipView = Utils.findRequiredView(source, ViewIds.btn_sportsvip, "field 'btnSportsVIP' and method 'buySportsVIP'");
        target.btnSportsVIP = Utils.castView(sportsVipView, ViewIds.btn_sportsvip, "field 'btnSportsVIP'", HomeDecorFrameLayout.class);
        sportsVipClickView = sportsVipView;
        sportsVipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.buySportsVIP();
            }
        });
        target.svipIcon = Utils.findRequiredViewAsType(source, ViewIds.icon_svip, "field 'svipIcon'", ImageView.class);
        target.sportsVipIcon = Utils.findRequiredViewAsType(source, ViewIds.icon_sports_vip, "field 'sportsVipIcon'", ImageView.class);

        // Only a click target; the description names the method alone because no field holds this
        // view.
        View ugs = Utils.findRequiredView(source, ViewIds.frame_head, "method 'gotoUGS'");
        ugsClickView = ugs;
        ugs.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoUGS();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VIPUserLayout target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultAvatar = null;
        target.userinfoContainer = null;
        target.loginContainer = null;
        target.logoutContainer = null;
        target.imgAvatar = null;
        target.tvName = null;
        target.tvSvip = null;
        target.tvSportsvip = null;
        target.cinemaNumber =null;
        target.watchNumber = null;
        target.tvBuySportsVIP = null;
        target.watchNumberIcon = null;
        target.tvBuySVIP = null;
        target.btnSVIP = null;
        target.btnSportsVIP = null;
        target.svipIcon = null;
        target.sportsVipIcon = null;


        // Removing the listeners stops the kept views from calling into the layout after unbind;
        // the fields above are nulled through the local copy because this.target is already null.
        svipClickView.setOnClickListener(null);
        svipClickView = null;
        sportsVipClickView.setOnClickListener(null);
        sportsVipClickView = null;
        ugsClickView.setOnClickListener(null);
        ugsClickView = null;
    }
}
