/*
 * Shows an item's introduction in a padded, scrollable panel and lets the back key close it
 * through a listener. onFinishInflate sets padding and line spacing from the screen size and finds
 * the line and content views, so createView must run after it to fill in the text and spacing.
 * dispatchKeyEvent hands back presses to whoever set the listener.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.TextViewDip;

public class IntroduceMasterView extends RelativeLayout {

    public static final String TAG = "IntroduceMasterView";

    private TextViewDip tvLine;
    private TextViewDip tvContent;

    private IntroducePopUpWindowsListener introducePopUpWindowsListener;

    public IntroduceMasterView(Context context) {
        this(context, null);
    }

    public IntroduceMasterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroduceMasterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIntroducePopUpWindowsListener(
            IntroducePopUpWindowsListener introducePopUpWindowsListener) {
        this.introducePopUpWindowsListener = introducePopUpWindowsListener;
    }

    public void createView(String introduce) {
        // Spacing scales with the screen size. At 1920×1080 pixels, paddingTop is 1080/21.6 = 50,
        // the side padding is 1920/34.285 ≈ 56 and marginBottom is 1080/14.594 ≈ 74 after
        // truncation to int.
        int paddingTop = (int) (TvApplication.pixelHeight / 21.6);
        int paddingLeftRight = (int) (TvApplication.pixelWidth / 34.285);
        int marginBottom = (int) (TvApplication.pixelHeight / 14.594);

        RelativeLayout.LayoutParams scLinelayoutPrams = (RelativeLayout.LayoutParams) tvLine
                .getLayoutParams();
        // Edits the line view's existing LayoutParams object in place rather than setting new
        // ones.
        scLinelayoutPrams.setMargins(0, paddingTop, 0, marginBottom);
        tvContent.setText(introduce);
        tvContent.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
        // The scrolling movement method plus focus on the content lets the D-pad scroll long text.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvContent.requestFocus();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // At 1920 px wide the side padding is 1920/11.3 ≈ 169. The top and bottom padding pass 110
        // through the ScreenUtils height scaling, and the line spacing adds pixelHeight/40, which
        // is 27 px at 1080.
        int horizontalSpacing = (int) (TvApplication.pixelWidth / 11.3);
        int verticalSpacing = ScreenUtils.getPxBy1080HeightPxScale(110);
        setPadding(horizontalSpacing, verticalSpacing, horizontalSpacing,
                verticalSpacing);
        tvLine = (TextViewDip) findViewById(R.id.detail_introduce_line);
        tvContent = (TextViewDip) findViewById(R.id.detail_introduce_tv_content);
        tvContent.setLineSpacing(TvApplication.pixelHeight / 40.0f, 1.0f);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN goes to the listener, and its return value decides
        // whether the event is consumed. Without a listener, and for other keys or ACTION_UP,
        // normal dispatch runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (introducePopUpWindowsListener != null) {
                    return introducePopUpWindowsListener.cancelPopUpWindow();
                }
            }

        }
        return super.dispatchKeyEvent(event);
    }

    public interface IntroducePopUpWindowsListener {
        boolean cancelPopUpWindow();
    }
}
