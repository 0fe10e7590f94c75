/*
 * Base for loading views inflated from XML: once inflation finishes and the children exist,
 * onFinishInflate calls the subclass's initView so it can find them.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseMediaLoading extends RelativeLayout {

    public BaseMediaLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void initView();

    /**
     * 初始化资源
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

}
