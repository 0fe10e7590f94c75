/*
 * Builds the actor page from its launch intent. onCreate binds the views, has GridMasterLayout
 * create its layout from the id and name, and then asks the presenter for the actor data. Both
 * result callbacks go straight to that layout, and onDestroy releases it. mPresenter is used
 * inside onCreate, so injection through initInjects must be complete by then.
 */
package com.zalnera.androidxl.tmvp.module.baike;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.model.baike.GridMasterLayout;
import com.zalnera.androidxl.tmvp.module.baike.data.BaiKeInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Actor page (extras "id" and "actor_name", as the launcher's actor page takes them): the
 * presenter searches the actor (searchtype 1, shownav true, as ActorsBaiKeHelper asks), GridMasterLayout shows the
 * person and the works.
 */
public class BaikeActivity extends BaseActivity<BaikePresenter> implements BaikeContract.IBaikeView {

    @BindView(R.id.list_grid_master_layout)
    GridMasterLayout mMasterLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baike_androidxl);
        // Binding must follow setContentView, so that mMasterLayout is found in the inflated
        // layout.
        ButterKnife.bind(this);
        // A missing "id" extra gives -1, and a missing "actor_name" gives null, which is handed on
        // unchanged to both the layout and the search.
        int id = getIntent().getIntExtra("id", -1);
        String actorName = getIntent().getStringExtra("actor_name");
        mMasterLayout.createView(id, actorName);
        mPresenter.getBaiKeInfo(actorName, 1, "true");
    }

    @Override
    protected void initInjects() {
        // The component takes the app-wide component and a module built around this view. The
        // activity is injected first because inject(mPresenter) needs mPresenter to be set
        // already.
        BaikeActivityComponent component = DaggerBaikeActivityComponent.builder()
                .appComponent(getAppComponent())
                .baikeActivityModule(new BaikeActivityModule(this))
                .build();
        component.inject(this);
        component.inject(mPresenter);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets the presenter tie its Rx streams to this activity through RxLifecycle's
        // bindToLifecycle, so they end with the activity.
        return bindToLifecycle();
    }

    @Override
    public void callbackSucess(BaiKeInfo params) {
        mMasterLayout.callbackSucess(params);
    }

    @Override
    public void callbackFailed() {
        mMasterLayout.callbackFailed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMasterLayout.destroy();
    }
}
