/*
 * Holds a parsed reply: an int flag, a message and one ResultBean. ResultBean carries grade,
 * credit and point values plus a list of ListGradeUrlBean entries. Every field is private and is
 * reached only through its getter and setter, which read or write the field directly with no
 * checks. Unset numbers stay 0, unset booleans stay false, and unset strings and the list stay
 * null.
 */
package com.ixraren.common.data.passport;

import java.util.List;

public class UserBillingObj {

    /**
     * An int, so it reads 0 until set and cannot hold a fractional value.
     */
    private int flag;
    private String message;
    /**
     * Null until set, so callers must check it before reading any nested value.
     */
    private ResultBean result;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so it can be created without an enclosing UserBillingObj. Credit and grade-range
     * fields are double and keep fractions, while point, site and grade-number fields are int.
     */
    public static class ResultBean {

        /**
         * gradeBegin and gradeEnd are doubles, and no code here checks that begin is not above
         * end.
         */
        private double gradeBegin;
        private double gradeEnd;
        private String gradeIcon;
        private String gradeMedal;
        private String gradeName;
        private String gradePic;
        private int totalCreditSite;
        /**
         * Defaults to false when never set; its getter is isUpgrade, not getUpgrade.
         */
        private boolean upgrade;
        private double userCredit;
        private int userExpirePoint;
        private int userGrade;
        private String userName;
        private int userTotalPoint;
        /**
         * May be null as well as empty, and the getter returns this same list, not a copy.
         */
        private List<ListGradeUrlBean> listGradeUrl;

        /**
         * Points are int, unlike the credit values around them, which are double.
         */
        private int userAvailablePoint;
        private double todayMaxCredit;
        private double todayObtainCredit;

        /**
         * These accessors come before the fields they read, which Java allows because field lookup
         * in a method does not depend on declaration order.
         */
        public double getSevenDayCredit() {
            return sevenDayCredit;
        }

        public void setSevenDayCredit(double sevenDayCredit) {
            this.sevenDayCredit = sevenDayCredit;
        }

        public int getSevenDayCreditSite() {
            return sevenDayCreditSite;
        }

        public void setSevenDayCreditSite(int sevenDayCreditSite) {
            this.sevenDayCreditSite = sevenDayCreditSite;
        }

        public double getYesterdayCredit() {
            return yesterdayCredit;
        }

        public void setYesterdayCredit(double yesterdayCredit) {
            this.yesterdayCredit = yesterdayCredit;
        }

        public int getYesterdayCreditSite() {
            return yesterdayCreditSite;
        }

        public void setYesterdayCreditSite(int yesterdayCreditSite) {
            this.yesterdayCreditSite = yesterdayCreditSite;
        }

        public double getContinueCredit() {
            return continueCredit;
        }

        public void setContinueCredit(double continueCredit) {
            this.continueCredit = continueCredit;
        }

        public int getContinueCreditSite() {
            return continueCreditSite;
        }

        public void setContinueCreditSite(int continueCreditSite) {
            this.continueCreditSite = continueCreditSite;
        }

        /**
         * These fields are declared after their accessors above. Moving them does not change
         * behaviour.
         */
        private double sevenDayCredit;
        private int sevenDayCreditSite;
        private double yesterdayCredit;
        private int yesterdayCreditSite;
        private double continueCredit;
        private int continueCreditSite;
        private double todayBaseCredit;
        private double todaySpeedCredit;
        private double todayBusinessCredit;

        public double getTodayObtainCredit() {
            return todayObtainCredit;
        }

        public void setTodayObtainCredit(double todayObtainCredit) {
            this.todayObtainCredit = todayObtainCredit;
        }

        public int getTodayObtainPoint() {
            return todayObtainPoint;
        }

        public void setTodayObtainPoint(int todayObtainPoint) {
            this.todayObtainPoint = todayObtainPoint;
        }

        /**
         * Declared after getTodayObtainPoint and setTodayObtainPoint, which already use
         * todayObtainPoint.
         */
        private int todayObtainPoint;
        private int todayFrozenPoint;
        private int todayExchangePoint;

        public double getTodayMaxCredit() {
            return todayMaxCredit;
        }

        public void setTodayMaxCredit(double todayMaxCredit) {
            this.todayMaxCredit = todayMaxCredit;
        }

        public double getTodayBaseCredit() {
            return todayBaseCredit;
        }

        public void setTodayBaseCredit(double todayBaseCredit) {
            this.todayBaseCredit = todayBaseCredit;
        }

