/*
 * Builds the home screen's cover-flow row: a ViewPager of overlapping pages fed by
 * HomeCoverFlowAdapter, with a row of radio-button dots that mirrors the selected page. initViews
 * sizes the row and the pager once. Each refreshView passes the bound SparseArray and the Handler
 * stored by setHandler to setHomeItems. That method rebuilds the dots, creates the adapter on the
 * first call and only swaps its items afterwards, and keeps the checked dot equal to the pager
 * position modulo the item count.
 */
package com.ixraren.launcher.view.home.fragment;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseRecyclerViewHolder;
import com.ixraren.launcher.base.CubicBezierInterpolator;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.coverflow.VelocityViewPager;
import com.ixraren.launcher.view.home.FixedSpeedScroller;
import com.ixraren.launcher.view.home.HomeCoverFlowAdapter;

import java.lang.reflect.Field;

public class HomeCoverFlowHolder extends BaseRecyclerViewHolder<SparseArray<HomeItemCms>> {
    /**
     * Handed to the adapter, which is built only once, so setHandler must be called before the
     * first refresh.
     */
    private Handler mHandler;
    private ViewGroup mainLayout;//主布局
    private View mFocusView;//背景色层
    private View mLeftBg;//左
    private View mRightBg;//右
    private VelocityViewPager viewPager; // CoverFlow
    private RadioGroup mPointLayout; // 小圆点
    private FixedSpeedScroller mScroller ;
    /**
     * Page the pager starts on when the adapter is first created; the first checked dot is this
     * value modulo the item count.
     */
    private final int FIRST_SELECT = 499;

    public HomeCoverFlowHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void setIsTwice() {
    }

    @Override
    protected void findViews() {
        mainLayout= (ViewGroup) itemView.findViewById(R.id.main_view);
        mFocusView=itemView.findViewById(R.id.focus_view);
        mLeftBg=itemView.findViewById(R.id.view_left_bg);
        mRightBg=itemView.findViewById(R.id.view_right_bg);
        viewPager = (VelocityViewPager) itemView.findViewById(R.id.view_pager_cover_flow);
        mPointLayout= (RadioGroup) itemView.findViewById(R.id.ll_point);

    }

    @Override
    public void refreshView(int position) {
        SparseArray<HomeItemCms> itemSparseArray = getData();
        setHomeItems(itemSparseArray, mHandler);
    }
    private HomeCoverFlowAdapter adapter;
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    protected void initViews() {
        //设置main_view的大小
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, DisplayUtil.heightOf(392)+ScreenUtils.getLauncherItemMarginTopBottom()*2);
        // On the platform that UrlValue flags the bottom margin is zero, otherwise it is one
        // top/bottom margin; the height above is 392 scaled units plus that margin twice.
        lp.bottomMargin=UrlValue.isMSTARPlatform648_938()?0:ScreenUtils.getLauncherItemMarginTopBottom();
        mainLayout.setLayoutParams(lp);
        FrameLayout.LayoutParams flp= (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager is widened past 672 scaled units by the base holder's rect.left and
        // rect.right.
        flp.width=DisplayUtil.widthOf(672)+rect.left+rect.right;
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        viewPager.setmPointLayout(mPointLayout);
        // With clipping off, a negative page margin of 440 scaled units lets neighbouring pages
        // overlap the current one and still be drawn outside the pager's bounds.
        viewPager.setPageMargin(DisplayUtil.widthOf(-440));
        FrameLayout.LayoutParams lpLeft;
        if(mLeftBg!=null){
            lpLeft= (FrameLayout.LayoutParams) mLeftBg.getLayoutParams();
            lpLeft.height=DisplayUtil.heightOf(390);
            lpLeft.width=DisplayUtil.widthOf(332);
            // A left margin of minus the width puts this background just outside the left edge of
            // its frame; the right background mirrors it with a right margin.
            lpLeft.leftMargin=-lpLeft.width;
            lpLeft.gravity=Gravity.LEFT;
        }
        if(mRightBg!=null) {
            FrameLayout.LayoutParams lpRight = (FrameLayout.LayoutParams) mRightBg.getLayoutParams();
            lpRight.height = DisplayUtil.heightOf(390);
            lpRight.width = DisplayUtil.widthOf(123);
            lpRight.rightMargin = -lpRight.width;
            lpRight.gravity = Gravity.RIGHT;
        }
    }

    /**
     * 为CoverFlow设置imageItems
     */
    void setHomeItems(SparseArray<HomeItemCms> homeItems, Handler handler) {
        // A null map, fewer than five items or a missing pager leave the row unchanged.
        if (homeItems == null || homeItems.size() < 2 || homeItems.size() < 5 || viewPager == null)
            return;
        // Dots are rebuilt on every call, one per item, so their count follows the current item
        // count.
        mPointLayout.removeAllViews();
        for (int i = 0; i < homeItems.size(); i++) {
            RadioButton rb = new RadioButton(mPointLayout.getContext());
            // Dots take no focus, so D-pad focus stays on the pager.
            rb.setFocusable(false);
            rb.setBackgroundResource(R.drawable.launch_viewpager_point_selector);
            rb.setButtonDrawable(R.drawable.trans_drawable);
            mPointLayout.addView(rb);
            // The params are read after addView because the RadioGroup supplies them when the
            // button is added; width copies height, so each dot is square.
            RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) rb.getLayoutParams();
            layoutParams.rightMargin = DisplayUtil.widthOf(18);
            layoutParams.height = DisplayUtil.widthOf(10);
            layoutParams.width = layoutParams.height;
        }


        viewPager.setOffscreenPageLimit(2);
        if (adapter == null) {
            adapter = new HomeCoverFlowAdapter(viewPager.getContext(), homeItems, handler,mFocusView);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(FIRST_SELECT);
            // Example: with 7 items, 499 % 7 = 2, so the third dot is checked at start.
            int index = FIRST_SELECT % homeItems.size();
            View view = mPointLayout.getChildAt(index);
            if (view != null)
                ((RadioButton) view).setChecked(true);
        }else {
            adapter.setHomeItems(homeItems);
            // Later refreshes keep the pager position and check only the dot for that position
            // modulo the new count.
            View view = mPointLayout.getChildAt(viewPager.getCurrentItem() % homeItems.size());
            if (view != null)
                ((RadioButton) view).setChecked(true);
        }


        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                int index = position % homeItems.size();
                View view = mPointLayout.getChildAt(index);
                if (view != null)
                    ((RadioButton) view).setChecked(true);
            }
        };
        viewPager.setOnPageChangeListener(listener);
        //滑动速度调节
        try {
            // Reflection swaps ViewPager's private mScroller for a FixedSpeedScroller with a cubic
            // Bézier ease-in-out curve, whose duration is then set from Constants.PAGER_DURATION;
            // an exception here is only printed.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            Interpolator easeInOut = new CubicBezierInterpolator(0.2, 0.0, 0.2, 1.0);
            mScroller = new FixedSpeedScroller(viewPager.getContext(), easeInOut);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mScroller.setmDuration(Constants.PAGER_DURATION);
    }

    @Override
    public void recycle() {
    }
}
