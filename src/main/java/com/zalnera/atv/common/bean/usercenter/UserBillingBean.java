/*
 * Holds one parsed response: a numeric status flag, a message and a nested result of credit, point
 * and grade figures for a user. isSuccessful treats flag 0 as success, and on every call it first
 * passes the message to the inherited setErrorUomMessage, so that hook receives the text whether
 * the call succeeds or fails. ResultBean and its ListGradeUrlBean entries hold state only, through
 * getters and setters, and nothing in them is checked or derived. Callers fill the beans through
 * the setters and read them back through the getters.
 */
package com.zalnera.atv.common.bean.usercenter;

import com.zalnera.atv.common.bean.BaseDataBean;

import java.util.List;

public class UserBillingBean extends BaseDataBean {

    /**
     * Status code tested by isSuccessful, where only 0 counts as success. Because an int field
     * defaults to 0, a bean whose flag was never set also reads as successful.
     */
    private int flag;
    /**
     * Forwarded unchanged to setErrorUomMessage by isSuccessful. It stays null if it was never
     * set.
     */
    private String message;
    /**
     * Stays null until setResult is called, and getResult returns it as is, so callers must check
     * for null before reading any figures.
     */
    private ResultBean result;

    public int getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The message is handed over before the flag is tested, even when the flag is 0. For example,
     * flag 0 returns true and flag 1 or -1 returns false, and both calls still forward the
     * message.
     */
    @Override
    public boolean isSuccessful() {
        setErrorUomMessage(message);
        return flag == 0;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A null message prints as null inside the quotes. result is printed through ResultBean's
     * toString, which is not overridden, so the output shows the default object form and not the
     * field values.
     */
    @Override
    public String toString() {
        return "UserBillingBean{" +
                "flag=" + flag +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Credits are held as doubles, while points, site counts and the grade are ints. Numeric
     * fields that are never set read 0, upgrade reads false, and the String fields and
     * listGradeUrl read null.
     */
    public static class ResultBean {

        private double continueCredit;
        private int continueCreditSite;
        /**
         * gradeBegin and gradeEnd are independent doubles, and nothing here checks that gradeBegin
         * is no greater than gradeEnd.
         */
        private double gradeBegin;
        private double gradeEnd;
        private String gradeIcon;
        private String gradeMedal;
        private String gradeName;
        private String gradePic;
        private double sevenDayCredit;
        private int sevenDayCreditSite;
        private double speedCredit;
        private double todayBaseCredit;
        private double todayBusinessCredit;
        private int todayExchangePoint;
        private int todayFrozenPoint;
        private double todayMaxCredit;
        private double todayObtainCredit;
        private int todayObtainPoint;
        private double todaySpeedCredit;
        private int totalCreditSite;
        /**
         * Read through isUpgrade rather than a get-style accessor.
         */
        private boolean upgrade;
        private int userAvailablePoint;
        private double userCredit;
        private int userExchangePoint;
        private int userExpirePoint;
        private int userFrozenPoint;
        private int userGrade;
        private String userName;
        private int userTotalPoint;
        private double yesterdayCredit;
        private int yesterdayCreditSite;
        /**
         * Null unless it is set. The setter stores the given list reference and the getter returns
         * that same reference, so a change made through either one is seen by the other.
         */
        private List<ListGradeUrlBean> listGradeUrl;

        public double getContinueCredit() {
            return continueCredit;
        }

        public int getContinueCreditSite() {
            return continueCreditSite;
        }

        public double getGradeBegin() {
            return gradeBegin;
        }

        public double getGradeEnd() {
            return gradeEnd;
        }

        public String getGradeIcon() {
            return gradeIcon;
        }

        public String getGradeMedal() {
            return gradeMedal;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getGradePic() {
            return gradePic;
        }

        /**
         * Returns the stored list itself, not a copy, and may return null.
         */
        public List<ListGradeUrlBean> getListGradeUrl() {
            return listGradeUrl;
        }

        public double getSevenDayCredit() {
            return sevenDayCredit;
        }

        public int getSevenDayCreditSite() {
            return sevenDayCreditSite;
        }

        public double getSpeedCredit() {
            return speedCredit;
        }

        public double getTodayBaseCredit() {
            return todayBaseCredit;
        }

        public double getTodayBusinessCredit() {
            return todayBusinessCredit;
        }

        public int getTodayExchangePoint() {
            return todayExchangePoint;
        }

        public int getTodayFrozenPoint() {
            return todayFrozenPoint;
        }

        public double getTodayMaxCredit() {
            return todayMaxCredit;
        }

        public double getTodayObtainCredit() {
            return todayObtainCredit;
        }

        public int getTodayObtainPoint() {
            return todayObtainPoint;
        }

        public double getTodaySpeedCredit() {
            return todaySpeedCredit;
        }

        public int getTotalCreditSite() {
            return totalCreditSite;
        }

        public int getUserAvailablePoint() {
            return userAvailablePoint;
        }

        public double getUserCredit() {
            return userCredit;
        }

        public int getUserExchangePoint() {
            return userExchangePoint;
        }

        public int getUserExpirePoint() {
            return userExpirePoint;
        }

        public int getUserFrozenPoint() {
            return userFrozenPoint;
        }

        public int getUserGrade() {
            return userGrade;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserTotalPoint() {
            return userTotalPoint;
        }

        public double getYesterdayCredit() {
            return yesterdayCredit;
        }

        public int getYesterdayCreditSite() {
            return yesterdayCreditSite;
        }

        public boolean isUpgrade() {
            return upgrade;
        }

        public void setContinueCredit(double continueCredit) {
            this.continueCredit = continueCredit;
        }

        public void setContinueCreditSite(int continueCreditSite) {
            this.continueCreditSite = continueCreditSite;
        }

        public void setGradeBegin(double gradeBegin) {
            this.gradeBegin = gradeBegin;
        }

        public void setGradeEnd(double gradeEnd) {
            this.gradeEnd = gradeEnd;
        }

        public void setGradeIcon(String gradeIcon) {
            this.gradeIcon = gradeIcon;
        }

        public void setGradeMedal(String gradeMedal) {
            this.gradeMedal = gradeMedal;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setGradePic(String gradePic) {
            this.gradePic = gradePic;
        }

        /**
         * Keeps the caller's list object, so changes the caller makes to it later show through
         * getListGradeUrl.
         */
        public void setListGradeUrl(List<ListGradeUrlBean> listGradeUrl) {
            this.listGradeUrl = listGradeUrl;
        }

        public void setSevenDayCredit(double sevenDayCredit) {
            this.sevenDayCredit = sevenDayCredit;
        }

        public void setSevenDayCreditSite(int sevenDayCreditSite) {
            this.sevenDayCreditSite = sevenDayCreditSite;
        }

        public void setSpeedCredit(double speedCredit) {
            this.speedCredit = speedCredit;
        }

        public void setTodayBaseCredit(double todayBaseCredit) {
            this.todayBaseCredit = todayBaseCredit;
        }

        public void setTodayBusinessCredit(double todayBusinessCredit) {
            this.todayBusinessCredit = todayBusinessCredit;
        }

        public void setTodayExchangePoint(int todayExchangePoint) {
            this.todayExchangePoint = todayExchangePoint;
        }

        public void setTodayFrozenPoint(int todayFrozenPoint) {
            this.todayFrozenPoint = todayFrozenPoint;
        }

        public void setTodayMaxCredit(double todayMaxCredit) {
            this.todayMaxCredit = todayMaxCredit;
        }

        public void setTodayObtainCredit(double todayObtainCredit) {
            this.todayObtainCredit = todayObtainCredit;
        }

        public void setTodayObtainPoint(int todayObtainPoint) {
            this.todayObtainPoint = todayObtainPoint;
        }

        public void setTodaySpeedCredit(double todaySpeedCredit) {
            this.todaySpeedCredit = todaySpeedCredit;
        }

        public void setTotalCreditSite(int totalCreditSite) {
            this.totalCreditSite = totalCreditSite;
        }

        public void setUpgrade(boolean upgrade) {
            this.upgrade = upgrade;
        }

        public void setUserAvailablePoint(int userAvailablePoint) {
            this.userAvailablePoint = userAvailablePoint;
        }

        public void setUserCredit(double userCredit) {
            this.userCredit = userCredit;
        }

        public void setUserExchangePoint(int userExchangePoint) {
            this.userExchangePoint = userExchangePoint;
        }

        public void setUserExpirePoint(int userExpirePoint) {
            this.userExpirePoint = userExpirePoint;
        }

        public void setUserFrozenPoint(int userFrozenPoint) {
            this.userFrozenPoint = userFrozenPoint;
        }

        public void setUserGrade(int userGrade) {
            this.userGrade = userGrade;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserTotalPoint(int userTotalPoint) {
            this.userTotalPoint = userTotalPoint;
        }

        public void setYesterdayCredit(double yesterdayCredit) {
            this.yesterdayCredit = yesterdayCredit;
        }

        public void setYesterdayCreditSite(int yesterdayCreditSite) {
            this.yesterdayCreditSite = yesterdayCreditSite;
        }

        /**
         * Each entry pairs a name with a gradeUrl string. Both start null and are not checked.
         */
        public static class ListGradeUrlBean {
            private String gradeUrl;
            private String name;

            public String getGradeUrl() {
                return gradeUrl;
            }

            public String getName() {
                return name;
            }

            public void setGradeUrl(String gradeUrl) {
                this.gradeUrl = gradeUrl;
            }

            public void setName(String name) {
                this.name = name;
            }

        }
    }
}
