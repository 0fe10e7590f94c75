/*
 * Builds the full-screen exit confirmation dialog, with a large ad image, a horizontal row of
 * recommendations and confirm and cancel buttons. The layout is inflated once in the constructor
 * and becomes the content in onCreate. Each show loads the default background, focuses confirm and
 * asks the inner AdCallback, an ExitPresenter, to fetch the ad and the recommendations. Their
 * results land in the image views and in the adItems list the adapter reads. Both buttons report
 * ad completion before dismissing, and confirm also stops the screen-casting service when the
 * context is an Activity and then kills the app.
 */
package com.zalnera.atv.main.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalnera.atv.common.arouter.service.IThrowScreenService;
import com.zalnera.atv.common.bean.exit.ExitRecommendResponse;
import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.common.keepalive.KeepAliveController;
import com.zalnera.atv.common.utils.AppExitUtils;
import com.zalnera.atv.common.utils.DrawableLoader;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.StyleRes;
import com.zalnera.atv.main.ViewIds;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class ExitDialog extends Dialog {
    private View contentView;
    private RecyclerView recyclerView;
    private AsyncImageView defaultImage;
    private AsyncImageView adTipsImage;
    private DecorButton confirmButton;
    private DecorButton cancelButton;
    /**
     * The adapter keeps this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<ExitRecommendResponse.DataBean.ListBlockElementBean> adItems = new ArrayList<>();
    private ExitRecommendAdapter adapter = new ExitRecommendAdapter(adItems);
    /**
     * Created with the dialog, so its tracking URL lists last as long as the dialog, and each show
     * reloads them.
     */
    private AdCallback adCallback = new AdCallback();

    public ExitDialog(Context context) {
        super(context, StyleRes.main_dialog);
        initView(context);
    }

    @Override
    public void dismiss() {
        // Detaches the reused content view before the base dismiss; any exception from the removal
        // is swallowed in detachContentView.
        detachContentView();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Centers the window with no decor padding so the MATCH_PARENT content can fill the
        // screen.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onDetachedFromWindow() {
        // Frees the default image's drawable once the dialog leaves the window; show loads it
        // again.
        DrawableLoader.recycleDrawable(defaultImage);
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        super.show();
        // Reloaded on every show because onDetachedFromWindow recycles it; a later ad URL replaces
        // it and uses it as the placeholder.
        DrawableLoader.loadDrawableAsync(defaultImage, false, false, DrawableResourceIds.main_ad_default_bg);
        confirmButton.requestFocus();
        // Both requests are asynchronous, and their results come back through the AdCallback
        // overrides below.
        adCallback.loadAd();
        adCallback.loadRecommend();
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(LayoutRes2.main_layout_exit, null);
        // Adjusts the inflated layout's sizes through SizeUtil before any child view is looked up.
        SizeUtil.getInstance(context).resetViewSize(contentView);

        defaultImage = contentView.findViewById(ViewIds.img_default);
        adTipsImage = contentView.findViewById(ViewIds.img_ad_tips);
        confirmButton = contentView.findViewById(ViewIds.btn_confirm);
        cancelButton = contentView.findViewById(ViewIds.btn_cancel);
        recyclerView = contentView.findViewById(ViewIds.layout_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);

        confirmButton.setOnClickListener(v -> {
            LogUtil.log("ThrowScreen", "--ExitDialog--mConfirmView");
            // The casting service is looked up through ARouter and stopped only for an Activity
            // context; a null lookup is skipped.
            if (context instanceof Activity){
                IThrowScreenService throwScreenService = ARouter.getInstance().navigation(IThrowScreenService.class);
                if (throwScreenService!=null) {
                    throwScreenService.stopThrowService(true);
                    LogUtil.log("ThrowScreen", "--ExitDialog--stopThrowService");
                }
            }
            // Completion tracking is sent first, then the dialog closes, the keep-alive record
            // resets and the process ends.
            adCallback.reportCompletions();
            dismiss();
            KeepAliveController.resetRecord();
            AppExitUtils.killApp();
        });
        cancelButton.setOnClickListener(v -> {
            adCallback.reportCompletions();
            dismiss();
        });
        detachContentView();
    }

    private void detachContentView(){
        try {
            getWindow().getWindowManager().removeView(contentView);
        } catch (Exception ignore) {}
    }

    /**
     * Connects ExitPresenter's display hooks to this dialog's views and to the list shared with
     * the adapter.
     */
    private class AdCallback extends ExitPresenter {

        @Override
        void hideAdImage() {
            // Only the ad tips badge hides; defaultImage keeps the background loaded in show.
            adTipsImage.setVisibility(View.GONE);
        }

        @Override
        void showAdImage(String url) {
            // Impressions are reported as soon as an ad URL arrives, before its image has loaded.
            adCallback.reportImpressions();
            defaultImage.setImageUrlWithPlaceholder(url, DrawableResourceIds.main_ad_default_bg);
            adTipsImage.setVisibility(View.VISIBLE);
        }

        @Override
        void showRecommend(List<ExitRecommendResponse.DataBean.ListBlockElementBean> items) {
            // Cleared and refilled in place because the adapter reads this same list.
            adItems.clear();
            adItems.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }
}
