/*
 * Binds a menu entry to the test_menu_item layout and shows its title in the item_title text view
 * through a per-view holder.
 */
package com.ixraren.wallpaperplayer.view.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixraren.base.menu.MenuItem;
import com.ixraren.base.view.BaseHolder;
import com.ixraren.base.view.SimpleBinder;
import com.ixraren.wallpaperplayer.R;

public class MenuBinder<E extends MenuItem> extends SimpleBinder<E, MenuBinder<E>.Holder> {

    protected MenuBinder(Context context) {
        super(context, R.layout.test_menu_item);
    }

    class Holder extends BaseHolder<E, MenuBinder<E>> {

        TextView mTitleTxt;

        @Override
        protected void setView(View view) {
            super.setView(view);
            // Finds the title view once per inflated view, so updateView only has to set text.
            mTitleTxt = (TextView)view.findViewById(R.id.item_title);
        }

        @Override
        protected void updateView(E object) {
            // Needs setView to have run first, or mTitleTxt is still null.
            mTitleTxt.setText(object.title);
        }
    }

    @Override
    protected Holder getHolder(View v) {
        return new Holder();
    }

}
