/*
 * Draws a square ring gauge: a full grey track circle, then a coloured arc covering progress
 * percent of the circle from the start angle, then the percentage text centred inside. The
 * constructor sets sizes and colours and builds the one Paint and the arc rectangle. onMeasure
 * squares the view and fills that rectangle, and onDraw reuses both, so nothing sits on the ring
 * until a measure pass has run. setProgress is the public entry for new values: it stores the
 * number, direction and colour, then asks for a redraw.
 */
package com.zalnera.atv.sports.suspenddata.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;

public class CircleProgress extends View {
    private static final String LOG_TAG = CircleProgress.class.getSimpleName();
    private float strokeWidth;
    private float textSize;
    private int textColor;
    private int progressColor;
    private float startAngle;
    private int   progress;
    public static final int BLUE_COLOR = Color.parseColor("#288EFE");
    public static final int RED_COLOR = Color.parseColor("#FE4A46");

    private RectF arcBounds;
    private Paint paint;
    private float radius;
    private float centerX;
    private float centerY;

    private float trackStrokeWidth;
    private int trackColor;

    private boolean clockwise;


    private int viewWidth;
    private int viewHeight;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Widths and text size are scaled through SizeUtil rather than used as raw pixels.
        strokeWidth = SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(18);
        progressColor=RED_COLOR;
        textSize = SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(15);
        textSize = SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(48);
        textColor=Color.parseColor("#FFFFFF");
        startAngle = -90;

        progress = 50;
        // Track and progress arcs share one width by default; onMeasure subtracts the larger of
        // the two so the ring stays inside the view.
        trackStrokeWidth = strokeWidth;
        trackColor = Color.parseColor("#3B3B3B");
        initAttributes(context, attrs);
        initPaint();

    }



    private void initAttributes(Context context, AttributeSet attrs) {
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);                      // 设置抗锯齿
        paint.setStrokeWidth(strokeWidth);        // 设置画笔(边框)的宽度
        paint.setStyle(Paint.Style.STROKE);            // 画笔(画线)的内部是空心
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 经实验发现，安卓的圆是从正横坐标画起的，之后顺时针变大，所以startAngle默认“-90”代表上方，“0”代表右侧，之后顺时针变大。
        drawProgress(canvas);
    }



    private void drawProgress(Canvas canvas) {
        // One Paint serves the track, the arc and the text, so each step below resets width, style
        // and colour; leaving a setter out would draw with the previous step's settings.
        canvas.save();
        // 画进度底圈
        paint.setStrokeWidth(trackStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        // 画进度
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressColor);

        // The arithmetic is integer before it becomes a float: progress 33 gives 360 * 33 = 11880,
        // and 11880 / 100 = 118, so the arc sweeps 118 degrees.
        float sweepAngle = 360 * progress / 100;
        // A positive sweep runs clockwise on an Android canvas; when clockwise is false, its
        // default, the sweep is negated and the arc grows counter-clockwise from the start angle.
        if (!clockwise) {
            sweepAngle = -sweepAngle;
        }
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

        // 画进度文字
        paint.setShader(null);
        // Stroke width 0 and FILL switch the shared paint from ring drawing to solid glyphs.
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));



        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // ascent is negative, so with ascent -40 and descent 10 this is -30, and y becomes centerY
        // + 15; the baseline then sits so the glyph box from -40 to +10 is centred on centerY.
        float textHeight=paint.descent()+paint.ascent();
        float x=centerX - textWidth / 2;
        float y=centerY - textHeight / 2;
        LogUtil.d(LOG_TAG,"x="+x+"  y="+y+"  textHeight="+textHeight+"   textWidth="+textWidth);
        canvas.drawText(text, x, y, paint);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // With an UNSPECIFIED spec the size from an earlier pass is kept; both start at 0, so if
        // either side is unconstrained on the first pass the min below gives a 0 by 0 view.
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            viewWidth = width;
        }

        if (heightMode != MeasureSpec.UNSPECIFIED) {
            viewHeight = height;
        }

        // The view is forced square on its smaller side: 300 by 200 becomes 200 by 200, with the
        // centre at (100, 100).
        viewWidth = viewHeight = Math.min(viewWidth, viewHeight);
        setMeasuredDimension(viewWidth, viewHeight);
        centerX = centerY = viewWidth / 2;


        float max = Math.max(strokeWidth, trackStrokeWidth);
        // Subtracting the wider stroke keeps the whole stroke inside: a 200 px square with no
        // padding and stroke 18 gives radius 91 and bounds 9 to 191, and the stroke's half width
        // of 9 reaches exactly 0 and 200.
        radius = (Math.min(viewWidth - getPaddingLeft() - getPaddingRight(),
                viewHeight - getPaddingTop() - getPaddingBottom())
                - max) / 2;

        arcBounds.left = centerX - radius;
        arcBounds.top = centerY - radius;
        arcBounds.right = centerX + radius;
        arcBounds.bottom = centerY + radius;
    }



    public void setProgress(String num,boolean isLeft,int color) {
        try {
            // A string that is not an integer, including null or empty, falls back to 0.
            progress = Integer.valueOf(num);
        }catch (Exception e){
            e.printStackTrace();
            progress = 0;
        }
        // isLeft true selects a clockwise sweep; false sweeps counter-clockwise.
        clockwise=isLeft;
        progressColor=color;
        // invalidate schedules onDraw, which reuses the arc bounds from the last measure pass.
        invalidate();
    }

}
