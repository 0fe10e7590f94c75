/*
 * Hosts a video render view and overlays on top of it: a full-screen ad image, a red text console
 * for debug logs, and a fixed-size logo view. init must run first; it creates the render view and
 * places it at the bottom, then adds the logo, the ad image and the console above it. The boolean
 * textureview picks a RatioTextureView or a RatioSurfaceView, unless a subclass supplies one
 * through refreshSurfaceView. removeSurface and resetSurface swap the render view while the
 * overlays stay in place. The ad image's bitmap is held in a field and recycled whenever it is
 * replaced.
 */
package com.ixraren.ottplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.ixraren.ottplayer.ad.utils.AdUtils;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.IResizeModeView;
import com.ixraren.ottplayer.protocols.iplayer.RatioSurfaceView;
import com.ixraren.ottplayer.protocols.iplayer.RatioTextureView;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.utils.BitmapUtils;
import com.ixraren.ottplayer.utils.SimpleUrlImageView;

/**
 * 播放器容器: player view, ad image, console, logo cover
 */
public class BaseVideoView extends FrameLayout implements IVideoView {
  /**
   * Console that addConsoleLog appends to; it stays null until init has run.
   */
  private TextView consoleTxt;
  /**
   * Full-screen ad image, created by init and kept GONE until showImage shows it.
   */
  private ImageView img;
  /**
   * Read by initVideoView and resetSurface: true creates a RatioTextureView, false creates a
   * RatioSurfaceView.
   */
  public boolean textureview;
  /**
   * Bitmap currently shown by img; it is recycled when replaced and by releaseVideoView.
   */
  private Bitmap bitmap;

  /**
   * View width relative to a 1920-wide layout.
   */
  private float markViewScale = 1.0f;
  private SimpleUrlImageView logoCoverView;

  /**
   * Current render view; it is null after removeSurface until resetSurface adds a new one.
   */
  private IResizeModeView playerView;

  /**
   * Each constructor makes the container unfocusable so key focus goes to other views.
   */
  public BaseVideoView(Context context) {
    super(context);
    setFocusable(false);
    setFocusableInTouchMode(false);
  }