        public double getTodaySpeedCredit() {
            return todaySpeedCredit;
        }

        public void setTodaySpeedCredit(double todaySpeedCredit) {
            this.todaySpeedCredit = todaySpeedCredit;
        }

        public double getTodayBusinessCredit() {
            return todayBusinessCredit;
        }

        public void setTodayBusinessCredit(double todayBusinessCredit) {
            this.todayBusinessCredit = todayBusinessCredit;
        }

        public int getTodayFrozenPoint() {
            return todayFrozenPoint;
        }

        public void setTodayFrozenPoint(int todayFrozenPoint) {
            this.todayFrozenPoint = todayFrozenPoint;
        }

        public int getTodayExchangePoint() {
            return todayExchangePoint;
        }

        public void setTodayExchangePoint(int todayExchangePoint) {
            this.todayExchangePoint = todayExchangePoint;
        }

        public int getUserAvailablePoint() {
            return userAvailablePoint;
        }

        public void setUserAvailablePoint(int userAvailablePoint) {
            this.userAvailablePoint = userAvailablePoint;
        }

        /**
         * speedCredit is a double, while the frozen and exchange point fields are int.
         */
        private double speedCredit;
        private int userFrozenPoint;
        private int userExchangePoint;
        public double getSpeedCredit() {
            return speedCredit;
        }

        public void setSpeedCredit(double speedCredit) {
            this.speedCredit = speedCredit;
        }

        public int getUserFrozenPoint() {
            return userFrozenPoint;
        }

        public void setUserFrozenPoint(int userFrozenPoint) {
            this.userFrozenPoint = userFrozenPoint;
        }

        public int getUserExchangePoint() {
            return userExchangePoint;
        }

        public void setUserExchangePoint(int userExchangePoint) {
            this.userExchangePoint = userExchangePoint;
        }

        public double getGradeBegin() {
            return gradeBegin;
        }

        public void setGradeBegin(double gradeBegin) {
            this.gradeBegin = gradeBegin;
        }

        public double getGradeEnd() {
            return gradeEnd;
        }

        public void setGradeEnd(double gradeEnd) {
            this.gradeEnd = gradeEnd;
        }

        public String getGradeIcon() {
            return gradeIcon;
        }

        public void setGradeIcon(String gradeIcon) {
            this.gradeIcon = gradeIcon;
        }

        public String getGradeMedal() {
            return gradeMedal;
        }

        public void setGradeMedal(String gradeMedal) {
            this.gradeMedal = gradeMedal;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getGradePic() {
            return gradePic;
        }

        public void setGradePic(String gradePic) {
            this.gradePic = gradePic;
        }

        public int getTotalCreditSite() {
            return totalCreditSite;
        }

        public void setTotalCreditSite(int totalCreditSite) {
            this.totalCreditSite = totalCreditSite;
        }

        /**
         * Boolean getter named with the is prefix, matching the upgrade field.
         */
        public boolean isUpgrade() {
            return upgrade;
        }

        public void setUpgrade(boolean upgrade) {
            this.upgrade = upgrade;
        }

        public double getUserCredit() {
            return userCredit;
        }

        public void setUserCredit(double userCredit) {
            this.userCredit = userCredit;
        }

        public int getUserExpirePoint() {
            return userExpirePoint;
        }

        public void setUserExpirePoint(int userExpirePoint) {
            this.userExpirePoint = userExpirePoint;
        }

        public int getUserGrade() {
            return userGrade;
        }

        public void setUserGrade(int userGrade) {
            this.userGrade = userGrade;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserTotalPoint() {
            return userTotalPoint;
        }

        public void setUserTotalPoint(int userTotalPoint) {
            this.userTotalPoint = userTotalPoint;
        }

        /**
         * Returns the stored list itself, so changes made through it are seen by this object.
         */
        public List<ListGradeUrlBean> getListGradeUrl() {
            return listGradeUrl;
        }

        /**
         * Stores the given reference without copying, so later changes to the caller's list show
         * up here.
         */
        public void setListGradeUrl(List<ListGradeUrlBean> listGradeUrl) {
            this.listGradeUrl = listGradeUrl;
        }

        /**
         * Static nested pair of strings held in listGradeUrl. Either value may be null if never
         * set.
         */
        public static class ListGradeUrlBean {

            private String gradeUrl;
            private String name;

            public String getGradeUrl() {
                return gradeUrl;
            }

            public void setGradeUrl(String gradeUrl) {
                this.gradeUrl = gradeUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
