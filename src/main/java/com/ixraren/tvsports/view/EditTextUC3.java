/*
 * A single input row that inflates a layout with an icon, an EditText, a mark and a border image,
 * and routes focus and D-pad keys between the inner EditText and this container. Focus that
 * reaches the container is passed on to the EditText. The EditText's focus listener swaps the
 * backgrounds, the icon alpha and the focus animation, then reports the change to the listener
 * given to setOnFocusChangeListener, with this view as the source. Its key listener turns Enter
 * into DPAD center and hands up and down, and left and right at the text edges, to the listener
 * given to setOnKeyListener. dispatchKeyEvent separately decides when a left, right or up key
 * should also bounce the border through BounceAnimHelper. initViews must run before any setter
 * that touches inputView or iconView.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.common.BounceAnimHelper;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.FocusAnimationUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.ixraren.tvsports.R;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.StyleableRes;

/**
 * EditText的封装
 */
public class EditTextUC3 extends LinearLayout {


    /**
     * Held here rather than attached to this view. The EditText's key listener calls it with this
     * container as the source, only for keys that the listener consumes, and ignores its return
     * value.
     */
    private View.OnKeyListener keyListener;
    /**
     * Called from the EditText's focus listener, so callers see focus changes of the inner field
     * reported against this container.
     */
    private View.OnFocusChangeListener focusListener;

    /**
     * Chains to the three-argument constructor with null attrs. That constructor then runs
     * initViews and bindListeners itself.
     */
    public EditTextUC3(Context context) {
        this(context, null);
    }

    /**
     * Set on every focus gain. The next key event is passed straight to super without the bounce
     * checks, and the flag is cleared.
     */
    private boolean justFocused = true;
    /**
     * 是否点击输入区域输入文字
     */
    private boolean inputShown = true;
    /**
     * 标记是否被消耗
     */
    private boolean keyConsumed = false;

    /**
     * 是否输入隔离左方向键
     */
    private boolean interceptLeft = true;


    //方向键监听
    private boolean leftNav = false;
    /**
     * upNav and rightNav, like leftNav, are set only through setBorderEffect. They decide which
     * directions dispatchKeyEvent hands to sendNavigation.
     */
    private boolean upNav = false;
    private boolean rightNav = false;
    /**
     * Left padding of the text in pixels. It comes from editText_paddingLeft or defaults to 116
     * scaled by SizeUtil, and initViews applies it.
     */
    private int paddingLeftPx = 0;
    /**
     * 是否需要特殊图标
     */
    private boolean hasMark = true;

    /**
     * Runs before the EditText sees the key. Left and right presses that can still move the cursor
     * pass through untouched. Otherwise an enabled direction goes to sendNavigation on both press
     * and release. Every path ends in super.dispatchKeyEvent, so the inner key listener still
     * runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With inputShown at its default of true, none of the bounce handling below runs.
        // justFocused alone skips it for just one event.
        if (justFocused || inputShown) {
            justFocused = false;
            return super.dispatchKeyEvent(event);
        }
        int action = event.getAction();

        if (action == KeyEvent.ACTION_DOWN) {
            // checkCursorEdge also records in keyConsumed whether the cursor could move, and the
            // matching release reads it. Example: in "ab" with the cursor at 1, a right press sets
            // keyConsumed to true and goes to super with no bounce.
            if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && checkCursorEdge(event)) {
                return super.dispatchKeyEvent(event);
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (rightNav) {
                        sendNavigation(event, 2);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (leftNav) {
                        sendNavigation(event, 4);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (upNav) {
                        sendNavigation(event, 3);
                    }
                    break;


            }

        } else if (action == KeyEvent.ACTION_UP) {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                if (keyConsumed) {
                    // For the release of a key whose press moved the cursor, isCursorAtEdge
                    // returns true for any non-empty text whose selection start lies between 0 and
                    // its length. Such a release then skips the press-count reset and the bounce.
                    if (isCursorAtEdge(event)) {
                        keyConsumed = false;
                        return super.dispatchKeyEvent(event);
                    }
                }
            }

            // Every other release resets the helper's press count before the release is offered to
            // sendNavigation.
            BounceAnimHelper.getInstance().resetPressCount();
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (rightNav) {
                        sendNavigation(event, 2);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (leftNav) {
                        sendNavigation(event, 4);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (upNav) {
                        sendNavigation(event, 3);
                    }
                    break;


            }
        }


        return super.dispatchKeyEvent(event);
    }


    /**
     * Returns the field's live Editable, so edits made through it change the shown text directly.
     */
    public Editable getEditable() {
        return inputView.getText();
    }

