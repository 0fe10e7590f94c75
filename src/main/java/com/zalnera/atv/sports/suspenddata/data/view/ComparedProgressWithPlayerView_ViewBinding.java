/*
 * Connects the nine view fields of ComparedProgressWithPlayerView to the children of an inflated
 * layout and clears them again, following ButterKnife's Unbinder contract. ButterKnife.bind
 * constructs it with the target and the view to search. unbind may be called once, and afterwards
 * the target's view fields are null.
 */
package com.zalnera.atv.sports.suspenddata.data.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;

public class ComparedProgressWithPlayerView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the binding as cleared.
     */
    private ComparedProgressWithPlayerView target;

    @UiThread
    public ComparedProgressWithPlayerView_ViewBinding(ComparedProgressWithPlayerView target, View
            source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different class, and the quoted field name goes into that error message, so a layout
        // missing one of these ids fails at bind time.
        target.player_icon =  Utils.findRequiredViewAsType(source, ViewIdConstants.player_icon,
                "field 'player_icon'", AsyncImageView.class);
        target.player_num = Utils.findRequiredViewAsType(source, ViewIdConstants.player_num, "field 'player_num'", TextView.class);
        target.player_name =  Utils.findRequiredViewAsType(source, ViewIdConstants.player_name,
                "field 'player_name'", TextView.class);
        target.player_position =  Utils.findRequiredViewAsType(source, ViewIdConstants.player_position,
                "field 'player_position'", TextView.class);
        target.player_icon_two =  Utils.findRequiredViewAsType(source, ViewIdConstants.player_icon_two,
                "field 'player_icon_two'", AsyncImageView.class);
        target.player_num_two =  Utils.findRequiredViewAsType(source, ViewIdConstants.player_num_two,
                "field 'player_num_two'", TextView.class);
        target.player_name_two =  Utils.findRequiredViewAsType(source, ViewIdConstants.player_name_two,
                "field 'player_name_two'", TextView.class);
        target.player_position_two =  Utils.findRequiredViewAsType(source, ViewIdConstants.player_position_two,
                "field 'player_position_two'", TextView.class);

        // The nested comparison view is bound like the others; it has already inflated its own
        // children in its constructor.
        target.progress =  Utils.findRequiredViewAsType(source, ViewIdConstants.progress,
                "field 'progress'", ComparedProgressView.class);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        ComparedProgressWithPlayerView target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its own reference before nulling the target's fields.
        this.target = null;

        // After this, setData on the target would dereference null fields, so it must not be
        // called once unbound.
        target.player_icon = null;
        target.player_num = null;
        target.player_name = null;
        target.player_position = null;
        target.player_icon_two = null;
        target.player_num_two = null;
        target.player_name_two = null;
        target.player_position_two = null;
        target.progress = null;
    }
}
