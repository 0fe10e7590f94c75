/*
 * A user-center card. setCardImage picks the icon, title, tips and background for a type from 101
 * to 107 and stores that type. dispatchKeyEvent then uses the stored type to choose which D-pad
 * keys go to the shared BounceAnimHelper. Focus changes switch text colors, show or hide the
 * border, start or stop the shimmer and play the helper's animations. contentLayout is found in
 * the constructor and the other children in onFinishInflate, so the card must be inflated from XML
 * before setCardImage or a focus change.
 */
package com.ixraren.tvsports.view.usercenter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.ixraren.tvsports.common.BounceAnimHelper;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.widget.ShimmerView;

/**
 * 个人中心卡片的item
 */
public class UserCenterCardLayout extends FrameLayout {
    /**
     * Found in the constructor from the inflated content; the other view fields are set in
     * bindViews.
     */
    private RelativeLayout contentLayout;
    private TextView titleText, tipsText;
    private ImageView plateImage, borderImage;
    private ShimmerView shimmerView;
    /**
     * Starts true and is rearmed on each focus gain; while set, the next key event goes straight
     * to super.
     */
    private boolean ignoreNextKey = true;

    // 卡片类型（101-107）
    private int cardType;

    //加载的图片
    private int[] iconResIds = new int[]{
            SportsDrawables.i_member,
            SportsDrawables.i_camilo_exchange,
            SportsDrawables.i_my_reservation,
            SportsDrawables.i_order_record,
            SportsDrawables.i_logo,
            SportsDrawables.i_setting,
            SportsDrawables.i_watching_stamps
    };

    public UserCenterCardLayout(Context context) {
        this(context, null);
    }

