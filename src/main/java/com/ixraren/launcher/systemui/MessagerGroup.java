/*
 * Message-center entry that shows the current message title and rolls to a new one with a drop-up
 * animation. It listens to MessageConroller through MessagerListener: hasNewMessager updates the
 * unread icon and, when the item changed, writes the title into the hidden text view and calls
 * showNext. Two text views take turns, chosen by a counter that showNext advances; the
 * in-animation listener then sets visibility, the anchor of the right arrow and the focus colors.
 * Focus changes restyle the text and arrow and play a click sound.
 */
package com.ixraren.launcher.systemui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.systemui.policy.MessageConroller;
import com.ixraren.launcher.view.TextViewDip;

public class MessagerGroup extends RelativeLayout implements MessageConroller.MessagerListener{
    private static final String TAG = "MessagerGroup";
    private ImageView msgTip;
    private TextViewDip[] msgText = new TextViewDip[2];
    /**
     * Only the parity matters: msgText[textViewIndex % 2] is the shown view and the other slot is
     * loaded next. At 0 text1 is shown; after one showNext, text2 is.
     */
    private int textViewIndex = 0;
    private ImageView msgRight;
    private MessageConroller.MessagerItem messagerItem;

    private Animation outAnimation;
    private Animation inAnimation;

    public MessagerGroup(Context context) {
        super(context);
        init();
    }

    public MessagerGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessagerGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.system_ui_message_group, this, true);
        msgTip = (ImageView) findViewById(R.id.system_ui_msg_tip);
        msgText[0] = (TextViewDip) findViewById(R.id.system_ui_msg_text1);
        msgText[1] = (TextViewDip) findViewById(R.id.system_ui_msg_text2);
        msgRight = (ImageView) findViewById(R.id.system_ui_msg_right);

        outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.drop_up_out);
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.drop_up_in);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The listener runs after showNext has already advanced the counter, so here
                // getShowView is the incoming view and getNextShowView the outgoing one; both stay
                // visible while they cross.
                TextViewDip textView = getShowView();
                textView.setVisibility(VISIBLE);
                textView = getNextShowView();
                textView.setVisibility(VISIBLE);

                RelativeLayout.LayoutParams lp = (LayoutParams) msgRight.getLayoutParams();
                TextViewDip rightRelate = getShowView();
                // The arrow is anchored to the start of whichever text is wider, so it clears both
                // texts during the transition.
                if(getShowView().getMeasuredWidth() > getNextShowView().getMeasuredWidth()){
                    rightRelate = getShowView();
                }else {
                    rightRelate = getNextShowView();
                }
                lp.addRule(START_OF, rightRelate.getId());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the roll ends only the incoming text stays visible, and the arrow is
                // anchored back to it.
                TextViewDip textView = getShowView();
                textView.setVisibility(VISIBLE);
                textView = getNextShowView();
                textView.setVisibility(GONE);

                RelativeLayout.LayoutParams lp = (LayoutParams) msgRight.getLayoutParams();
                TextViewDip rightRelate = getShowView();
                lp.addRule(START_OF, rightRelate.getId());

                // Reapplies the focus colors to both views after the swap.
                updateFocusState();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateFocusState();
                if(hasFocus)v.playSoundEffect(SoundEffectConstants.CLICK);
            }
        });

    }

    /**
     * 更新聚焦状态
     */
    private void updateFocusState(){
        try{
            // Unfocused text uses alpha 0x66, about 40% opacity, and hides the arrow; focused text
            // is fully opaque with the arrow shown.
            if(!hasFocus()){
                msgRight.setVisibility(GONE);
                getShowView().setTextColor(0x66F2F2F2);
                getNextShowView().setTextColor(0x66F2F2F2);
            }else {
                msgRight.setVisibility(VISIBLE);
                getShowView().setTextColor(0xffF2F2F2);
                getNextShowView().setTextColor(0xffF2F2F2);
            }
        }catch(Exception e){
            LogUtils.e(TAG, "updateFocusState: " + e.getLocalizedMessage());
        }
    }

    public void requestDefaultFocus(){
        requestFocus();
    }

    @Override
    public void hasNewMessager(MessageConroller.MessagerItem messager) {
        // A null item is replaced by a message-center placeholder, so the icon and title always
        // have something to show.
        if(messager==null){
            messager = new MessageConroller.MessagerItem("empty", "消息中心", "消息中心", false);
        }
        msgTip.setImageResource(messager.isUnRead()?R.drawable.stat_sys_msg_new:R.drawable.stat_sys_msg_normal);
        // The title rolls only when no item was shown yet or the new item differs from the current
        // one, so repeated calls for the same message change only the icon.
        if(!MessageConroller.isSameMessagerItem(messagerItem, messager)||messagerItem==null){
            TextView textView = getNextShowView();
            textView.setText(messager.getTitle());
            showNext();
        }
        messagerItem = messager;
    }

    /**
     * 执行上滚动动画，切换下一条
     */
    private void showNext(){
        TextViewDip textView = getShowView();
        textView.clearAnimation();
        textView.startAnimation(outAnimation);
        textView = getNextShowView();
        textView.clearAnimation();
        textView.startAnimation(inAnimation);
        // Advanced after both animations start, so the two views swap roles and the listeners see
        // the new index.
        textViewIndex++;
    }

    private TextViewDip getShowView(){
        return msgText[textViewIndex %2];
    }

    private TextViewDip getNextShowView(){
        return msgText[(textViewIndex + 1) % 2];
    }

}
