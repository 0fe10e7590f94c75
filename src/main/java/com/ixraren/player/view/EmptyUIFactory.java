package com.ixraren.player.view;

import android.content.Context;

import com.ixraren.base.view.Binder;
import com.ixraren.base.view.BinderKey;
import com.ixraren.base.view.EmptyBinder;

/**
 * The UI "empty": every binder shows a blank view, so the player plays without any controls.
 */
public class EmptyUIFactory extends WallpaperUIFactory {

    private Context mContext;

    public EmptyUIFactory(Context context) {
        mContext = context;
    }

    @Override
    public <E> Binder<E> create(BinderKey<E> key) {
        return new EmptyBinder<E>(mContext);
    }

    @Override
    public String getDisplayName() {
        return "空界面";
    }
}
