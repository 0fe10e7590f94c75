/*
 * Shows one short player message at a time inside a bottom-centred overlay, picking among six
 * kinds: last-play, key, stucking, switch, normal (styled text) and fk. Each kind's layout is
 * inflated on first use and kept for reuse. Every show call first runs hideAll, so a new toast
 * replaces the current one and cancels its pending timeout. It then adds its view and posts a
 * message that ToastHandler turns back into a hide call 5000 ms later. The is...Showing queries
 * report a kind as visible only while both this overlay and that kind's view are attached.
 */
package com.zalnera.atv.player.view.toastview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.ixraren.ottplayer.protocols.utils.SizeUtil;

import java.lang.ref.WeakReference;

public class PlayerToast extends RelativeLayout {
    private View fkToastView;
    private View lastPlayView;
    private TextView lastPlayText;
    private View normalToastView;
    private View keyToastView;
    private View stuckingToastView;
    private TextView stuckingText;
    private TextView switchText;
    private View switchToastView;

    /**
     * Created at field initialisation, so it binds to the looper of the thread that constructs the
     * view, and every delayed hide runs on that thread.
     */
    private ToastHandler toastHandler = new ToastHandler(this);

    public PlayerToast(@NonNull Context context) {
        super(context);
        initLayout();
    }

    public PlayerToast(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PlayerToast(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout(){
        // The toast sits bottom-centred with a 98 px bottom margin, and these params assume a
        // FrameLayout parent.
        FrameLayout.LayoutParams rlp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rlp.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rlp.setMargins(0,0,0,98);
        setLayoutParams(rlp);
        setFocusable(false);
        SizeUtil.resetViewWithScale(this,SizeUtil.screenWidthScale);
        bringToFront();//将 PlayerToast置于顶层
    }

    /**
     * Inflates once with a null root, and later calls reuse the same view; addView attaches it
     * with default params for this RelativeLayout.
     */
    private void inflateFkView(){
        if(fkToastView == null){
            fkToastView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.player_fk_toast_view, null);
        }
    }

    private void inflateKeyView(){
        if(keyToastView == null) {
            keyToastView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.player_key_toast_view, null);
        }
    }

    /**
     * With show true, it clears any other toast, adds the fk view and schedules message 6 to
     * remove it after 5 seconds. With show false, it removes the view only if it is attached,
     * which is the path the handler takes.
     */
    public void showFk(boolean show){
        if(show){
            hideAll();
            inflateFkView();
            if(fkToastView == null || fkToastView.getParent() == null){
                addView(fkToastView);
                toastHandler.sendEmptyMessageDelayed(6,5000);
            }
        }else{
            if(fkToastView != null && fkToastView.getParent() != null){
                removeView(fkToastView);
            }
        }
    }

    /**
     * Follows the same pattern as showFk with message code 2. A second show while the key toast is
     * up still passes the parent check, because hideAll has just detached it, so the 5-second
     * timer restarts from zero.
     */
    public void showKey(boolean show){
        if(show){
            hideAll();
            inflateKeyView();
            if(keyToastView == null || keyToastView.getParent() == null){
                addView(keyToastView);
                toastHandler.sendEmptyMessageDelayed(2,5000);
            }
        }else{
            if(keyToastView != null && keyToastView.getParent() != null){
                removeView(keyToastView);
            }
        }
    }

    /**
     * setStuckingText inflates the layout if needed and sets the text before the view is attached;
     * message code 5 later removes it.
     */
    public void showStucking(boolean show, String text){
        if(show){
            hideAll();
            setStuckingText(text);
            if(stuckingToastView == null || stuckingToastView.getParent() == null){
                if(stuckingText != null){
                    stuckingText.setText(text);
                }
                addView(stuckingToastView);
                toastHandler.sendEmptyMessageDelayed(5,5000);
            }
        }else{
            if(stuckingToastView != null && stuckingToastView.getParent() != null){
                removeView(stuckingToastView);
            }
        }
    }

    /**
     * setLastPlayText must run before the parent check because that is where lastPlayView is first
     * inflated; message code 1 removes the toast after 5 seconds.
     */
    public void showLastPlay(boolean show, String text){
        if(show){
            hideAll();
            setLastPlayText(text);
            if(lastPlayView == null || lastPlayView.getParent() == null){
                addView(lastPlayView);
                toastHandler.sendEmptyMessageDelayed(1,5000);
            }
        }else{
            if(lastPlayView != null && lastPlayView.getParent() != null){
                removeView(lastPlayView);
            }
        }
    }

