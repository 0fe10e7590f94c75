/*
 * Holds a DetailActivity and fills six of its view fields from a source view, then clears them
 * again. The constructor looks each view up by id through ButterKnife's Utils; a missing view
 * makes the lookup throw, and the description string names the field in that error. Four of the
 * lookups also cast to the declared widget type, while mRootView and mGridLoadingView stay plain
 * views. unbind nulls the same six fields and the stored activity, so a binding can be cleared
 * only once.
 */
package com.zalnera.atv.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.CommonVerticalGridView;
import com.zalnera.atv.detail.DetailIds;
import com.zalnera.atv.detail.widget.DetailOverviewView;
import com.zalnera.atv.detail.widget.DetailPlayVideoView;

public class DetailActivity_ViewBinding implements Unbinder {
    private DetailActivity activity;

    @UiThread
    public DetailActivity_ViewBinding(DetailActivity activity, View source) {
        // The stored reference serves unbind twice: it reaches the fields, and its null value
        // marks a binding that was already cleared.
        this.activity = activity;
        activity.mRootView = Utils.findRequiredView(source, DetailIds.detail_root_view, "field 'mRootView'");
        activity.mGridView = Utils.findRequiredViewAsType(source, DetailIds.common_recyclerview, "field 'mGridView'", CommonVerticalGridView.class);
        activity.mGridLoadingView = Utils.findRequiredView(source, DetailIds.detail_grid_loading, "field 'mGridLoadingView'");
        activity.mVideoLoadingImageView = Utils.findRequiredViewAsType(source, DetailIds.img_loading, "field 'mVideoLoadingImageView'", ImageView.class);
        activity.mOverviewView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview, "field 'mOverviewView'", DetailOverviewView.class);
        activity.mVideoView = Utils.findRequiredViewAsType(source, DetailIds.detail_overview_video, "field 'mVideoView'", DetailPlayVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping the reference before the fields makes any later unbind call fail fast with
            // the exception above.
            this.activity = null;
            target.mRootView = null;
            target.mGridView = null;
            target.mGridLoadingView = null;
            target.mVideoLoadingImageView = null;
            target.mOverviewView = null;
            target.mVideoView = null;
        }
    }
}
