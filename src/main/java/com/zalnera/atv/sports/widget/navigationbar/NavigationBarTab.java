/*
 * A single tab of NavigationBar: a LinearLayout inflated from layout_navigation_bar that shows
 * either a title or an image from ImageDiskCache, plus an indicator and a focus border.
 * NavigationBar fills it through the setters, then calls initViews, and afterwards drives its look
 * through select, deselect, updateTextColor and updateImage. Image URLs go into the cache as soon
 * as they are set, under pageId plus "normal" or "focused", and getImageMaxWidth and updateImage
 * read them back with the same keys. A tab of type "15" turns DPAD_DOWN into an EventBus post when
 * no focus target lies below it.
 */
package com.zalnera.atv.sports.widget.navigationbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.home.HomeItemInfo;
import com.zalnera.atv.sports.common.disk.ImageDiskCache;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;

import org.greenrobot.eventbus.EventBus;

public class NavigationBarTab extends LinearLayout {

    private TextView titleView;
    private int indexInContainer;
    private String title;
    public String type; // "12": VIP tab
    private AsyncImageView imageView;
    private ImageView indicatorView;
    private ImageView focusBorderView;
    /**
     * updateImage checks only whether these URLs are null; the drawables themselves come from
     * ImageDiskCache.
     */
    private String normalImageUrl;
    private String focusedImageUrl;
    /**
     * Prefix of both ImageDiskCache keys for this tab; it must be set before either image URL
     * setter.
     */
    private String pageId;

    public NavigationBarTab(Context context) {
        super(context);
        // Not focusable when SportIds.isPlatform157() is true; NavigationBar then listens for
        // clicks instead of focus changes.
        if (!SportIds.isPlatform157()){
            setFocusable(true);
        }
        setFocusableInTouchMode(false);
        setClipChildren(false);
        setClipToPadding(false);

    }


    private void updateTitle() {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Matches the border width to the image's laid-out width while the image is shown; type "12"
     * keeps the fixed size from initViews. NavigationBar calls this when the tab gains focus.
     */
    public void refreshFocusBorder() {
        if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
            if (focusBorderView != null && !TextUtils.equals("12", type)/*vip赛事不处理*/) {
                FrameLayout.LayoutParams mLp = (FrameLayout.LayoutParams) focusBorderView.getLayoutParams();
                mLp.width = imageView.getWidth();
                focusBorderView.setLayoutParams(mLp);
            }

        }
    }

    /**
     * Inflates the child views and sizes the focus border from title, type and URLs, so it must
     * run after those setters and before updateImage or updateTextColor, which use imageView and
     * indicatorView without a null check.
     */
    void initViews() {
        inflate(getContext(), LayoutRes2.layout_navigation_bar, this);
        titleView = (TextView) findViewById(ViewIdConstants.tab_item_title);
        imageView = (AsyncImageView) findViewById(ViewIdConstants.tab_item_image);
        indicatorView = (ImageView) findViewById(ViewIdConstants.tab_item_indicator);
        focusBorderView = (ImageView) findViewById(ViewIdConstants.focus_border);
        updateTitle();
        // Type "12" gets its own border background, no image background and a fixed 181 by 100
        // border; the width branches below leave it alone.
        if (focusBorderView != null && "12".equals(type)) {
            focusBorderView.setBackgroundResource(SportsDrawables.bg_home_tab_item_vip_title);
            imageView.setBackgroundResource(0);
            FrameLayout.LayoutParams mLp = (FrameLayout.LayoutParams) focusBorderView.getLayoutParams();
            mLp.width = 181;
            mLp.height = 100;
            focusBorderView.setLayoutParams(mLp);
        }
        // When either image URL is missing, the border is 180 wide for a two-character title and
        // 225 otherwise; with both URLs it is 150.
        if ((TextUtils.isEmpty(normalImageUrl) || TextUtils.isEmpty(focusedImageUrl))
                && focusBorderView != null && !TextUtils.equals("12", type)/*vip赛事不处理*/) {
            FrameLayout.LayoutParams mLp = (FrameLayout.LayoutParams) focusBorderView.getLayoutParams();
            if (!TextUtils.isEmpty(title) && title.length() == 2) {
                mLp.width = 180;
            } else {
                mLp.width = 225;
            }
            focusBorderView.setLayoutParams(mLp);
        } else {
            if (focusBorderView != null && !TextUtils.equals("12", type)/*vip赛事不处理*/) {
                FrameLayout.LayoutParams mLp = (FrameLayout.LayoutParams) focusBorderView.getLayoutParams();
                mLp.width = 150;
                focusBorderView.setLayoutParams(mLp);
            }
        }


        SizeUtil sizeUtil = SizeUtil.getInstance(getContext());
        sizeUtil.scaleView(this);
    }


