/*
 * Card with an icon, a tag image, a title, a focus border and a shimmer layer. The bigView
 * attribute chooses which of two layouts to inflate. The constructor reads the title text, size
 * and color from XML attributes and applies them after inflation. The public setters pass straight
 * to the child views.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.widget.ShimmerView;

public class PackageCardView extends RelativeLayout {

	ShimmerView shimmerView;
    private AsyncImageView iconView;
    private TextView titleView;
    private AsyncImageView tagView;
	private View focusBorderView;

    public PackageCardView(Context context) {
        this(context, null);
    }

    public PackageCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PackageCardView);
        // -1 means no size was given; a size is applied only when it is positive.
        int tSize = -1;
        ColorStateList tColor = null;
        String tText = a.getString(R.styleable.PackageCardView_android_text);
        tSize = a.getDimensionPixelSize(R.styleable.PackageCardView_android_textSize, tSize);
        tColor = a.getColorStateList(R.styleable.PackageCardView_android_textColor);
        boolean isBig = a.getBoolean(R.styleable.PackageCardView_bigView, false);
        a.recycle();

        // Lets children such as the focus border draw outside the card's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        // Must run before the attributes are applied, because it assigns titleView.
        initContent(context, isBig);

        if (!TextUtils.isEmpty(tText)) {
            titleView.setText(tText);
        }
        if (tSize > 0) {
            // PX is used because getDimensionPixelSize already returns pixels.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
        }
        if (tColor != null) {
            titleView.setTextColor(tColor);
        }
    }

    private void initContent(Context context, boolean isBig) {
        if (isBig) {
            LayoutInflater.from(context).inflate(R.layout.package_card_view_big_content, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.package_card_view_content, this, true);
        }
        // Both layouts must contain these ids with matching view types for the casts to work.
        iconView = (AsyncImageView) findViewById(R.id.icon_view);
        tagView = (AsyncImageView) findViewById(R.id.tag_view);
        titleView = (TextView) findViewById(R.id.title_view);
        focusBorderView = findViewById(R.id.focus_border);
        shimmerView = (ShimmerView) findViewById(R.id.item_shimmer);
    }

    public void setIconUrl(String iconUrl) {
        // An error resource of 0 is passed when no error image is given.
        setIconUrl(iconUrl, 0);
    }

    public void setIconUrl(String iconUrl, int errorRes) {
        iconView.setImageUrl(iconUrl, errorRes);
    }

    public void setText(String text, int style) {
        // -2: 多行文字样式
        if (style == -2) {
            LayoutParams lpMargin = (LayoutParams) titleView.getLayoutParams();
            // The top margin is converted by SizeUtil, while the 24 text size is raw pixels. The
            // cast needs titleView's parent to be a RelativeLayout.
            lpMargin.topMargin = SizeUtil.getInstance(getContext()).scale(257);
            titleView.setLayoutParams(lpMargin);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f);
            titleView.setSingleLine(false);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        titleView.setText(text);
    }

    public void setSelectedText(boolean selected) {
        titleView.setSelected(selected);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTextSize(float size) {
        // The one-argument setTextSize uses SP units, unlike the pixel sizes used in the
        // constructor.
        titleView.setTextSize(size);
    }

    public void setTitleRes(int res) {
        titleView.setText(res);
    }

    public void setTagRes(int res) {
        tagView.setImageResource(res);
    }

    public void setTagDrawable(Drawable drawable) {
        tagView.setImageDrawable(drawable);
    }

    public void setTagUri(String uri, int errorRes) {
        tagView.setImageUrl(uri, errorRes);
    }

    public View getFocusView() {
        return focusBorderView;
    }

	public ShimmerView getShimmerView() {
		return shimmerView;
	}
}
