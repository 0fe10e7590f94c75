/*
 * Activity-scoped component that depends on AppComponent and uses BaikeActivityModule; its two
 * inject methods fill the injected members of a BaikePresenter and of a BaikeActivity.
 */
package com.zalnera.androidxl.tmvp.module.baike;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;
import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Component;

/**
 * Describe:百科中心注射器
 */
@ActivityScope
@Component(modules = {BaikeActivityModule.class}, dependencies = AppComponent.class)
public interface BaikeActivityComponent {
    void inject(BaikePresenter BaikePresenter);

    void inject(BaikeActivity BaikeActivity);
}
