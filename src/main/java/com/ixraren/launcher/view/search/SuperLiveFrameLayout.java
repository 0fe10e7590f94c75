/*
 * Builds one search grid cell in the same way as ItemRelativeLayout, but sized with the SuperLive
 * item height and showing a logo image instead of a badge. The constructor reads the unfocused
 * background padding into mRect, which onFinishInflate and setViewType use to place the image
 * frame. setIsSelected switches between the normal and focused look through getParent(), so no
 * setParent call is needed. The focused branch runs only while the cell is attached to a focused
 * grid, and no listener is notified.
 */
package com.ixraren.launcher.view.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.TextViewDip;

import java.util.Random;

public class SuperLiveFrameLayout extends FrameLayout {


    private final String TAG = "ItemRelativeLayout";
    private int position;
    private int viewType;
    public View mRelative_item_root;
    public TextViewDip mSearch_item_title;
    private TextViewDip mSearch_item_image_title;
    private LinearLayout mLl_search_item_image_text;
    private FrameLayout mRl_search_item_image;
    private AsyncImageView mSearch_item_image;
    private int[] ramdonColor = new int[]{R.drawable.shape_ramdon_color_one, R.drawable.shape_ramdon_color_two,
            R.drawable.shape_ramdon_color_three};
    /**
     * Padding of the item_unfocus drawable, read once in the constructor.
     */
    private Rect mRect = new Rect();
    private FrameLayout.LayoutParams mLayoutParams;
    private AsyncImageView mItem_image_logo_white;


    public SuperLiveFrameLayout(Context context) {
        this(context, null);
    }

