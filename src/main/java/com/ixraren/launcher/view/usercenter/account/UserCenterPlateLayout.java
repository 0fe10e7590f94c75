/*
 * Draws one focusable entry tile of the user center: an icon, a label, an optional red dot and a
 * focus highlight. The constructor stacks a background ImageView under the inflated content.
 * setPlate then picks a vertical or horizontal size and arrangement, and onFocusChanged uses that
 * choice to inset the highlight. setPlate needs the child views that onFinishInflate looks up, so
 * the tile must be inflated from XML and configured afterward.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.AnimatorUtils;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.view.TextViewDip;

public class UserCenterPlateLayout extends RelativeLayout {

    private ImageView mIvUserCenterPlate;
    private TextViewDip mTvUserCenterPlate;
    private ImageView mIvUserCenterPlateRedPoint;
    private boolean mIsVertical;
    private ImageView mIvBg;

    public UserCenterPlateLayout(Context context) {
        this(context, null);
    }

    public UserCenterPlateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterPlateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Added first, so the highlight image is drawn beneath the icon and the label.
        mIvBg = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // -1 is the value RelativeLayout uses to mean a rule is set.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mIvBg.setLayoutParams(params);
        addView(mIvBg);

        // The throwaway RelativeLayout only gives the inflated root RelativeLayout params; with
        // attachToRoot false, the root is attached to this tile solely by addView.
        addView(LayoutInflater.from(context).inflate(R.layout.view_user_center_plate, new RelativeLayout(context), false));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        assignViews();

        // Focusable in touch mode as well, so the tile can hold focus even outside key navigation.
        setClickable(true);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            AnimatorUtils.Focus430(this);
            bringToFront();

            // The insets follow the orientation from the last setPlate call. Before any call
            // mIsVertical is false, so the horizontal insets of 55 and 20 apply.
            if (mIsVertical) LayoutParamUtils.setMargins(mIvBg, 15, 18, 15, 18);
            else
                LayoutParamUtils.setMargins(mIvBg, 55, 20, 55, 20);
            mIvBg.setBackgroundResource(R.drawable.item_focus);

        } else {
            AnimatorUtils.Blur430(this);
            // On blur the highlight view stays in place and only its background becomes
            // transparent.
            mIvBg.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void assignViews() {
        mIvUserCenterPlate = (ImageView) findViewById(R.id.iv_user_center_plate);
        LayoutParamUtils.setWidthHeight(mIvUserCenterPlate, 90, 0, true);
        mTvUserCenterPlate = (TextViewDip) findViewById(R.id.tv_user_center_plate);
        mIvUserCenterPlateRedPoint = (ImageView) findViewById(R.id.iv_user_center_plate_redpoint);
    }

    public void setRedPointVisiable(boolean visiable) {
        // GONE rather than INVISIBLE, so a hidden dot takes no layout space.
        if (visiable) {
            mIvUserCenterPlateRedPoint.setVisibility(VISIBLE);
        } else {
            mIvUserCenterPlateRedPoint.setVisibility(GONE);
        }
    }

    /**
     * Vertical tiles are 332 by 476, with icon and label centered horizontally and top margins of
     * 145 and 50. Horizontal tiles are 774 by 430, with both centered vertically at left margins
     * of 231 and 417. isLight only picks the light or dark background drawable.
     */
    public void setPlate(int ivResId, int tvResId, boolean isVertical, boolean isLight) {
        mIsVertical = isVertical;
        mIvUserCenterPlate.setImageResource(ivResId);
        mTvUserCenterPlate.setText(tvResId);
        if (isVertical) {
            setBackgroundResource(isLight ? R.drawable.entry1_light_nor : R.drawable.entry1_dark_nor);
            LayoutParamUtils.setWidthHeight(this, 332, 476);
            LayoutParamUtils.addRule(mIvUserCenterPlate, RelativeLayout.CENTER_HORIZONTAL, -1);
            LayoutParamUtils.setMargins(mIvUserCenterPlate, 0, 145, 0, 0);

            LayoutParamUtils.addRule(mTvUserCenterPlate, RelativeLayout.CENTER_HORIZONTAL, -1);
            LayoutParamUtils.setMargins(mTvUserCenterPlate, 0, 50, 0, 0);
        } else {
            setBackgroundResource(isLight ? R.drawable.entry2_light_nor : R.drawable.entry2_dark_nor);
            LayoutParamUtils.setWidthHeight(this, 774, 430);
            LayoutParamUtils.addRule(mIvUserCenterPlate, RelativeLayout.CENTER_VERTICAL, -1);
            LayoutParamUtils.setMargins(mIvUserCenterPlate, 231, 0, 0, 0);

            LayoutParamUtils.addRule(mTvUserCenterPlate, RelativeLayout.CENTER_VERTICAL, -1);
            LayoutParamUtils.setMargins(mTvUserCenterPlate, 417, 0, 0, 0);
        }
    }
}
