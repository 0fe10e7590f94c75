/*
 * Builds the month's sign-in calendar grid with one cell per day. Days that carry a box prize get
 * an image layout, and all other days get a plain numbered layout. getItemViewType picks the
 * layout by matching the day number (position plus one) against each prize's award code, and
 * onCreateViewHolder inflates the matching layout and caches the Context. onBindViewHolder then
 * marks each cell as signed or upcoming by comparing its day with signedDays. Each holder records
 * its bound position so that its focus handler can report it through OnDayFocusListener.
 */
package com.zalnera.atv.usercenter.sign;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.bean.sign.UGSRewardData;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.usercenter.ColorRes;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.widget.ScaleConstraintLayout;

import java.util.List;

/**
 * desc 描述 签到天数适配器
 */
public class SignDaysAdapter extends RecyclerView.Adapter {

    /**
     * Prize entries. Each entry's box award code is the day number it belongs to, and binding
     * looks it up again to pick the image and the claim state.
     */
    private List<UGSRewardData.ResultBean.BoxPrizeListBean> items;
    /**
     * Count of days already signed; every day number up to and including it is drawn as signed.
     */
    private int signedDays;
    /**
     * Set by onCreateViewHolder from the parent, so it is only available after a holder has been
     * created; binding reads colours through it.
     */
    private Context context;
    /**
     * These values must stay 1 and 2, because onBindViewHolder switches on the literal cases 1 and
     * 2 rather than on these fields.
     */
    private int ITEM_WITH_IMG = 1;
    private int ITEM_WITHOUT_IMG = 2;

    private OnDayFocusListener focusListener;

    public SignDaysAdapter(List<UGSRewardData.ResultBean.BoxPrizeListBean> items, int signedDays) {

        this.items = items;
        this.signedDays = signedDays;
    }
    @Override
    public int getItemCount() {
        // One cell per day as reported by DateUtils2. With a 30-day result, positions 0 to 29
        // stand for days 1 to 30; the count does not depend on items.
        return DateUtils2.getLastDayOfMonth();
    }

