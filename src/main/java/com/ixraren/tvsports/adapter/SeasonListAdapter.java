/*
 * Shows a list of season and round rows for remote-control navigation, and tracks one "current"
 * row by a key made from each model's seasonId and roundId. Focus changes and clicks set that key
 * and its model. Binding requests focus for the row whose key matches, or, while no key is set
 * yet, for the first bound row whose model reports isNowRound(). The key listener stops focus from
 * leaving past the last row and reports edge and up/down key events to the AdapterListener. On the
 * touch channel, rows also get a click handler and a selected style, and mLastClickedItemView
 * remembers the styled row so the next click can clear it.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.utils.ChannelUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.model.schedule.CompetitionModel;

import java.util.ArrayList;

public class SeasonListAdapter extends RecyclerView.Adapter<SeasonListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<CompetitionModel> mListData;
    private LayoutInflater mInflater;
    /**
     * Key (seasonId followed by roundId) of the current row; null means no row has been chosen,
     * which lets the isNowRound() row claim it during binding.
     */
    private String mCurrentMarkName;
    private CompetitionModel mCurrentModel;
    /**
     * View that carries the selected style, kept so updateListClickedItem can clear it without
     * needing its holder.
     */
    private View mLastClickedItemView;
    private AdapterListener mAdapterListener;
    private ViewBorderEffect mViewBorderEffect;

    /**
     * 按键事件与焦点变化事件处理接口
     */
    public interface AdapterListener {
        void onFocusChange(View view, boolean focused, ViewHolder holder);

        void onKey(View view, int keyCode, KeyEvent event, CompetitionModel model);

        void onFirstKey(View view, int keyCode, KeyEvent event);

        void onItemClicked(View view, ViewHolder holder, CompetitionModel model);
    }


    public SeasonListAdapter(Context context, ArrayList<CompetitionModel> listData, ViewBorderEffect viewBorderEffect) {
        init(context, listData);
        mViewBorderEffect = viewBorderEffect;
    }

    public SeasonListAdapter(Context context, ArrayList<CompetitionModel> listData) {
        init(context, listData);
    }

    /**
     * Copies the caller's elements into an adapter-owned list, so later changes to the caller's
     * list do not reach the adapter.
     */
    private void init(Context context, ArrayList<CompetitionModel> listData) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (mListData == null) {
            mListData = new ArrayList<>();
        }
        mListData.clear();
        mListData.addAll(listData);
    }

    public String getCurrentMarkName() {
        return mCurrentMarkName;
    }

    public void setCurrentMarkName(String mCurrentMarkName) {
        this.mCurrentMarkName = mCurrentMarkName;
    }

    public CompetitionModel getCurrentModel() {
        return mCurrentModel;
    }

    public void setCurrentModel(CompetitionModel mCurrentModel) {
        this.mCurrentModel = mCurrentModel;
    }

    /**
     * Replaces the rows and the current key together; after the rebind, the row whose key equals
     * currentMarkName requests focus, and passing null lets the first bound isNowRound() row take
     * over.
     */
    public void updateData(ArrayList<CompetitionModel> listData, String currentMarkName) {
        mListData.clear();
        mListData.addAll(listData);
        mCurrentMarkName = currentMarkName;
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        mAdapterListener = adapterListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.schedule_list_item, parent, false);
        SizeUtil.getInstance(parent.getContext()).resetViewWithScale(view);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public ImageView arrow;
        public View focusBg;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.base_item_txt);
            arrow = (ImageView) itemView.findViewById(R.id.base_item_arrow);
            focusBg = itemView.findViewById(R.id.base_item_focus_bg);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CompetitionModel model = mListData.get(position);
        // Builds the same key as mCurrentMarkName by joining the two ids as text; for example,
        // seasonId "12" and roundId "3" give "123".
        final String key = model.seasonId + model.roundId;
        holder.tv.setText(model.title);
        // Lets other code recover the model from the row view; onViewRecycled clears the tag
        // again.
        holder.itemView.setTag(model);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.tv.setSelected(hasFocus);
                holder.focusBg.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                if (holder.focusBg != null) {
                    if (hasFocus) {
                        AnimHelper.getInstance().focusAni(v, holder.focusBg);
                    } else {
                        AnimHelper.getInstance().unFocusAni(v, holder.focusBg);
                    }
                }
                // A focused row becomes current, so a later rebind (for example after
                // notifyDataSetChanged) gives focus back to this same row.
                if (hasFocus) {
                    mCurrentMarkName = key;
                    mCurrentModel = model;
                }
                if (mAdapterListener != null) {
                    mAdapterListener.onFocusChange(v, hasFocus, holder);
                }
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reads the live adapter position rather than the bound position, because rows can
                // move after they are bound.
                int position = holder.getAdapterPosition();
                if (mViewBorderEffect != null) {
                    // Passes whether this row is the last one, so the border effect can treat the
                    // bottom edge differently.
                    mViewBorderEffect.borderEffect(event, v, holder.focusBg, (position == mListData.size() - 1));
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Consuming DPAD_DOWN on the last row keeps focus inside the list; with 5 rows
                    // this applies at position 4.
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && position == (mListData.size() - 1)) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
                        if (mAdapterListener != null) {
                            mAdapterListener.onFirstKey(v, keyCode, event);
                        }
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Up/down are reported on key release, so the listener hears once per press
                    // instead of on each repeated ACTION_DOWN.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (mAdapterListener != null) {
                            mAdapterListener.onKey(v, keyCode, event, model);
                        }
                    }
                }
                // Returning false leaves every key except down-on-last-row to normal focus
                // handling.
                return false;
            }
        });

        // Focus is requested while binding, so the matching row can only take focus once
        // RecyclerView actually binds it.
        if (mCurrentMarkName == null && model.isNowRound()) {
            mCurrentMarkName = key;
            mCurrentModel = model;
            holder.itemView.requestFocus();
        } else if (TextUtils.equals(mCurrentMarkName, key)) {
            holder.itemView.requestFocus();
        }
        // On the touch channel, rows show a persistent selected style and respond to clicks, in
        // addition to focus.
        if (ChannelUtil.getChannelIsTouchSports()) {
            updateListItem(holder, key);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click makes the row current in the same way focus does, then restyles it
                    // before the listener is told.
                    mCurrentMarkName = key;
                    mCurrentModel = model;
                    updateListClickedItem(holder, key);
                    if (mAdapterListener != null) {
                        mAdapterListener.onItemClicked(v, holder, model);
                    }
                }
            });
        }
    }

    /**
     * Resets every style attribute in both branches because recycled holders keep whatever styling
     * the previous row gave them; it also records the current row so a later click can clear it.
     */
    private void updateListItem(final ViewHolder holder, final String key) {
        holder.focusBg.setVisibility(View.INVISIBLE);
        if (TextUtils.equals(mCurrentMarkName, key)) {
            holder.itemView.setSelected(true);
            holder.tv.setSelected(true);
            holder.arrow.setVisibility(View.VISIBLE);
            holder.tv.setTextColor(holder.itemView.getResources().getColor(R.color.white_f2f2f2));
            holder.tv.setTypeface(Typeface.DEFAULT_BOLD);
            mLastClickedItemView = holder.itemView;
        } else {
            holder.itemView.setSelected(false);
            holder.tv.setSelected(false);
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.tv.setTextColor(holder.itemView.getResources().getColor(R.color.white_f2f2f2_40));
            holder.tv.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Clears the previously styled row through findViewById, because only its View is stored, then
     * styles this row and remembers it as the new selection.
     */
    private void updateListClickedItem(final ViewHolder holder, final String key) {
        if (mLastClickedItemView != null) {
            mLastClickedItemView.findViewById(R.id.base_item_arrow).setVisibility(View.INVISIBLE);
            mLastClickedItemView.setSelected(false);
            ((TextView) mLastClickedItemView.findViewById(R.id.base_item_txt)).setTextColor(holder.itemView.getResources().getColor(R.color.white_f2f2f2_40));
            ((TextView) mLastClickedItemView.findViewById(R.id.base_item_txt)).setTypeface(Typeface.DEFAULT);
            ((TextView) mLastClickedItemView.findViewById(R.id.base_item_txt)).setSelected(false);
        }
        holder.itemView.setSelected(true);
        holder.tv.setSelected(true);
        holder.focusBg.setVisibility(View.INVISIBLE);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.tv.setTextColor(holder.itemView.getResources().getColor(R.color.white_f2f2f2));
        holder.tv.setTypeface(Typeface.DEFAULT_BOLD);
        mLastClickedItemView = holder.itemView;
    }

    /**
     * Removes the tag and all three listeners so a recycled view keeps no closures over its old
     * model and holder; onBindViewHolder sets them again, and the click listener only on the touch
     * channel.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.itemView.setTag(null);
        holder.itemView.setOnFocusChangeListener(null);
        holder.itemView.setOnKeyListener(null);
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * 设置列表中已选条目
     */
    public void setSelectedItemView(View selectedItemView) {
        // Lets the caller choose which view the next click will clear the selected style from.
        this.mLastClickedItemView = selectedItemView;
    }
}
