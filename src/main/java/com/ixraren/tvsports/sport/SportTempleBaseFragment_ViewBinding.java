/*
 * Butter Knife view binding that assigns the fragment's home RecyclerView from the inflated layout
 * and clears it again on unbind.
 */
package com.ixraren.tvsports.sport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.sport.widget.SportRecyclerView;

public class SportTempleBaseFragment_ViewBinding implements Unbinder {
  private SportTempleBaseFragment fragment;

  public SportTempleBaseFragment_ViewBinding(SportTempleBaseFragment fragment, View source) {
    this.fragment = fragment;

    // Throws if the view is missing or is not a SportRecyclerView, so the fragment never receives
    // a null list from binding.
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerview, "field 'mRecyclerView'", SportRecyclerView.class);
  }

  @Override
  public void unbind() {
    SportTempleBaseFragment fragment = this.fragment;
    // A second unbind throws, because the fragment reference is cleared on the first call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;
  }
}
