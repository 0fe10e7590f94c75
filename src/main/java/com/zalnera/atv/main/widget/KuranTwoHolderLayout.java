/*
 * A row of two HorizontalGridViews, the top one in view1 and the bottom one in view2, with up and
 * down handled here to move focus between them. Left and right within each grid are left to normal
 * focus handling.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.main.ViewIds;

public class KuranTwoHolderLayout extends TemplateLayout implements View.OnFocusChangeListener{

    HorizontalGridView topGrid;
    HorizontalGridView bottomGrid;

    public KuranTwoHolderLayout(Context context) {
        this(context, null);
    }

    public KuranTwoHolderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KuranTwoHolderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void findViews() {
        topGrid = (HorizontalGridView) findViewById(ViewIds.view1);
        bottomGrid = (HorizontalGridView) findViewById(ViewIds.view2);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 两HorizontalGridView在同一个父布局里，左右键的焦点流转由系统处理，上下键在这里处理
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if(action == KeyEvent.ACTION_DOWN){
            LogUtil.d("分发事件："+event.toString());
            switch (keyCode){
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from the bottom grid searches only within this layout, starting at the
                    // grid's focused child; with no match the top grid takes focus itself. The key
                    // is always consumed, so up never leaves the row from the bottom grid.
                    if(bottomGrid.hasFocus()){
                        FocusFinder finder = FocusFinder.getInstance();
                        View upView = finder.findNextFocus(KuranTwoHolderLayout.this,bottomGrid.getFocusedChild(),View.FOCUS_UP);
                        LogUtil.d("upView="+upView);
                        if(upView == null){
                            topGrid.requestFocus();
                        }else{
                            upView.requestFocus();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down from the top grid mirrors the up case, falling back to the bottom grid.
                    if(topGrid.hasFocus()){
                        FocusFinder finder = FocusFinder.getInstance();
                        View downView = finder.findNextFocus(KuranTwoHolderLayout.this,topGrid.getFocusedChild(),View.FOCUS_DOWN);
                        LogUtil.d("downView="+downView);
                        if(downView == null){
                            bottomGrid.requestFocus();
                        }else{
                            downView.requestFocus();
                        }
                        return true;
                    }
                    break;
            }
        }
        // Up from the top grid and down from the bottom grid fall through here, so focus can leave
        // the row in those directions.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

}
