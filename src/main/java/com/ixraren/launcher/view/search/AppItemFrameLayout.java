/*
 * Builds one grid cell for an app search result. The constructor sizes the cell from the
 * ScreenUtils item size plus a margin on each side. onFinishInflate then finds the child views,
 * resizes them and saves the image-text strip's normal size, so every other method must run after
 * inflation. Callers fill the cell with setTextTitleAndScore, setTextSizeAndDownNum,
 * setImgItemPoster, setShowHasInstall and setViewType; the size text must be set before
 * setShowHasInstall, whose not-installed branch displays it. Selection switches the cell between
 * an enlarged, white-text focused look and the normal look, which is restored from the saved
 * sizes.
 */
package com.ixraren.launcher.view.search;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AsyncRoundedImageView;
import com.ixraren.launcher.view.TextViewDip;

import java.util.Random;

public class AppItemFrameLayout extends FrameLayout {

    /**
     * Padding of the item_unfocus drawable: the frame margins below subtract it and the frame
     * sizes add it, so the drawable's border falls outside the item area.
     */
    private Rect mRect;
    private AsyncRoundedImageView mSearch_item_image;
    public TextViewDip mSearch_item_title;
    private TextViewDip mScore;
    private TextViewDip mItem_text_top;
    public TextViewDip mItem_text_left;
    private TextViewDip mItem_text_right;

    private String textSize;
    private LinearLayout mCommonScoreBg;
    public View mRelative_item_root;
    private LinearLayout mLl_search_item_image_text;
    private FrameLayout mFl_search_item_image_bg;
    /**
     * The strip's own params object, changed in place by setIsSelected;
     * mImageTextNormalWidth/Height keep its inflate-time size so the normal look can restore it.
     */
    private FrameLayout.LayoutParams mImage_text_params;
    private int mImageTextNormalWidth;
    private int mImageTextNormalHeight;
    /**
     * Index 0..2 chosen by createRandomColor, reused so the image placeholder and the background
     * behind it get the same drawable.
     */
    private int mColorIndex;
    private int[] ramdonColor = {R.drawable.shape_ramdon_color_one, R.drawable.shape_ramdon_color_two, R.drawable.shape_ramdon_color_three};
    /**
     * Set by setShowHasInstall to true only when PackageManager finds the package.
     */
    public boolean appHasInstall;
    public String mPackageName;
    private FrameLayout mRl_search_item_image;


    public AppItemFrameLayout(Context context) {
        this(context, null);
    }

