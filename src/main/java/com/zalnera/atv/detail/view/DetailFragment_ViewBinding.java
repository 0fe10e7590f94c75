/*
 * Binds five views of a DetailFragment by resource id when constructed and clears those fields on
 * unbind. The ButterKnife lookups throw if a view is missing or, for the typed lookups, if it is
 * of another class, and the message names the field.
 */
package com.zalnera.atv.detail.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.CommonVerticalGridView;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.detail.widget.DetailOverviewView;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.detail_root_view, "field 'mRootView'");
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mGridView'", CommonVerticalGridView.class);
    target.mGridLoadingView = Utils.findRequiredView(source, R.id.detail_grid_loading, "field 'mGridLoadingView'");
    target.mVideoLoadingImageView = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'mVideoLoadingImageView'", ImageView.class);
    target.mOverviewView = Utils.findRequiredViewAsType(source, R.id.detail_overview, "field 'mOverviewView'", DetailOverviewView.class);
  }

  @Override
  public void unbind() {
    DetailFragment target = this.target;
    // Only the first unbind clears the fields. The target is set to null at once, so a second call
    // throws IllegalStateException instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mGridView = null;
    target.mGridLoadingView = null;
    target.mVideoLoadingImageView = null;
    target.mOverviewView = null;
  }
}
