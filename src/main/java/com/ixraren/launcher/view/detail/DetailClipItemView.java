/*
 * Builds one focusable tile of a similar-clip list: a thumbnail, a title, a duration and a
 * play-state icon inside a frame that scales up on focus. The constructor fixes the tile height
 * and reads the border padding of item_unfocus, and onFinishInflate then sizes the inner views
 * from it through ScreenUtils scaling. initView binds a VideoBaseInfo, and the focus listener
 * calls processFocus and then processFocus1 for colors, marquee and zoom. The tile must be
 * inflated so that onFinishInflate finds its views, and initView must run before the tile can gain
 * focus.
 */
package com.ixraren.launcher.view.detail;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.CubicBezierInterpolator;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.Constants;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AnimationUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.TextViewDip;

import java.util.Date;

public class DetailClipItemView extends FrameLayout {
    /**
     * Space in pixels around the scaled frame. It is added unscaled, twice, to the tile height and
     * also forms the frame's outer margin.
     */
    public static int MARGIN = 18;
    public static int CLIP_HEIGHT = 172;
    public static int CLIP_WIDTH = 504;
    /**
     * Curve for the focus-in zoom and the focus view fade; easeIn below is used when zooming back
     * out.
     */
    static Interpolator easeInOut = new CubicBezierInterpolator(0.2, 0.0, 0.2, 1.0);
    static Interpolator easeIn = new CubicBezierInterpolator(0.8, 0.0, 0.8, 1.0);
    private final Context mContext;
    private final int durationScale;
    private String TAG = "DetailClipItemView";
    /**
     * Padding of the item_unfocus drawable, filled in the constructor before onFinishInflate
     * enlarges the frame and the focus view by it.
     */
    private Rect mBorderRect = new Rect();
    private TextViewDip mItemTitle;
    private TextViewDip mItemduration;
    private VideoBaseInfo mVodInfo;
    /**
     * Zoom factor on focus; commonXY is the resting scale.
     */
    private float scaleXY = 1.2f;
    private float commonXY = 1.0f;
    private View mFocusView;
    private FrameLayout mClipRelativeLayout;
    private AsyncImageView mBackImageView;
    private AsyncImageView mplayImageView;
    private AnimatorSet mZoomInAnimation;
    private AnimatorSet mZoomOutAnimation;
    /**
     * getContext() already works here because field initializers run after the FrameLayout
     * constructor has returned.
     */
    private int selectColor = getContext().getResources().getColor(R.color.detail_similar_txt_selected);
    private int unselectColor = getContext().getResources().getColor(R.color.detail_similar_txt_unselected);
    /**
     * Supplies the id of the current clip for the play icon; it stays null until setAdapter is
     * called.
     */
    private SimilarViewAdapter mSimilarViewAdapter;

    Drawable border;

    /**
     * 动画时间
     */
    {
        // Gives 400 ms when Constants.is40 is not set and 200 ms when it is; the value is used for
        // both zoom directions.
        int scale = 0;
        if (!Constants.is40) {
            scale += 200;
        }
        scale += 200;

        durationScale = scale;
    }

