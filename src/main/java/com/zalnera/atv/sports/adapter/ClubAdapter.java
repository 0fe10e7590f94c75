/*
 * Feeds a RecyclerView of competition entries for remote-driven navigation, keeping one selected
 * row marked by a color_00c1ff name and a visible arrow while focus moves through the rows. Each
 * bound row installs a focus listener and a key listener. The focus listener recolors the row,
 * updates selectedPosition and reports to an OnClubListener. The key listener passes D-pad events
 * to a TopListAdapter.KeyHandler, or to BounceAnimHelper at the list's bottom edge. selectPosition
 * arms a flag that the next bind of the selected row uses to take focus and notify the
 * OnClubNavigationListener. When SportIds.isPlatform157 holds, clicks also move the selection, and
 * lastFocusedView names the row whose marker must be cleared.
 */
package com.zalnera.atv.sports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.sport.toplist.CompetitionListData;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.BounceAnimHelper;

import java.util.ArrayList;
import java.util.List;

public class ClubAdapter extends RecyclerView.Adapter<ClubAdapter.ClubViewHolder> {
    private static String TAG = "ClubAdapter";
    /**
     * Kept by reference from the constructor or setClubs. Neither call notifies the adapter, so
     * callers must trigger a refresh after replacing the list.
     */
    private List<CompetitionListData.CompetionList> clubs = new ArrayList<>();
    private OnClubListener clubListener;
    /**
     * Index of the row drawn as selected. It is written by the constructor, selectPosition, each
     * row's focus gain and, on platform 157, clicks.
     */
    private int selectedPosition = 0;

    /**
     * True when the latest key event on any row was an auto-repeat, meaning its repeat count was
     * above zero. It is shared by all rows.
     */
    private boolean isRepeating;
    /**
     * Counts calls to dispatchKey since the last reset. It is zeroed only when DOWN is released on
     * the last row.
     */
    private int keyEventCount;


    // 当前选中项的视图
    private View lastFocusedView;

    private LayoutInflater inflater;
    private Context context;
    private OnClubNavigationListener navListener;
    private TopListAdapter.KeyHandler keyListener;
    /**
     * Set by selectPosition and cleared once the selected row is bound, so focus is requested on
     * only the first bind after that call.
     */
    private boolean needsFocusRestore = false;

    /**
     * sPosition becomes the initially selected row. navListener is dereferenced without null
     * checks on focus loss and focus restore, so it must not be null.
     */
    public ClubAdapter(Context context, int sPosition,
                       List<CompetitionListData.CompetionList> clubs,
                       OnClubNavigationListener navListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clubs = clubs;
        this.navListener = navListener;
        this.selectedPosition = sPosition;
    }

    @Override
    public int getItemCount() {
        return clubs.size();
    }

