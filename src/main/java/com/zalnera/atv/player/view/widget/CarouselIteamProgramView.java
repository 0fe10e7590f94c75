/*
 * A focusable carousel programme cell with a marquee title, a subtitle, a time text, a look label
 * and a seek bar. PlayerInit.ready chooses which layout is inflated. A focus change toggles the
 * marquee, chooses between the seek bar (focused and playing) and the look label, then picks a
 * state: 1 when focused, otherwise 3 if checked, 2 if highlighted and 4 if neither. setState
 * recolours the texts for that state. highLight starts false, so an unfocused, unchecked cell
 * defaults to state 4.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.common.PlayerInit;

/**
 * 轮播节目
 */

public class CarouselIteamProgramView extends CarouselIteamBaseView {
    TextView numberIdTv;
    TextView selectBackTv;
    MarqueTextView titleTv;
    TextView subtitleTv;
    CarouselIteamProgramView viewRoot;
    TextView lookView;
    SeekBar seekBar;
    private Context context;

    public CarouselIteamProgramView(Context context) {
        super(context);
        initView(context);
    }

    public TextView getLookView() {
        return lookView;
    }

    public TextView getNumberId() {
        return numberIdTv;
    }


    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getSelectBackTv() {
        return selectBackTv;
    }

    public TextView getSubtitleTv() {
        return subtitleTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public CarouselIteamProgramView getViewRoot() {
        return viewRoot;
    }

    @Override
    public void setChecked(boolean isChecked) {
        checked = isChecked;
    }

    /**
     * Empty here, so unlike the category cell, this cell keeps no state value.
     */
    public void setCurrentState(int currentState) {
    }

    /**
     * Unlike the base version, this shows the animation even on a checked cell, and stopping makes
     * the image INVISIBLE so it keeps its space.
     */
    @Override
    public void setPlaying(boolean is) {
        if (playing != is) {
            if (playImage != null) {
                playing = is;
                if (playing) {
                    playImage.setVisibility(View.VISIBLE);
                    playImage.setImageResource(DrawableResources.common_playing_anim_white);
                    ((AnimationDrawable) playImage.getDrawable()).start();
                } else {
                    playImage.setImageResource(0);
                    playImage.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * State 1 shows the back label and turns every text white. State 2 keeps the title and time
     * white but dims the subtitle and look label to white60. State 4 dims the title, subtitle and
     * time but leaves the look label's colour as it was.
     */
    @Override
    public void setState(int i) {
        setCurrentState(i);
        if (i == 1) {
            selectBackTv.setVisibility(View.VISIBLE);
            titleTv.setTextColor(context.getResources().getColor(ColorRes.white));
            subtitleTv.setTextColor(context.getResources().getColor(ColorRes.white));
            lookView.setTextColor(context.getResources().getColor(ColorRes.white));
            numberIdTv.setTextColor(context.getResources().getColor(ColorRes.white));
        } else if (i == 2) {
            titleTv.setTextColor(context.getResources().getColor(ColorRes.white));
            lookView.setTextColor(context.getResources().getColor(ColorRes.white60));
            subtitleTv.setTextColor(context.getResources().getColor(ColorRes.white60));
            numberIdTv.setTextColor(context.getResources().getColor(ColorRes.white));
            selectBackTv.setVisibility(View.INVISIBLE);
        } else if (i == 3) {
            // 选中状态保持原样
        } else if (i == 4) {
            titleTv.setTextColor(context.getResources().getColor(ColorRes.white60));
            subtitleTv.setTextColor(context.getResources().getColor(ColorRes.white60));
            numberIdTv.setTextColor(context.getResources().getColor(ColorRes.white60));
            selectBackTv.setVisibility(View.INVISIBLE);
        }

    }

    public void initView(Context context) {
        this.context = context;
        highLight = false;
        setFocusable(true);
        setClipChildren(false);
        // Fixed height of 127 pixels, with the width wrapping the content.
        ViewGroup.LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, 127);
        setLayoutParams(rlp);
        View view = null;
        // PlayerInit.ready picks the full layout, otherwise the notime variant is used; both must
        // contain every id looked up below, because those views are used without null checks.
        if (PlayerInit.ready) {
            view = LayoutInflater.from(context).inflate(PlayerLayoutIds.layout_carousel_program_item, this);
        } else {
            view = LayoutInflater
                    .from(context).inflate(PlayerLayoutIds.layout_carousel_program_item_notime,
                            this);
        }
        titleTv = (MarqueTextView) view.findViewById(ViewIds.title_tv);
        viewRoot = this;
        // The time_tv view is kept in numberIdTv and returned by getNumberId.
        numberIdTv = (TextView) view.findViewById(ViewIds.time_tv);
        subtitleTv = (TextView) view.findViewById(ViewIds.subtitle_tv);
        selectBackTv = (TextView) view.findViewById(ViewIds.select_back_tv);
        playImage = (ImageView) view.findViewById(ViewIds.play_image);
        lookView = (TextView) view.findViewById(ViewIds.look_back_view);
        seekBar = (SeekBar) view.findViewById(ViewIds.player_seekbar);
        // The seek bar and look label are set before the state is applied. On blur, the look label
        // always returns and the seek bar goes GONE.
        viewRoot.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    titleTv.setMarque(true);
                    setState(1);
                    // Example: focusing a cell whose playing flag is true shows the seek bar and
                    // hides the look label; if it is not playing, the look label stays visible.
                    if (playing){
                        seekBar.setVisibility(View.VISIBLE);
                        lookView.setVisibility(View.INVISIBLE);
                    }else {
                        seekBar.setVisibility(View.GONE);
                        lookView.setVisibility(View.VISIBLE);
                    }
                } else {
                    titleTv.setMarque(false);
                    lookView.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.GONE);
                    if (checked) {
                        setState(3);
                    } else {
                        if (highLight) {
                            setState(2);
                        } else {
                            setState(4);
                        }
                    }
                }
        });
    }
}