  public BaseVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFocusable(false);
    setFocusableInTouchMode(false);
  }

  public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setFocusable(false);
    setFocusableInTouchMode(false);
  }

  private void initAdImageView() {
    img = new ImageView(getContext());
    img.setVisibility(GONE);
    LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    l.gravity = Gravity.CENTER;
    // FIT_XY stretches the image to fill the whole container, ignoring its aspect ratio.
    img.setScaleType(ScaleType.FIT_XY);
    addView(img, l);
  }

  private void initConsole() {
    consoleTxt = new TextView(getContext());
    LayoutParams l = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    consoleTxt.setTextColor(Color.RED);
    consoleTxt.setTextSize(15);
    consoleTxt.setBackgroundColor(Color.TRANSPARENT);
    addView(consoleTxt, l);
  }

  public void addConsoleLog(final String log) {
    // Posted to the UI thread so any thread may call this, but init must already have created
    // consoleTxt.
    post(new Runnable() {
      @Override
      public void run() {
        // The measured height comes from the last layout pass, so the clear happens on the first
        // append after the text has grown past 900 px, and the new line then starts a fresh log.
        if (consoleTxt.getMeasuredHeight() > 900) {
          consoleTxt.setText("");
        }
        String last = consoleTxt.getText().toString();
        String newTxt = last + log + "\r\n";
        consoleTxt.setText(newTxt);
      }
    });
  }

  public void addLogoView() {
    logoCoverView = new SimpleUrlImageView(getContext());
    logoCoverView.setFocusable(false);
    logoCoverView.setVisibility(INVISIBLE);
    logoCoverView.setScaleType(ScaleType.FIT_XY);

    // Both WRAP_CONTENT values are overwritten with a fixed 392 x 182 px size, and with no gravity
    // the logo sits top-left; INVISIBLE keeps its layout space while hidden.
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.height = 182;
    lp.width = 392;
    addView(logoCoverView, lp);
  }

  protected void addPlayerView(IResizeModeView view) {
    LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    l.gravity = Gravity.CENTER;
    // Index 0 places the render view below every other child, so after resetSurface the logo, ad
    // image and console still draw on top.
    addView(view.getView(), 0, l);
  }

  public IResizeModeView getPlayerView() {
    return playerView;
  }

  public View getSelf() {
    return BaseVideoView.this;
  }

  /**
   * Must be called once before showImage or addConsoleLog; the call order leaves the render view
   * at the bottom and the console topmost.
   */
  public BaseVideoView init(boolean textureview) {
    this.textureview = textureview;
    initVideoView();
    initAdImageView();
    initConsole();
    return this;
  }

  protected void initVideoView() {
    LogUtils.i("VIEW--", "[BaseVideoView][initVideoView with hashId:" + this.hashCode() + "]");
    // Subclasses can supply the render view through refreshSurfaceView; otherwise the textureview
    // flag decides which view is created.
    if (refreshSurfaceView() != null) {
      playerView = refreshSurfaceView();
    } else {
      playerView = textureview ? new RatioTextureView(getContext()) : new RatioSurfaceView(getContext());
      LogUtils.d("VIEW--", "[initVideoView][refreshSurfaceView is null so create one " + playerView + ",textureview:" + textureview);
    }
    addPlayerView(playerView);
    addLogoView();
  }

  @Override
  public void setLogoCoverData(PPMediaSourceBean.InnerLogoObj obj) {
  }

  @Override
  public void setLogoCoverWithId(String id, String url) {
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // For example, w = 1280 gives 1280 / 1920 = 0.6667, and w = 1920 gives 1.0.
    markViewScale = (float) w / 1920f;
    LogUtils.d("VIEW--", "[BaseVideoView][onSizeChanged]-w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh + ",markViewScale=" + markViewScale);
    setMarkViewScale(markViewScale);
  }

  /**
   * Default hook returns null, so initVideoView and resetSurface always create a new view.
   */
  protected RatioSurfaceView refreshSurfaceView() {
    return null;
  }

  private void setMarkViewScale(float scale) {
  }

  @Override
  public void getVodInnerLogoUrl(String s) {
  }

  /**
   * Frees only the ad bitmap; the render view is left in place.
   */
  public void releaseVideoView() {
    if (bitmap != null) {
      bitmap.recycle();
      bitmap = null;
    }
  }

  /**
   * playerView must be non-null here, because no check is made, unlike in removeSurface.
   */
  public void removePlayerView() {
    removeView(playerView.getView());
  }

  @Override
  public void removeSurface() {
    // Because playerView is set to null after removal, a repeated call finds nothing and does
    // nothing.
    if (playerView != null && indexOfChild(playerView.getView()) != -1) {
      if (playerView instanceof RatioSurfaceView) {
        ((RatioSurfaceView) playerView).release();
      }
      removeView(playerView.getView());
      playerView = null;
      LogUtils.d("mp--", "[removeSurface][remove surface in BaseVideoView visibility = " + getVisibility() + "]");
    }
  }

  @Override
  public void resetSurface() {
    // The old view is removed first, so only one render view is ever a child at a time.
    removeSurface();
    if (refreshSurfaceView() != null) {
      playerView = refreshSurfaceView();
    } else {
      LogUtils.d("VIEW--", "[resetSurface][refreshSurfaceView is null so create one]");
      playerView = textureview ? new RatioTextureView(getContext()) : new RatioSurfaceView(getContext());
    }
    addPlayerView(playerView);
    LogUtils.d("VIEW--", "[resetSurface][create new surface  BaseVideoView visibility = " + getVisibility() + "]");
  }

  /**
   * Sdcard loads and hide requests run directly on the UI thread, while a visible network image is
   * downloaded on a new thread and then swapped in on the UI thread.
   */
  public void showImage(final String imgUrl, final boolean visible, final boolean loadFromSdcard, final ImageCallback back) {
    if (loadFromSdcard || !visible) {
      img.post(new Runnable() {
        @Override
        public void run() {
          // Passing visible = true with an empty URL hides the image instead of showing it.
          if (visible && !TextUtils.isEmpty(imgUrl)) {
            if (bitmap != null) {
              bitmap.recycle();
              bitmap = null;
            }
            img.setVisibility(VISIBLE);
            bitmap = loadFromSdcard ? AdUtils.loadImgFromSdcard(
                getContext().getApplicationContext(), imgUrl) : BitmapUtils
                .returnBitMap(imgUrl);
            img.setImageBitmap(bitmap);
          } else {
            img.setVisibility(GONE);
          }
        }
      });
    } else {
      // Each call starts its own thread, so overlapping calls may finish in any order, and the
      // swap posted last is the one that stays.
      new Thread(new Runnable() {
        @Override
        public void run() {
          final Bitmap loaded = BitmapUtils.returnBitMap(imgUrl);
          // A null result with a callback reports the error from the background thread and keeps
          // the current image; a null result without a callback still shows the view with no
          // bitmap.
          if (loaded == null && back != null) {
            back.showError();
            return;
          }
          img.post(new Runnable() {
            @Override
            public void run() {
              // The new bitmap is set before the old one is recycled, so the ImageView never draws
              // a recycled bitmap; the identity check keeps the shown bitmap from being recycled.
              Bitmap old = bitmap;
              bitmap = loaded;
              img.setVisibility(VISIBLE);
              img.setImageBitmap(bitmap);
              if (old != null && old != loaded) {
                old.recycle();
              }
            }
          });
        }
      }).start();
    }
  }
}
