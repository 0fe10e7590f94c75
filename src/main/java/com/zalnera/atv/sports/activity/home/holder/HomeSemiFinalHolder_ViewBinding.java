/*
 * Connects the holder's view fields to views in the inflated row and disconnects them again. The
 * constructor looks up each field's view by id with Butter Knife's required lookups, which throw
 * if a view is missing or of the wrong type. Each result is assigned directly to the holder's
 * package-private fields. unbind nulls the same fields and clears the stored target, so it can run
 * only once per binding.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.widget.ShimmerView;

/**
 * Holds the bound holder until unbind, and a null value marks the binding as cleared.
 */
public class HomeSemiFinalHolder_ViewBinding implements Unbinder {
    private HomeSemiFinalHolder target;

    @UiThread
    public HomeSemiFinalHolder_ViewBinding(HomeSemiFinalHolder target, View source) {
        this.target = target;

        // Each description string names the field and is used in the exception message when that
        // lookup fails, pointing to the view that could not be bound.
        target.home_team_name = Utils.findRequiredViewAsType(source, ViewIdConstants.home_team_name, "field 'home_team_name'", TextView.class);
        target.home_team_logo = Utils.findRequiredViewAsType(source, ViewIdConstants.home_team_logo, "field 'home_team_logo'", AsyncImageView.class);
        target.guest_team_name = Utils.findRequiredViewAsType(source, ViewIdConstants.guest_team_name, "field 'guest_team_name'", TextView.class);
        target.guest_team_logo = Utils.findRequiredViewAsType(source, ViewIdConstants.guest_team_logo, "field 'guest_team_logo'", AsyncImageView.class);
        target.home_team_score = Utils.findRequiredViewAsType(source, ViewIdConstants.home_team_score, "field 'home_team_score'", TextView.class);
        target.guest_team_score = Utils.findRequiredViewAsType(source, ViewIdConstants.guest_team_score, "field 'guest_team_score'", TextView.class);
        target.first_score = Utils.findRequiredViewAsType(source, ViewIdConstants.first_score, "field 'first_score'", TextView.class);
        target.first_not_start = Utils.findRequiredViewAsType(source, ViewIdConstants.first_not_start, "field 'first_not_start'", FrameLayout.class);
        target.first_date = Utils.findRequiredViewAsType(source, ViewIdConstants.first_date, "field 'first_date'", TextView.class);
        target.second_score = Utils.findRequiredViewAsType(source, ViewIdConstants.second_score, "field 'second_score'", TextView.class);
        target.second_not_start = Utils.findRequiredViewAsType(source, ViewIdConstants.second_not_start, "field 'second_not_start'", FrameLayout.class);
        target.second_date = Utils.findRequiredViewAsType(source, ViewIdConstants.second_date, "field 'second_date'", TextView.class);
        target.shimmerView = Utils.findRequiredViewAsType(source, ViewIdConstants.item_shimmer, "field 'shimmerView'", ShimmerView.class);
        target.layFirst = Utils.findRequiredViewAsType(source, ViewIdConstants.lay_first, "field 'layFirst'", LinearLayout.class);
        target.laySecond = Utils.findRequiredViewAsType(source, ViewIdConstants.lay_second, "field 'laySecond'", LinearLayout.class);
        target.date_semi_final = Utils.findRequiredViewAsType(source, ViewIdConstants.date_semi_final, "field 'date_semi_final'", TextView.class);
        target.schedule_game_score = Utils.findRequiredViewAsType(source, ViewIdConstants.schedule_game_score, "field 'schedule_game_score'", LinearLayout.class);
        target.tv_vs = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_vs, "field 'tv_vs'", TextView.class);
        // view_bg is used only as a plain View, so the untyped required lookup is enough.
        target.view_bg = Utils.findRequiredView(source, ViewIdConstants.view_bg, "field 'view_bg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSemiFinalHolder target = this.target;
        // A second unbind call throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the holder's references to the row's views once the
        // binding is cleared.
        target.home_team_name = null;
        target.home_team_logo = null;
        target.guest_team_name = null;
        target.guest_team_logo = null;
        target.home_team_score = null;
        target.guest_team_score = null;
        target.first_score = null;
        target.first_not_start = null;
        target.first_date = null;
        target.second_score = null;
        target.second_not_start = null;
        target.second_date = null;
        target.shimmerView = null;
        target.layFirst = null;
        target.laySecond = null;
        target.date_semi_final = null;
        target.schedule_game_score = null;
        target.tv_vs = null;
        target.view_bg = null;
    }
}
