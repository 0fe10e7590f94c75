package com.zalnera.atv.main.holder;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Base of the home-page template row holders: binds the views and rescales sizes through
 * BaseHolder, so HomePageAdapter handles every row as a BaseHolder.
 */
public abstract class BaseHomeHolder<T> extends BaseHolder<T> {

    public BaseHomeHolder(@NonNull View itemView) {
        super(itemView);
    }
}
