/*
 * Declares the activity-scoped graph for the special-detail screen. It is built from
 * SpecialDetailModule on top of AppComponent and injects both the activity and its presenter.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;
import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
    modules = SpecialDetailModule.class,
    dependencies = AppComponent.class
)
public interface SpecialDetailComponent {
  void inject(SpecialDetailActivity specialDetailActivity);
  void inject(SpecialDetailPresenter specialDetailPresenter);
}
