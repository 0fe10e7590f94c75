/*
 * Holds a section header row for a RecyclerView: the constructor looks up the title text view by
 * the id given as from, and render sets its text.
 */
package com.zalnera.androidxl.view.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.androidxl.view.TextViewDip;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    protected TextViewDip titleText = null;

    public HeaderViewHolder(View inflate, int from) {
        super(inflate);
        titleText = (TextViewDip) inflate.findViewById(from);
    }

    public void render(String title) {
        titleText.setText(title);
    }
}
