/*
 * Base for the home-page fragments. onCreateView inflates the subclass layout and scales it with
 * SizeUtil. onViewCreated binds views with ButterKnife, calls initViews and initData, adds a
 * loading overlay, then posts loadData and updateUi on a WeakHandler: at once for the fragment
 * whose currentIndex matches HomeActivity's default position, after 1000 ms for any other
 * fragment, with the spinner shown while it waits. The fragment is registered on the default
 * EventBus only between onStart and onStop. The host activity must be a HomeActivity.
 */
package com.zalnera.atv.main.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalnera.atv.common.LayoutRes2;
import com.zalnera.atv.common.ViewIds;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.event.StatusHolder;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.WeakHandler;
import com.zalnera.atv.main.view.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    /**
     * Root view group returned by onCreateView; the loading overlay is added to it as a child.
     */
    private ViewGroup container;
    private Unbinder unbinder;
    /**
     * Holds the delayed loadData/updateUi post; onDestroyView and each onViewCreated clear it so a
     * stale post does not run against an old view.
     */
    private WeakHandler<BaseFragment> handler = new WeakHandler<>(this);
    private View loadingView;
    /**
     * Whether the spinner is running; showLoading compares against it so repeated calls do not
     * restart the animation.
     */
    private boolean loadingShowing;

    private void ensureLoadingView() {
        // A new overlay is made when none exists, or when the existing one belongs to an earlier
        // container, as happens after the view is destroyed and recreated. Resetting
        // loadingShowing lets the next showLoading(true) start the animation again. Requires
        // onCreateView to have set container.
        if (loadingView == null || loadingView.getParent() != container) {
            View containerView = getLayoutInflater().inflate(LayoutRes2.common_layout_loading, container, false);
            SizeUtil.getInstance(BaseApplication.sContext).resetViewSize(containerView);
            ImageView imageView = (ImageView) containerView.findViewById(ViewIds.img_loading);
            // The spinner starts hidden and becomes visible only through showLoading(true).
            imageView.setVisibility(View.GONE);
            loadingView = containerView;
            loadingImage = imageView;
            loadingShowing = false;
            // Appended after the page's own children, so it comes last in the container's child
            // order.
            container.addView(containerView);
        }
    }

    /**
     * Spinner image; its background must be an AnimationDrawable. It stays null until
     * ensureLoadingView runs, which is why callers check it before hiding.
     */
    private ImageView loadingImage;
    /**
     * While true, requests to hide the spinner are ignored.
     */
    private boolean loadingLocked;

    /**
     * Locking shows the spinner. Unlocking hides it, because loadingLocked is already false when
     * showLoading(false) runs.
     */
    public void setLoadingLocked(boolean loadingLocked) {
        this.loadingLocked = loadingLocked;
        showLoading(loadingLocked);
    }

    public void showLoading(boolean show) {
        // For example, while locked, showLoading(false) returns here, but showLoading(true) still
        // goes through.
        if (loadingLocked && !show) {
            return;
        }
        Logger2.debug("mLoadingShow=" + loadingShowing + ", show=" + show);
        if (show == loadingShowing) {
            return;
        }
        loadingShowing = show;
        // Uses loadingImage without a null check, so this must only run after ensureLoadingView.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
        if (show) {
            loadingImage.setVisibility(View.VISIBLE);
            animationDrawable.start();
        } else {
            loadingImage.setVisibility(View.GONE);
            animationDrawable.stop();
        }
    }

    /**
     * 当前页的索引
     */
    protected int currentIndex ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the layout's root to be a ViewGroup, because the overlay is added to
        // it.
        ViewGroup containerView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        SizeUtil.getInstance(getActivity()).resetViewSize(containerView);
        this.container = containerView;
        return containerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.print("onDestroy " + BaseFragment.this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.print("onDestroyView " + BaseFragment.this.getClass().getSimpleName());
        // Drops a pending delayed load so loadData and updateUi never run after the view is gone.
        handler.removeCallbacksAndMessages(null);
        if (unbinder !=null){
            unbinder.unbind();
        }
        // The overlay may never have been created if onViewCreated did not run.
        if (loadingImage != null) {
            showLoading(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.print("onStart " + BaseFragment.this.getClass().getSimpleName());
        // Paired with unregister in onStop; a fragment that is not started receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.print("onStop " + BaseFragment.this.getClass().getSimpleName());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives every fragment at least one subscriber method, so register in onStart succeeds even
     * when a subclass declares none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StatusHolder even) {
        // 避免子类没写注解方法导致报错
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.print("onCreate " + BaseFragment.this.getClass().getSimpleName());

        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        initData();

        // currentIndex must be set before the view is created. Casts the activity, so hosting this
        // fragment anywhere but HomeActivity fails here.
        final boolean isCurrentFragment = currentIndex == ((HomeActivity) getActivity()).getDefaultPosition();
        ensureLoadingView();
        // Example: the default page shows no spinner and loads after 0 ms. Any other page shows
        // the spinner and loads after 1000 ms.
        showLoading(!isCurrentFragment);

        int postTime = isCurrentFragment ? 0 : 1000;

        // Clears any earlier post before scheduling the new one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                updateUi();

                // Only the default page calls HomeActivity's resetDefaultPosition, after its own
                // data has loaded.
                if (isCurrentFragment) {
                    ((HomeActivity) getActivity()).resetDefaultPosition();
                }
            }
        }, postTime);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.print("setUserVisibleHint: " + isVisibleToUser + " " + BaseFragment.this.getClass().getSimpleName());
        // Hides the spinner when the page leaves view; it is not re-shown when the page becomes
        // visible again.
        if (loadingImage != null && !isVisibleToUser) {
            showLoading(false);
        }
    }

    public abstract void initViews(View view);

    /**
     * Defaults to an empty page name; subclasses may override it.
     */
    public String getPageName() {
        return "";
    }

    protected abstract int getLayoutId();

    public abstract void initData();

    public abstract void updateUi();

    public abstract void loadData();

    /**
     * Defaults to false; subclasses may override it.
     */
    public boolean isPreloadEnabled() {
        return false;
    }

    public abstract void onPageShown();

    public abstract void onPageHidden();
}
