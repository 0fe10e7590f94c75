/*
 * Dagger component scoped to one activity, built on the app component, that injects the launch
 * activity and its presenter.
 */
package com.zalnera.androidxl.tmvp.module.first;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;
import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,
        modules = FirstActivityModule.class)
public interface FirstActivityComponent {
    void inject(FirstActivity mView);

    void inject(FirstPresenter mPresenter);
}