    public UserCenterCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Always focusable. The throwaway RelativeLayout only supplies layout attributes to the
     * inflater; with attachToRoot false the content is returned detached and added below.
     */
    public UserCenterCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);

        View view = LayoutInflater.from(context).inflate(com.ixraren.tvsports.R.layout.view_user_center_card_tvsports, new RelativeLayout(context), false);
        contentLayout = (RelativeLayout) view.findViewById(ViewIdConstants.rl_user_center);
        addView(view);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 获得焦点后的第一个按键事件直接交给父类处理
        if (ignoreNextKey) {
            ignoreNextKey = false;
            return super.dispatchKeyEvent(event);
        }
        // Forwarded keys by type: up for 101, 102 and 107; right for 106 and 107; down for 103 to
        // 106. Left is never forwarded, and an unknown type forwards nothing. Press and release
        // both go to the helper, the release after resetting the press count, and every event
        // still reaches super.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (cardType == 101
                                || cardType == 102
                                || cardType == 107) {
                            handleCardKey(event, 3);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (cardType == 107
                                || cardType == 106) {
                            handleCardKey(event, 2);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (cardType == 103
                                || cardType == 104
                                || cardType == 105
                                || cardType == 106) {
                            handleCardKey(event, 1);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case KeyEvent.ACTION_UP:
                BounceAnimHelper.getInstance().resetPressCount();
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (cardType == 101
                                || cardType == 102
                                || cardType == 107) {
                            handleCardKey(event, 3);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (cardType == 107
                                || cardType == 106) {
                            handleCardKey(event, 2);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (cardType == 103
                                || cardType == 104
                                || cardType == 105
                                || cardType == 106) {
                            handleCardKey(event, 1);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    // dir: 3 = 上, 2 = 右, 1 = 下
    private void handleCardKey(KeyEvent event, int dir) {
        // borderImage is handed to the helper along with this card.
        BounceAnimHelper.getInstance().handleKeyEvent(event, dir, this, borderImage);
    }

    /**
     * Background of the first card (buy VIP), as setCardImage gives card 101.
     */
    public void setFirstCardStyle() {
        contentLayout.setBackgroundResource(SportsDrawables.bg_card_a);
    }

    /**
     * Background of the other cards, as setCardImage gives them.
     */
    public void setDefaultCardStyle() {
        // setCardImage also sets this background, so whichever of the two runs last decides it.
        contentLayout.setBackgroundResource(SportsDrawables.bg_card_b);
    }

    /**
     * Returns the title set by setCardImage; titleText must already be bound by onFinishInflate.
     */
    public String getCardText() {
        return titleText.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * bringToFront moves the card to the end of its parent's child order, so it draws over its
     * neighbours. The sound plays only when focus arrives moving down onto the card titled 购买会员,
     * which setCardImage gives to type 101.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            bringToFront();
            ignoreNextKey = true;
            titleText.setTextColor(getResources().getColor(ColorRes.white_f2));
            tipsText.setTextColor(getResources().getColor(ColorRes.white_f2f2f2_60));
            BounceAnimHelper.getInstance().playFocusBounceAnimation(this, borderImage, null, null, null);
            borderImage.setVisibility(View.VISIBLE);
            shimmerView.startShimmer();

            //添加焦点音效
            if (direction == View.FOCUS_DOWN && "购买会员".equals(titleText.getText())) {
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
            }
        } else {
            titleText.setTextColor(getResources().getColor(ColorRes.white_time_60transparent));
            tipsText.setTextColor(getResources().getColor(ColorRes.white_f2f2f2_40));
            // Losing focus resets the helper's press count, as a key release does in
            // dispatchKeyEvent.
            BounceAnimHelper.getInstance().resetPressCount();
            BounceAnimHelper.getInstance().playDefaultFocusInAnimation(this, borderImage, null, null, null);
            borderImage.setVisibility(View.INVISIBLE);
            shimmerView.stopShimmer();
        }
    }

    /**
     * 给不同控件设置对应的图标和标题
     *
     * @param type 卡片类型（101-107）
     */
    public void setCardImage(int type) {
        // The type is stored even when no case matches, and then no view changes. Only 102 sets
        // tipsText; other types leave its visibility and text as they were. Icons follow
        // iconResIds in order, index = type − 101, so 106 uses index 5.
        this.cardType = type;

        switch (type) {
            case 101:
                plateImage.setImageResource(iconResIds[0]);
                titleText.setText("购买会员");
                contentLayout.setBackgroundResource(SportsDrawables.bg_card_a);
                break;
            case 102:
                plateImage.setImageResource(iconResIds[1]);
                titleText.setText("卡密兑换");
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("会员、观赛券");
                contentLayout.setBackgroundResource(SportsDrawables.bg_card_b);
                break;
            case 103:
                plateImage.setImageResource(iconResIds[2]);
                titleText.setText("我的预约");
                contentLayout.setBackgroundResource(SportsDrawables.bg_card_b);
                break;
            case 104:
                plateImage.setImageResource(iconResIds[3]);
                titleText.setText("订购记录");
                contentLayout.setBackgroundResource(SportsDrawables.bg_card_b);
                break;
            case 105:
                plateImage.setImageResource(iconResIds[4]);
                titleText.setText("联系我们");
                contentLayout.setBackgroundResource(SportsDrawables.bg_card_b);
                break;
            case 106:
                plateImage.setImageResource(iconResIds[5]);
                titleText.setText("设置");
                contentLayout.setBackgroundResource(SportsDrawables.bg_card_c);
                break;
            case 107:
                plateImage.setImageResource(iconResIds[6]);
                titleText.setText("观赛券");
                contentLayout.setBackgroundResource(SportsDrawables.bg_card_c);
                break;

            default:
                break;
        }
    }


    /**
     * Sets the icon's top margin to SizeUtil's width-scaled 78 px and centers it horizontally by
     * changing its existing params in place. Because this runs at inflate time, the first layout
     * uses them.
     */
    private void bindViews() {
        plateImage = (ImageView) findViewById(ViewIdConstants.iv_user_center_plate);
        titleText = (TextView) findViewById(ViewIdConstants.tv_user_center_plate);
        tipsText = (TextView) findViewById(ViewIdConstants.tv_user_center_plate_tips);
        shimmerView = (ShimmerView) findViewById(ViewIdConstants.item_shimmer);
        borderImage = (ImageView) findViewById(ViewIdConstants.img_border);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) plateImage.getLayoutParams();
        layoutParams.topMargin = SizeUtil.getInstance(getContext()).scaleWidthPx(78);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

    }
}
