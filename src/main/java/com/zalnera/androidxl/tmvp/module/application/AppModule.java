/*
 * Dagger module that supplies the Context passed to its constructor as the singleton-scoped
 * Context binding of its component.
 */
package com.zalnera.androidxl.tmvp.module.application;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the application Context to AppComponent.
 */
@Module
public class AppModule {

    private final Context mContext;

    public AppModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return mContext;
    }
}
