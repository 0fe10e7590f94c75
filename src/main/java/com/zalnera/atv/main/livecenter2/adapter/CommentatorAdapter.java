/*
 * Shows the commentator lines of one match section as a focusable list, with an optional trailing
 * footer row that opens the match's data analysis. Clicking a line fetches that section's detail
 * over the network and checks, through MatchStatusUtils, whether the match or the line has ended.
 * If neither has ended, it opens the live stream by URI. setData replaces the rows and cancels any
 * request still in flight. Key handling reports left on the first row, and any up press, to the
 * dismiss listener.
 */
package com.zalnera.atv.main.livecenter2.adapter;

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
import com.zalnera.atv.main.livecenter2.MatchStatusUtils;
import com.zalnera.atv.main.livecenter2.dataanalysis.DataAnalysisActivity;
import com.zalnera.atv.main.livecenter2.listener.OnDismissListener;
import com.zalnera.atv.main.livecenter2.listener.OnMatchInfoListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CommentatorAdapter extends RecyclerView.Adapter<CommentatorAdapter.CommentatorViewHolder> {
    private Context context;

    /**
     * Holds the commentator lines followed, when a footer is shown, by one empty placeholder bean
     * that only reserves the footer position.
     */
    private List<ScheduleBean.DataBean.SectionInfoBean.ListBean> items = new ArrayList<>();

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
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.livecenter_item_commentator, parent, false);
        SizeUtil.getInstance(parent.getContext()).resizeView(itemView);

        return new CommentatorViewHolder(itemView);
    }

    /**
     * When true, the last position is handled as the footer both in binding and on click.
     */
    private boolean hasFooter;

    /**
     * The footer placeholder is added only when matchInfo is also non-null; for example, two lines
     * with a footer give three items, with the footer at index 2. list must be non-null, since
     * addAll reads it.
     */
    public void setData(List<ScheduleBean.DataBean.SectionInfoBean.ListBean> list, ScheduleBean.DataBean.MatchInfoBean matchInfo, boolean hasFooter) {
        this.matchInfo = matchInfo;
        this.hasFooter = hasFooter;
        items.clear();
        items.addAll(list);
        if (this.matchInfo != null && hasFooter) {
            items.add(new ScheduleBean.DataBean.SectionInfoBean.ListBean());
        }

        // Disposing the pending detail request stops its callbacks, so a reply for a line from the
        // previous data cannot open a stream or show a toast after the rows have changed.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        notifyDataSetChanged();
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

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int size = items.size();
                    int index = getAdapterPosition();

                    // With hasFooter false, the right side equals size, which no adapter position
                    // reaches, so every row takes the line path. With hasFooter true but matchInfo
                    // null, no placeholder exists, so the last real line takes the footer branch
                    // and shows the no-data toast.
                    if (index != size - (hasFooter ? 1 : 0)) {
                        SAMatchAction.SAMatchIdAction.trackButtonClick(view.getContext(), "");
                        // The row stays unclickable until the success or error callback restores
                        // it, so repeated presses do not start parallel requests.
                        itemView.setClickable(false);
                        ScheduleBean.DataBean.SectionInfoBean.ListBean node = items.get(index);
                        ToastManager.getInstance().show2("", 10000);
                        int sectionId = node.getSectionId();
                        // Only the latest subscription is kept in requestDisposable, which setData
                        // disposes.
                        requestDisposable = NetworkHelper.getInstance().fetchDetailInfo(sectionId).subscribe(new Consumer<DetailInfoBean>() {
                            @Override
                            public void accept(DetailInfoBean detailInfoBean) {
                                itemView.setClickable(true);
                                ToastManager.getInstance().cancel();
                                if (detailInfoBean != null && detailInfoBean.getData() != null) {
                                    //比赛是否已结束
                                    int status = MatchStatusUtils.getDetailMatchStatus(detailInfoBean.getData());
                                    // Status 2 means ended, whether it came from the match data's
                                    // status or from the lives' time window. The listener is told
                                    // with a null payload, and the stream is not opened.
                                    if (status == 2) {
                                        ToastManager.getInstance().show3("该比赛已结束");
                                        if (eventListener != null) {
                                            eventListener.onMatchInfo(null, 2);
                                        }
                                        return;
                                    }
                                    //比赛未结束
                                    DetailInfoBean.DataBean.SectionInfoBean sectionInfoBean = detailInfoBean.getData().getSectionInfo();
                                    if (sectionInfoBean != null && sectionInfoBean.getLives() != null && sectionInfoBean.getLives().size() > 0) {
                                        // The reply is the clicked line's own section (fetched by its sectionId): its first live is that line's stream
                                        DetailInfoBean.DataBean.SectionInfoBean.LivesBean section = sectionInfoBean.getLives().get(0);
                                        String cid = section.getCid();
                                        String startTime = section.getStartTime();
                                        String endTime = section.getEndTime();

                                        // Even while the match is running, this one line may
                                        // already be over, so it is checked against its own end
                                        // time before the URI is built.
                                        long endTimeL = DateUtils2.parseTime(endTime, "yyyy-MM-dd HH:mm:ss");
                                        if (System.currentTimeMillis() > endTimeL) {
                                            ToastManager.getInstance().show3("该路解说已结束");
                                            return;
                                        }
                                        // The URI carries the line's stream cid, the clicked
                                        // sectionId and the raw start and end time strings from
                                        // the reply.
                                        String uri = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_play_live?play_id=" + cid + "&section_id=" + sectionId + "&start_time=" + startTime + "&end_time=" + endTime + "&from_internal=1&fromLocation=content_atv_shouye_sportsaishitab_jieshuo";
                                        Log.d("CommentatorAdapter:", "uri=" + uri);
                                        AtvUtils.openUri(itemView.getContext(), uri);
                                    }

                                } else {
                                    ToastManager.getInstance().show3("");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                itemView.setClickable(true);
                                ToastManager.getInstance().show3("");
                                Logger2.error("", throwable);
                            }
                        });
                    } else {
                        SAMatchAction.SAMatchIdAction.trackButtonClick(view.getContext(), "");
                        // Checked again because the footer branch is also reached when hasFooter
                        // is set without match info.
                        if (matchInfo != null && hasFooter) {
                            String matchId = String.valueOf(matchInfo.getMatchId());
                            DataAnalysisActivity.start(context, "1", matchId);
                        } else {
                            ToastManager.getInstance().show3("暂无比赛数据");
                        }

                    }
                }
            });

            // Focus drives the row's look: the playing animation runs only while focused, and the
            // name scrolls as a marquee when focused but is end-truncated otherwise.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    getOuter().setPlayingAnimation(animView, hasFocus);
                    if (hasFocus) {
                        itemView.setBackgroundResource(DrawableResourceIds.background_button_round_focused);
                        nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    } else {
                        itemView.setBackgroundResource(DrawableResourceIds.background_button_round);
                        nameView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
            });

            itemView.setOnKeyListener((view, keyCode, event) -> {
                // Only key-down events are handled. Left dismisses only from the first row, while
                // up dismisses from any row. Returning false for everything else leaves normal
                // focus movement to the framework.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (getAdapterPosition() == 0 && exitListener != null) {
                            exitListener.onDismiss();
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (exitListener != null) {
                            exitListener.onDismiss();
                            return true;
                        }
                    }
                }
                return false;
            });
        }

        final CommentatorAdapter getOuter() {
            return CommentatorAdapter.this;
        }
    }

    private OnMatchInfoListener eventListener;

    public void setEventListener(OnMatchInfoListener eventListener) {
        this.eventListener = eventListener;
    }

    private OnDismissListener exitListener;
    private Disposable requestDisposable;
    private ScheduleBean.DataBean.MatchInfoBean matchInfo;

    public void setExitListener(OnDismissListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentatorViewHolder holder, int position) {
        // Restores clickability on a recycled row whose earlier click may have disabled it while a
        // request was pending.
        holder.itemView.setClickable(true);
        int size = items.size();
        ScheduleBean.DataBean.SectionInfoBean.ListBean item = items.get(position);

        // Same footer test as the click handler, so a row's content and its click behaviour always
        // agree.
        if (position != size - (hasFooter ? 1 : 0)) {
            List<ScheduleBean.DataBean.SectionInfoBean.CommentatorBean> commentatorList = item.getCommentatorList();
            StringBuilder builder = new StringBuilder();
            if (commentatorList != null && commentatorList.size() > 0) {
                for (ScheduleBean.DataBean.SectionInfoBean.CommentatorBean commentatorBean : commentatorList) {
                    builder.append(" ").append(commentatorBean.getName());
                }
            } else {
                builder.append("");
            }

            holder.nameView.setText(builder.toString());
            if ("1".equals(item.getIcon())) {
                holder.vipView.setVisibility(View.VISIBLE);
            } else {
                holder.vipView.setVisibility(View.GONE);
            }

            // The footer takes the else branch, so the offset of 12 is applied to the last
            // position only when hasFooter is false.
            if (position == getItemCount() - 1) {
                ((DecorRelativeLayout) holder.itemView).getViewLayer().setOffset(12);
            } else {
                ((DecorRelativeLayout) holder.itemView).getViewLayer().setOffset(8);
            }
            holder.animView.setVisibility(View.VISIBLE);
        } else {
            // Every view is reset because a recycled holder may still show a line's name, VIP mark
            // or animation.
            holder.animView.setVisibility(View.GONE);
            holder.vipView.setVisibility(View.GONE);
            holder.nameView.setText("");
        }
    }

    /**
     * Focus gain installs the blue animation and starts it. Focus loss stops the current
     * background's animation before swapping in the white drawable. Both paths rely on the
     * background being an AnimationDrawable.
     */
    private void setPlayingAnimation(ImageView playingAnim, boolean select) {
        if (select) {
            playingAnim.setBackgroundResource(DrawableResourceIds.common_playing_anim_blue);
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) playingAnim.getBackground();
            mAnimationDrawable.start();
        } else {
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) playingAnim.getBackground();
            mAnimationDrawable.stop();
            playingAnim.setBackgroundResource(DrawableResourceIds.common_playing_anim_white);
        }
    }
}
