/*
 * Declares the activity-scoped component that depends on AppComponent and uses
 * SpecialCategoryActivityModule; its two inject methods fill the fields of an activity or a
 * presenter.
 */
package com.zalnera.androidxl.tmvp.module.specialCategory;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;
import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SpecialCategoryActivityModule.class)
public interface SpecialCategoryActivityComponent {
    void inject(SpecialCategoryActivity SpecialCategoryActivity);
    void inject(SpecialCategoryPresenter SpecialCategoryPresenter);
}
