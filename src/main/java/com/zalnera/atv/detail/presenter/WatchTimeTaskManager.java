/*
 * Tracks watch-time tasks for the playback shown in a DetailPlayVideoView. loadTasks zips the
 * scene tasks and the strategy data fetched on io threads and keeps only tasks whose id matches a
 * strategy in state 1. On the main thread, collectWatchTasks then turns the tasks that match the
 * player's keys into daily or total targets. updateWatchTime, called with an elapsed time,
 * accumulates each task's daily time in the player's watchTimeList and calls reportTaskProgress
 * once a target is reached. saveWatchRecords and loadWatchRecords keep that list as JSON in the
 * "userWatchTime" preferences.
 */
package com.zalnera.atv.detail.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.bean.ppms.SceneTaskBean;
import com.zalnera.atv.common.bean.ppms.SceneTaskBean.ProjectBean.TaskBean;
import com.zalnera.atv.common.bean.ppms.TaskStateBean;
import com.zalnera.atv.common.bean.ppugs.UGSTaskBean;
import com.zalnera.atv.common.bean.ppugs.UGSTaskBean.ResultBean.StrategyListBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.detail.bean.UserWatchTimeBean;
import com.zalnera.atv.detail.widget.DetailPlayVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 观影时长任务处理
 */

public class WatchTimeTaskManager {
    /**
     * loadTasks fills this list in place, and the zip function returns the same list object.
     */
    public List<TaskBean> tasks = new ArrayList<>();
    /**
     * Supplies the play keys playRecordKey, currentVideoId and sourceKey, the watchTimeList being
     * accumulated, and the watchTimeEnabled and userInfoValid flags.
     */
    DetailPlayVideoView playerView;
    //每日所花观影时间
    List<UserWatchTimeBean> dailyWatchRecords = new ArrayList<>();
    /**
     * Tasks with rule type 6. updateWatchTime compares their targets against the watch time
     * without any date tracking.
     */
    List<UserWatchTimeBean> totalWatchRecords = new ArrayList<>();

    public WatchTimeTaskManager(DetailPlayVideoView playerView) {
        this.playerView = playerView;
    }

