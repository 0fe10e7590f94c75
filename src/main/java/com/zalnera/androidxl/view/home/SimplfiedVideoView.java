/*
 * A wallpaper video view that takes its own size straight from the incoming specs, whatever their
 * modes. It then measures only SurfaceViewWrapper children, using their layout params; other
 * children get no measure call here.
 */
package com.zalnera.androidxl.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixraren.wallpaperplayer.view.SurfaceViewWrapper;
import com.ixraren.wallpaperplayer.widget.WallpaperVideoView;

public class SimplfiedVideoView extends WallpaperVideoView{
    private final static String TAG = SimplfiedVideoView.class.getSimpleName();
    private static int count=0;

    public SimplfiedVideoView(Context context) {
        this(context, null);
    }

    public SimplfiedVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplfiedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 根据SurfaceViewWrapper自身的布局参数调整其大小
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec modes are ignored, so an AT_MOST or UNSPECIFIED spec still sets the view to the
        // spec size.
        final int measureWidth=MeasureSpec.getSize(widthMeasureSpec);
        final int measureHeigth=MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeigth);
        for (int i=0;i<getChildCount();i++){
            View v=getChildAt(i);
            if(v instanceof SurfaceViewWrapper){
                // Logs the sizes from the previous measure pass, before this pass remeasures the
                // child.
                Log.d(TAG,"measureWidth is "+v.getMeasuredWidth()+"measureHeight is "+v.getMeasuredHeight());
                // The wrapper's layout params must be FrameLayout params for this cast to succeed.
                FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)v.getLayoutParams();
                // A zero size, or any value not matched below, leaves the spec at 0, which is
                // UNSPECIFIED with size 0.
                int wSpec=0;
                int hSpec=0;
                // For example, with a parent of 1920x1080 and params of 640 by MATCH_PARENT, the
                // child gets EXACTLY 640 by EXACTLY 1080; WRAP_CONTENT would give AT_MOST the
                // parent size.
                if(params.width>0){
                    wSpec= MeasureSpec.makeMeasureSpec(params.width,MeasureSpec.EXACTLY);
                }else if(params.width==ViewGroup.LayoutParams.MATCH_PARENT){
                    wSpec= MeasureSpec.makeMeasureSpec(measureWidth,MeasureSpec.EXACTLY);
                }else if(params.width==ViewGroup.LayoutParams.WRAP_CONTENT){
                    wSpec= MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.AT_MOST);
                }

                if(params.height>0){
                    hSpec=MeasureSpec.makeMeasureSpec(params.height,MeasureSpec.EXACTLY);
                }else if(params.height==ViewGroup.LayoutParams.MATCH_PARENT){
                    hSpec= MeasureSpec.makeMeasureSpec(measureHeigth,MeasureSpec.EXACTLY);
                }else if(params.height==ViewGroup.LayoutParams.WRAP_CONTENT){
                    hSpec= MeasureSpec.makeMeasureSpec(measureHeigth, MeasureSpec.AT_MOST);
                }

                v.measure(wSpec, hSpec);
            }
        }
    }
}
