/*
 * Shows a grid of recommended apps fetched over the shared Volley queue. A new request is queued
 * on every onResume, and a "success" response fills recApps with at most ten entries. The adapter
 * holds that same list, so the first response creates the adapter and later ones only call
 * notifyDataSetChanged. A DownloadModel is started in onCreate, exposed through getDownloadModel
 * and destroyed in onDestroy, and the tagged request is cancelled there too.
 */
package com.zalnera.androidxl;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.Volley;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.market.downloadmgr.DownloadModel;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.market.RecommendAppAdapter;
import com.zalnera.androidxl.utils.ToastUtils;
import com.zalnera.androidxl.view.FullScreenDialog;
import com.zalnera.androidxl.view.market.RecommendAppGridView;
import com.zalnera.androidxl.view.market.RecommendAppItemView;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.atv.cms.application.RecAppFactory;
import com.zalnera.androidxl.tmvp.module.recommendApp.data.RecAppResult;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppActivity extends BaseActivity {
    private static final String TAG = "RecommendAppActivity";

    private Context mContext;
    private DownloadModel mDownloadModel;

    /**
     * The same list object is given to the adapter once and then changed in place; replacing it
     * would leave the adapter showing the old list.
     */
    private List<RecAppResult.RecAppEntity> recApps = new ArrayList<>();
    private RecAppFactory recAppFactory;
    private RecommendAppAdapter mAdapter;

    private RecommendAppGridView mGridView;
    private FullScreenDialog noNetworkDialog;

    private HttpEventHandler<RecAppResult> recAppResultHttpEventHandler = new HttpEventHandler<RecAppResult>() {
        @Override
        public void httpSucessHandler(RecAppResult result) {
            // Any message other than "success" leaves the current list unchanged and shows the
            // "nothing from network" toast.
            if(result.getMessage().equals("success")) {
                List<RecAppResult.RecAppEntity> apps = result.getApps();
                // Cleared first so repeated responses from later onResume calls replace the list
                // instead of adding to it; with 25 apps returned only 10 are kept, with 4 all 4
                // are kept.
                recApps.clear();
                // show at most the first 10 apps
                for (int i=0; i<10 && i<apps.size(); i++) {
                    recApps.add(apps.get(i));
                }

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

        @Override
        public void httpFailHandler() {
            // A failure with no connection opens the lazily created no-network dialog; with a
            // connection it shows the same toast as an unsuccessful response.
            if(!Util.isNetworkConnected(RecommendAppActivity.this)) {
                if (noNetworkDialog == null) {
                    noNetworkDialog = new FullScreenDialog(RecommendAppActivity.this, 2);
                }
                if (!noNetworkDialog.isShowing()) {
                    noNetworkDialog.show();
                }
            } else {
                ToastUtils.showSingle(getString(R.string.nothing_from_network));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate...");

        super.onCreate(savedInstanceState);
        mContext = this;
        // Built on the application context; it is started before the views exist and released in
        // onDestroy.
        mDownloadModel = new DownloadModel(mContext.getApplicationContext());
        mDownloadModel.startDownloadModel();

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh factory is made on every resume, and cancelling the "RecommendAppActivity" tag
        // first drops a request still pending from an earlier resume so only the latest one is
        // queued.
        recAppFactory = new RecAppFactory();
        recAppFactory.setHttpEventHandler(recAppResultHttpEventHandler, "RecommendAppActivity",
                RecAppResult.class);
        if (TvApplication.mQueue == null) {
            TvApplication.mQueue = Volley.newRequestQueue(this);
        }
        TvApplication.mQueue.cancelAll("RecommendAppActivity");
        TvApplication.mQueue.add(recAppFactory.getGsonRequest());
    }

    private void initViews(){
        Log.d(TAG, "initViews...");

        // Padding and spacing are fractions of the screen size; for 1920x1080 the padding is 180
        // on top, 127 on the bottom (1080/8.5 = 127.06, truncated) and 128 on each side, with
        // spacing of 12 horizontally and 20 vertically.
        int gridViewPaddingTop = (int) (TvApplication.pixelHeight / 6.0F);
        int gridViewPaddingBottom = (int) (TvApplication.pixelHeight / 8.5);
        int gridViewPaddingLeft = (int) (TvApplication.pixelWidth / 15.0F);
        int gridViewPaddingRight = (int) (TvApplication.pixelWidth / 15.0F);
        int gridViewHorizontalSpacing = (int) (TvApplication.pixelHeight / 90.0F);
        int gridViewVerticalSpacing = (int) (TvApplication.pixelHeight / 54.0F);

        setContentView(R.layout.activity_recommend_app);

        mGridView = (RecommendAppGridView) findViewById(R.id.grid_view_recommend_app);
        mGridView.setPadding(gridViewPaddingLeft, gridViewPaddingTop, gridViewPaddingRight,
                gridViewPaddingBottom);
        mGridView.setHorizontalSpacing(gridViewHorizontalSpacing);
        mGridView.setVerticalSpacing(gridViewVerticalSpacing);
        mGridView.setScaleValues((float) 1.2, (float) 1.2);
        mGridView.setSelectorResource(R.drawable.rec_app_item_border);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemClick, position: "+position);
                ((RecommendAppItemView)view).onClick();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (TvApplication.mQueue != null) {
            // Cancels the tagged request so its handler does not run after the activity is
            // destroyed.
            TvApplication.mQueue.cancelAll("RecommendAppActivity");
        }
        mDownloadModel.destroy();
    }

    /**
     * Returns the model created in onCreate; it is null before onCreate and destroyed after
     * onDestroy.
     */
    public DownloadModel getDownloadModel(){
        return mDownloadModel;
    }

}
