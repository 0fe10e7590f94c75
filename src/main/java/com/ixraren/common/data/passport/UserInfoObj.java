/*
 * Wraps one nested User holding a grade string and a point string. Its getters fall back to "1"
 * when no User is present.
 */
package com.ixraren.common.data.passport;

import java.io.Serializable;

/**
 * 用户成长信息
 */
public class UserInfoObj implements Serializable {

    private static final long serialVersionUID = -2108892267268874423L;
    private User result;

    public static class User implements Serializable {
        private static final long serialVersionUID = -5860543245531159429L;
        //等级
        public String userGrade;
        //积分
        public String userTotalPoint;
    }

    /**
     * Gives "1" only when result is null; if result exists but userGrade is null, it returns null.
     */
    public String getUserLevel() {
        if (result != null) {
            return result.userGrade;
        } else {
            return "1";
        }
    }

    public String getUserPoint() {
        if (result != null) {
            return result.userTotalPoint;
        } else {
            return "1";
        }
    }

    @Override
    public String toString() {
        if (result != null) {
            return result.userGrade + " point=" + result.userTotalPoint;
        }
        // With no result, falls back to Object.toString, the class name and hash code.
        return super.toString();
    }
}
