/*
 * Binds a list of MultiPageBean entries to cards built from the four-content layout. Each card's
 * root is a DecorFrameLayout whose focus layer holds the focused title, subtitle, play button and
 * marker. Callers build the adapter with a style tag and an end-spacing flag, may call
 * setReportParams, and then pass data through setItems, which diffs the new list against the one
 * held and dispatches the changes. onBindViewHolder fills each card, styles it from the tag with
 * applyTagStyle, applyBorder and bindTitle, and marks the first and last edges. A click reports to
 * SAMatchAction and posts the redirect address on the default EventBus, while gaining focus only
 * reports.
 */
package com.zalnera.atv.main.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.TitleBean;
import com.zalnera.atv.common.bean.home.MultiPageBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.event.TextValue;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.data.MultiPageDiffCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MultiFourAdapter extends RecyclerView.Adapter<MultiFourAdapter.MultiFourViewHolder> {

    /**
     * The adapter keeps this one list instance for its whole life; updateItems replaces the
     * contents in place and never reassigns the field.
     */
    private List<MultiPageBean> items = new ArrayList<>();
    /**
     * Style tag that applyTagStyle and applyBorder compare by equals, so null is allowed and falls
     * into the default branches.
     */
    private String tag;
    /**
     * When true, the last card also gets an edge spacing of 4 in onBindViewHolder.
     */
    private boolean showEndSpacing;
    /**
     * Passed unchanged to SAMatchAction on click and focus; it stays null until setReportParams is
     * called.
     */
    private String pageName;
    /**
     * Set by every setItems call. The listeners read it when the event fires, so they report the
     * latest value, not the one current at bind time.
     */
    private int rowIndex;
    private String source;

    public MultiFourAdapter(String tag, boolean showEndSpacing) {
        this.tag = tag;
        this.showEndSpacing = showEndSpacing;
    }

    public void setReportParams(String pageName, String source) {
        this.pageName = pageName;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public MultiFourViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the card the parent's layout
        // params, and RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.main_item_multi_category_four_content, parent, false);
        // The card is resized before the holder looks up its children.
        SizeUtil.getInstance(v.getContext()).resizeView(v);
        MultiFourViewHolder vh = new MultiFourViewHolder(v);
        return vh;
    }

    /**
     * 更新数据
     */
    public void setItems(List<MultiPageBean> items, int rowIndex) {
        // rowIndex is stored before the null check, so a null list still changes the reported row
        // but leaves the current cards as they are.
        this.rowIndex = rowIndex;
        if (items == null) return;
        updateItems(items);
    }

    private void updateItems(@NonNull List<MultiPageBean> newItems) {
        final MultiPageDiffCallback callback =
                new MultiPageDiffCallback(newItems, this.items);
        // The diff is computed while this.items still holds the old entries; clearing first would
        // compare the new list against an empty one.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
        this.items.clear();
        this.items.addAll(newItems);
        // Dispatching after the contents are replaced means any rebind the notifications trigger
        // reads the new entries.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiFourViewHolder holder, int position) {
        MultiPageBean itemBean = items.get(position);
        //视频封面
        holder.thumb.setImageUrlWithPlaceholder(itemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg);
        //会员角标
        holder.payBadge.setImageUrl(itemBean.getIcon());
        holder.titleFocus.setText(itemBean.getTitle());
        if (!TextUtils.isEmpty(itemBean.getDp_subtitle())) {
            holder.subtitleFocus.setText(itemBean.getDp_subtitle());
            holder.subtitleFocus.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleFocus.setVisibility(View.GONE);
        }
        // The tag is fixed for this adapter, but a card is restyled on every bind, so each holder
        // gets the look however it was set before.
        applyTagStyle(holder.titleFocus, holder.subtitleFocus, holder.titleContainer, holder.playButton, tag);
        applyBorder((DecorFrameLayout) holder.itemView, tag);
        // Here bindTitle writes to the episode-count views, not the focused title. Because
        // bShowDefault is true, setNum falls back to the item's own title when the built TitleBean
        // has no text.
        bindTitle(holder.setNum, holder.setNumberFocus, itemBean, true);

        // Mark first and last item edges
        int borderSide = 0;
        if (position == 0) {
            borderSide = 1;
        } else if (position == getItemCount() - 1) {
            borderSide = 4;
        }
        ((DecorFrameLayout) holder.itemView).getViewLayer().setEdgePosition(borderSide);
        // This check is separate from the edge marking, so a single-item list with showEndSpacing
        // gets edge position 1 and spacing 4.
        if (showEndSpacing && position == getItemCount() - 1) {
            ((DecorFrameLayout) holder.itemView).getViewLayer().setEdgeSpacing(4);
        }
        // The lambda keeps the itemBean from bind time but asks the holder for its adapter
        // position at click time. The click is tracked before the play request is posted.
        holder.itemView.setOnClickListener(v -> {
            SAMatchAction.trackMatchTitle(
                    BaseApplication.sContext,
                    pageName,
                    String.valueOf(itemBean.getCid()),
                    41,
                    holder.getAdapterPosition(),
                    this.rowIndex,
                    source
            );
            postPlayRequest(itemBean.getRedirect_addr());
        });
        // Focus sends the same tracking call with the same fixed value, 41, and posts no play
        // request.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                SAMatchAction.trackMatchTitle(
                        BaseApplication.sContext,
                        pageName,
                        String.valueOf(itemBean.getCid()),
                        41,
                        holder.getAdapterPosition(),
                        this.rowIndex,
                        source
                );
            }
        });
    }

    /**
     * Whatever on the default EventBus subscribes to TextValue receives the redirect address, null
     * included.
     */
    private void postPlayRequest(String uri) {
        EventBus.getDefault().post(new TextValue(uri));
    }

    protected void applyTagStyle(TextView title, TextView subtitle, LinearLayout titleLayout, ImageView playView, String tag) {
        int titleColor;
        int subTitleColor;
        int bgId;
        int resId;
        // Only "vip" changes the focused text colours, title background and play icon; "kids" gets
        // the default look here, although applyBorder treats it separately.
        if ("vip".equals(tag)) {
            titleColor = Color.parseColor("#CC420000");
            subTitleColor = Color.parseColor("#FF68312E");
            bgId = DrawableResourceIds.main_item_bg_title_vip_no_corner;
            resId = DrawableResourceIds.common_play_vip;
        } else {
            titleColor = Color.parseColor("#CC3E3E3E");
            subTitleColor = Color.parseColor("#FF3E3E3E");
            bgId = DrawableResourceIds.main_item_bg_title_no_corner;
            resId = DrawableResourceIds.common_play;
        }
        title.setTextColor(titleColor);
        // The subtitle is optional, so callers may pass null and only the other views are styled.
        if (subtitle != null)
            subtitle.setTextColor(subTitleColor);
        titleLayout.setBackgroundResource(bgId);
        playView.setImageResource(resId);
    }

    protected void applyBorder(DecorFrameLayout item, String tag) {
        // The marker is looked up in the focus layer, and every use is null-checked, so a layout
        // without img_marker still works.
        ImageView imgMarker = item.getViewLayer().getFocusView().findViewById(ViewIds.img_marker);
        if ("vip".equals(tag)) {
            item.getViewLayer().setBorderResource(DrawableResourceIds.main_border_vip);
            item.getViewLayer().setBorderEnabled(true);
            if (imgMarker != null) {
                imgMarker.setImageResource(DrawableResourceIds.main_border_crown);
                imgMarker.setVisibility(View.VISIBLE);
            }
        } else if ("kids".equals(tag)) {
            item.getViewLayer().setBorderResource(DrawableResourceIds.main_border_kids2);
            item.getViewLayer().setBorderEnabled(true);
            if (imgMarker != null) {
                imgMarker.setImageResource(DrawableResourceIds.main_border_lollipop);
                imgMarker.setVisibility(View.VISIBLE);
            }
        } else {
            // Turning the border off and hiding the marker in the default case clears a look the
            // card may have kept from earlier use.
            item.getViewLayer().setBorderEnabled(false);
            if (imgMarker != null) {
                imgMarker.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the text from AtvUtils.buildTitleBean in that bean's colour when it is non-empty.
     * Otherwise it hides the subtitle and, depending on bShowDefault, shows the item's plain title
     * in a fixed colour or hides the title.
     */
    protected void bindTitle(TextView title, TextView subtitle, MultiPageBean trendsBean, boolean bShowDefault) {
        TitleBean titleBean = AtvUtils.buildTitleBean(trendsBean);
        String titleText = titleBean.getTitle();
        int colorTitle = titleBean.getColor();
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
            title.setTextColor(colorTitle);
            if (subtitle != null) {
                subtitle.setText(titleText);
                subtitle.setTextColor(colorTitle);
                subtitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (subtitle != null) {
                // INVISIBLE keeps the view's space in the layout, unlike the GONE used for the
                // focused subtitle.
                subtitle.setVisibility(View.INVISIBLE);
            }
            if (bShowDefault) {
                // Appending "" turns the value into a String, so a null title is shown as the text
                // "null".
                title.setText(trendsBean.getTitle() + "");
                title.setTextColor(Color.parseColor("#CCF8F8F8"));
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Caches the card's child views once, so binding needs no lookups.
     */
    class MultiFourViewHolder extends RecyclerView.ViewHolder {

        AsyncImageView thumb; // 封面
        BadgeView payBadge; // 会员角标
        TextView titleFocus; // 标题
        TextView subtitleFocus;
        ImageView playButton; // 播放
        LinearLayout titleContainer; // 标题容器
        TextView setNum; // 集数
        TextView setNumberFocus;

        public MultiFourViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(ViewIds.img_thumb);
            setNum = itemView.findViewById(ViewIds.main_id_tv_set_num);
            payBadge = itemView.findViewById(ViewIds.img_pay_badge);
            // The cast requires the inflated root to be a DecorFrameLayout; the remaining views
            // are looked up in its focus layer, not in the card itself.
            View focusView = ((DecorFrameLayout) itemView).getViewLayer().getFocusView();
            setNumberFocus = focusView.findViewById(ViewIds.tv_set_number_focus);
            titleFocus = focusView.findViewById(ViewIds.tv_title_focus);
            subtitleFocus = focusView.findViewById(ViewIds.tv_subtitle_focus);
            playButton = focusView.findViewById(ViewIds.main_id_btn_play);
            titleContainer = focusView.findViewById(ViewIds.container_title_focus);
        }
    }
}
