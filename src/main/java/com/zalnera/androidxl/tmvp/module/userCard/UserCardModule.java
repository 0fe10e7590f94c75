/*
 * Hands the screen's view into the graph by keeping the view given at construction and returning
 * that same object from its provider method.
 */
package com.zalnera.androidxl.tmvp.module.userCard;

import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class UserCardModule {

    private UserCardContract.IUserCardView IUserCardView;

    public UserCardModule(UserCardContract.IUserCardView IUserCardView) {
        this.IUserCardView = IUserCardView;
    }

    /**
     * Activity-scoped, so the component caches the first result.
     */
    @ActivityScope
    @Provides
    UserCardContract.IUserCardView provideIUserPayView() {
        return IUserCardView;
    }
}
