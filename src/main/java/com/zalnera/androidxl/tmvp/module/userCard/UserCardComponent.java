/*
 * Declares the activity-scoped injection entry points for the user card screen, built from the app
 * component and the user card module.
 */
package com.zalnera.androidxl.tmvp.module.userCard;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;
import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = UserCardModule.class)
public interface UserCardComponent {
    void inject(UserCardPresenter specialDetailPresenter);
    void inject(UserCardActivity specialDetailActivity);
}