    /**
     * Inflated into this view by the constructor. A subclass returning another layout must keep
     * the ViewIdConstants ids that initViews looks up, and the three-level nesting of the EditText
     * that setOnEditorActionListener relies on.
     */
    public
    @LayoutRes
    int getLayoutRes() {
        return R.layout.view_edit_text_uc3;
    }

    public String getText() {
        return inputView.getText().toString();
    }

    /**
     * Removes every space, not only the leading and trailing ones; " a b " gives "ab". Empty text
     * gives "".
     */
    public String getTrimText() {
        String text = getText();
        return !TextUtils.isEmpty(text) ? text.replaceAll(" ", "") : "";
    }

    /**
     * Runs when the view is inflated from XML, once the children from getLayoutRes already exist.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        bindListeners();
    }

    /**
     * Focus that lands on the container, for example through a directional search, moves on to the
     * inner EditText.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            justFocused = true;
            inputView.requestFocus();
        }
    }

    /**
     * When SportIds.isPlatform157() holds, the inner field is focusable only while this view is
     * VISIBLE. The null check covers calls made before initViews has assigned inputView.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (SportIds.isPlatform157() && inputView != null){
            if (visibility == VISIBLE){
                inputView.setFocusable(true);
                inputView.setFocusableInTouchMode(true);
            }else {
                inputView.setFocusable(false);
            }

        }

    }

    public void setHint(@StringRes int resid) {
        inputView.setHint(resid);
    }

    public void setImeOptions(int imeOptions) {
        inputView.setImeOptions(imeOptions);
    }

    /**
     * Passing false turns on the bounce handling in dispatchKeyEvent. With the default of true it
     * is skipped.
     */
    public void setInputShow(boolean shown) {
        inputShown = shown;
    }

    public void setInputType(int type) {
        inputView.setInputType(type);
    }

    /**
     * Affects only whether a left press at position 0 is taken from the EditText. A right press at
     * the end is always taken.
     */
    public void setInterceptLeftEvent(boolean isIntercept) {
        interceptLeft = isIntercept;
    }

    /**
     * Shows the icon at alpha 123 of 255, the same value the focus listener restores on blur. Off
     * the SportIds.isPlatform157() platform, focus raises it to 255.
     */
    public void setIv(@DrawableRes int resId) {
        iconView.setImageResource(resId);
        iconView.setAlpha(123);
    }

    /**
     * Replaces the EditText's text KeyListener, not the View.OnKeyListener stored by
     * setOnKeyListener.
     */
    public void setKeyListener(KeyListener keyListener) {
        inputView.setKeyListener(keyListener);
    }

    /**
     * Which edges bounce the border on a direction key that leaves the text: left, up, right,
     * down. This view has no down edge handling, so the last flag is not used.
     */
    public void setBorderEffect(boolean left, boolean up, boolean right, boolean down) {
        leftNav = left;
        upNav = up;
        rightNav = right;
    }

    public void addTextWatcher(TextWatcher watcher) {
        inputView.addTextChangedListener(watcher);
    }

