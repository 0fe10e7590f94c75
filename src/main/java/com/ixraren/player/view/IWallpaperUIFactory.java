package com.ixraren.player.view;

import com.ixraren.base.view.IBinderFactory;

/**
 * 播放界面工厂: makes the binders (views) of one player UI, registered by UI name
 * (PlayPackage.PROP_UI_FACTORY), starting from WallpaperUIFactory.KEY_MAIN.
 */
public interface IWallpaperUIFactory extends IBinderFactory<IWallpaperUIFactory> {
}
