/*
 * Renders one user-center row from one of three bean kinds: generic content data, a watch-history
 * entry or a stored (favorite) entry. bindData maps the bean's class to a type and pulls the
 * title, subtitle, image, icon, target id and jump URI from it. It then chooses between the normal
 * card and a "more" card and wires focus and click listeners. History items also read playback
 * progress from WatchHistoryDB, and history and favorite items may carry update info shown as a
 * corner tag. A click on either card records the position in the owning ItemAdapter and opens the
 * jump URI with an ACTION_VIEW intent.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.bean.usercenter.UserCenterDataListBean;
import com.zalnera.atv.common.bean.usercenter.VideoUpdateInfo;
import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.DnsUtil;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.R;
import com.zalnera.atv.usercenter.R2;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;
import com.zalnera.atv.usercenter.page.main.adapter.ItemAdapter;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

import java.util.regex.Pattern;

/**
 * 标准
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.v_more)
    RelativeLayout v_more;
    @BindView(R2.id.v_normal)
    ConstraintLayout v_normal;
    @BindView(R2.id.iv_play)
    ImageView iv_play;
    @BindView(R2.id.iv_img)
    AsyncImageView iv_img;
    @BindView(R2.id.iv_icon)
    ImageView iv_icon;
    @BindView(R2.id.tv_iconTop)
    TextView tv_iconTop;

    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_des)
    TextView tv_des;
    @BindView(R2.id.tv_desMore)
    TextView tv_desMore;

    private static final String TAG = "MineItemHolder";

    public static final int TYPE_MORE = -1;
    public static final int TYPE_EMPTY = -2;
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_FAVORITE = 4;

    /**
     * Null when the holder is built with the one-argument constructor; clicks then launch without
     * recording a position.
     */
    ItemAdapter mAdapter;

    public ItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public ItemHolder(View itemView, ItemAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mAdapter = adapter;
    }

    private int getItemViewType(Object object) {
        if (object instanceof UserCenterDataListBean.Data) {
            return TYPE_COMMON;
        } else if (object instanceof HistoryChannelBean) {
            return TYPE_HISTORY;
        } else if (object instanceof StoreChannelBean) {
            return TYPE_FAVORITE;
        }
        // Any other class falls through to -1, which no case in bindData handles, so cid stays -2
        // and the row is hidden.
        return -1;
    }

    /**
     * Holders are recycled across positions, so the visible state is reset or overwritten on each
     * call. The defaults below are what an unmatched object ends up showing.
     */
    public void bindData(final Context context, Object object, final int position) {
        int type = getItemViewType(object);

        String title = "";
        String subtitle = "";
        String imageUrl = "";
        String jumpUrl = "";
        String iconUrl = "";
        // Default subtitle color; only the case where dp_vt is "3" and dp_pid is "0" replaces it.
        int color = Color.parseColor("#CCF8F8F8");
        //标签
        String topTag = "";
        // -2 marks an empty slot and survives only when the object matches no type.
        int cid = -2;
        int subtype=0;//视频的子类型

        VideoUpdateInfo videoUpdateInfo = null;

        Log.e(TAG, "bindData: type=" + type + " position=" + position);
        // Hidden by default so a recycled holder does not keep a previous row's tag; the
        // update-info block below may show it again.
        tv_iconTop.setVisibility(View.INVISIBLE);

        switch (type) {
            case TYPE_COMMON:
                UserCenterDataListBean.Data bean = (UserCenterDataListBean.Data) object;
                subtitle = bean.getSubtitle();

                title = bean.getTitle();
                imageUrl = bean.getDp_coverPic();
                jumpUrl = bean.getRedirect_addr();
                iconUrl = bean.getIcon();
                cid = bean.getCid();

                String dp_score = bean.getDp_score();
                String dp_pid = bean.getDp_pid();
                String dp_vt = bean.getDp_vt();
                String dp_episode = bean.getDp_episode();//总集数
                String dp_videoStatus = bean.getDp_videoStatus();
                // In this case the subtitle becomes the score plus a suffix only when an episode
                // count exists, while the subtitle color switches regardless.
                if ("3".equals(dp_vt) && "0".equals(dp_pid)) {
                    if (!TextUtils.isEmpty(dp_episode)) {
                        subtitle = dp_score + "分";
                    }
                    color = Color.parseColor("#FFFFE700");
                } else {
                    if ("21".equals(dp_vt)) {
                        if (!TextUtils.isEmpty(dp_episode)) {
                            // When the total equals the current status, the series counts as
                            // complete. For example, episode "40" with status "40" gives the
                            // all-episodes form with 40, and status "12" gives the updated-to form
                            // with 12. A zero count blanks the subtitle, and other dp_vt values
                            // keep the bean's own subtitle.
                            if (dp_episode.equals(dp_videoStatus)) {
                                if (!"0".equals(dp_episode))
                                    subtitle = "全" + dp_episode + "集";
                                else
                                    subtitle = "";
                            } else {
                                if (!"0".equals(dp_videoStatus))
                                    subtitle = "更新至" + dp_videoStatus + "集";
                                else
                                    subtitle = "";
                            }
                        }
                    }
                }
                break;
            case TYPE_HISTORY:
                HistoryChannelBean channelBean = (HistoryChannelBean) object;
                title = channelBean.subtitle;
                imageUrl = channelBean.imgurl;
                subtitle = "";
                cid = channelBean.channelid;
                subtype=channelBean.type;
                //观看进度
                HistoryChannelBean channel = WatchHistoryDB.getInstance(BaseApplication.sContext).getHistoryByChannel(String.valueOf(cid));
                if (channel != null) {
                    int lasttime = channel.playposition;
                    int duration = channel.duration;
                    subtitle = AtvUtils.watchProgressText(lasttime, duration);
                }
                if (TextUtils.isEmpty(subtitle)) {
                    subtitle = "观看至0%";
                }

                // cid 0 leaves no jump target. cid -1 or position 5 opens the history list with
                // argument 5 (favorites pass 4), and any other id opens its detail page.
                if (cid == 0) {
                    jumpUrl = "";
                } else if (cid == -1 || position == 5) {//全部
                    jumpUrl = UserCenterUtil.buildHistoryUri(5);
                } else {
                    jumpUrl = UserCenterUtil.buildDetailUri(cid, null);
                }
                videoUpdateInfo = channelBean.videoUpdateInfo;
                break;
            case TYPE_FAVORITE:
                StoreChannelBean storeChannelBean = (StoreChannelBean) object;
                title = storeChannelBean.title;
                imageUrl = storeChannelBean.imgurl;
                subtitle = "";
                // Favorites use the video id as cid, so the same 0, -1 and -2 checks apply to it.
                cid = storeChannelBean.vid;
                subtype=storeChannelBean.type;
                if (cid == 0) {
                    jumpUrl = "";
                } else if (cid == -1 || position == 5) {//全部
                    jumpUrl = UserCenterUtil.buildHistoryUri(4);
                } else {
                    jumpUrl = UserCenterUtil.buildDetailUri(cid, null);
                }

                videoUpdateInfo = storeChannelBean.mVideoUpdateInfo;

                break;
        }

        //视频条标签 更新至
        if (videoUpdateInfo != null) {
            // Single-episode content gets no tag.
            if (videoUpdateInfo.isSingleEpg()) {
                tv_iconTop.setVisibility(View.INVISIBLE);
            } else {
                tv_iconTop.setVisibility(View.VISIBLE);
                int resId;
                // Status "3" gets the blue bookmark and a finished text. Subtype 4 uses a text
                // without the count, while other subtypes include the status contents.
                if ("3".equals(videoUpdateInfo.getVideoStatus())) {//已完结
                    resId = R.drawable.store_bookmark_blue;
                    if (subtype == 4) {//综艺
                        topTag = context.getString(R.string.usercenter_store_item_variety_update_finished);
                    } else {
                        topTag = context.getString(R.string.usercenter_store_item_episode_update_finished, videoUpdateInfo.getEpg_videoStatusContents());
                    }
                } else {
                    resId = R.drawable.store_bookmark_orange;
                    String content = videoUpdateInfo.getEpg_videoStatusContents();
                    // Digit-only contents such as "12" use the episode format, and anything else
                    // goes as-is into the plain format; an empty string also passes as digits.
                    if (isNumeric(content)) {
                        topTag = context.getString(R.string.usercenter_store_item_update_to_episode, content);
                    } else {
                        topTag = context.getString(R.string.usercenter_store_item_update_to, content);
                    }
                }
                tv_iconTop.setBackgroundResource(resId);
                tv_iconTop.setText(topTag);
            }
        }

        final String finalAddr = jumpUrl;
        final int finalCid = cid;
        // INVISIBLE rather than GONE keeps the slot's space in the layout.
        if (finalCid == -2) {//空数据
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // The normal card is shown unless cid is -1 or a non-common item sits at position 5.
            // For example, a history item with cid 123 at position 5 shows the "more" card, whose
            // jump URI is the history list. Both containers' visibility is set in each branch so a
            // recycled holder never shows both.
            if (finalCid != -1 && (type == TYPE_COMMON || position != 5)) {
                v_normal.setVisibility(View.VISIBLE);
                v_more.setVisibility(View.GONE);

                // Listeners are reassigned on every bind so they capture this row's values. On
                // focus the title scrolls as a single-line marquee, which needs setSelected(true)
                // to run. On losing focus it returns to one ellipsized line and the play icon
                // hides.
                v_normal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        TLog.e("focus=" + hasFocus);
                        if (hasFocus) {
                            iv_play.setVisibility(View.VISIBLE);
                            tv_title.setSingleLine(true);
                            tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            tv_title.setSelected(true);
                        } else {
                            tv_title.setMaxLines(1);
                            tv_title.setEllipsize(TextUtils.TruncateAt.END);
                            iv_play.setVisibility(View.GONE);
                            tv_title.setSelected(false);
                        }
                    }
                });
                GlideUtils.loadImage(DnsUtil.checkUrl(imageUrl), iv_img);

                // Clearing the icon when there is no URL stops a recycled holder from showing the
                // previous row's icon.
                if (!TextUtils.isEmpty(iconUrl)) {
                    Glide.with(context).load(DnsUtil.checkUrl(iconUrl)).into(iv_icon);
                } else {
                    iv_icon.setBackground(null);
                    iv_icon.setImageDrawable(null);
                }

                TLog.e(TAG, "title=" + title + " subtitle=" + subtitle);

                tv_title.setText(title);
                tv_des.setText(subtitle);
                tv_des.setTextColor(color);

                // Records the position before launching. Any exception from parsing the URI or
                // starting the activity, such as no activity matching it, is caught and a fixed
                // toast is shown instead.
                v_normal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TLog.e(TAG, "finalAddr=" + finalAddr);
                        try {
                            if (mAdapter != null) {
                                mAdapter.setClickPos(position);
                            }

                            Uri uri = Uri.parse(finalAddr);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            ToastManager.getInstance().showToast("抱歉，该内容已下线!");
                        }

                    }
                });
            } else {
                v_normal.setVisibility(View.GONE);
                v_more.setVisibility(View.VISIBLE);
                tv_desMore.setText("查看更多");

                // Same launch and error handling as the normal card, using the "more" address
                // computed above.
                v_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TLog.e(TAG, "finalAddr=" + finalAddr);
                        try {
                            if (mAdapter != null) {
                                mAdapter.setClickPos(position);
                            }

                            Uri uri = Uri.parse(finalAddr);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            ToastManager.getInstance().showToast("抱歉，该内容已下线!");
                        }

                    }
                });
            }
        }
    }

    /**
     * matches() requires the whole string to be digits, and the * lets an empty string pass too.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
