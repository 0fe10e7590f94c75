/*
 * RecyclerView that lets outside code take over the D-pad and back keys by registering listeners.
 * On key down, the down, left and right listeners fire whenever set. The up listener fires only
 * when the focused child is adapter position 0. Back is only swallowed on key down; its listener
 * fires on key up. The matching key-up events are consumed under the same conditions, so default
 * focus handling never sees half of a press. Keys with no listener set fall through to normal
 * dispatch, and focusSearch and requestChildFocus only add logging.
 */
package com.zalnera.atv.sports.activity.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.sports.common.utils.LogUtils2;

public class FixedFocusRecyclerView extends RecyclerView{

    /**
     * Each listener starts null, and null means that key gets default RecyclerView handling.
     */
    private OnUpKeyListener upKeyListener;
    private OnDownKeyListener downKeyListener;
    private OnLeftKeyListener leftKeyListener;
    private OnRightKeyListener rightKeyListener;
    private OnBackKeyListener backKeyListener;
    public FixedFocusRecyclerView(Context context) {
        super(context);
    }

    public FixedFocusRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedFocusRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        LogUtils2.logDebugTagged("FixedFocusRecyclerView--","dispatchKeyEvent");
        // Actions other than down and up, such as ACTION_MULTIPLE, go straight to super.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:

                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        //如果是已经是第一个了，并且是上键，需要进行拦截
                        if (getFocusedChild() != null && getLayoutManager().getPosition(getFocusedChild()) == 0) {
                            // At position 0 with no up listener, the event still falls through to
                            // super.
                            if(upKeyListener != null){
                                upKeyListener.onUpKey();
                                return true;
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // There is no position check here, so a set listener replaces all in-list
                        // navigation in this direction, not just at the edges.
                        if(downKeyListener != null){
                            downKeyListener.onDownKey();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if(leftKeyListener != null){
                            leftKeyListener.onLeftKey();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if(rightKeyListener != null){
                            rightKeyListener.onRightKey();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        // 返回键在抬起时处理，按下时只拦截
                        if(backKeyListener != null){
                            return true;
                        }
                        break;
                }
                break;
            case KeyEvent.ACTION_UP:

                // 按下时已处理的方向键，抬起时同样拦截
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // The first-item test is evaluated again at key up against the current
                        // focus, so it matches the down event only if focus has not moved in
                        // between.
                        if (getFocusedChild() != null && getLayoutManager().getPosition(getFocusedChild()) == 0 && upKeyListener != null) {
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if(downKeyListener != null){
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if(leftKeyListener != null){
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if(rightKeyListener != null){
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        if(backKeyListener != null){
                            // Back is the only key whose listener runs on release rather than on
                            // press.
                            backKeyListener.onBackKey();
                            return true;
                        }
                        break;
                }
                break;
        }
        // Reached by unhandled keys and by handled directions whose listener is null.
        return super.dispatchKeyEvent(event);
    }


    @Override
    public View focusSearch(View focused,int direction){


        // Logs only and keeps the default focus search result.
        LogUtils2.logDebugTagged("FixedFocusRecyclerView--",getId()+" ---- foucsed = "+focused+"---- direction = "+ direction);
        return super.focusSearch(focused, direction);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        LogUtils2.logDebugTagged("FixedFocusRecyclerView--","nextchild= "+child +",focused = "+focused );

        super.requestChildFocus(child, focused);
    }

    /**
     * Each setter replaces the previous listener; passing null restores default handling for that
     * key.
     */
    public void setBackKeyEventListen(FixedFocusRecyclerView.OnBackKeyListener backKeyListener){
        this.backKeyListener = backKeyListener;
    }
    public void setDownKeyEventListen(FixedFocusRecyclerView.OnDownKeyListener downKeyListener){
        this.downKeyListener = downKeyListener;
    }
    public void setLeftKeyEventListen(FixedFocusRecyclerView.OnLeftKeyListener leftKeyListener){
        this.leftKeyListener = leftKeyListener;
    }
    public void setRightKeyEventListen(FixedFocusRecyclerView.OnRightKeyListener rightKeyListener){
        this.rightKeyListener = rightKeyListener;
    }
    public void setUpKeyEventListen(FixedFocusRecyclerView.OnUpKeyListener upKeyListener){
        this.upKeyListener = upKeyListener;
    }




    /**
     * One single-method listener per key, so each key can be intercepted independently.
     */
    public interface OnBackKeyListener{
        public void onBackKey();
    }
    public interface OnDownKeyListener{
        public void onDownKey();
    }
    public interface OnLeftKeyListener{
        public void onLeftKey();
    }
    public interface OnRightKeyListener{
        public void onRightKey();
    }
    public interface OnUpKeyListener{
        public void onUpKey();
    }



}
