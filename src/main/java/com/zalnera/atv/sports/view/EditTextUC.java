/*
 * Wraps an icon and an EditText, inflated from a layout, into one focusable row driven by D-pad
 * keys. The constructor inflates the layout, looks up both children and then installs focus and
 * key listeners on the inner EditText, in that order. Focus on the wrapper is passed to the
 * EditText, and the EditText's focus changes drive the background, icon alpha and focus animation.
 * The caller's focus and key listeners are stored rather than set on the wrapper, and they are
 * called from the inner listeners with the wrapper as the source view.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.common.utils.FocusAnimationUtil;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;

/**
 * EditText的封装
 */
public class EditTextUC extends LinearLayout {

    /**
     * Caller listeners stored by the overridden setters; the inner EditText listeners call them
     * with this wrapper as the view argument.
     */
    private View.OnKeyListener keyListener;
    private View.OnFocusChangeListener focusListener;

    public EditTextUC(Context context) {
        // Both shorter constructors chain to the three-argument one, which inflates and binds the
        // views.
        this(context, null);
    }

    public Editable getEditable() {
        return editText.getText();
    }

    public
    @LayoutRes
    int getLayoutRes() {
        return LayoutRes2.view_edit_text_uc;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public String getTrimText() {
        String text = getText();
        // Removes every space, not only the leading and trailing ones; null or empty text gives
        // "".
        return !TextUtils.isEmpty(text) ? text.replaceAll(" ", "") : "";
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // Passing focus on lets the EditText take the cursor and fire the focus listener that
            // styles this row.
            editText.requestFocus();
        }
    }

    public void setHint(@StringRes int resid) {
        editText.setHint(resid);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setIv(@DrawableRes int resId) {
        iconView.setImageResource(resId);
        // 123 is the same dimmed alpha the focus listener uses for the unfocused state.
        iconView.setAlpha(123);
    }

    public void setMaxLength(int maxLength) {
        // Replaces any filters set before with a single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnEditorActionListener(final EditTextUCEditorActionHandler handler) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The EditText's grandparent is cast to this class, which relies on the EditText
                // sitting exactly two levels below the wrapper in the inflated layout.
                return handler.onEditorAction2((EditTextUC) v.getParent().getParent(), actionId);
            }
        });
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // The wrapper itself gets no listener; the stored one is called from bindListeners.
        focusListener = l;
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        keyListener = l;
    }

    public void setTextEnd(CharSequence sequence) {
        editText.setText(sequence);
        // Places the cursor after the new text.
        editText.setSelection(editText.length());
    }

    public EditTextUC(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both children stay null until the constructor's initViews runs, so every method that uses
     * them needs construction to have finished.
     */
    private EditText editText;

    private ImageView iconView;

    private void initViews() {
        iconView = ((ImageView) findViewById(ViewIdConstants.iv_edit_text_uc));
        editText = ((EditText) findViewById(ViewIdConstants.et_edit_text_uc));
    }

    private void bindListeners() {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On focus the row gets its focused background and a full-alpha icon.
                    // bringToFront lets it draw over its siblings, and the cursor moves to the end
                    // of the text.
                    setBackgroundResource(SportsDrawables.btn_focus2);
                    iconView.setAlpha(255);
                    bringToFront();
                    editText.setSelection(getText().length());
                } else {
                    setBackgroundDrawable(null);
                    iconView.setAlpha(123);
                }

                // The focus animation runs after the styling, and the caller is told last, with
                // the wrapper as the view.
                applyFocusEffect(hasFocus);

                if (focusListener != null) {
                    focusListener.onFocusChange(EditTextUC.this, hasFocus);
                }
            }
        });

        editText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                int action = event.getAction();
                int flags = event.getFlags();
                // Enter is handled as DPAD center
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    // Enter is replayed as DPAD center through a new event that carries only the
                    // action and key code. A first down press goes to onKeyDown, an up goes to
                    // onKeyUp, and a down flagged as a long press goes to onKeyLongPress; each of
                    // these is consumed.
                    keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
                    event = new KeyEvent(event.getAction(), keyCode);
                    if (action == KeyEvent.ACTION_DOWN && (flags & KeyEvent.FLAG_LONG_PRESS) == 0) {
                        editText.onKeyDown(keyCode, event);
                        return true;
                    } else if (action == KeyEvent.ACTION_UP) {
                        editText.onKeyUp(keyCode, event);
                        return true;
                    } else if (action == KeyEvent.ACTION_DOWN) {
                        editText.onKeyLongPress(keyCode, event);
                        return true;
                    }
                }

                if (action == KeyEvent.ACTION_DOWN) {
                    // Up and down are consumed even when no listener is set, so the EditText never
                    // moves focus itself for them; the caller decides.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (keyListener != null) {
                            keyListener.onKey(EditTextUC.this, keyCode, event);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && editText.length() == editText.getSelectionStart()) {
                        if (keyListener != null) {
                            keyListener.onKey(EditTextUC.this, keyCode, event);
                        }
                        return true;
                    }
                }

                // Left and every other key fall through to the EditText's default handling.
                return false;
            }
        });
    }

    public EditTextUC(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first so initViews can find the children, and bindListeners needs
        // the EditText that initViews looks up.
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        initViews();
        bindListeners();
    }

    public void applyFocusEffect(boolean focused) {
        if (focused) {
            // Called from the focus listener, and public so it can also be called from outside.
            FocusAnimationUtil.animateFocusEnterPlain(this);
        } else {
            FocusAnimationUtil.animateFocusLeave(this);
        }
    }

    /**
     * Callback for editor actions that receives the wrapper rather than the inner EditText.
     */
    public interface EditTextUCEditorActionHandler {
        boolean onEditorAction2(EditTextUC textView, int actionId);
    }

}
