/*
 * A card built in code with no layout file: a vertical column holding an image frame, with the
 * main image and a corner badge, above a one-line title and a one-line content text. Setters show
 * or hide each part depending on whether it has content, and the getters expose the inner views so
 * presenters can load images into them directly.
 */
package com.zalnera.atv.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A focusable card: a main image with a badge in its corner and an info area with a title and a
 * content line below it.
 */
public class ImageCardView extends FrameLayout {

    private final ImageView mImageView;
    private final ImageView mBadgeImage;
    private final TextView mTitleView;
    private final TextView mContentView;

    public ImageCardView(Context context) {
        this(context, null);
    }

    public ImageCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        // Focusable in touch mode as well, so the card can take focus even when touch is used.
        setFocusableInTouchMode(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        FrameLayout imageFrame = new FrameLayout(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // the picture takes at least the room the card's theme gives its frame, whatever its
        // drawable (a placeholder has no size of its own), and the poster loads at that size
        mImageView.setMinimumWidth(imageFrame.getMinimumWidth());
        mImageView.setMinimumHeight(imageFrame.getMinimumHeight());
        // The image frame wraps the picture, so the frame takes its size from the image view's
        // size or minimum size.
        imageFrame.addView(mImageView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mBadgeImage = new ImageView(context);
        mBadgeImage.setVisibility(View.GONE);
        // The badge sits above the picture in the frame's top end corner and is hidden until a
        // drawable is set.
        imageFrame.addView(mBadgeImage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        column.addView(imageFrame, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitleView = new TextView(context);
        mTitleView.setSingleLine(true);
        column.addView(mTitleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContentView = new TextView(context);
        mContentView.setSingleLine(true);
        // Hidden until setContentText gets a non-empty text, so a card with no content line has no
        // blank line under its title.
        mContentView.setVisibility(View.GONE);
        column.addView(mContentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    // the picture is the card's main region, which leanback's card shows again on every measure
    // (a presenter loads its next poster straight into the picture after setMainImage(null))
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mImageView.setVisibility(View.VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final ImageView getMainImageView() {
        return mImageView;
    }

    public void setMainImage(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        // INVISIBLE rather than GONE keeps the picture's space, so the card does not shrink when
        // its drawable is cleared.
        mImageView.setVisibility(drawable == null ? View.INVISIBLE : View.VISIBLE);
    }

    public Drawable getMainImage() {
        return mImageView.getDrawable();
    }

    public void setMainImageDimensions(int width, int height) {
        // The layout params exist here because the constructor added the image view with explicit
        // params.
        android.view.ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setTitleText(CharSequence text) {
        mTitleView.setText(text);
    }

    public CharSequence getTitleText() {
        return mTitleView.getText();
    }

    public TextView getContentView() {
        return mContentView;
    }

    public void setContentText(CharSequence text) {
        mContentView.setText(text);
        // Null or empty text hides the line completely; any other text shows it.
        mContentView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public CharSequence getContentText() {
        return mContentView.getText();
    }

    public ImageView getBadgeImageView() {
        return mBadgeImage;
    }

    public void setBadgeImage(Drawable drawable) {
        mBadgeImage.setImageDrawable(drawable);
        // A null drawable removes the badge from layout; any drawable shows it in the corner.
        mBadgeImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    public Drawable getBadgeImage() {
        return mBadgeImage.getDrawable();
    }
}
