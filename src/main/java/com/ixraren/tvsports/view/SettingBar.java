/*
 * A focusable settings row built from view_setting_bar and filled through chained setters for the
 * icon, the title and up to three text slots. setType picks the row background and which D-pad
 * keys are handed to FocusManager together with the focus border. Focus changes show or hide the
 * border, run the focus or blur animation, and start or stop the shimmer. setSwitch turns the row
 * into an on/off toggle whose state is echoed in the first text slot.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.utils.AnimUtils;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.widget.ShimmerView;

public class SettingBar extends RelativeLayout {

    private int type;
    private ImageView icon;
    private TextView title;
    private TextView content1;
    private TextView content2;
    private TextView content3;
    private ImageView arrow;
    /**
     * Public so callers can read or set the toggle after setSwitch has shown it.
     */
    public SwitchView switchView;
    private RelativeLayout contentLayout;
    Context context;
    private ShimmerView shimmerView;
    private ImageView focusBorder;
    /**
     * True right after focus is gained. The first key event dispatched afterwards skips the
     * FocusManager routing in dispatchKeyEvent.
     */
    private boolean firstKeyPending = true;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Children are attached to this view. Their lookups happen here and again in
        // onFinishInflate, and all setters below depend on them.
        LayoutInflater.from(context).inflate(R.layout.view_setting_bar, this, true);
        findViews();
    }

    @Override
    protected void onFinishInflate() {
        // Looks the children up again once inflation from XML is finished.
        findViews();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // Raising the row and laying it out again lets the focus animation draw over
            // neighbouring rows.
            bringToFront();
            requestLayout();
            // Resets the flag so the first key after this focus gain is passed straight through.
            firstKeyPending = true;
            focusBorder.setVisibility(VISIBLE);
            AnimUtils.Focus(this);
            shimmerView.startShimmer();

        } else {
            focusBorder.setVisibility(INVISIBLE);
            AnimUtils.Blur(this);
            shimmerView.stopShimmer();
        }

    }

    private void findViews() {
        icon = (ImageView) findViewById(R.id.iv_settng_bar);
        title = (TextView) findViewById(R.id.tv_settng_bar_title);
        content1 = (TextView) findViewById(R.id.tv_settng_bar_content1);
        content2 = (TextView) findViewById(R.id.tv_settng_bar_content2);
        content3 = (TextView) findViewById(R.id.tv_settng_bar_content3);
        arrow = (ImageView) findViewById(R.id.iv_settng_bar_arrow);
        switchView = (SwitchView) findViewById(R.id.sv_settng_bar);
        contentLayout = (RelativeLayout) findViewById(R.id.lay_content);
        shimmerView = (ShimmerView) findViewById(R.id.shimmer);
        focusBorder = (ImageView) findViewById(R.id.focus_border);
    }


    public SettingBar setIconRes(int resId) {
        icon.setImageResource(resId);
        return this;
    }

    public SettingBar setTitleRes(int resId) {
        title.setText(resId);
        return this;
    }

    /**
     * Resolves the string resource, then fills the slot the same way as setContent.
     */
    public SettingBar setContentRes(int index, int resId) {
        setContent(index, context.getString(resId));
        return this;
    }

    /**
     * index must be 1, 2 or 3. Any other value leaves textView null and the setText call throws.
     * Each call also makes the chosen slot visible.
     */
    public SettingBar setContent(int index, String text) {
        TextView textView = null;
        switch (index) {
            case 1:
                textView = content1;
                break;
            case 2:
                textView = content2;
                break;
            case 3:
                textView = content3;
                break;
        }
        textView.setText(text);
        textView.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Type 101 gets background c1, 102 and 103 get c2, and 104 and 105 get c3. Other values are
     * stored but leave the background unchanged. The stored type also decides key routing in
     * dispatchKeyEvent.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 101:
                contentLayout.setBackgroundResource(R.drawable.selector_cell_setting_c1);
                break;
            case 102:
            case 103:
                contentLayout.setBackgroundResource(R.drawable.selector_cell_setting_c2);
                break;
            case 104:
            case 105:
                contentLayout.setBackgroundResource(R.drawable.selector_cell_setting_c3);
                break;

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (firstKeyPending) {
            firstKeyPending = false;
            return super.dispatchKeyEvent(event);
        }
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (type == 101) {
                            handleKey(event, 3);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (type == 103 || type == 105) {
                            handleKey(event, 1);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        handleKey(event, 4);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        break;
                }
                break;
            case KeyEvent.ACTION_UP:
                // Key-up first clears FocusManager's key state, then repeats the key-down routing.
                FocusManager.getInstance().clearKeyState();
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (type == 101) {
                            handleKey(event, 3);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (type == 103 || type == 105) {
                            handleKey(event, 1);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        handleKey(event, 4);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        break;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    private void handleKey(KeyEvent event, int direction) {
        FocusManager.getInstance().handleKeyEvent(event, direction, this, focusBorder);
    }

    /**
     * Call once after the views exist. Each call adds another checked-change listener and replaces
     * the click and key listeners.
     */
    public void setSwitch() {
        arrow.setVisibility(GONE);
        switchView.setVisibility(VISIBLE);
        // Places the first text slot left of the switch, with scaled top and right margins of 17
        // and 21, because that slot now shows the on/off text.
        LayoutParams layoutParams = (LayoutParams) content1.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, switchView.getId());
        int offset = SizeUtil.getInstance(getContext()).scale(21);
        layoutParams.setMargins(0, SizeUtil.getInstance(getContext()).scale(17), offset, 0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchView.toggle();
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Left sets off and right sets on, and both keys are consumed here. When the row
                // itself has focus, left has normally already gone through FocusManager in
                // dispatchKeyEvent before this listener runs.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:

                            switchView.setChecked(false);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            switchView.setChecked(true);
                            return true;
                    }
                }
                return false;
            }
        });


        switchView.addOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onChanged(boolean checked) {
                // Writes the open or closed string to slot 1 on every notification, including
                // setChecked calls that keep the same value.
                setContentRes(1, checked ? R.string.open : R.string.closed);
            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies only to one device profile: a special model with a 16:10 screen 1280 wide at
        // density 1.125. On that profile, any negative top margin is replaced by -25.
        if (DeviceUtil.isSpecialModel() && SizeUtil.getInstance(getContext()).isSixteenToTen() && SizeUtil.getInstance(getContext()).screenWidth == 1280 && SizeUtil.getInstance(getContext()).density == 1.125) {
            if (((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin < 0) {
                ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = -25;
            }
        }
    }
}
