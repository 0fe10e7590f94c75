/*
 * A focusable carousel category cell whose look follows a four-value state. A focus change first
 * notifies the optional OnItemFocusListener with the id set by setCurrnetId and the base position.
 * It then picks a state: 1 when focused, otherwise 3 if checked, 2 if highlighted and 4 if
 * neither. setState applies that state to the title colour, the selection icon and the back label.
 * Because highLight starts true here, an unfocused, unchecked cell shows as highlighted until
 * setHighLight(false) is called.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.adapter.CarouselCategoryAdapter.OnItemFocusListener;

/**
 * 轮播分类
 */

public class CarouseIteamCategoryView extends CarouselIteamBaseView {
    /**
     * Starts at 1, but nothing is restyled until setState runs on the first focus change or
     * setHighLight call.
     */
    private int currentState = 1;//  1 获得焦点  2 高亮 3 选中 4 普通
    private View selectIconView;
    private TextView selectBackTv;
    private TextView titleTv;
    private String currentId2;
    private Context context;
    private OnItemFocusListener focusListener;


    public CarouseIteamCategoryView(Context context) {
        super(context);
        initView(context);
    }

    public CarouseIteamCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CarouseIteamCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public int getCurrentState() {
        return currentState;
    }

    public TextView getSelectBackTv() {
        return selectBackTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public View getViewSelectIcon() {
        return selectIconView;
    }

    @Override
    public void setChecked(boolean isCheck) {
        checked = isCheck;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    /**
     * Stores currentId2, the id reported to the focus listener; it leaves the base currentId
     * returned by getCurrentId unchanged.
     */
    public void setCurrnetId(String currentId) {
        this.currentId2 = currentId;
    }

    public void setOnFocusChange(OnItemFocusListener focusChange){
        this.focusListener = focusChange;
    }


    /**
     * Each branch sets the icon, the back label and the title colour together, so no two states
     * mix. Values outside 1 to 4 are recorded but change nothing. Example: losing focus while
     * checked gives 3, which shows the icon and uses the select_text colour.
     */
    @Override
    public void setState(int i) {
        setCurrentState(i);
        if (i == 1) {
            selectIconView.setVisibility(View.INVISIBLE);
            selectBackTv.setVisibility(View.VISIBLE);
            titleTv.setTextColor(context.getResources().getColor(ColorRes.white));
        } else if (i == 2) {
            titleTv.setTextColor(context.getResources().getColor(ColorRes.white));
            selectIconView.setVisibility(View.INVISIBLE);
            selectBackTv.setVisibility(View.INVISIBLE);
        } else if (i == 3) {
            titleTv.setTextColor(context.getResources().getColor(ColorRes.select_text));
            selectIconView.setVisibility(View.VISIBLE);
            selectBackTv.setVisibility(View.INVISIBLE);
        } else if (i == 4) {
            titleTv.setTextColor(context.getResources().getColor(ColorRes.white60));
            selectIconView.setVisibility(View.INVISIBLE);
            selectBackTv.setVisibility(View.INVISIBLE);
        }

    }

    public void initView(Context context) {
        this.context = context;
        // With highLight true, the base setHighLight and the blur branch below both resolve an
        // unchecked cell to state 2.
        highLight = true;
        setFocusable(true);
        setClipChildren(false);
        // Fixed height of 120 pixels, with the width wrapping the content.
        ViewGroup.LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, 120);
        setLayoutParams(rlp);
        // Inflated with this cell as the root, so the returned view is this cell and the lookups
        // below search its children.
        View view = LayoutInflater.from(context).inflate(PlayerLayoutIds.layout_carousel_item, this);
        titleTv = (TextView) view.findViewById(ViewIds.title_tv);
        selectIconView = view.findViewById(ViewIds.view_select_icon);
        selectBackTv = (TextView) view.findViewById(ViewIds.select_back_tv);
        playImage = (ImageView) view.findViewById(ViewIds.play_image);
        // The playing animation is started once and then hidden; the base setPlaying makes it
        // visible again.
        playImage.setImageResource(DrawableResources.common_playing_anim_white);
        ((AnimationDrawable) playImage.getDrawable()).start();
        playImage.setVisibility(View.GONE);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The listener runs before the restyle, so getCurrentState still returns the
                // previous state during the callback.
                if(focusListener != null){
                    focusListener.onFocusChange(v,hasFocus,currentId2,position);
                }
                if (hasFocus) {
                    setState(1);
                } else {
                    if (checked) {
                        setState(3);
                    } else {
                        if(highLight){
                            setState(2);
                        }else {
                            setState(4);
                        }
                    }
                }
            }
        });
    }
}
