/*
 * ButterKnife binding for TopicTypeOneActivity. It looks up the vertical pager in a source view,
 * which defaults to the window's decor view, and stores it in target.mViewPager. unbind clears
 * both the field and its own reference.
 */
package com.zalnera.atv.detail.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.detail.R;
import com.zalnera.atv.main.widget.VerticalViewPager;

public class TopicTypeOneActivity_ViewBinding implements Unbinder {
    private TopicTypeOneActivity target;

    @UiThread
    public TopicTypeOneActivity_ViewBinding(TopicTypeOneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicTypeOneActivity_ViewBinding(TopicTypeOneActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a VerticalViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_viewpager, "field 'mViewPager'", VerticalViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicTypeOneActivity target = this.target;
        // A second unbind call fails here, because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
