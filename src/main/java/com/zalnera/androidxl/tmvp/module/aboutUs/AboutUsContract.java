/*
 * Pairs the About Us view callbacks with the abstract presenter that drives them. The presenter
 * starts the update check and the background image request, and the view receives either result or
 * a failure. The presenter keeps its view in BasePresenter's mView, which is passed in at
 * construction.
 */
package com.zalnera.androidxl.tmvp.module.aboutUs;

import com.zalnera.androidxl.tmvp.base.BasePresenter;
import com.zalnera.androidxl.tmvp.base.BaseView;
import com.zalnera.androidxl.tmvp.module.aboutUs.data.AboutInfo;
import com.ixraren.common.data.update.VersionInfo;

public interface AboutUsContract {
    //view 继承 BaseView
    interface IAboutUsView extends BaseView {
        //更新请求返回结果
        void loadCheckUpdateSuccessed(VersionInfo result);
        //获取后台默认背景图
        void loadAboutUsImageSuccessed(AboutInfo result);
        //请求失败处理
        void loadFail(Throwable throwable);

    }
    //用于抽象 业务的接口
    abstract class Presenter extends BasePresenter<IAboutUsView> {
        public Presenter(IAboutUsView view) {
            super(view);
        }
        //申明网络检测更新
        public abstract void checkUpdateApp();

        public abstract void checkAboutUsImage();
    }

}