    public void collectWatchTasks() {
        // With no tasks, watch-time tracking is switched off on the player and both record lists
        // keep their earlier contents.
        if (tasks.isEmpty()) {
            playerView.watchTimeEnabled = false;
            return;
        }
        dailyWatchRecords.clear();
        totalWatchRecords.clear();
        for (int i = 0; i < tasks.size(); i++) {
            // The getters are chained without null checks, so each task must carry a constraint
            // and a rule, and the id lists must be non-null wherever they are searched.
            String rule_va = tasks.get(i).getConstraint().getRule().getType();
            long rule_type = tasks.get(i).getConstraint().getRule_type();
            List<String> vid_list = tasks.get(i).getConstraint().getRule().getVid();
            List<String> sid_list = tasks.get(i).getConstraint().getRule().getSid();
            List<String> page_list = tasks.get(i).getConstraint().getRule().getPageId();
            String taskId = tasks.get(i).getId() + "";
            long time = tasks.get(i).getConstraint().getRule().getSecond();
            // Rule type 13 produces daily records stamped with today's date, and rule type 6
            // produces total records with no date. Tasks with any other rule type are skipped.
            if (rule_type == 13) {
                if ("0".equals(rule_va)) {
                    String directType = tasks.get(i).getConstraint().getRule().getDirection();
                    // Direction "1" matches when the play record key is in the vid list or the
                    // current video id is in the sid list.
                    if ("1".equals(directType)) {
                        if (vid_list.contains(playerView.playRecordKey)
                                || sid_list.contains(playerView.currentVideoId)) {
                            UserWatchTimeBean userWatchTimeBean = new UserWatchTimeBean();
                            userWatchTimeBean.setTask_id(taskId);
                            userWatchTimeBean.setTime(time);
                            userWatchTimeBean.setDate(DateUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                            dailyWatchRecords.add(userWatchTimeBean);
                        }
                    } else if ("0".equals(directType)) {
                        // Direction "0" matches unless both ids are listed. For example, a key
                        // that is in vid_list with an id that is not in sid_list still matches.
                        if (!(vid_list.contains(playerView.playRecordKey) && sid_list.contains(playerView.currentVideoId))) {
                            UserWatchTimeBean userWatchTimeBean = new UserWatchTimeBean();
                            userWatchTimeBean.setTask_id(taskId);
                            userWatchTimeBean.setTime(time);
                            userWatchTimeBean.setDate(DateUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                            dailyWatchRecords.add(userWatchTimeBean);
                        }
                    }
                } else if ("1".equals(rule_va)) {
                    // Rule value "1" matches on the player's source key in the page id list and
                    // ignores the direction.
                    if (page_list.contains(playerView.sourceKey)) {
                        UserWatchTimeBean userWatchTimeBean = new UserWatchTimeBean();
                        userWatchTimeBean.setTask_id(taskId);
                        userWatchTimeBean.setTime(time);
                        userWatchTimeBean.setDate(DateUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                        dailyWatchRecords.add(userWatchTimeBean);
                    }
                }
            } else if (rule_type == 6) {
                String directType = tasks.get(i).getConstraint().getRule().getDirection();
                if ("1".equals(directType)) {
                    if (vid_list.contains(playerView.playRecordKey)
                            || sid_list.contains(playerView.currentVideoId)) {
                        UserWatchTimeBean userWatchTimeBean = new UserWatchTimeBean();
                        userWatchTimeBean.setTask_id(taskId);
                        userWatchTimeBean.setTime(time);
                        totalWatchRecords.add(userWatchTimeBean);
                    }
                } else if ("0".equals(directType)) {
                    if (!(vid_list.contains(playerView.playRecordKey) && sid_list.contains(playerView.currentVideoId))) {
                        UserWatchTimeBean userWatchTimeBean = new UserWatchTimeBean();
                        userWatchTimeBean.setTask_id(taskId);
                        userWatchTimeBean.setTime(time);
                        totalWatchRecords.add(userWatchTimeBean);
                    }
                }
            }
        }
    }

    public void loadTasks() {
        // Cleared before the request, so tasks stays empty until the zip emits.
        tasks.clear();
        //获取观影时长任务
        Observable.zip(NetworkHelper.getInstance().fetchSceneTask("2").subscribeOn(Schedulers.io()),
                NetworkHelper.getInstance().fetchUgsTask().subscribeOn(Schedulers.io()),
                new BiFunction<SceneTaskBean, UGSTaskBean, List<TaskBean>>() {
                    @Override
                    public List<TaskBean> apply(SceneTaskBean sceneTaskBeans, UGSTaskBean ugsTaskBeans) {
                        // Strategies not in state 1 are removed from the response's own list.
                        List<StrategyListBean> strategyLists = ugsTaskBeans.getResult().getStrategyList();
                        Iterator<StrategyListBean> iterator = strategyLists.iterator();
                        while (iterator.hasNext()) {
                            StrategyListBean bean = iterator.next();
                            if (bean.getState() != 1) {
                                iterator.remove();
                            }
                        }
                        if (sceneTaskBeans != null && sceneTaskBeans.getProject() != null) {
                            for (int i = 0; i < sceneTaskBeans.getProject().size(); i++) {
                                // Tasks from every project are appended, and then any task whose
                                // id equals no remaining strategy's taskId is dropped. For
                                // example, tasks 5 and 7 with strategy taskIds {7} leave only task
                                // 7.
                                tasks.addAll(sceneTaskBeans.getProject().get(i).getTask());
                            }
                        }
                        Iterator<TaskBean> it = tasks.iterator();
                        while (it.hasNext()) {
                            TaskBean taskBean = it.next();
                            int count = 0;
                            for (int j = 0; j < strategyLists.size(); j++) {
                                if (taskBean.getId() == strategyLists.get(j).getTaskId()) {
                                    count = 1;
                                }
                            }
                            if (count == 0) {
                                it.remove();
                            }
                        }
                        return tasks;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<TaskBean>>() {
            @Override
            public void accept(List<TaskBean> taskBeans) {
                collectWatchTasks();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    public void saveWatchRecords(String key) {
        // Nothing is written unless the player marks its user info as valid. The whole
        // watchTimeList is stored as one JSON string under key.
        if (!playerView.userInfoValid) return;
        Gson gson = new Gson();
        String value = gson.toJson(playerView.watchTimeList);

        SharedPrefsUtil.getInstance(playerView.getContext(), "userWatchTime")
                .putValue(key, value);

    }

    /**
     * 更新用户观影时长
     */
    public void updateWatchTime(long watchTime) {
        // With no daily or total targets, tracking is turned off on the player.
        if (dailyWatchRecords.isEmpty() && totalWatchRecords.isEmpty()) {
            playerView.watchTimeEnabled = false;
            return;
        }
        Iterator<UserWatchTimeBean> iterator = dailyWatchRecords.iterator();
        String today = DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        // passedTime keeps the incoming value because watchTime is overwritten for each daily
        // task, and each iteration starts again from that value.
        long passedTime = watchTime;
        while (iterator.hasNext()) {
            UserWatchTimeBean taskTime = iterator.next();
            watchTime = passedTime;
            String taskId = taskTime.getTask_id();
            // An empty list is seeded with a zero entry dated today for the current task. The
            // search below then finds it, so on the first call that entry takes the same-day
            // branch and goes from 0 to 30.
            if (playerView.watchTimeList.isEmpty()) {
                UserWatchTimeBean timeBean = new UserWatchTimeBean();
                timeBean.setDate(today);

                timeBean.setTime(0);
                timeBean.setTask_id(taskTime.getTask_id());
                playerView.watchTimeList.add(timeBean);
            }

            // Scans the whole list, so the last entry with this task id wins.
            int index = -1;//记录索引
            for (int i = 0; i < playerView.watchTimeList.size(); i++) {
                UserWatchTimeBean userWatchTimeBean = playerView.watchTimeList.get(i);
                String temp_id = userWatchTimeBean.getTask_id();
                if (temp_id != null && temp_id.equals(taskId)) {
                    index = i;
                }
            }
            if (index >= 0) {
                //判断是否同一天
                UserWatchTimeBean userWatchTimeBean = playerView.watchTimeList.get(index);
                // An entry stored on another day is reset to the passed time and redated to today.
                // On the same day its stored time grows by a fixed 30 whatever the passed value,
                // so 60 becomes 90.
                if (!today.equals(userWatchTimeBean.getDate())) {
                    userWatchTimeBean.setTime(watchTime);
                    userWatchTimeBean.setDate(today);
                } else {
                    watchTime = userWatchTimeBean.getTime() + 30;
                    userWatchTimeBean.setTime(watchTime);
                }
            } else {
                // A task not yet in the list starts at the passed time.
                UserWatchTimeBean userWatchTimeBean = new UserWatchTimeBean();
                userWatchTimeBean.setDate(today);
                userWatchTimeBean.setTime(watchTime);
                userWatchTimeBean.setTask_id(taskTime.getTask_id());
                playerView.watchTimeList.add(userWatchTimeBean);
            }

            // Once the accumulated time reaches the task's target seconds, progress is reported.
            // The iterator is handed over so that reportTaskProgress can remove this daily record.
            if (watchTime >= taskTime.getTime()) {
                String times = watchTime + "";
                reportTaskProgress(taskId, iterator, times);
            }

        }

        Iterator<UserWatchTimeBean> totalIterator = totalWatchRecords.iterator();
        while (totalIterator.hasNext()) {
            UserWatchTimeBean userWatchTimeBean = totalIterator.next();
            // Total targets are compared against watchTime as the last daily iteration left it, or
            // against the passed value when there are no daily records.
            if (watchTime >= userWatchTimeBean.getTime()) {
                String times = watchTime + "";
                reportTaskProgress(userWatchTimeBean.getTask_id(), totalIterator, times);
            }
        }

    }


    /**
     * Asks for the task state. The first state "0" sends progress with the current play keys and
     * times, and any other state before it removes the current element from the given iterator
     * once. The response itself is not used.
     */
    public void reportTaskProgress(String taskId, Iterator iterator, String times) {
        // No scheduler is set, so flatMap and both consumers run on the thread that fetchTaskState
        // emits on.
        NetworkHelper.getInstance().fetchTaskState(taskId)
                .flatMap(new Function<TaskStateBean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(TaskStateBean taskStateBeans) {
                        if (taskStateBeans != null && taskStateBeans.getState() != null) {
                            boolean removed = false;
                            for (int i = 0; i < taskStateBeans.getState().size(); i++) {
                                String state = taskStateBeans.getState().get(i).getTask_state();
                                if ("0".equals(state)) {
                                    return NetworkHelper.getInstance().
                                            fetchStringFive(taskStateBeans.getState().get(i).getTask_id(),
                                                    playerView.playRecordKey,
                                                    playerView.currentVideoId, playerView.sourceKey, times);
                                } else if (!removed) {
                                    iterator.remove();
                                    removed = true;
                                }
                            }
                        }
                        return null;
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Returns a new list, which is empty when nothing is stored under key or the JSON parses to
     * null. Stored JSON that is malformed makes fromJson throw.
     */
    public List<UserWatchTimeBean> loadWatchRecords(String key) {
        String value = SharedPrefsUtil.getInstance(playerView.getContext(), "userWatchTime")
                .getString(key, null);
        List<UserWatchTimeBean> res = new ArrayList<>();
        if (value != null) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // UserWatchTimeBean objects rather than maps.
            Type type = new TypeToken<List<UserWatchTimeBean>>() {
            }.getType();
            Gson gson = new Gson();
            List<UserWatchTimeBean> timeBeans = gson.fromJson(value, type);
            if (timeBeans != null) {
                res.addAll(timeBeans);
            }
        }
        return res;
    }
}
