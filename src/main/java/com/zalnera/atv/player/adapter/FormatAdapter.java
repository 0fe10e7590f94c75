/*
 * Lists playback quality names so that one can be chosen. selectedIndex marks the chosen row with
 * the select text colour and a visible select icon, and the focus listener in each holder restyles
 * it when focus leaves. A click is passed to PlayerControlCallback.resolveIndex; a result of 1
 * rejects it, and any other result moves the selection and rebinds all rows. The definitions list
 * is matched to names by position and looked up in definitionUrls, so a row shows the H.265 tag
 * when its PlayURL format contains "265".
 */
package com.zalnera.atv.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.PlayerControlCallback;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;

import java.util.List;
import java.util.TreeMap;

public class FormatAdapter extends RecyclerView.Adapter<FormatAdapter.FormatViewHolder> {
    private List<String> names;
    private Context context;
    /**
     * Defaults to 0. setSelectedIndex does not notify, so the highlight moves only on the next
     * bind.
     */
    private int selectedIndex;
    /**
     * Must line up by position with names, because row i looks up definitions.get(i) in
     * definitionUrls.
     */
    public List<IPlayer.Definition> definitions;
    public TreeMap<IPlayer.Definition, PlayURL> definitionUrls;
    private PlayerControlCallback itemCallback;

    public class FormatViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView h265Text;
        public ImageView payIcon;
        public ImageView selectIcon;
        /**
         * Written on each bind so the focus listener can compare this row against selectedIndex.
         */
        public int position;
        public FormatViewHolder(View itemView) {
            super(itemView);
            payIcon = itemView.findViewById(ViewIds.pay_image);
            selectIcon = itemView.findViewById(ViewIds.mutiview_icon_sel);
            nameText = itemView.findViewById(ViewIds.text);
            h265Text = itemView.findViewById(ViewIds.h265_text);
            // Set once per holder; it reads the adapter's current selectedIndex each time focus
            // changes. On blur, only the selected row is restyled here.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus){
                    nameText.setTextColor(itemView.getContext().getResources().getColor(ColorRes.white90));
                    selectIcon.setBackgroundResource(DrawableResources.select_box_white);
                } else {
                    if (selectedIndex == position) {
                        nameText.setTextColor(itemView.getContext().getResources().getColor(ColorRes.select_text));
                        selectIcon.setBackgroundResource(DrawableResources.select_box_blue);
                    }
                }
            });
        }
    }

    public FormatAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setDefinitions(List<IPlayer.Definition> definitions){
        this.definitions = definitions;
    }
    @Override
    public int getItemCount() {
        return names.size();
    }

    public void setDefinitionUrls(TreeMap<IPlayer.Definition, PlayURL> definitionUrls) {
        this.definitionUrls = definitionUrls;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public FormatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(parent.getContext())
                .inflate(PlayerLayoutIds.player_sportsft_item, parent, false);
        SizeUtil.getInstance(context).resizeView(view);
        FormatViewHolder holder = new FormatViewHolder(view);
        return holder;
    }

    public void setItemCallback(PlayerControlCallback callback) {
        itemCallback = callback;
    }
    public void setNames(List<String> names) {
        this.names = names;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(FormatViewHolder holder, int position) {
        holder.nameText.setText(names.get(position));
        holder.position = position;
        // Clicks do nothing at all when no callback has been set.
        holder.itemView.setOnClickListener(v -> {
            if (itemCallback != null) {
                // A result of 1 keeps the current selection. Any other value selects this row and
                // rebinds every row so the old highlight clears.
                if(itemCallback.resolveIndex(position)==1){
                    return;
                }else{
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            }
        });
        // 蓝光、4K、原画
        if (names.get(position).equals("蓝光") || names.get(position).equals("4K") || names.get(position).toUpperCase().equals("原画") || names.get(position).equals("杜比高清")) {
            // The pay icon is shown only for the exact names tested above; any other name hides
            // it.
            holder.payIcon.setVisibility(View.VISIBLE);
        } else {
            holder.payIcon.setVisibility(View.GONE);
        }
        if (selectedIndex == position) {
            holder.nameText.setTextColor(context.getResources().getColor(ColorRes.select_text));
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else{
            holder.nameText.setTextColor(context.getResources().getColor(ColorRes.white90));
            holder.selectIcon.setVisibility(View.GONE);
        }


        // For example, if names[2] lines up with a definition whose PlayURL format contains "265",
        // row 2 shows the tag. An empty map, a missing entry, or a null URL or format hides it.
        if(definitionUrls!=null && definitionUrls.size()>0 ){
            PlayURL playURL=null;
            // The bounds check lets names be longer than definitions without throwing; extra rows
            // simply get no tag.
            if(definitions!=null && definitions.size()>position){
                IPlayer.Definition definition = definitions.get(position);
                playURL = definitionUrls.get(definition);
            }
            if(playURL!=null && playURL.format != null&& playURL.format.contains("265")){
                holder.h265Text.setVisibility(View.VISIBLE);
            }else{
                holder.h265Text.setVisibility(View.GONE);
            }
        }else{
            holder.h265Text.setVisibility(View.GONE);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
