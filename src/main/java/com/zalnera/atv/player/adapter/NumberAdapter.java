/*
 * Shows a grid of episode numbers. setSelectedUrl writes "true" or "false" into each bean's
 * img_payment_cornermark_url as a selection flag and records selectedIndex; bind reads that flag
 * to colour the number and run the animated playing icon. The label comes from extra[2], or from
 * the 1-based position when extra[2] is missing, and a corner icon is loaded from extra[4]. A
 * click passes the row's url to UriCallback. Focus hides the icon and reports the position to
 * FocusListener, and losing focus restores the selected row's styling.
 */
package com.zalnera.atv.player.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.UriCallback;
import com.zalnera.atv.player.definition.PlayerUtils;
import com.zalnera.atv.player.view.widget.ICheckBox;

import java.util.List;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.NumberViewHolder> {
    public class NumberViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        ImageView playingIcon;
        View itemRoot;
        ImageView iconView;

        public NumberViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(ViewIds.number_relativelayout);
            numberText = itemView.findViewById(ViewIds.set_number);
            iconView =  itemView.findViewById(ViewIds.icon_view);
            playingIcon = itemView.findViewById(ViewIds.playe_icon);
        }
    }

    /**
     * Held by reference; setSelectedUrl writes its flag straight into these beans.
     */
    private List<SimpleVideoBean> numbers;
    private Context context;
    private UriCallback selectCallback;
    /**
     * Stays 0 until setSelectedUrl finds a matching url.
     */
    private int selectedIndex;
    private ICheckBox.FocusListener focusListener;

    public NumberAdapter(Context context, List<SimpleVideoBean> numbers) {
        this.context = context;
        this.numbers = numbers;
        //加载动画
        AnimationDrawable frameAnima1 = (AnimationDrawable) context.getResources().getDrawable(DrawableResources.common_playing_anim_blue);
    }
    public void setOnItemFocusListener(ICheckBox.FocusListener focusListener){
        this.focusListener = focusListener;
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(PlayerLayoutIds.layout_set_number, parent, false);
        SizeUtil.getInstance(context).resizeView(layout);
        return new NumberViewHolder(layout);
    }

    /**
     * url must be non-null. Every bean's flag is overwritten; for example, urls [a,b,c] with b
     * give flags false,true,false and selectedIndex 1. If nothing matches, every flag becomes
     * false and selectedIndex keeps its old value.
     */
    public void setSelectedUrl(String url) {
        for (int i = 0;i < numbers.size(); i++) {
            if (url.equals(numbers.get(i).url.toString())) {
                numbers.get(i).img_payment_cornermark_url="true";
                selectedIndex = i;
            } else {
                numbers.get(i).img_payment_cornermark_url="false";
            }
        }
        notifyDataSetChanged();
    }
    public void setSelectCallback(UriCallback callback) {
        selectCallback = callback;
    }
    public void setNumbers(List<SimpleVideoBean> numbers) {
        this.numbers = numbers;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(NumberViewHolder holder, final int position) {
        // Without extra[2], the label is position+1, so the first row shows "1".
        if(numbers.get(position).extra!=null && numbers.get(position).extra[2]!=null){
            holder.numberText.setText(numbers.get(position).extra[2]);
        }else{
            holder.numberText.setText(String.valueOf(position+1));
        }

        // Only this holder's icon starts here; the beans' flags are not changed, so other rows
        // change only after setSelectedUrl is called.
        holder.itemRoot.setOnClickListener(v -> {
            if (selectCallback != null) {
                selectCallback.onUri(numbers.get(position).url.toString());

                holder.playingIcon.setVisibility(View.VISIBLE);
                updatePlayingIcon(holder.playingIcon, true);
            }
        });
        //选中项高亮
        if(numbers.get(position).img_payment_cornermark_url!=null && numbers.get(position).img_payment_cornermark_url.equals("true")){
            holder.playingIcon.setVisibility(View.VISIBLE);
            updatePlayingIcon(holder.playingIcon, true);
            holder.numberText.setTextColor(context.getResources().getColor(ColorRes.select_text));
        }else{
            holder.numberText.setTextColor(context.getResources().getColor(ColorRes.white90));
            updatePlayingIcon(holder.playingIcon,false);
        }
        // Checks the length before reading index 4. Values starting with "http" go to
        // PlayerUtils.loadImage, others go to CornerIconLoader, and rows without a value pass null
        // to it.
        if(numbers.get(position).extra!=null && numbers.get(position).extra.length>4 && numbers.get(position).extra[4]!=null){
            if(numbers.get(position).extra[4].startsWith("http")){
                PlayerUtils.loadImage(holder.iconView,numbers.get(position).extra[4]);
            }else{
                CornerIconLoader.loadCornerIcon(holder.iconView,numbers.get(position).extra[4],20000);
            }
        }else{
            CornerIconLoader.loadCornerIcon(holder.iconView, null);
        }
        // Gaining focus always hides the icon and uses plain white text. On blur, only flagged
        // rows get the select colour and the icon back; other rows get white90 text and a hidden
        // icon.
        holder.itemRoot.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                updatePlayingIcon(holder.playingIcon,false);
                holder.numberText.setTextColor(context.getResources().getColor(ColorRes.white));
                if(focusListener!=null){
                    focusListener.onSelected(position);
                }
            }else{
                if (numbers.get(position).img_payment_cornermark_url!=null && numbers.get(position).img_payment_cornermark_url.equals("true")) {
                    holder.numberText.setTextColor(context.getResources().getColor(ColorRes.select_text));
                    updatePlayingIcon(holder.playingIcon,true);
                } else {
                    holder.numberText.setTextColor(context.getResources().getColor(ColorRes.white90));

                }
            }
        });
    }

    /**
     * Reuses the ImageView's current drawable, which must be an AnimationDrawable or null. If it
     * is null, the blue playing animation is set first and then started. Turning the icon off
     * hides it with GONE and stops any running animation.
     */
    public void updatePlayingIcon(ImageView imageView, boolean isPlaying) {
        AnimationDrawable frameAnima = (AnimationDrawable) imageView.getDrawable();
        if (isPlaying) {
            imageView.setVisibility(View.VISIBLE);
            if (frameAnima != null) {
                frameAnima.start();
            } else {
                imageView.setImageResource(DrawableResources.common_playing_anim_blue);
                frameAnima  = (AnimationDrawable) imageView.getDrawable();
                frameAnima.start();
            }

        } else {
            imageView.setVisibility(View.GONE);
            if (frameAnima != null) {
                frameAnima.stop();
            }
        }
    }
}
