/*
 * Holder for section titles: it applies the item's text, scaled size, color and left padding. When
 * the layout has a delete control, a click on it clears all search history and the BACK key hands
 * focus back.
 */
package com.zalnera.atv.search.result.holder;

import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.search.SearchViewIds;
import com.zalnera.atv.search.full.view.SearchActivity;
import com.zalnera.atv.search.history.db.SearchHistory;
import com.zalnera.atv.search.result.item.TitleItem;

public class TitleViewHolder extends SearchViewHolder<TitleItem> {

    private final TextView titleView;
    private  View deleteView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findViewCached(SearchViewIds.tittle);
        deleteView = findViewCached(SearchViewIds.del_history);
    }

    @Override
    public void bind(final TitleItem element) {
        titleView.setText(element.title);
        // getTextSize already returns scaled pixels, hence COMPLEX_UNIT_PX.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,element.getTextSize());
        titleView.setTextColor(element.getTextColor());
        titleView.setPadding(element.getPaddingLeft(),0,0,0);

        // Only layouts that contain the delete control give a non-null view here.
        if(this.deleteView!=null){
            this.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchHistory.getInstance().clearAll();
                }
            });
            deleteView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // BACK is consumed only on key down, where focusOneToZero moves focus off the
                    // delete control; key up and other keys return false and keep their default
                    // handling.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // The view's context may be a wrapper, so it is unwrapped before the
                            // cast.
                            SearchActivity ac = (SearchActivity) AtvUtils.unwrapActivity( deleteView.getContext());
                            ac.focusOneToZero(deleteView);

                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }
}
