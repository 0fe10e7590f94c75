/*
 * Copies the carousel row's child views into a CarouselAdapter.CarouselHolder's fields and routes
 * clicks and focus changes on the row's root view to the holder's OnClick and OnFocusChange;
 * unbind undoes all of it. Each lookup fails at bind time if the layout lacks the id or the found
 * view has another type.
 */
package com.zalnera.atv.sports.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.widget.AutoMarqueeTextView;
import com.zalnera.atv.sports.widget.ShimmerView;

public class CarouselAdapter$CarouselHolder_ViewBinding implements Unbinder {
  private CarouselAdapter.CarouselHolder target;

  /**
   * The root view is kept so unbind can detach the two listeners set on it here.
   */
  private View rootView;

  @UiThread
  public CarouselAdapter$CarouselHolder_ViewBinding(final CarouselAdapter.CarouselHolder target,
      View source) {
    this.target = target;

    target.mPlayingStatus = Utils.findRequiredViewAsType(source, R.id.playing_status, "field 'mPlayingStatus'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AutoMarqueeTextView.class);
    target.itemBackground = Utils.findRequiredViewAsType(source, R.id.item_ll_bg, "field 'itemBackground'", LinearLayout.class);
    target.focusView = Utils.findRequiredView(source, R.id.focus_border, "field 'focusView'");
    target.shimmer = Utils.findRequiredViewAsType(source, R.id.item_shimmer, "field 'shimmer'", ShimmerView.class);
    rootView = source;
    // Butter Knife's debouncing listener drops further clicks until its posted re-enable step
    // runs, so a burst of clicks reaches OnClick once.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    source.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean focused) {
        target.OnFocusChange(v, focused);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarouselAdapter.CarouselHolder target = this.target;
    // unbind works only once: target is nulled first, so a second call throws instead of clearing
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayingStatus = null;
    target.mTitle = null;
    target.itemBackground = null;
    target.focusView = null;
    target.shimmer = null;

    // Clearing the listeners stops the row view from calling back into a holder whose view fields
    // are now null.
    rootView.setOnClickListener(null);
    rootView.setOnFocusChangeListener(null);
    rootView = null;
  }
}
