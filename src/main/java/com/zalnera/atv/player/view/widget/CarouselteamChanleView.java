/*
 * A focusable carousel channel cell with a marquee title and subtitle, a number text, a selection
 * icon, a back label and the play indicator. A focus change starts or stops both marquees, then
 * picks a state: 1 when focused, otherwise 3 if checked, 2 if highlighted and 4 if neither.
 * setState applies every visual for that state, including the play image's visibility. highLight
 * starts false, so an unfocused, unchecked cell defaults to state 4.
 */
package com.zalnera.atv.player.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;

/**
 * 轮播频道
 */

public class CarouselteamChanleView extends CarouselIteamBaseView {
    private TextView numberIdTv;
    private TextView selectBackTv;
    private MarqueTextView titleTv;
    private MarqueTextView subtitleTv;
    private CarouselteamChanleView viewRoot;

    private Context context;
    View viewSelectIcon;

    public CarouselteamChanleView(Context context) {
        super(context);
        initView(context);
    }

    public TextView getNumberId() {
        return numberIdTv;
    }

    public TextView getSelectBackTv() {
        return selectBackTv;
    }

    public MarqueTextView getSubtitleTv() {
        return subtitleTv;
    }

    public MarqueTextView getTitleTv() {
        return titleTv;
    }

    public CarouselteamChanleView getViewRoot() {
        return viewRoot;
    }

    public View getViewSelectIcon() {
        return viewSelectIcon;
    }

    @Override
    public void setChecked(boolean isChecked) {
        checked = isChecked;
    }

    /**
     * Empty; the state value is not stored.
     */
    public void setCurrentState(int currentState) {
    }

    /**
     * Only state 3 hides the play image (GONE) and shows the selection icon, with all three texts
     * in select_text. Every other state makes the image visible again, though setPlaying may
     * already have cleared its drawable.
     */
    @Override
    public void setState(int i) {
        setCurrentState(i);
        if (i == 1) {
            viewSelectIcon.setVisibility(View.INVISIBLE);
            selectBackTv.setVisibility(View.VISIBLE);
            titleTv.setTextColor(context.getResources().getColor(ColorRes.white));
            subtitleTv.setTextColor(context.getResources().getColor(ColorRes.white));
            numberIdTv.setTextColor(context.getResources().getColor(ColorRes.white));
            playImage.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            // Highlighted: the title and number stay white while the subtitle dims to white60.
            titleTv.setTextColor(context.getResources().getColor(ColorRes.white));
            subtitleTv.setTextColor(context.getResources().getColor(ColorRes.white60));
            numberIdTv.setTextColor(context.getResources().getColor(ColorRes.white));
            viewSelectIcon.setVisibility(View.INVISIBLE);
            selectBackTv.setVisibility(View.INVISIBLE);
            playImage.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            titleTv.setTextColor(context.getResources().getColor(ColorRes.select_text));
            viewSelectIcon.setVisibility(View.VISIBLE);
            subtitleTv.setTextColor(context.getResources().getColor(ColorRes.select_text));
            numberIdTv.setTextColor(context.getResources().getColor(ColorRes.select_text));
            selectBackTv.setVisibility(View.INVISIBLE);
            playImage.setVisibility(View.GONE);
        } else if (i == 4) {
            // Plain: every text dims to white60, and both the icon and the back label are hidden.
            titleTv.setTextColor(context.getResources().getColor(ColorRes.white60));
            subtitleTv.setTextColor(context.getResources().getColor(ColorRes.white60));
            numberIdTv.setTextColor(context.getResources().getColor(ColorRes.white60));
            viewSelectIcon.setVisibility(View.INVISIBLE);
            selectBackTv.setVisibility(View.INVISIBLE);
            playImage.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ResourceType")
    public void initView(Context context) {
        this.context = context;
        highLight = false;
        setFocusable(true);
        setClipChildren(false);
        // Fixed height of 127 pixels, the same as the programme cell.
        ViewGroup.LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, 127);
        setLayoutParams(rlp);
        View view = LayoutInflater
                .from(context).inflate(PlayerLayoutIds.layout_carousel_chanle_item, this);
        titleTv = (MarqueTextView) view.findViewById(ViewIds.title_tv);
        viewRoot = this;
        viewSelectIcon = view.findViewById(ViewIds.view_select_icon);
        // The number text comes from the number_id view, whereas the programme cell uses time_tv.
        numberIdTv = (TextView) view.findViewById(ViewIds.number_id);
        subtitleTv = (MarqueTextView) view.findViewById(ViewIds.subtitle_tv);
        selectBackTv = (TextView) view.findViewById(ViewIds.select_back_tv);
        playImage = (ImageView) view.findViewById(ViewIds.play_image);

        viewRoot.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    titleTv.setMarque(true);
                    subtitleTv.setMarque(true);
                    // State 1 also makes the play image visible, so a focused channel always shows
                    // it.
                    setState(1);
                } else {
                    titleTv.setMarque(false);
                    subtitleTv.setMarque(false);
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
            }
        });
    }
}
