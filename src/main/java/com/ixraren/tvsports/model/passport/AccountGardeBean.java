/*
 * Holds an account's grade, credit and point figures as plain mutable fields: an outer envelope of
 * flag, message and a ResultBean, which carries the numbers and a list of ListGradeUrlBean name
 * and URL pairs. Each getter returns the stored field and each setter overwrites it, with no
 * validation, copying or derived values, so an instance shows exactly what was last set. Unset
 * numeric fields read as 0, upgrade as false and object fields as null, so a reader can't tell a
 * missing value from a zero.
 */
package com.ixraren.tvsports.model.passport;

import java.util.List;

public class AccountGardeBean {

    /**
     * Nothing in this class gives any flag value a meaning, and it reads 0 until set.
     */
    private int flag;
    private String message;
    /**
     * Null until setResult is called, so check it before reading any grade, credit or point
     * figure.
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
     * Every member is an independent field, so changing one never recomputes a total, balance or
     * band from the others.
     */
    public static class ResultBean {

        /**
         * Kept as int while most credit figures are double, so only whole values fit here; the
         * same holds for the other int credit and point fields.
         */
        private int  continueCredit;
        private int continueCreditSite;
        /**
         * Nothing here checks that gradeBegin does not exceed gradeEnd, or that userCredit lies
         * between them.
         */
        private double gradeBegin;
        private double gradeEnd;
        private String gradeIcon;
        private String gradeMedal;
        private String gradeName;
        private String gradePic;
        /**
         * Null until set; setListGradeUrl keeps the caller's list by reference rather than copying
         * it.
         */
        private List<ListGradeUrlBean> listGradeUrl;

        private double sevenDayCredit;

        private int sevenDayCreditSite;
        private double speedCredit;
        private double todayBaseCredit;
        private int todayBusinessCredit;
        private int todayExchangePoint;
        private int todayFrozenPoint;
        /**
         * Not used to cap todayObtainCredit or any other field; the today figures are set
         * independently.
         */
        private double todayMaxCredit;
        private double todayObtainCredit;
        private int todayObtainPoint;
        private double todaySpeedCredit;
        private int totalCreditSite;
        /**
         * Primitive boolean, so a missing value reads as false; its getter uses the JavaBeans
         * isUpgrade form.
         */
        private boolean upgrade;
        /**
         * Stored separately from the total, frozen, exchange and expire points; no balance is
         * derived here, so they agree only if whoever sets them keeps them in step.
         */
        private int userAvailablePoint;
        private double userCredit;
        private int userExchangePoint;
        private int userExpirePoint;
        private int userFrozenPoint;
        private int userGrade;
        private String userName;
        private int userTotalPoint;
        /**
         * The yesterday and seven-day figures are separate inputs; no field here is summed from
         * the daily values.
         */
        private double yesterdayCredit;
        private int yesterdayCreditSite;


        public int getContinueCredit() {
            return continueCredit;
        }

        public void setContinueCredit(int continueCredit) {
            this.continueCredit = continueCredit;
        }

        public int getContinueCreditSite() {
            return continueCreditSite;
        }

        public void setContinueCreditSite(int continueCreditSite) {
            this.continueCreditSite = continueCreditSite;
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

        /**
         * Returns the stored list itself, so changes made through it also show in the list handed
         * to setListGradeUrl.
         */
        public List<ListGradeUrlBean> getListGradeUrl() {
            return listGradeUrl;
        }

        public void setListGradeUrl(List<ListGradeUrlBean> listGradeUrl) {
            this.listGradeUrl = listGradeUrl;
        }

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

        public double getSpeedCredit() {
            return speedCredit;
        }

        public void setSpeedCredit(double speedCredit) {
            this.speedCredit = speedCredit;
        }

        public double getTodayBaseCredit() {
            return todayBaseCredit;
        }

        public void setTodayBaseCredit(double todayBaseCredit) {
            this.todayBaseCredit = todayBaseCredit;
        }

        public int getTodayBusinessCredit() {
            return todayBusinessCredit;
        }

        public void setTodayBusinessCredit(int todayBusinessCredit) {
            this.todayBusinessCredit = todayBusinessCredit;
        }

        public int getTodayExchangePoint() {
            return todayExchangePoint;
        }

        public void setTodayExchangePoint(int todayExchangePoint) {
            this.todayExchangePoint = todayExchangePoint;
        }

        public int getTodayFrozenPoint() {
            return todayFrozenPoint;
        }

        public void setTodayFrozenPoint(int todayFrozenPoint) {
            this.todayFrozenPoint = todayFrozenPoint;
        }

        public double getTodayMaxCredit() {
            return todayMaxCredit;
        }

        public void setTodayMaxCredit(double todayMaxCredit) {
            this.todayMaxCredit = todayMaxCredit;
        }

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

        public double getTodaySpeedCredit() {
            return todaySpeedCredit;
        }

        public void setTodaySpeedCredit(double todaySpeedCredit) {
            this.todaySpeedCredit = todaySpeedCredit;
        }

        public int getTotalCreditSite() {
            return totalCreditSite;
        }

        public void setTotalCreditSite(int totalCreditSite) {
            this.totalCreditSite = totalCreditSite;
        }

        public boolean isUpgrade() {
            return upgrade;
        }

        public void setUpgrade(boolean upgrade) {
            this.upgrade = upgrade;
        }

        public int getUserAvailablePoint() {
            return userAvailablePoint;
        }

        public void setUserAvailablePoint(int userAvailablePoint) {
            this.userAvailablePoint = userAvailablePoint;
        }

        public double getUserCredit() {
            return userCredit;
        }

        public void setUserCredit(double userCredit) {
            this.userCredit = userCredit;
        }

        public int getUserExchangePoint() {
            return userExchangePoint;
        }

        public void setUserExchangePoint(int userExchangePoint) {
            this.userExchangePoint = userExchangePoint;
        }

        public int getUserExpirePoint() {
            return userExpirePoint;
        }

        public void setUserExpirePoint(int userExpirePoint) {
            this.userExpirePoint = userExpirePoint;
        }

        public int getUserFrozenPoint() {
            return userFrozenPoint;
        }

        public void setUserFrozenPoint(int userFrozenPoint) {
            this.userFrozenPoint = userFrozenPoint;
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

        /**
         * One name and URL pair per entry of listGradeUrl; both strings stay null until set and
         * neither is checked.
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
