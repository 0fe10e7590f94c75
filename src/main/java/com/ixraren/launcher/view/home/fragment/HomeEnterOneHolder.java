/*
 * Shows one large poster tile on the home screen and makes it grow when it gets focus. findViews
 * uses the platform check in UrlValue to pick the container to scale: a nested frame in one case,
 * the main layout itself in the other. setIsTwice sizes the tile for one or two slots, refreshView
 * binds the item at key 0, and the focus listener set in initViews drives scale. In the flagged
 * mode a separate focus layer fades in around the enlarged poster; in the other mode the image
 * gets a white border with padding instead.
 */
package com.ixraren.launcher.view.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseRecyclerViewHolder;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AsyncImageView;

import java.lang.ref.SoftReference;

public class HomeEnterOneHolder extends BaseRecyclerViewHolder<SparseArray<HomeItemCms>> {
    private ViewGroup mainLayout;//主布局
    private View mFocusView;//背景色层
    /**
     * Read in findViews; it picks both the scaling container and how focus is drawn.
     */
    private boolean mFlag;
    private FrameLayout mScaleLayout;
    /**
     * The methods below reach the scaled container and the image through get() on these soft
     * references.
     */
    private SoftReference<View> mScaleView;
    private AsyncImageView mItemBg;//图
    private SoftReference<View> mItemBgSoft;

    public HomeEnterOneHolder(View itemView,boolean isTwice) {
        super(itemView,isTwice);
    }

