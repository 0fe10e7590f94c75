/*
 * Shows two stacked half-height posters in one home-screen slot, and each opens its own item when
 * clicked. initViews lays them out according to the platform check in UrlValue, then attaches one
 * shared focus listener to both posters. On focus a poster scales up and its matching focus layer
 * fades in; on losing focus both return to rest. refreshView reads the items at keys 0 and 1 and
 * binds one to each poster.
 */
package com.ixraren.launcher.view.home.fragment;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseRecyclerViewHolder;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.home.HomeUtils;

import java.util.Random;

public class HomeEnterTwoHolder extends BaseRecyclerViewHolder<SparseArray<HomeItemCms>> {
    private View mEnterTopLayout;//小海报Top
    private View mEnterBottomLayout;//小海报底部
    private View mFocusTop;//top的焦点
    private View mFocusBottom;//bottom的焦点
    /**
     * Chooses which of the two layout methods below initViews runs.
     */
    private boolean mFlag=UrlValue.isMSTARPlatform648_938();
    public HomeEnterTwoHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void setIsTwice() {

    }

    @Override
    protected void findViews() {
        mEnterTopLayout=itemView.findViewById(R.id.fl_scale_1);
        mEnterBottomLayout=itemView.findViewById(R.id.fl_scale_2);
        mFocusTop=itemView.findViewById(R.id.focus_view_top);
        mFocusBottom=itemView.findViewById(R.id.focus_view_bottom);
    }

    @Override
    protected void initViews() {
        if(mFlag){
            initLayoutParams();
        }else {
            initItemChildParams();
        }
        initListener();

    }
    private void initItemChildParams(){
        // Each poster gets padding equal to the poster margin on all four sides.
        mEnterTopLayout.setPadding(ScreenUtils.getItemPosterMarginLeft(),ScreenUtils.getItemPosterMarginLeft(),ScreenUtils.getItemPosterMarginLeft(),ScreenUtils.getItemPosterMarginLeft());
        mEnterBottomLayout.setPadding(ScreenUtils.getItemPosterMarginLeft(),ScreenUtils.getItemPosterMarginLeft(),ScreenUtils.getItemPosterMarginLeft(),ScreenUtils.getItemPosterMarginLeft());
        FrameLayout.LayoutParams lp =(FrameLayout.LayoutParams) mEnterTopLayout.getLayoutParams();
        lp.width=ScreenUtils.getLauncherItemWidthOne();
        // Two posters and the gaps around them share one item height: e.g. height 400 and margin
        // 10 give (400 - 20) / 2 = 190 each.
        lp.height=(ScreenUtils.getLauncherItemHeight()-ScreenUtils.getLauncherItemMarginLeftRight()*2)/2;
        lp.topMargin=0;
        lp.bottomMargin=ScreenUtils.getLauncherItemMarginLeftRight();
        lp.leftMargin=ScreenUtils.getLauncherItemMarginLeftRight();
        lp.rightMargin=ScreenUtils.getLauncherItemMarginLeftRight();
        // The top focus layer gets the same params object as the top poster, so both share size
        // and margins; the bottom pair below does the same.
        mFocusTop.setLayoutParams(lp);
        FrameLayout.LayoutParams lp1 =(FrameLayout.LayoutParams) mEnterBottomLayout.getLayoutParams();
        lp1.width=lp.width;
        lp1.height=lp.height;
        // The bottom poster sits one left/right margin below the top one and leaves twice the
        // top/bottom margin under it.
        lp1.bottomMargin=ScreenUtils.getLauncherItemMarginTopBottom()*2;
        lp1.topMargin=ScreenUtils.getLauncherItemMarginLeftRight();
        lp1.leftMargin=ScreenUtils.getLauncherItemMarginLeftRight();
        lp1.rightMargin=ScreenUtils.getLauncherItemMarginLeftRight();
        mFocusBottom.setLayoutParams(lp1);
    }
    private void initLayoutParams() {
        FrameLayout.LayoutParams enterLayoutParams1 =(FrameLayout.LayoutParams) mEnterTopLayout.getLayoutParams();
        // In flagged mode each poster is enlarged by rect on every side and pulled back with
        // negative margins, so its inner area keeps the normal layout.
        enterLayoutParams1.width=ScreenUtils.getLauncherItemWidthOne()+rect.left+rect.right;
        enterLayoutParams1.height=(ScreenUtils.getLauncherItemHeight()-ScreenUtils.getLauncherItemMarginLeftRight()*2)/2+rect.top+rect.bottom;
        enterLayoutParams1.topMargin=-rect.top+ScreenUtils.getLauncherItemMarginTopBottom();
        enterLayoutParams1.leftMargin=-rect.left+ScreenUtils.getLauncherItemMarginLeftRight();
        enterLayoutParams1.rightMargin=-rect.right+ScreenUtils.getLauncherItemMarginLeftRight();
        enterLayoutParams1.bottomMargin=-rect.bottom+ScreenUtils.getLauncherItemMarginLeftRight();


        FrameLayout.LayoutParams enterLayoutParams2 =(FrameLayout.LayoutParams) mEnterBottomLayout.getLayoutParams();
        enterLayoutParams2.width=enterLayoutParams1.width;
        enterLayoutParams2.height=enterLayoutParams1.height;
        enterLayoutParams2.leftMargin=enterLayoutParams1.leftMargin;
        enterLayoutParams2.rightMargin=enterLayoutParams1.rightMargin;
        enterLayoutParams2.bottomMargin=-rect.bottom+ScreenUtils.getLauncherItemMarginTopBottom();
        // The gap between the posters uses the left/right margin, while the outer bottom edge uses
        // the top/bottom margin.
        enterLayoutParams2.topMargin=-rect.top+ScreenUtils.getLauncherItemMarginLeftRight();

        mFocusBottom.setLayoutParams(enterLayoutParams2);
        mFocusTop.setLayoutParams(enterLayoutParams1);
    }

