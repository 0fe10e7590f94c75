/*
 * Declares the activity-scoped injector for this screen, which depends on AppComponent, takes the
 * view from RecommendAppModule, and injects both the activity and its presenter.
 */
package com.zalnera.androidxl.tmvp.module.recommendApp;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;
import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class , modules = RecommendAppModule.class)
public interface RecommendAppComponent {
    void inject(RecommendAppActivity activity);

    //Inject To Presenter
    void inject(RecommendAppPresenter mPresenter);
}
