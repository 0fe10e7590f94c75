/*
 * A focusable QR-code tile: it inflates its own code image, selection frame and expired label, and
 * rounds each image it shows by a corner radius taken from XML. While focused it shows the frame
 * and runs the focus animation. The public setters post their work through ThreadUtils.runOnMain,
 * so their view changes happen on the main thread in call order. loading, setImageBitmap,
 * loadFailed and expire switch between the loading background, the code, the failure image and the
 * expired label.
 */
package com.ixraren.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixraren.common.data.utils.AtvUtils;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.AnimatorUtils;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.utils.ThreadUtils;

public class QRcode430 extends RelativeLayout{
    public static final int SIZE = 440;
    private float mCornerRadius;
    private boolean mFocusVisible = true;
    private ImageView mIvQrSel;
    private ImageView mIvQrCode;
    private TextViewDip mTvdExpire;

    public QRcode430(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated against a spare RelativeLayout so the root gets RelativeLayout layout params;
        // it is then added as a child.
        addView(LayoutInflater.from(context).inflate(R.layout.view_qr_code_430,new RelativeLayout(context),false));
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.QRcode430,defStyleAttr,0);
        // Index 0 is the first QRcode430 styleable attribute; without it the radius is 5.
        mCornerRadius = typedArray.getFloat(0,5);
        typedArray.recycle();
        assignViews();
        initAttribute();
    }

    public QRcode430(Context context) {
        this(context, null);
    }

    public QRcode430(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // With focus display off, a focus change touches neither the frame nor the animation.
        if (mFocusVisible){
            if (gainFocus) {
                // The code shrinks by 6 on each side so it sits inside the frame; blur sets the
                // margins back to zero.
                mIvQrSel.setVisibility(View.VISIBLE);
                ((LayoutParams)mIvQrCode.getLayoutParams()).leftMargin = 6;
                ((LayoutParams)mIvQrCode.getLayoutParams()).rightMargin = 6;
                ((LayoutParams)mIvQrCode.getLayoutParams()).topMargin = 6;
                ((LayoutParams)mIvQrCode.getLayoutParams()).bottomMargin = 6;
                AnimatorUtils.Focus430(this,true);
            } else {
                mIvQrSel.setVisibility(View.GONE);
                ((LayoutParams)mIvQrCode.getLayoutParams()).leftMargin = 0;
                ((LayoutParams)mIvQrCode.getLayoutParams()).rightMargin = 0;
                ((LayoutParams)mIvQrCode.getLayoutParams()).topMargin = 0;
                ((LayoutParams)mIvQrCode.getLayoutParams()).bottomMargin = 0;
                AnimatorUtils.Blur430(this);
            }
        }
    }

    private void assignViews(){
        mIvQrSel = (ImageView)findViewById(R.id.iv_qr_sel);
        mIvQrCode = (ImageView)findViewById(R.id.iv_qr_code);
        // The rounded loading image is the background, so it shows whenever the foreground image
        // is cleared.
        mIvQrCode.setBackground(getRoundedDrawable(R.drawable.qr_code_loading));
        mTvdExpire = (TextViewDip)findViewById(R.id.tvd_expire);
        LayoutParamUtils.setTextSize(mTvdExpire, 30);

    }
    /**
     * Each frame margin is 6 minus the frame drawable's padding on that side, so the visible
     * border lines up with the code's 6 inset. A padding of 4 gives a margin of 2, and a padding
     * of 8 gives -2.
     */
    private void initAttribute(){
        setFocusable(true);
        setBackgroundResource(R.drawable.launch_item_unfocus);
        Rect rect = new Rect();
        Drawable drawable = getResources().getDrawable(R.drawable.usercenter_input_sel2);
        drawable.getPadding(rect);
        //可以依靠左右上下判断来画边框
        ((LayoutParams)mIvQrSel.getLayoutParams()).leftMargin = 6 - rect.left;
        ((LayoutParams)mIvQrSel.getLayoutParams()).rightMargin = 6 - rect.right;
        ((LayoutParams)mIvQrSel.getLayoutParams()).topMargin = 6 - rect.top;
        ((LayoutParams)mIvQrSel.getLayoutParams()).bottomMargin = 6 - rect.bottom;
    }
    /**
     * Takes effect on the next focus change; turning it off while focused leaves the frame and the
     * scale as they are.
     */
    public void setFocusVisible(boolean mFocusVisible) {
        this.mFocusVisible = mFocusVisible;
    }

    public void setImageBitmap(final Bitmap bitmap){
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                expire(false);
                // A null bitmap clears the image, so the loading background shows. A radius of 0
                // or less shows the bitmap without rounding.
                if (null != bitmap && mCornerRadius > 0) {
                        mIvQrCode.setImageDrawable(getRoundedDrawable(bitmap));
                } else {
                    mIvQrCode.setImageBitmap(bitmap);
                }
            }
        });
    }
    /**
     * true shows the expired label; setImageBitmap, loadFailed and loading all hide it.
     */
    public void expire(final boolean isExpire){
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                mTvdExpire.setVisibility(isExpire ? VISIBLE:GONE);
            }
        });
    }
    public void loadFailed(){
        expire(false);
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                mIvQrCode.setImageDrawable(getRoundedDrawable(R.drawable.qr_code_failed));
            }
        });
    }
    /**
     * Returns to the loading state by hiding the label and clearing the code image.
     */
    public void loading(){
        expire(false);
        setImageBitmap(null);
    }

    private RoundedDrawable getRoundedDrawable(@DrawableRes int resId){
        return getRoundedDrawable(AtvUtils.sContext.getResources().getDrawable(resId));
    }
    /**
     * Every image, whether from a resource or a bitmap, gets the same radius from the constructor.
     */
    private RoundedDrawable getRoundedDrawable(Drawable drawable){
        RoundedDrawable result = (RoundedDrawable) RoundedDrawable.fromDrawable(drawable);
        result.setCornerRadius(mCornerRadius);
        return result;
    }
    private RoundedDrawable getRoundedDrawable(Bitmap bitmap){
        RoundedDrawable result = RoundedDrawable.fromBitmap(bitmap);
        result.setCornerRadius(mCornerRadius);
        return result;
    }
}
