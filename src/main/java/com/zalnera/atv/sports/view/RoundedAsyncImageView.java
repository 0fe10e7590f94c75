/*
 * Wraps every image and, optionally, the background in the library's RoundedDrawable and applies
 * the corner radius, border width, border colors, oval flag and scale type kept in this view's
 * fields. The constructor reads these values from attributes, then styles the image and
 * background. Each setter updates its field, calls refreshDrawable to restyle the image, and calls
 * updateBackground, which changes the background only when mutateBackground is on. Every way of
 * setting an image (bitmap, drawable, resource or URI) ends in a RoundedDrawable that is styled
 * before the base class receives it.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import com.makeramen.roundedimageview.RoundedDrawable;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.StyleableRes;
import com.zalnera.atv.sports.common.utils.LogUtils2;

/**
 * 带圆角的imageview控件
 */
public class RoundedAsyncImageView extends AsyncImageView {
    /**
     * The integer android:scaleType attribute is used directly as an index into this array, so the
     * entry order decides which scale type each value picks.
     */
    private static final ImageView.ScaleType[] scaleTypes = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };

    /**
     * The current image after wrapping; this is the drawable that refreshDrawable restyles.
     */
    private Drawable drawable;

    /**
     * The resource id of the last image set through setImageResource. It is reset to 0 when a
     * bitmap or drawable is set or when loading fails, so setting the same id again reloads it.
     */
    private int resId;
    private int cornerRadius = 0;
    private int borderWidth = 0;
    /**
     * 边框颜色默认为黑色
     */
    private ColorStateList borderColors = ColorStateList.valueOf(0xFF000000);
    private boolean oval = false;
    private boolean mutateBackground = false;
    /**
     * The requested scale type returned by getScaleType, which can differ from the type actually
     * set on the base view.
     */
    private ScaleType scaleType;

    private Drawable backgroundDrawable;

    public RoundedAsyncImageView(Context context) {
        this(context, null);
    }

    public RoundedAsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.AsyncRoundedImageView, defStyle, 0);

        // -1 means the attribute is absent, which selects FIT_CENTER.
        int index = a.getInt(StyleableRes.AsyncRoundedImageView_android_scaleType, -1);
        if (index >= 0) {
            setScaleType(scaleTypes[index]);
        } else {
            // default scaletype to FIT_CENTER
            setScaleType(ScaleType.FIT_CENTER);
        }

        // Both sizes default to -1 and are then clamped below, so a missing attribute and a
        // negative one both end up as 0.
        cornerRadius = a.getDimensionPixelSize(StyleableRes.AsyncRoundedImageView_rounde_corner_radius, -1);
        borderWidth = a.getDimensionPixelSize(StyleableRes.AsyncRoundedImageView_rounde_border_width, -1);

        // don't allow negative values for radius and border
        if (cornerRadius < 0) {
            cornerRadius = 0;
        }
        if (borderWidth < 0) {
            borderWidth = 0;
        }

        // getColorStateList returns null when the attribute is absent, which falls back to black.
        borderColors = a.getColorStateList(StyleableRes.AsyncRoundedImageView_rounde_border_color);
        if (null == borderColors) {
            borderColors = ColorStateList.valueOf(0xFF000000);
        }

        mutateBackground = a.getBoolean(StyleableRes.AsyncRoundedImageView_rounde_mutate_background, false);
         oval = a.getBoolean(StyleableRes.AsyncRoundedImageView_rounde_oval, false);
        // Applies the attribute values to the current image first, then wraps and styles the
        // background if mutation is enabled.
        refreshDrawable();
        updateBackground(true);
        // Calls the base method directly, because this class's override would wrap and style the
        // background a second time.
        super.setBackgroundDrawable(backgroundDrawable);

        a.recycle();
    }

    /**
     * When refresh is true, the background is wrapped again with fromDrawable; when it is false,
     * only the existing wrapper is restyled.
     */
    private void updateBackground(boolean refresh) {
        if (!mutateBackground) {
            return;
        }

        if (refresh) {
            backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
        }
        applyRoundedStyle(backgroundDrawable);
    }

    private Drawable loadResourceDrawable() {
        Resources resources = getResources();
        if (null == resources) {
            return null;
        }

        Drawable ret = null;
        // An id of 0 means no resource, so nothing is loaded.
        if (0 != resId) {
            try {
                ret = resources.getDrawable(resId);
            } catch (Exception e) {
                LogUtils2.logWarnWithThrowable("AsyncRoundedImageView",
                        "Unable to find resource: " + resId, e);
                // Clearing the id after a failed load lets a later call with the same id try again
                // instead of being skipped.
                resId = 0;
            }
        }
        return RoundedDrawable.fromDrawable(ret);
    }

    private void refreshDrawable() {
        applyRoundedStyle(drawable);
    }

    /**
     * Null drawables and types other than RoundedDrawable and LayerDrawable are left unchanged. A
     * LayerDrawable is styled by recursing into each of its layers, so nested rounded layers also
     * receive the settings.
     */
    private void applyRoundedStyle(Drawable drawable) {
        if (null == drawable) {
            return;
        }
        if (drawable instanceof RoundedDrawable) {
            RoundedDrawable rounded = (RoundedDrawable) drawable;
            rounded.setScaleType(scaleType);
            rounded.setCornerRadius((float) cornerRadius);
            rounded.setBorderWidth(borderWidth);
            rounded.setBorderColor(borderColors);
            rounded.setOval(oval);

        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int size = layers.getNumberOfLayers();
            for (int index = 0; index < size; index++) {
                applyRoundedStyle(layers.getDrawable(index));
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws after a state change so that a state-dependent border color can appear.
        invalidate();
    }

    public int getBorderColor() {
        // Returns only the default color of the state list, not the color for the current state.
        return borderColors.getDefaultColor();
    }

    public ColorStateList getBorderColors() {
        return borderColors;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        backgroundDrawable = background;
        updateBackground(true);
        super.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * Set the color of the border.
     *
     * @param borderColor
     */
    public void setBorderColor(int borderColor) {
        setBorderColors(ColorStateList.valueOf(borderColor));
    }

    /**
     * Set the colors of the border.
     *
     * @param colors ColorStateList for the border, null resets it to black
     */
    public void setBorderColors(ColorStateList colors) {
        // An equal list returns early. A null argument is never equal to the non-null field, so it
        // reaches the next line and resets the colors to black.
        if (borderColors.equals(colors)) {
            return;
        }

        borderColors = (null != colors) ? colors : ColorStateList.valueOf(0xFF000000);
        refreshDrawable();
        updateBackground(false);
        // A border color change is only visible when the border has a width, so the redraw is
        // skipped at width 0.
        if (borderWidth > 0) {
            invalidate();
        }
    }

    /**
     * Set the width of the border.
     *
     * @param width the width in pixels
     */
    public void setBorderWidth(int width) {
        // An unchanged width returns early. Other values are stored as given, without the clamp
        // the constructor applies.
        if (borderWidth == width) {
            return;
        }

        borderWidth = width;
        refreshDrawable();
        updateBackground(false);
        invalidate();
    }

    /**
     * Set the radius of the corners.
     *
     * @param radius radius in pixels
     */
    public void setCornerRadius(int radius) {
        if (cornerRadius == radius) {
            return;
        }
        cornerRadius = radius;
        refreshDrawable();
        updateBackground(false);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Clearing resId keeps a later setImageResource with an earlier id from being skipped as
        // unchanged.
        resId = 0;
        drawable = RoundedDrawable.fromBitmap(bm);
        refreshDrawable();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        resId = 0;
        this.drawable = RoundedDrawable.fromDrawable(drawable);
        refreshDrawable();
        super.setImageDrawable(this.drawable);
    }

    @Override
    public void setImageResource(int resId) {
        // Repeating the current id does nothing, so the resource is not loaded again.
        if (this.resId != resId) {
            this.resId = resId;
            drawable = loadResourceDrawable();
            refreshDrawable();
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // The base class loads the URI, then the drawable it produced is passed back through
        // setImageDrawable so that it is wrapped and styled too.
        setImageDrawable(getDrawable());
    }

    /**
     * Control whether the background will be made Rounded as well. The default is <code>false</code>.
     */
    public void setMutateBackground(boolean mutate) {
        if (mutateBackground == mutate) {
            return;
        }
        mutateBackground = mutate;
        // Toggling the flag wraps the background again and sets it on the base view, so the change
        // takes effect right away.
        updateBackground(true);
        super.setBackgroundDrawable(backgroundDrawable);
        invalidate();
    }

    /**
     * Control how rounding is applied. If set to <code>true</code> the image will be rounded into an oval. For square
     * images, if this is set to <code>true</code> it will render a circular image. If set to <code>false</code> the
     * image will be rounded <a href="http://en.wikipedia.org/wiki/Rounded_rectangle">rounded rectangle</a>, using the
     * radius parameter. The default is <code>false</code>.
     */
    public void setOval(boolean oval) {
        // This setter has no equality check, so it restyles and redraws even when the value is
        // unchanged.
        this.oval = oval;
        refreshDrawable();
        updateBackground(false);
        invalidate();
    }

    /**
     * Every scale type except MATRIX is handed to the rounded drawable, while the
     * view itself is set to ImageView.ScaleType.FIT_XY. MATRIX is passed to the view as is.
     */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;

            // Every type except MATRIX sets the base view to FIT_XY, while the requested type goes
            // to each RoundedDrawable through applyRoundedStyle; MATRIX falls to the default
            // branch unchanged.
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    super.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleType);
                    break;
            }

            refreshDrawable();
            updateBackground(false);
            invalidate();
        }
    }
}