    @Override
    public int getItemViewType(int position) {

        int type = ITEM_WITHOUT_IMG;
        // Scans every prize, and a match stops the loop with the image type; an empty list leaves
        // the plain type. Example: position 6 is day 7, so a prize whose award code is 7 makes
        // that cell type 1.
        for (int i = 0; i < items.size(); i++) {
            if((position + 1) == items.get(i).getBoxAwardCode()){
                type = ITEM_WITH_IMG;
                break;
            }else {
                type = ITEM_WITHOUT_IMG;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        switch (viewHolder.getItemViewType()){
            case 1:
                ImageDayViewHolder imageDayViewHolder = (ImageDayViewHolder) viewHolder;


                // Stored so the focus handler set up in the constructor reports the current
                // position, not the one a recycled holder was first bound with.
                imageDayViewHolder.position = position;
                // Loads the image of every prize whose award code equals this day; if several
                // match, each load targets the same view.
                for (int i = 0; i < items.size(); i++) {
                    if((position + 1) == items.get(i).getBoxAwardCode()){
                        GlideImageLoader.loadImage(items.get(i).getImage1Url(),imageDayViewHolder.rewardImg);

                    }
                }

                int day = position + 1;
                // Upcoming days show "starting soon" in the muted colour. With signedDays of 5,
                // day 6 onward is upcoming.
                if(day > signedDays){
                    imageDayViewHolder.contentLayout.setBackgroundResource(UserCenterDrawableIds.sign_item_bg);
                    imageDayViewHolder.stateText.setText("即将开始");
                    imageDayViewHolder.stateText.setTextColor(context.getResources().getColor(ColorRes.color_6d7397));
                }else{
                    imageDayViewHolder.contentLayout.setBackgroundResource(UserCenterDrawableIds.signed_item_bg);
                    imageDayViewHolder.stateText.setTextColor(context.getResources().getColor(ColorRes.color_168bff));
                    // For a signed prize day, the label follows the matching prize's button text:
                    // "claimed" when it equals 已领取, otherwise "not claimed".
                    for (int i = 0; i < items.size(); i++) {
                        if(day == items.get(i).getBoxAwardCode()){

                            if ("已领取".equals(items.get(i).getButton())){
                                imageDayViewHolder.stateText.setText("已领取");
                            }else {
                                imageDayViewHolder.stateText.setText("未领取");
                            }

                        }
                    }

                }

                break;
            case 2:
                DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;

                dayViewHolder.position = position;
                int day1 = position + 1;

                if (day1 > signedDays) {
                    dayViewHolder.contentLayout.setBackgroundResource(UserCenterDrawableIds.sign_item_bg);
                    dayViewHolder.stateText.setText("即将开始");
                    dayViewHolder.stateText.setTextColor(context.getResources().getColor(ColorRes.color_6d7397));
                } else {
                    dayViewHolder.contentLayout.setBackgroundResource(UserCenterDrawableIds.signed_item_bg);
                    // Plain days only show signed or upcoming; they carry no claim state.
                    dayViewHolder.stateText.setText("已签到");
                    dayViewHolder.stateText.setTextColor(context.getResources().getColor(ColorRes.color_168bff));
                }

                // Reads as "accumulated N days", using the one-based day.
                dayViewHolder.daysText.setText("累积" + (day1) + "天");
                // Pads the day to two digits: day 5 shows "05", and day 12 shows "12".
                dayViewHolder.daysNumText.setText(((day1)>9?"":"0")+(day1));
                break;
        }


    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Caches the parent's Context for colour lookups in onBindViewHolder, so a holder must be
        // created before any bind.
        context = parent.getContext();

        if(viewType == ITEM_WITH_IMG){
            View imgDayView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes2.sign_list_days_img_item, null);

            // Rescales the inflated view through SizeUtil before wrapping it, just as for the
            // plain layout below.
            SizeUtil.getInstance(context).scaleView(imgDayView);
            holder = new ImageDayViewHolder(imgDayView);
        }else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes2.sign_list_days_item,null);
            SizeUtil.getInstance(context).scaleView(view);

            holder = new DayViewHolder(view);
        }
        return holder;
    }

    /**
     * Holder for prize days. It has a reward image, a state label, and a selection tag that is
     * visible only while its content layout has focus.
     */
    class ImageDayViewHolder extends RecyclerView.ViewHolder{

        private TextView stateText;
        private ImageView rewardImg;
        private ScaleConstraintLayout contentLayout;
        private int position;
        private TextView selectTag;


        public ImageDayViewHolder(@NonNull View itemView) {
            super(itemView);

            contentLayout = (ScaleConstraintLayout) itemView.findViewById(UserCenterIds.content_layout);
            stateText = itemView.findViewById(UserCenterIds.sign_state_text);
            rewardImg = itemView.findViewById(UserCenterIds.sign_reward_img);
            selectTag = itemView.findViewById(UserCenterIds.select_tag);

            // Focus toggles the selection tag, then passes the holder's last bound position and
            // the view to the adapter's listener if one is set.
            contentLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){

                        selectTag.setVisibility(View.VISIBLE);
                    }else {

                        selectTag.setVisibility(View.GONE);
                    }

                    if (focusListener != null){
                        focusListener.onDayFocusChanged(position,v,hasFocus);
                    }
                }
            });
        }
    }

    /**
     * Holder for ordinary days, with a cumulative-days label and a two-digit day number in place
     * of the reward image.
     */
    class DayViewHolder extends RecyclerView.ViewHolder{

        private TextView daysText;
        private TextView daysNumText;
        private TextView stateText;
        private ScaleConstraintLayout contentLayout;
        private int position;
        private TextView selectTag;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);

            contentLayout = (ScaleConstraintLayout) itemView.findViewById(UserCenterIds.content_layout);
            daysText = itemView.findViewById(UserCenterIds.sign_days_text);
            daysNumText = itemView.findViewById(UserCenterIds.sign_days_num_text);
            stateText = itemView.findViewById(UserCenterIds.sign_state_text);
            selectTag = itemView.findViewById(UserCenterIds.select_tag);
            selectTag = itemView.findViewById(UserCenterIds.select_tag);

            contentLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){

                        selectTag.setVisibility(View.VISIBLE);
                    } else {

                        selectTag.setVisibility(View.GONE);
                    }
                    if (focusListener != null){
                        focusListener.onDayFocusChanged(position,v,hasFocus);
                    }

                }
            });
        }

    }

    /**
     * The focus handlers read this field on every change, so it may be set at any time; a null
     * listener just skips the callback.
     */
    public void setFocusListener(OnDayFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * index is the zero-based position, so the day number is index plus one.
     */
    public interface OnDayFocusListener{
        void onDayFocusChanged(int index,View v, boolean hasFocus);
    }
}
