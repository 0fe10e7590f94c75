/*
 * Hosts a three-column media browser driven by D-pad keys: a first-level category list, a
 * second-level category list and a video list, each an embedded fragment wired to one
 * CategoryPresenter. The presenter drives the screen through the MediaCenterView callbacks, and
 * this activity passes each one on to the fragment that owns that part of the screen. Key events
 * are routed by hand according to which column has focus. Moving between the first and second
 * columns slides the container and fades the first column. Category ids from the launching intent
 * feed loadCategory, and the reloadPending flag lets a load be repeated on resume or network
 * reconnect.
 */
package com.zalnera.atv.search.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.search.mediacenter.CategoryVideoBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterSearchBean;
import com.zalnera.atv.common.bean.search.mediacenter.FirstCategoryBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryBean;
import com.zalnera.atv.common.analytics.action.SAMediaCenterAction;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.StatusBarView;
import com.zalnera.atv.search.SearchLayouts;
import com.zalnera.atv.search.SearchViewIds;
import com.zalnera.atv.search.presenter.CategoryPresenter;
import com.zalnera.atv.search.presenter.CategoryPresenterImpl;
import com.zalnera.atv.search.view.fragment.FirstCategoryFragment;
import com.zalnera.atv.search.view.fragment.SecondCategoryFragment;
import com.zalnera.atv.search.view.fragment.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/search/media_center_activity")
public class MediaCenterActivity extends CommonBaseActivity implements MediaCenterView {

    @BindView(SearchViewIds.iv_search_arrow_left)
    ImageView arrowLeftIV;
    @BindView(SearchViewIds.left_bg_mask)
    View leftBgMaskView;
    @BindView(SearchViewIds.view_statusbar)
    StatusBarView statusBarView;
    @BindView(SearchViewIds.layout_container)
    View layoutContainer;

    private String firstCategoryId;
    private String secondCategoryId;
    private FirstCategoryFragment firstCategoryFragment;
    private SecondCategoryFragment secondCategoryFragment;
    private VideoListFragment videoListFragment;
    private CategoryPresenter presenter;
    private Fragment currentFragment;
    // When set, categories are requested again on resume or reconnect
    private boolean reloadPending;
    /**
     * Set for the lifetime of each slide AnimatorSet by the shared listener; dispatchKeyEvent
     * consumes every key while it is true, so focus cannot move mid-slide.
     */
    public volatile boolean animating=false;
    Animator.AnimatorListener animatorListener;

    /**
     * Lazily creates one listener shared by both slide animations: start sets animating, and end
     * or cancel clears it. An AnimatorSet reports end only after its longest child finishes, so
     * the flag covers the whole slide.
     */
    private Animator.AnimatorListener getAnimatorListener() {
        if(animatorListener == null){
                animatorListener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animating = false;

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                };
            }