    /**
     * Replaces any filters already on the field with this single length filter.
     */
    public void setMaxLength(int maxLength) {
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnEditorActionListener(final EditorActionListener handler) {
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hands the handler this container instead of the TextView. The cast walks three
                // parents up, so the EditText must sit exactly three levels below EditTextUC3 in
                // the layout.
                return handler.onEditorAction((EditTextUC3) v.getParent().getParent().getParent(), actionId);
            }
        });
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Not passed to super, so the container itself reports no focus changes. Only the inner
        // field's changes reach l.
        focusListener = l;
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        // Not passed to super. l sees only the keys the inner field's listener consumes: up, down,
        // left at position 0 while interceptLeft is set, and right at the end.
        keyListener = l;
    }

    public void setTextEnd(CharSequence sequence) {
        inputView.setText(sequence);
        // Puts the cursor after the new text; "abc" leaves the selection at 3.
        inputView.setSelection(inputView.length());
    }

    public void setTransformationMethod(TransformationMethod method) {
        inputView.setTransformationMethod(method);
    }

    public EditTextUC3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditText inputView;

    private ImageView iconView;
    private View markView;
    public ImageView borderView;
    public FrameLayout contentLayout;

    /**
     * Looks up the children and applies the padding. markView is looked up only when hasMark is
     * false, and stays null otherwise.
     */
    private void initViews() {
        iconView = ((ImageView) findViewById(ViewIdConstants.iv_edit_text_uc));

        inputView = ((EditText) findViewById(ViewIdConstants.et_edit_text_uc));
        inputView.setPadding(paddingLeftPx, 0, 0, 0);

        // On that platform with a 16:10 screen, this padding of 180 scaled pixels replaces the one
        // set just above.
        if (SportIds.isPlatform157() && SizeUtil.getInstance(getContext()).isSixteenToTen()){
            inputView.setPadding(SizeUtil.getInstance(getContext()).scaleWidthPx(180), 0, 0, 0);
        }
        if (!hasMark) {
            markView = findViewById(ViewIdConstants.iv_edit_text_mark);
            iconView.setVisibility(GONE);
            markView.setVisibility(GONE);
        }
        borderView = ((ImageView) findViewById(ViewIdConstants.img_border));
        contentLayout = ((FrameLayout) findViewById(ViewIdConstants.lay_content));
        if (SportIds.isPlatform157()){
            // On that platform the field's background is made transparent and the border stays
            // hidden, because the focus listener never shows it there.
            inputView.getBackground().setAlpha(0);
            borderView.setVisibility(GONE);
        }
    }

    private void bindListeners() {
        // Runs on every focus change of the inner field, whether the focus came through the
        // container or straight to the field.
        inputView.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (SportIds.isPlatform157()) {
                        inputView.setCursorVisible(true);
                    }else {
                        borderView.setVisibility(VISIBLE);
                        contentLayout.setBackgroundResource(SportsDrawables.bg_schedule_data_focus);
                        iconView.setAlpha(255);
                    }

                    // bringToFront raises this container in its parent's child order so it draws
                    // above its siblings. The cursor is then moved to the end of the text.
                    bringToFront();
                    inputView.setSelection(getText().length());
                } else {
                    if (!SportIds.isPlatform157()){
                        borderView.setVisibility(GONE);
                        contentLayout.setBackgroundResource(SportsDrawables.bg_edittext_nor);

                        iconView.setAlpha(123);
                    }

                }

                // Does nothing on the SportIds.isPlatform157() platform.
                applyFocusStyle(hasFocus);

                if (focusListener != null) {
                    focusListener.onFocusChange(EditTextUC3.this, hasFocus);
                }
            }
        });

        inputView.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                int action = event.getAction();
                int flags = event.getFlags();
                // Enter is handled as DPAD center
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
                    // The rebuilt event carries only the action and key code, so repeat count,
                    // flags and meta state are dropped. The long-press test below uses the flags
                    // read beforehand.
                    event = new KeyEvent(event.getAction(), keyCode);
                    // A plain press goes to onKeyDown, a release to onKeyUp and a long press to
                    // onKeyLongPress, and all three are consumed. Any other action falls through
                    // to the checks below.
                    if (action == KeyEvent.ACTION_DOWN && (flags & KeyEvent.FLAG_LONG_PRESS) == 0) {
                        inputView.onKeyDown(keyCode, event);
                        return true;
                    } else if (action == KeyEvent.ACTION_UP) {
                        inputView.onKeyUp(keyCode, event);
                        return true;
                    } else if (action == KeyEvent.ACTION_DOWN) {
                        inputView.onKeyLongPress(keyCode, event);
                        return true;
                    }
                }

                // Only presses are taken here. Releases return false and reach the field
                // unchanged.
                if (action == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Up and down are always consumed, so the EditText never moves focus on
                        // them itself; only the stored listener reacts.
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (keyListener != null) {
                                keyListener.onKey(EditTextUC3.this, keyCode, event);
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // In "abc" with the cursor at 0, a left press goes to keyListener and
                            // is consumed. With the cursor at 2 it falls through, and the field
                            // moves the cursor.
                            if (interceptLeft && inputView.getSelectionStart() == 0) {
                                if (keyListener != null) {
                                    keyListener.onKey(EditTextUC3.this, keyCode, event);
                                }
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Taken only when the cursor sits after the last character, such as
                            // selection 3 in "abc". Empty text at position 0 also matches.
                            if (inputView.length() == inputView.getSelectionStart()) {
                                if (keyListener != null) {
                                    keyListener.onKey(EditTextUC3.this, keyCode, event);
                                }
                                return true;
                            }
                            break;
                    }

                }

                return false;
            }
        });
    }

    /**
     * Reads editText_paddingLeft and editText_hasMark, defaulting to 116 scaled pixels and true,
     * then inflates the layout into this view.
     */
    public EditTextUC3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.EditTextUC3);
            paddingLeftPx = a.getDimensionPixelOffset(StyleableRes.EditTextUC3_editText_paddingLeft, SizeUtil.getInstance(context).scaleWidthPx(116));
            hasMark = a.getBoolean(StyleableRes.EditTextUC3_editText_hasMark, true);
            a.recycle();
        } else {
            paddingLeftPx = SizeUtil.getInstance(context).scaleWidthPx(116);
            hasMark = true;
        }

        // paddingLeftPx and hasMark are set before this point because initViews, run from
        // onFinishInflate or below, reads them.
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        // A view built in code gets no onFinishInflate call, so setup runs here. With attrs, the
        // XML inflater calls onFinishInflate afterwards.
        if (attrs == null) {
            initViews();
            bindListeners();
        }
    }

    /**
     * Receives the container rather than the inner TextView, along with the IME action id.
     */
    public interface EditorActionListener {
        boolean onEditorAction(EditTextUC3 textView, int actionId);
    }


    /**
     * 判断光标是否在边界位置
     */
    private boolean isCursorAtEdge(KeyEvent event) {
        // Consulted only on the release of a left or right key whose press moved the cursor. Empty
        // text gives false.
        if (!TextUtils.isEmpty(inputView.getText().toString())) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {// 右键
                return inputView.getSelectionStart() >= 0 && inputView.getSelectionStart() < inputView.getText().toString().length() + 1;
            } else {
                return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT;
            }

        } else {
            return false;
        }
    }

    /**
     * Public so callers can replay the focus animation. It returns at once on the
     * SportIds.isPlatform157() platform.
     */
    public void applyFocusStyle(boolean focused) {
        if (SportIds.isPlatform157()){
            return;
        }
        if (focused) {
            FocusAnimationUtil.animateFocusEnterPlain(this);
        } else {
            FocusAnimationUtil.animateFocusLeave(this);
        }
    }

    /**
     * 发送方向键消息
     */
    private void sendNavigation(KeyEvent keyEvent, int direction) {
        // Passes both this container and the border image, together with the direction code chosen
        // in dispatchKeyEvent.
        BounceAnimHelper.getInstance().handleKeyEvent(keyEvent, direction, this, borderView);

    }

    /**
     * Decides whether a left or right press can still move the cursor and stores the answer in
     * keyConsumed. Example: "abc" with the cursor at 3 and a right press gives false, so the
     * bounce path runs. Empty text always gives false.
     */
    private boolean checkCursorEdge(KeyEvent event) {
        if (TextUtils.isEmpty(inputView.getText().toString())) {
            keyConsumed = false;
        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {// 右键
                keyConsumed = inputView.getSelectionStart() >= 0 && inputView.getSelectionStart() < inputView.getText().toString().length();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {//左键
                keyConsumed = inputView.getSelectionStart() != 0;
            }
        }
        return keyConsumed;
    }

}
