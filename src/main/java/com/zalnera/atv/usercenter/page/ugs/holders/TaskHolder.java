/*
 * Lays out growth tasks in a three-column grid inside a section that is hidden when there are
 * none. bindTasks filters the given list, copies it into the tasks list the TaskAdapter was built
 * with, and refreshes the adapter.
 */
package com.zalnera.atv.usercenter.page.ugs.holders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.bean.ppugs.UGSTaskBean;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.page.ugs.adapter.TaskAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskHolder extends RecyclerView.ViewHolder{

    private Context context;
    private RecyclerView taskList;
    private RelativeLayout taskLayout;

    public TaskHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        taskList = itemView.findViewById(UserCenterIds.ugs_task_list);
        taskLayout = itemView.findViewById(UserCenterIds.ugs_task_layout);
        taskAdapter = new TaskAdapter(tasks);
        taskList.setLayoutManager(new GridLayoutManager(context, 3));
        taskList.setAdapter(taskAdapter);
    }

    /**
     * Handed to the adapter on each bindTasks call, so setTaskListener must run before bindTasks
     * for clicks to reach it.
     */
    private TaskAdapter.TaskClickListener taskListener;

    public void setTaskListener(TaskAdapter.TaskClickListener taskListener) {
        this.taskListener = taskListener;
    }

    TaskAdapter taskAdapter;
    List<UGSTaskBean.ResultBean.StrategyListBean> tasks = new ArrayList<>();

    public void bindTasks(List<UGSTaskBean.ResultBean.StrategyListBean> list) {
        taskAdapter.setTaskClickListener(taskListener);
        // On a null or empty list the section is hidden and the previous tasks stay in the
        // adapter.
        if (list == null || list.isEmpty()) {
            taskLayout.setVisibility(View.GONE);
        } else {
            taskLayout.setVisibility(View.VISIBLE);

            // Removes items from the caller's own list through its iterator, so the list passed in
            // is changed and must support remove. If every item is in state 3, the section stays
            // visible with an empty grid.
            Iterator<UGSTaskBean.ResultBean.StrategyListBean> it = list.iterator();
            while (it.hasNext()){
                UGSTaskBean.ResultBean.StrategyListBean item = it.next();
                if(item.getState() == 3){// tasks in state 3 are not shown
                    it.remove();
                }
            }

            tasks.clear();
            tasks.addAll(list);
            taskAdapter.notifyDataSetChanged();
        }
    }
}
