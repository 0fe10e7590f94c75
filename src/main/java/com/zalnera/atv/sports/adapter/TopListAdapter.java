/*
 * Abstract base for a D-pad list. Subclasses supply the items, view types and FocusableViewHolder
 * rows that expose a primary and a secondary view. Each bind fits the row with a focus listener
 * and a key listener. On focus gain the row recolours its TextViewDip children, widens its margins
 * on scaled screens, updates selectedPosition (which asks the ItemFocusListener to scroll) and
 * plays a bounce animation. Edge keys go to the KeyHandler or to the bounce helper through
 * forwardKeyEvent. selectedPosition, keyCount, repeating and focusLocked are shared by every row,
 * not kept per row.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.view.TextViewDip;

import java.util.List;

public abstract class TopListAdapter<T> extends RecyclerView.Adapter<FocusableViewHolder> {
    /**
     * Tag for this adapter's debug log lines.
     */
    public static String TAG = "BaseTopListAdapter";
    protected final int accentColor = Color.parseColor("#D6A04B");
    protected final int normalTextColor = Color.parseColor("#CCF2F2F2");
    protected final int dimTextColor = Color.parseColor("#9AF2F2F2");
    protected final int whiteColor = Color.parseColor("#FFFFFF");
    /**
     * Painted on a row's primary view on focus gain and on each non-repeated key event.
     */
    protected final int focusColor = Color.parseColor("#328eff");

    protected ItemFocusListener focusListener;
    protected KeyHandler keyHandler;

    /**
     * Last focused row; updateSelection compares against it to pick the scroll direction.
     */
    protected int selectedPosition = 0;
    /**
     * True while a key is held, that is, while the event's repeat count is above 0.
     */
    private boolean repeating;
    private boolean focusLocked;
    /**
     * Counts edge-key events since the last key release, across all rows.
     */
    private int keyCount;
    protected List<T> items;
    protected TeamIcons teamIcons;

    public TopListAdapter(Context context, List<T> items) {

        new Handler();
        this.items = items;

        context.getResources().getDrawable(SportsDrawables.competition_title_bar);
        // Team icons are read from the cache once, here, and kept for subclasses.
        teamIcons = CacheUtil.getTeamIcons();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    /**
     * Moving from 2 to 5 calls onScrollRequested(5, true), and from 5 to 2 calls it with false.
     * The same index makes no call but is still stored. focusListener must be set before this is
     * called.
     */
    public void updateSelection(int newPosition) {
        if (newPosition > selectedPosition) {
            focusListener.onScrollRequested(newPosition, true);
        } else if (newPosition < selectedPosition) {
            focusListener.onScrollRequested(newPosition, false);
        }
        selectedPosition = newPosition;
    }

    @Override
    public void onBindViewHolder(final FocusableViewHolder holder, final int position) {
        final T dayEvent = items.get(position);
        // The plain tag is read back as the row index in onKey on ACTION_DOWN.
        holder.itemView.setTag(position);
        holder.itemView.setTag(ViewIdConstants.menu_type_index, 3);
        holder.bind(dayEvent, position);

        // The listener captures the position at bind time, while ACTION_DOWN key handling reads
        // the tag instead.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setSelected(hasFocus);
                if (focusListener != null) {
                    focusListener.onFocusChanged(hasFocus, v);
                }

                final View secondaryView = holder.getSecondaryView();
                final View primaryView = holder.getPrimaryView();

                // Walks the whole row tree so every nested TextViewDip switches colour.
                setChildrenFocused(holder.itemView, hasFocus);
                adjustMargins(holder.itemView, primaryView, secondaryView, hasFocus);

                if (hasFocus) {
                    // The parent is invalidated so it redraws around the newly focused row.
                    View parent = (View) holder.itemView.getParent();
                    if (parent != null) parent.invalidate();
                    if (focusListener != null) {
                        updateSelection(position);
                    }
                    if (primaryView != null) {
                        primaryView.setBackgroundColor(focusColor);
                    }
                    focusLocked = false;
                    if (secondaryView != null) {
                        secondaryView.setVisibility(View.VISIBLE);
                    }
                    BounceAnimHelper.getInstance().playFocusBounceAnimation(holder.itemView, holder.getSecondaryView());
                } else {
                    if (secondaryView != null) {
                        secondaryView.setVisibility(View.INVISIBLE);
                    }
                    // On focus loss, a translucent dark background replaces the focus colour.
                    if (primaryView != null) {
                        if (primaryView.getTag(ViewIdConstants.item_bg_index) != null && (Integer) primaryView.getTag(ViewIdConstants.item_bg_index) == 0) {
                            primaryView.setBackgroundColor(Color.parseColor("#80191D29"));
                        } else {
                            primaryView.setBackgroundColor(Color.parseColor("#80191D29"));
                        }
                    }

                    // Plays the default animation on focus loss, with the extra arguments left
                    // null.
                    BounceAnimHelper.getInstance().playDefaultFocusInAnimation(holder.itemView, holder.getSecondaryView(), null, null, null);
                }
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils2.logDebug("getRepeatCount()=" + event.getRepeatCount());
                repeating = event.getRepeatCount() > 0;
                if (!repeating) {
                    if (!focusLocked) {
                        LogUtils2.logDebug("show focus view");
                        // Only the first event of a press repaints the primary view, and only
                        // while focusLocked is false.
                        holder.getPrimaryView().setBackgroundColor(focusColor);
                    }
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int index = (int) holder.itemView.getTag();
                    LogUtils2.logDebugTagged(TAG, "top item onkeylistener position=" + index);
                    // Down on the last row is consumed so focus cannot leave the list, and it goes
                    // to the bounce effect as type 1.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && index == items.size() - 1) {
                        forwardKeyEvent(event, 1, holder.itemView, holder.getSecondaryView());
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && ((getItemViewType(0) >= 5 && getItemViewType(0) <= 9 && index == 1) || index == 0)) {
                        if (keyHandler != null) {
                            keyHandler.onKey(v, keyCode, event);
                        }
                        repeating = false;
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        forwardKeyEvent(event, 2, holder.itemView, holder.getSecondaryView());
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyHandler != null) {
                        return keyHandler.onKey(v, keyCode, event);
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Key release resets the bounce press count. Right, or down on the last row,
                    // is forwarded once more and then keyCount goes back to 0.
                    BounceAnimHelper.getInstance().resetPressCount();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        forwardKeyEvent(event, 2, holder.itemView, holder.getSecondaryView());
                        keyCount = 0;
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == items.size() - 1) {
                        forwardKeyEvent(event, 1, holder.itemView, holder.getSecondaryView());
                        keyCount = 0;
                        return true;
                    }
                }
                return false;
            }
        });
    }

    // The first edge key after a reset is swallowed; later ones reach the focus effect.
    private void forwardKeyEvent(KeyEvent event, int type, View itemView, View reflectionView) {
        // Trace after a reset: the first down press sees keyCount 0, so it is not forwarded and
        // keyCount becomes 1. A repeat is forwarded and makes it 2. The release is forwarded, and
        // the caller then sets it to 0.
        if (keyCount > 0) {
            BounceAnimHelper.getInstance().handleKeyEvent(event, type, itemView, reflectionView);
        }
        keyCount++;
    }

    public void setKeyHandler(KeyHandler keyHandler) {
        this.keyHandler = keyHandler;
    }

    public void setFocusListener(ItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Depth-first over the tree; only TextViewDip leaves change, and other views are ignored.
     */
    private void setChildrenFocused(View view, boolean focused) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                setChildrenFocused(((ViewGroup)view).getChildAt(i), focused);
            }
        } else if (view instanceof TextViewDip) {
            if (focused) {
                ((TextViewDip)view).applyFocusColor();
            } else {
                ((TextViewDip)view).restoreNormalColor();
            }
        }
    }

    private void adjustMargins(View itemView, View primaryView, View secondaryView, boolean focused) {
        int itemScale = SizeUtil.getInstance(itemView.getContext()).scaleWidthPx(10);
        // If 10 scales to 10 the screen needs no scaling, so margins are left as they are.
        if (itemScale == 10) return;

        if (primaryView != null) {
            ViewGroup.LayoutParams layoutParams = primaryView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Margins change only on focus gain, and the params are reapplied either way. On
                // focus loss the primary view keeps its left and right margins of 14 scaled units.
                if (focused) {
                    marginParams.leftMargin = SizeUtil.getInstance(primaryView.getContext()).scaleWidthPx(14);
                    marginParams.rightMargin = SizeUtil.getInstance(primaryView.getContext()).scaleWidthPx(14);
                }
                primaryView.setLayoutParams(marginParams);
            }
        }
        if (secondaryView != null) {
            ViewGroup.LayoutParams layoutParams = secondaryView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                if (focused) {
                    // Negative top and bottom margins of 18 scaled units for the secondary view;
                    // the scale is read through primaryView's context.
                    marginParams.topMargin = SizeUtil.getInstance(primaryView.getContext()).scaleWidthPx(-18);
                    marginParams.bottomMargin = SizeUtil.getInstance(primaryView.getContext()).scaleWidthPx(-18);
                }
                secondaryView.setLayoutParams(marginParams);
            }
        }
    }

    /**
     * Receives up-at-top and left keys from the rows; onKey's result decides whether left is
     * consumed.
     */
    public interface KeyHandler {
        boolean onKey(View v, int keyCode, KeyEvent event);
        void onContentChanged(View v);
    }

    /**
     * onFocusChanged fires on every focus change of any row, and onScrollRequested comes from
     * updateSelection.
     */
    public interface ItemFocusListener {
        void onFocusChanged(boolean hasFocus, View item);
        void onSelectionChanged(int position, int lastPos);
        void onScrollRequested(int position, boolean direction);
    }
}
