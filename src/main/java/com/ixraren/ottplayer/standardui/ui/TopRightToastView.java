package com.ixraren.ottplayer.standardui.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The toast corner at the top right of the standard player view: the prompt (channel) text.
 */
public class TopRightToastView extends FrameLayout {

    /** Whether a new top-right toast shows the channel prompt; hosts clear it before setting up a player. */
    public static boolean showChannelTv = true;

    public TextView promptToastView;

    public TopRightToastView(Context context) {
        super(context);
        promptToastView = new TextView(context);
        addView(promptToastView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        promptToastView.setVisibility(showChannelTv ? VISIBLE : GONE);
    }
}