    public DetailClipItemView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
        // Only this drawable's padding is used here, and it later sizes the frames in
        // onFinishInflate.
        border = context.getResources().getDrawable(R.drawable.item_unfocus);
        border.getPadding(mBorderRect);
        // Example: if the scaled clip height comes out as 172, the tile is 172 + 2 * 18 = 208
        // pixels high.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils
                .getPxBy1080HeightPxScale(CLIP_HEIGHT) + MARGIN * 2);
        int top = mBorderRect.top;
        int left = mBorderRect.left;
        int right = mBorderRect.right;
        int bottom = mBorderRect.bottom;
        LogUtils.d(TAG, "pading left top right bottom is " + left + ", " + top + ", " + right + ", " + bottom);
        setLayoutParams(lp);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setWillNotDraw(false);

        setOnFocusChangeListener(new OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus){
                // Needs mVodInfo to have been bound by initView first.
                LogUtils.i(TAG, TAG + "  onFocusChange" + mVodInfo.getTitle());
                processFocus(hasFocus);
                // Selecting the tile also selects its children, which the title's marquee needs in
                // order to scroll.
                v.setSelected(hasFocus);
            }
        });
    }

    public DetailClipItemView(Context context){
        this(context, null, 0);
    }

    public DetailClipItemView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * Relies on onFinishInflate having looked up the title, duration, image and play views. The
     * duration in seconds becomes a Date in milliseconds that is formatted as mm:ss.
     */
    public void initView(VideoBaseInfo vI, int position){
        mVodInfo = vI;

        mItemTitle.setText(vI.getTitle());
        String recImage = CommonUtils.insertSpecialImageSuf(vI.getImgurl(), "_230X306");
        mBackImageView.setImageUrl(recImage, position, true);

        int second = vI.getDuration_second();
        Date date = new Date(second * 1000);
        mItemduration.setText(DateUtils.dateToString(date, "mm:ss"));

        if (mSimilarViewAdapter != null) {
            String uuid = "-1";
            // If reading the uuid throws, the default "-1" is compared instead.
            try {
                uuid = vI.getUuid();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The icon shows only for the clip the adapter reports as current. With no adapter,
            // the icon keeps its previous visibility, which carries over when a tile is bound
            // again.
            if (TextUtils.equals(mSimilarViewAdapter.getCurrentClipId(), uuid)) mplayImageView.setVisibility(View.VISIBLE);
            else  mplayImageView.setVisibility(View.GONE);
        }
    }

    public void setAdapter(SimilarViewAdapter adapter) {
        mSimilarViewAdapter = adapter;
    }

    private void processFocus(boolean hasFocus){
        if (hasFocus) {
            mItemTitle.setTextColor(selectColor);
            mItemduration.setTextColor(selectColor);
            // MARQUEE scrolls a long title while the tile is focused; END cuts it off with an
            // ellipsis otherwise.
            mItemTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            mItemTitle.setTextColor(unselectColor);
            mItemduration.setTextColor(unselectColor);
            mItemTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
        processFocus1(hasFocus);
        if (!Constants.is40) mClipRelativeLayout.requestLayout();
    }

    /**
     * Builds zoom-in and zoom-out sets from the detail_recommond animator resources, targeting the
     * whole tile; they are only prepared here, not started. Each call adds one more animator to
     * each set, and onFinishInflate calls it once.
     */
    private void initItemChangeAnimator(){
        if (mZoomInAnimation == null) {
            mZoomInAnimation = new AnimatorSet();
        }

        if (mZoomOutAnimation == null) {
            mZoomOutAnimation = new AnimatorSet();
        }

        Animator animatorIn = AnimatorInflater.loadAnimator(mContext,
                R.animator.detail_recommond_zoom_in);
        animatorIn.setTarget(this);
        mZoomInAnimation.play(animatorIn);

        animatorIn = AnimatorInflater.loadAnimator(mContext, R.animator
                .detail_recommond_zoom_out);
        animatorIn.setTarget(this);
        mZoomOutAnimation.play(animatorIn);
    }

    /**
     * On focus, the focus view reaches 1.2 within 10 ms and fades in over 200 ms after a 300 ms
     * delay, while the frame zooms to 1.2 over durationScale. With Constants.is40 set, the frame
     * instead switches to the item_focus background and zooms. Losing focus hides the focus view
     * at once and zooms the frame back to 1.0 with easeIn.
     */
    public void processFocus1(boolean hasFocus){
        if (hasFocus) {
            if (!Constants.is40) {
                LogUtils.d(TAG, "focus view height:" + mFocusView.getHeight());
                mFocusView.animate().setDuration(10).scaleX(scaleXY).scaleY(scaleXY).start();
                mFocusView.animate().setInterpolator(easeInOut).alpha(1.0f).setDuration(200).setStartDelay(300).start();
                mClipRelativeLayout.animate().setDuration(durationScale).scaleX(scaleXY).scaleY(scaleXY).setInterpolator
                        (easeInOut).start();
            } else {
                mClipRelativeLayout.setBackgroundResource(R.drawable.item_focus);
                mClipRelativeLayout.animate().setDuration(durationScale).scaleX(scaleXY).scaleY(scaleXY).start();
            }
        } else {
            if (!Constants.is40) {
                // Cancelling first stops a fade still pending from a quick focus-in from bringing
                // the view back after it has been hidden.
                mFocusView.animate().cancel();
                mFocusView.setAlpha(0.0f);
                mClipRelativeLayout.animate().scaleX(commonXY).scaleY(commonXY).setDuration(durationScale).setInterpolator
                        (easeIn).start();
            } else {
                mClipRelativeLayout.setBackgroundResource(R.drawable.item_unfocus);
                mClipRelativeLayout.animate().scaleX(commonXY).scaleY(commonXY).setDuration(durationScale).setInterpolator
                        (easeIn).start();
            }
        }
    }

    /**
     * Plays the shared enter animation on this tile with factor 5/6; any exception is logged
     * instead of reaching the caller.
     */
    public void onClick(Context context){
        try {
            Animator.AnimatorListener focusListener = new AnimatorListenerAdapter(){
                @Override
                public void onAnimationEnd(Animator animation){
                }
            };
            AnimationUtils.startAnimatorEnter(DetailClipItemView.this, focusListener, null, 5.0f / 6.0f, 0);
        } catch (Exception e) {
            Log.e("txc", e.getMessage(), e);
        }
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();

        /** scale view **/
        mClipRelativeLayout = (FrameLayout) findViewById(R.id.fl_scale);
        // The frame is the scaled clip area plus the border padding, and negative border margins
        // plus MARGIN keep the clip area itself MARGIN from the tile edge. Example: a border of 10
        // on each side gives a frame of clip width + 20 and a top margin of -10 + 18 = 8.
        MarginLayoutParams clipLP = (MarginLayoutParams) mClipRelativeLayout.getLayoutParams();
        clipLP.height = ScreenUtils.getPxBy1080HeightPxScale(CLIP_HEIGHT) + mBorderRect.top + mBorderRect.bottom;
        clipLP.width = ScreenUtils.getPxBy1920WidthPxScale(CLIP_WIDTH) + mBorderRect.left + mBorderRect.right;
        clipLP.topMargin = -mBorderRect.top + MARGIN;
        clipLP.leftMargin = -mBorderRect.left + MARGIN;
        clipLP.rightMargin = -mBorderRect.right + MARGIN;
        clipLP.bottomMargin = -mBorderRect.bottom + MARGIN;

        mFocusView = findViewById(R.id.focus_view);
        if (mFocusView != null) {
            // The focus view gets the same size and margins as the frame so that it overlays it
            // exactly.
            MarginLayoutParams focusParams = (MarginLayoutParams) mFocusView.getLayoutParams();
            focusParams.height = ScreenUtils.getPxBy1080HeightPxScale(CLIP_HEIGHT) + mBorderRect.top + mBorderRect
                    .bottom;
            focusParams.width = ScreenUtils.getPxBy1920WidthPxScale(CLIP_WIDTH) + mBorderRect.left + mBorderRect.right;
            focusParams.topMargin = -mBorderRect.top + MARGIN;
            focusParams.leftMargin = -mBorderRect.left + MARGIN;
            focusParams.rightMargin = -mBorderRect.right + MARGIN;
            focusParams.bottomMargin = -mBorderRect.bottom + MARGIN;
            mFocusView.setLayoutParams(focusParams);
        }

        /** Image **/
        mBackImageView = (AsyncImageView) findViewById(R.id.iv_launch_bg);
        // Thumbnail area scaled from 180 by 172, with the image stretched to fill it by FIT_XY.
        FrameLayout.LayoutParams imageViewLp = (FrameLayout.LayoutParams) mBackImageView.getLayoutParams();
        imageViewLp.width = ScreenUtils.getPxBy1920WidthPxScale(180);
        imageViewLp.height = ScreenUtils.getPxBy1080HeightPxScale(172);
        mBackImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        /** Title **/
        mItemTitle = (TextViewDip) findViewById(R.id.tidbits_item_txt);
        FrameLayout.LayoutParams mItemTitleLp = (FrameLayout.LayoutParams) mItemTitle.getLayoutParams();
        // A left margin equal to the thumbnail width places the title beside the image.
        mItemTitleLp.setMargins(imageViewLp.width, 0, 0, 0);
        mItemTitle.setPadding(ScreenUtils.getPxBy1920WidthPxScale(24), 0, ScreenUtils.getPxBy1920WidthPxScale(24), 0);

        /** Duration **/
        mItemduration = (TextViewDip) findViewById(R.id.tidbits_item_duration);
        // This cast needs the duration view's parent to be a LinearLayout.
        LinearLayout.LayoutParams mItemdurationLp = (LinearLayout.LayoutParams) mItemduration.getLayoutParams();
        mItemdurationLp.height = ScreenUtils.getPxBy1080HeightPxScale(24);
        mItemduration.setPadding(ScreenUtils.getPxBy1920WidthPxScale(12), 0, ScreenUtils.getPxBy1920WidthPxScale(12)
                , 0);

        /** Play Image Status **/
        mplayImageView = (AsyncImageView) findViewById(R.id.tidbits_item_playimage);
        initItemChangeAnimator();
    }
}
