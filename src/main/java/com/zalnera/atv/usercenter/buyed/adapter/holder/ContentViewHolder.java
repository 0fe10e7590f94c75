/*
 * Renders one purchase card from either a Contents bean or a package's Channels bean, keeping its
 * id for click handling. Focus and click listeners are attached once in the constructor: focus
 * swaps title, background and expiry colours and toggles the play icon, and a click reports an
 * analytics event then opens the detail route with the id as cid. Only Contents binding sets the
 * top margin and expiry text.
 */
package com.zalnera.atv.usercenter.buyed.adapter.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.buyed.Channels;
import com.zalnera.atv.common.bean.usercenter.buyed.Contents;
import com.zalnera.atv.common.bean.usercenter.buyed.IBean;
import com.zalnera.atv.common.analytics.action.SAUserRightAction;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.ColorRes;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.alibaba.android.arouter.launcher.ARouter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContentViewHolder extends BuyedViewHolder {

    /**
     * Written by bind and read at click time, so a click always uses the id of the last bound
     * bean.
     */
    String contentId;

    AsyncImageView coverImage;
    AsyncImageView iconImage;
    ImageView playIcon;
    TextView titleView;
    TextView expireView;
    ViewGroup titleContainer;

    public ContentViewHolder(@NonNull View itemView) {
        super(itemView);
        coverImage  = (AsyncImageView) itemView.findViewById(UserCenterIds.cover_img);
        iconImage   = (AsyncImageView) itemView.findViewById(UserCenterIds.icon);
        playIcon    = (ImageView) itemView.findViewById(UserCenterIds.play);
        TextView statusView   = (TextView) itemView.findViewById(UserCenterIds.status);
        titleView   = (TextView) itemView.findViewById(UserCenterIds.title);
        expireView = (TextView) itemView.findViewById(UserCenterIds.expire);
        titleContainer = (ViewGroup) itemView.findViewById(UserCenterIds.title_container);

        itemView.setOnFocusChangeListener(createFocusListener());
        itemView.setOnClickListener(createClickListener());
    }

    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
                // bound to an adapter position.
                SAUserRightAction.reportRight(itemView.getContext(),getAdapterPosition(), contentId, "", SAUserRightAction.ItemType.BUYED);
                // The report is sent before navigation; the route is started with the application
                // context.
                ARouter.getInstance().build("/detail/detail_activity").withString("cid", contentId).navigation(BaseApplication.sContext);

            }
        };
    }

    private View.OnFocusChangeListener createFocusListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    playIcon.setVisibility(View.VISIBLE);
                    titleView.setTextColor(v.getResources().getColor(ColorRes.common_tv_des_focused));
                    titleContainer.setBackgroundResource(UserCenterDrawableIds.common_card_title_bg_selected_color);
                    // Focused titles switch to marquee so long titles can scroll; losing focus
                    // goes back to an end ellipsis.
                    titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    expireView.setTextColor(v.getResources().getColor(ColorRes.common_tv_des_focused));
                } else {

                    playIcon.setVisibility(View.GONE);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setTextColor(v.getResources().getColor(ColorRes.common_white_F8F8F8_80));
                    titleContainer.setBackgroundColor(v.getResources().getColor(ColorRes.common_4C537B_percent26));
                    expireView.setTextColor(v.getResources().getColor(ColorRes.white_40transparent));
                }
            }
        };
    }

    @Override
    public void bind(IBean bean, int position) {
        // Other bean types leave every view and contentId as they were.
        if (bean instanceof Channels) {
            Channels channels = (Channels) bean;
            contentId = channels.getId();
            coverImage.setImageUrl(channels.getCoverPic());
            titleView.setText(channels.getTitle());
            CornerIconLoader.loadCornerIcon(iconImage, channels.getIcon());


        } else if (bean instanceof Contents) {
            // The item's layout params are read as MarginLayoutParams to set a 60-unit top margin
            // scaled to the screen.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lp.topMargin = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(60);
            itemView.setLayoutParams(lp);
            Contents contents = (Contents) bean;
            // Appending an empty string turns the id into a String.
            contentId = contents.getContentID() + "";
            coverImage.setImageUrl(contents.getCover_img());
            titleView.setText(contents.getContentTitle());
            expireView.setText(formatExpireTime(contents.getValidTime()));
        }
    }

    private String formatExpireTime(long time) {
        // Valid time is in seconds and is scaled to milliseconds, then formatted in the default
        // time zone; e.g. 86400 becomes 1970/01/02 in UTC.
        return "有效期至: " + new SimpleDateFormat("yyyy/MM/dd").format(new Date(time * 1000));
    }
}
