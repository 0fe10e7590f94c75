/*
 * Common base for carousel cells. It holds each cell's position, id, highlight, checked and
 * playing flags, and its play indicator image. Subclasses supply the views and override setState;
 * setHighLight and setPlaying update the flags and call into the subclass. requestFocus reports
 * the cell to the shared CarouselSelector before the normal focus request.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.definition.CarouselSelector;

/**
 * 轮播子视图
 */

public class CarouselIteamBaseView extends RelativeLayout {

    public int position;
    public boolean highLight;
    public boolean checked;
    public boolean playing;
    public ImageView playImage;
    public String currentId;

    public CarouselIteamBaseView(Context context) {
        super(context);
    }

    public CarouselIteamBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CarouselIteamBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public String getCurrentId() {
        return currentId;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The selection is recorded even when the focus request below fails and returns false.
        CarouselSelector carouselSelector = CarouselSelector.getInstance();
        carouselSelector.select(this);
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    public void setChecked(boolean isChecked) {
        checked = isChecked;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    /**
     * Restyles only an unchecked cell, giving state 4 for false and state 2 for true; a checked
     * cell keeps its current state.
     */
    public void setHighLight(boolean isHigh) {
        highLight = isHigh;
        if (!highLight && !checked) {
            setState(4);
        } else if (highLight && !checked) {
            setState(2);
        }
    }

    /**
     * Does nothing when the flag is unchanged or playImage is null, and in the null case playing
     * keeps its old value. When playing starts on a checked cell, the image is cleared instead of
     * animated.
     */
    public void setPlaying(boolean is) {
        if (playing != is) {
            if (playImage != null) {
                playing = is;
                if (playing) {
                    if (!checked) {
                        playImage.setVisibility(View.VISIBLE);
                        playImage.setImageResource(DrawableResources.common_playing_anim_white);
                        ((AnimationDrawable) playImage.getDrawable()).start();
                    } else {
                        playImage.setImageResource(0);
                    }
                } else {
                    playImage.setImageResource(0);
                }
            }
        }

    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Empty hook; subclasses apply each state's visuals here.
     */
    public void setState(int state) {

    }


}
