/*
 * Looks up sixteen views in a source view by resource id and stores each one in a field of the
 * target layout, then clears those same fields again on unbind. The constructor and unbind work as
 * a pair: the constructor keeps the target so unbind can reach it, and unbind drops it so that a
 * second call is refused.
 */
package com.zalnera.androidxl.model.baike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.GridListView;

public class GridMasterLayout_ViewBinding<T extends GridMasterLayout> implements Unbinder {
  protected T target;

  /**
   * Each lookup goes through ButterKnife's required-view check. A missing id, or a view of another
   * class, fails here with the quoted field name in the message instead of leaving the field null.
   */
  @UiThread
  public GridMasterLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mActor_name = Utils.findRequiredViewAsType(source, R.id.actor_name, "field 'mActor_name'", TextView.class);
    target.mWorks_count = Utils.findRequiredViewAsType(source, R.id.works_count, "field 'mWorks_count'", TextView.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    target.mPortraitImage = Utils.findRequiredViewAsType(source, R.id.baike_portrait, "field 'mPortraitImage'", AsyncCircleImageView.class);
    target.mOccupation = Utils.findRequiredViewAsType(source, R.id.baike_occupation_txt, "field 'mOccupation'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.baike_birthday_txt, "field 'mBirthday'", TextView.class);
    target.mBirthPlace = Utils.findRequiredViewAsType(source, R.id.baike_area_txt, "field 'mBirthPlace'", TextView.class);
    target.mMovies = Utils.findRequiredViewAsType(source, R.id.works_movies, "field 'mMovies'", TextView.class);
    target.mTVs = Utils.findRequiredViewAsType(source, R.id.works_tvs, "field 'mTVs'", TextView.class);
    target.mShows = Utils.findRequiredViewAsType(source, R.id.works_shows, "field 'mShows'", TextView.class);
    target.mCartoons = Utils.findRequiredViewAsType(source, R.id.works_cartoons, "field 'mCartoons'", TextView.class);
    target.mVIPs = Utils.findRequiredViewAsType(source, R.id.works_vips, "field 'mVIPs'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.list_gridview, "field 'mGridView'", GridListView.class);
    target.text_nothing = Utils.findRequiredViewAsType(source, R.id.actor_text_nothing, "field 'text_nothing'", TextView.class);
    target.mActor_search_nothing = Utils.findRequiredViewAsType(source, R.id.actor_relative_nothing, "field 'mActor_search_nothing'", RelativeLayout.class);
    target.mBusyProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_on_loading, "field 'mBusyProgressBar'", ProgressBar.class);
  }

  /**
   * Nulls every bound field so the target no longer holds its views, then clears target. Reading
   * target into a local first lets the null check and all the clears work on one snapshot.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActor_name = null;
    target.mWorks_count = null;
    target.layout_title = null;
    target.mPortraitImage = null;
    target.mOccupation = null;
    target.mBirthday = null;
    target.mBirthPlace = null;
    target.mMovies = null;
    target.mTVs = null;
    target.mShows = null;
    target.mCartoons = null;
    target.mVIPs = null;
    target.mGridView = null;
    target.text_nothing = null;
    target.mActor_search_nothing = null;
    target.mBusyProgressBar = null;

    // Clearing the stored target last is what makes the check above reject repeat calls.
    this.target = null;
  }
}
