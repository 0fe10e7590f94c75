/*
 * Base view holder for list items on a TV screen: the constructor binds annotated views, rescales
 * the item and registers the holder as its own focus listener. Adapters call bindData, which
 * stores the item and calls the onBindData overload that subclasses implement. On focus changes,
 * onFocusChange notifies the weakly held ItemEventListener and runs the shimmer and border
 * animations through the view getters that subclasses override, then calls onItemFocusChange.
 */
package com.ixraren.tvsports.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.home.HomeBaseAdapter;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.utils.ChannelUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.widget.ShimmerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {

    /**
     * Field initializers run before the constructor body, so this is always true when the
     * constructor checks it. Subclass initializers and setFocusMonitor come later, so they only
     * gate the work inside onFocusChange, not the listener registration.
     */
    protected boolean mFocusMonitor = true;
    protected int mBackground;

    protected WeakReference<BaseRecyclerAdapter.ItemEventListener> mListenerReference;
    protected View mFocusBorder;


    private T itemData;
    protected Map<String, String> extMap;

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    public T getItemData() {
        return itemData;
    }

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        // 注入View
        ButterKnife.bind(this, itemView);
        SizeUtil.getInstance(itemView.getContext()).resetViewWithScale(itemView);

        if (mFocusMonitor) {
            // 需要焦点监听
            itemView.setOnFocusChangeListener(this);
            // On the touch channel items are made non-focusable, so they cannot take focus and the
            // focus animations never start.
            if(ChannelUtil.getChannelIsTouchSports()){
                itemView.setFocusable(false);
            }
        }
    }

    /**
     * 被绑定时
     */
    public void onViewAttached(){}

    /**
     * 从窗口脱离
     */
    public void onViewDetached(){}

    /**
     * 绑定数据
     *
     * @param itemData
     */
    public abstract void onBindData(T itemData, int position);

    /**
     * 获取Activity type
     * @return
     */
    public int getActivityType() {
        // Subclasses return 3 to keep onFocusChange from starting or stopping the shimmer; the
        // default -1 lets it run.
        return -1;
    }

    /**
     * 绑定数据
     *
     * @param itemData
     * @param more
     */
    public void onBindData(T itemData, int position, List<Object> more) {
    }

    /**
     * 回收item
     */
    public abstract void recycle();

    /**
     * 绑定数据
     * @param data
     * @param position
     * @param more
     */
    public void bindData(T data, int position, List<Object> more){
        // Stored before dispatch so getItemData already returns the new item inside onBindData. A
        // non-empty payload list means a partial update and goes to the three-argument overload,
        // which does nothing unless overridden.
        this.itemData = data;
        if (null != more && !more.isEmpty()) {
            onBindData(data, position, more);
        } else {
            // 绑定数据
            onBindData(data, position);
        }
    }

    /**
     * 获取带有焦点动效的View
     * @return
     */
    public View getFocusBorder() {
        return mFocusBorder;
    }

    public ShimmerView getShimmerView(){
        return null;
    }

    public View getPayBadgeView() {
        return null;
    }

    public View getSubTitleContainer() {
        return null;
    }

    public View getFrontView() { return null; }

    public void focusStatus(View view) {
        HomeBaseAdapter.focusStatus(view);
    }

    public static void normalStatus(View view) {
        HomeBaseAdapter.normalStatus(view);
    }

    /**
     * 回收ImageView
     */
    public void recycleImageView(ImageView imageView) {
        if (null != imageView) {
            // Dropping the drawable stops the view from holding the image while the holder waits
            // for reuse; a null view is ignored.
            imageView.setImageDrawable(null);
        }
    }

    /**
     *  返回item背景图片
     * @return
     */
    protected int getDefaultBg(int spanCount, int horizontalSpaceItemNum) {
        //当前item颜色
        int type = 0;
        // Integer division, so horizontalSpaceItemNum must be non-zero; the result is passed to
        // getItemColorType as its columns-per-row value.
        int row = spanCount / horizontalSpaceItemNum;//行数
        // Positions shift back by one, with position 0 kept at 0. Example: spanCount 12 and
        // horizontalSpaceItemNum 3 give row 4; adapter position 6 becomes 5, getItemColorType(4,
        // 4, 5) returns 2, and drawable c is used. A detached holder's position -1 becomes -2,
        // yields -2 and falls to the else branch.
        int otherStartColor = (getAdapterPosition() == 0 ? 0 : getAdapterPosition() - 1);//假设第一个元素放到了最后一个位置
        type = getItemColorType(4, row, otherStartColor);
        TLog.d("getDefaultBg", "getDefaultBg" + type + " getAdapterPosition() " + getAdapterPosition());
        if (type == 0) {
            return R.drawable.shape_item_recommend_bg_default_a;
        } else if (type == 1) {
            return R.drawable.shape_item_recommend_bg_default_b;
        } else if (type == 2) {
            return R.drawable.shape_item_recommend_bg_default_c;
        } else {
            // Type 3 and negative types share drawable b with type 1.
            return R.drawable.shape_item_recommend_bg_default_b;
        }
    }

    /**
     * 根据 every 计算当前是哪种颜色
     * type:总共多少种颜色
     * every:一行几列
     * position:当前位置
     */
    public int getItemColorType(int type, int every,int position){
        // Column index plus row index, folded into 0..type-1 for non-negative positions, so each
        // row starts one color later than the row above. Example: every 4 and position 5 give
        // column 1 plus row 1, so 2. every must be non-zero.
        int currentType = position % every+position / every % type;
        currentType = currentType % type;
        return currentType;
    }

    /**
     * 设置item监听
     * @param listener
     */
    public void setItemListener(BaseRecyclerAdapter.ItemEventListener listener) {
        // Held weakly so the holder does not keep the listener alive; once it is collected,
        // onFocusChange skips the callback.
        mListenerReference = new WeakReference<>(listener);
    }

    /**
     * 设置焦点监听
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The onItemFocusChange hook at the end runs even when this is false, so subclasses still
        // see focus changes after turning off the built-in handling.
        if (mFocusMonitor) {
            // 回调
            if(null != mListenerReference && null != mListenerReference.get()){
                // The listener is told first, with the current adapter position and the last
                // argument fixed to false.
                mListenerReference.get().onItemFocusChange(v, mFocusBorder, hasFocus, getAdapterPosition(), false);
            }

            if (hasFocus) {
                // getShimmerView returns null in this class, so the shimmer only runs in
                // subclasses that supply one.
                if (null != getShimmerView() && getActivityType() != 3) {
                    // 开启流光动画
                    getShimmerView().startShimmer();
                }
                // The border animation runs only when getFocusBorder returns a view; the front,
                // badge and subtitle views come from getters that return null unless overridden.
                if (null != getFocusBorder()) {//焦点动画
                    AnimHelper.getInstance().focusAni(itemView, getFocusBorder(),getFrontView(), getPayBadgeView(), getSubTitleContainer());
                }
            } else {
                if (null != getShimmerView() && getActivityType() != 3) {
                    // 关闭流光动画
                    getShimmerView().stopShimmer();
                }
                if (null != getFocusBorder()) {
                    AnimHelper.getInstance().unFocusAni(itemView, getFocusBorder(),getFrontView(), getPayBadgeView(), getSubTitleContainer());
                }
            }
        }
        // 焦点改变
        onItemFocusChange(v, hasFocus);
    }

    /**
     * 焦点改变
     * @param v
     * @param hasFocus
     */
    public void onItemFocusChange(View v, boolean hasFocus) {
    }

    public void setFocusMonitor(boolean focusMonitor) {
        this.mFocusMonitor = focusMonitor;
    }

    public int getBackground() {
        return mBackground;
    }

    public void setBackground(int background) {
        this.mBackground = background;
    }
}