        return  animatorListener;
    }


    /**
     * Slides the container to translationX 0, fades the first-category column out, and fades the
     * back arrow and left mask in, all together. The durations are 300, 400, 300 and 400 ms, so
     * the set, and with it the key lock, lasts 400 ms.
     */
    private void moveFocusRight() {
        float xxx = layoutContainer.getX();
        View view = firstCategoryFragment.getView();
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutContainer, "translationX", xxx, 0);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0);

        ObjectAnimator anim_backIcon;
        anim_backIcon = ObjectAnimator.ofFloat(arrowLeftIV, "alpha", 0, 1f);

        ObjectAnimator anim_left_mask = ObjectAnimator.ofFloat(leftBgMaskView, "alpha", 0, 1f);

        animator.setDuration(300);
        anim.setDuration(400);
        anim_backIcon.setDuration(300);
        anim_left_mask.setDuration(400);

        AnimatorSet set = new AnimatorSet();
        set.addListener(getAnimatorListener());
        set.playTogether(animator, anim,anim_backIcon,anim_left_mask);
        set.start();
    }

    /**
     * Reverse slide: moves the container to a translation derived from a scaled design offset,
     * fades the first-category column back in and fades out the arrow and mask. The fades take 100
     * ms and the slide 300 ms, so keys stay locked for 300 ms.
     */
    private void moveFocusLeft() {
        float xxx = layoutContainer.getX();
        View view = firstCategoryFragment.getView();

        float offsetLeft = SizeUtil.getInstance(this).scaleFloat(-196.0F);



        // 0 - offsetLeft negates the scaled value; if scaleFloat returned -196 unchanged, the
        // target translationX would be +196.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutContainer, "translationX", xxx, 0-offsetLeft);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0, 1f);

        ObjectAnimator anim_backIcon;
        anim_backIcon = ObjectAnimator.ofFloat(arrowLeftIV, "alpha", 1f, 0);
        ObjectAnimator anim_left_mask = ObjectAnimator.ofFloat(leftBgMaskView, "alpha", 1f, 0);

        animator.setDuration(300);
        anim.setDuration(100);
        anim_backIcon.setDuration(100);
        anim_left_mask.setDuration(100);


        AnimatorSet set = new AnimatorSet();
        set.addListener(getAnimatorListener());
        set.playTogether(animator, anim,anim_backIcon,anim_left_mask);
        set.start();
    }

    /**
     * Reads both category ids, turns empty strings into null, then asks the presenter to load. A
     * second id survives only with a first id: first "" and second "a" both become null. A null
     * intent keeps the previous ids and still reloads with them.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            firstCategoryId = intent.getStringExtra("first_category_id");
            secondCategoryId = intent.getStringExtra("second_category_id");
            if (TextUtils.isEmpty(secondCategoryId)) secondCategoryId = null;
            if (TextUtils.isEmpty(firstCategoryId)) {
                firstCategoryId = null;
                secondCategoryId = null;
            }
        }
        presenter.loadCategory(firstCategoryId, secondCategoryId);
    }

    /**
     * Hides the whole three-column container and calls the base showLoading with false.
     */
    @Override
    public void hideContent() {
        layoutContainer.setVisibility(View.GONE);
        showLoading(false);
    }

    @Override
    public void refreshVideoList() {
        videoListFragment.showLoading();
    }

    @Override
    public void showFirstCategories(ArrayList<FirstCategoryBean> firstCategories) {
        firstCategoryFragment.setCategories(firstCategories);
    }

    /**
     * Key routing runs in this order: the slide lock, then the loading lock, then the focused
     * column, which gets first chance through its handleKeyEvent. Only the ACTION_DOWN of a D-pad
     * key moves focus between columns or to the status bar. Keys that nothing consumes go to the
     * default dispatch.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Every key, Back included, is swallowed during a slide.
        if(animating){

            LogUtil.d("动画正在移动");
            return true;
        }

        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // While loading, only Back passes, so the user can still leave the screen.
        if (isLoading() && keyCode != KeyEvent.KEYCODE_BACK) return true;
        if (firstCategoryFragment.isViewFocused()) {
            if (firstCategoryFragment.handleKeyEvent(event)) {
                // After the column has handled UP, focus jumps to the status bar. The column is
                // remembered so that DOWN there can bring focus back.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && action == KeyEvent.ACTION_DOWN) {
                    statusBarView.requestDefaultFocus();
                    currentFragment = firstCategoryFragment;
                }
                return true;
            } else {
                // The column did not consume RIGHT, so the view slides and focus goes to the
                // second column's filter or first item. If that focus attempt fails, the key falls
                // through to the default dispatch with the slide already running.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && action == KeyEvent.ACTION_DOWN) {
                    moveFocusRight();
                    if (secondCategoryFragment.focusFilterOrFirst()) return true;
                }
            }
        } else if (secondCategoryFragment.isViewFocused()) {
            if (secondCategoryFragment.handleKeyEvent(event)) {
                // UP leaves for the status bar only when the filter can take focus.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && action == KeyEvent.ACTION_DOWN && secondCategoryFragment.isFilterFocusable()) {
                    statusBarView.requestDefaultFocus();
                    currentFragment = secondCategoryFragment;
                }
                return true;
            } else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && action == KeyEvent.ACTION_DOWN) {
                    // RIGHT returns to the video list's last focus if it can be restored.
                    // Otherwise focus stays in the second column and setIgnoreFocus(true) is set.
                    // Either way the key is consumed.
                    if (videoListFragment.recoverFocus()) {
                        return true;
                    } else {
                        secondCategoryFragment.focusFilterOrFirst();
                        secondCategoryFragment.setIgnoreFocus(true);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && action == KeyEvent.ACTION_DOWN) {
                    // LEFT slides the first column back into view and refocuses its selected item;
                    // if that fails, the default dispatch handles the key.
                    moveFocusLeft();
                    if (firstCategoryFragment.tryFocusSelected()) return true;
                }
            }
        } else if (videoListFragment.isViewFocused()) {
            if (videoListFragment.handleKeyEvent(event)) {
                // After the video list has handled LEFT, focus moves to the second column; UP on
                // the top row goes to the status bar instead.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && action == KeyEvent.ACTION_DOWN) {
                    secondCategoryFragment.focusFilterOrFirst();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && action == KeyEvent.ACTION_DOWN && videoListFragment.isAtTopRow()) {
                    statusBarView.requestDefaultFocus();
                    currentFragment = videoListFragment;
                }
                return true;
            }
        } else if (statusBarView.hasFocus()) {
            // DOWN is always consumed here, even when currentFragment is still null and no column
            // receives focus.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && action == KeyEvent.ACTION_DOWN) {
                // Return focus from the status bar to the fragment that left it
                if (currentFragment instanceof FirstCategoryFragment) {
                    ((FirstCategoryFragment) currentFragment).tryFocusSelected();
                } else if (currentFragment instanceof SecondCategoryFragment) {
                    ((SecondCategoryFragment) currentFragment).focusFilterOrFirst();
                } else if (currentFragment instanceof VideoListFragment) {
                    ((VideoListFragment) currentFragment).recoverFocus();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Stores the flag as reloadPending, so true makes the next resume or reconnect load categories
     * again. It also hides the video list's loading view.
     */
    @Override
    public void setFilterVisible(boolean autoShow) {
        reloadPending = autoShow;
        videoListFragment.hideLoading();
    }

    @Override
    public void showCategoryVideos(List<CategoryVideoBean> data) {
        videoListFragment.setCategoryVideos(data);
    }

    @Override
    public void showVideoFilter(FilterSearchBean filterSearchBean) {
        videoListFragment.appendVideos(filterSearchBean);
    }

    @Override
    public void setVideoListVisible(boolean visible) {
        videoListFragment.resetAndShowLoading(visible);
    }

    /**
     * Same reload rule as setFilterVisible; the state is also passed to the video list's loading
     * indicator.
     */
    @Override
    public void setLoadingState(boolean state) {
        reloadPending = state;
        videoListFragment.hideLoadingIndicator(state);
    }

    /**
     * true hides the container and flags a later reload. false shows it, clears the flag and picks
     * the starting column. Loading is hidden in both cases.
     */
    @Override
    public void setContainerVisible(boolean gone) {
        if (gone) {
            layoutContainer.setVisibility(View.GONE);
            reloadPending = true;
        } else {
            layoutContainer.setVisibility(View.VISIBLE);
            reloadPending = false;
            // With no category ids from the intent, the first column is slid into view and told to
            // take focus; otherwise the second column is made focusable.
            if (TextUtils.isEmpty(firstCategoryId) && TextUtils.isEmpty(secondCategoryId)) {
                moveFocusLeft();
                firstCategoryFragment.setPendingFocus(true);
            }
            else
                secondCategoryFragment.setFocusEnabled(true);
        }
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Order matters here. The layout must be set before the fragments are found by id. The
     * presenter must exist before it is handed to them as listener and loader, and before
     * handleIntent starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SearchLayouts.search_activity_media_center);
        presenter = new CategoryPresenterImpl(this);
        firstCategoryFragment = (FirstCategoryFragment) getSupportFragmentManager().findFragmentById(SearchViewIds.fragment_first_category);
        firstCategoryFragment.setListener(presenter);
        secondCategoryFragment = (SecondCategoryFragment) getSupportFragmentManager().findFragmentById(SearchViewIds.fragment_second_category);
        secondCategoryFragment.setListener(presenter);
        videoListFragment = (VideoListFragment) getSupportFragmentManager().findFragmentById(SearchViewIds.fragment_video_list);
        videoListFragment.setVideoLoader(presenter);
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dispose();
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Repeats the last requested category load after connectivity returns, but only when a
        // reload was flagged.
        if (reloadPending) {
            presenter.loadCategory(firstCategoryId, secondCategoryId);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this instance replaces the category ids and triggers a fresh
        // load.
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SAMediaCenterAction.trackShow(this);
    }

    @Override
    protected void onResume() {
        // The reload runs before super.onResume and uses the ids from the last handled intent.
        if (reloadPending) {
            presenter.loadCategory(firstCategoryId, secondCategoryId);
        }
        super.onResume();
        SAMediaCenterAction.trackHide(this);
    }

    @Override
    public void resetVideoFilter(FilterSearchBean filterSearchBean) {
        videoListFragment.bindSearchResult(filterSearchBean);
    }

    @Override
    public void showSecondCategories(ArrayList<SecondCategoryBean> data, String name, boolean showFilter) {
        // The list, title and filter preference all go to the second column in one call.
        secondCategoryFragment.setCategories(data);
        secondCategoryFragment.setTitle(name);
        secondCategoryFragment.setPreferFilter(showFilter);
    }

    @Override
    public void updateFirstCategory(FirstCategoryBean data) {
        firstCategoryFragment.setSelectedCategory(data);
    }

    @Override
    public void updateSecondCategory(SecondCategoryBean data) {
        secondCategoryFragment.setSelectedCategory(data);
    }

    @Override
    public void showVideos(ArrayList data) {
        // The raw list is handed through unchanged.
        videoListFragment.updateVideoItems(data);
    }

}
