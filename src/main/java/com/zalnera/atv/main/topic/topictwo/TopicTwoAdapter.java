/*
 * Lists HomeItemBean entries in a RecyclerView, one row each, showing a cover, an icon, the title
 * and a coloured description line built by AtvUtils.buildTitleBean. Clicking a row records an
 * analytics event with the item's cid, row position and guid, then opens a detail URI built from
 * cid and the data source. When a row gains focus it shows the play icon and scrolls the title as
 * a marquee; losing focus hides the icon and cuts the title to one line with an ellipsis. The list
 * passed to the constructor is held by reference and read on every bind.
 */
package com.zalnera.atv.main.topic.topictwo;

import com.zalnera.atv.main.ViewIds;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.TitleBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.analytics.action.SASpecialDetailAction;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.LayoutRes2;

import java.util.List;

public class TopicTwoAdapter extends RecyclerView.Adapter<TopicTwoAdapter.MyHolder> {
    private Context context;
    private List<HomeItemBean> items;

    public TopicTwoAdapter(Context context, List<HomeItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final HomeItemBean item = items.get(position);
        final String iv_img_url = item.getDp_coverPic();
        final String tv_title = item.getTitle();
        final String tv_subtitle = item.getDp_subtitle();
        String icon_url = item.getIcon();
        final String redirectAddr = item.getRedirect_addr();
        // This starting colour is overwritten by the TitleBean colour below before it is used.
        int color = Color.parseColor("#CCF8F8F8");
        item.getDp_score();
        item.getDp_pid();
        item.getDp_vt();
        item.getDp_episode();
        item.getDp_epg_videoStatusContents();
        final int cid = item.getCid();
        final String dataSource = item.getData_source();

        // The text and colour of tv_des come together from this one TitleBean.
        TitleBean bean = AtvUtils.buildTitleBean(item);
        color = bean.getColor();
        String des = bean.getTitle();
        holder.tv_des.setTextColor(color);
        holder.tv_des.setText(des);
        Glide.with(context).load(CdnUrlUtils.replaceCdnHosts(icon_url)).into(holder.iv_icon);

        GlideImageLoader.load(CdnUrlUtils.replaceCdnHosts(iv_img_url), holder.iv_img);
        holder.tv_title.setText(tv_title);
        // The handler captures cid, dataSource and position from this bind; a recycled view gets a
        // new handler on its next bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("TopicTwoAdapter", "uri=" + redirectAddr);
                // The event is recorded before the detail screen is opened.
                SASpecialDetailAction.trackItemEnd(context, cid, position, item.getGuid());

                // The target is built from cid and dataSource; redirectAddr is only written to the
                // log above.
                String url = AtvUtils.buildDetailUri(cid, dataSource);
                AtvUtils.openUri(context, url);
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Single-line mode and the selected state are both needed for the marquee to
                    // scroll.
                    holder.iv_play.setVisibility(View.VISIBLE);
                    holder.tv_title.setSingleLine(true);
                    holder.tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.tv_title.setSelected(true);
                } else {
                    // Losing focus keeps the title on one line but swaps the marquee for an end
                    // ellipsis and hides the play icon.
                    holder.tv_title.setMaxLines(1);
                    holder.tv_title.setEllipsize(TextUtils.TruncateAt.END);
                    holder.iv_play.setVisibility(View.GONE);
                    holder.tv_title.setSelected(false);
                }
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(LayoutRes2.main_topic_two_item, parent, false);
        MyHolder holder = new MyHolder(inflate);
        // SizeUtil rescales each row once, when it is created.
        SizeUtil.getInstance(context).resizeView(inflate);
        return holder;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.iv_icon)
        ImageView iv_icon;
        @BindView(ViewIds.iv_img)
        AsyncImageView iv_img;
        @BindView(ViewIds.iv_play)
        ImageView iv_play;

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(ViewIds.tv_des)
        TextView tv_des;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