    /**
     * Returning true before super also skips the OnKeyListener set by NavigationBar, so these
     * presses do not update its lastKeyCode. type must be non-null here, as equals is called on
     * it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // For type "15" with no focus target below, the DPAD_DOWN press goes to EventBus.getDefault().post instead
        // of focus search. The matching ACTION_UP is consumed too, so no half key press leaks out.
        if (type.equals("15")) {
            if (getNextFocusDownId() == View.NO_ID) {
                // no focus target below this tab, handle DPAD_DOWN here
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                EventBus.getDefault().post(HomeItemInfo.createWithType(1));
                                return true;
                        }
                        break;
                    case KeyEvent.ACTION_UP:
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                return true;
                        }
                    default:
                        break;
                }
            }

        }
        return super.dispatchKeyEvent(event);
    }

    public ImageView getFocusBorder() {
        return focusBorderView;
    }

    /**
     * Scales both cached images to one height, scaleWidthPx(36), keeping aspect ratio, and returns
     * the wider result; 0 when either image is not cached or has a zero dimension. Example with a
     * scaled height of 36: normal 200x50 gives 144, focused 180x40 gives 162, so 162 is returned.
     */
    public int getImageMaxWidth() {
        int imageHeight = SizeUtil.getInstance(getContext()).scaleWidthPx(36);
        Drawable focuseDrawable;
        Drawable normalDrawable = ImageDiskCache.getInstance().getLocalDrawable(pageId + "normal");
        int width1, height1, width2, height2;
        focuseDrawable = ImageDiskCache.getInstance().getLocalDrawable(pageId + "focused");
        int result = 0;
        if (normalDrawable == null || focuseDrawable == null)
            return 0;
        width1 = normalDrawable.getIntrinsicWidth();
        height1 = normalDrawable.getIntrinsicHeight();
        width2 = focuseDrawable.getIntrinsicWidth();
        height2 = focuseDrawable.getIntrinsicHeight();
        if (width1 == 0 || height1 == 0 || width2 == 0 || height2 == 0) return 0;
        // Multiplying before dividing keeps integer precision: 200 * 36 / 50 is 144.
        int w1 = width1 * imageHeight / height1;
        int w2 = width2 * imageHeight / height2;
        if (w1 > w2)
            result = w1;
        else
            result = w2;
        return result;
    }

    int getIndexInTabContainer() {
        return indexInContainer;
    }

    /**
     * 0 until initViews has created the title view, and for an empty title.
     */
    public int getTextViewWidth() {
        return titleView != null ? measureTextWidth(titleView) : 0;
    }

    public String getTitle() {
        return title;
    }

    public TextView getTtitleView() {
        return titleView;
    }


    /**
     * Also writes the URL into ImageDiskCache under pageId + "focused", so pageId must already be
     * set; setNormalImageViewUrl does the same with "normal".
     */
    public void setFocusedImageViewUrl(String focusedImageViewUrl) {
        this.focusedImageUrl = focusedImageViewUrl;
        ImageDiskCache.getInstance().saveImage(pageId + "focused", focusedImageViewUrl);
    }

