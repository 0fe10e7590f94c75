/*
 * Shows a full-screen guide popup that closes on the first key event and consumes it. The
 * constructor inflates and scales the guide layout, sizes the window to the default display and
 * makes it focusable so the guide view receives keys. showAtAnchor pins it to the bottom of the
 * anchor's window.
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.common.utils.SizeUtil;

public class DetailTabGuidePopup extends PopupWindow {

    private View guideView;

    public DetailTabGuidePopup(Context context) {
        super(context);
        guideView = LayoutInflater.from(context).inflate(LayoutRes2.popup_detail_tab_guide, null);
        SizeUtil.getInstance(context).scaleViewTree(guideView);
        this.setContentView(guideView);
        // Any key, with either action, dismisses the popup and is consumed, so the key never
        // reaches the page behind it.
        guideView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                dismiss();
                return true;
            }
        });
        // Width and height come from the default display, so the popup covers the whole screen.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        guideView.requestFocus();
        // Gives the window a background drawable, which together with setOutsideTouchable lets the
        // popup close on touches outside it.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAtAnchor(View anchor) {
        // The anchor only provides the window; the fixed offsets with bottom gravity put the popup
        // at the screen bottom.
        this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