    /**
     * Returns false whenever the overlay itself is detached, even if the child view is still held,
     * so callers see only what can actually be on screen.
     */
    public boolean isLastPlayShowing() {
        if (getParent() != null) {
            if (lastPlayView != null) {
                return lastPlayView.getParent() != null;
            }
        }
        return false;
    }

    public boolean isStuckingShowing() {
        if (getParent() != null) {
            if (stuckingToastView != null) {
                return stuckingToastView.getParent() != null;
            }
        }
        return false;
    }

    public boolean isKeyShowing() {
        if (getParent() != null) {
            if (keyToastView != null) {
                return keyToastView.getParent() != null;
            }
        }
        return false;
    }

    /**
     * Removes every child and drops all pending timeout messages, so an earlier toast's timer
     * cannot remove the toast shown next.
     */
    public void hideAll(){
        removeAllViews();
        toastHandler.removeCallbacksAndMessages(null);
    }

    public boolean isSwitchShowing() {
        if (getParent() != null) {
            if (switchToastView != null) {
                return switchToastView.getParent() != null;
            }
        }
        return false;
    }

    /**
     * Takes a SpannableString so callers can pass styled spans; message code 4 hides the toast.
     */
    public void showNormal(boolean show, SpannableString text) {
        if (show) {
            hideAll();
            setNormalText(text);
            if (normalToastView == null || normalToastView.getParent() == null) {
                addView(normalToastView);
                toastHandler.sendEmptyMessageDelayed(4, 5000);
            }
        } else {
            if (normalToastView != null && normalToastView.getParent() != null) {
                removeView(normalToastView);
            }
        }
    }

    /**
     * Message code 3 removes the switch toast after 5 seconds.
     */
    public void showSwitch(boolean show, String text){
        if(show){
            hideAll();
            setSwitchText(text);
            if(switchToastView == null || switchToastView.getParent() == null){
                if(switchText != null){
                    switchText.setText(text);
                }
                addView(switchToastView);
                toastHandler.sendEmptyMessageDelayed(3,5000);
            }
        }else{
            if(switchToastView != null && switchToastView.getParent() != null){
                removeView(switchToastView);
            }
        }
    }

    private void setLastPlayText(String text) {
        if (lastPlayView == null) {
            lastPlayView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.player_toast_lastplay, null);
            lastPlayText = (TextView) lastPlayView.findViewById(ViewIds.player_lastwatch);
        }
        lastPlayText.setText(text);
    }

    private void setStuckingText(String text) {
        if (stuckingToastView == null) {
            stuckingToastView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.player_toast_stucking, null);
            stuckingText = (TextView) stuckingToastView.findViewById(ViewIds.toast_stucking_down_tx);
        }
        stuckingText.setText(text);
    }

    private void setSwitchText(String text) {
        if (switchToastView == null) {
            switchToastView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.player_toast_switch, null);
            switchText = (TextView) switchToastView.findViewById(ViewIds.player_toast_switch_tx);
        }
        switchText.setText(text);
    }

    /**
     * Looks up the text view on every call instead of caching it, unlike the other text setters.
     */
    private void setNormalText(SpannableString text) {
        if (normalToastView == null) {
            normalToastView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.layout_player_toast, null);
        }
        TextView normalText = (TextView) normalToastView.findViewById(ViewIds.toast_normal_text);
        normalText.setText(text);
    }

    /**
     * Holds the toast only weakly, so pending delayed messages do not keep a discarded view alive;
     * once the view is collected, messages are ignored.
     */
    private static class ToastHandler extends Handler {
        private final WeakReference<PlayerToast> toastRef;
        public ToastHandler(PlayerToast toast) {
            super();
            toastRef = new WeakReference<PlayerToast>(toast);
        }
        @Override
        public void handleMessage(Message msg) {
            if (toastRef != null && toastRef.get() != null) {
                // Message codes pair with the show methods: 1 last-play, 2 key, 3 switch, 4
                // normal, 5 stucking, 6 fk. Each calls the hide branch, which does nothing if the
                // view is already detached.
                switch (msg.what) {
                    case 1:
                        toastRef.get().showLastPlay(false, null);
                        break;
                    case 2:
                        toastRef.get().showKey(false);
                        break;
                    case 3:
                        toastRef.get().showSwitch(false, null);
                        break;
                    case 4:
                        toastRef.get().showNormal(false, null);
                        break;
                    case 5:
                        toastRef.get().showStucking(false,null);
                        break;
                    case 6:
                        toastRef.get().showFk(false);
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }
}
