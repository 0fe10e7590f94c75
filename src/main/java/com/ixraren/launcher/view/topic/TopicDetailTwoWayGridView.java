/*
 * Shows a grid of topic videos, slides the whole grid between two horizontal offsets as the
 * selection changes, and tells a TopicDetailRelativeMasterView when to slide and when to show or
 * hide its float cover. createView must be called before any item is selected. It installs the
 * inner adapter and stores the parent view, and both onItemSelected and the slide animators call
 * back into that parent. The adapter inflates TopicDetailVideoItemView rows, and clicks are passed
 * on to the clicked row. Key handling lets the base grid move the selection first, then scrolls
 * the content by one cached item width.
 */
package com.ixraren.launcher.view.topic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.SizeUtil;
import com.ixraren.launcher.view.gridview.TwoWayAdapterView;
import com.ixraren.launcher.view.gridview.TwoWayGridView;

import java.util.List;

public class TopicDetailTwoWayGridView extends TwoWayGridView
        implements TwoWayAdapterView.OnItemClickListener, TwoWayAdapterView.OnItemSelectedListener {

    private static final String TAG = "TopicDetailTwoWayGridView";  
    private Context mContext;
    private TopicDetailGirdViewAdapter adapter;

    private ObjectAnimator slideRight;

    private ObjectAnimator slideLeft;

    private TopicDetailRelativeMasterView parentView;

    /**
     * Scroll steps in pixels for the left and right keys. Both stay 0 until dispatchKeyEvent sees
     * a selected child that has a width.
     */
    private int moveLeft;
    private int moveRight;
    private int mItemWidth;
    private static final float LEFT_TRANSLATION_X = 0;
    /**
     * Unscaled offset of the right position. Both offsets are multiplied by
     * TvApplication.screenWidthScale, so with a scale of 1.5 the grid sits at 1554 pixels when
     * slid right and at 0 when slid left.
     */
    private static final float RIGHT_TRANSLATION_X = 1036f;

    public TopicDetailTwoWayGridView(Context context) {
        this(context, null);
    }

    public TopicDetailTwoWayGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicDetailTwoWayGridView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // 设置选中时的颜色
        setSelector(R.drawable.tv_transparent_selector);
        setSmoothScrollbarEnabled(true);
        // 点击item 事件
        setOnItemClickListener(this);
        // 改变绘制顺序
        setChildrenDrawingOrderEnabled(true);
        setClipToPadding(false);
        setWillNotDraw(true);
        // 单个item 选中事件
        setOnItemSelectedListener(this);
        // 设置子view 居中
        setGravity(Gravity.CENTER);
        
        // 左右移动动画初始化
        initAnimation();
        // 焦点变化事件
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Children never take focus, so key events stay with the grid, whose dispatchKeyEvent
        // moves the selection and scrolls.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result;
        if (child == getChildAt(getSelectedItemPosition())) {
            result = super.drawChild(canvas, child, drawingTime);
        } else {
            result = super.drawChild(canvas, child, drawingTime);
        }
        return result;
    }

    /**
     * 管理器调用此方法，传入数据,然后通过数据生成gridview
     * 
     * @param videos
     * @param relativeMasterView
     */
    public void createView(List<VideoBaseInfo> videos, TopicDetailRelativeMasterView relativeMasterView) {
        // 分2种情况。一种，适配器是空的，或适配器刷新
        if (adapter == null) {
            // 初始化适配器
            adapter = new TopicDetailGirdViewAdapter(videos);
            // 给自己设置适配器
            setAdapter(adapter);
        } else {
            // Only the first call uses the passed list. Later calls notify the existing adapter,
            // which still holds the list it was built with, so new data reaches the grid only
            // through changes to that same list object.
            adapter.notifyDataSetChanged();
        }
        // onItemSelected and the animator start callbacks dereference this field, so the parent
        // must be stored before the first selection.
        this.parentView = relativeMasterView;
    }

    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    /**
     * 点击item 事件，需要此类实现OnItemClickedListener 接口
     */
    @Override
    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
        TopicDetailVideoItemView detailVideoItemRelativeView = (TopicDetailVideoItemView) view;
        detailVideoItemRelativeView.onClick(getContext());
    }

    /**
     * 选中某个item 事件，需要此类实现OnItemSelectedListener接口
     */
    @Override
    public void onItemSelected(TwoWayAdapterView<?> parent, View view, int position, long id) {
        // 如果选中的为第3或第4个
        if (position == 2 || position == 3) {
            // The third or fourth item moves the grid to its right offset, and the fifth or sixth
            // moves it back to the left offset. Other positions leave it where it is.
            slideToRight();
        }
        if (position == 4 || position == 5) {
            slideToLeft();
        }

        LogUtils.d(TAG, "rect:start");
        // With more than six items the float cover depends on where the children sit on screen.
        // Otherwise it depends only on the count and the selected position.
        if(getAdapter().getCount() > 6){
            // Walks from the selected child (its adapter position minus the first visible
            // position) to the last attached child. The first child that fails the test below
            // shows the cover and ends the walk. If every child passes, the last call made hides
            // it.
            for (int i = position - getFirstVisiblePosition(); i < getChildCount(); i++) {
                View child = getChildAt(i);
                Rect r1 = new Rect();
                Rect r2 = new Rect();
                Point point = new Point();
                child.getLocalVisibleRect(r1);
                child.getGlobalVisibleRect(r2,point);
                LogUtils.d(TAG, i + "for rectTop:" + r2.top + "rectleft:" + r2.left + "rectRight:" + r2.right + "--rectBottom:" + r2.bottom+" x:"+point.x+" Y:"+point.y);
                // The global offset point is the child's own origin on screen, so r2.left ==
                // point.x means its left edge is not clipped. A child like that, with a left under
                // 1920 minus the selected view's width, hides the cover and the walk goes on.
                if((1920-view.getWidth())>r2.left&&r2.left==point.x){
                    parentView.onFloatCoverInvisable();
                    LogUtils.d(TAG,"NOT FIND IT");
                }else{
                    parentView.onFloatCoverVisable();
                    LogUtils.d(TAG,"FIND IT");
                    break;
                }
            }
            
        }else{
            // Four or fewer items never show the cover. Five or six show it only while one of the
            // first four is selected, so count 6 with position 4 hides it.
            if(getAdapter().getCount()<=4){
                parentView.onFloatCoverInvisable();
                LogUtils.d(TAG, "count<=4 invisable");
            }else{
                LogUtils.d(TAG, "count>4");
                if(position<=3){
                    LogUtils.d(TAG, "count>4 but i<=3 visable");
                    parentView.onFloatCoverVisable();
                }else{
                    LogUtils.d(TAG, "count>4 but i>3 invisable");
                    parentView.onFloatCoverInvisable();
                }
            }
        }
    }

    /**
     * Skipped when the grid is already at the right offset. Otherwise the left slide is cancelled
     * first, so the two animators never drive translationX together.
     */
    private void slideToRight() {
        if (getTranslationX() != RIGHT_TRANSLATION_X * TvApplication.screenWidthScale) {
            slideLeft.cancel();
            slideRight.start();
        }
    }

    /**
     * Start and end values are fixed once from screenWidthScale, so each slide runs from the far
     * end rather than from the current offset. Each animator calls the parent in onAnimationStart,
     * before any movement is drawn.
     */
    private void initAnimation() {
        slideLeft = ObjectAnimator
                .ofFloat(this, "translationX", RIGHT_TRANSLATION_X * TvApplication.screenWidthScale, LEFT_TRANSLATION_X * TvApplication.screenWidthScale);
        slideLeft.setDuration(300);
        slideRight = ObjectAnimator
                .ofFloat(this, "translationX", LEFT_TRANSLATION_X * TvApplication.screenWidthScale, RIGHT_TRANSLATION_X * TvApplication.screenWidthScale);
        slideRight.setDuration(300);

        slideLeft.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // 动画开始之前,就调用响应动画的方法
                parentView.onScollToLeft();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        slideRight.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 动画开始之前,就调用响应动画的方法
                parentView.onScollToRight();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        // The grid starts at the right offset, so slideToRight does nothing until a left slide has
        // run.
        this.setTranslationX(RIGHT_TRANSLATION_X * TvApplication.screenWidthScale);
    }

    private void slideToLeft() {
        if (getTranslationX() != LEFT_TRANSLATION_X * TvApplication.screenWidthScale) {
            slideRight.cancel();
            slideLeft.start();
        }
    }

    @Override
    public void onNothingSelected(TwoWayAdapterView<?> parent) {
    }

    /**
     * 按键监听
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The base grid handles the key first, so the selected view and position read below
        // already include the move this key caused.
        boolean result = super.dispatchKeyEvent(event);
        View child = getSelectedView();

        // On the first key event that has a selected child, the item width is taken from that
        // child. The width is cached and used as the scroll step.
        if (mItemWidth == 0 && child != null) {
            // A child that is not laid out yet has width 0, which leaves mItemWidth at 0, so the
            // next key event tries again.
            mItemWidth = child.getWidth();
            moveLeft = mItemWidth;
            moveRight = mItemWidth ;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int index = this.getSelectedItemPosition();
            int count = this.getCount();

            // Only key-down events scroll. Pressing right at index 12 or more scrolls one item
            // width forward in 200 ms, so with an item width of 300 that is 300 pixels.
            if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode() && index > 11) {
                smoothScrollBy(moveRight, 200);
            }
            // Pressing left scrolls back one item width unless the last item is selected. With
            // count 20, index 5 scrolls but index 19 does not.
            if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode() && count > (index + 1)) {
                smoothScrollBy(-moveLeft, 200);
            }
        }

        return result;
    }
    
    public class TopicDetailGirdViewAdapter extends BaseAdapter{
        
        private List<VideoBaseInfo> videos;
        
        public TopicDetailGirdViewAdapter(List<VideoBaseInfo> videos){
            this.videos = videos;
        }

        @Override
        public int getCount() {
            return videos == null ? 0 : videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.topic_detail_video_item, parent, false);
                SizeUtil.getInstance(mContext).resetViewWithScale(
                        convertView);
            }
            TopicDetailVideoItemView gridItem = (TopicDetailVideoItemView) convertView;
            // Passes an empty type and isNew 1, so rows load the cover from getImgurl and clicks
            // open details by getVid.
            gridItem.setViewByData(videos.get(position),"",1);
            return convertView;
        }
        
    }

}
