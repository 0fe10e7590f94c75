/*
 * Fills the holder's view fields from the row view and clears them on unbind; the title is
 * required and lookup fails if it is missing, while the vertical line may be absent and stays
 * null.
 */
package com.zalnera.atv.search.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.search.SearchViewIds;

public class CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryViewHolder target;

  @UiThread
  public CategoryViewHolder_ViewBinding(CategoryViewHolder target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, SearchViewIds.tv_title, "field 'titleTV'", TextView.class);
    target.verticalLineView = source.findViewById(SearchViewIds.vertical_line);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.verticalLineView = null;
  }
}
