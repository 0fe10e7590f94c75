/*
 * Declares an activity-scoped component that depends on AppComponent, takes its bindings from
 * ListActivityModule, and can inject fields into a ListActivity or a ListPresenter.
 */
package com.zalnera.androidxl.tmvp.module.list;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;
import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Component;

@ActivityScope 
@Component(
    dependencies = AppComponent.class,
    modules = ListActivityModule.class
)
public interface ListActivityComponent {
	
	void inject(ListActivity contentActivity);
	void inject(ListPresenter presenter);
	
}
