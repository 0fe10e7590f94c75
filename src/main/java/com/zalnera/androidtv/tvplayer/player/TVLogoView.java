/*
 * Shows a logo image over the player and places it according to the current video size. A PlayObj
 * arriving through onGetBoxPlay or initData stores its Logo and loads the logo's PNG URL. Each
 * later callback with a new video width and height recomputes the margins and applies
 * RelativeLayout rules that pin the logo to one corner. callback does nothing until initData has
 * stored a Logo with a non-empty item list. It also expects the view's layout params to be
 * RelativeLayout.LayoutParams.
 */
package com.zalnera.androidtv.tvplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.androidtv.tvplayer.player.listener.BoxPlayListener;
import com.zalnera.androidtv.tvplayer.player.listener.LogoSizeCallback;
import com.ixraren.common.data.play.model.BoxPlay;
import com.ixraren.common.data.play.model.Logo;
import com.ixraren.common.data.play.model.PlayObj;
import com.ixraren.launcher.view.AsyncImageView;

import java.util.ArrayList;

public class TVLogoView extends AsyncImageView implements LogoSizeCallback, BoxPlayListener {
    private int marginHor;
    private int marginVer;
    /**
     * Set by initData; callback and setPosition read its align string, fractional offsets and item
     * list.
     */
    private Logo mLogo;
    /**
     * Last video size passed to callback, used to skip relayout when the size has not changed.
     */
    private int preH;
    private int preW;
    private int screenH;
    private int screenW;

    public TVLogoView(Context context) {
        this(context, null, 0);
    }

    public TVLogoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVLogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.screenW = context.getResources().getDisplayMetrics().widthPixels;
        this.screenH = context.getResources().getDisplayMetrics().heightPixels;

        // Screen heights from 672 to 720 inclusive are treated as exactly 720 for the margin math.
        if (this.screenH >= 672 && this.screenH <= 720) {
            this.screenH = 720;
        }

    }

    private boolean isSame(int w, int h) {
        return (this.preW == w) && (this.preH == h);
    }

    /**
     * Rules and margins are added to the params the view already has. Each corner uses the
     * horizontal margin on its left or right side and the vertical margin on its top or bottom
     * side.
     */
    private void setPosition(RelativeLayout.LayoutParams params) {
        String alignString = this.mLogo.getAlign();

        if ("righttop".equals(alignString)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.rightMargin = this.marginHor;
            params.topMargin = this.marginVer;
            setLayoutParams(params);
        } else if ("leftbottom".equals(alignString)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = this.marginHor;
            params.bottomMargin = this.marginVer;
            setLayoutParams(params);
        } else if ("rightbottom".equals(alignString)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = this.marginHor;
            params.bottomMargin = this.marginVer;
            setLayoutParams(params);
        } else if ("lefttop".equals(alignString)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = this.marginHor;
            params.topMargin = this.marginVer;
            setLayoutParams(params);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.rightMargin = this.marginHor;
            params.topMargin = this.marginVer;
            setLayoutParams(params);
        }
    }

    @Override
    public void callback(int w, int h) {
        if (this.mLogo == null) {
            return;
        }

        ArrayList<Logo.LogoItem> list = this.mLogo.getLogos();
        if ((list == null) || (list.size() <= 0)) {
            return;
        }
        // Margin is the screen size times the logo's fractional offset, plus half the space the
        // video leaves unused. For example, with screenW=1920, w=1280 and ax=0.05, the margin is
        // 96 + 640/2 = 416 px. The logo therefore keeps its offset inside a centered video.
        if (!isSame(w, h)) {
            int spareWidth = this.screenW - w;
            if (spareWidth < 0) {
                spareWidth = 0;
            }

            this.marginHor = (int) (this.screenW * this.mLogo.getAx() + spareWidth / 2);
            int spareHeight = this.screenH - h;
            if (spareHeight < 0) {
                spareHeight = 0;
            }

            this.marginVer = (int) (this.screenH * this.mLogo.getAy() + spareHeight / 2);
            setPosition((RelativeLayout.LayoutParams) getLayoutParams());
        }
        // Recorded even when unchanged, so only a real size change triggers setPosition.
        this.preW = w;
        this.preH = h;
    }

    public void initData(PlayObj playObj) {
        if (playObj == null) {
            return;
        }

        this.mLogo = playObj.getLogo();
        if (this.mLogo == null) {
            return;
        }

        // Asks the Logo for its PNG variant of the image URL.
        setImageUrl(this.mLogo.getLogoUrl("png"));
    }

    @Override
    public void onGetBoxPlay(BoxPlay boxPlay) {
        if (boxPlay instanceof PlayObj)
            this.initData((PlayObj) boxPlay);
    }
}
