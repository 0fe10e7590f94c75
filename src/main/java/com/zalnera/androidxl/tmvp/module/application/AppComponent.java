/*
 * Singleton-scoped component built from AppModule that exposes a Context to components that depend
 * on it.
 */
package com.zalnera.androidxl.tmvp.module.application;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

    Context getContext();
}
