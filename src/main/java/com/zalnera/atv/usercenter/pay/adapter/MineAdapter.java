/*
 * Feeds a RecyclerView with recommended items, each rendered either as a video card or as a "more"
 * tile. getItemViewType marks an item whose cover and name are both empty as type 2 (the more
 * tile) and every other item as type 1. onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder fills video cards and sets edge flags on every holder. Video cards open a
 * detail page or the item's URI on click and may then finish the host activity. The more tile
 * opens the watch history screen. All holders share the one activity for resources, navigation and
 * finishing.
 */
package com.zalnera.atv.usercenter.pay.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.UserCenterColorIds;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.page.history.HistoryActivity;
import com.zalnera.atv.usercenter.util.UserCenterUtil;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<MineAdapter.BaseViewHolder> {

    /**
     * Host activity: it supplies the focus colours to video cards, launches every navigation and
     * is the activity finished on click.
     */
    private Activity activity;
    private List<RecommendItem> items;
    /**
     * When true, a click on a video card finishes the activity after navigating. The more tile
     * ignores this flag.
     */
    private boolean finishOnClick;

    public MineAdapter(Activity activity, List<RecommendItem> items) {
        // Defaults to keeping the activity open after a click.
        this(activity, items, false);
    }

    public MineAdapter(Activity activity, List<RecommendItem> items, boolean finishOnClick) {
        this.activity = activity;
        this.items = items;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks for a view type or binds a row
        // in that case.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RecommendItem item = items.get(position);
        // Example: cover "" and name "" give type 2, while a name without a cover still gives type
        // 1. onCreateViewHolder maps only type 1 to VideoViewHolder, and the cast in
        // onBindViewHolder relies on the same test.
        if (TextUtils.isEmpty(item.getCover()) && TextUtils.isEmpty(item.getName())) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Only video cards get content. The more tile's layout is static and receives only the
        // edge flags below.
        if (holder.getItemViewType() == 1) {
            VideoViewHolder realHolder = (VideoViewHolder) holder;
            RecommendItem item = items.get(position);

            realHolder.cover.setImageUrlWithPlaceholder(item.getCover(), UserCenterDrawableIds.common_album_default_bg);

            CornerIconLoader.loadCornerIcon(realHolder.icon, item.getIconUrl());

            realHolder.name.setText(item.getName());
            // Restores the colour saved when the holder was created, because bindDescription may
            // have painted this recycled view in its score colour.
            realHolder.score.setTextColor(realHolder.scoreDefaultColors);
            bindDescription(realHolder.score, item);
        }

        // 1: first item, 4: last item, 5: both
        holder.layer.getViewLayer().setEdgeFlags(0);
        // The flags were reset to 0 first, so a recycled holder drops its old value. With one
        // item, position 0 is also the last and gets 5. With three items, positions 0, 1 and 2 get
        // 1, 0 and 4.
        if (position == 0 && position == getItemCount() - 1) {
            holder.layer.getViewLayer().setEdgeFlags(5);
        } else if (position == 0) {
            holder.layer.getViewLayer().setEdgeFlags(1);
        } else if (position == getItemCount() - 1) {
            holder.layer.getViewLayer().setEdgeFlags(4);
        }
    }

    @NonNull
    @Override
    public MineAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than 1 inflates the more tile, which matches type 2 from
        // getItemViewType.
        if (viewType != 1) {
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.usercenter_item_mine_more, viewGroup, false);
            return new MineAdapter.MoreViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.usercenter_item_month_video, viewGroup, false);
            return new MineAdapter.VideoViewHolder(rootView);
        }
    }

    private void bindDescription(TextView description, RecommendItem item) {
        // A non-empty score takes priority and is drawn in the fixed colour #FFFFE700. Otherwise
        // the subtitle appears in the colour onBindViewHolder just restored.
        if (!TextUtils.isEmpty(item.getScore())) {
            int color = Color.parseColor("#FFFFE700");
            description.setTextColor(color);
            description.setText(item.getScore());
            return;
        }
        description.setText(item.getSubtitle());
    }

    /**
     * Base for both row kinds. Each subclass constructor must set layer, because onBindViewHolder
     * sets edge flags on it at every position.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        DecorRelativeLayout layer;

        BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            // Scales the inflated view through SizeUtil before the subclass constructors look up
            // its children.
            SizeUtil.getInstance(BaseApplication.sContext).scaleView(itemView);
        }
    }

    class VideoViewHolder extends BaseViewHolder {
        AsyncImageView cover;
        ImageView icon;
        TextView name;
        TextView score;
        ColorStateList scoreDefaultColors;
        ImageView playIcon;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(UserCenterIds.img_content);
            name = itemView.findViewById(UserCenterIds.tv_name);
            score = itemView.findViewById(UserCenterIds.vs_score);
            // Captured once so onBindViewHolder can undo the score colour that bindDescription
            // sets.
            scoreDefaultColors = score.getTextColors();
            playIcon = itemView.findViewById(UserCenterIds.img_play);
            icon = itemView.findViewById(UserCenterIds.img_icon);
            layer = itemView.findViewById(UserCenterIds.layout_content);

            // Gaining focus swaps the name's text and background colours, switches it to marquee
            // and shows the play icon. Losing focus returns to end ellipsis and hides the icon.
            itemView.findViewById(UserCenterIds.layout_content).setOnFocusChangeListener((view, hasFocus) -> {
                if (view == null) {
                    return;
                }
                if (hasFocus) {
                    name.setTextColor(activity.getResources().getColor(UserCenterColorIds.common_tv_des_focused));
                    name.setBackgroundColor(activity.getResources().getColor(UserCenterColorIds.common_tv_des_bg_focused));
                    name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    name.setTextColor(activity.getResources().getColor(UserCenterColorIds.common_tv_des_unfocus));
                    name.setBackgroundColor(activity.getResources().getColor(UserCenterColorIds.common_tv_des_bg_unfocus));
                    name.setEllipsize(TextUtils.TruncateAt.END);
                    playIcon.setVisibility(View.GONE);
                }
            });

            itemView.findViewById(UserCenterIds.layout_content).setOnClickListener(view -> {
                // Reads the item at the holder's position at click time, so the click follows the
                // current list rather than the position it was first bound to.
                RecommendItem item = items.get(getAdapterPosition());
                // An item with a URI goes through UserCenterUtil.openDetailOrUri. Otherwise the
                // detail route is opened through ARouter with the id passed as the string extra
                // "cid".
                if (!TextUtils.isEmpty(item.getUri())) {
                    UserCenterUtil.openDetailOrUri(activity, item.getUri(), item.getId());
                } else {
                    ARouter.getInstance().build("/detail/detail_activity")
                            .withString("cid", String.valueOf(item.getId())).navigation(activity);
                }
                // The activity is finished only after the next screen has been started, and only
                // if the adapter was built with finishOnClick.
                if (finishOnClick) {
                    activity.finish();
                }
            });
        }
    }

    class MoreViewHolder extends BaseViewHolder {
        MoreViewHolder(View itemView) {
            super(itemView);
            layer = itemView.findViewById(UserCenterIds.layout_content);

            // Here the whole item view takes the click, whereas video cards listen on
            // layout_content. It opens HistoryActivity with the int extra "sort" set to 6 and
            // never finishes the activity.
            itemView.setOnClickListener(view -> {
                // 跳转到观看历史
                Intent historyIntent = new Intent(activity, HistoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("sort", 6);
                historyIntent.putExtras(bundle);
                activity.startActivity(historyIntent);
            });
        }
    }
}
