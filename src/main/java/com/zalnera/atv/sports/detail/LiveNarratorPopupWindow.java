/*
 * Shows a popup the size of the default display that lists live narrators in a horizontal
 * RecyclerView backed by the adapter passed in. The constructor inflates the layout, sizes the
 * window and makes it focusable, then wires the list. showAtView then displays the popup at the
 * bottom of the anchor's window.
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.LiveListNewAdapter;
import com.zalnera.atv.common.utils.SizeUtil;

public class LiveNarratorPopupWindow extends PopupWindow {

    private Context context;
    private RecyclerView recyclerView;
    private LiveListNewAdapter adapter;

    private View contentView;

    public LiveNarratorPopupWindow(Context context, LiveListNewAdapter adapter) {
        super(context);
        this.context = context;
        this.adapter = adapter;
        // Inflated without a parent because the popup window itself hosts the content.
        contentView = LayoutInflater.from(context).inflate(LayoutRes2.popup_live_narrator_select, null);
        SizeUtil.getInstance(context).scaleView(contentView);
        setContentView(contentView);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Using the display's width and height makes the popup cover the whole screen.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        setWidth(width);
        setHeight(height);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        // Setting a background drawable lets PopupWindow dismiss on the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setupRecyclerView(contentView);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void setupRecyclerView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(ViewIdConstants.lives_list);
        // With no item animator, adapter updates redraw rows without animation.
        recyclerView.setItemAnimator(null);

        LinearLayoutManager layoutManager = new LiveListLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    public void showAtView(View anchor, int offy){
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Gravity.BOTTOM with zero offsets places the full-size popup at the bottom of the
        // anchor's window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
