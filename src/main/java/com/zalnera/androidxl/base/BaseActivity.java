package com.zalnera.androidxl.base;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.zalnera.androidxl.dac.Page;
import com.zalnera.androidxl.tmvp.base.BasePresenter;
import com.zalnera.androidxl.tmvp.module.application.AppComponent;
import com.zalnera.androidxl.tmvp.module.application.AppModule;

import javax.inject.Inject;

/**
 * Base of the androidxl screens. The root activities use it as it is; the tmvp ones give their
 * presenter type, which Dagger injects in initInjects() before onCreate goes on.
 */
public class BaseActivity<T extends BasePresenter> extends RxFragmentActivity {

    protected final String TAG = getClass().getSimpleName();

    @Inject
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInjects();
    }

    /** tmvp screens build their Dagger component here. */
    protected void initInjects() {
    }

    /**
     * Called by the home screens from onResume to handle what is pending for the screen. Nothing
     * in this program queues anything for it, so it does nothing here.
     */
    protected void handleMessage() {
    }

    /** Page name for the statistics; screens that report one override it. */
    public Page getPage() {
        return new Page(Page.UNKOWN);
    }

    protected AppComponent getAppComponent() {
        return () -> getApplicationContext();
    }
}
