/*
 * Shows one push message card: onFinishInflate binds the child views, updateMessageContent fills
 * in the title, body and icon and keeps the message, and focus and cancelFocus swap the background
 * and which bottom bar is visible. The animation methods slide the card in from the right, or out
 * while fading, and take their durations from the stored message. updateMessageContent must
 * therefore run before any of them, or reading the message throws. Each animation builds and
 * starts a new AnimatorSet on this view's translationX or alpha.
 */
package com.ixraren.launcher.view.pushmessage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixraren.launcher.R;
import com.ixraren.launcher.push.bean.PushStaticMessage;
import com.ixraren.launcher.view.AsyncImageView;

import java.util.ArrayList;

public class PushMessageContent extends FrameLayout {
    private TextView tvTitle;
    private TextView tvMessage;
    private AsyncImageView iv;
    private PushStaticMessage.DataBean pushJsonMessage;
    private View bgView, bottomView, bottomViewNotFocus;
    private WindowManager wManager;//获取当前窗口管理器

    public PushMessageContent(Context context) {
        this(context, null);
    }

    public PushMessageContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushMessageContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);//获取当前窗口管理器
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bgView = findViewById(R.id.bg_view);
        bottomView = findViewById(R.id.bottom_view);
        bottomViewNotFocus = findViewById(R.id.bottom_view_not_focus);

        tvTitle = (TextView) findViewById(R.id.btn_title);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        iv = (AsyncImageView) findViewById(R.id.iv);
    }

    /**
     * Padding is reset after the background is set because a drawable with its own padding, such
     * as a nine-patch, changes the view's padding when it is applied. The visibility checks make
     * repeated calls harmless: the focused bottom bar shows and the unfocused one hides.
     */
    public void focus() {
        bgView.setBackgroundResource(R.drawable.push_message_focus_bg);
        bgView.setPadding(0, 0, 0, 0);
        if(bottomView.getVisibility() == View.GONE){
            bottomView.setVisibility(View.VISIBLE);
        }
        if(bottomViewNotFocus.getVisibility() == View.VISIBLE){
            bottomViewNotFocus.setVisibility(View.GONE);
        }
    }

    public void cancelFocus() {
        bgView.setBackgroundResource(R.drawable.push_message_not_focus_bg);
        bgView.setPadding(0, 0, 0, 0);
        if(bottomView.getVisibility() == View.VISIBLE){
            bottomView.setVisibility(View.GONE);
        }
        if(bottomViewNotFocus.getVisibility() == View.GONE){
            bottomViewNotFocus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The icon comes from a local resource when the message asks for one; otherwise it is loaded
     * from the URL, with msg_default as the fallback image.
     */
    public void updateMessageContent(PushStaticMessage.DataBean msg) {
        tvTitle.setText(msg.getMessage().getMessageTitle());
        tvMessage.setText(msg.getMessage().getMessageBody());
        if (msg.getMessage().useLocalIconRes()) {
            iv.setImageResource(msg.getMessage().getLocalIconRes());
        } else {
            iv.setImageUrl(msg.getMessage().getIconImg(), R.drawable.msg_default);
        }
        this.pushJsonMessage = msg;
    }

    /**
     * Slides from 630 px to the right back to rest. A show time of zero or less means 800 ms, so 0
     * gives 800 and 1500 gives 1500.
     */
    public void msgPopIn() {
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        ObjectAnimator rightIn=ObjectAnimator.ofFloat(this, "translationX", 630f, 0);
        animators.add(rightIn);
        animatorSet.setDuration(pushJsonMessage.getMessage().getShowTime() <= 0 ? 800 : pushJsonMessage.getMessage().getShowTime());
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Plays the same slide together with the given animator. Only the slide gets the show time,
     * and the set has no duration of its own, so the extra animator keeps the duration it was
     * built with.
     */
    public void msgPopIn(Animator animator) {
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        int showTime = pushJsonMessage.getMessage().getShowTime() <= 0 ? 800 : pushJsonMessage.getMessage().getShowTime();
        ObjectAnimator rightIn=ObjectAnimator.ofFloat(this, "translationX", 630f, 0);
        rightIn.setDuration(showTime);
        animators.add(rightIn);

        animators.add(animator);
        animatorSet.playTogether(animators);
        animatorSet.start();
    }
    /**
     * Fades out while sliding right from the current offset to a target scaled by display height:
     * a display 1080 px high gives 526 and one 720 px high gives about 351. An extinction time of
     * zero or less means 600 ms.
     */
    public void msgPopOut() {
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        // slide out by 526px scaled from a 1080px-high reference screen
        ObjectAnimator rightOut=ObjectAnimator.ofFloat(this, "translationX", 526.0f/1080*wManager.getDefaultDisplay().getHeight());
        animators.add(rightOut);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        animators.add(fadeOut);
        animatorSet.setDuration(pushJsonMessage.getMessage().getExtincTime() <= 0 ? 600 : pushJsonMessage.getMessage().getExtincTime());
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Fades out in place using the same duration rule as msgPopOut; alpha stays at 0 afterwards
     * until something sets it back.
     */
    public void msgPushAway() {
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        animators.add(fadeOut);
        animatorSet.setDuration(pushJsonMessage.getMessage().getExtincTime() <= 0 ? 600 : pushJsonMessage.getMessage().getExtincTime());
        animatorSet.playTogether(animators);
        animatorSet.start();
    }
}
