/*
 * Shows up to ten recommended apps in a grid and reacts to load results. The injection setup
 * supplies the presenter, and each onResume asks it to load; the presenter answers through
 * loadRecommendAppSuccess or loadRecommendAppFail. A DownloadModel is started in onCreate, exposed
 * through getDownloadModel and destroyed in onDestroy.
 */
package com.zalnera.androidxl.tmvp.module.recommendApp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.market.downloadmgr.DownloadModel;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.market.RecommendAppAdapter;
import com.zalnera.androidxl.tmvp.module.recommendApp.data.RecAppResult;
import com.zalnera.androidxl.utils.ToastUtils;
import com.zalnera.androidxl.view.FullScreenDialog;
import com.zalnera.androidxl.view.market.RecommendAppGridView;
import com.zalnera.androidxl.view.market.RecommendAppItemView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppActivity extends BaseActivity<RecommendAppPresenter> implements RecommendAppContract.IRecommendAppView {

    private static final String TAG = "RecommendAppActivity";
    @BindView(R.id.grid_view_recommend_app)
    RecommendAppGridView mGridView;

    private FullScreenDialog noNetworkDialog;

    private Context mContext;
    private RecommendAppAdapter mAdapter;
    /**
     * Refilled in place on each successful load, and the adapter is then notified, instead of a
     * new list being assigned.
     */
    private List<RecAppResult.RecAppEntity> recApps = new ArrayList<>();

    private DownloadModel mDownloadModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate...");
        super.onCreate(savedInstanceState);
        mContext = this;

        // Built on the application context rather than the activity; it is started here and
        // destroyed in onDestroy.
        mDownloadModel = new DownloadModel(mContext.getApplicationContext());
        mDownloadModel.startDownloadModel();

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, so coming back to the screen requests the list again.
        mPresenter.loadRecommendAppDatas();
    }

    private void initViews() {
        Log.d(TAG, "initViews...");

        // Padding and spacing scale with screen size; on 1920x1080, top = 1080/6 = 180, bottom =
        // (int)(1080/8.5) = 127, left and right = 1920/15 = 128, horizontal spacing = 1080/90 =
        // 12, vertical spacing = 1080/54 = 20.
        int gridViewPaddingTop = (int) (TvApplication.pixelHeight / 6.0f);
        int gridViewPaddingBottom = (int) (TvApplication.pixelHeight / 8.5);
        int gridViewPaddingLeft = (int) (TvApplication.pixelWidth / 15.0f);
        int gridViewPaddingRight = (int) (TvApplication.pixelWidth / 15.0f);
        int gridViewHorizontalSpacing = (int) (TvApplication.pixelHeight / 90.0f);
        int gridViewVerticalSpacing = (int) (TvApplication.pixelHeight / 54.0f);

        // setContentView has to come before ButterKnife.bind, and bind before any use of
        // mGridView, since only binding assigns that field.
        setContentView(R.layout.activity_recommend_app);
        ButterKnife.bind(this);

        mGridView.setPadding(gridViewPaddingLeft, gridViewPaddingTop, gridViewPaddingRight, gridViewPaddingBottom);
        mGridView.setHorizontalSpacing(gridViewHorizontalSpacing);
        mGridView.setVerticalSpacing(gridViewVerticalSpacing);
        mGridView.setScaleValues(1.2f, 1.2f);
        mGridView.setSelectorResource(R.drawable.rec_app_item_border);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemClick, position: " + position);

                // The cast throws ClassCastException if a cell is not a RecommendAppItemView; the
                // item view handles the click itself.
                RecommendAppItemView itemView = (RecommendAppItemView) view;
                itemView.onClick();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mDownloadModel.destroy();
    }

    public DownloadModel getDownloadModel() {
        return mDownloadModel;
    }

    @Override
    protected void initInjects() {
        // The activity itself is passed to the module as the view. inject(this) must come first,
        // because it sets mPresenter, which the second inject call reads.
        RecommendAppComponent component = DaggerRecommendAppComponent.builder()
                .appComponent(getAppComponent())
                .recommendAppModule(new RecommendAppModule(this))
                .build();
        component.inject(this);
        component.inject(mPresenter);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void loadRecommendAppFail() {
        // With no connection a full-screen dialog is created once, reused, and not shown again
        // while already showing; if connected, the failure gets a toast instead.
        if (!Util.isNetworkConnected(this)) {
            if (noNetworkDialog == null) {
                noNetworkDialog = new FullScreenDialog(this, 2);
            }
            if (!noNetworkDialog.isShowing()) noNetworkDialog.show();
        } else {
            ToastUtils.showSingle(getString(R.string.nothing_from_network));
        }
    }

    @Override
    public void loadRecommendAppSuccess(RecAppResult result) {
        // Only the message "success" counts; any other message gets the same toast as a failure
        // while connected.
        if ("success".equals(result.getMessage())) {
            List<RecAppResult.RecAppEntity> apps = result.getApps();
            recApps.clear();
            // show at most the first 10 apps
            int count = Math.min(10, apps.size());
            // With 25 apps count is 10 and items 0 to 9 are copied; with 3 apps all 3 are copied;
            // an empty result leaves the grid empty after the clear.
            for (int i=0; i<count; i++) {
                recApps.add(apps.get(i));
            }
            // The first success creates and attaches the adapter; later ones only notify it, since
            // recApps was refilled in place.
            if (mAdapter == null) {
                mAdapter = new RecommendAppAdapter(mContext, recApps);
                mGridView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showSingle(getString(R.string.nothing_from_network));
        }
    }
}
