/*
 * Generated ButterKnife binder that assigns and clears HomeTitleHolder's single title field.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;

public class HomeTitleHolder_ViewBinding implements Unbinder {
  private HomeTitleHolder holder;

  public HomeTitleHolder_ViewBinding(HomeTitleHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is missing or if the view found is not a TextView.
    holder.recommend_title = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'recommend_title'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeTitleHolder holder = this.holder;
    // Calling unbind twice throws, because the first call clears the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.recommend_title = null;
  }
}
