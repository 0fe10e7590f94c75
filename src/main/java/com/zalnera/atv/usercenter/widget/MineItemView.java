/*
 * Compound row view that inflates a layout with three text views and a RecyclerView, reading
 * oneText, twoText and space from XML attributes. ButterKnife binding fills the view fields and
 * routes clicks on tv_three to an optional ThreeClickListener. dispatchKeyEvent stops a right key
 * press when the focused list item is the adapter's last one. divider and notifyHistory are only
 * stored by their setters here.
 */
package com.zalnera.atv.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnera.atv.usercenter.R2;
import com.zalnera.atv.usercenter.ResourceIds;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

public class MineItemView extends RelativeLayout {


    @BindView(R2.id.tv_one)
    TextView tv_one;
    @BindView(R2.id.tv_two)
    TextView tv_two;
    @BindView(R2.id.tv_three)
    TextView tv_three;
    @BindView(R2.id.rv_content)
    RecyclerView rv_content;
    private Context context;
    private String oneText;
    private String twoText;
    private int space;
    boolean divider;
    boolean notifyHistory = false;

    public MineItemView(Context context) {
        this(context, null);
    }

    public MineItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MineItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // With a null attrs, as from the one-argument constructor, the strings read back as null
        // and space as 0.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.MineItemView,0,0);
        oneText = typedArray.getString(ResourceIds.StyleableIds.MineItemView_oneText);
        twoText=typedArray.getString(ResourceIds.StyleableIds.MineItemView_twoText);
        space=typedArray.getInt(ResourceIds.StyleableIds.MineItemView_space, 0);
        // The TypedArray is recycled only after all three values are read; it must not be touched
        // afterwards.
        typedArray.recycle();
        // The layout is attached to this view, and this must precede ButterKnife.bind, which looks
        // up the child ids in it.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.view_mine_item, this, true);
        ButterKnife.bind(this);
        // space is the XML integer, default 0, passed as-is to the item decoration.
        rv_content.addItemDecoration(new SpaceItemDecoration(space));
        rv_content.setNestedScrollingEnabled(false);
        // A null attribute string leaves the text view empty.
        setOneText(oneText);
        setTwoText(twoText);
    }

    public void setOneText(String one) {
        tv_one.setText(one);
    }

    public void setOneTextVisible(boolean visible) {
        tv_one.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTwoTextVisible(boolean visible){
        tv_two.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    public void setTwoText(String two){
        tv_two.setText(two);
    }

    public void setNotifyHistory(boolean notifyHistory) {
        this.notifyHistory = notifyHistory;
    }

    public void setListener(ThreeClickListener listener) {
        this.listener = listener;
    }

    @OnClick(R2.id.tv_three)
    public void onThreeClick() {
        if (listener != null) listener.onClick();
    }

    public void setThreeButtonVisible(boolean threeButtonVisible) {
        // Uses INVISIBLE rather than GONE, unlike the other two visibility setters, so the button
        // keeps its place in the layout.
        tv_three.setVisibility(threeButtonVisible?VISIBLE:INVISIBLE);
    }

    private ThreeClickListener listener;

    public interface ThreeClickListener {
        void onClick();
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }

    /**
     * Returns the resource id of the child view, not the view object.
     */
    public int getThreeButtonId() {
        return ResourceIds.ViewIds.tv_three;
    }

    public int getRecycleViewId() {
        return ResourceIds.ViewIds.rv_content;
    }

    /**
     * Anything other than a RecyclerView.ItemAnimator or null throws ClassCastException here.
     */
    public void setItemAnimator(Object animator) {
        rv_content.setItemAnimator((RecyclerView.ItemAnimator) animator);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A right key press is consumed, and never reaches super, when the focused item's adapter
        // position equals the adapter item count minus one. This keeps focus inside the list.
        // All other keys pass through.
        boolean last = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                View focusView = rv_content.findFocus();
                if (focusView != null) {
                    View itemView = rv_content.findContainingItemView(focusView);
                    // Logged on every right press that has a focused view inside the list.
                    Log.e("MineItemView", "dispatchKeyEvent: focus=" + focusView);
                    if (itemView != null) {
                        int position = rv_content.getChildAdapterPosition(itemView);
                        // Example: with 5 items, focus on position 4 consumes the press and focus
                        // on position 3 passes it on; getAdapter() is assumed non-null.
                        if (position == rv_content.getAdapter().getItemCount() - 1) {
                            // 拦截焦点
                            last = true;
                        }
                    }
                }
        }
        return last || super.dispatchKeyEvent(event);
    }
}
