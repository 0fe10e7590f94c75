/*
 * Shows one plan tile with its count, unit, price, struck-through original price, background and
 * corner image. The constructor inflates the tile layout, applies sizes in code and makes the tile
 * focusable. On focus the tile is raised and animated, and the window's decor view gets the
 * background image that setActivityBackgroundUrl downloads through Volley. Focus and the image
 * download can finish in either order: each side checks the state the other side records, so the
 * background is applied when the later of the two happens. Both setInfo variants post their text
 * updates to the main thread.
 */
package com.ixraren.launcher.view.tvsvip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixraren.common.data.volley.VolleyQueue;
import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.AnimatorUtils;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.utils.ThreadUtils;

/**
 * Description: Tvsvip套餐项
 */
public class TvSvipItemView extends RelativeLayout {

    private ImageView mIvBackground;
    private ImageView mIvSuperscript;
    private TextView mTvdCount;
    private TextView mTvdUnit;
    private TextView mTvdPrice;
    private TextView mTvdPriceUnit;
    private TextView mTvdOriginalPrice;

    /**
     * mActivityView, mActivityBg and mGainFocus are shared between the focus handler and the image
     * callback so that either can apply the background last.
     */
    private View mActivityView;
    private Drawable mActivityBg;
    private boolean mGainFocus;

    public TvSvipItemView(Context context) {
        this(context, null);
    }

    public TvSvipItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvSvipItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated against a throwaway RelativeLayout parent with attachToRoot
        // false, so its XML layout params are built without attaching it; it is then added as this
        // tile's only child.
        addView(LayoutInflater.from(context).inflate(R.layout.tvsvip_item, new RelativeLayout(context), false));
        // assignViews must come before initAttribute, which uses mTvdOriginalPrice.
        assignViews();
        initAttribute();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // bringToFront followed by requestLayout lets the enlarged tile draw above its
            // neighbours.
            bringToFront();
            requestLayout();
            AnimatorUtils.Focus430(this, true);
            // The background is applied only once an URL was set and its bitmap has arrived;
            // setBackground needs API 16, so older devices skip it.
            if (mActivityView != null && mActivityBg != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // 设置背景
                mActivityView.setBackground(mActivityBg);
            }
        } else {
            AnimatorUtils.Blur430(this);
        }
        // Recorded after the change so that a bitmap arriving later knows whether the tile is
        // still focused.
        mGainFocus = gainFocus;
    }

    private void assignViews() {
        mIvBackground = (ImageView) findViewById(R.id.iv_tv_item_background);

        mIvSuperscript = (ImageView) findViewById(R.id.iv_tv_superscript);
        // Sizes, margins and text sizes are applied in code through LayoutParamUtils rather than
        // taken from the XML.
        LayoutParamUtils.setWidthHeight(mIvSuperscript, 71, 29);
        LayoutParamUtils.setMargins(mIvSuperscript, 0, 6, 6, 0);

        LinearLayout llayout = (LinearLayout) findViewById(R.id.ll_tv_item);
        LayoutParamUtils.setMargins(llayout, 0, 44, 0, 0);

        mTvdCount = (TextView) findViewById(R.id.tvd_tv_item_count);
        LayoutParamUtils.setTextSize(mTvdCount, 30);

        mTvdUnit = (TextView) findViewById(R.id.tvd_tv_item_unit);
        LayoutParamUtils.setTextSize(mTvdUnit, 30);

        RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.rl_tv_item_price);
        LayoutParamUtils.setMargins(rlayout, 0, 42, 0, 0);

        mTvdPrice = (TextView) findViewById(R.id.tvd_tv_item_price);
        LayoutParamUtils.setTextSize(mTvdPrice, 52);

        mTvdPriceUnit = (TextView) findViewById(R.id.tvd_tv_item_price_unit);
        LayoutParamUtils.setTextSize(mTvdPriceUnit, 26);

        mTvdOriginalPrice = (TextView) findViewById(R.id.tvd_tv_item_original_price);
        LayoutParamUtils.setMargins(mTvdOriginalPrice, 0, 8, 0, 0);
        LayoutParamUtils.setTextSize(mTvdOriginalPrice, 26);
    }

    private void initAttribute() {
        // Strike-through is added to the paint's existing flags.
        mTvdOriginalPrice.getPaint().setFlags(mTvdOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundResource(R.drawable.launch_item_selector);
    }

    /**
     * Runs on the main thread, so callers may use it from any thread, but the text changes appear
     * only after the posted runnable runs.
     */
    public void setInfo(final int itemCount, final String itemUnit, final int price, final int originalPrice) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                mTvdCount.setText(String.valueOf(itemCount));
                mTvdUnit.setText(itemUnit);
                mTvdPrice.setText(String.valueOf(price));
                // The original price is inserted into a resource format string, and the price-unit
                // view is left unchanged.
                mTvdOriginalPrice.setText(String.format(getResources().getString(R.string.tvsvip_original_price_format), originalPrice));
            }
        });
    }

    /**
     * This variant hides the unit view; the other setInfo never makes it visible again.
     */
    public void setInfo(final String itemDescription, final int price, final int originalPrice) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                mTvdCount.setText(itemDescription);
                mTvdUnit.setVisibility(GONE);
                mTvdPrice.setText(String.valueOf(price));
                mTvdOriginalPrice.setText(String.format(getResources().getString(R.string.tvsvip_original_price_format), originalPrice));
            }
        });
    }

    /**
     * Sets the background of the inner image view, not of the tile itself.
     */
    public void setSetMealBackgroundResource(@DrawableRes int resid) {
        mIvBackground.setBackgroundResource(resid);
    }

    public void setActivityBackgroundUrl(Activity activity, String activityBgUrl) {
        // The decor view is captured at once, while the bitmap arrives later on the response
        // callback.
        mActivityView = activity.getWindow().getDecorView();
        ImageRequest imgR = new ImageRequest(activityBgUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                mActivityBg = new BitmapDrawable(bitmap);
                if (mGainFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // 设置背景
                    mActivityView.setBackground(mActivityBg);
                }
            }
        }, 1920, 1080, Bitmap.Config.ARGB_8888, null);
        VolleyQueue.getInstance(getContext()).add(imgR);
    }

    public void setSuperscript(String url) {
        // ImageLoader loads the image and shows it in the corner view once it is ready.
        ImageLoader.getInstance().displayImage(url, mIvSuperscript);
    }
}
