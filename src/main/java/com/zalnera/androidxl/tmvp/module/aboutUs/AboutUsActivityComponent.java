/*
 * Activity-scoped Dagger component built from AppComponent and AboutUsActivityModule; it injects
 * the About Us activity and, separately, its presenter.
 */
package com.zalnera.androidxl.tmvp.module.aboutUs;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;
import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = AboutUsActivityModule.class, dependencies = AppComponent.class)
public interface AboutUsActivityComponent {
    void inject(AboutUsActivity mAboutUsActivity);

    void inject(AboutUsPresenter presenter);
}
