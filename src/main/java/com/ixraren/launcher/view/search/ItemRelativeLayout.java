/*
 * Lays out and animates one cell of a search result grid. The constructor reads the padding of the
 * unfocused background into mRect and sizes the cell. onFinishInflate then finds the child views
 * and sizes the image frame around that padding, and setViewType shifts the frame and title for
 * each item type. Selection runs from setSelected into setIsSelected, which notifies the
 * OnSelectListener. Only when the grid given to setParent is focused does it swap the lower title
 * for the overlay text, switch to the focus background and scale the frame to 1.2.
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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AsyncRoundedImageView;
import com.ixraren.launcher.view.TextViewDip;

import java.util.Random;

public class ItemRelativeLayout extends FrameLayout {
    private final String TAG = "ItemRelativeLayout";
    private int position;
    public View mRelative_item_root;
    public TextViewDip mSearch_item_title;
    private TextViewDip mSearch_item_image_title;
    private LinearLayout mLl_search_zoom;
    private boolean mNeedSelect = true;
    private LinearLayout mLl_search_item_image_text;
    private FrameLayout mRl_search_item_image;
    private AsyncRoundedImageView mItem_image_vip;
    private AsyncImageView mSearch_item_image;
    private boolean mIsSelected = false;
    private OnSelectListener mOnSelectListener;
    private int viewType;
    /**
     * Background drawables for posters; createRandomColor returns 0 to 2, which indexes exactly
     * these three entries.
     */
    private int[] ramdonColor = new int[]{R.drawable.shape_ramdon_color_one, R.drawable.shape_ramdon_color_two,
            R.drawable.shape_ramdon_color_three};
    /**
     * Padding of the item_unfocus drawable, filled once in the constructor and used by
     * onFinishInflate and setViewType to offset the image frame margins.
     */
    private Rect mRect = new Rect();
    /**
     * Grid hosting this cell; setIsSelected casts it to both GridView and BaseGridView, so it must
     * be both, and while it is null the focused look is never applied.
     */
    private ViewGroup parent;
    /**
     * The same object as the image frame's layout params, changed in place by setViewType.
     */
    private FrameLayout.LayoutParams mLayoutParams;

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public ItemRelativeLayout(Context context) {
        this(context, null);
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable res = getResources().getDrawable(R.drawable.item_unfocus);
        // getPadding copies the drawable's padding into mRect; a drawable without padding leaves
        // all four sides at 0.
        res.getPadding(mRect);
        // Cell size is the item size plus a margin on both sides, e.g. item width 200 and margin
        // width 20 give 240 px; the height is built the same way.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ScreenUtils.getSearchItemWidth() + ScreenUtils.getSearchItemMarginWidth() * 2, ScreenUtils.getSearchItemHeight() + ScreenUtils.getSearchItemMarginHeight() * 2);
        setLayoutParams(layoutParams);
    }

    /**
     * Only the debug logging in this class reads position.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 设置标题（描述内容未使用）
     */
    public void setTextItemTitleAndDescribe(String s, String describe) {
        mSearch_item_title.setText(s);
        LogUtils.d(TAG, mSearch_item_title.getText().toString());
        mSearch_item_image_title.setText(s);
        mSearch_item_title.setTextColor(getResources().getColor(R.color.search_item_title_normal));
        mSearch_item_image_title.setTextColor(Color.WHITE);
        // A selected cell keeps whatever visibility setIsSelected gave the lower title, so
        // rebinding text does not undo the focused look.
        if (!isSelected()) {
            mSearch_item_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the image frame margins from the base values on every call, so a recycled cell
     * switched to another type drops its earlier offset; with the frame's BOTTOM gravity, extra
     * bottom margin lifts the frame.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        LayoutParams titleLayoutParams = (LayoutParams) mSearch_item_title.getLayoutParams();
        mLayoutParams = (LayoutParams) mRl_search_item_image.getLayoutParams();
        // Type 1: with item height 300, 150 is added to the frame's bottom margin, and the title's
        // bottom margin becomes -5 dp plus the same 150, so the title moves with the frame.
        if (viewType == 1) {
            mLayoutParams.setMargins(ScreenUtils.getSearchItemMarginWidth() - mRect.left,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.top,
                    ScreenUtils.getSearchItemMarginWidth() - mRect.right,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.bottom + ScreenUtils.getSearchItemHeight() / 2);
            titleLayoutParams.bottomMargin = TvApplication.dp2px(-5.0F) + ScreenUtils.getSearchItemHeight() / 2;
        } else if (viewType == 2) {
            // Type 2 adds 32% of the item height to the top margin, and the cast covers the whole
            // sum: height 300, margin 20 and top padding 8 give (int)(12 + 96.0) = 108.
            mLayoutParams.setMargins(ScreenUtils.getSearchItemMarginWidth() - mRect.left,
                    (int) (ScreenUtils.getSearchItemMarginHeight()-mRect.top + (ScreenUtils.getSearchItemHeight() * 0.32)),
                    (ScreenUtils.getSearchItemMarginWidth() - mRect.right),
                    (ScreenUtils.getSearchItemMarginHeight() - mRect.bottom));
            titleLayoutParams.bottomMargin = TvApplication.dp2px(-5.0F);
        } else if (viewType == 3) {
            // Type 3 adds a full item height to both the frame's and the title's bottom margin.
            mLayoutParams.setMargins(ScreenUtils.getSearchItemMarginWidth() - mRect.left,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.top,
                    ScreenUtils.getSearchItemMarginWidth() - mRect.right,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.bottom + ScreenUtils.getSearchItemHeight());
            titleLayoutParams.bottomMargin = TvApplication.dp2px(-5.0F) + ScreenUtils.getSearchItemHeight();
        } else {
            // Any other type restores the margins set in onFinishInflate and a title margin of -5
            // dp.
            titleLayoutParams.bottomMargin = TvApplication.dp2px(-5.0F);
            mLayoutParams.setMargins(ScreenUtils.getSearchItemMarginWidth() - mRect.left,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.top,
                    ScreenUtils.getSearchItemMarginWidth() - mRect.right,
                    ScreenUtils.getSearchItemMarginHeight() - mRect.bottom);

        }

        LogUtils.d(TAG,"------------------------------------------------------------------------------------------------------------");
        LogUtils.d(TAG,"view TYpe:"+viewType + " position:"+position);
        LogUtils.d(TAG,"mSearch_item_title:" + mSearch_item_title.getText().toString()+"  bottomMargin:" + titleLayoutParams.bottomMargin);
        LogUtils.d(TAG, "layoutParams.setMargins:" + mLayoutParams.leftMargin + ":" + mLayoutParams.topMargin + ":" + mLayoutParams.rightMargin + ":bottommargin" + mLayoutParams.bottomMargin+"  address:"+toString());
        // Sizes come from the last layout pass, so they read 0 before the cell has been laid out.
        LogUtils.d(TAG,"item width:"+mRelative_item_root.getWidth() + " item height:"+mRelative_item_root.getHeight());
        LogUtils.d(TAG,"item image width:"+mRl_search_item_image.getWidth()+" item image height:"+mRl_search_item_image.getHeight());
        LogUtils.d(TAG, "------------------------------------------------------------------------------------------------------------");
    }

    public void setImgItemPoster(String s) {
        // The URL is passed with one of the three ramdonColor drawables, picked at random on each
        // call.
        mSearch_item_image.setImageUrl(s, ramdonColor[createRandomColor()]);
    }


    /**
     * The pay-per-item badge takes precedence over the VIP badge; with both flags false the badge
     * is GONE, so it takes no space.
     */
    public void setImgItemVip(boolean isVip, boolean isSinglePay) {
        if (isSinglePay) {
            mItem_image_vip.setImageResource(R.drawable.common_corner_payplay);
            mItem_image_vip.setVisibility(View.VISIBLE);
        } else {
            if (isVip) {
                mItem_image_vip.setImageResource(R.drawable.common_corner_svip);
                mItem_image_vip.setVisibility(View.VISIBLE);
            } else {
                mItem_image_vip.setVisibility(View.GONE);
            }
        }
    }

    public int createRandomColor() {
        // Builds a new Random on each call and returns 0, 1 or 2, matching the length of
        // ramdonColor.
        Random r = new Random();
        return r.nextInt(3);
    }

    /**
     * All three flags lead to the same result: if any is true the badge loads URL s and is shown,
     * otherwise it is GONE and s is not read.
     */
    public void setImgItemVip(boolean isVip, boolean isSinglePay, boolean isVst, String s) {
        if (isSinglePay) {
            mItem_image_vip.setImageUrl(s);
            mItem_image_vip.setVisibility(View.VISIBLE);
        } else {
            if (isVst) {
                mItem_image_vip.setImageUrl(s);
                mItem_image_vip.setVisibility(View.VISIBLE);
            } else {
                if (isVip) {
                    mItem_image_vip.setImageUrl(s);

                    mItem_image_vip.setVisibility(View.VISIBLE);
                } else {
                    mItem_image_vip.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection changes made by the grid itself arrive here, so each one also drives the
        // listener and the focus visuals.
        super.setSelected(selected);
        setIsSelected(selected);
    }

    public void setIsSelected(boolean isSelected) {
        if (parent != null) {
            LogUtils.d(TAG, "isSelected:" + isSelected + "    " + "((GridView)getParent()).isFocused() = " + (((GridView) parent).isFocused()));
            LogUtils.d(TAG, "getSelectedItemPosition() / 6 - 1 == position / 6【" + (((GridView) parent).getSelectedItemPosition() / 6 - 1 == position / 6) + "】" + "-" + "position:" + position + "-" + "getSelectedItemPosition:" + (((GridView) parent).getSelectedItemPosition()));
        } else {
            LogUtils.d(TAG, "parent is null");
        }
        LogUtils.d(TAG, "item text:" + mSearch_item_title.getText().toString());
        // The listener hears every call with the new state, before the visuals change and whether
        // or not the grid is focused.
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(isSelected);
        }
        mIsSelected = isSelected;
        // The focused look needs all three conditions: selected, parent set and parent grid
        // focused. Otherwise the cell falls back to the normal look, so a selected cell in an
        // unfocused grid looks plain.
        if (isSelected && parent != null && ((GridView) parent).isFocused()) {
            mSearch_item_title.setVisibility(View.INVISIBLE);
            mLl_search_item_image_text.setVisibility(View.VISIBLE);
            mRl_search_item_image.setBackgroundResource(R.drawable.item_focus);
            ((BaseGridView) parent).setFocusable(true);
            setStartAnimation(mRl_search_item_image);
        } else {
            mSearch_item_title.setVisibility(View.VISIBLE);
            mLl_search_item_image_text.setVisibility(View.INVISIBLE);
            mRl_search_item_image.setBackgroundResource(R.drawable.item_unfocus);
            setStopAnimation(mRl_search_item_image);
        }
    }

    public void setCancelAnimation(View view) {
        // Stops the running scale animation and leaves the view at whatever scale it had reached.
        ViewCompat.animate(view).cancel();
    }

    public void setStartAnimation(View view) {
        LogUtils.d(TAG, "setStartAnimation:" + view.getScaleX());
        LogUtils.d(TAG, "view.layoutparams:" + viewType);
        // Both axes animate to an absolute target of 1.2 over 200 ms, so repeated calls do not
        // make the frame grow further.
        ViewCompat.animate(view).scaleX(1.2f).setDuration(200).start();
        ViewCompat.animate(view).scaleY(1.2f).setDuration(200).start();
    }

    public void setStopAnimation(View view) {
        LogUtils.d(TAG, "setStopAnimation:" + view.getScaleX());
        // Returns both axes to 1 over 200 ms; on an unscaled view this changes nothing visible.
        ViewCompat.animate(view).scaleX(1).setDuration(200).start();
        ViewCompat.animate(view).scaleY(1).setDuration(200).start();
    }

    public void setNeedSelect(boolean needSelect) {
        this.mNeedSelect = needSelect;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation has finished, so they are looked up here rather
        // than in the constructor.
        mRelative_item_root = findViewById(R.id.relative_item_root);
        mSearch_item_title = (TextViewDip) mRelative_item_root.findViewById(R.id.tv_search_item_title);
        mSearch_item_image_title = (TextViewDip) mRelative_item_root.findViewById(R.id.tv_search_item_image_title);
        mSearch_item_image = (AsyncImageView) mRelative_item_root.findViewById(R.id.iv_search_item_image);
        // The badge is looked up from the cell itself, not from mRelative_item_root.
        mItem_image_vip = (AsyncRoundedImageView) findViewById(R.id.iv_search_item_vip);
        mRl_search_item_image = (FrameLayout) mRelative_item_root.findViewById(R.id.rl_search_item_image);
        // 图片区域按背景图的内边距扩大，使焦点框落在可见区域外
        LayoutParams layoutParams = (LayoutParams) mRl_search_item_image.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        // With margin 20 and padding 8 on each side, each margin is 12 and the frame is 200 + 16 =
        // 216 wide, so 12 + 216 + 12 = 240 equals the cell width; heights add up the same way.
        layoutParams.setMargins(ScreenUtils.getSearchItemMarginWidth() - mRect.left, ScreenUtils.getSearchItemMarginHeight() - mRect.top
                , ScreenUtils.getSearchItemMarginWidth() - mRect.right, ScreenUtils.getSearchItemMarginHeight() - mRect.bottom);
        layoutParams.height = ScreenUtils.getSearchItemHeight() + mRect.top + mRect.bottom;
        layoutParams.width = ScreenUtils.getSearchItemWidth() + mRect.left + mRect.right;
        Log.d(TAG, "onFinishInflate: left:" + mRect.left + ",right=" + mRect.right + ",bottom = " + mRect.bottom);
        // Starts in the unfocused look so that a fresh cell matches what setIsSelected(false)
        // shows.
        mRl_search_item_image.setBackgroundResource(R.drawable.item_unfocus);
        mLl_search_item_image_text = (LinearLayout) mRelative_item_root.findViewById(R.id.ll_search_item_image_text);
        LayoutParams layoutParamstxt = (LayoutParams) mLl_search_item_image_text.getLayoutParams();
        layoutParamstxt.height = ScreenUtils.getSearchItemImageTextHeight();
        layoutParamstxt.width = ScreenUtils.getSearchItemImageTextWidth();
        // The negative left margin moves the overlay text left by getSearchItemleftMargin pixels.
        layoutParamstxt.leftMargin = -ScreenUtils.getSearchItemleftMargin();
        layoutParamstxt.bottomMargin = ScreenUtils.getSearchItemBottomMargin();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        // Only one listener is kept; a new one replaces the old, and null stops notification.
        mOnSelectListener = onSelectListener;
    }

    /**
     * Receives the state passed to setIsSelected on every call.
     */
    public static interface OnSelectListener {
        void onSelect(boolean selected);
    }

}
