/*
 * Backs a RecyclerView of episode entries, each a SimpleVideoBean shown with a number label, a
 * title and an icon. setIndexData marks the current episode by writing "true" into the matching
 * bean's img_payment_cornermark_url and "false" into the others. Binding reads that flag to pick
 * the number color and to start or stop the play animation on playIcon. Clicks pass the bean's url
 * to the PlayerOnClickListener, and gaining focus reports the tag "one" and the position to the
 * ICheckBox.OnFocusChange callback.
 */
package com.zalnera.atv.player.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.utils.IconUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.R;
import com.zalnera.atv.player.callback.PlayerOnClickListener;
import com.zalnera.atv.player.utils.PlayerUtils;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.MarqueTextView;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.util.List;

public class SetNumberAdapter extends RecyclerView.Adapter<SetNumberAdapter.MyHolder> {
    private List<SimpleVideoBean> setNumberBeans;
    private Context context;
    AnimationDrawable loadDrawable;
    private PlayerOnClickListener onItemClickListener;
    /**
     * Index of the bean last marked current by setIndexData. It starts at 0 and keeps its old
     * value when no url matches.
     */
    private int position;
    private ICheckBox.OnFocusChange onFocusChange;

    public void setOnFocusChange(ICheckBox.OnFocusChange onFocusChange) {
        this.onFocusChange = onFocusChange;
    }

    public int  getIndexData() {
        return  position;
    }
    /**
     * Compares url against every bean's url string, so url must not be null. If several beans
     * match, position ends at the last one, though each of them is flagged "true".
     */
    public void  setIndexData(String url) {
        for(int i = 0 ;i < setNumberBeans.size();i++){
            if(url.equals(setNumberBeans.get(i).url.toString())){
                setNumberBeans.get(i).img_payment_cornermark_url="true";
                position = i;
            }else{
                setNumberBeans.get(i).img_payment_cornermark_url="false";
            }
        }
        // A full refresh is needed because the flag can move between any two rows.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PlayerOnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SetNumberAdapter(Context context, List<SimpleVideoBean> setNumberBeans) {
        this.context = context;
        this.setNumberBeans = setNumberBeans;
        loadDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.lottery_animlis_blue);

    }

    /**
     * Swaps in the new list but leaves position and the flags as they are on the new beans.
     */
    public void datChange(List<SimpleVideoBean> setNumberBeans) {
        this.setNumberBeans = setNumberBeans;
        notifyDataSetChanged();
    }

    @Override
    public SetNumberAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup viewRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_set_number, parent, false);
        SizeUtil.getInstance(context).resetViewWithScale(viewRoot);
        return new MyHolder(viewRoot);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Uses extra[2] as the label when present; otherwise the label is the 1-based index, so
        // position 0 shows "1".
        if (setNumberBeans.get(position).extra != null && setNumberBeans.get(position).extra[2] != null)
            holder.setNumber.setText(setNumberBeans.get(position).extra[2]);
        else
            holder.setNumber.setText("" + (position + 1));

        if (TextUtils.isEmpty(setNumberBeans.get(position).title)) holder.titleTv.setText(R.string.NO_TITLE);
        else holder.titleTv.setText(setNumberBeans.get(position).title);
        holder.titleTv.setPaddingText();
        // The play icon is shown and animated only when a listener is set. The flag is not changed
        // here, so the next bind shows whatever setIndexData last stored.
        holder.numberRelativelayout.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(setNumberBeans.get(position).url.toString());


                holder.playIcon.setVisibility(View.VISIBLE);
                setPlay(holder.playIcon, true);

            }
        });

        // Views are recycled, so both branches must set visibility, color and animation. Otherwise
        // a reused view would keep the previous row's playing look.
        if(setNumberBeans.get(position).img_payment_cornermark_url!=null&&setNumberBeans.get(position).img_payment_cornermark_url.equals("true")){

            holder.playIcon.setVisibility(View.VISIBLE);
            setPlay(holder.playIcon, true);
            holder.setNumber.setTextColor(context.getResources().getColor(R.color.select_text));
        }else{
            holder.setNumber.setTextColor(context.getResources().getColor(R.color.white90));
            holder.playIcon.setVisibility(View.GONE);
            setPlay(holder.playIcon, false);
        }
        // A value in extra[4] that starts with "http" is loaded as a remote image; any other
        // value, or none, goes to IconUtil.
        if (setNumberBeans.get(position).extra != null && setNumberBeans.get(position).extra[4] != null) {
            if (setNumberBeans.get(position).extra[4].startsWith("http")) {
                PlayerUtils.showIconWithUrl(holder.iconView, setNumberBeans.get(position).extra[4]);
            } else {
                IconUtil.show(holder.iconView, setNumberBeans.get(position).extra[4]);
            }
        } else {
            IconUtil.show(holder.iconView, null);
        }
        // The same "one" string is passed to onFocusChange below.
        holder.numberRelativelayout.setTag(R.id.tag_type,"one");


        holder.numberRelativelayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               // Focus turns the number white. Losing focus restores the color from the current
               // flag, so a row made current while focused shows select_text once focus leaves.
               if(hasFocus){
                   holder.setNumber.setTextColor(context.getResources().getColor(R.color.white));
                   if (onFocusChange != null) {
                       onFocusChange.change("one",position);
                   }

               }else{
                   if(setNumberBeans.get(position).img_payment_cornermark_url!=null&&setNumberBeans.get(position).img_payment_cornermark_url.equals("true")) {
                       holder.setNumber.setTextColor(context.getResources().getColor(R.color.select_text));
                   }else{
                       holder.setNumber.setTextColor(context.getResources().getColor(R.color.white90));
                   }
               }
            }
        });
    }

    /**
     * The cast requires the icon's drawable to be an AnimationDrawable or null. When it is null
     * and state is true, the animation resource is loaded first and then started; stopping with no
     * drawable does nothing.
     */
    public void setPlay(ImageView playeIcon, boolean state) {
        // true播放、 false暂停
        AnimationDrawable drawable1 = (AnimationDrawable) playeIcon.getDrawable();
        if (state) {
            if (drawable1 != null) {
                drawable1.start();
            } else {
                playeIcon.setImageResource(R.drawable.lottery_animlis_blue);
                AnimationDrawable drawable_play = (AnimationDrawable) playeIcon.getDrawable();
                drawable_play.start();
            }
        } else {
            if (drawable1 != null) {
                drawable1.stop();
            }
        }

    }

    @Override
    public int getItemCount() {
        return setNumberBeans.size();
    }

    /**
     * Looks up the child views once per created view, using the ids in layout_set_number.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView setNumber;
        ImageView iconView;
        MarqueTextView titleTv;
        ImageView playIcon;
        View numberRelativelayout;

        public MyHolder(View itemView) {
            super(itemView);
            numberRelativelayout = itemView.findViewById(R.id.number_relativelayout);
            setNumber = (TextView) itemView.findViewById(R.id.set_number);
            iconView = itemView.findViewById(R.id.icon_view);
            titleTv = itemView.findViewById(R.id.title_tv);
            playIcon = itemView.findViewById(R.id.playe_icon);
        }
    }
}
