/*
 * Builds a new popup each time show runs. It holds the client's title when there is one and a
 * focusable picture-shape line. Clicking that line asks the ScreenTypeListener to change the
 * screen type, then rereads the aspect ratio to relabel the line. isShowing and dismiss act only
 * on the most recently built popup.
 */
package com.zalnera.androidtv.tvplayer.player.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnera.androidtv.tvplayer.player.listener.PlayerClient;
import com.zalnera.androidtv.tvplayer.player.listener.ScreenTypeListener;

/**
 * The player's MENU-key menu over the controller root: the program title and the picture shape
 * (original proportions / full screen), which OK switches through the ScreenTypeListener.
 */
public class PlayerMenu {
    private final Context context;
    private final View root;
    private final PlayerClient client;
    private final ScreenTypeListener screenTypeListener;
    /**
     * Only the most recent popup; null until the first show.
     */
    private PopupWindow window;

    public PlayerMenu(Context context, View root, PlayerClient client, ScreenTypeListener screenTypeListener) {
        this.context = context;
        this.root = root;
        this.client = client;
        this.screenTypeListener = screenTypeListener;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xCC000000);
        // The title row is left out when there is no client or getTitle returns null.
        if (client != null && client.getTitle() != null) {
            TextView title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setText(client.getTitle());
            layout.addView(title);
        }
        final TextView shape = new TextView(context);
        shape.setTextColor(Color.WHITE);
        shape.setFocusable(true);
        updateShape(shape);
        shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenTypeListener != null) {
                    screenTypeListener.changeScreenType();
                }
                // The label is reread from getAspectRatio after the change, so it follows whatever
                // ratio the listener ends at.
                updateShape(shape);
            }
        });
        layout.addView(shape);
        // The last argument makes the popup focusable, so remote keys reach its views rather than
        // the player beneath.
        window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.showAtLocation(root, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
        // With focus on the shape line, the remote's OK key clicks it straight away.
        shape.requestFocus();
    }

    private void updateShape(TextView shape) {
        // Without a listener the label reads full screen; only ratio 0 reads as original.
        boolean original = screenTypeListener != null && screenTypeListener.getAspectRatio() == 0;
        shape.setText(original ? "Picture: original" : "Picture: full screen");
    }
}
