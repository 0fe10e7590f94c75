/*
 * A compound view that inflates view_lcd_time and draws two overlaid TextViews, a time text and a
 * shadow text behind it, in the same LCD font loaded from assets. XML attributes can set each
 * text, color and pixel size, and the setters change text, width or size later.
 */
package com.ixraren.tvsports.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;

import java.io.File;

public class LcdTimeView extends LinearLayout {
    /**
     * Relative to the app's assets folder, as createFromAsset expects.
     */
    private static final String FONT_PATH = "fonts" + File.separator + "LCDTimeDate.ttf";
    private TextView timeView;
    private TextView shadowView;
    private Context context;

    public LcdTimeView(Context context) {
        this(context, null);
    }

    public LcdTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LcdTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_lcd_time, this);
        timeView = (TextView) view.findViewById(R.id.lcd_time);
        shadowView = (TextView) view.findViewById(R.id.lcd_time_bg);
        // A Typeface is created from the asset on every construction, then shared by both texts so
        // their glyphs line up.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        timeView.setTypeface(typeface);
        shadowView.setTypeface(typeface);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LcdTimeView);
            String timeText = a.getString(R.styleable.LcdTimeView_time_text);
            // Each default is the inflated view's current value, so an attribute left out of XML
            // keeps the layout's setting.
            int timeTextColor = a.getColor(R.styleable.LcdTimeView_time_textColor, timeView.getCurrentTextColor());
            int timeTextSize = a.getDimensionPixelSize(R.styleable.LcdTimeView_time_textSize, (int) timeView.getTextSize());
            String shadowText = a.getString(R.styleable.LcdTimeView_shadow_text);
            int shadowColor = a.getColor(R.styleable.LcdTimeView_shadow_textColor, shadowView.getCurrentTextColor());
            int shadowTextSize = a.getDimensionPixelSize(R.styleable.LcdTimeView_shadow_textSize, (int) shadowView.getTextSize());
            // An empty or missing text attribute leaves the layout text unchanged.
            if (!TextUtils.isEmpty(timeText)) {
                timeView.setText(timeText);
            }
            timeView.setTextColor(timeTextColor);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
            if (!TextUtils.isEmpty(shadowText)) {
                shadowView.setText(shadowText);
            }
            shadowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, shadowTextSize);
            shadowView.setTextColor(shadowColor);
            a.recycle();
        }
    }

    public void setTimeText(String text) {
        timeView.setText(text);
        invalidate();
    }

    public void setShadowText(String text) {
        shadowView.setText(text);
        invalidate();
    }

    public void setTimeTextWidth(int width){
        // The design width is scaled through SizeUtil and written into the existing LayoutParams,
        // taking effect at the next layout pass.
        timeView.getLayoutParams().width = SizeUtil.getInstance(context).scale(width);
    }

    public void setShadowTextWidth(int width){
        shadowView.getLayoutParams().width = SizeUtil.getInstance(context).scale(width);
    }

    public void gettimeTextWidth(){
        // Logs both widths; before the first layout they are 0.
        TLog.d("@@@mlcdddd"+timeView.getWidth() +"meswidth"+timeView.getMeasuredWidth()+ "===shadowwidth"+shadowView.getWidth());
    }

    public void setTextSize(int textSize){
        // Both texts get the same pixel size so the shadow stays aligned with the time.
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        shadowView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }
}
