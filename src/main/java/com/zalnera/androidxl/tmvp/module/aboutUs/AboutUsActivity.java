/*
 * About Us screen that shows the app version, loads a background image when it opens and checks
 * for updates when clicked. initInjects builds the activity's component and injects both the
 * activity and its presenter. onCreate then lays out the views, gives the presenter this context
 * and requests the image. The presenter reports back through loadAboutUsImageSuccessed,
 * loadCheckUpdateSuccessed or loadFail, and each of these outcome callbacks hides the progress bar
 * that the update click shows.
 */
package com.zalnera.androidxl.tmvp.module.aboutUs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.special.SpecialUIUtils;
import com.zalnera.androidxl.tmvp.module.aboutUs.data.AboutInfo;
import com.zalnera.androidxl.utils.ToastUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UIUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.update.AppUpdateManager;
import com.ixraren.common.data.update.VersionInfo;
import com.ixraren.common.atv.utils.AtvUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements AboutUsContract.IAboutUsView {
    private static final String TAG = "AboutUsActivity";
    private Context mContext;
    @BindView(R.id.relative_top)
    RelativeLayout relative_top;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_update_check)
    TextView text_update_check;
    @BindView(R.id.text_version)
    TextView text_version;
    @BindView(R.id.progress_bar_loading)
    ProgressBar progress_bar_loading;
    @BindView(R.id.about_root_image)
    ImageView about_root_image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is kept so the click listener and the callbacks can use it for the usage event,
        // the update prompt and the network check.
        mContext = this;
        initViews();
        // Further down, the presenter must receive this context before checkAboutUsImage, because
        // that request hands the stored context to its scheduler transformer.
        UMengUtils.onEvent(this, "SettingAbout");
        // 给 Presenter 设置上下文
        mPresenter.init(this);
        //调用API，加载关于我们页面的背景图片
        mPresenter.checkAboutUsImage();
    }

    /**
     * The activity is injected first, and the second call passes whatever mPresenter holds after
     * that, so the two calls must keep this order. The presenter's mView is then written from the
     * view the module provides.
     */
    @Override
    protected void initInjects() {
        //依赖注入上下文对象
        AboutUsActivityComponent component = DaggerAboutUsActivityComponent.builder()
                .appComponent(getAppComponent())
                .aboutUsActivityModule(new AboutUsActivityModule(this))
                .build();
        //注入上下文
        component.inject(this);
        //注入Presenter
        component.inject(mPresenter);
    }

    /**
     * 绑定布局，初始化UI
     */
    private void initViews() {
        // ButterKnife.bind must run after setContentView, because it looks up the @BindView ids in
        // the inflated layout; every use of a bound view below depends on this.
        setContentView(R.layout.activity_about);
        //初始化注解
        ButterKnife.bind(this);
        //控件做缩放处理
        FrameLayout.LayoutParams relativeTopParams = (FrameLayout.LayoutParams) relative_top.getLayoutParams();
        // The params are cast to FrameLayout params, so relative_top must stay inside a
        // FrameLayout. The left value is used for both side margins, and the bottom margin stays
        // 0.
        relativeTopParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), SpecialUIUtils.getRelativeTopMarginTop(), SpecialUIUtils.getRelativeTopMarginLeft(), 0);
        // Setting the params again is what applies the changed margins to the view.
        relative_top.setLayoutParams(relativeTopParams);
        //标题的字体大小做缩放处理
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextTitleTextSize());
        //设置当前版本号的字体大小
        text_version.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
        //setting the local version name
        String versionName = AtvUtils.getAppVersionName();
        // A missing version name becomes empty, so the label shows only the prefix instead of the
        // word null.
        if (versionName == null) {
            versionName = "";
        }
        String buildTime = AtvUtils.getMetaData("BuildTime");
        // buildTime is cut to its first 9 characters and is only logged. For example, a
        // 14-character value keeps characters 0 to 8, while a value of 9 or fewer characters is
        // left as it is.
        if (buildTime == null) {
            buildTime = "";
        } else if (buildTime.length() > 9) {
            buildTime = buildTime.substring(0, 9);
        }
        Log.d(TAG, "VersionName = " + versionName + " buildTime = " + buildTime);
        text_version.setText(getString(R.string.current_version_v) + versionName);
        //默认隐藏进度条
        progress_bar_loading.setVisibility(View.INVISIBLE);
        //检查更新的控件的点击事件
        text_update_check.setOnClickListener(v -> {
            //先显示进度条，等待从服务器返回数据后，再做下一步
            progress_bar_loading.setVisibility(View.VISIBLE);
            //检查更新版本
            mPresenter.checkUpdateApp();
            //统计事件
            UMengUtils.onEvent(mContext, "UpdateClick");
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadCheckUpdateSuccessed(VersionInfo versionInfo) {
        // Hides the progress bar that the update click showed, before either result is presented.
        progress_bar_loading.setVisibility(View.INVISIBLE);
        Log.e(TAG, "result.isIsupdate():" + versionInfo.isIsupdate());
        //采用统一的弹出Toast的方法，减少冗余代码的处理
        if (!versionInfo.isIsupdate()) {
            ToastUtils.showSingle(getString(R.string.update_check_no_update));
        } else {
            //弹出对话框提示用户有更新的版本
            AppUpdateManager manager = new AppUpdateManager(mContext, versionInfo);
            // When an update is available, the version info goes to AppUpdateManager, which shows
            // the prompt.
            manager.showUpdate();
        }

    }

    @Override
    public void loadFail(Throwable throwable) {
        Log.e(TAG, "Throwable:" + throwable.getMessage());
        progress_bar_loading.setVisibility(View.INVISIBLE);
        // Both the update check and the image request report failures here. A non-null throwable
        // while the device has no network connection shows the no-network dialog; every other case
        // gets the generic toast.
        if (throwable != null && !Util.isNetworkConnected(mContext)) {
            TvUtils.showNoNetworkDialog(mContext);
        } else {
            //采用统一的弹出Toast的方法，减少冗余代码的处理
            ToastUtils.showSingle(getString(R.string.nothing_from_network));
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Delegates to the base activity's bindToLifecycle, so the presenter's requests stop with
        // this activity's lifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void loadAboutUsImageSuccessed(AboutInfo aboutInfo) {
        // Only the first entry's bg_img is used; for example, a list of three entries uses index 0
        // only. A null response, null data or an empty list shows the same toast as a network
        // failure.
        if (aboutInfo != null && aboutInfo.getData() != null && aboutInfo.getData().size() > 0)
            UIUtils.setBackground(about_root_image, aboutInfo.getData().get(0).getBg_img());
        else
            //采用统一的弹出Toast的方法，减少冗余代码的处理
            ToastUtils.showSingle(getString(R.string.nothing_from_network));
    }


}
