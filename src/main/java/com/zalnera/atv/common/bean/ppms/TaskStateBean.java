/*
 * Lists task states, each a task_id paired with a task_state string.
 */
package com.zalnera.atv.common.bean.ppms;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class TaskStateBean {
    private List<StateBean> state;

    public List<StateBean> getState() {
        return state;
    }

    public static class StateBean {
        private String task_state;
        /**
         * A String here, while the id in SceneTaskBean.TaskBean is an int, so the two differ in
         * type.
         */
        private String task_id;

        public String getTask_state() {
            return task_state;
        }

        public String getTask_id() {
            return task_id;
        }

    }
}
