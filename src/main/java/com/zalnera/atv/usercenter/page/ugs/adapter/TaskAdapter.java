/*
 * Lists growth tasks in a RecyclerView row per task, with an icon, a title carrying the completion
 * count, a memo and a button label that depends on task state. onBindViewHolder stores the row
 * index in the holder. The click listener, set once when the holder is created, uses that index to
 * look up the task. A click is always tracked, and then either passes the task id to the
 * TaskClickListener (state 2) or opens the task's goUrl. Focus switches the memo text between
 * marquee and end ellipsis.
 */
package com.zalnera.atv.usercenter.page.ugs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.ppugs.UGSTaskBean;
import com.zalnera.atv.common.analytics.action.SAUserGrowthAction;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter {

    /**
     * Captured in onCreateViewHolder and later used by the click handler to open task URLs.
     */
    private Context context;
    private List<UGSTaskBean.ResultBean.StrategyListBean> tasks;
    private TaskClickListener listener;

    public TaskAdapter(List<UGSTaskBean.ResultBean.StrategyListBean> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        TaskItemHolder itemHolder = (TaskItemHolder) viewHolder;
        // Stored so the click listener, attached only once per holder, reads the task this holder
        // currently shows.
        itemHolder.position = i;
        itemHolder.taskIcon.setImageUrl(tasks.get(i).getPlatformInfo().getTaskImageUrl());

        // With 2 completed of 5 the title becomes "Name (2/5)"; when the maximum is above 100 the
        // count is left off entirely.
        String finishTask = " (" + tasks.get(i).getCompletedTimes() + "/" + tasks.get(i).getMaxCompletionTimes() + ")";
        itemHolder.taskTitle.setText(tasks.get(i).getTaskName() + (tasks.get(i).getMaxCompletionTimes() > 100 ? "":finishTask));
        itemHolder.taskContent.setText(tasks.get(i).getTaskMemo() + "");
        // State 2 means the reward can be claimed, so the button reads claim; every other state
        // reads go-complete.
        if (tasks.get(i).getState() == 2){
            itemHolder.receiveButton.setText("领取");
        } else {
            itemHolder.receiveButton.setText("去完成");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View itemLayout = LayoutInflater.from(context).inflate(LayoutRes2.ppugs_task_item, viewGroup, false);
        SizeUtil.getInstance(context).scaleView(itemLayout);
        return new TaskItemHolder(itemLayout);
    }

    public void setTaskClickListener(TaskClickListener listener) {
        this.listener = listener;
    }

    class TaskItemHolder extends RecyclerView.ViewHolder {

        private int position;
        private AsyncImageView taskIcon;    // 任务图标
        private TextView taskTitle;
        private TextView taskContent;
        private DecorRelativeLayout contentLayout;
        private TextView receiveButton;

        public TaskItemHolder(@NonNull View itemView) {
            super(itemView);

            taskIcon = itemView.findViewById(UserCenterIds.task_icon);
            taskTitle = itemView.findViewById(UserCenterIds.task_title);
            taskContent = itemView.findViewById(UserCenterIds.task_content);
            contentLayout = itemView.findViewById(UserCenterIds.content_layout);
            receiveButton = itemView.findViewById(UserCenterIds.receive_btn);

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking runs before the state check, so every click is recorded, including
                    // clicks that do nothing.
                    SAUserGrowthAction.trackPointsGain(itemView.getContext(),getAdapterPosition());
                    String goUrl = tasks.get(position).getPlatformInfo().getGoUrl();
                    // Claiming goes through the listener with the task id as a string, e.g. 42
                    // becomes "42"; without a listener the click does nothing more.
                    if (tasks.get(position).getState() == 2){    // 领取奖励
                        if (listener != null){
                            listener.onTaskClick(tasks.get(position).getTaskId() + "");
                        }
                    } else {
                        // A null or empty goUrl makes the click do nothing beyond tracking.
                        if (!TextUtils.isEmpty(goUrl)){
                            AtvUtils.openUri(context, goUrl);
                        }
                    }
                }
            });

            contentLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // TextView marquee scrolls only while the view is selected, so ellipsize and
                    // selection are switched together with focus.
                    taskContent.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                    taskContent.setSelected(hasFocus);
                }
            });
        }
    }

    public interface TaskClickListener {
        void onTaskClick(String taskId);
    }
}
