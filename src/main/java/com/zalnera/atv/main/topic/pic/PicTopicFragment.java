/*
 * Shows a topic as a poster with a background image, a title and a QR code. newInstance stores the
 * topic JSON in the arguments. initData parses it with Gson, takes the code URL of the first item
 * in the first template, URL-decodes it, loads the background through Glide, sets the title and
 * starts loadQrCode. The QR bitmap is fetched in an AsyncTask, and when it finishes the loading
 * view is hidden and either the QR image with a scanning animation or the no-data view is shown.
 * initData and the task's result both use the views that initViews looks up.
 */
package com.zalnera.atv.main.topic.pic;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.MainAnimResIds;
import com.zalnera.atv.main.ViewIds;

import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URLDecoder;

/**
 * 二维码海报类型的专题页
 */
public class PicTopicFragment extends CommonBaseFragment {

    /**
     * The single QR load in flight; a new load or onDestroy cancels it.
     */
    private AsyncTask qrTask;

    //商品名称
    private TextView goodsNameText;

    //背景的图片
    private AsyncImageView bgImage;

    //二维码图片
    private AsyncImageView qrImage;

    //数据加载ui
    private View dataLoadingView;
    //无数据
    private View noDataView;

    private View scanView;

    private RelativeLayout qrContainer;

    private String bgUrl;
    private String qrUrl;

    @SuppressLint("StaticFieldLeak")
    private void loadQrCode() {
        // cancel(false) does not interrupt doInBackground but keeps onPostExecute from running, so
        // only the newest task updates the views.
        if (qrTask != null)
            qrTask.cancel(false);

        qrTask = new AsyncTask() {

            // Written by doInBackground and read by onPostExecute, which AsyncTask runs on the UI
            // thread after the background step returns.
            Bitmap bitmap;

            @Override
            protected Object doInBackground(Object[] objects) {
                // The bitmap is requested at 300 by 300 through the user-center service that
                // ARouter resolves.
                bitmap = ARouter.getInstance().navigation(IUserCenterService.class).loadBitmap(qrUrl, 300, 300);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                dataLoadingView.setVisibility(View.GONE);

                // The branch tests the URL, not the bitmap, so a non-empty URL shows the QR
                // container and scan animation whatever the load returned.
                if (TextUtils.isEmpty(qrUrl)) {
                    noDataView.setVisibility(View.VISIBLE);
                    qrImage.setVisibility(View.GONE);
                    qrContainer.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    qrImage.setVisibility(View.VISIBLE);
                    qrImage.setImageBitmap(bitmap);
                    qrContainer.setVisibility(View.VISIBLE);
                    setScanAnimation(true);
                }
            }
        };

        qrTask.execute();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.main_topic_type_pic;
    }

    @Override
    protected void initViews() {
        // initViews returns early when the fragment has no view yet, leaving the fields unset.
        View v = getView();
        if (v == null) {
            return;
        }
        qrImage = (AsyncImageView) v.findViewById(ViewIds.img_qr);
        goodsNameText = (TextView) v.findViewById(ViewIds.tv_goods_name);
        bgImage = (AsyncImageView) v.findViewById(ViewIds.bg);
        dataLoadingView = v.findViewById(ViewIds.lay_data_loading);
        noDataView = v.findViewById(ViewIds.lay_no_data);

        v.findViewById(ViewIds.lay_net_error);
        scanView = v.findViewById(ViewIds.img_scan);
        qrContainer = (RelativeLayout) v.findViewById(ViewIds.img_qr_container);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        String data = args.getString("data");

        Gson gson = new Gson();
        Topic topic = gson.fromJson(data, Topic.class);

        // get(0) on either list needs at least one entry; an empty list throws
        // IndexOutOfBoundsException here.
        HomeTemplateBean homeTemplateBean = topic.getData().get(0);

        qrUrl = (homeTemplateBean.getData().get(0)).getCode_url();
        bgUrl = topic.getTopic_bgimg();

        try {
            // If decoding throws, the stack trace is printed and qrUrl keeps the value read from
            // the template.
            qrUrl = URLDecoder.decode(qrUrl, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        GlideImageLoader.loadImage(bgImage, bgUrl, 0);
        goodsNameText.setText(topic.getTitle());
        loadQrCode();
    }

    @Override
    public void onDestroy() {
        if (qrTask != null)
            qrTask.cancel(false);
        super.onDestroy();
    }

    /**
     * true starts the scan animation and shows the scan view; false clears the animation and hides
     * the view.
     */
    private void setScanAnimation(boolean entry) {
        if (entry) {
            Animation scanAnim = AnimationUtils.loadAnimation(getContext(), MainAnimResIds.common_anim_svip_scan);
            scanView.startAnimation(scanAnim);
            scanView.setVisibility(View.VISIBLE);
        } else {
            scanView.clearAnimation();
            scanView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the topic JSON under "data", the key initData reads back.
     */
    public static PicTopicFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("data", data);

        PicTopicFragment fragment = new PicTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
