/*
 * Moves a highlight through a vertical menu list with the D-pad instead of relying on default
 * focus search. Up and down change selectedPosition through selectPosition, which tells the new
 * and old BaseMenuHolder to update their focus look. Every key-down is also handed to the layout
 * manager, which must be a MenuLinearLayoutManager, so scrolling follows the key direction. Left
 * and right get default handling unless nothing focusable lies that way, and reset returns
 * selection and scroll to the top.
 */
package com.zalnera.atv.player.view.newmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.player.view.newmenu.holder.BaseMenuHolder;
import com.zalnera.atv.player.view.newmenu.holder.TidbitListHolder;
import com.zalnera.atv.player.view.newmenu.holder.NumberSetHolder;
import com.zalnera.atv.player.view.newmenu.holder.EpisodeNumberHolder;
import com.zalnera.atv.player.view.newmenu.holder.NumberListHolder;
import com.zalnera.atv.player.view.newmenu.holder.NumberListHolder2;
import com.zalnera.atv.player.view.newmenu.holder.RelatedFeaturesHolder;

public class MenuRecyclerView extends RecyclerView {
    public MenuRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Selected adapter position, kept between 1 and item count − 2, so the first and last items
     * are never selected.
     */
    public int selectedPosition;

    public void selectPosition(int position) {
        if (position < 1) {
            return;
        }
        // Out-of-range positions are ignored and the current selection stays.
        if(getAdapter() != null && position > getAdapter().getItemCount() - 2){
            return;
        }

        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder instanceof BaseMenuHolder) {
            ((BaseMenuHolder) holder).updateFocus(true, position == getAdapter().getItemCount()-2, position == 1);

            // The new holder is highlighted before the previous one is cleared; both calls get
            // flags for whether the new position is the last selectable item or the first.
            ViewHolder lastHolder = selectedHolder;
            if (lastHolder != null) {
                ((BaseMenuHolder) lastHolder).updateFocus(false, position == getAdapter().getItemCount()-2, position == 1);
            }
        }

        // The holder is stored even when the position is not laid out, in which case it is null.
        selectedHolder = holder;
        selectedPosition = position;
    }

    public void focusFirstItem() {

        if (getAdapter() == null) {
            selectPosition(1);
            return;
        }

        int pos = 1;
        // Only laid-out positions have holders, so the scan finds the first visible item of the
        // listed holder types, else 1; a match at position 0 is rejected by selectPosition.
        for (int i = 0; i < getAdapter().getItemCount(); i++) {
            ViewHolder holder = findViewHolderForAdapterPosition(i);
            if (holder instanceof TidbitListHolder || holder instanceof NumberListHolder2 || holder instanceof EpisodeNumberHolder || holder instanceof NumberSetHolder || holder instanceof NumberListHolder || holder instanceof RelatedFeaturesHolder) {
                pos = i;
                break;
            }
        }
        selectPosition(pos);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // Stored so MenuLinearLayoutManager can pick the scroll direction.
            if(getLayoutManager() != null){
                ((MenuLinearLayoutManager)getLayoutManager()).setKeyEvent(event);
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down is always consumed; past the last selectable item selectPosition ignores
                // it.
                selectPosition(selectedPosition + 1);

                return true;

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Up from item 1 is consumed and reported to firstItemListener instead of moving.
                if (selectedPosition - 1 < 1) {
                    if (firstItemListener != null) {
                        firstItemListener.onFirstItemUp();

                    }
                    return true;

                }
                selectPosition(selectedPosition - 1);
                return true;

            } else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){



                // Left and right are consumed only when no focusable view lies that way inside
                // this list, keeping focus in the menu; otherwise default dispatch moves focus.
                View nextview = FocusFinder.getInstance().findNextFocus(this, findFocus(), FOCUS_LEFT);
                if(nextview == null){
                    return true;
                }

            } else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){

                View nextview = FocusFinder.getInstance().findNextFocus(this, findFocus(), FOCUS_RIGHT);
                if(nextview == null){
                    return true;
                }

            }
        }

        return super.dispatchKeyEvent(event);
    }


    public interface FirstItemListener {
        void onFirstItemUp();
    }

    /**
     * Told when up is pressed at the first selectable item; set through setOnClickFristOne.
     */
    private FirstItemListener firstItemListener;

    public void setOnClickFristOne(FirstItemListener firstItemListener) {
        this.firstItemListener = firstItemListener;
    }

    /**
     * Holder stored by the last selectPosition; null after reset or when that position was not
     * laid out.
     */
    public ViewHolder selectedHolder;

    public void reset() {

        // A null key makes the next scroll request count as downward.
        if(getLayoutManager() != null){
            ((MenuLinearLayoutManager)getLayoutManager()).setKeyEvent(null);
        }

        // The highlight is cleared on the holder now at selectedPosition, with both flags false.
        ViewHolder lastHolder = findViewHolderForAdapterPosition(selectedPosition);
        if (lastHolder instanceof BaseMenuHolder) {
            ((BaseMenuHolder) lastHolder).updateFocus(false,false,false);
        }

        scrollToPosition(0);

        selectedHolder = null;
        // Selection returns to 1 with no holder, so the next selectPosition has nothing to clear.
        selectedPosition = 1;

    }
}
