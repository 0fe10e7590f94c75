/*
 * Inflates one recommendation row and uses its TextView's color as the row's selected flag. The
 * selected color is set on focus and on left or right presses, and isTextSelected reads it back.
 * Key presses go to SearchActivity, which must be the view's Context, because every handler casts
 * getContext() to it. updateFocus calls search with mode 0 and animateFocus calls it with mode 1.
 * animateFocus skips that call and resets the color when the text already shows the selected
 * color. The firstFocus flag, set by updateFocus, makes the row swallow DPAD_UP.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.search.SearchColors;
import com.zalnera.atv.search.SearchLayouts;
import com.zalnera.atv.search.SearchViewIds;
import com.zalnera.atv.search.full.view.SearchActivity;

public class RecommendItemFrameLayout extends FrameLayout {
    /**
     * Set only by updateFocus; while true, DPAD_UP key-downs are consumed so focus cannot move up
     * out of this row.
     */
    private boolean firstFocus=false;

    public RecommendItemFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RecommendItemFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendItemFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private TextView keyView;

    private void initView() {
        // The inflated content becomes children of this layout, so keyView is looked up inside it;
        // if that id is absent, keyView stays null and the color methods do nothing.
        inflate(getContext(), SearchLayouts.search_recommend_item_content, this);
        keyView = (TextView) findViewById(SearchViewIds.key);
    }

    public boolean isTextSelected(){
        if (keyView != null) {
            // Selection is not stored in a field; it is inferred by comparing the current text
            // color with the selected color resource, so any other code that sets that color also
            // makes this return true.
            return  keyView.getCurrentTextColor()==getResources().getColor(SearchColors.search_item_seleted);
        }
         return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Left key-down hands the focused descendant to focusOneToZero, marks the text selected
        // and consumes the press, so the default focus search never runs for it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.log(findFocus().toString());
            LogUtil.log("findFocus().getCid():" + findFocus().getId());
            ((SearchActivity) getContext()).focusOneToZero(findFocus());
            setKeyViewColor(true);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The text color changes only when onRecommendItemFocused returns true, but the right
            // press is consumed either way.
            if(((SearchActivity) getContext()).onRecommendItemFocused(findFocus())){
                setKeyViewColor(true);
            }
            return true;
        }else if(firstFocus&&event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP&& event.getAction() == KeyEvent.ACTION_DOWN){
            return true;
        }else if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            ((SearchActivity) getContext()).focusOneToZero(findFocus());
            // A Back key-down is consumed after focusOneToZero, so it goes no further than this
            // layout.
            return true;
        }
        // Key-ups and every other key take the normal path to the children.
        return super.dispatchKeyEvent(event);
    }

    private void setKeyViewColor(boolean selected) {
        if (keyView != null) {
            if (selected) {
                keyView.setTextColor(keyView.getResources().getColor(SearchColors.search_item_seleted));
            } else {
                keyView.setTextColor(keyView.getResources().getColor(SearchColors.search_white_untransparent_70));
            }
        }
    }

    public void updateFocus(boolean hasFocus, String key) {
        // Stored before the null check, so the up-key block follows hasFocus even when keyView is
        // missing.
        firstFocus=hasFocus;
        if (keyView != null) {
            if (hasFocus) {
                // Gaining focus both selects the text and calls search with mode 0 for the given
                // key.
                setKeyViewColor(true);
                ((SearchActivity) getContext()).search(key, 0);
            } else {
                setKeyViewColor(false);
            }
        }
    }

    public boolean getIsFirstFocus(){
        return  firstFocus;
    }

    /**
     * 聚焦动画
     */
    public void animateFocus(View view, boolean hasFocus, String key) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animatorX;
        ObjectAnimator animatorY;
        if (hasFocus) {
            // Marquee scrolling only runs while the TextView is selected, so both are set
            // together; losing focus restores end ellipsis.
            keyView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            keyView.setSelected(true);
            // If the text already shows the selected color, it is reset to the unselected color
            // and no search is made; otherwise search runs with mode 1.
            if (isTextSelected()) {
                setKeyViewColor(false);
            } else {
                ((SearchActivity)view.getContext()).search(key,1);
            }
            // Scale overshoots, then settles: X goes 1.0 to 1.1 to 1.05 and Y goes 1.0 to 1.15 to
            // 1.1; the blur branch starts from those end values, 1.05 and 1.1, and returns to 1.0.
            animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.05f);
            animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.15f, 1.1f);
        } else {
            keyView.setEllipsize(TextUtils.TruncateAt.END);
            keyView.setSelected(false);
            animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.05f, 1.0f);
            animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f);
        }
        // Both axes run for 300 ms together in one AnimatorSet, which is created fresh on each
        // call.
        animatorX.setDuration(300);
        animatorY.setDuration(300);

        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
    }


    public String getText(){
        if (keyView == null&&keyView.getText()==null) {
            return "";
        }
        return keyView.getText().toString();
    }

}
