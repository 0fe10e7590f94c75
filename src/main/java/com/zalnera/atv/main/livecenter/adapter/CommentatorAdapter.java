/*
 * Shows one focusable row per commentary line of a scheduled match and handles clicks, focus and
 * D-pad keys on a TV. Every row except an optional trailing footer lists its commentators.
 * Clicking such a row fetches the section's detail over the network, checks through
 * MatchStatusUtils whether the match or the line has ended, and otherwise opens a playback deep
 * link. Clicking the footer opens DataAnalysisActivity for the stored match. Binding and the click
 * handler share the items list, the hasFooter flag and matchInfo, reading them at the moment each
 * runs.
 */
package com.zalnera.atv.main.livecenter.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter.MatchStatusUtils;
import com.zalnera.atv.main.livecenter.callbacks.OnMatchInfoListener;
import com.zalnera.atv.main.livecenter.callbacks.OnSimpleActionListener;
import com.zalnera.atv.main.livecenter.dataanalysis.DataAnalysisActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CommentatorAdapter extends RecyclerView.Adapter<CommentatorAdapter.CommentatorViewHolder> {
    /**
     * One entry per row; when hasFooter is true the last entry stands for the footer row rather
     * than a commentary line.
     */
    private List<ScheduleBean.DataBean.SectionInfoBean.ListBean> items = new ArrayList<>();
    /**
     * When false, the footer comparison is against items.size(), a position no bound row has, so
     * every row is a commentary row.
     */
    private boolean hasFooter;
    private ScheduleBean.DataBean.MatchInfoBean matchInfo;
    /**
     * Holds the subscription of the latest detail request; each click on a commentary row
     * overwrites it.
     */
    private Disposable disposable;
    /**
     * Notified on D-pad up from any row and on D-pad left from the first row.
     */
    private OnSimpleActionListener keyListener;
    /**
     * Told (null, 2) when a clicked line's match turns out to have ended.
     */
    private OnMatchInfoListener commentatorListener;
    private Context context;
    public CommentatorAdapter(Context context) {
    	this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public CommentatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.livecenter_item_commentator, parent, false);
        SizeUtil.getInstance(parent.getContext()).resizeView(view);
        return new CommentatorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentatorViewHolder holder, int position) {
        holder.itemView.setClickable(true);
        // Subtracting 1 when there is a footer picks the footer position: with 3 items and a
        // footer, positions 0 and 1 are commentary rows and position 2 is the footer.
        int lastIndex = items.size();
        ScheduleBean.DataBean.SectionInfoBean.ListBean item = items.get(position);
        if (position != lastIndex - (hasFooter ? 1 : 0)) {
            List<ScheduleBean.DataBean.SectionInfoBean.CommentatorBean> commentators = item.getCommentatorList();
            StringBuilder nameBuilder = new StringBuilder();

            if (commentators != null && commentators.size() > 0) {
                for (ScheduleBean.DataBean.SectionInfoBean.CommentatorBean commentator : commentators) {
                    // Each name is prefixed with a space, so commentators A and B render as " A
                    // B".
                    nameBuilder.append(" ").append(commentator.getName());
                }
            } else {
                nameBuilder.append("");
            }

            holder.nameView.setText(nameBuilder.toString());
            // An icon value of "1" shows the VIP marker; any other value hides it, which also
            // clears what a recycled holder showed.
            if ("1".equals(item.getIcon())) {
                holder.vipView.setVisibility(View.VISIBLE);
            } else {
                holder.vipView.setVisibility(View.GONE);
            }

            // In this branch the position equals getItemCount() - 1 only when there is no footer,
            // so the last commentary row gets layer flags 12 and every other commentary row 8.
            if (position == getItemCount() - 1) {
                ((DecorRelativeLayout) holder.itemView).getViewLayer().setLayerFlags(12);
            } else {
                ((DecorRelativeLayout) holder.itemView).getViewLayer().setLayerFlags(8);
            }

            holder.animView.setVisibility(View.VISIBLE);
        } else {
            // The footer reuses the same layout, so the animation, VIP marker and name left by a
            // recycled commentary row are cleared.
            holder.animView.setVisibility(View.GONE);
            holder.vipView.setVisibility(View.GONE);

            holder.nameView.setText("");
        }
    }

    class CommentatorViewHolder extends RecyclerView.ViewHolder {
        ImageView animView;
        TextView nameView;
        View vipView;

        CommentatorViewHolder(@NonNull View itemView) {
            super(itemView);
            animView = itemView.findViewById(ViewIds.livecenter_commentator_item_iv_anim);
            nameView = itemView.findViewById(ViewIds.livecenter_commentator_item_tv_name);
            vipView = itemView.findViewById(ViewIds.livecenter_commentator_item_tv_vip);
            final View root = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer test is repeated with getAdapterPosition at click time because
                    // the holder may have been rebound since it was created.
                    int lastIndex = items.size();
                    int position = getAdapterPosition();
                    if (position != lastIndex - (hasFooter ? 1 : 0)) {
                        SAMatchAction.SAMatchIdAction.trackButtonClick(v.getContext(), "");
                        // Clicks are disabled until the request succeeds or fails, so repeated
                        // presses cannot start overlapping requests; both callbacks enable them
                        // again.
                        root.setClickable(false);
                        ScheduleBean.DataBean.SectionInfoBean.ListBean item = items.get(position);
                        // A progress toast with a 10000 duration is shown; only the success
                        // callback cancels it, while the error callback shows its own toast.
                        ToastManager.getInstance().show2("", 10000);
                        int sectionId = item.getSectionId();
                        disposable = NetworkHelper.getInstance().fetchDetailInfo(sectionId)
                                .subscribe(new Consumer<DetailInfoBean>() {
                                    @Override
                                    public void accept(DetailInfoBean data) {
                                        root.setClickable(true);
                                        ToastManager.getInstance().cancel();
                                        if (data == null || data.getData() == null) {
                                            ToastManager.getInstance().show3("");
                                            return;
                                        }

                                        // The deprecated detail status decides first: if the match
                                        // data reports 2, or with no match data every live is past
                                        // its latest end, the ended toast shows and the listener
                                        // is told, and playback is not opened.
                                        int status = MatchStatusUtils.getMatchStatusFromDetail(data.getData());
                                        if (status == 2) {
                                            ToastManager.getInstance().show3("\u8be5\u6bd4\u8d5b\u5df2\u7ed3\u675f");
                                            if (commentatorListener != null) {
                                                commentatorListener.onMatchInfo(null, 2);
                                            }
                                            return;
                                        }

                                        DetailInfoBean.DataBean.SectionInfoBean sectionInfo = data.getData().getSectionInfo();
                                        // With no lives nothing happens beyond the click being
                                        // enabled again.
                                        if (sectionInfo != null && sectionInfo.getLives() != null && sectionInfo.getLives().size() > 0) {
                                            // The reply is the clicked line's own section (fetched by its sectionId): its first live is that line's stream
                                            DetailInfoBean.DataBean.SectionInfoBean.LivesBean livesBean = sectionInfo.getLives().get(0);
                                            String cid = livesBean.getCid();

                                            String startTimeStr = livesBean.getStartTime();
                                            String endTimeStr = livesBean.getEndTime();

                                            // Only this line's own end time is checked, so a
                                            // single commentary line that has ended gets its own
                                            // toast even while the match itself continues.
                                            long endTime = DateUtils2.parseTime(endTimeStr, "yyyy-MM-dd HH:mm:ss");
                                            if (System.currentTimeMillis() > endTime) {
                                                ToastManager.getInstance().show3("\u8be5\u8def\u89e3\u8bf4\u5df2\u7ed3\u675f");
                                            } else {
                                                // The deep link carries the live's cid, the clicked
                                                // section id and the raw start and end strings, and
                                                // marks the launch as internal.
                                                String url = String.format("pptv.atv://com.zalnera.androidtv/atv_sports/"
                                                        + "tvsports_play_live?play_id=%s&section_id=%s&start_time=%s&end_time=%s&from_internal=1&fromLocation=content_atv_shouye_sportsaishitab_jieshuo", cid, sectionId, startTimeStr, endTimeStr);
                                                Log.d("CommentatorAdapter:","uri="+url);
                                                AtvUtils.openUri(root.getContext(), url);
                                            }

                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) {
                                        root.setClickable(true);
                                        ToastManager.getInstance().show3("");
                                        Logger2.error("", e);
                                    }
                                });
                    } else {
                    	// Footer click: data analysis opens only when match info is present and
                    	// there is a footer; otherwise a toast is shown instead.
                    	SAMatchAction.SAMatchIdAction.trackButtonClick(v.getContext(), "");
                    	if(matchInfo!=null && hasFooter) {
                    		String matchId = String.valueOf(matchInfo.getMatchId());
                    		DataAnalysisActivity.start(context, "1", matchId);
                    	} else {
                    		ToastManager.getInstance().show3("\u6682\u65e0\u6bd4\u8d5b\u6570\u636e");
                    	}
                    }
                }
            });

            root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focused rows play the blue animation; losing focus stops it and switches to
                    // the white one.
                    setPlayingAnim(animView, hasFocus);
                    if (hasFocus) {
                        root.setBackgroundResource(DrawableResourceIds.background_button_round_focused);
                        // Marquee lets a long commentator list scroll while focused; the END
                        // ellipsis truncates it otherwise.
                        nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    } else {
                        root.setBackgroundResource(DrawableResourceIds.background_button_round);
                        nameView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
            });

            root.setOnKeyListener((v, keyCode, event) -> {
                boolean handled = false;
                // Only key-down events are inspected, so the matching key-up is left unhandled. Up
                // is handed to keyListener from any row, left only from the first row, so inside
                // the list left still moves focus between rows.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // 上
                        if (keyListener != null) {
                            keyListener.onAction();
                            handled = true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // 左
                        if (getAdapterPosition() == 0 && keyListener != null) {
                            keyListener.onAction();
                            handled = true;
                        }
                    }
                }
                // Returning true consumes the key so the default focus search does not also act;
                // with no listener set, the key is left to the system.
                return handled;
            });
        }


    }

    /**
     * Both drawable resources must be AnimationDrawables, since the current background is cast
     * without a check; on unfocus the running animation is stopped before its background is
     * replaced.
     */
    private void setPlayingAnim(ImageView iv, boolean isSelected) {
        if (isSelected) {
            iv.setBackgroundResource(DrawableResourceIds.common_playing_anim_blue);
            AnimationDrawable drawable = (AnimationDrawable) iv.getBackground();
            drawable.start();
        } else {
            AnimationDrawable drawable = (AnimationDrawable) iv.getBackground();
            drawable.stop();
            iv.setBackgroundResource(DrawableResourceIds.common_playing_anim_white);
        }
    }
}