    void setIndexInContainer(int i) {
        indexInContainer = i;
    }


    public void setNormalImageViewUrl(String normalImageViewUrl) {
        this.normalImageUrl = normalImageViewUrl;
        ImageDiskCache.getInstance().saveImage(pageId + "normal", normalImageViewUrl);
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * fromUserTab true keeps the highlighted look (select text colour, indicator, focused image)
     * while clearing the selected state; false gives the plain look with the normal colour and
     * normal image.
     */
    void deselect(boolean fromUserTab) {
        updateTextColor(false, fromUserTab);
        setSelected(false);
        updateImage(false, fromUserTab);
        if (isSelected()) {
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
        }
    }

    /**
     * Shows exactly one of image and title, using INVISIBLE so the tab keeps its size. focus or
     * fromUserTab picks the focused image, otherwise the normal one; the title is shown instead
     * when that URL is null or the drawable is not in the cache.
     */
    public void updateImage(boolean focus, boolean fromUserTab) {
        if (focus) {
            if (focusedImageUrl != null) {
                Drawable imageDrawable = ImageDiskCache.getInstance().getLocalDrawable(pageId + "focused");
                if (imageDrawable != null) {
                    imageView.setImageDrawable(imageDrawable);
                    imageView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                }
            } else {
                imageView.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.VISIBLE);
            }
        } else {
            if (fromUserTab) {
                if (focusedImageUrl != null) {
                    Drawable imageDrawable = ImageDiskCache.getInstance().getLocalDrawable(pageId + "focused");
                    if (imageDrawable != null) {
                        imageView.setImageDrawable(imageDrawable);
                        imageView.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.INVISIBLE);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                        titleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                }
            } else {
                if (normalImageUrl != null) {
                    Drawable imageDrawable = ImageDiskCache.getInstance().getLocalDrawable(pageId + "normal");
                    if (imageDrawable != null) {
                        imageView.setImageDrawable(imageDrawable);
                        imageView.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.INVISIBLE);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                        titleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                }

            }

        }

    }

    /**
     * setSelected and the sound run only on the transition, so repeated calls do not replay the
     * sound; colour and focused image are refreshed every time.
     */
    void select(boolean fromUserTab) {
        if (!isSelected()) {
            setSelected(true);
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
        }
        updateTextColor(true, fromUserTab);
        updateImage(true, false);
    }

    /**
     * The indicator is first shown only for fromTabFocus, then overridden when selected: a focused
     * tab gets the parsed focus colour and no indicator, a selected unfocused tab gets
     * titleSelectColor with the indicator shown only while the window lacks focus. Unselected tabs
     * use titleSelectColor when fromTabFocus, else titleNormalColor, both static fields of
     * NavigationBar.
     */
    void updateTextColor(boolean selected, boolean fromTabFocus) {
        indicatorView.setVisibility(fromTabFocus ? View.VISIBLE : View.INVISIBLE);
        if (titleView != null) {
            if (selected) {
                if (hasFocus()) {
                    titleView.setTextColor(Color.parseColor("#5B3702"));
                    indicatorView.setVisibility(View.GONE);
                } else {
                    titleView.setTextColor(NavigationBar.titleSelectColor);
                    if (titleView.hasWindowFocus())
                        indicatorView.setVisibility(View.GONE);
                    else
                        indicatorView.setVisibility(View.VISIBLE);
                }

            } else {
                titleView.setTextColor(fromTabFocus ? NavigationBar.titleSelectColor : NavigationBar.titleNormalColor);
            }
        }
    }

    /**
     * Measures the current text with a new Paint that copies only the text size; 0 for null or
     * empty text.
     */
    public int measureTextWidth(TextView tv) {
        if (tv == null || TextUtils.isEmpty(tv.getText().toString())) return 0;
        Paint paint = new Paint();
        paint.setTextSize(tv.getTextSize());
        return (int) paint.measureText(tv.getText().toString());
    }


}