    @Override
    protected void findViews() {
        mFlag = UrlValue.isMSTARPlatform648_938();
        mainLayout= (ViewGroup) itemView.findViewById(R.id.main_view);
        mItemBg= (AsyncImageView) itemView.findViewById(R.id.iv_launch_bg);
        if(mFlag){
            mScaleLayout= (FrameLayout) itemView.findViewById(R.id.fl_scale);
        }else {
            mScaleLayout = (FrameLayout) itemView.findViewById(R.id.main_view);
        }
        mScaleView=new SoftReference<View>( mScaleLayout);
        mItemBgSoft=new SoftReference<View>( mItemBg);
        mFocusView=itemView.findViewById(R.id.focus_view);
    }
    @Override
    protected void initViews() {
        itemView.setOnFocusChangeListener(onEnterOneFocusChangeListener);
    }
    /**
     * Focus grows the tile; the base class's setViewBlackVisibility gets the inverse of the focus
     * state.
     */
    private View.OnFocusChangeListener onEnterOneFocusChangeListener=new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            scale(hasFocus);
            setViewBlackVisibility(!hasFocus);
        }
    };
    private void scale(boolean hasFocus) {
        if (hasFocus) {

            if(mFlag){
                 // The pivot is half the width minus half of rect.right - rect.left; for example,
                 // a width of 300 with rect.left 20 and rect.right 40 gives 150 - 10 = 140, and
                 // the vertical pivot uses top and bottom the same way.
                 mFocusView.setPivotX(mFocusView.getWidth()/2 - (rect.right - rect.left)/2);
                mFocusView.setPivotY(mFocusView.getHeight()/2 - (rect.bottom - rect.top)/2);
                LogUtils.d(TAG, "WIDTH:" + mFocusView.getWidth());
                mScaleView.get().setPivotX(mScaleView.get().getWidth()/2 - (rect.right - rect.left)/2);
                mScaleView.get().setPivotY(mScaleView.get().getHeight()/2 - (rect.bottom - rect.top)/2);
                // The focus layer is scaled to 1.2 over 10 ms, then faded to full opacity over 200
                // ms after a 300 ms start delay.
                mFocusView.animate().setDuration(10).scaleX(1.2f).scaleY(1.2f).start();
                mFocusView.animate().setInterpolator(Constants.hasFocusInterpolator).alpha(1).setDuration(200).setStartDelay(300).start();
            }else{
                // In the unflagged mode focus is marked by a white border drawable and 3 dp of
                // padding on each side of the image.
                mItemBgSoft.get().setBackgroundResource(R.drawable.item_white_border);
                mItemBgSoft.get().setPadding(DisplayUtil.dip2px(AtvUtils.sContext, 3),DisplayUtil.dip2px(AtvUtils.sContext,3),DisplayUtil.dip2px(AtvUtils.sContext,3),DisplayUtil.dip2px(AtvUtils.sContext,3));

            }
            // In both modes the container scales to 1.2 over 400 ms.
            mScaleView.get().animate().setDuration(400).scaleX(1.2f).scaleY(1.2f).setInterpolator(Constants.hasFocusInterpolator).start();

        } else {

            if(mFlag) {
                // Cancelling first stops a pending fade-in from showing the layer again after it
                // is hidden.
                mFocusView.animate().cancel();
                mFocusView.setAlpha(0.0f);
            }else{
                // Clearing the border and padding gives the image back its full unfocused area.
                mItemBgSoft.get().setBackgroundResource(R.drawable.trans_drawable);
                mItemBgSoft.get().setPadding(DisplayUtil.dip2px(AtvUtils.sContext, 0),DisplayUtil.dip2px(AtvUtils.sContext,0),DisplayUtil.dip2px(AtvUtils.sContext,0),DisplayUtil.dip2px(AtvUtils.sContext,0));
            }
            mScaleView.get().animate().scaleX(1.0f).scaleY(1.0f).setDuration(400).setInterpolator(Constants.lossFoucusInterpolator).start();

        }
        mScaleView.get().requestLayout();
    }
    @Override
    public void refreshView(int position) {
        // Only the item at key 0 is shown; the adapter position is passed on to setImageUrl.
        HomeItemCms  homeItem = getData().get(0);
        setHomeItem(homeItem, position);
        // Scale is reset so a reused holder does not keep a size left over from an earlier focus.
        mScaleView.get().setScaleX(1.0f);
        mScaleView.get().setScaleY(1.0f);
    }

    void setHomeItem(HomeItemCms homeItem, int position) {
        // A null item hides every child of the main layout and makes the tile unfocusable, so
        // D-pad navigation skips it; a later non-null item reverses both.
        if (homeItem == null ) {
            if(mainLayout!=null){
                for (int i = 0; i < mainLayout.getChildCount(); i++) {
                    mainLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
            itemView.setFocusable(false);
            return;
        }
        if(mainLayout!=null){
            for (int i = 0; i < mainLayout.getChildCount(); i++) {
                mainLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        itemView.setFocusable(true);

        if (mItemBg != null) {
            // The resource id that setImageUrl returns is applied as the image view's background.
            int drawDefId = mItemBg.setImageUrl( homeItem.getRecommend_pic(), position, true);
            mItemBg.setBackgroundResource(drawDefId);
        }
    }
    @Override
    protected void setIsTwice() {
        RecyclerView.LayoutParams layoutParams =new RecyclerView.LayoutParams(-1, -1);
        // Height is the item height plus the top/bottom margin on both sides; width is the one- or
        // two-slot width plus the left/right margin on both sides.
        layoutParams.height= ScreenUtils.getLauncherItemHeight()+ScreenUtils.getLauncherItemMarginTopBottom()*2;
        if(isTwice){
            layoutParams.width=ScreenUtils.getLauncherItemWidthTwo()+ScreenUtils.getLauncherItemMarginLeftRight()*2;
        }else {
            layoutParams.width=ScreenUtils.getLauncherItemWidthOne()+ScreenUtils.getLauncherItemMarginLeftRight()*2;
        }
        itemView.setLayoutParams(layoutParams);
        // The flagged mode sizes the scaling container around rect; the other mode changes this
        // same params object, already set on itemView, to a height of item height, one margin and
        // 6 scaled units.
        if(mFlag){
            setItemBgParams(mScaleView.get());
        }else {
            layoutParams.height= ScreenUtils.getLauncherItemHeight()+ScreenUtils.getLauncherItemMarginTopBottom()+DisplayUtil.heightOf(6);
            setItemChildParams(layoutParams);
        }
    }
    /**
     * Sets margins on the itemView params and sizes the image to exactly one or two slots; nothing
     * happens when the image view is missing.
     */
    private void setItemChildParams(RecyclerView.LayoutParams layoutParams){
        if (mItemBg != null) {
            if(layoutParams!=null){
                layoutParams.topMargin=0;
                layoutParams.leftMargin=ScreenUtils.getLauncherItemMarginLeftRight();
                layoutParams.rightMargin=ScreenUtils.getLauncherItemMarginLeftRight();
                // The bottom margin adds the standard top/bottom margin to the value from
                // getLauncherItemMarginTopBottomNew.
                layoutParams.bottomMargin=ScreenUtils.getLauncherItemMarginTopBottom()+ScreenUtils.getLauncherItemMarginTopBottomNew();
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mItemBg.getLayoutParams();
            lp.height = ScreenUtils.getLauncherItemHeight();
            if (isTwice) {
                lp.width = ScreenUtils.getLauncherItemWidthTwo();
            } else {
                lp.width = ScreenUtils.getLauncherItemWidthOne();
            }

        }
    }
    private void setItemBgParams(View itemBg) {
        if (itemBg != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)itemBg.getLayoutParams();
            // The container grows by rect on each side and is pulled back with negative margins,
            // so its inner area still lines up with the normal margins; e.g. rect.left 20 and a
            // margin of 10 give a left margin of -10.
            lp.height = ScreenUtils.getLauncherItemHeight()+rect.top+rect.bottom;
            lp.topMargin=-rect.top+ScreenUtils.getLauncherItemMarginTopBottom();
            lp.leftMargin=-rect.left+ScreenUtils.getLauncherItemMarginLeftRight();
            lp.rightMargin=-rect.right+ScreenUtils.getLauncherItemMarginLeftRight();
            lp.bottomMargin=-rect.bottom+ScreenUtils.getLauncherItemMarginTopBottom();
            if (isTwice) {
                lp.width = ScreenUtils.getLauncherItemWidthTwo()+rect.left+rect.right;
            } else {
                lp.width = ScreenUtils.getLauncherItemWidthOne()+rect.left+rect.right;
            }

            if(mFocusView!=null){
                FrameLayout.LayoutParams lpf = (FrameLayout.LayoutParams)mFocusView.getLayoutParams();
                // The focus layer uses the same geometry but is 4 px smaller in both width and
                // height.
                lpf.height = ScreenUtils.getLauncherItemHeight()+rect.top+rect.bottom-4;
                lpf.topMargin=-rect.top+ScreenUtils.getLauncherItemMarginTopBottom();
                lpf.leftMargin=-rect.left+ScreenUtils.getLauncherItemMarginLeftRight();
                lpf.rightMargin=-rect.right+ScreenUtils.getLauncherItemMarginLeftRight();
                lpf.bottomMargin=-rect.bottom+ScreenUtils.getLauncherItemMarginTopBottom();
                if (isTwice) {
                    lpf.width = ScreenUtils.getLauncherItemWidthTwo()+rect.left+rect.right-4;
                } else {
                    lpf.width = ScreenUtils.getLauncherItemWidthOne()+rect.left+rect.right-4;
                }
                mFocusView.setLayoutParams(lpf);
            }
        }
    }


    @Override
    public void recycle() {

    }
}
