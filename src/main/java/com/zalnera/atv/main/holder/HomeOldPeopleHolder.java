/*
 * Shows six focusable tiles beside one large cover image. Focusing a tile swaps the cover to that
 * tile's item, and clicking the cover reports the tile that was focused last. bind collects the
 * tiles into frames in layout order, stores the data and gives focus listeners only to tiles that
 * have an item. setClickListener relies on the frames and data stored by bind, so it must run
 * after bind. focusIndex links the focus handler to the cover's click handler.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class HomeOldPeopleHolder extends BaseHolder<HomeTemplateBean> implements View.OnFocusChangeListener {

    @BindView(ViewIds.view1)
    DecorFrameLayout view1;
    @BindView(ViewIds.view2)
    DecorFrameLayout view2;
    @BindView(ViewIds.view3)
    DecorFrameLayout view3;
    @BindView(ViewIds.view4)
    DecorFrameLayout view4;
    @BindView(ViewIds.view5)
    DecorFrameLayout view5;
    @BindView(ViewIds.view6)
    DecorFrameLayout view6;
    @BindView(ViewIds.img_cover)
    AsyncImageView imgCover;

    private List<DecorFrameLayout> frames;
    private HomeTemplateBean data;
    /**
     * Stays -1 until a tile gains focus, so a cover click before any tile focus reports -1.
     */
    private int focusIndex = -1;

    public HomeOldPeopleHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cover shares this listener, but cover focus is excluded so the cover keeps showing
        // the last focused tile's item.
        boolean frameGainedFocus = !(v instanceof AsyncImageView) && hasFocus;
        if (frameGainedFocus) {
            // frames and data share the same order, and only tiles with an item get this listener,
            // so the index is always valid for data.getData().
            focusIndex = frames.indexOf(v);
            HomeItemBean flat = data.getData().get(focusIndex);
            // Clearing the pending request first keeps an earlier, slower load from landing after
            // the new image.
            Glide.with(imgCover.getContext()).clear(imgCover);
            imgCover.setImageUrl(flat.getDp_coverPic());
        }


    }

    @Override
    public void bind(HomeTemplateBean data, int position, String pageFlag) {
        frames = new ArrayList<>(6);
        frames.add(view1);
        frames.add(view2);
        frames.add(view3);
        frames.add(view4);
        frames.add(view5);
        frames.add(view6);
        if (!HomeTemplateBean.isNull(data)) {
            this.data = data;
            focusIndex = -1;
            // Example: with 4 items, tiles 0–3 get this listener and tiles 4 and 5 get null, so
            // they no longer swap the cover.
            int min = Math.min(6, data.getData().size());
            for (int i = 0; i < 6; i++) {
                frames.get(i).setOnFocusChangeListener(i < min ? this : null);
            }
            imgCover.setOnFocusChangeListener(this);
            // The cover starts on item 0, so bind expects at least one item once isNull passes.
            HomeItemBean flat = data.getData().get(0);
            imgCover.setImageUrl(flat.getDp_coverPic());

        }
    }

    @Override
    public void setClickListener(int pos, ItemSelectedListener listener) {
        if (!HomeTemplateBean.isNull(data)) {
            int min = Math.min(6, data.getData().size());
            // Only tiles that have an item get a click listener; index is copied per iteration so
            // each lambda reports its own tile.
            for (int i = 0; i < min; i++) {
                int index = i;
                frames.get(i).setOnClickListener(v -> {
                    if (null != listener) listener.onItemSelected(v, pos, index);
                });
            }

            imgCover.setOnClickListener(v -> {
                // focusIndex is read at click time, so the report follows the most recent tile
                // focus.
                if (null != listener) listener.onItemSelected(v, pos, focusIndex);
            });

        }
    }
}
