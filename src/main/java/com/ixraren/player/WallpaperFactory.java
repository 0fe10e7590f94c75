/*
 * Wallpaper-specific factory bases. The remote side unpacks a play task box and a URL for local
 * handling and declares binder creation. The proxy forwards creation and activity checks to the
 * WallpaperFactoryManager looked up for its implementation's service name.
 */
package com.ixraren.player;

import android.content.Context;
import android.os.IBinder;

import com.ixraren.base.factory.IFactory;
import com.ixraren.base.factory.IRemoteFactory;

public class WallpaperFactory {

    public static abstract class RemoteFactory<I extends IFactory<I>>
            extends com.ixraren.base.factory.RemoteFactory<I> {

        @Override
        public boolean processLocal(Object... params) {
            // Expects a PlayTaskBox then a String; other types or fewer parameters throw at the
            // cast or the index.
            return processLocal((PlayTaskBox)params[0], (String)params[1]);
        }

        /**
         * By default local processing is declined.
         */
        protected boolean processLocal(PlayTaskBox box, String url) {
            return false;
        }

        public abstract IBinder create(String sourceUrl, IBinder transferCode);
    }

    public static class ProxyFactory<I extends IFactory<I>>
            extends com.ixraren.base.factory.ProxyFactory<I> {

        private WallpaperFactoryManager mManager;

        public ProxyFactory(Context context, IRemoteFactory<I> impl) {
            super(impl);
            mManager = WallpaperFactoryManager.getInstance(impl.serviceName());
        }

        protected IBinder create(String sourceUrl, IBinder transferCode) {
            // The implementation's class name tells the manager which factory to create with.
            return mManager.create(
                    impl().getClass().getName(),
                    sourceUrl, transferCode);
        }

        protected boolean isActive() {
            return mManager.isActive();
        }

    }
}
