/*
 * Base for binder factories that build the player UI, looked up by name through FactoryClass.
 * Loading this class registers an EmptyUIFactory under "empty", the name PlayUIController mounts
 * when disabled. RemoteUIFactory returns a ProxyUIFactory wrapping itself when asked for a proxy,
 * and that proxy forwards create calls to it.
 */
package com.ixraren.player.view;

import android.content.Context;

import com.ixraren.base.factory.FactoryClass;
import com.ixraren.base.factory.IProxyFactory;
import com.ixraren.base.factory.IRemoteFactory;
import com.ixraren.base.factory.ProxyFactory;
import com.ixraren.base.view.Binder;
import com.ixraren.base.view.BinderFactory;
import com.ixraren.base.view.BinderKey;
import com.ixraren.player.WallpaperContext;

public abstract class WallpaperUIFactory extends BinderFactory<IWallpaperUIFactory> implements IWallpaperUIFactory {
    public static final BinderKey<PlayInfoForUI> KEY_MAIN = new BinderKey<PlayInfoForUI>("MAIN");

    static {
        new EmptyUIFactory(WallpaperContext.getInstance()).registerWith("empty");
    }

    public static IWallpaperUIFactory get(String name) {
        return FactoryClass.get(IWallpaperUIFactory.class).get(name);
    }

    public abstract static class RemoteUIFactory extends WallpaperUIFactory implements IRemoteFactory<IWallpaperUIFactory>, IWallpaperUIFactory {

        @Override
        public IProxyFactory<IWallpaperUIFactory> asProxy(Context context) {
            return new ProxyUIFactory(this);
        }

        /**
         * Always reports local processing; startup runs the common hook and then the local one,
         * both empty here.
         */
        @Override
        public boolean processLocal(Object... params) {
            return true;
        }

        @Override
        public void startup() {
            startCommon();
            startLocal();
        }

        @Override
        public void startCommon() {
        }

        @Override
        public void startLocal() {
        }

        @Override
        public void startProxy() {
        }
    }

    static class ProxyUIFactory extends ProxyFactory<IWallpaperUIFactory> implements IWallpaperUIFactory {

        protected ProxyUIFactory(IRemoteFactory<IWallpaperUIFactory> impl) {
            super(impl);
        }

        @Override
        public <E> Binder<E> create(BinderKey<E> key) {
            // Delegates to the wrapped implementation, so binders come from the real factory.
            return impl().create(key);
        }
    }


}
