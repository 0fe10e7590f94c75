/*
 * Binds one home-screen tile from the first entry of a SparseArray of HomeItemCms and animates it
 * when it gains or loses focus. findViews caches the child views and reads mFlag once. When mFlag
 * is true, the fl_scale frame zooms and a separate focus view fades in. Otherwise main_view zooms
 * and the background gets a white border. setIsTwice sizes the item for a single or double width
 * slot, refreshView binds data through setHomeItem and resets the zoom, and the listener installed
 * in initViews drives scale and focusCommonView.
 */
package com.ixraren.launcher.view.home.fragment;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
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
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HomeMyAppHolder extends BaseRecyclerViewHolder<SparseArray<HomeItemCms>> {

    private FrameLayout mScaleLayout;
    /**
     * Holds whichever frame findViews picked (fl_scale or main_view); the strong field
     * mScaleLayout keeps that view reachable, so the soft references here and below can be read
     * without a null check.
     */
    private SoftReference<View> mScaleView;
    private AsyncImageView mItemBg;
    private LinearLayout mItemSignLayout;
    private AsyncImageView mSignState;
    private View mFocusView;
    private AsyncImageView mAppIcon;
    private TextViewDip mTitle;
    private TextView mTitleFocus;
    private GifImageView mGifImageView;
    private ViewGroup mainLayout;
    private GifHelper mGifHelper;
    /**
     * Result of UrlValue.isMSTARPlatform648_938(), read once in findViews; the layout, padding and
     * focus code below all branch on it.
     */
    private boolean mFlag;
    private SoftReference<View> mItemBgSoft;
    private SoftReference<View> mSignLayoutSoft;
    private SoftReference<View> mSignStateSoft;

    public HomeMyAppHolder(View view, boolean isTwice) {
        super(view, isTwice);
    }

    @Override
    protected void findViews() {
        mFlag = UrlValue.isMSTARPlatform648_938();
        mainLayout = (ViewGroup) itemView.findViewById(R.id.main_view);
        mItemBg = (AsyncImageView) itemView.findViewById(R.id.iv_launch_bg);
        // 顶部标题
        mTitle = (TextViewDip) itemView.findViewById(R.id.tv_title);
        mTitleFocus = (TextView) itemView.findViewById(R.id.tv_title_focus);
        mItemSignLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_sign);
        mSignState = (AsyncImageView) itemView.findViewById(R.id.iv_sign_state);
        // With mFlag only the inner fl_scale frame zooms; otherwise the whole main_view zooms and
        // the sign state starts with a 6-unit left and 42-unit bottom padding, the same values
        // scale restores on focus loss.
        if (mFlag) {
            mScaleLayout = (FrameLayout) itemView.findViewById(R.id.fl_scale);
        } else {
            mScaleLayout = (FrameLayout) itemView.findViewById(R.id.main_view);
            mSignState.setPadding(DisplayUtil.heightOf(6), 0, 0, DisplayUtil.heightOf(42));
        }
        mScaleView = new SoftReference<View>(mScaleLayout);
        mItemBgSoft = new SoftReference<View>(mItemBg);
        mSignLayoutSoft = new SoftReference<View>(mItemSignLayout);
        mSignStateSoft = new SoftReference<View>(mSignState);
        // 焦点图
        mFocusView = itemView.findViewById(R.id.focus_view);
        // 我的应用 ICON与默认图标
        mAppIcon = (AsyncImageView) itemView.findViewById(R.id.iv_app_icon);
        if (mTitle != null) {
            mTitle.setPadding(DisplayUtil.widthOf(15), 0, DisplayUtil.widthOf(15), 0);
        }
        mGifImageView = (GifImageView) itemView.findViewById(R.id.image_gif);
        if (mGifImageView != null) {
            // Below Lollipop the GIF view draws in a software layer; the launcher icon is shown
            // until setHomeItem loads a GIF.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mGifImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            mGifImageView.setImageResource(R.drawable.ic_launcher);
        }
        mGifHelper = new GifHelper();

    }

    @Override
    protected void initViews() {
        // The icon is a square heightOf(114) on each side, 90 units from the top and centred
        // horizontally; the params object is edited in place, so the change shows at the next
        // layout pass.
        final FrameLayout.LayoutParams paramsAppIcon =
                (FrameLayout.LayoutParams) mAppIcon.getLayoutParams();
        paramsAppIcon.height = DisplayUtil.heightOf(114);
        paramsAppIcon.width = paramsAppIcon.height;
        paramsAppIcon.topMargin = DisplayUtil.heightOf(90);
        paramsAppIcon.gravity = Gravity.CENTER_HORIZONTAL;
        // 焦点图增加焦点
        itemView.setOnFocusChangeListener(onVideoFocusChangeListener);
    }

    @Override
    public void refreshView(int position) {
        // Only key 0 is read; SparseArray.get returns null when the key is absent, and setHomeItem
        // then hides the tile and makes it unfocusable.
        HomeItemCms homeItem = getData().get(0);
        setHomeItem(homeItem, position);
        // The zoom is reset to 1 so a recycled holder that was last bound while focused does not
        // keep the 1.2 zoom.
        mScaleView.get().setScaleX(1f);
        mScaleView.get().setScaleY(1f);
    }

    private View.OnFocusChangeListener onVideoFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, boolean hasFocus) {
            // Order on each focus change: zoom first, then setViewBlackVisibility with the inverse
            // of hasFocus, then the title and badge swap.
            scale(hasFocus);
            setViewBlackVisibility(!hasFocus);
            focusCommonView(hasFocus);
        }
    };

    /**
     * Swaps the resting title for the focus title. On focus, a visible GIF is passed to
     * GifHelper.getFirstPicOfGIF, the focus title fades in while rising 30 px, and the sign state
     * rises by translateLiveY. On loss the GIF restarts, the focus title drops and fades, and the
     * sign state returns to 0 after a 200 ms delay.
     */
    private void focusCommonView(boolean hasFocus) {
        mTitle.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
        if (hasFocus) {
            if (mGifImageView != null && mGifImageView.getVisibility() == View.VISIBLE
                    && mGifImageView.getDrawable() instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) mGifImageView.getDrawable();
                mGifHelper.getFirstPicOfGIF(gifDrawable, mGifImageView);
            }
            mTitleFocus.setVisibility(View.VISIBLE);
            mTitleFocus.animate().alpha(1).translationY(-30).setDuration(200).start();
            mSignState.animate().translationY(-translateLiveY).setStartDelay(0).setDuration(200).start();
        } else {
            if (mGifImageView != null && mGifImageView.getVisibility() == View.VISIBLE
                    && mGifImageView.getDrawable() instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) mGifImageView.getDrawable();
                if (gifDrawable != null) {
                    gifDrawable.start();
                }
            }
            mTitleFocus.setVisibility(View.INVISIBLE);
            // Cancelling stops a rise that is still running, so it cannot overwrite the delayed
            // return that follows.
            mSignState.animate().cancel();
            mSignState.animate().translationY(-0).setStartDelay(200).setDuration(200).start();
            // The title jumps back down 30 px at once and then fades to 0 over 200 ms, so the next
            // focus starts its rise from the lower spot.
            mTitleFocus.animate().translationY(30).setDuration(0).start();
            mTitleFocus.animate().alpha(0).setDuration(200).start();
        }
    }

    /**
     * Zooms the scale frame to 1.2 over 400 ms on focus and back to 1 on loss. With mFlag the
     * pivot is moved off the centre by half of rect's width and height, and the focus view is
     * enlarged and then faded in. Without mFlag the pivot is the background's centre, and the
     * background gets a 3 dp white border. The sign paddings also grow from 6 to 10 units, and on
     * loss the border and paddings go back.
     */
    private void scale(boolean hasFocus) {
        if (hasFocus) {
            if (mFlag) {
                // Integer arithmetic: a 300 px wide focus view with rect.left + rect.right = 40
                // gets pivotX 150 - 20 = 130.
                mFocusView.setPivotX(mFocusView.getWidth() / 2 - (rect.right - rect.left) / 2);
                mFocusView.setPivotY(mFocusView.getHeight() / 2 - (rect.bottom - rect.top) / 2);
                LogUtils.d(TAG, "WIDTH:" + mFocusView.getWidth());
                mScaleView.get().setPivotX(mScaleView.get().getWidth() / 2 - (rect.right - rect.left) / 2);
                mScaleView.get().setPivotY(mScaleView.get().getHeight() / 2 - (rect.bottom - rect.top) / 2);
                // A 10 ms resize to 1.2 is followed by a separate fade-in delayed 300 ms, so the
                // focus frame appears late in the 400 ms zoom.
                mFocusView.animate().setDuration(10).scaleX(1.2f).scaleY(1.2f).start();
                mFocusView.animate().setInterpolator(Constants.hasFocusInterpolator).alpha(1).setDuration(200).setStartDelay(300).start();
            } else {
                mItemBgSoft.get().setBackgroundResource(R.drawable.item_white_border);
                mItemBgSoft.get().setPadding(DisplayUtil.dip2px(AtvUtils.sContext, 3), DisplayUtil.dip2px(AtvUtils.sContext, 3), DisplayUtil.dip2px(AtvUtils.sContext, 3),
                        DisplayUtil.dip2px(AtvUtils.sContext, 3));
                mScaleView.get().setPivotX(mItemBgSoft.get().getWidth() / 2);
                mScaleView.get().setPivotY(mItemBgSoft.get().getHeight() / 2);
                mSignLayoutSoft.get().setPadding(DisplayUtil.heightOf(10), DisplayUtil.heightOf(10), DisplayUtil.heightOf(10), DisplayUtil.heightOf(10));
                mSignStateSoft.get().setPadding(DisplayUtil.heightOf(10), 0, 0, DisplayUtil.heightOf(42));
            }

            mScaleView.get().animate().setDuration(400).scaleX(1.2f).scaleY(1.2f).setInterpolator(Constants.hasFocusInterpolator).start();
        } else {
            if (!mFlag) {
                mItemBgSoft.get().setBackgroundResource(R.drawable.trans_drawable);
                mItemBgSoft.get().setPadding(DisplayUtil.dip2px(AtvUtils.sContext, 0), DisplayUtil.dip2px(AtvUtils.sContext, 0), DisplayUtil.dip2px(AtvUtils.sContext, 0),
                        DisplayUtil.dip2px(AtvUtils.sContext, 0));
                mSignLayoutSoft.get().setPadding(DisplayUtil.heightOf(6), DisplayUtil.heightOf(6), DisplayUtil.heightOf(6), DisplayUtil.heightOf(6));
                mSignStateSoft.get().setPadding(DisplayUtil.heightOf(6), 0, 0, DisplayUtil.heightOf(42));
            } else {
                // Cancelling the pending fade-in stops a quick focus loss from leaving the frame
                // visible after its alpha is forced to 0.
                mFocusView.animate().cancel();
                mFocusView.setAlpha(0.0f);
            }
            mScaleView.get().animate().scaleX(1f).scaleY(1f).setDuration(400).setInterpolator(Constants.lossFoucusInterpolator).start();
        }
        // Re-measures the frame after the padding and background changes made above.
        mScaleView.get().requestLayout();
    }

    /**
     * Sizes the item for a one- or two-column slot. The height is the item height plus the top and
     * bottom margins; for example, an item height of 200 with a margin of 10 gives 220. The width
     * is the matching item width plus the left and right margins. It then lays out either the
     * enlarged background (mFlag) or the child margins, and sizes the focus title to fit.
     */
    @Override
    protected void setIsTwice() {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // 设置高度
        params.height = ScreenUtils.getLauncherItemHeight() + ScreenUtils.getLauncherItemMarginTopBottom() * 2;
        // 设置宽度
        if (isTwice) {
            params.width = ScreenUtils.getLauncherItemWidthTwo() + ScreenUtils.getLauncherItemMarginLeftRight() * 2;
        } else {
            params.width = ScreenUtils.getLauncherItemWidthOne() + ScreenUtils.getLauncherItemMarginLeftRight() * 2;
        }
        itemView.setLayoutParams(params);
        if (mFlag) {
            // 设置背景
            setItemBgParams(mScaleView.get());
        } else {
            // Without mFlag, the height on the params object just set is lowered to the item
            // height plus one margin plus heightOf(6), and setItemChildParams moves the margins
            // onto that same object.
            params.height = ScreenUtils.getLauncherItemHeight() + ScreenUtils.getLauncherItemMarginTopBottom()
                    + DisplayUtil.heightOf(6);
            setItemChildParams(params);
        }

        if (mTitleFocus != null) {
            /**
             * 文字focus和非focus的动画不一致了，这里分类讨论
             */
            if (mFlag) {
                // Under mFlag the focus title spans the background plus the rect insets and
                // reaches past its left edge by rect.left plus 56 units (double width) or 30 units
                // (single width).
                FrameLayout.LayoutParams paramsTextFocus = (FrameLayout.LayoutParams) mTitleFocus.getLayoutParams();
                if (isTwice) {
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
                paramsTextFocus.bottomMargin = DisplayUtil.heightOf(-48) - DisplayUtil.heightOf(30);
            } else {
                FrameLayout.LayoutParams paramsTextFocus = (FrameLayout.LayoutParams) mTitleFocus.getLayoutParams();
                if (isTwice) {
                    // The width is divided by 1.2, the same factor scale zooms by. For example, if
                    // widthOf(420) is 420 and the insets are 20 each, the width is (int)(460 /
                    // 1.2) = 383.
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
                // The title hangs heightOf(12) + heightOf(30) below the frame at a fixed height of
                // heightOf(209).
                paramsTextFocus.bottomMargin = DisplayUtil.heightOf(-12) - DisplayUtil.heightOf(30);
                paramsTextFocus.height = DisplayUtil.heightOf(209);
            }
        }

    }

    /**
     * 设置一级视图的参数
     */
    private void setItemChildParams(RecyclerView.LayoutParams params) {
        // 设置背景layout参数
        if (mItemBg != null) {
            // The item's own params take no top margin, the usual side margins, and a bottom
            // margin that sums the two top-bottom margin values.
            if (params != null) {
                params.topMargin = 0;
                params.leftMargin = ScreenUtils.getLauncherItemMarginLeftRight();
                params.rightMargin = ScreenUtils.getLauncherItemMarginLeftRight();
                params.bottomMargin = ScreenUtils.getLauncherItemMarginTopBottom() + ScreenUtils.getLauncherItemMarginTopBottomNew();
            }
            // 设置背景
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) mItemBg.getLayoutParams();
            // The background matches the item size exactly, with no inset, at single or double
            // width by isTwice.
            imageParams.height = ScreenUtils.getLauncherItemHeight();
            if (isTwice) {
                imageParams.width = ScreenUtils.getLauncherItemWidthTwo();
            } else {
                imageParams.width = ScreenUtils.getLauncherItemWidthOne();
            }
        }
    }

    /**
     * 设置背景的params
     */
    private void setItemBgParams(View itemBg) {
        if (itemBg != null) {
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) itemBg.getLayoutParams();
            // The background grows by rect on every side and is pulled outward by negative margins
            // of the same amount, so the item's own area is unchanged; for example, rect.top 20
            // with a margin of 10 gives topMargin -10.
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
                // The focus frame copies the background's geometry but is 4 px smaller in width
                // and height, and its params are reapplied with setLayoutParams.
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
     * A null item hides main_view and makes the tile unfocusable; a later non-null bind shows it
     * and makes it focusable again.
     */
    void setHomeItem(HomeItemCms homeItem, int position) {
        if (homeItem == null) {
            if (mainLayout != null) {
                mainLayout.setVisibility(View.INVISIBLE);
            }
            itemView.setFocusable(false);
        } else {
            // The focus title prefers the sub title; a null or empty sub title falls back to the
            // main title.
            if (mTitleFocus != null) {
                if (homeItem.getElement_sub_title() != null) {
                    if (homeItem.getElement_sub_title().equals("")) {
                        mTitleFocus.setText(homeItem.getElement_title());
                    } else {
                        // 焦点图文字
                        mTitleFocus.setText(homeItem.getElement_sub_title());
                    }
                } else {
                    mTitleFocus.setText(homeItem.getElement_title());
                }
            }
            // Only a recommend_pic containing ".gif" shows the GIF view; anything else hides it,
            // so a recycled holder does not keep showing the previous GIF.
            if (null != homeItem.getRecommend_pic() && homeItem.getRecommend_pic().contains(".gif")) {
                LogUtils.d(TAG, "setHomeItem: gif homeItem.getTitle()=" + homeItem.getElement_title() + "homeItem.getCover_img()=" +
                        homeItem.getRecommend_pic());
                if (null != mGifImageView) {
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
                // 背景图文字
                mTitle.setText(homeItem.getElement_title());
            }
            if (mItemBg != null) {
                int drawDefId = mItemBg.setImageUrl(homeItem.getRecommend_pic(), position, true);
                mItemBg.setImageResource(drawDefId);
            }
            // setMyApp runs after the background is set because, for the three listed drawables,
            // it replaces that background image with the app's icon drawable.
            setMyApp(homeItem);
            if (mItemSignLayout != null) {
                // Cleared on every bind so badges from the previous item do not pile up; at most
                // the first two corner marks are shown, each 30 by 84 units.
                mItemSignLayout.removeAllViews();
                ArrayList<String> corners = homeItem.getCorner_marks();
                if (corners != null && !corners.isEmpty()) {
                    mItemSignLayout.setVisibility(View.VISIBLE);
                    int size = corners.size();
                    for (int i = 0; i < size && i < 2; i++) {
                        AsyncImageView imageView = new AsyncImageView(mItemSignLayout.getContext());
                        imageView.setImageUrl(corners.get(i));
                        mItemSignLayout.addView(imageView);
                        // The size is set after addView because a newly created view has no layout
                        // params until it is added to a parent.
                        imageView.getLayoutParams().height = DisplayUtil.heightOf(30);
                        imageView.getLayoutParams().width = DisplayUtil.heightOf(84);
                    }

                }
            }
            if (mainLayout != null) {
                mainLayout.setVisibility(View.VISIBLE);
            }
            itemView.setFocusable(true);
        }
    }

    /**
     * Only HomeLocalAppItem entries get an icon. Usually the icon drawable goes into mAppIcon.
     * When bgimg is one of the three listed drawable names, mAppIcon is blanked and the icon
     * drawable goes into the background view instead. Any other item type clears the icon, so a
     * recycled view does not keep a stale one.
     */
    private void setMyApp(HomeItemCms homeItem) {
        if (homeItem instanceof HomeLocalAppItem) {
            HomeLocalAppItem item = (HomeLocalAppItem) homeItem;
            if (!"drawable/icon_uninstall_app".equals(item.getBgimg())
                    && !"drawable/icon_download_mgr".equals(item.getBgimg())
                    && !"drawable/icon_all_apps".equals(item.getBgimg())) {
                if (mAppIcon != null) {
                    mAppIcon.setImageDrawable(((HomeLocalAppItem) homeItem).getIconDrawable());
                }
            } else {
                if (mAppIcon != null) {
                    mAppIcon.setBackground(null);
                    mAppIcon.setImageDrawable(null);
                }
                mItemBg.setImageDrawable(((HomeLocalAppItem) homeItem).getIconDrawable());
            }
        } else if (mAppIcon != null) {// to clear icon when setting
            mAppIcon.setBackgroundResource(R.drawable.trans_drawable);
            mAppIcon.setImageDrawable(null);
        }
    }

    @Override
    public void recycle() {
    }
}
