/*
 * Fills the twelve view fields of HistoryBattleView from an inflated layout and clears them again,
 * implementing ButterKnife's Unbinder. ButterKnife.bind creates it with the target view and the
 * root to search. HistoryBattleView.bindViews then reads these fields and looks title up again by
 * the same id. unbind is allowed once, and afterwards every bound field of the target is null.
 */
package com.zalnera.atv.sports.suspenddata.data.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class HistoryBattleView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private HistoryBattleView target;

    @UiThread
    public HistoryBattleView_ViewBinding(HistoryBattleView target, View source) {
        this.target = target;
        // Each lookup throws when the id is absent from source or the view has another type,
        // naming the field in the message, so a layout without one of these ids fails at bind time
        // rather than at first use.
        target.title = Utils.findRequiredViewAsType(source, ViewIdConstants.title, "field 'title'", TextView.class);
        target.score_one = Utils.findRequiredViewAsType(source, ViewIdConstants.score_one, "field 'score_one'", TextView.class);
        target.score_equal = Utils.findRequiredViewAsType(source, ViewIdConstants.score_equal, "field 'score_equal'", TextView.class);
        target.score_two = Utils.findRequiredViewAsType(source, ViewIdConstants.score_two, "field 'score_two'", TextView.class);
        target.team_icon_one = Utils.findRequiredViewAsType(source, ViewIdConstants.team_icon_one, "field 'team_icon_one'", ImageView.class);
        target.team_name_one = Utils.findRequiredViewAsType(source, ViewIdConstants.team_name_one, "field 'team_name_one'", TextView.class);
        target.team_icon_two = Utils.findRequiredViewAsType(source, ViewIdConstants.team_icon_two, "field 'team_icon_two'", ImageView.class);
        target.team_name_two = Utils.findRequiredViewAsType(source, ViewIdConstants.team_name_two, "field 'team_name_two'", TextView.class);
        target.item_container = Utils.findRequiredViewAsType(source, ViewIdConstants.item_container, "field 'item_container'", LinearLayout.class);
        target.team_coach_name_two = Utils.findRequiredViewAsType(source, ViewIdConstants.team_coach_name_two, "field 'team_coach_name_two'", TextView.class);
        target.team_coach_name_one = Utils.findRequiredViewAsType(source, ViewIdConstants.team_coach_name_one, "field 'team_coach_name_one'", TextView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    /**
     * Subclasses overriding unbind must call this implementation, as CallSuper requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        HistoryBattleView target = this.target;
        // Reading target into a local and checking it makes a second unbind throw rather than
        // clear again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its own reference first, so the target view is no longer held by it.
        this.target = null;

        // After this, setData on the target would dereference null fields, so it must not be
        // called once unbound.
        target.title = null;
        target.score_one = null;
        target.score_equal = null;
        target.score_two = null;
        target.team_icon_one = null;
        target.team_name_one = null;
        target.team_icon_two = null;
        target.team_name_two = null;
        target.item_container = null;
        target.team_coach_name_two = null;
        target.team_coach_name_one = null;
        target.tv_no_data = null;
    }
}