    public AppItemFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AppItemFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRect = new Rect();
        Drawable drawable = getResources().getDrawable(R.drawable.item_unfocus);
        drawable.getPadding(mRect);
        // AbsListView params because the cell sits in a GridView; e.g. item width 200 and margin
        // width 10 give a cell 220 wide.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ScreenUtils.getSearchItemWidth() + ScreenUtils.getSearchItemMarginWidth() * 2,
                ScreenUtils.getSearchItemHeight() + ScreenUtils.getSearchItemMarginHeight() * 2);
        setLayoutParams(params);
    }

    // 根据viewType调整图片区域和标题的边距
    public void setViewType(int mViewType) {
        // Every type keeps the side margins net of the drawable padding and differs only in the
        // added offset. Type 1 adds half the item height to the image's bottom margin, type 2
        // pushes the image top down by 32% of the item height, type 3 adds the full item height,
        // and any other value restores the onFinishInflate margins. For example, with an item
        // height of 200, type 1 adds 100 to the image bottom and the title's bottomMargin becomes
        // dp2px(-5)+100.
        LayoutParams title_params = (LayoutParams) mSearch_item_title.getLayoutParams();
        LayoutParams image_params = (LayoutParams) mRl_search_item_image.getLayoutParams();
        if (mViewType == 1) {
            image_params.setMargins(ScreenUtils.getSearchItemMarginWidth() - mRect.left,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.top,
                    ScreenUtils.getSearchItemMarginWidth() - mRect.right,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.bottom + ScreenUtils.getSearchItemHeight()/2);
            title_params.bottomMargin = TvApplication.dp2px(-5) + ScreenUtils.getSearchItemHeight()/2;
        } else if (mViewType == 2) {
            // The int cast truncates, e.g. 10 - 4 + 250*0.32 = 86.0 gives 86.
            image_params.setMargins(ScreenUtils.getSearchItemMarginWidth() - mRect.left,
                    (int)(ScreenUtils.getSearchItemMarginHeight() - mRect.top + ScreenUtils.getSearchItemHeight()*0.32),
                    ScreenUtils.getSearchItemMarginWidth() - mRect.right,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.bottom);
            title_params.bottomMargin = TvApplication.dp2px(-5);
        } else if (mViewType == 3) {
            image_params.setMargins(ScreenUtils.getSearchItemMarginWidth() - mRect.left,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.top,
                    ScreenUtils.getSearchItemMarginWidth() - mRect.right,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.bottom + ScreenUtils.getSearchItemHeight());
            title_params.bottomMargin = TvApplication.dp2px(-5) + ScreenUtils.getSearchItemHeight();
        } else {
            title_params.bottomMargin = TvApplication.dp2px(-5);
            image_params.setMargins(ScreenUtils.getSearchItemMarginWidth() - mRect.left,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.top,
                    ScreenUtils.getSearchItemMarginWidth() - mRect.right,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.bottom);
        }
        LogUtils.d("112112", "view TYpe:" + mViewType);
        LogUtils.d("112112", "mSearch_item_title:" + mSearch_item_title.getText().toString() + "  bottomMargin:" + title_params.bottomMargin);
    }

    public void setTextTitleAndScore(String mTextTitle, String mScore) {
        mSearch_item_title.setText(mTextTitle);
        // The title also goes into the top text, which replaces the normal title while the cell is
        // focused.
        mItem_text_top.setText(mTextTitle);
        // Appends a dot before display, so a score of "8" shows as "8.".
        mScore = mScore + ".";
        this.mScore.setText(mScore);
    }

    public void setTextSizeAndDownNum(String mTextSize, String mDownNum) {
        // The size is only stored here; setShowHasInstall shows it when the package is not
        // installed.
        textSize = mTextSize;
        mItem_text_right.setText(mDownNum);
    }

    public void setImgItemPoster(String url) {
        // Java evaluates the argument first, so createRandomColor sets mColorIndex before the next
        // line reads it, and both calls use the same drawable.
        mSearch_item_image.setImageUrl(url,
                ramdonColor[createRandomColor()]);
        mFl_search_item_image_bg.setBackgroundResource(ramdonColor[mColorIndex]);
    }

    public void setShowHasInstall(String packageName) {
        LogUtils.d("9090", "setShowHasInstall---packageName--" + packageName);
        mPackageName = packageName;
        PackageInfo packageInfo = null;
        try {
            // Flags 0 only asks whether the package exists; NameNotFoundException leaves
            // packageInfo null, which the check below treats as not installed.
            packageInfo = getContext().getPackageManager().getPackageInfo(mPackageName,0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null == packageInfo) {
            appHasInstall = false;
            LogUtils.d("9090", "setShowHasInstall---packageName--没有安装");

            // Shows the stored size (null if setTextSizeAndDownNum has not run yet) and drops any
            // install icon left from an earlier binding.
            mItem_text_left.setText(textSize);
            mItem_text_left.setCompoundDrawables(null, null, null, null);
            mItem_text_left.setPadding(0, 0, 14, 0);          // 边距调整
        } else {
            appHasInstall = true;
            LogUtils.d("9090", "setShowHasInstall---packageName--已经安装");

            Drawable installApp = getResources().getDrawable(R.drawable.shape_search_app_oval);
            // setCompoundDrawables draws nothing without bounds; using the minimum width for both
            // sides makes the oval a circle.
            installApp.setBounds(0, 0, installApp.getMinimumWidth(), installApp.getMinimumWidth());// 设置宽度和高度
            LinearLayout.LayoutParams mItem_text_layoutparams = (LinearLayout.LayoutParams)mItem_text_left.getLayoutParams();
            mItem_text_layoutparams.gravity = Gravity.LEFT;
            mItem_text_left.setPadding(15, 0, 15, 0);
            mItem_text_left.setCompoundDrawables(installApp, null, null, null);
            mItem_text_left.setText("已安装");
        }
    }

    private int createRandomColor() {
        // nextInt(3) returns 0..2, matching ramdonColor's three entries.
        mColorIndex = new Random().nextInt(3);
        return mColorIndex;
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Routes the framework's selection state into the custom focused and normal looks.
        super.setSelected(isSelected);
        setIsSelected(isSelected);
    }

    public void setIsSelected(boolean isSelected) {
        // The focused look needs both selection and a focused parent grid, so a selected item in
        // an unfocused grid shows the normal look; the casts require the parent to be a GridView,
        // and a BaseGridView in the focused branch.
        if (isSelected && ((GridView) getParent()).isFocused()) {
            mSearch_item_title.setVisibility(View.INVISIBLE);
            mRl_search_item_image.setBackgroundResource(R.drawable.item_focus);
            ((BaseGridView) getParent()).setFocusable(true);
            mItem_text_top.setVisibility(View.VISIBLE);
            // The strip grows to the ScreenUtils image-text size and moves left by a negative
            // margin so it spans past the enlarged frame.
            mImage_text_params.width =  ScreenUtils.getSearchItemImageTextWidth();
            mImage_text_params.height =  ScreenUtils.getSearchItemImageTextHeight();
            mImage_text_params.leftMargin = -ScreenUtils.getSearchItemAppleftMargin();
            mLl_search_item_image_text.setBackgroundColor(getResources().getColor(R.color.search_item_image_text_bg));
            mItem_text_left.setTextColor(Color.WHITE);
            mItem_text_right.setTextColor(Color.WHITE);
            mItem_text_top.setTextColor(Color.WHITE);
            setStartAnimation(mRl_search_item_image);
        } else {
            mItem_text_left.setTextColor(getResources().getColor(R.color.search_item_title_normal));
            mItem_text_right.setTextColor(getResources().getColor(R.color.search_item_title_normal));
            mItem_text_top.setTextColor(getResources().getColor(R.color.search_item_title_normal));
            mRl_search_item_image.setBackgroundResource(R.drawable.item_unfocus);
            mSearch_item_title.setVisibility(View.VISIBLE);
            mItem_text_top.setVisibility(View.GONE);
            // Restores the sizes saved in onFinishInflate, so it relies on inflation having run.
            mImage_text_params.width = mImageTextNormalWidth;
            mImage_text_params.height = mImageTextNormalHeight;
            mImage_text_params.leftMargin = 0;
            mLl_search_item_image_text.setBackgroundColor(0);
            setStopAnimation(mRl_search_item_image);
        }
    }

    private void setStopAnimation(View view) {
        // Returns the frame to normal scale over 200 ms, one axis per animation.
        ViewCompat.animate(view)
                .scaleX(1.0f)
                .setDuration(200).start();
        ViewCompat.animate(view)
                .scaleY(1.0f)
                .setDuration(200).start();
    }

    private void setStartAnimation(View view) {
        // Scales the frame up 20% on each axis over 200 ms; e.g. a 200 px frame appears 240 px.
        // The grid draws the selected child last and does not clip, so the enlarged frame overlaps
        // its neighbours.
        ViewCompat.animate(view)
                .scaleX(1.2f)
                .setDuration(200).start();
        ViewCompat.animate(view)
                .scaleY(1.2f)
                .setDuration(200).start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mCommonScoreBg = (LinearLayout) findViewById(R.id.ll_common_corner_score_bg);
        // Score badge sizes go through DisplayUtil; the top margin uses widthOf like the left
        // margin.
        LayoutParams s_lp = (LayoutParams) mCommonScoreBg.getLayoutParams();
        s_lp.width = DisplayUtil.widthOf(54);
        s_lp.height = DisplayUtil.heightOf(30);
        s_lp.leftMargin = DisplayUtil.widthOf(6);
        s_lp.topMargin = DisplayUtil.widthOf(6);

        mRelative_item_root = findViewById(R.id.relative_item_root);
        mSearch_item_title = (TextViewDip) mRelative_item_root.findViewById(R.id.tv_search_item_title);
        mSearch_item_image = (AsyncRoundedImageView) mRelative_item_root.findViewById(R.id.iv_search_item_image);
        LayoutParams img_lp = (LayoutParams) mSearch_item_image.getLayoutParams();
        img_lp.width = DisplayUtil.widthOf(144);
        // Both sides use widthOf(144), keeping the icon square whatever the screen's aspect ratio.
        img_lp.height = DisplayUtil.widthOf(144);
        img_lp.topMargin = DisplayUtil.widthOf(54);
        mFl_search_item_image_bg = (FrameLayout) mRelative_item_root.findViewById(R.id.fl_search_item_image_bg);
        mRl_search_item_image = (FrameLayout) mRelative_item_root.findViewById(R.id.rl_search_item_image);
        LayoutParams lp = (LayoutParams) mRl_search_item_image.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        // The frame is anchored to the bottom and enlarged by the drawable padding while its
        // margins shrink by the same amount. For example, a margin of 10 with a left padding of 4
        // gives a left margin of 6, and the width grows by left+right padding.
        lp.setMargins(ScreenUtils.getSearchItemMarginWidth() - mRect.left,
                ScreenUtils.getSearchItemMarginHeight() - mRect.top,
                ScreenUtils.getSearchItemMarginWidth() - mRect.right,
                ScreenUtils.getSearchItemMarginHeight() - mRect.bottom);
        lp.height = ScreenUtils.getSearchItemHeight() + mRect.top + mRect.bottom;
        lp.width = ScreenUtils.getSearchItemWidth() + mRect.left + mRect.right;
        mRl_search_item_image.setBackgroundResource(R.drawable.item_unfocus);
        mScore = (TextViewDip) mRelative_item_root.findViewById(R.id.tv_search_item_score);
        FrameLayout mFl_bottom_bg = (FrameLayout)mRelative_item_root.findViewById(R.id.fl_search_item_bottom_bg);
        mFl_bottom_bg.getLayoutParams().height = DisplayUtil.heightOf(94);

        mLl_search_item_image_text = (LinearLayout)mRelative_item_root.findViewById(R.id.ll_search_item_image_text);
        // Keeps the params object itself, so later changes to mImage_text_params act on this child
        // directly.
        mImage_text_params = (FrameLayout.LayoutParams)mLl_search_item_image_text.getLayoutParams();
        mImageTextNormalWidth = mImage_text_params.width;
        mImageTextNormalHeight = mImage_text_params.height;
        mItem_text_top = (TextViewDip)findViewById(R.id.tv_search_item_text_top);
        mItem_text_left = (TextViewDip)findViewById(R.id.tv_search_item_text_left);
        mItem_text_right = (TextViewDip)findViewById(R.id.tv_search_item_text_right);
        mSearch_item_title.setTextColor(getResources().getColor(R.color.search_item_title_normal));
        mItem_text_top.setTextColor(getResources().getColor(R.color.search_item_title_normal));
        mItem_text_left.setTextColor(getResources().getColor(R.color.search_item_title_normal));
        mItem_text_right.setTextColor(getResources().getColor(R.color.search_item_title_normal));
    }

}
