/*
 * Describes scene tasks as a list of projects, each with a list of tasks. Each task has an int id
 * and a constraint made of a long rule_type and a RuleBean. The RuleBean gives a type, vid, sid
 * and pageId string lists, a second count and a direction. Any level may be null when its key is
 * absent, so a walk from project to task to constraint to rule needs a null check at each step.
 */
package com.zalnera.atv.common.bean.ppms;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class SceneTaskBean {
    private List<ProjectBean> project;

    public List<ProjectBean> getProject() {
        return project;
    }

    public static class ProjectBean {
        private List<TaskBean> task;

        public List<TaskBean> getTask() {
            return task;
        }

        public static class TaskBean {
            private ConstraintBean constraint;
            private int id;

            public ConstraintBean getConstraint() {
                return constraint;
            }

            public int getId() {
                return id;
            }

            public static class ConstraintBean {
                private RuleBean rule;
                /**
                 * A long, so an absent key reads as 0.
                 */
                private long rule_type;

                public RuleBean getRule() {
                    return rule;
                }

                public long getRule_type() {
                    return rule_type;
                }

                public static class RuleBean {
                    private String type;
                    /**
                     * Each of these lists is null, not empty, when its key is missing from the
                     * JSON.
                     */
                    private List<String> vid;
                    private List<String> sid;
                    private List<String> pageId;
                    /**
                     * Primitive long, so a missing value and an explicit 0 cannot be told apart.
                     */
                    private long second;
                    private String direction;

                    public String getType() {
                        return type;
                    }

                    public List<String> getVid() {
                        return vid;
                    }

                    public List<String> getSid() {
                        return sid;
                    }

                    public List<String> getPageId() {
                        return pageId;
                    }

                    public long getSecond() {
                        return second;
                    }

                    public String getDirection() {
                        return direction;
                    }

                }

            }

        }

    }
}
