/*
 * A RecyclerView view holder for one launcher grid cell: a poster image, a title, corner badges, a
 * score and update text, with enlarge-and-highlight animations when the cell gains focus. The
 * constructor looks up the child views and picks one of two layouts. If an fl_scale frame exists,
 * that frame is scaled. If not (the "new view" layout), main_view is scaled. setWidth sizes the
 * cell and its focus title from design units, setVideoBaseInfo binds one item, and initVideoView
 * installs the focus listener. That listener reads videoBaseInfo, so a non-null item must be bound
 * before the cell can take focus, and setWidth should run before binding because image selection
 * compares the stored width and height.
 */
package com.ixraren.launcher.view.list;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.CubicBezierInterpolator;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.Constants;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.AsyncRoundedImageView;
import com.ixraren.launcher.view.TextViewDip;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class RVHolder extends RecyclerView.ViewHolder {

    private final String TAG = "RVHolder";

    /**
     * Fade time in milliseconds for the separate focus border on the mFlag path.
     */
    private final int duration = 200;
    private int width;
    private int height;
    private VideoBaseInfo videoBaseInfo;
    private View viewBlack;
    private ViewGroup mainLayout;
    private AsyncImageView mItemBg;
    TextViewDip mTitle;
    private TextView mTitleFocus;
    private TextViewDip mUpdateInformation;
    public AsyncImageView mSignState;
    protected LinearLayout mItemSignLayout;
    private FrameLayout mScaleLayout;
    private Rect rect = new Rect();
    /**
     * Distance the focused title slides up. setWidth lowers the title's bottom margin by the same
     * amount, so the upward animation ends at the laid-out position.
     */
    private int translateY = DisplayUtil.heightOf(30);
    /**
     * How far the sign-state image and update text rise on focus. The constructor adds heightOf(8)
     * for the new layout, and the field is public so callers can change it.
     */
    public int translateLiveY = DisplayUtil.heightOf(82);
    public int translateLiveX = 0;
    /**
     * mScaleView is the view that gets scaled and re-backgrounded; mItemBgSoft holds the poster
     * image, which takes a border and padding on focus in the new layout.
     */
    private WeakReference<View> mScaleView;
    private SoftReference<View> mItemBgSoft;
    /**
     * Focused scale factor; commonXY is the resting scale the cell returns to on blur.
     */
    private float scaleXY = 1.2F;
    private float commonXY = 1.0F;
    /**
     * True when the layout has no fl_scale frame; it changes sizing in setWidth and the focus
     * visuals in scale.
     */
    private boolean isNewView = false;
    private View mFocusView;

    /**
     * On each focus change, first inflates any missing focus views from their stubs and fills the
     * focus title (subtitle preferred, title if the subtitle is empty). It then runs scale, hides
     * view_line while focused, and animates the title and badges.
     */
    private View.OnFocusChangeListener onVideoFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The border view is needed only on the mFlag path, because scale touches mFocusView
            // only when mFlag is true.
            if (mFocusView == null && mFlag) {
                mFocusView = mFocusBorderStub.inflate();
                mFocusView.setBackgroundResource(R.drawable.item_focus);
            }
            // The text stub is inflated only when the layout had no tv_title_focus of its own.
            if (mTitleFocus == null) {
                mTitleFocus = (TextViewDip) mFocusTextStub.inflate();
            }
            if (TextUtils.isEmpty(videoBaseInfo.getSubTitle())) {
                mTitleFocus.setText(videoBaseInfo.getTitle());
            } else {
                mTitleFocus.setText(videoBaseInfo.getSubTitle());
            }
            scale(hasFocus);
            setViewBlackVisibility(!hasFocus);
            focusCommonView(hasFocus);
        }
    };

    private Context mContext;
    private boolean mFlag = false;
    ViewStub mFocusBorderStub;
    ViewStub mFocusTextStub;
    private View viewLine;
    /**
     * easeInOut drives focus-in on the mFlag path; easeIn drives shrinking back on blur on the
     * other path.
     */
    static Interpolator easeInOut = new CubicBezierInterpolator(0.2, 0, 0.2, 1);
    static Interpolator easeIn = new CubicBezierInterpolator(0.8, 0, 0.8, 1);

    public RVHolder(View itemView) {
        super(itemView);
        // mFlag sets durationScale and also chooses between a separate fading border view and
        // swapping backgrounds on the scaled view.
        mFlag = UrlValue.isMSTARPlatform648_938();
        // MSTAR platforms use a slower scale animation
        durationScale = mFlag ? 200 + 200 : 200;
        mainLayout = (ViewGroup) itemView.findViewById(R.id.main_view);
        mItemBg = (AsyncImageView) itemView.findViewById(R.id.iv_launch_bg);
        mTitle = (TextViewDip) itemView.findViewById(R.id.tv_title);
        mTitleFocus = (TextView) itemView.findViewById(R.id.tv_title_focus);
        mItemSignLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_sign);
        mSignState = (AsyncImageView) itemView.findViewById(R.id.iv_sign_state);
        mUpdateInformation = (TextViewDip) itemView.findViewById(R.id.tv_sign_state);
        mScaleLayout = (FrameLayout) itemView.findViewById(R.id.fl_scale);
        // With no fl_scale frame, main_view becomes the scale target, and badges rise 8 height
        // units further to clear the enlarged cell.
        if (mScaleLayout == null) {
            isNewView = true;
            mScaleLayout = (FrameLayout) itemView.findViewById(R.id.main_view);
            translateLiveY += DisplayUtil.heightOf(8);
        }
        // May be null here; when mFlag is set, the listener then inflates it from
        // vs_launch_item_focus_view.
        mFocusView = itemView.findViewById(R.id.focus_view);
        mScaleView = new WeakReference<>(mScaleLayout);
        mItemBgSoft = new SoftReference<>(mItemBg);
        viewLine = itemView.findViewById(R.id.view_line);
        mFocusBorderStub = (ViewStub) itemView.findViewById(R.id.vs_launch_item_focus_view);
        mFocusTextStub = (ViewStub) itemView.findViewById(R.id.vs_launch_focus_text);
        // Reads the transparent padding of item_unfocus into rect. setItemBgParams enlarges the
        // scaled view by this padding and uses equal negative margins, so the drawable's edge sits
        // outside the content area.
        Drawable drawable = AtvUtils.sContext.getResources().getDrawable(R.drawable.item_unfocus);
        drawable.getPadding(rect);
        // Default horizontal title padding of 15 design units; setTitleParams can replace it.
        if (mTitle != null) {
            mTitle.setPadding(DisplayUtil.widthOf(15), 0, DisplayUtil.widthOf(15), 0);
        }
    }

    /**
     * On focus, hides the resting title and fades the focus title in while raising it by
     * translateY over 200 ms. Sign state and update text move up by translateLiveY, and sign state
     * also moves left by translateLiveX. On blur, the badges return after a 200 ms delay, so they
     * settle once the title has faded.
     */
    private void focusCommonView(boolean hasFocus) {
        mTitle.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
        mTitleFocus.setVisibility(View.INVISIBLE);
        if (hasFocus) {
            mTitleFocus.setVisibility(View.VISIBLE);
            LogUtils.d(TAG, "animate id" + mTitleFocus.animate());
            mTitleFocus.animate().alpha(1).translationY(-translateY).setDuration(200).start();
            mSignState.animate().translationY(-translateLiveY).translationX(-translateLiveX).setStartDelay(0).setDuration(200).start();
            mUpdateInformation.animate().translationY(-translateLiveY).setStartDelay(0).setDuration(200).start();
        } else {
            // Cancels first so any running focus-in animation cannot carry the badge past the
            // return.
            mSignState.animate().cancel();
            mSignState.animate().translationY(0).translationX(0).setStartDelay(200).setDuration(200).start();
            mUpdateInformation.animate().cancel();
            mUpdateInformation.animate().translationY(0).setStartDelay(200).setDuration(200).start();
            LogUtils.d(TAG, "animate id" + mTitleFocus.animate());
            // Snaps the title back down by translateY with no duration, then fades it out, leaving
            // it at the start offset for the next focus-in.
            mTitleFocus.animate().translationY(translateY).setDuration(0).start();
            mTitleFocus.animate().alpha(0).setDuration(200).start();
        }
    }

    /**
     * Replaces the 15-unit padding the constructor applied; does nothing when the layout has no
     * tv_title.
     */
    public void setTitleParams(int left, int top, int right, int bottom) {
        if (mTitle != null) {
            mTitle.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Holders that never call this get no focus animations at all.
     */
    public void initVideoView() {
        itemView.setOnFocusChangeListener(onVideoFocusChangeListener);
    }

    /**
     * Three focus styles. On the mFlag path, the border is sized to 1.2 in 10 ms and then faded in
     * after a 300 ms delay, while the cell scales over durationScale (400 ms). In the new layout,
     * the poster gets a white border and 4 dp padding. In the old layout, the scaled view's
     * background becomes item_focus.
     */
    private void scale(boolean hasFocus) {
        if (hasFocus) {
            if (mFlag) {
                LogUtils.d(TAG, "WIDTH:" + mFocusView.getWidth());
                mFocusView.animate().setDuration(10).scaleX(scaleXY).scaleY(scaleXY).start();
                mFocusView.animate().setInterpolator(easeInOut).alpha(1f).setDuration(duration).setStartDelay(300).start();
                mScaleView.get().animate().setDuration(durationScale).scaleX(scaleXY).scaleY(scaleXY).setInterpolator(easeInOut).start();
            } else {
                if (isNewView) {
                    LogUtils.d(TAG, "mitembgsoftpadding:");
                    mItemBgSoft.get().setBackgroundResource(R.drawable.item_white_border);
                    mItemBgSoft.get().setPadding(DisplayUtil.dip2px(AtvUtils.sContext, 4F), DisplayUtil.dip2px(AtvUtils.sContext, 4F),
                            DisplayUtil.dip2px(AtvUtils.sContext, 4F), DisplayUtil.dip2px(AtvUtils.sContext, 4F));
                    // Counter-scales the focus title so it looks normal size inside the enlarged
                    // parent: 1.2 × (1 / 1.2) = 1.0.
                    mTitleFocus.animate().scaleX(1f / scaleXY).scaleY(1f / scaleXY).setDuration(10).start();
                } else {
                    mScaleView.get().setBackgroundResource(R.drawable.item_focus);
                }
                mScaleView.get().animate().setDuration(durationScale).scaleX(scaleXY).scaleY(scaleXY).start();
            }
        } else {
            if (mFlag) {
                mFocusView.animate().cancel();
                // Hides the border at once instead of fading it, so it never shows during the
                // shrink.
                mFocusView.setAlpha(0f);
                mScaleView.get().animate().scaleX(commonXY).scaleY(commonXY).setDuration(durationScale).start();
            } else {
                if (isNewView) {
                    mItemBgSoft.get().setBackgroundResource(R.drawable.trans_drawable);
                    mItemBgSoft.get().setPadding(DisplayUtil.dip2px(AtvUtils.sContext, 0F), DisplayUtil.dip2px(AtvUtils.sContext, 0F),
                            DisplayUtil.dip2px(AtvUtils.sContext, 0F), DisplayUtil.dip2px(AtvUtils.sContext, 0F));
                    mTitleFocus.animate().scaleX(scaleXY).scaleY(scaleXY).setDuration(10).start();
                } else {
                    mScaleView.get().setBackgroundResource(R.drawable.item_unfocus);
                }
                mScaleView.get().animate().scaleX(commonXY).scaleY(commonXY).setDuration(durationScale).setInterpolator(easeIn).start();
            }
        }
        // Relayout is needed because the background and padding changes above alter the view's
        // insets.
        mScaleView.get().requestLayout();
    }

    /**
     * 400 ms when mFlag, otherwise 200 ms; it is set once in the constructor.
     */
    private final int durationScale;

    /**
     * Inputs are design units converted with DisplayUtil.widthOf. The cell's total size is content
     * plus margins: parentWidth 300 with left and right margins of 10 gives widthOf(320). Raw
     * width and height are stored for child sizing and for choosing the portrait or landscape
     * image.
     */
    public void setWidth(int parentWidth, int parentHeight, int focusTitleParentWidth, int focusTitleParentHeight, int titleBottomMargin,
                         int titleLeftMargin, int titleTopMargin, int titleRightMargin, int setTopMargin, int setLeftMargin,
                         int setRightMargin, int setBottomMargin, int gravity) {
        this.width = parentWidth;
        this.height = parentHeight;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        params.height = DisplayUtil.widthOf(parentHeight + setTopMargin + setBottomMargin);
        params.width = DisplayUtil.widthOf(parentWidth + setLeftMargin + setRightMargin);
        itemView.setLayoutParams(params);
        // The new layout turns the margins into padding on the scaled view; the old layout turns
        // them into layout margins offset by the drawable padding.
        if (isNewView) {
            setItemChildParams(mScaleView.get(), DisplayUtil.widthOf(setTopMargin), DisplayUtil.widthOf(setLeftMargin),
                    DisplayUtil.widthOf(setRightMargin), DisplayUtil.widthOf(setBottomMargin));
        } else {
            setItemBgParams(mScaleView.get(), DisplayUtil.widthOf(setTopMargin), DisplayUtil.widthOf(setLeftMargin),
                    DisplayUtil.widthOf(setRightMargin), DisplayUtil.widthOf(setBottomMargin));
        }

        // The focus title width is the content width plus the background's padding, minus 68
        // design units in the old layout or 32 pixels in the new one. Its bottom margin is lowered
        // by translateY to match the slide-up animation.
        if (mTitleFocus != null) {
            FrameLayout.LayoutParams paramsTextFocus = (FrameLayout.LayoutParams) mTitleFocus.getLayoutParams();
            if (!isNewView) {
                mTitleFocus.setBackgroundResource(R.drawable.launch_text_bg);
                Drawable drawable = mTitleFocus.getContext().getResources().getDrawable(R.drawable.launch_text_bg);
                Rect rect = new Rect();
                drawable.getPadding(rect);
                paramsTextFocus.width = DisplayUtil.widthOf(focusTitleParentWidth) + rect.right + rect.left - DisplayUtil.widthOf(68);
                paramsTextFocus.height = DisplayUtil.widthOf(focusTitleParentHeight) + rect.top + rect.bottom;
                paramsTextFocus.bottomMargin = DisplayUtil.heightOf(titleBottomMargin) - translateY;
                paramsTextFocus.leftMargin = DisplayUtil.widthOf(titleLeftMargin);
                paramsTextFocus.rightMargin = DisplayUtil.widthOf(titleRightMargin);
                paramsTextFocus.topMargin = DisplayUtil.widthOf(titleTopMargin);
                paramsTextFocus.gravity = gravity;
            } else {
                mTitleFocus.setBackgroundResource(R.drawable.launch_text_bg_small_new);
                Drawable drawable = mTitleFocus.getContext().getResources().getDrawable(R.drawable.launch_text_bg_small_new);
                Rect rect = new Rect();
                drawable.getPadding(rect);
                paramsTextFocus.width = DisplayUtil.widthOf(focusTitleParentWidth) + rect.right + rect.left - 32;
                paramsTextFocus.height = DisplayUtil.widthOf(focusTitleParentHeight) + rect.top + rect.bottom;
                // The new layout also shifts the title by offset, and by 3 more pixels downward,
                // to line up with the 4 dp poster border.
                paramsTextFocus.bottomMargin = DisplayUtil.heightOf(titleBottomMargin) - offset - translateY - 3;
                paramsTextFocus.leftMargin = DisplayUtil.widthOf(titleLeftMargin) - DisplayUtil.heightOf(10) - offset;
                paramsTextFocus.rightMargin = DisplayUtil.widthOf(titleRightMargin);
                paramsTextFocus.topMargin = DisplayUtil.widthOf(titleTopMargin);
                paramsTextFocus.gravity = gravity;
            }
        }
    }

    /**
     * Zero when one design unit maps to one pixel, otherwise widthOf(3). Field initializers run
     * before the constructor body, and this value is read only in setWidth.
     */
    public int offset = DisplayUtil.widthOf(1) == 1 ? DisplayUtil.widthOf(0) : DisplayUtil.widthOf(3);

    /**
     * Example: with rect.left = 10, rect.right = 10 and setLeftMargin = 0, leftMargin is -10 and
     * width is widthOf(width) + 20, so the drawable's padding spills 10 pixels past each side.
     */
    private void setItemBgParams(View imageView, int setTopMargin, int setLeftMargin, int setRightMargin, int setBottomMargin) {
        if (imageView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.height = DisplayUtil.widthOf(height) + rect.top + rect.bottom;
            params.topMargin = -rect.top + setTopMargin;
            params.leftMargin = -rect.left + setLeftMargin;
            params.rightMargin = -rect.right + setRightMargin;
            params.bottomMargin = -rect.bottom + setBottomMargin;
            params.width = DisplayUtil.widthOf(width) + rect.left + rect.right;
            // The focus border matches the background's placement but is 4 design units smaller in
            // each dimension.
            if (mFocusView != null) {
                FrameLayout.LayoutParams paramsFocus = (FrameLayout.LayoutParams) mFocusView.getLayoutParams();
                paramsFocus.height = DisplayUtil.widthOf(height) + rect.top + rect.bottom - DisplayUtil.widthOf(4);
                paramsFocus.topMargin = -rect.top + setTopMargin;
                paramsFocus.leftMargin = -rect.left + setLeftMargin;
                paramsFocus.rightMargin = -rect.right + setRightMargin;
                paramsFocus.bottomMargin = -rect.bottom + setBottomMargin;
                paramsFocus.width = DisplayUtil.widthOf(width) + rect.left + rect.right - DisplayUtil.widthOf(4);
                mFocusView.setLayoutParams(paramsFocus);
                mFocusView.setBackgroundResource(R.drawable.item_focus);
            }
        }
    }

    /**
     * The poster gets exactly the content size. The scaled container grows by the margins and
     * takes them as padding, so the poster sits inset. The cast requires the container's layout
     * params to be RecyclerView.LayoutParams.
     */
    private void setItemChildParams(View imageView, int setTopMargin, int setLeftMargin, int setRightMargin, int setBottomMargin) {
        if (mItemBg != null) {
            if (isNewView) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mItemBg.getLayoutParams();
                params.height = DisplayUtil.widthOf(height);
                params.width = DisplayUtil.widthOf(width);

                RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) imageView.getLayoutParams();
                params1.height = DisplayUtil.widthOf(height) + setTopMargin + setBottomMargin;
                imageView.setPadding(setLeftMargin, setTopMargin, setRightMargin, setBottomMargin);
                params1.width = DisplayUtil.widthOf(width) + setLeftMargin + setRightMargin;
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) imageView.getLayoutParams();
                params.height = DisplayUtil.widthOf(height);
                params.topMargin = setTopMargin;
                params.leftMargin = setLeftMargin;
                params.rightMargin = setRightMargin;
                params.bottomMargin = setBottomMargin;
                params.width = DisplayUtil.widthOf(width);
            }
        }
    }

    public void setVideoBaseInfo(VideoBaseInfo videoBaseInfo, int position) {
        // A null item makes a blank, unfocusable placeholder cell; a later non-null bind shows the
        // cell and makes it focusable again. videoBaseInfo keeps its previous value.
        if (videoBaseInfo == null) {
            if (mainLayout != null) {
                mainLayout.setVisibility(View.INVISIBLE);
            }
            itemView.setFocusable(false);
        } else {
            this.videoBaseInfo = videoBaseInfo;
            if (mUpdateInformation != null) {
                if (!videoBaseInfo.hasUpdateInfo()) {
                    mUpdateInformation.setVisibility(View.INVISIBLE);
                } else {
                    mUpdateInformation.setVisibility(View.VISIBLE);
                    mUpdateInformation.setText(videoBaseInfo.getUpdateInfo());
                }
            }
            if (mTitle != null) {
                mTitle.setText(videoBaseInfo.getTitle());
            }
            if (mItemBg != null) {
                // A cell at least as tall as it is wide uses the img URL, and a wider cell uses
                // the slot URL. The tag records which URL this cell expects.
                if (height >= width) {
                    mItemBg.setTag(videoBaseInfo.getImgurl());
                } else {
                    mItemBg.setTag(videoBaseInfo.getSloturl());
                }
                // When GridCataActivity.isIdle is false and Constants.is40 is true, no network
                // load starts. Instead a placeholder color cycles by position: 0 gives
                // def_color_2, 1 gives def_color_3, 3 gives def_color_1, and 5 % 4 = 1 gives
                // def_color_3.
                if (!GridCataActivity.isIdle && Constants.is40) {
                    int[] drawDefIds = {R.drawable.def_color_2, R.drawable.def_color_3, R.drawable.def_color_2, R.drawable.def_color_1};
                    int defaultImage = drawDefIds[0];
                    LogUtils.d("position", "setImageUrl position:" + position);
                    // The position > 0 guard keeps the array index non-negative; negative
                    // positions fall back to the first color.
                    if (position > 0) {
                        defaultImage = drawDefIds[position % 4];
                    }
                    mItemBg.setImageResource(defaultImage);
                } else {
                    int drawDefId;
                    if (height >= width) {
                        // setImageUrl returns a drawable id, which is applied as the background
                        // behind the loading image.
                        drawDefId = mItemBg.setImageUrl(videoBaseInfo.getImgurl(), position, true);
                    } else {
                        drawDefId = mItemBg.setImageUrl(videoBaseInfo.getSloturl(), position, true);
                    }
                    mItemBg.setBackgroundResource(drawDefId);
                }
            }
            if (mItemSignLayout != null) {
                // Badges are rebuilt on every bind, so a recycled holder never keeps the previous
                // item's badges.
                mItemSignLayout.removeAllViews();

                if (!TextUtils.isEmpty(videoBaseInfo.getImg_payment_cornermark_url())) {
                    AsyncRoundedImageView imageView = new AsyncRoundedImageView(mItemSignLayout.getContext());
                    imageView.setImageUrl(videoBaseInfo.getImg_payment_cornermark_url());
                    // Size is set after addView because the layout creates the child's layout
                    // params there. Each badge is 84 × 30 height units.
                    mItemSignLayout.addView(imageView);
                    imageView.getLayoutParams().height = DisplayUtil.heightOf(30);
                    imageView.getLayoutParams().width = DisplayUtil.heightOf(84);
                }
                if (!TextUtils.isEmpty(videoBaseInfo.getImg_program_type_cornermark_url())) {
                    AsyncRoundedImageView imageView = new AsyncRoundedImageView(mItemSignLayout.getContext());
                    imageView.setImageUrl(videoBaseInfo.getImg_program_type_cornermark_url());
                    mItemSignLayout.addView(imageView);
                    imageView.getLayoutParams().height = DisplayUtil.heightOf(30);
                    imageView.getLayoutParams().width = DisplayUtil.heightOf(84);
                }
                mItemSignLayout.setVisibility(View.VISIBLE);

                // The score appears only when it is non-empty and above 0.001. A string that is
                // not numeric makes parseFloat throw.
                if(!TextUtils.isEmpty(videoBaseInfo.getDouBanScore()) && Float.parseFloat(videoBaseInfo.getDouBanScore()) > 0.001) {
                    TextViewDip appCompatImageView = new TextViewDip(mItemSignLayout.getContext());
                    appCompatImageView.setIncludeFontPadding(false);
                    appCompatImageView.setBackgroundResource(R.drawable.common_corner_score_bg);
                    if(videoBaseInfo.getDouBanScore().contains(".")) {
                        // For "8.5", integerLength is 1 and length is 3: "8." takes an 18-unit
                        // absolute size, "5" becomes superscript, and text sizing uses 0.29
                        // instead of the 0.38 used for whole numbers.
                        int integerLength = videoBaseInfo.getDouBanScore().split("\\.")[0].length();
                        int length = videoBaseInfo.getDouBanScore().length();
                        SpannableString spannableString = new SpannableString(videoBaseInfo.getDouBanScore());
                        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.widthOf(18), false), 0, integerLength+1,  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new SuperscriptSpan(), integerLength+1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        appCompatImageView.setForcePercentage(0.29F);
                        appCompatImageView.setText(spannableString);
                    }else{
                        appCompatImageView.setForcePercentage(0.38F);
                        appCompatImageView.setText(videoBaseInfo.getDouBanScore());
                    }
                    appCompatImageView.setGravity(Gravity.CENTER);
                    mItemSignLayout.addView(appCompatImageView);
                    appCompatImageView.getLayoutParams().width = DisplayUtil.widthOf(54);
                    appCompatImageView.getLayoutParams().height = DisplayUtil.heightOf(30);
                }
            }
            // Restores visibility and focusability, which an earlier null bind may have removed.
            if (mainLayout != null) {
                mainLayout.setVisibility(View.VISIBLE);
            }
            itemView.setFocusable(true);
        }
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    private boolean hasBlack = true;

    public void setHasBlack(boolean hasBlack) {
        this.hasBlack = hasBlack;
    }

    /**
     * Shows or hides view_line; the focus listener hides it while the cell is focused.
     */
    private void setViewBlackVisibility(boolean visible) {
        if (viewLine != null) {
            viewLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Lets outside code drive the same view_line visibility that the focus listener sets.
     */
    void setParentHasFocus(boolean visible) {
        setViewBlackVisibility(visible);
    }
}
