/*
 * Wraps an inflated pause-advert view so a player can hang it on a container and take it off
 * again. The constructor inflates the layout once, shows the hint row, hides the close button and
 * makes the view unfocusable. attachTo and detachFrom then move that one view in and out, using
 * its parent to avoid adding it twice or removing it while detached, and setAdBitmap feeds in the
 * picture.
 */
package com.zalnera.atv.player.view.toastview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.AttachableView;
import com.zalnera.atv.player.view.widget.PauseAdDacView;

public class PauseAdView implements AttachableView {
    private PauseAdDacView adView;
    private ImageView adImage;
    private ImageView closeButton;
    private LinearLayout hintLayout;

    private Context context;

    @Override
    public void attachTo(ViewGroup viewGroup) {
        if (viewGroup != null && adView.getParent() == null) {
            viewGroup.addView(adView);
        }
    }

    public PauseAdView(Context context) {
        this.context = context;

        initView();
    }

    public void initView() {
        // Inflated with a null root, so the view starts detached and takes its layout params from
        // whichever container attachTo adds it to.
        adView = (PauseAdDacView) LayoutInflater.from(context).inflate(PlayerLayoutIds.player_pause_ad_view, null);
        if(adView != null){
            adImage = (ImageView)adView.findViewById(ViewIds.player_ad);
            closeButton = (ImageView)adView.findViewById(ViewIds.btn_close_pause_ad);
            hintLayout = (LinearLayout)adView.findViewById(ViewIds.ottplayer_pause_hint);
            hintLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            adView.setFocusable(false);
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    public ViewGroup getParentView() {
        return (ViewGroup) adView.getParent();
    }

    public void setAdBitmap(Bitmap bitmap){
        // A null bitmap clears the image, while a recycled one is skipped because drawing a
        // recycled bitmap throws.
        if(bitmap == null || !bitmap.isRecycled()){
            adImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void detachFrom(ViewGroup viewGroup) {
        // Checks only that the view has some parent, not that the parent is this group; removeView
        // on a group that does not hold the view leaves it where it is.
        if (viewGroup != null && adView.getParent() != null) {
            viewGroup.removeView(adView);
            LogUtil.d("TT--",toString() + "已被删除");
        }
    }
}
