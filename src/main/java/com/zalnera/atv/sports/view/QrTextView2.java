/*
 * Compound view that inflates a layout with one image and three text lines into itself and offers
 * setters for them. The constructor inflates the layout and then binds the child views, and every
 * setter relies on that order. The text setters chain down to the three-argument setTexts, which
 * fills any omitted line with an empty string.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;

public class QrTextView2 extends FrameLayout {
    private ImageView thumbView;
    private TextView titleView;
    private TextView phoneView;
    private TextView dateView;

    public QrTextView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Looks up the four children in the layout inflated into this frame; the casts assume those
     * ids belong to an ImageView and three TextViews.
     */
    private void bindViews() {
        thumbView = (ImageView) findViewById(ViewIdConstants.img_thumb);
        titleView = (TextView) findViewById(ViewIdConstants.tv_title);
        phoneView = (TextView) findViewById(ViewIdConstants.tv_phone);
        dateView = (TextView) findViewById(ViewIdConstants.tv_date);
    }

    public void setBitmap(Bitmap bitmap) {
        thumbView.setImageBitmap(bitmap);
    }

    public void setImage(int resId) {
        thumbView.setImageResource(resId);
    }

    /**
     * Pads only the image and never the frame itself, since super is not called. The null check
     * ignores calls made before bindViews has set thumbView.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (thumbView != null) {
            thumbView.setPadding(left, top, right, bottom);
        }
    }

    public void setText(String text) {
        setTexts(text, "");
    }

    public QrTextView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes2.view_qr_text2, this, true);
        bindViews();
    }

    public void setTexts(String title, String phone) {
        setTexts(title, phone, "");
    }

    public void setTexts(String title, String phone, String date) {
        titleView.setText(title);
        phoneView.setText(phone);
        dateView.setText(date);
    }
}
