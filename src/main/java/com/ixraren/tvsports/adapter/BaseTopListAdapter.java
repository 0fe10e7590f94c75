/*
 * Binds rows of a focus-driven list and gives each row its focused look and D-pad handling.
 * onBindViewHolder attaches a focus listener that recolors text, adjusts margins, shows the border
 * view, starts the shimmer and reports scrolling through OnItemFocusListener. It also attaches a
 * key listener that sends edge and direction keys either to AnimHelper animations or to the
 * external OnKeyListener. Subclasses create the view holders, whose focus and content views may be
 * null. The fields mCurrentPosition, longPress and focusedCount are shared by every row, so focus
 * and key events from different rows read and update the same state.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.view.TextViewDip;

import java.util.List;

public abstract class BaseTopListAdapter<T> extends
        RecyclerView.Adapter<CompetitionDataViewHolder> {

    public static String TAG = "BaseTopListAdapter";

    protected List<T> mData;

    protected Drawable mItemBgDark;
    protected Drawable mItemBgBright;
    protected Drawable mTitleBarBg;


    /**
     * ARGB hex values: WHITE_80 is the WHITE gray at alpha 0xCC (204/255 = 80%), and WHITE_60 is
     * the same gray at alpha 0x9A (154/255, about 60%).
     */
    protected final int YELLOW = Color.parseColor("#FED733");
    protected final int WHITE_80 = Color.parseColor("#CCF2F2F2");
    protected final int WHITE_60 = Color.parseColor("#9AF2F2F2");
    protected final int WHITE = Color.parseColor("#F2F2F2");
    protected final int BLUE = Color.parseColor("#328eff");


    protected TeamIcons teamIconMap;


    protected OnItemFocusListener itemFocusListener;

    protected OnKeyListener keyListener;

    /**
     * Last position passed to scrollToTargetPosition. It starts at 0, so focusing any later row
     * first is reported as a forward scroll.
     */
    protected int mCurrentPosition = 0;

    /**
     * Counts setAnim calls since the last key release. The first call of a press only increments
     * it, so the animation begins with the second event.
     */
    private int focusedCount;

    public List<T> getItemDatas() {
        return mData;
    }

    public static interface OnItemFocusListener {

        void onScrollToPosition(int position, int offset);
        /**
         * 滚动一格
         *
         * @param position 最新的预选中位置
         * @param isForward 是否向前滚动
         */
        void onScrollOneItem(int position, boolean isForward);

        void onItemFocused(boolean focused, View v);
    }

    public static interface OnKeyListener {
        boolean onKey(View v, int keyCode, KeyEvent event);

        void onFirstItemKey(View v);
    }

    /**
     * Direction comes from comparing with the last stored position: moving from 3 to 4 reports
     * onScrollOneItem(4, true), and 4 to 3 reports (3, false). The same position reports nothing
     * but is still stored. itemFocusListener must be non-null; the focus listener checks this
     * before calling.
     */
    public void scrollToTargetPosition(int currentPosition) {
        if (currentPosition > mCurrentPosition) {
            itemFocusListener.onScrollOneItem(currentPosition, true);
        } else if (currentPosition < mCurrentPosition) {
            itemFocusListener.onScrollOneItem(currentPosition, false);
        }
        mCurrentPosition = currentPosition;


    }

    /**
     * Drawables and team icons are loaded once per adapter. The list is kept by reference, so
     * later changes to it only appear after the adapter is notified.
     */
    public BaseTopListAdapter(Context ctx, List<T> datas) {
        this.mData = datas;
        mItemBgDark = ctx.getResources().getDrawable(R.drawable.bg_item_dark);
        mItemBgBright = ctx.getResources().getDrawable(R.drawable.bg_item_bright);
        mTitleBarBg = ctx.getResources().getDrawable(R.drawable.competition_title_bar);
        teamIconMap = CacheUtil.getTeamIcons();
    }

    private boolean backgroundHasSet;

    /**
     * True while the current key event is an auto-repeat (key held down). The focus listener reads
     * it to skip the blue fill during fast movement.
     */
    private boolean longPress;

    @Override
    public void onBindViewHolder(final CompetitionDataViewHolder holder,
                                 final int position) {
        final T md = mData.get(position);

        // The plain position tag is read back by the key listener to find which row received the
        // key.
        holder.itemView.setTag(position);
        holder.itemView.setTag(R.id.menu_type_index, Integer.valueOf(3));
        holder.setData(md, position);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Selected state follows focus so child state selectors update along with it.
                view.setSelected(hasFocus);

                if (itemFocusListener != null) {
                    itemFocusListener.onItemFocused(hasFocus, view);
                }
                View borderView = holder.getFocusView();
                View contentView = holder.getContentView();
                dealItemColor(holder.itemView, hasFocus);
                dealItemViewMargin(holder.itemView, contentView, borderView, hasFocus);
                if (hasFocus) {
                    View vg = (View) holder.itemView.getParent();
                    if (vg != null) {
                        vg.invalidate();
                    }
                    if (itemFocusListener != null) {
                        scrollToTargetPosition(position);
                    }
                    // A row focused by a held key gets no blue fill here. The key listener paints
                    // it on the next non-repeat event.
                    if (!longPress) {
                        if (contentView != null) {
                            contentView.setBackgroundColor(BLUE);
                        }
                        backgroundHasSet = true;
                    }
                    backgroundHasSet = false;
                    if (borderView != null) {
                        borderView.setVisibility(View.VISIBLE);
                    }
                    AnimHelper.getInstance().focusAni(holder.itemView, holder.getFocusView());
                    holder.mShimmerView.startShimmer();
                } else {
                    if (borderView != null) {
                        borderView.setVisibility(View.INVISIBLE);
                    }
                    if (contentView != null) {

                        // Unfocused rows go back to alternating backgrounds: a tag of 0 picks the
                        // bright drawable, any other value or no tag picks the dark one.
                        if (contentView.getTag(R.id.item_bg_index) != null
                                && (Integer) contentView.getTag(R.id.item_bg_index) == 0) {
                            contentView.setBackgroundDrawable(mItemBgBright);
                        } else {
                            contentView.setBackgroundDrawable(mItemBgDark);
                        }
                    }
                    AnimHelper.getInstance().unFocusAni(holder.itemView, holder.getFocusView());
                    holder.mShimmerView.stopShimmer();
                }
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                TLog.d("getRepeatCount()=" + event.getRepeatCount());
                // A repeat count above 0 means the key is being held. The value is stored on the
                // adapter so the focus listener of the next focused row can see it.
                boolean longPress = event.getRepeatCount() > 0;
                BaseTopListAdapter.this.longPress = longPress;
                if (!longPress && !backgroundHasSet) {
                    TLog.d("show focus view");
                    holder.getContentView().setBackgroundColor(BLUE);
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    // The position comes from the tag set at bind time, so it matches the row's
                    // latest binding.
                    int pos = (Integer) holder.itemView.getTag();
                    TLog.d(TAG, "top item onkeylistener position=" + pos);


                    //处理焦点在最后一个，按下需要mask动画；
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                            pos == (mData.size() - 1)) {

                        // DOWN on the last row is consumed and plays animation type 1 instead of
                        // letting focus leave the list.
                        setAnim(event, 1, holder.itemView, holder.getFocusView());
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP &&
                            (getItemViewType(0) >= 5 && getItemViewType(0) <= 9
                                    && pos == 1 || pos == 0)) {

                        // UP on row 0 is consumed and handed to keyListener, and so is UP on row 1
                        // when the first item's view type is 5 to 9. longPress is then cleared.
                        if (keyListener != null) {
                            keyListener.onKey(v, keyCode, event);
                        }
                        BaseTopListAdapter.this.longPress = false;
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                        // RIGHT is always consumed and plays animation type 2.
                        setAnim(event, 2, holder.itemView, holder.getFocusView());
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                        // LEFT counts as handled only if keyListener consumes it; otherwise false
                        // lets the default focus search run.
                        return keyListener != null && keyListener.onKey(v, keyCode, event);
                    }

                    //重置动画相关变量
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // On release, both AnimHelper's press state and focusedCount are reset, so the
                    // next press starts counting from zero again.
                    AnimHelper.getInstance().resetPressStatus();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        setAnim(event, 2, holder.itemView, holder.getFocusView());
                        focusedCount = 0;
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                            position == (mData.size() - 1)) {

                        setAnim(event, 1, holder.itemView, holder.getFocusView());
                        focusedCount = 0;
                        return true;
                    }

                }
                // Any other key or action falls through to default view handling.
                return false;
            }
        });

    }

    @Override
    public abstract CompetitionDataViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType);

    /**
     * Example: DOWN (count 0 to 1, no animation), one repeat (animates, count 2), then the release
     * call animates again before the caller resets the count to 0.
     */
    private void setAnim(KeyEvent event, int type, View itemView, View border) {

        if (focusedCount > 0) {
            AnimHelper.getInstance().anim(event, type, itemView, border);
        }
        focusedCount++;
    }

    /**
     * Walks the view tree recursively. Only TextViewDip leaves change color; all other views are
     * left as they are.
     */
    private void dealItemColor(View respondingUponView, boolean isFocused) {

        if (respondingUponView instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) respondingUponView).getChildCount(); i++) {
                dealItemColor(((ViewGroup) respondingUponView).getChildAt(i), isFocused);
            }

        } else if (respondingUponView instanceof TextViewDip) {

            if (isFocused) {
                ((TextViewDip) respondingUponView).setSelectTextColor();
            } else {
                ((TextViewDip) respondingUponView).restoreDefaultColor();
            }
        }

    }

    // 非默认尺寸时调整焦点态边距
    private void dealItemViewMargin(View respondingUponView, View contentView, View borderView, boolean isFocused) {
        // Runs only when SizeUtil scales 10 to a value other than 10. When focused, the content
        // view gets scaled 14 left and right margins and the border view gets scaled -18 top and
        // bottom margins.
        if (SizeUtil.getInstance(respondingUponView.getContext()).resetInt(10) != 10) {
            if (contentView != null) {
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    if (isFocused) {
                        // 左Margin
                        marginLayoutParams.leftMargin = SizeUtil.getInstance(contentView.getContext()).resetInt(14);
                        // 右
                        marginLayoutParams.rightMargin = SizeUtil.getInstance(contentView.getContext()).resetInt(14);
                    }
                    // When unfocused, the margins are left unchanged but the params are still
                    // reapplied, which requests a new layout.
                    contentView.setLayoutParams(marginLayoutParams);
                }
            }

            if (borderView != null) {
                ViewGroup.LayoutParams layoutParams = borderView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    if (isFocused) {
                        // 上Margin
                        marginLayoutParams.topMargin = SizeUtil.getInstance(borderView.getContext()).resetInt(-18);
                        // 下
                        marginLayoutParams.bottomMargin = SizeUtil.getInstance(borderView.getContext()).resetInt(-18);
                    }
                    borderView.setLayoutParams(marginLayoutParams);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return mData != null ? mData.size() : 0;
    }


    public void setOnKeyListener(OnKeyListener l) {
        keyListener = l;
    }

    public void setOnItemFocusdListener(OnItemFocusListener l) {
        itemFocusListener = l;
    }

}
