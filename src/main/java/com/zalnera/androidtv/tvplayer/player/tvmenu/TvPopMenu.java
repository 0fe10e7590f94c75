/*
 * Builds a new scrolling popup on each show, listing the TV station titles from the client's play
 * params. The station whose content id matches videoId gets a highlight colour. isShowing and
 * dismiss act on the most recent popup.
 */
package com.zalnera.androidtv.tvplayer.player.tvmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixraren.common.data.cms.television.model.TVStation;
import com.zalnera.androidtv.tvplayer.player.TVPlayerParams;
import com.zalnera.androidtv.tvplayer.player.listener.PlayerClient;

import java.util.List;

/**
 * The TV-live menu (OK on a live channel that cannot pause): the list of TV stations of the
 * program's station groups, the one playing marked. pauseble says whether the program can pause
 * (then OK pauses instead and this menu is not opened by the controller).
 */
public class TvPopMenu {
    private final Context context;
    private final View root;
    private final PlayerClient client;
    private final boolean pauseble;
    /**
     * The last popup built; null before the first show.
     */
    private PopupWindow window;

    public TvPopMenu(Context context, View root, PlayerClient client, boolean pauseble) {
        this.context = context;
        this.root = root;
        this.client = client;
        this.pauseble = pauseble;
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
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // With no client or no params the popup still opens, holding an empty list.
        TVPlayerParams params = client == null ? null : client.getPlayInfo();
        if (params != null) {
            List<TVStation> stations = params.getAllTVStations();
            for (TVStation station : stations) {
                TextView item = new TextView(context);
                // The content id is turned into text and compared with videoId; for example, id 42
                // matches only when videoId is exactly "42", not " 42".
                boolean current = String.valueOf(station.getContent_id()).equals(params.videoId);
                item.setTextColor(current ? 0xFFFF9600 : Color.WHITE);
                item.setText(station.getTitle());
                item.setFocusable(true);
                list.addView(item);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(0xCC000000);
        scroll.addView(list);
        // Full height, focusable and anchored at the root's top-left, so the list runs down the
        // left edge and takes remote keys.
        window = new PopupWindow(scroll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.showAtLocation(root, Gravity.LEFT | Gravity.TOP, 0, 0);
    }
}