    @Override
    public ClubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent so RecyclerView can add them itself,
        // then passed through SizeUtil.scaleViewTree.
        View view = inflater.inflate(LayoutRes2.item_club, parent, false);
        SizeUtil.getInstance(context).scaleViewTree(view);
        return new ClubViewHolder(view);
    }

    /**
     * Only records the index and arms needsFocusRestore. Nothing changes on screen until the
     * caller rebinds the rows, at which point the selected row requests focus.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        needsFocusRestore = true;
    }

    /**
     * Applies the selected look (color_00c1ff name, visible arrow) or the plain look (color_aebbc8
     * name, hidden arrow) and remembers the selected row's view. It is called only on platform
     * 157.
     */
    private void updateItemStyle(ClubViewHolder itemHolder, int position) {

        if (selectedPosition == position) {
            itemHolder.clubNameView.setTextColor(context.getResources().getColor(ColorRes.color_00c1ff));
            itemHolder.arrowView.setVisibility(View.VISIBLE);
            lastFocusedView = itemHolder.itemView;

        } else {
            itemHolder.clubNameView.setTextColor(context.getResources().getColor(ColorRes.color_aebbc8));
            itemHolder.arrowView.setVisibility(View.INVISIBLE);
        }

    }

    public void setClubs(List<CompetitionListData.CompetionList> clubs) {
        this.clubs = clubs;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(final ClubViewHolder holder, final int position) {

        // A null entry gets empty text and leaves the title tag as a previous bind set it.
        final CompetitionListData.CompetionList club = clubs.get(position);
        if (null != club) {
            holder.clubNameView.setText(club.getCompetition_name());
            if (!TextUtils.isEmpty(club.getCompetition_name())){
                // The title tag is set for a non-empty name and cleared otherwise.
                holder.itemView.setTag(ViewIdConstants.title_name, club.getCompetition_name());
            } else {
                holder.itemView.setTag(ViewIdConstants.title_name, null);
            }
        } else {
            holder.clubNameView.setText(null);
        }

        // Top and bottom margins scaled from -7 let the focus frame reach past the row's edges.
        // The cast requires margin layout params on the focus view.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.focusView.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.setMargins(0,
                    SizeUtil.getInstance(context).scaleWidthPx(-7),
                    0,
                    SizeUtil.getInstance(context).scaleWidthPx(-7));
            holder.focusView.setLayoutParams(layoutParams);
            // Outside platform 157 the focus frame gets the carousel_category background. On 157
            // it keeps the background from the layout.
            if (!SportIds.isPlatform157()){
                holder.focusView.setBackgroundDrawable(context.getResources().getDrawable(SportsDrawables.carousel_category));
            }
        }

        // The untagged tag holds the adapter position, which the focus listener reads back as an
        // int to set selectedPosition.
        holder.itemView.setTag(position);
        holder.itemView.setTag(ViewIdConstants.menu_type_index, 2);
        // Gaining focus shows the frame, makes the name white, hides the arrow and makes this row
        // the selected one. Losing focus keeps the color_00c1ff name and arrow only when
        // navListener reports multiple columns, so the selection stays marked while focus is in
        // another column.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                holder.focusView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);

                if (hasFocus) {
                    // update club name color
                    holder.clubNameView.setTextColor(view.getResources().getColor(ColorRes.white));
                    holder.clubNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.arrowView.setVisibility(View.INVISIBLE);
                    selectedPosition = (int) holder.itemView.getTag();
                    // 文字超长滚动文字
                    if (holder.clubNameView.getWidth() * 1.2 >= SizeUtil.getInstance(view.getContext()).scaleWidthPx(150)) {
                        holder.clubNameView.setSelected(true);
                    }
                } else {
                    if (navListener.isMultiColumn()) {
                        LogUtils2.logDebug(TAG, "focus change to other clounm item");
                        holder.clubNameView.setTextColor(view.getResources().getColor(ColorRes.color_00c1ff));
                        holder.arrowView.setVisibility(View.VISIBLE);

                    } else {
                        LogUtils2.logDebug(TAG, "focus change to other item");
                        holder.clubNameView.setTextColor(view.getResources().getColor(ColorRes.color_aebbc8));
                        holder.arrowView.setVisibility(View.INVISIBLE);
                    }
                    // Returning to end ellipsis and clearing the selected state stops any marquee
                    // that started on focus.
                    holder.clubNameView.setEllipsize(TextUtils.TruncateAt.END);
                    holder.clubNameView.setSelected(false);
                }

                // Outside platform 157 the click listener is installed again on every focus
                // change. On 157 the listener set further below is used instead.
                if (!SportIds.isPlatform157()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (null != clubListener) {
                            clubListener.onClubClicked(view, club);
                        }
                    }
                });
                }

                // getLayoutPosition is read when the event happens, so the focus-loss report gives
                // where the row sits at that moment rather than the bound position.
                if (clubListener != null) {
                    final int position = holder.getLayoutPosition();
                    if (hasFocus) {
                        clubListener.onClubFocused(view, club);
                    } else {
                        clubListener.onPositionFocusLost(position);
                    }
                }

            }
        });


        // Edge keys are handled first. Any other key-down goes to keyListener, and returning false
        // leaves the default focus search free to move to the next row.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                LogUtils2.logDebug("getRepeatCount()=" + keyEvent.getRepeatCount());
                isRepeating = keyEvent.getRepeatCount() > 0;

                // A fresh press re-shows a hidden focus frame. Held keys leave the frame as it is.
                if (!isRepeating && holder.focusView.getVisibility() != View.VISIBLE) {
                    LogUtils2.logDebug("show focus view");
                    holder.focusView.setVisibility(View.VISIBLE);
                }

                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // UP on the first row is consumed, and keyListener is told of a content
                        // change instead of receiving the key.
                        if (position == 0) {
                            if (null != keyListener) {
                                keyListener.onContentChanged(view);
                            }
                            isRepeating = false;
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // DOWN on the last row feeds the bounce helper but still falls through to
                        // keyListener below.
                        if (position == getItemCount() - 1) {
                            dispatchKey(keyEvent, 1, holder.itemView, holder.focusView);
                        }
                    }

                    if (null != keyListener) {
                        return keyListener.onKey(view, keyCode, keyEvent);
                    }
                } else if (keyEvent.getAction() == KeyEvent.ACTION_UP){
                    // Every key-up resets the helper's press count. Releasing DOWN on the last row
                    // is forwarded, and the count is zeroed so the next press again starts with a
                    // skipped event.
                    BounceAnimHelper.getInstance().resetPressCount();

                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (position == getItemCount() - 1) {
                            dispatchKey(keyEvent, 1, holder.itemView, holder.focusView);
                            keyEventCount = 0;
                        }
                    }
                }

                return false;
            }
        });

        // On platform 157 a click moves the selection. The row held in lastFocusedView is set to
        // color_aebbc8 with its arrow hidden, then this row gets a white name and a visible arrow.
        if (SportIds.isPlatform157()) {
            updateItemStyle(holder, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (null != clubListener) {
                        clubListener.onClubClicked(view, club);
                    }

                    if (SportIds.isPlatform157()) {

                        selectedPosition = position;

                        if(lastFocusedView != null) {
                            ((TextView) lastFocusedView.findViewById(ViewIdConstants.club_name)).setTextColor(lastFocusedView.getResources().getColor(ColorRes.color_aebbc8));
                            lastFocusedView.findViewById(ViewIdConstants.base_item_arrow).setVisibility(View.INVISIBLE);
                        }

                        holder.clubNameView.setTextColor(view.getResources().getColor(ColorRes.white));
                        holder.arrowView.setVisibility(View.VISIBLE);
                        lastFocusedView = view;
                    }
                }
            });
        }

        // Runs on every platform after the 157 styling, so it sets the look each bind ends with.
        // When needsFocusRestore is armed, the selected row takes focus and is passed to
        // navListener.onUpKey, and the flag is cleared so later rebinds do not take focus again.
        if (position == selectedPosition) {
            lastFocusedView = holder.itemView;
            holder.clubNameView.setTextColor(context.getResources().getColor(ColorRes.color_00c1ff));
            holder.arrowView.setVisibility(View.VISIBLE);

            if (needsFocusRestore) {
                holder.itemView.requestFocus();
                navListener.onUpKey(holder.itemView);
                holder.focusView.setVisibility(View.VISIBLE);
                holder.focusView.setAlpha(1f);
                needsFocusRestore = false;
            }
        } else {
            holder.clubNameView.setTextColor(context.getResources().getColor(ColorRes.color_aebbc8));
            holder.arrowView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Forwards only from the second call on. When DOWN is held on the last row, the first key-down
     * finds the count at 0, is dropped and raises it to 1. Each repeat is forwarded, and the
     * key-up is forwarded before the listener resets the count to 0.
     */
    private void dispatchKey(KeyEvent keyEvent, int keyTypeDown, View itemView, View focusView) {
        // 第一次按键事件不转发
        if (keyEventCount > 0) {
            BounceAnimHelper.getInstance().handleKeyEvent(keyEvent, keyTypeDown, itemView, focusView);
        }
        keyEventCount++;
    }

    public void setClubListener(OnClubListener clubListener) {
        this.clubListener = clubListener;
    }

    public void setKeyListener(TopListAdapter.KeyHandler keyListener){
        this.keyListener = keyListener;
    }

    /**
     * Finds the arrow, name and focus-frame views once per inflated row. contentView is the row
     * view itself.
     */
    public class ClubViewHolder extends RecyclerView.ViewHolder {

        public View contentView;
        View arrowView;
        TextView clubNameView;
        public View focusView;

        public ClubViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            arrowView = itemView.findViewById(ViewIdConstants.base_item_arrow);
            clubNameView = (TextView) contentView.findViewById(ViewIdConstants.club_name);
            focusView = itemView.findViewById(ViewIdConstants.focus_view);

        }
    }

    /**
     * onUpKey is called when a restored selection takes focus. isMultiColumn is read on focus loss
     * to decide whether the selection marker stays.
     */
    public interface OnClubNavigationListener {
        void onUpKey(View view);
        boolean isMultiColumn();
    }

    /**
     * Receives focus gain and clicks with the bound entry, which may be null, and focus loss with
     * the row's layout position.
     */
    public interface OnClubListener {
        void onPositionFocusLost(int position);
        void onClubFocused(View view, CompetitionListData.CompetionList club);
        void onClubClicked(View view, CompetitionListData.CompetionList club);
    }
}
