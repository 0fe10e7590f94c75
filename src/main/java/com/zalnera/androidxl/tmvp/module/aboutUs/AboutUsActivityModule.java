/*
 * Dagger module that hands out the view given to its constructor; its provider method is
 * ActivityScope, so the component reuses that one view.
 */
package com.zalnera.androidxl.tmvp.module.aboutUs;

import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AboutUsActivityModule {
   private AboutUsContract.IAboutUsView mIAboutUsView;

    public AboutUsActivityModule(AboutUsContract.IAboutUsView view) {
        this.mIAboutUsView = view;
    }
    @ActivityScope
    @Provides
    AboutUsContract.IAboutUsView provideIAboutUsContractView() {
        return this.mIAboutUsView;
    }
}
