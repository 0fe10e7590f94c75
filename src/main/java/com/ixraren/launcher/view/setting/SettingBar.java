/*
 * A focusable row built from the view_setting_bar layout, with an image, an icon, a title and
 * three content lines, configured by setters that return this so calls can be chained. setType
 * records whether the row is HEAD, CENTER or BOTTOM and gives it a selector background and
 * padding. Gaining focus switches the text to R.color.white, runs AnimUtils.Focus and raises the
 * row; losing focus switches it to white_color_with_40transparent and runs AnimUtils.Blur.
 * dispatchKeyEvent lets the first key after focus through untouched, then maps later D-pad left,
 * up and down events to setAnim according to the stored type.
 */
package com.ixraren.launcher.view.setting;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.AnimHelper;
import com.ixraren.launcher.utils.AnimUtils;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.SizeUtil;

public class SettingBar extends RelativeLayout {

    /* 当前SettingBar所属位置 */
    public static final int HEAD = 101;
    public static final int CENTER = 102;
    public static final int BOTTOM = 103;

    /* 实例化与结构 */
    Context mContext;
    private ImageView mIv;
    private ImageView mIvIcon;
    private ImageView mIvArrow;
    private TextView mTvTitle;
    private TextView mTvContent1;
    private TextView mTvContent2;
    private TextView mTvContent3;
    private RelativeLayout layContent;
    private ImageView focusBorder;

    /* 其他 */
    private int type;
    private boolean firstFocus = true;// 仅在初始获得焦点时控制变量使其不做特殊处理

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.view_setting_bar, this, true);
        // With attrs the view comes from XML and onFinishInflate runs assignViews, so skipping it
        // here keeps the lookup and scaling pass to one run per instance.
        if (attrs == null) {
            assignViews();
        }
    }

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        // Child lookup and scaling happen here for a view inflated from XML, and in the
        // constructor for one built in code.
        assignViews();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // Re-armed on every focus gain, so the first key event afterwards skips the setAnim
            // branch in dispatchKeyEvent.
            firstFocus = true;
            // Only the title and the first two content lines change color; the third content line
            // and the images keep theirs.
            mTvTitle.setTextColor(getResources().getColor(R.color.white));
            mTvContent1.setTextColor(getResources().getColor(R.color.white));
            mTvContent2.setTextColor(getResources().getColor(R.color.white));
            AnimUtils.Focus(this);
            // Rows can overlap, as SettingFragment stacks them with negative top margins, so the
            // focused row moves to the end of its parent's child order and draws on top.
            bringToFront();
        }
        else {
            mTvTitle.setTextColor(getResources().getColor(R.color.white_color_with_40transparent));
            mTvContent1.setTextColor(getResources().getColor(R.color.white_color_with_40transparent));
            mTvContent2.setTextColor(getResources().getColor(R.color.white_color_with_40transparent));
            AnimUtils.Blur(this);
        }
    }

    /**
     * Must run after inflation, since every lookup depends on the inflated children; scaling is
     * then applied starting from this row.
     */
    private void assignViews() {
        mIv = (ImageView) findViewById(R.id.iv_settng_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_settng_bar_title);
        mTvContent1 = (TextView) findViewById(R.id.tv_settng_bar_content1);
        mTvContent2 = (TextView) findViewById(R.id.tv_settng_bar_content2);
        mTvContent3 = (TextView) findViewById(R.id.tv_settng_bar_content3);
        mIvArrow = (ImageView) findViewById(R.id.iv_settng_bar_arrow);
        mIvIcon = (ImageView) findViewById(R.id.iv_settng_bar_icon);
        layContent = (RelativeLayout) findViewById(R.id.lay_content);
        focusBorder = (ImageView) findViewById(R.id.focus_border);
        SizeUtil.getInstance(mContext).resetViewWithScale(this);

    }

    public SettingBar setIv(@DrawableRes int resid) {
        mIv.setImageResource(resid);
        mIv.setVisibility(VISIBLE);
        return this;
    }

    public SettingBar setIcon(@DrawableRes int resId) {
        mIvIcon.setImageResource(resId);
        mIvIcon.setVisibility(VISIBLE);
        return this;
    }

    public SettingBar hideIcon() {
        mIvIcon.setVisibility(GONE);
        return this;
    }

    public SettingBar setTitle(@StringRes int resid) {
        mTvTitle.setText(resid);
        return this;
    }

    public SettingBar setContent(int which, @StringRes int resId) {
        return setContent(which, mContext.getString(resId));
    }

    public TextView getTextContentView(int which){
        TextView tvContent = null;
        switch (which) {
            case 1:
                tvContent = mTvContent1;
                break;
            case 2:
                tvContent = mTvContent2;
                break;
            case 3:
                tvContent = mTvContent3;
                break;
            default:
                break;
        }
        return tvContent;
    }

    public SettingBar setContent(int which, String text) {
        TextView tvContent = null;
        switch (which) {
            case 1:
                tvContent = mTvContent1;
                break;
            case 2:
                tvContent = mTvContent2;
                break;
            case 3:
                tvContent = mTvContent3;
                break;
            default:
                break;
        }
        tvContent.setText(text);
        tvContent.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Stores the row position that dispatchKeyEvent reads. The padding is 34 horizontally and 64
     * vertically, converted through DisplayUtil's width and height scales, and it replaces any
     * padding set earlier.
     */
    public void setType(int type) {
        this.type = type;
        layContent.setBackgroundResource(R.drawable.dlg_btn_selector);
        layContent.setPadding(DisplayUtil.widthOf(34), DisplayUtil.heightOf(64),
                DisplayUtil.widthOf(34), DisplayUtil.heightOf(64));

    }

    /*非第一次获得焦点时，控制焦点动画*/
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first key event after gaining focus is forwarded unchanged and clears the flag; only
        // later events go through the mapping below.
        if (firstFocus) {
            firstFocus = false;
            return super.dispatchKeyEvent(event);
        }
        // The down and up phases use the same mapping: left always gives 4, up gives 3 only on a
        // HEAD row, and down gives 1 only on a BOTTOM row. Other keys, and vertical keys on CENTER
        // rows, are not mapped here.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        setAnim(event, 4);
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (this.type == HEAD) {
                            setAnim(event, 3);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (this.type == BOTTOM) {
                            setAnim(event, 1);
                        }
                        break;
                    default:
                        break;
                }
                break;

            case KeyEvent.ACTION_UP:
                // Every key release resets AnimHelper's press status before the mapping, whichever
                // key it was.
                AnimHelper.getInstance().resetPressStatus();
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        setAnim(event, 4);
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (this.type == HEAD) {
                            setAnim(event, 3);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (this.type == BOTTOM) {
                            setAnim(event, 1);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    private void setAnim(KeyEvent event, int translationAnim){}
}
