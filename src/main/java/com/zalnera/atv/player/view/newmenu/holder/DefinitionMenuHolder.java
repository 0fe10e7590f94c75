/*
 * Menu row that lists video definitions in a horizontal RecyclerView backed by FormatAdapter. The
 * constructor finds the row's views, hides the divider line and builds the adapter. The callback,
 * play URLs, definitions and names are then passed straight to the adapter. updateFocus switches
 * the row between collapsed and expanded. Collapsed hides the list, shrinks and dims the title,
 * and anchors the line under the head. Expanded shows the list, enlarges the title and moves focus
 * to the selected entry after a short delay.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.adapter.FormatAdapter;
import com.zalnera.atv.player.callback.PlayerControlCallback;
import com.zalnera.atv.player.view.widget.EdgeTransparentView;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DefinitionMenuHolder extends BaseMenuHolder {
    private FormatAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TextView titleView;
    private View dotView;
    private EdgeTransparentView lineView;

    public DefinitionMenuHolder(@NonNull View itemView) {
        super(itemView);
        // The list uses the radio-group id, so alignLineBelow(true) anchors the line to this list.
        recyclerView = itemView.findViewById(ViewIds.common_radiogroup_view);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        lineView = itemView.findViewById(ViewIds.line_view);
        lineView.setShow(false);
        // Must run in the constructor, because setCallback and the setters dereference adapter
        // without a null check.
        initAdapter();
    }

    @Override
    public void setCallback(PlayerControlCallback callback) {
        super.setCallback(callback);
        adapter.setItemCallback(callback);
    }

    public void setPlayUrls(TreeMap<IPlayer.Definition, PlayURL> playUrls) {
        adapter.setDefinitionUrls(playUrls);
    }

    public void setDefinitions(List<IPlayer.Definition> definitions) {
        adapter.setDefinitions(definitions);
    }


    public void initAdapter() {
        // The adapter starts with an empty list; content arrives later through the setters.
        adapter = new FormatAdapter(itemView.getContext(), new ArrayList<>());
        layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The selected index is handed to the adapter before the names.
     */
    public void setItems(List<String> items,int selectPos) {
        adapter.setSelectedIndex(selectPos);
        adapter.setNames(items);
    }

    @Override
    public void updateFocus(boolean isHead, boolean isFirstItem, boolean isLastItem) {
        if (!isHead) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));

            }
            // The dot and line are updated even when recyclerView is null.
            setDotSize(dotView, false);
            alignLineBelow(lineView, false);
        } else {
            if (adapter != null) {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // The 50 ms delay lets the newly visible list lay out its children. If the
                    // selected position has no laid-out holder, findViewHolderForAdapterPosition
                    // returns null and focus is not moved. No scroll is made first, so an
                    // off-screen selection gets no focus.
                    itemView.postDelayed(() -> {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapter.getSelectedIndex());
                        if(viewHolder instanceof FormatAdapter.FormatViewHolder){
                            viewHolder.itemView.requestFocus();
                        }
                    },50);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                    titleView.setTextColor(titleView.getResources().getColor(ColorRes.white));
                    setDotSize(dotView, true);
                    // The line's position comes from where this row sits in the menu, and the line
                    // is then anchored to the list.
                    setLinePosition(lineView, isFirstItem, isLastItem);
                    alignLineBelow(lineView, true);
                }

            }
        }
    }
}
