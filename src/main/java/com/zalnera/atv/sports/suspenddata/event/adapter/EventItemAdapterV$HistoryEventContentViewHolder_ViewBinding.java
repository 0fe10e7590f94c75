/*
 * Looks up the fifteen views of a HistoryEventContentViewHolder in the source view by id, casts
 * each one to its field's type and stores it in that field. unbind clears the same fields again.
 * The constructor must finish before the holder's fields are read, because findRequiredViewAsType
 * throws instead of leaving a field null when an id is missing or the view has the wrong type. A
 * binding can be unbound only once.
 */
package com.zalnera.atv.sports.suspenddata.event.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.view.LineGradientVertical;
import com.zalnera.atv.sports.ViewIdConstants;

/**
 * One instance belongs to exactly one holder. It keeps that holder until unbind hands it back.
 */
public class EventItemAdapterV$HistoryEventContentViewHolder_ViewBinding implements Unbinder {
  private EventItemAdapterV.HistoryEventContentViewHolder target;

  @UiThread
  public EventItemAdapterV$HistoryEventContentViewHolder_ViewBinding(EventItemAdapterV.HistoryEventContentViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the exception message, so a layout without this id fails
    // with the field named.
    target.tv_leftNumTwo = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_leftNumTwo, "field 'tv_leftNumTwo'", TextView.class);
    target.tv_leftNameTwo = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_leftNameTwo, "field 'tv_leftNameTwo'", TextView.class);
    target.iv_leftTwo = Utils.findRequiredViewAsType(source, ViewIdConstants.iv_leftTwo, "field 'iv_leftTwo'", ImageView.class);
    target.iv_leftOne = Utils.findRequiredViewAsType(source, ViewIdConstants.iv_leftOne, "field 'iv_leftOne'", ImageView.class);
    target.tv_leftNumOne = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_leftNumOne, "field 'tv_leftNumOne'", TextView.class);
    target.tv_leftNameOne = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_leftNameOne, "field 'tv_leftNameOne'", TextView.class);
    target.event_time = Utils.findRequiredViewAsType(source, ViewIdConstants.event_time, "field 'event_time'", TextView.class);
    target.tv_rightNumOne = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_rightNumOne, "field 'tv_rightNumOne'", TextView.class);
    target.tv_rightNameOne = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_rightNameOne, "field 'tv_rightNameOne'", TextView.class);
    target.iv_rightOne = Utils.findRequiredViewAsType(source, ViewIdConstants.iv_rightOne, "field 'iv_rightOne'", ImageView.class);
    target.iv_rightTwo = Utils.findRequiredViewAsType(source, ViewIdConstants.iv_rightTwo, "field 'iv_rightTwo'", ImageView.class);
    target.tv_rightNumTwo = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_rightNumTwo, "field 'tv_rightNumTwo'", TextView.class);
    target.tv_rightNameTwo = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_rightNameTwo, "field 'tv_rightNameTwo'", TextView.class);
    target.v_line = Utils.findRequiredViewAsType(source, ViewIdConstants.v_line, "field 'v_line'", LineGradientVertical.class);
    target.cl_content = Utils.findRequiredViewAsType(source, ViewIdConstants.cl_content, "field 'cl_content'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventItemAdapterV.HistoryEventContentViewHolder target = this.target;
    // A second unbind finds the target already null and fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder.
    this.target = null;

    // Setting each field to null releases the holder's references to the views, so the old view
    // tree is not kept alive through the holder.
    target.tv_leftNumTwo = null;
    target.tv_leftNameTwo = null;
    target.iv_leftTwo = null;
    target.iv_leftOne = null;
    target.tv_leftNumOne = null;
    target.tv_leftNameOne = null;
    target.event_time = null;
    target.tv_rightNumOne = null;
    target.tv_rightNameOne = null;
    target.iv_rightOne = null;
    target.iv_rightTwo = null;
    target.tv_rightNumTwo = null;
    target.tv_rightNameTwo = null;
    target.v_line = null;
    target.cl_content = null;
  }
}
