/*
 * Binds one launcher home cell to a HomeItemCms, showing its cover image, title, optional GIF, up
 * to two corner marks and a live-status badge, and animates the cell when it gains or loses focus.
 * findViews chooses one of two layout modes once, through mFlag, and later sizing, pivots and
 * focus effects all branch on that choice. refreshView takes the item at key 0 of the bound
 * SparseArray and passes it to setHomeItem, which fills the views and stores the item. Focus
 * changes then reuse the stored item to refresh the badge, run a 200 ms scale to 1.2, and swap the
 * plain title for the focus title.
 */
package com.ixraren.launcher.view.home.fragment;

import android.animation.ValueAnimator;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseRecyclerViewHolder;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.GifHelper;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.TextViewDip;
import com.ixraren.launcher.view.home.HomeUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HomeVideoHolder extends BaseRecyclerViewHolder<SparseArray<HomeItemCms>> {
    private ViewGroup mainLayout;
    private AsyncImageView mItemBg;
    private TextViewDip mTitle;
    private TextView mTitleFocus;
    private LinearLayout mItemSignLayout;
    private AsyncImageView mSignState;
    /**
     * These soft references wrap the same views as the strong fields above, and scale, doAnim and
     * refreshView reach the views through them.
     */
    private SoftReference<View> mItemBgSoft;
    private SoftReference<View> mSignLayoutSoft;
    private SoftReference<View> mSignStateSoft;
    private FrameLayout mScaleLayout;
    private SoftReference<View> mScaleView;

    /**
     * Set by setHomeItem and read again on every focus change, both to refresh the badge and to
     * decide whether the focus title is shown.
     */
    private HomeItemCms homeItem;

    /**
     * When true, setItemChildParams drops the side margins. It only has an effect if it is set
     * before setIsTwice builds the layout params.
     */
    private boolean exitDialogFlag = false;

    private View mFocusView;

    /**
     * Platform mode fixed in findViews. When true, fl_scale and the separate focus view, enlarged
     * by rect, are scaled. When false, main_view is scaled and the image gets a white border
     * instead.
     */
    private boolean mFlag;

    private GifImageView mGifImageView;
    private GifHelper mGifHelper;

    public HomeVideoHolder(View itemView, boolean isTwice) {
        super(itemView, isTwice);
    }

    @Override
    protected void findViews() {
        // mFlag must be set before the branch below and before setIsTwice, which reads both mFlag
        // and mScaleView.
        mFlag = UrlValue.isMSTARPlatform648_938();
        mainLayout = itemView.findViewById(R.id.main_view);
        mItemBg = itemView.findViewById(R.id.iv_launch_bg);
        mTitle = itemView.findViewById(R.id.tv_title);
        mTitleFocus = itemView.findViewById(R.id.tv_title_focus);
        mItemSignLayout = itemView.findViewById(R.id.ll_item_sign);
        mSignState = itemView.findViewById(R.id.iv_sign_state);

        if (mFlag) {
            mScaleLayout = itemView.findViewById(R.id.fl_scale);
        } else {
            mScaleLayout = itemView.findViewById(R.id.main_view);
            // Badge padding for the unfocused state. scale restores this same value whenever the
            // cell loses focus.
            mSignState.setPadding(DisplayUtil.heightOf(6), 0, 0, DisplayUtil.heightOf(42));
        }

        mScaleView = new SoftReference<View>(mScaleLayout);
        mItemBgSoft = new SoftReference<View>(mItemBg);
        mSignLayoutSoft = new SoftReference<View>(mItemSignLayout);
        mSignStateSoft = new SoftReference<View>(mSignState);
        mFocusView = itemView.findViewById(R.id.focus_view);
        if (mTitle != null) {
            mTitle.setPadding(DisplayUtil.widthOf(15), 0, DisplayUtil.widthOf(15), 0);
        }

        mGifImageView = itemView.findViewById(R.id.image_gif);
        if (mGifImageView != null) {
            // Before Lollipop the GIF view is drawn with a software layer. ic_launcher is only the
            // placeholder until setHomeItem loads a GIF.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mGifImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            mGifImageView.setImageResource(R.drawable.ic_launcher);
        }
        mGifHelper = new GifHelper();
    }

    public void setExitDialogFlag(boolean exitDialogFlag) {
        this.exitDialogFlag = exitDialogFlag;
    }

    @Override
    protected void initViews() {
        // All focus effects start from this listener. Without it the cell never scales and the
        // titles never swap.
        itemView.setOnFocusChangeListener(onVideoFocusChangeListener);
    }

    private View.OnFocusChangeListener onVideoFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Order: scale also re-checks the live badge, then the base-class black overlay is
            // shown only while unfocused, then the titles and GIF are switched.
            scale(hasFocus);
            setViewBlackVisibility(!hasFocus);
            focusCommonView(hasFocus);
        }
    };


    /**
     * 焦点变化时缩放item，不同平台（mFlag）处理不同
     * @param hasFocus
     */
    private void scale(boolean hasFocus) {
        // The badge is re-evaluated on each focus change, so a live item that has ended since
        // binding shows its new status.
        checkLiveState(homeItem);

        if (hasFocus) {
            if (mFlag) {
                // The pivot is shifted from the centre by half of (rect.right - rect.left), using
                // integer division. For example, a width of 300 with a difference of 20 gives 150
                // - 10 = 140.
                mFocusView.setPivotX((float) (mFocusView.getWidth() / 2 - (rect.right - rect.left) / 2));
                mFocusView.setPivotY((float) (mFocusView.getHeight() / 2 - (rect.bottom - rect.top) / 2));
                LogUtils.d(TAG, "WIDTH:" + mFocusView.getWidth());
                mScaleView.get().setPivotX((float) (mScaleView.get().getWidth() / 2 - (rect.right - rect.left) / 2));
                mScaleView.get().setPivotY((float) (mScaleView.get().getHeight() / 2 - (rect.bottom - rect.top) / 2));
            } else {
                // Non-flag mode draws a white border through a 3 dp padded background. The pivot
                // is the image centre, so the cell grows evenly on all sides.
                mItemBgSoft.get().setBackgroundResource(R.drawable.item_white_border);
                mItemBgSoft.get().setPadding(DisplayUtil.dip2px(AtvUtils.sContext, 3), DisplayUtil.dip2px(AtvUtils.sContext, 3),
                        DisplayUtil.dip2px(AtvUtils.sContext, 3), DisplayUtil.dip2px(AtvUtils.sContext, 3));

                mScaleView.get().setPivotX((float) (mItemBgSoft.get().getWidth() / 2));
                mScaleView.get().setPivotY((float) (mItemBgSoft.get().getHeight() / 2));

                // Corner marks and the badge get wider padding while focused (10 instead of 6), to
                // stay clear of the border.
                mSignLayoutSoft.get().setPadding(DisplayUtil.heightOf(10), DisplayUtil.heightOf(10),
                        DisplayUtil.heightOf(10), DisplayUtil.heightOf(10));
                mSignStateSoft.get().setPadding(DisplayUtil.heightOf(10), 0, 0, DisplayUtil.heightOf(42));
            }
        } else {
            if (!mFlag) {
                // Unfocus reverses the border: transparent background and zero padding. Flag mode
                // needs no reset because its border lives in the focus view.
                mItemBgSoft.get().setBackgroundResource(R.drawable.trans_drawable);
                mItemBgSoft.get().setPadding(DisplayUtil.dip2px(AtvUtils.sContext, 0), DisplayUtil.dip2px(AtvUtils.sContext, 0),
                        DisplayUtil.dip2px(AtvUtils.sContext, 0), DisplayUtil.dip2px(AtvUtils.sContext, 0));

                mSignLayoutSoft.get().setPadding(DisplayUtil.heightOf(6), DisplayUtil.heightOf(6),
                        DisplayUtil.heightOf(6), DisplayUtil.heightOf(6));
                mSignStateSoft.get().setPadding(DisplayUtil.heightOf(6), 0, 0, DisplayUtil.heightOf(42));
            }

        }

        // Each frame hands a fraction from 0 to 1 to doAnim, which interpolates from the views'
        // current values toward the focused or unfocused targets.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                doAnim(hasFocus, value, mFlag);
            }
        });

        valueAnimator.setDuration(200);
        valueAnimator.start();
        // Asks for a new layout after the padding and pivot changes above.
        mScaleView.get().requestLayout();
    }

    /**
     * Called on every animator frame. The scale and alpha start values are re-read from the view
     * each frame, so they close a fraction of the remaining gap each time rather than moving
     * linearly.
     */
    private void doAnim(boolean hasFocus, float value, boolean mFlag) {

        float scale = mScaleView.get().getScaleX();
        float endScale = hasFocus ? 1.2f : 1.0f;
        // Example: from scale 1.0 with focus, at value 0.5 this gives 1.0 + (1.2 - 1.0) * 0.5 =
        // 1.1. When value reaches 1 the result is exactly endScale.
        float cSacle = scale + (endScale - scale) * value;
        mScaleView.get().setScaleX(cSacle);
        mScaleView.get().setScaleY(cSacle);

        // The badge slides between 0 and -translateLiveY, in the direction set by hasFocus.
        float startTranslationY = hasFocus ? 0f : -translateLiveY;
        float endTranslationY = hasFocus ? -translateLiveY : 0f;
        float cTranslationY = startTranslationY + (endTranslationY - startTranslationY) * value;
        mSignState.setTranslationY(cTranslationY);

        // The focus title slides between 0 and -30 px. At value 0.5 while gaining focus this gives
        // -15.
        float startTranslationYNew = hasFocus ? 0 : -30f;
        float endTranslationYNew = hasFocus ? -30f : 0f;
        float cTranslationYNew = startTranslationYNew + (endTranslationYNew - startTranslationYNew) * value;
        mTitleFocus.setTranslationY(cTranslationYNew);

        float alpha = mTitleFocus.getAlpha();
        float endAlpha = hasFocus ? 1.0f : 0;
        float cAlpha = alpha + (endAlpha - alpha) * value;

        // Only flag mode scales and fades the separate focus view along with the cell, using the
        // same scale and alpha values.
        if (mFlag) {
            mFocusView.setScaleX(cSacle);
            mFocusView.setScaleY(cSacle);
            mFocusView.setAlpha(cAlpha);
        } else {
            // Non-flag mode keeps the focus title at a fixed 10/12, about 0.83, on every frame, so
            // it does not grow with the cell.
            mTitleFocus.setScaleX((float) 10 / 12);
            mTitleFocus.setScaleY((float) 10 / 12);
        }
    }

    /**
     * 焦点变化时切换标题的显示
     * @param hasFocus
     */
    private void focusCommonView(boolean hasFocus) {
        // INVISIBLE rather than GONE keeps the title's space, so the layout does not shift.
        mTitle.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);

        if (hasFocus) {
            // While focused, a playing GIF is passed to mGifHelper.getFirstPicOfGIF. On unfocus
            // the same drawable is started again.
            if (mGifImageView != null) {
                if (mGifImageView.getVisibility() == View.VISIBLE && mGifImageView.getDrawable() instanceof GifDrawable) {
                    GifDrawable drawable = (GifDrawable) mGifImageView.getDrawable();
                    mGifHelper.getFirstPicOfGIF(drawable, mGifImageView);
                }
            }
            // The focus title is shown when either the subtitle or the title is non-empty. This
            // matches setHomeItem, which falls back to the title when the subtitle is empty.
            boolean hasTitle = homeItem != null
                    && (!TextUtils.isEmpty(homeItem.getElement_sub_title())
                    || !TextUtils.isEmpty(homeItem.getElement_title()));
            if (homeItem != null && hasTitle) {
                mTitleFocus.setVisibility(View.VISIBLE);
            } else {
                mTitleFocus.setVisibility(View.INVISIBLE);
            }

            // These view-property animations run over the same 200 ms as the ValueAnimator started
            // in scale.
            mTitleFocus.animate().alpha(1).translationY(-30f).setDuration(200).start();
            mSignState.animate().translationY(-translateLiveY).setStartDelay(0).setDuration(200).start();
        } else {
            if (mGifImageView != null) {
                if (mGifImageView.getVisibility() == View.VISIBLE && mGifImageView.getDrawable() instanceof GifDrawable) {
                    GifDrawable drawable = (GifDrawable) mGifImageView.getDrawable();
                    if (drawable != null) {
                        drawable.start();
                    }
                }
            }
            mTitleFocus.setVisibility(View.INVISIBLE);
            // Cancelling first stops an unfinished raise. The badge then drops back after a 200 ms
            // delay, so it moves only once the cell has shrunk.
            mSignState.animate().cancel();
            mSignState.animate().translationY(0).setStartDelay(200).setDuration(200).start();
            // The focus title jumps to +30 at once and then fades to 0 alpha over 200 ms.
            mTitleFocus.animate().translationY(30f).setDuration(0).start();
            mTitleFocus.animate().alpha(0).setDuration(200).start();
        }
    }

    /**
     * 展示直播结束 直播中 回看
     *
     * @param homeItem
     */
    private void checkLiveState(HomeItemCms homeItem) {
        if (homeItem != null) {
            LogUtils.d(TAG, "homeItem:" + homeItem + " element_title:" + homeItem.getElement_title());
            // Converts end_time, in the pattern yyyy-MM-dd HH:mm, to a time value. The sports and
            // ATV-live cases below show a badge only when this is greater than 0.
            long end = DateUtils.getTime(homeItem.getEnd_time(), "yyyy-MM-dd HH:mm");
            LogUtils.d(TAG, "end:=" + end);
            // Badges apply to live content always, and to sports or ATV-live content only when it
            // has an end time. Any other content type hides the badge.
            if (mSignState != null
                    && ((Constants.CONTENT_TYPE_LIVE.equals(homeItem.getContent_type()))
                    || ((Constants.isCONTENT_TYPE_SPORTS(homeItem.getContent_type()) && end > 0)))
                    || ((Constants.CONTENT_TYPE_ATV_LIVE.equals(homeItem.getContent_type())) && end > 0)) {

                //直播状态
                switch (HomeUtils.getInstance().checkLiveStatus(homeItem)) {
                    // 0 shows the playing badge and 1 the ended or playback badge. Any other
                    // status hides the badge.
                    case 0: {
                        //直播中
                        mSignState.setImageResource(R.drawable.launcher_corner_playing);
                        mSignState.setVisibility(View.VISIBLE);
                    }
                    break;
                    // For an ended live item, an empty vod_id shows the "ended" badge. Any
                    // non-empty vod_id shows the "playback" badge.
                    case 1:
                        //直播结束
                        if (TextUtils.isEmpty(homeItem.getVod_id())) {
                            mSignState.setImageResource(R.drawable.launcher_corner_end);
                            mSignState.setVisibility(View.VISIBLE);
                        } else {
                            //回看

                            mSignState.setImageResource(R.drawable.launcher_corner_playback);
                            mSignState.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        mSignState.setVisibility(View.INVISIBLE);
                        break;
                }
            } else if (mSignState != null) {
                mSignState.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void refreshView(int position) {
        // Only key 0 of the bound SparseArray is used. If that key is missing, SparseArray.get
        // returns null and setHomeItem hides the cell.
        HomeItemCms itemCms = getData().get(0);
        setHomeItem(itemCms, position);
        // Resets the scale so that a recycled cell left enlarged by an earlier focus starts at
        // normal size.
        mScaleView.get().setScaleX(1.0f);
        mScaleView.get().setScaleY(1.0f);
    }


    @Override
    public void recycle() {

    }

    /**
     * Sizes the item for a single-width or double-width slot (isTwice). Each dimension is the base
     * item size plus margins. For example, height H and vertical margin M give H + 2M, or H + M +
     * heightOf(6) in non-flag mode.
     */
    @Override
    protected void setIsTwice() {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -1);
        layoutParams.height = ScreenUtils.getLauncherItemHeight() + ScreenUtils.getLauncherItemMarginTopBottom() * 2;
        if (isTwice) {
            layoutParams.width = ScreenUtils.getLauncherItemWidthTwo() + ScreenUtils.getLauncherItemMarginLeftRight() * 2;
        } else {
            layoutParams.width = ScreenUtils.getLauncherItemWidthOne() + ScreenUtils.getLauncherItemMarginLeftRight() * 2;
        }

        // Flag mode resizes the scaled frame and focus view outward by rect. Non-flag mode puts
        // the margins on the item's own params and sizes the image.
        if (mFlag) {
            setItemBgParams(mScaleView.get());
        } else {
            layoutParams.height = ScreenUtils.getLauncherItemHeight() + ScreenUtils.getLauncherItemMarginTopBottom() + DisplayUtil.heightOf(6);
            setItemChildParams(layoutParams);
        }

        itemView.setLayoutParams(layoutParams);

        if (mTitleFocus != null) {

            if (mFlag) {
                FrameLayout.LayoutParams paramsTextFocus = (FrameLayout.LayoutParams) mTitleFocus.getLayoutParams();

                if (isTwice) {
                    // In flag mode the focus title is widened by rect.left + rect.right and
                    // shifted left by rect.left, so it lines up with the enlarged frame.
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

                // A negative bottom margin places the focus title below the frame, and the extra
                // -30 offsets the -30 px slide it makes on focus.
                paramsTextFocus.bottomMargin = DisplayUtil.heightOf(-48) - DisplayUtil.heightOf(30);

            } else {
                FrameLayout.LayoutParams paramsTextFocus = (FrameLayout.LayoutParams) mTitleFocus.getLayoutParams();

                if (isTwice) {
                    paramsTextFocus.width = DisplayUtil.widthOf(500);
                    paramsTextFocus.leftMargin = -DisplayUtil.widthOf(78);

                    mTitleFocus.setMaxLines(2);
                    mTitleFocus.setBackgroundResource(R.drawable.launch_text_bg_new);
                } else {
                    paramsTextFocus.width = DisplayUtil.widthOf(323);
                    paramsTextFocus.leftMargin = -DisplayUtil.widthOf(63);

                    mTitleFocus.setMaxLines(2);
                    mTitleFocus.setBackgroundResource(R.drawable.launch_text_bg_small_new);
                }

                // Non-flag mode uses fixed sizes with no rect, and also fixes the text height at
                // heightOf(209).
                paramsTextFocus.bottomMargin = DisplayUtil.heightOf(-14) - DisplayUtil.heightOf(30);
                paramsTextFocus.height = DisplayUtil.heightOf(209);
            }
        }
    }

    /**
     * Changes the RecyclerView params passed in before setIsTwice applies them. Nothing changes at
     * all when mItemBg is null.
     */
    private void setItemChildParams(RecyclerView.LayoutParams layoutParams) {

        if (mItemBg != null) {
            if (layoutParams != null) {
                layoutParams.topMargin = 0;
                if (exitDialogFlag) {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.leftMargin = ScreenUtils.getLauncherItemMarginLeftRight();
                    layoutParams.rightMargin = ScreenUtils.getLauncherItemMarginLeftRight();
                }
                // The bottom margin adds the two vertical-margin values from ScreenUtils. The top
                // margin is zero.
                layoutParams.bottomMargin = ScreenUtils.getLauncherItemMarginTopBottom() + ScreenUtils.getLauncherItemMarginTopBottomNew();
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
     * Grows the view by rect on each side and pulls it back with negative margins of the same
     * size, so the content area stays at the item size plus margins while the frame draws into the
     * rect insets.
     */
    private void setItemBgParams(View itemBg) {

        if (itemBg != null) {
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) itemBg.getLayoutParams();
            // Example: with item height H and rect top and bottom of 10 each, the height is H +
            // 20, and the top margin is the vertical margin minus 10.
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

            //focus
            if (mFocusView != null) {
                FrameLayout.LayoutParams focusParams = (FrameLayout.LayoutParams) mFocusView.getLayoutParams();
                // The focus view is 4 px smaller than the frame in both height and width. Its
                // margins match the frame's.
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
                mFocusView.setLayoutParams(focusParams);
            }
        }
    }

    /**
     * 加载数据
     *
     * @param homeItem
     */
    void setHomeItem(HomeItemCms homeItem, int position) {
        // A null item hides both layouts and takes the cell out of focus navigation.
        if (homeItem == null) {
            if (mainLayout != null) {
                mainLayout.setVisibility(View.INVISIBLE);
            }
            if (mScaleLayout != null) {
                mScaleLayout.setVisibility(View.INVISIBLE);
            }
            itemView.setFocusable(false);
        } else {
            if (mainLayout != null) {
                mainLayout.setVisibility(View.VISIBLE);
            }
            if (mScaleLayout != null) {
                mScaleLayout.setVisibility(View.VISIBLE);
            }
            itemView.setFocusable(true);
            // The badge is set before homeItem is stored, using the argument directly.
            checkLiveState(homeItem);
            this.homeItem = homeItem;
            if (mTitleFocus != null) {
                //显示副标题
                if (homeItem.getElement_sub_title() != null) {
                    // A non-null but empty subtitle falls back to the title, so the subtitle wins
                    // only when it has text.
                    if (homeItem.getElement_sub_title().equals("")) {
                        mTitleFocus.setText(homeItem.getElement_title());
                    } else {
                        mTitleFocus.setText(homeItem.getElement_sub_title());
                    }
                } else {
                    mTitleFocus.setText(homeItem.getElement_title());
                }
            }
            // Any recommend_pic URL containing ".gif" shows the GIF view. mItemBg below is still
            // given the same URL.
            if (homeItem.getRecommend_pic() != null && homeItem.getRecommend_pic().contains(".gif")) {
                LogUtils.d(TAG, "setHomeItem: gif"
                        + " homeItem.getTitle()=" + homeItem.getElement_title()
                        + "homeItem.getCover_img()=" + homeItem.getRecommend_pic());
                if (mGifImageView != null) {
                    mGifImageView.setVisibility(View.VISIBLE);
                    String gifPath = homeItem.getRecommend_pic();
                    mGifHelper.displayImage(gifPath, mGifImageView);
                }
            } else {
                if (mGifImageView != null) {
                    mGifImageView.setVisibility(View.INVISIBLE);
                }
            }
            if (mTitle != null) {
                mTitle.setText(homeItem.getElement_title());
            }
            if (mItemBg != null) {
                mItemBg.setImageUrl(homeItem.getRecommend_pic(), position, true);
            }
            if (mItemSignLayout != null) {
                ArrayList<String> corners = homeItem.getCorner_marks();
                // For an empty or null list, old corner views are only hidden, not removed. They
                // are cleared the next time a non-empty list is bound.
                if (corners == null || corners.isEmpty()) {
                    mItemSignLayout.setVisibility(View.INVISIBLE);
                } else {
                    mItemSignLayout.removeAllViews();
                    mItemSignLayout.setVisibility(View.VISIBLE);
                    // At most the first two corner marks are shown, however many the item has.
                    for (int i = 0, size = corners.size(); i < size && i < 2; i++) {
                        AsyncImageView imageView = new AsyncImageView(mItemSignLayout.getContext());
                        imageView.setImageUrl(corners.get(i));
                        mItemSignLayout.addView(imageView);
                        // The size is set after addView, because the layout params exist only once
                        // the view is added. Both dimensions use heightOf, giving 84 by 30.
                        imageView.getLayoutParams().height = DisplayUtil.heightOf(30);
                        imageView.getLayoutParams().width = DisplayUtil.heightOf(84);
                    }
                }
            }
        }
    }
}
