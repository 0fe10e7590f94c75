/*
 * Renders one push message as a card of title, body and icon, with three animations that
 * PushLayout drives: pop-in on arrival, pop-out on hide, and push-away when a newer card replaces
 * it. ButterKnife binds the views in onFinishInflate, so the card must come from inflating a
 * layout with those ids. updateMessageContent must run before msgPopIn or msgPopOut, because both
 * take their durations from the stored message.
 */
package com.zalnera.androidxl.view.pushmessage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.push.bean.PushStaticMessage.DataBean.MessageBean;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.launcher.view.AsyncImageView;

import java.util.ArrayList;

public class PushMessageContent extends FrameLayout {

    /**
     * Supplies the show and extinct times used as animation durations.
     */
    private MessageBean pushJsonMessage;

    @BindView(R.id.btn_title)
    TextViewDip tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.iv)
    AsyncImageView iv;

    /**
     * Used only to read the display height, which scales the slide distances.
     */
    private WindowManager wManager;

    public PushMessageContent(Context context) {
        this(context,null);
    }

    public PushMessageContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushMessageContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding after inflation ensures the three view fields are set before
        // updateMessageContent runs.
        ButterKnife.bind(this);
    }

    /**
     * Fills the views and keeps the message for later animation timing.
     */
    public void updateMessageContent(MessageBean msg){
        tvTitle.setText(msg.getMessageTitle());
        tvMessage.setText(msg.getMessageBody());
        iv.setImageUrl(msg.getIconImg());
        pushJsonMessage = msg;
    }

    /**
     * Fades the title to 0.9, the body to 0.6 and the icon to 1, the levels that msgPopOut and
     * msgPushAway start from, over the message's show time.
     */
    public void msgPopIn(){
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> list = new ArrayList<>();
        list.add(ObjectAnimator.ofFloat(tvTitle, "alpha", 0f, 0.9f));
        list.add(ObjectAnimator.ofFloat(tvMessage, "alpha", 0f, 0.6f));
        list.add(ObjectAnimator.ofFloat(iv, "alpha", 0f, 1f));
        // The offset scales with display height. At height 1080 the card slides to -526.
        list.add(ObjectAnimator.ofFloat(this, "translationX", wManager.getDefaultDisplay().getHeight() / 1080f * -(150 + 376)));
        set.setDuration(pushJsonMessage.getShowTime());
        set.playTogether(list);
        set.start();

    }

    /**
     * Reverses the pop-in alphas over the extinct time and slides the card to +526 at height 1080,
     * right of its starting position.
     */
    public void msgPopOut(){
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> list = new ArrayList<>();
        Animator animator = ObjectAnimator.ofFloat(tvTitle, "alpha", 0.9f, 0f);
        list.add(animator);
        list.add(ObjectAnimator.ofFloat(tvMessage, "alpha", 0.6f, 0f));
        list.add(ObjectAnimator.ofFloat(iv, "alpha", 1f, 0f));
        list.add(ObjectAnimator.ofFloat(this, "translationX", wManager.getDefaultDisplay().getHeight() / 1080f * (150 + 376)));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.setDuration(pushJsonMessage.getExtincTime());
        set.playTogether(list);
        set.start();

    }

    /**
     * Moves a replaced card aside over a fixed 1000 ms. The card slides to -826 at height 1080,
     * further left than pop-in's -526, while the whole view fades out.
     */
    public void msgPushAway(){
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> list = new ArrayList<>();
        // The start and end values are equal, so the title and body hold their levels and the fade
        // comes from the view's own alpha.
        list.add(ObjectAnimator.ofFloat(tvTitle, "alpha", 0.9f, 0.9f));
        list.add(ObjectAnimator.ofFloat(tvMessage, "alpha", 0.6f, 0.6f));
        list.add(ObjectAnimator.ofFloat(iv, "alpha", 1f, 0f));
        list.add(ObjectAnimator.ofFloat(this, "alpha", 1f, 0f));
        list.add(ObjectAnimator.ofFloat(this, "translationX", wManager.getDefaultDisplay().getHeight() / 1080f * -826));
        set.setDuration(1000);
        set.playTogether(list);
        set.start();

    }
}
