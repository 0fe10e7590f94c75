/*
 * Serializable wrapper around an optional nested User, with getters that fall back when it is
 * absent.
 */
package com.ixraren.common.atv.passport;

import java.io.Serializable;

public class UserInfoObj implements Serializable {

    private static final long serialVersionUID = -2108892267268874423L;
    private User result;

    public String getUserLevel() {
        // When result is null, both getters return the string "1" rather than null.
        return result != null ? result.userGrade : "1";
    }

    public String getUserPoint() {
        return result != null ? result.userTotalPoint : "1";
    }

    @Override
    public String toString() {
        // With no result, it falls back to Object's default class-and-hash text.
        return result != null ? (result.userGrade + " point=" + result.userTotalPoint) : super.toString();
    }

    public static class User implements Serializable {
        private static final long serialVersionUID = -5860543245531159429L;
        public String userGrade;
        public String userTotalPoint;
    }
}