    public SuperLiveFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperLiveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable res = getResources().getDrawable(R.drawable.item_unfocus);
        res.getPadding(mRect);
        // Cell height is the SuperLive item height plus a margin above and below, e.g. 360 + 2 ×
        // 20 = 400 px.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ScreenUtils.getSearchItemWidth() + ScreenUtils.getSearchItemMarginWidth() * 2, ScreenUtils.getSearchItemSuperLiveHeight() + ScreenUtils.getSearchItemMarginHeight() * 2);
        setLayoutParams(layoutParams);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Sets the same text on the lower title and on the focus overlay title; a selected cell keeps
     * the lower-title visibility that setIsSelected chose.
     */
    public void setTextItemTitle(String s) {
        mSearch_item_title.setText(s);
        LogUtils.d("332211", mSearch_item_title.getText().toString());
        mSearch_item_image_title.setText(s);

        mSearch_item_title.setTextColor(getResources().getColor(R.color.search_item_title_normal));
        mSearch_item_image_title.setTextColor(Color.WHITE);
        if (!isSelected()) {
            mSearch_item_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only type 1 changes the layout: with height 360, 180 is added to the frame's bottom margin
     * and the title's bottom margin becomes -5 dp plus 180. Other types leave the params as they
     * are, including a type 1 offset from an earlier call.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        LayoutParams titleLayoutParams = (LayoutParams) mSearch_item_title.getLayoutParams();
        mLayoutParams = (LayoutParams) mRl_search_item_image.getLayoutParams();
        if (viewType == 1) {
            mLayoutParams.setMargins(ScreenUtils.getSearchItemMarginWidth() - mRect.left,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.top,
                    ScreenUtils.getSearchItemMarginWidth() - mRect.right,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.bottom + ScreenUtils.getSearchItemSuperLiveHeight() / 2);
            titleLayoutParams.bottomMargin = TvApplication.dp2px(-5.0F) + ScreenUtils.getSearchItemSuperLiveHeight() / 2;
        }
    }

    public void setImgItemPoster(String s) {
        // The URL is passed with one of the three ramdonColor drawables, picked at random on each
        // call.
        mSearch_item_image.setImageUrl(s, ramdonColor[createRandomColor()]);
    }

    public void setImgItemLogo(String s, String sWhite) {
        // Loads sWhite into the white logo view.
        mItem_image_logo_white.setImageUrl(sWhite);
    }

    public int createRandomColor() {
        // New Random on each call; returns 0 to 2, one index per ramdonColor entry.
        Random r = new Random();
        return r.nextInt(3);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setIsSelected(selected);
    }

    public void setIsSelected(boolean isSelected) {
        // The casts run only when isSelected is true, so deselecting works while the cell is
        // detached, but selecting requires a parent that is both a GridView and a BaseGridView.
        if (isSelected && ((GridView) getParent()).isFocused()) {

            mSearch_item_title.setVisibility(View.INVISIBLE);
            mLl_search_item_image_text.setVisibility(View.VISIBLE);
            mRl_search_item_image.setBackgroundResource(R.drawable.item_focus);
            ((BaseGridView) getParent()).setFocusable(true);
            setStartAnimation(mRl_search_item_image);
        } else {
            mSearch_item_title.setVisibility(View.VISIBLE);
            mLl_search_item_image_text.setVisibility(View.INVISIBLE);
            mRl_search_item_image.setBackgroundResource(R.drawable.item_unfocus);
            setStopAnimation(mRl_search_item_image);
        }
    }

    public void setStartAnimation(View view) {
        // Both axes animate to an absolute target of 1.2 over 200 ms, so repeated calls do not
        // grow the frame further.
        ViewCompat.animate(view).scaleX(1.2f).setDuration(200).start();
        ViewCompat.animate(view).scaleY(1.2f).setDuration(200).start();
    }

    public void setStopAnimation(View view) {
        // Returns both axes to scale 1 over 200 ms.
        ViewCompat.animate(view).scaleX(1).setDuration(200).start();
        ViewCompat.animate(view).scaleY(1).setDuration(200).start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRelative_item_root = findViewById(R.id.relative_item_root);
        mSearch_item_title = (TextViewDip) mRelative_item_root.findViewById(R.id.tv_search_item_title);
        mSearch_item_image_title = (TextViewDip) mRelative_item_root.findViewById(R.id.tv_search_item_image_title);
        mSearch_item_image = (AsyncImageView) mRelative_item_root.findViewById(R.id.iv_search_item_image);
        // The logo is looked up from the cell itself, not from mRelative_item_root.
        mItem_image_logo_white = (AsyncImageView) findViewById(R.id.iv_search_item_logo_white);
        mRl_search_item_image = (FrameLayout) mRelative_item_root.findViewById(R.id.rl_search_item_image);
        LayoutParams layoutParams = (LayoutParams) mRl_search_item_image.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        // Margins plus frame size equal the cell size: with margin 20 and padding 8, 12 + (360 +
        // 16) + 12 = 400 high, matching the constructor.
        layoutParams.setMargins(ScreenUtils.getSearchItemMarginWidth() - mRect.left, ScreenUtils.getSearchItemMarginHeight() - mRect.top
                , ScreenUtils.getSearchItemMarginWidth() - mRect.right, ScreenUtils.getSearchItemMarginHeight() - mRect.bottom);
        layoutParams.height = ScreenUtils.getSearchItemSuperLiveHeight() + mRect.top + mRect.bottom;
        layoutParams.width = ScreenUtils.getSearchItemWidth() + mRect.left + mRect.right;
        Log.d(TAG, "onFinishInflate: left:" + mRect.left + ",right=" + mRect.right + ",bottom = " + mRect.bottom);
        mRl_search_item_image.setBackgroundResource(R.drawable.item_unfocus);
        mLl_search_item_image_text = (LinearLayout) mRelative_item_root.findViewById(R.id.ll_search_item_image_text);
        LayoutParams layoutParamstxt = (LayoutParams) mLl_search_item_image_text.getLayoutParams();
        layoutParamstxt.height = ScreenUtils.getSearchItemImageTextHeight();
        layoutParamstxt.width = ScreenUtils.getSearchItemImageTextWidth();
        // Unlike ItemRelativeLayout, the overlay text gets a negative bottom margin and no
        // left-margin change.
        layoutParamstxt.bottomMargin = -ScreenUtils.getSearchItemSuperLiveBottomMargin();
    }


}
