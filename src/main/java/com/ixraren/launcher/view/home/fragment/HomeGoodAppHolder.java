/*
 * Binds one home-screen launcher tile in a RecyclerView from the item at key 0 of its SparseArray:
 * a cover image or gif, a title, a longer focus title and up to two corner marks. findViews must
 * run before the other methods, since it reads the platform flag mFlag and builds the soft and
 * weak references that setIsTwice, refreshView and the focus code read. The flag picks one of two
 * layouts: with it set, fl_scale is sized to bounds widened by rect and a separate focus view
 * fades in; without it, main_view itself is scaled and the image gets a white border with padding.
 * On each focus change the listener runs scale, then the inherited setViewBlackVisibility, then
 * focusCommonView.
 */
package com.ixraren.launcher.view.home.fragment;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseRecyclerViewHolder;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.model.home.volley.HomeLocalAppItem;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.GifHelper;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.TextViewDip;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HomeGoodAppHolder extends BaseRecyclerViewHolder<SparseArray<HomeItemCms>>{
    private ViewGroup mainLayout;
    private AsyncImageView mItemBg;
    /**
     * Weak handle on mItemBg; setHomeItem and setMyApp reach the cover image through this
     * reference.
     */
    private WeakReference<AsyncImageView> mItemBgWeak;
    private TextViewDip mTitle;
    private TextView mTitleFocus;
    private LinearLayout mItemSignLayout;
    private AsyncImageView mSignState;
    private View mFocusView;
    private FrameLayout mScaleLayout;
    /**
     * Soft handles on the scale layout, cover image and sign views, all read through get() by
     * refreshView, scale and setIsTwice.
     */
    private SoftReference<View> mScaleView;
    private SoftReference<View> mItemBgSoft;
    private SoftReference<View> mSignLayoutSoft;
    private SoftReference<View> mSignStateSoft;
        private GifImageView mGifImageView;
    private GifHelper mGifHelper;
    /**
     * Read once in findViews and never changed; every branch between the two layouts in this
     * holder tests this value.
     */
    private boolean mFlag = false;

    public HomeGoodAppHolder(View itemView, boolean isTwice) {
        super(itemView, isTwice);
    }

    @Override
    protected void findViews() {
        // The flag must be set before mScaleLayout is chosen below, and before setIsTwice, which
        // also branches on it.
        mFlag = UrlValue.isMSTARPlatform648_938();
        mainLayout = (ViewGroup) itemView.findViewById(R.id.main_view);
        mItemBg = (AsyncImageView) itemView.findViewById(R.id.iv_launch_bg);
        mItemBgWeak = new WeakReference<>(mItemBg);
        mTitle = (TextViewDip) itemView.findViewById(R.id.tv_title);
        mTitleFocus = (TextView) itemView.findViewById(R.id.tv_title_focus);
        mItemSignLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_sign);
        mSignState = (AsyncImageView) itemView.findViewById(R.id.iv_sign_state);
        // With the flag, only fl_scale grows on focus; without it the whole main_view is scaled,
        // so the scale pivot and padding logic in scale differ by mode.
        if (mFlag) {
            mScaleLayout = (FrameLayout) itemView.findViewById(R.id.fl_scale);
        } else {
            mScaleLayout = (FrameLayout) itemView.findViewById(R.id.main_view);
            // Same padding scale() restores on focus loss, so an unfocused tile starts in its
            // resting layout.
            mSignState.setPadding(DisplayUtil.heightOf(6), 0, 0, DisplayUtil.heightOf(42));
        }
        mScaleView = new SoftReference<>(mScaleLayout);
        mItemBgSoft = new SoftReference<>(mItemBg);
        mSignLayoutSoft = new SoftReference<>(mItemSignLayout);
        mSignStateSoft = new SoftReference<>(mSignState);
        mFocusView = itemView.findViewById(R.id.focus_view);
        if(mTitle!=null){
            mTitle.setPadding(DisplayUtil.widthOf(15),0,DisplayUtil.widthOf(15),0);
        }
        mGifImageView = (GifImageView) itemView.findViewById(R.id.image_gif);
        if (mGifImageView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mGifImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // The launcher icon stays shown in the gif view until setHomeItem hands it a gif url.
            mGifImageView.setImageResource(R.drawable.ic_launcher);
        }
        mGifHelper = new GifHelper();
    }

    @Override
    public void refreshView(int position) {
        // Only key 0 is read; SparseArray.get returns null when that key is absent, and
        // setHomeItem then hides the tile and makes it unfocusable.
        HomeItemCms homeItem = getData().get(0);
        setHomeItem(homeItem, position);

        // A recycled holder may have been bound while focused and scaled to 1.2, so the scale is
        // reset to 1 on every bind.
        mScaleView.get().setScaleX(1f);
        mScaleView.get().setScaleY(1f);
    }

    private void focusCommonView(boolean hasFocus) {
        // While focused the plain title is hidden and mTitleFocus is shown in its place, and the
        // reverse on focus loss.
        mTitle.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
        if (hasFocus) {
            if (mGifImageView != null && mGifImageView.getVisibility() == View.VISIBLE
                    && mGifImageView.getDrawable() instanceof GifDrawable) {
                final GifDrawable gifDrawable = (GifDrawable) mGifImageView.getDrawable();
                mGifHelper.getFirstPicOfGIF(gifDrawable, mGifImageView);
            }

            mTitleFocus.setVisibility(View.VISIBLE);
            mTitleFocus.animate().alpha(1f).translationY(-30f).setDuration(200).start();
            // The start delay must be reset to 0 because the same animator keeps the 200 ms delay
            // set on focus loss; without this the sign would lag behind the title on focus.
            mSignState.animate().translationY(-translateLiveY).setStartDelay(0).setDuration(200).start();
        } else {
            if (mGifImageView != null && mGifImageView.getVisibility() == View.VISIBLE
                    && mGifImageView.getDrawable() instanceof GifDrawable) {
                final GifDrawable gifDrawable = (GifDrawable) mGifImageView.getDrawable();
                if (gifDrawable != null) {
                    // The gif is restarted when focus leaves, after focus gain passed it to
                    // mGifHelper.getFirstPicOfGIF.
                    gifDrawable.start();
                }
            }

            mTitleFocus.setVisibility(View.INVISIBLE);
            // Cancelling first drops any slide still running from a quick focus gain, then the
            // sign returns to 0 after a 200 ms delay, the length of the title fade.
            mSignState.animate().cancel();
            mSignState.animate().translationY(0).setStartDelay(200).setDuration(200).start();

            // The focus title jumps to +30 with no duration, so the next focus gain slides it from
            // +30 to -30 while fading in.
            mTitleFocus.animate().translationY(30f).setDuration(0).start();
            mTitleFocus.animate().alpha(0f).setDuration(200).start();
        }
    }

    @Override
    protected void initViews() {
        itemView.setOnFocusChangeListener(onVideoFocusChangeListener);
    }

    /**
     * Order matters: the tile is scaled, then the inherited dimming is toggled, then titles, sign
     * and gif react.
     */
    private View.OnFocusChangeListener onVideoFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            scale(hasFocus);
            setViewBlackVisibility(!hasFocus);
            focusCommonView(hasFocus);
        }
    };

    private void scale(boolean hasFocus) {
        if (hasFocus) {
            if (mFlag) {

                // The pivot sits half of the rect's horizontal extra left of centre; for example a
                // width of 300 with rect.left 20 and rect.right 40 gives 150 - 30 = 120, using
                // integer division.
                mFocusView.setPivotX(mFocusView.getWidth() / 2 - (rect.right - rect.left) / 2);
                mFocusView.setPivotY(mFocusView.getHeight() / 2 - (rect.bottom - rect.top) / 2);
                LogUtils.d(TAG, "WIDTH:" + mFocusView.getWidth());

                mScaleView.get().setPivotX(mScaleView.get().getWidth() / 2 - (rect.right - rect.left) / 2);
                mScaleView.get().setPivotY(mScaleView.get().getHeight() / 2 - (rect.bottom - rect.top) / 2);
                // The focus view is enlarged almost at once and then faded in after a 300 ms
                // delay, so the frame appears once the 400 ms tile scale is mostly done.
                mFocusView.animate().setDuration(10).scaleX(1.2f).scaleY(1.2f).start();
                mFocusView.animate().setInterpolator(Constants.hasFocusInterpolator).alpha(1.0f).setDuration(200).setStartDelay(300).start();
            } else {
                // Without the flag the border is drawn as the image's own background, and the 3 dp
                // padding keeps the picture inside that border.
                mItemBgSoft.get().setBackgroundResource(R.drawable.item_white_border);
                mItemBgSoft.get().setPadding(DisplayUtil.dip2px(AtvUtils.sContext, 3f), DisplayUtil.dip2px(AtvUtils.sContext, 3f),
                        DisplayUtil.dip2px(AtvUtils.sContext, 3f), DisplayUtil.dip2px(AtvUtils.sContext, 3f));

                mScaleView.get().setPivotX(mItemBgSoft.get().getWidth() / 2);
                mScaleView.get().setPivotY(mItemBgSoft.get().getHeight() / 2);
                // The corner marks and sign get 10 units of padding while focused and go back to 6
                // on focus loss.
                mSignLayoutSoft.get().setPadding(DisplayUtil.heightOf(10), DisplayUtil.heightOf(10), DisplayUtil.heightOf(10), DisplayUtil.heightOf(10));
                mSignStateSoft.get().setPadding(DisplayUtil.heightOf(10), 0, 0, DisplayUtil.heightOf(42));

            }

            // Both modes share this 400 ms grow to 1.2 times; the loss branch shrinks back with
            // its own interpolator.
            mScaleView.get().animate().setDuration(400).scaleX(1.2f).scaleY(1.2f).setInterpolator(Constants.hasFocusInterpolator).start();
        } else {
            if (mFlag) {
                // Cancelling stops the delayed fade-in started on focus gain, so a quick focus
                // loss cannot make the frame reappear after alpha is set to 0.
                mFocusView.animate().cancel();
                mFocusView.setAlpha(0.0f);
            } else {
                mItemBgSoft.get().setBackgroundResource(R.drawable.trans_drawable);
                mItemBgSoft.get().setPadding(DisplayUtil.dip2px(AtvUtils.sContext, 0f), DisplayUtil.dip2px(AtvUtils.sContext, 0f),
                        DisplayUtil.dip2px(AtvUtils.sContext, 0f), DisplayUtil.dip2px(AtvUtils.sContext, 0f));

                mSignLayoutSoft.get().setPadding(DisplayUtil.heightOf(6), DisplayUtil.heightOf(6), DisplayUtil.heightOf(6), DisplayUtil.heightOf(6));
                mSignStateSoft.get().setPadding(DisplayUtil.heightOf(6), 0, 0, DisplayUtil.heightOf(42));

            }
            mScaleView.get().animate().scaleX(1f).scaleY(1f).setDuration(400).setInterpolator(Constants.lossFoucusInterpolator).start();
        }
        // Padding and background changes above affect measured size, so a layout pass is requested
        // after every focus change.
        mScaleView.get().requestLayout();
    }

    @Override
    protected void setIsTwice() {
        // Height is item height plus top and bottom margins, e.g. 200 + 2 × 10 = 220; width uses
        // the double-tile width when isTwice is set.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        params.height = ScreenUtils.getLauncherItemHeight() + ScreenUtils.getLauncherItemMarginTopBottom() * 2;
        if (isTwice) {
            params.width = ScreenUtils.getLauncherItemWidthTwo() + ScreenUtils.getLauncherItemMarginLeftRight() * 2;
        } else {
            params.width = ScreenUtils.getLauncherItemWidthOne() + ScreenUtils.getLauncherItemMarginLeftRight() * 2;
        }
        itemView.setLayoutParams(params);
        // Reads mFlag and mScaleView from findViews, so this method must run after findViews.
        if (mFlag) {
            setItemBgParams(mScaleView.get());

        } else {
            // params is the object already installed on itemView, so this lower height and the
            // margins set in setItemChildParams take effect at the next layout pass.
            params.height = ScreenUtils.getLauncherItemHeight() + ScreenUtils.getLauncherItemMarginTopBottom() + DisplayUtil.heightOf(6);
            setItemChildParams(params);
        }

        if (mTitleFocus != null) {
            if (mFlag) {
                FrameLayout.LayoutParams paramsTextFocus = (FrameLayout.LayoutParams) mTitleFocus.getLayoutParams();
                if (isTwice) {
                    // With the flag, the focus title spans the tile width plus rect on both sides
                    // and is shifted left past rect.left, with a larger background on double
                    // tiles.
                    paramsTextFocus.width = DisplayUtil.widthOf(420) + rect.left + rect.right;
                    paramsTextFocus.leftMargin = -rect.left - DisplayUtil.widthOf(56);
                    mTitleFocus.setMaxLines(2);
                    mTitleFocus.setBackgroundResource(R.drawable.launch_text_bg);
                } else {
                    paramsTextFocus.width = DisplayUtil.widthOf(258) + rect.left + rect.right;
                    paramsTextFocus.leftMargin = -rect.left - DisplayUtil.widthOf(30);
                    mTitleFocus.setMaxLines(2);
                    mTitleFocus.setBackgroundResource(R.drawable.launch_text_bg_small);
                }
                // A negative bottom margin, heightOf(-48) - heightOf(30), places the focus title
                // below the tile's bottom edge.
                paramsTextFocus.bottomMargin = DisplayUtil.heightOf(-48) - DisplayUtil.heightOf(30);
            } else {
                FrameLayout.LayoutParams paramsTextFocus = (FrameLayout.LayoutParams) mTitleFocus.getLayoutParams();
                if (isTwice) {
                    // The width is divided by 1.2, the same factor scale() uses; e.g. 420 + 30 +
                    // 30 = 480 gives 400 pixels.
                    paramsTextFocus.width = (int) ((DisplayUtil.widthOf(420) + rect.left + rect.right) / 1.2f);
                    paramsTextFocus.leftMargin = -rect.left;
                    mTitleFocus.setMaxLines(2);
                    if (mFlag) {
                        mTitleFocus.setBackgroundResource(R.drawable.launch_text_bg);
                    } else {
                        mTitleFocus.setBackgroundResource(R.drawable.launch_text_bg_new);
                    }
                } else {
                    paramsTextFocus.width = (int) ((DisplayUtil.widthOf(258) + rect.left + rect.right) / 1.2f);
                    paramsTextFocus.leftMargin = -rect.left;
                    mTitleFocus.setMaxLines(2);
                    if (mFlag) {
                        mTitleFocus.setBackgroundResource(R.drawable.launch_text_bg_small);
                    } else {
                        mTitleFocus.setBackgroundResource(R.drawable.launch_text_bg_small_new);
                    }
                }
                paramsTextFocus.bottomMargin = DisplayUtil.heightOf(-12) - DisplayUtil.heightOf(30);
                // Only this branch fixes the focus title height; the flag branch keeps whatever
                // height the layout gives it.
                paramsTextFocus.height = DisplayUtil.heightOf(209);
            }
        }
    }

    /**
     * Does nothing unless the cover image exists; sets the item's outer margins from ScreenUtils
     * and sizes the image to one tile without rect.
     */
    private void setItemChildParams(RecyclerView.LayoutParams params) {
        if (mItemBg != null) {
            if (params != null) {
                params.topMargin = 0;
                params.leftMargin = ScreenUtils.getLauncherItemMarginLeftRight();
                params.rightMargin = ScreenUtils.getLauncherItemMarginLeftRight();
                params.bottomMargin = ScreenUtils.getLauncherItemMarginTopBottom() + ScreenUtils.getLauncherItemMarginTopBottomNew();
            }

            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) mItemBg.getLayoutParams();
            imageParams.height = ScreenUtils.getLauncherItemHeight();
            if (isTwice) {
                imageParams.width = ScreenUtils.getLauncherItemWidthTwo();
            } else {
                imageParams.width = ScreenUtils.getLauncherItemWidthOne();
            }
        }
    }

    /**
     * Grows the view by rect on every side using negative margins; for example item height 200
     * with rect.top and rect.bottom of 20 gives a height of 240 and a top margin of -20 plus the
     * item margin.
     */
    private void setItemBgParams(View itemBg) {
        if (itemBg != null) {
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) itemBg.getLayoutParams();
            imageParams.height = ScreenUtils.getLauncherItemHeight() + rect.top + rect.bottom;
            imageParams.topMargin = -rect.top + ScreenUtils.getLauncherItemMarginTopBottom();
            imageParams.leftMargin = -rect.left + ScreenUtils.getLauncherItemMarginLeftRight();
            imageParams.rightMargin = -rect.right + ScreenUtils.getLauncherItemMarginLeftRight();
            imageParams.bottomMargin = -rect.bottom + ScreenUtils.getLauncherItemMarginTopBottom();
            if (isTwice) {
                imageParams.width = ScreenUtils.getLauncherItemWidthTwo() + rect.left + rect.right;
            } else {
                imageParams.width = ScreenUtils.getLauncherItemWidthOne() + rect.left + rect.right;
            }

            if (mFocusView != null) {
                FrameLayout.LayoutParams focusParams = (FrameLayout.LayoutParams) mFocusView.getLayoutParams();
                // The focus view gets the same widened bounds but 4 pixels smaller in height and
                // width.
                focusParams.height = ScreenUtils.getLauncherItemHeight() + rect.top + rect.bottom - 4;
                focusParams.topMargin = -rect.top + ScreenUtils.getLauncherItemMarginTopBottom();
                focusParams.leftMargin = -rect.left + ScreenUtils.getLauncherItemMarginLeftRight();
                focusParams.rightMargin = -rect.right + ScreenUtils.getLauncherItemMarginLeftRight();
                focusParams.bottomMargin = -rect.bottom + ScreenUtils.getLauncherItemMarginTopBottom();
                if (isTwice) {
                    focusParams.width = ScreenUtils.getLauncherItemWidthTwo() + rect.left + rect.right - 4;
                } else {
                    focusParams.width = ScreenUtils.getLauncherItemWidthOne() + rect.left + rect.right - 4;

                }
                // Set back explicitly so the new focus view size is applied.
                mFocusView.setLayoutParams(focusParams);
            }
        }
    }

    @Override
    public void recycle() {
    }

    void setHomeItem(HomeItemCms homeItem, int position) {
        // With no item, the scale layout is hidden and the tile cannot take focus.
        if (homeItem == null) {
            if (mScaleLayout != null) {
                mScaleLayout.setVisibility(View.INVISIBLE);
            }
            itemView.setFocusable(false);
        } else {
            if (mScaleLayout != null) {
                mScaleLayout.setVisibility(View.VISIBLE);
            }
            itemView.setFocusable(true);
            if (mTitleFocus != null) {
                // A null or empty subtitle falls back to the main title, so the focus title always
                // shows some text when a title exists.
                if (homeItem.getElement_sub_title() != null) {
                    if (homeItem.getElement_sub_title().equals("")) {
                        mTitleFocus.setText(homeItem.getElement_title());
                    } else {
                        mTitleFocus.setText(homeItem.getElement_sub_title());
                    }

                } else {
                    mTitleFocus.setText(homeItem.getElement_title());
                }
            }
            // Any url containing ".gif" anywhere, such as "a.gif?x=1", is treated as a gif; other
            // items hide the gif view so a gif from a recycled bind is not left showing.
            if (homeItem.getRecommend_pic() != null && homeItem.getRecommend_pic().contains(".gif")) {
                LogUtils.d(TAG, "setHomeItem: gif homeItem.getTitle()=" + homeItem.getElement_title() + "homeItem.getCover_img()=" +homeItem.getRecommend_pic());
                if (mGifImageView != null) {
                    mGifImageView.setVisibility(View.VISIBLE);
                    String s = homeItem.getRecommend_pic();
                    mGifHelper.displayImage(s, mGifImageView);
                }
            } else {
                if (mGifImageView != null) {
                    mGifImageView.setVisibility(View.INVISIBLE);
                }
            }
            if (mTitle != null) {
                mTitle.setText(homeItem.getElement_title());
            }

            if (mItemBgWeak.get() != null) {
                // setImageUrl returns a drawable resource id, which is set as the background so
                // the image area has something behind it while the url loads.
                int drawDefId = mItemBgWeak.get().setImageUrl(homeItem.getRecommend_pic(), position, true);
                mItemBgWeak.get().setBackgroundResource(drawDefId);
            }
            // Runs after the cover is set so a matching local app icon replaces that background.
            setMyApp(homeItem);
            if (mItemSignLayout != null) {
                // Cleared on every bind because the holder is reused; otherwise corner marks from
                // earlier items would pile up.
                mItemSignLayout.removeAllViews();
                ArrayList<String> corners = homeItem.getCorner_marks();
                if (corners != null && !corners.isEmpty()) {
                    mItemSignLayout.setVisibility(View.VISIBLE);
                    int size = corners.size();
                    // At most two corner marks are shown even when the item lists more.
                    for (int i = 0; i < size && i < 2; i++) {
                        AsyncImageView imageView = new AsyncImageView(mItemSignLayout.getContext());
                        imageView.setImageUrl(corners.get(i));
                        mItemSignLayout.addView(imageView);
                        //添加尺寸
                        imageView.getLayoutParams().height = DisplayUtil.heightOf(30);
                        imageView.getLayoutParams().width = DisplayUtil.heightOf(84);
                    }
                }
            }
        }
    }

    private void setMyApp(HomeItemCms homeItem) {
        // Only local app items whose bgimg equals one of the three drawable paths get their icon
        // drawable as the cover background; all other items are left unchanged.
        if (homeItem instanceof HomeLocalAppItem) {
            HomeLocalAppItem item = (HomeLocalAppItem) homeItem;
            if ("drawable/icon_uninstall_app".equals(item.getBgimg())
                    || "drawable/icon_download_mgr".equals(item.getBgimg())
                    || "drawable/icon_all_apps".equals(item.getBgimg())) {

                mItemBgWeak.get().setBackgroundDrawable(item.getIconDrawable());
            }
        }
    }
}
