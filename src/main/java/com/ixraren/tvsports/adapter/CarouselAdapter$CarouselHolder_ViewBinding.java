/*
 * Connects a CarouselHolder to its row view. The constructor looks up five child views by id into
 * the holder's fields and routes the row's clicks and focus changes to the holder's OnClick and
 * OnFocusChange. unbind undoes all of this and may run only once.
 */
package com.ixraren.tvsports.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.widget.AutoMarqueeTextView;
import com.ixraren.tvsports.widget.ShimmerView;

public class CarouselAdapter$CarouselHolder_ViewBinding implements Unbinder {
  private CarouselAdapter.CarouselHolder target;

  private View source;

  public CarouselAdapter$CarouselHolder_ViewBinding(final CarouselAdapter.CarouselHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has the wrong type, and the error message names
    // the field.
    target.mPlayingStatus = Utils.findRequiredViewAsType(source, R.id.playing_status, "field 'mPlayingStatus'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AutoMarqueeTextView.class);
    target.itemBackground = Utils.findRequiredViewAsType(source, R.id.item_ll_bg, "field 'itemBackground'", LinearLayout.class);
    target.focusView = Utils.findRequiredView(source, R.id.focus_border, "field 'focusView'");
    target.shimmer = Utils.findRequiredViewAsType(source, R.id.item_shimmer, "field 'shimmer'", ShimmerView.class);
    this.source = source;
    // DebouncingOnClickListener drops repeated clicks that arrive before its reset runs on the
    // next main-thread pass.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    source.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        target.OnFocusChange(view, hasFocus);
      }
    });
  }

  @Override
  public void unbind() {
    CarouselAdapter.CarouselHolder target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayingStatus = null;
    target.mTitle = null;
    target.itemBackground = null;
    target.focusView = null;
    target.shimmer = null;

    // Clearing the listeners drops the references to the holder that the row view kept.
    source.setOnClickListener(null);
    source.setOnFocusChangeListener(null);
    source = null;
  }
}
