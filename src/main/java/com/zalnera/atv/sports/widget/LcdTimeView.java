/*
 * Shows time text in an asset LCD font on two TextViews inflated from view_lcd_time: a foreground
 * time text and a background "shadow" text. Construction inflates the layout, applies the font and
 * then the XML attributes; the setters afterwards change only these two views.
 */
package com.zalnera.atv.sports.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.StyleableRes;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;

import java.io.File;

public class LcdTimeView extends LinearLayout {

    /**
     * Asset path of the font shared by both text views; Typeface.createFromAsset throws if the
     * asset is missing.
     */
    private static final String LCD_FONT_PATH = "fonts" + File.separator + "LCDTimeDate.ttf";

    private TextView timeTextView,shadowTextView;

    /**
     * Kept for the SizeUtil scaling in the width setters.
     */
    private Context context;

    public LcdTimeView(Context context) {
        this(context,null);
    }

    public LcdTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LcdTimeView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    private void initAttributes(Context context,AttributeSet attrs){
        this.context = context;
        // Inflating with this view as root attaches the layout's views here, so findViewById on
        // the result finds both text views.
        View child = LayoutInflater.from(context).inflate(LayoutRes2.view_lcd_time,this);
        timeTextView = child.findViewById(ViewIdConstants.lcd_time);
        shadowTextView = child.findViewById(ViewIdConstants.lcd_time_bg);
        Typeface mTypeface1 = Typeface.createFromAsset(context.getAssets(),LCD_FONT_PATH);
        timeTextView.setTypeface(mTypeface1);
        shadowTextView.setTypeface(mTypeface1);
        // Without attrs the layout's own text, color and size stay. Each attribute falls back to
        // the view's current value, so only the attributes that are present change anything.
        if (null!=attrs){
            TypedArray typedArray = context.obtainStyledAttributes(attrs,StyleableRes.LcdTimeView);
            String startText = typedArray.getString(StyleableRes.LcdTimeView_time_text);
            int startTextColor = typedArray.getColor(StyleableRes.LcdTimeView_time_textColor,timeTextView.getCurrentTextColor());
            int startTextSize = typedArray.getDimensionPixelSize(StyleableRes.LcdTimeView_time_textSize, (int) timeTextView.getTextSize());
            String endText = typedArray.getString(StyleableRes.LcdTimeView_shadow_text);
            int endTextColor = typedArray.getColor(StyleableRes.LcdTimeView_shadow_textColor,shadowTextView.getCurrentTextColor());
            int endTextSize = typedArray.getDimensionPixelSize(StyleableRes.LcdTimeView_shadow_textSize, (int) shadowTextView.getTextSize());

            // An empty or missing text attribute leaves the layout's text in place.
            if (!TextUtils.isEmpty(startText)){
                timeTextView.setText(startText);
            }
            timeTextView.setTextColor(startTextColor);
            timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,startTextSize);

            if (!TextUtils.isEmpty(endText)){
                shadowTextView.setText(endText);
            }
            shadowTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,endTextSize);
            shadowTextView.setTextColor(endTextColor);
            typedArray.recycle();
        }
    }

    /**
     * Logs the current and measured widths; both read 0 before the first layout.
     */
    public void gettimeTextWidth(){
        LogUtils2.logDebug("@@@mlcdddd"+timeTextView.getWidth()+"meswidth"+timeTextView.getMeasuredWidth()+
                "===shadowwidth"+shadowTextView.getWidth());
    }

    public void setShadowText(String shadowT){
        shadowTextView.setText(shadowT);
        this.invalidate();
    }

    /**
     * The width is scaled through SizeUtil and written into the existing layout params without
     * requesting a layout, so it shows on the next layout pass.
     */
    public void setShadowTextWidth(int width){
        ViewGroup.LayoutParams layoutParams = shadowTextView.getLayoutParams();
        layoutParams.width = SizeUtil.getInstance(context).scaleWidthPx(width);
    }

    /**
     * The size is raw pixels, not scaled, and is applied to both views.
     */
    public void setTextSize(int textSize){
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        shadowTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    public void setTimeText(String timeText){
        timeTextView.setText(timeText);
        this.invalidate();
    }

    public void setTimeTextWidth(int width){
        ViewGroup.LayoutParams layoutParams = timeTextView.getLayoutParams();
        layoutParams.width = SizeUtil.getInstance(context).scaleWidthPx(width);
    }
}
