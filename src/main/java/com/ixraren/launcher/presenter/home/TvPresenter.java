/*
 * Runs paired scale animations on a view and its AsyncImageView: zoomOut grows both from 1.0 to
 * 1.2, and zoomIn shrinks them from 1.2 back to 1.0, each over DURATION_ANIM milliseconds. As each
 * view animation starts, it asks the attached view to update the floating title for v, passing
 * true when growing and false when shrinking. attachView must be called first, since every method
 * relies on the stored view.
 */
package com.ixraren.launcher.presenter.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.ixraren.launcher.mvpview.home.TvMvpView;
import com.ixraren.launcher.presenter.IPresenter;
import com.ixraren.launcher.view.AsyncImageView;

public class TvPresenter implements IPresenter<TvMvpView> {
    private static final String TAG = "TvPresenter";
    /**
     * Length in milliseconds shared by every animator built here.
     */
    public static final int DURATION_ANIM = 300;
    private TvMvpView mTvMvpView;
    private boolean isCIBNChecking = false;
    @Override
    public void attachView(TvMvpView mvpView) {
        mTvMvpView = mvpView;
    }

    @Override
    public void detachView() {

    }

    Context getContext() {
        return mTvMvpView.getContext();
    }



    public void zoomIn(final View v, AsyncImageView asyncImageView) {
        // The view and the image each get their own animator, since one ObjectAnimator drives a
        // single target; the two are started back to back.
        ValueAnimator zoomInAnimation = createInAnimation();
        zoomInAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // This runs at the start of the scale-down, not at its end.
                mTvMvpView.updateFloatingTitle(v, false);
            }
        });
        zoomInAnimation.setTarget(v);
        zoomInAnimation.start();

        ValueAnimator zoomInImageAnimation = createInAnimation();
        zoomInImageAnimation.setTarget(asyncImageView);
        zoomInImageAnimation.start();
    }

    public void zoomOut(final View v, AsyncImageView asyncImageView) {
        ValueAnimator zoomOutAnimation = createOutAnimation();
        zoomOutAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mTvMvpView.updateFloatingTitle(v, true);
            }
        });
        zoomOutAnimation.setTarget(v);
        zoomOutAnimation.start();

        ValueAnimator zoomOutImageAnimation = createOutAnimation();
        zoomOutImageAnimation.setTarget(asyncImageView);
        zoomOutImageAnimation.start();

        // v must have a View parent. Raising that parent among its siblings lets the enlarged view
        // draw over its neighbours, and requestLayout is asked for after the reorder.
        View vParent = ((View) v.getParent());
        vParent.bringToFront();
        vParent.requestLayout();
    }

    private ValueAnimator createInAnimation() {
        // scaleX and scaleY are matched to the View setters by name, so the animator starts at 1.2
        // and ends at normal size.
        PropertyValuesHolder outScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1.0f);
        PropertyValuesHolder outScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1.0f);
        ObjectAnimator zoomInAnimation = new ObjectAnimator();
        zoomInAnimation.setValues(outScaleX, outScaleY);
        zoomInAnimation.setDuration(DURATION_ANIM);

        return zoomInAnimation;
    }

    /**
     * Unlike createInAnimation this is public; each call returns a new, unstarted animator without
     * a target.
     */
    public ObjectAnimator createOutAnimation() {
        PropertyValuesHolder inScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f);
        PropertyValuesHolder inScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f);

        ObjectAnimator zoomOutAnimation = new ObjectAnimator();
        zoomOutAnimation.setValues(inScaleX, inScaleY);
        zoomOutAnimation.setDuration(DURATION_ANIM);

        return zoomOutAnimation;
    }
}
