/*
 * A card view showing an icon, a tag image, a title, a focus border and a shimmer overlay. The
 * constructor reads text, text size, text color and a bigView flag from XML, inflates one of two
 * content layouts into itself according to that flag, caches the child views, and then applies the
 * XML text settings to the title. After that, the setters forward values to the cached children.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.StyleableRes;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.widget.ShimmerView;

public class PackageCardView extends RelativeLayout {
    private AsyncImageView iconView;
    private AsyncImageView tagView;
    private TextView titleView;
    private View focusBorder;

    ShimmerView shimmerView;

    public void loadIcon(String url, @DrawableRes int placeholderResId) {
        iconView.setImageUrlWithPlaceholder(url, placeholderResId);
    }

    public PackageCardView(Context context) {
        this(context, null);
    }

    public PackageCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void inflateContent(Context context, boolean bigMode) {
        if (bigMode)
            LayoutInflater.from(context).inflate(LayoutRes2.package_card_view_big_content, this, true);
        else
            LayoutInflater.from(context).inflate(LayoutRes2.package_card_view_content, this, true);
        iconView = (AsyncImageView) findViewById(ViewIdConstants.icon_view);
        tagView = (AsyncImageView) findViewById(ViewIdConstants.tag_view);
        titleView = (TextView) findViewById(ViewIdConstants.title_view);
        focusBorder = findViewById(ViewIdConstants.focus_border);
        shimmerView = (ShimmerView) findViewById(ViewIdConstants.item_shimmer);
    }

    public PackageCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.PackageCardView);
        String title = a.getString(StyleableRes.PackageCardView_android_text);
        // -1 marks the size as absent; only a positive value overrides the layout's own size, and
        // it is applied in pixels.
        int titleSize = a.getDimensionPixelSize(StyleableRes.PackageCardView_android_textSize, -1);
        ColorStateList titleColor = a.getColorStateList(StyleableRes.PackageCardView_android_textColor);
        boolean bigMode = a.getBoolean(StyleableRes.PackageCardView_bigView, false);
        a.recycle();
        // Children may draw past the card's bounds and padding instead of being clipped.
        setClipChildren(false);
        setClipToPadding(false);
        // Must come before the title settings below, because titleView is only assigned during
        // inflation.
        inflateContent(context, bigMode);
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
        if (titleSize > 0) {
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (titleColor != null) {
            this.titleView.setTextColor(titleColor);
        }
    }


    public void setTitle(String title, int bigState) {
        // -2 turns the title into a multi-line block placed lower, with a scaled top margin of
        // 257, a 24-pixel text size and an ellipsis at the end; any other value only sets the text
        // and leaves earlier changes in place.
        if (bigState == -2) {
            RelativeLayout.LayoutParams params = (LayoutParams) titleView.getLayoutParams();
            params.topMargin = SizeUtil.getInstance(getContext()).scaleWidthPx(257);
            titleView.setLayoutParams(params);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
            titleView.setSingleLine(false);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        titleView.setText(title);
    }

    public View getFocusView() {
        return focusBorder;
    }
    
    public ShimmerView getShimmerView() {
        return shimmerView;
    }

    public void setIconUrl(String url) {
        loadIcon(url, 0);
    }

    public void setSelectedText(boolean selected) {
        titleView.setSelected(selected);
    }

    public void setTagDrawable(Drawable drawable) {
        tagView.setImageDrawable(drawable);
    }

    public void setTagRes(@DrawableRes int res) {
        tagView.setImageResource(res);
    }

    public void setTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    public void setTextSize(float size) {
        // Unlike the constructor, this uses TextView's default unit, scaled pixels.
        titleView.setTextSize(size);
    }

    public void setTitleRes(@StringRes int res) {
        titleView.setText(res);
    }
}
