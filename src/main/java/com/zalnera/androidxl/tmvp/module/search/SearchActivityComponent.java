/*
 * Declares an activity-scoped component that depends on AppComponent, uses SearchActivityModule,
 * and injects either a SearchActivity or a SearchPresenter.
 */
package com.zalnera.androidxl.tmvp.module.search;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;
import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,modules = SearchActivityModule.class)
public interface SearchActivityComponent {
    void inject(SearchActivity activity);
    void inject(SearchPresenter searchPresenter);
}