    private void initListener() {
        mEnterBottomLayout.setOnFocusChangeListener(onEnterFocusChangeListener);
        mEnterTopLayout.setOnFocusChangeListener(onEnterFocusChangeListener);
    }

    /**
     * 两个小海报的焦点
     */
    private View.OnFocusChangeListener onEnterFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            View focusEnterView;
            // The view id picks the focus layer; any view other than the top poster maps to the
            // bottom layer.
            if(v.getId()==mEnterTopLayout.getId()){

                focusEnterView= mFocusTop;
            }else {

                focusEnterView= mFocusBottom;
            }
            if (hasFocus) {
                // The layer scales to 1.2 over 10 ms, then fades in over 200 ms after a 300 ms
                // delay, while the poster itself scales to 1.2 over 400 ms.
                focusEnterView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(10).start();
                focusEnterView.animate().setInterpolator(Constants.hasFocusInterpolator).alpha(1).setDuration(200).setStartDelay(300).start();
                v.animate().scaleX(1.2f).scaleY(1.2f).setDuration(400).setInterpolator(Constants.hasFocusInterpolator).start();
            } else {
                // Cancelling before hiding keeps a pending fade-in from showing the layer again.
                focusEnterView.animate().cancel();
                focusEnterView.setAlpha(0.0f);
                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(400).setInterpolator(Constants.lossFoucusInterpolator).start();
            }
            // The base class's setViewBlackVisibility gets the inverse of the focus state.
            setViewBlackVisibility(!hasFocus);
            v.requestLayout();
        }

    };
    @Override
    public void refreshView(int position) {
        SparseArray<HomeItemCms> itemSparseArray = getData();
        setTwo(itemSparseArray);
    }

    void setTwo(SparseArray<HomeItemCms> homeItems) {
        // A random value from 0 to 3 is passed as the second argument to each setImageUrl call;
        // the posters are AsyncImageView instances.
        final Random r = new Random();
        ((AsyncImageView) mEnterTopLayout).setImageUrl(homeItems.get(0).getRecommend_pic(), r.nextInt(4), true);
        // Each click hands its item to HomeUtils.enterActivity, reading it from the map at click
        // time rather than at bind time.
        View.OnClickListener listener= new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HomeUtils.getInstance().enterActivity(homeItems.get(0));
            }
        };
        mEnterTopLayout.setOnClickListener(listener);
        ((AsyncImageView) mEnterBottomLayout).setImageUrl(homeItems.get(1).getRecommend_pic(), r.nextInt(4), true);
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HomeUtils.getInstance().enterActivity(homeItems.get(1));
            }
        };
        mEnterBottomLayout.setOnClickListener(listener1);
    }


    @Override
    public void recycle() {

    }
}
