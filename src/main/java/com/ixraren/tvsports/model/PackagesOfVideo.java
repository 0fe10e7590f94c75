/*
 * Holds a paged list of package summaries read through Gson. root is a private Content whose JSON
 * key list fills packageList, next to total, pageSize and pageNum. Each PackageBriefInfo picks its
 * card background from its type, and the BusinessError methods return fixed values: code 0, an
 * empty message and a literal id.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.sports.SportsDrawables;
import com.ixraren.tvsports.feedback.BusinessError;

import java.util.List;

public class PackagesOfVideo implements BusinessError{

    /**
     * 单场付费
     */
    public static final int PACKAGE_TYPE_BUY_SINGLE = -1;
    /**
     * 赛事套餐
     */
    public static final int PACKAGE_TYPE_COMPETITION = 0;
    /**
     * 战队套餐
     */
    public static final int PACKAGE_TYPE_TEAM = 1;
    /**
     * VIP套餐
     */
    public static final int PACKAGE_TYPE_VIP = 2;

    /**
     * 使用观看券
     */
    public static final int PACKAGE_TYPE_USE_TICKET = -2;

    public static final String ACTION_ERROR_ID = "0503";


    Content root;

    public static class PackageBriefInfo {
        public String description;
        public int id;
        public String logo;
        public int type;
        public String cataId;
        public String title;
        /**
         * Type -1 gives the single-payment background and -2 the ticket background. Every other
         * value, including 0, 1 and 2, falls through to the team-package background.
         */
        public int getCardBackgroundRes(boolean isFocus) {
            switch (type) {
                case PACKAGE_TYPE_BUY_SINGLE:
                    return SportsDrawables.single_payment_bg;
                case PACKAGE_TYPE_USE_TICKET:
                    return SportsDrawables.ticket_payment_bg;
            }
            return SportsDrawables.team_package_bg;
        }
    }

    private static class Content {
        int total, pageSize, pageNum;
        @SerializedName("list")
        List<PackageBriefInfo> packageList;
    }
    /**
     * Returns null when no root was parsed. Otherwise it returns the parsed list, which is itself
     * null if the answer had no list key.
     */
    public List<PackageBriefInfo> getPackageList () {
        if (root == null) {
            return null;
        }
        return root.packageList;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorId() {
        return "06030503";
    }

    @Override
    public String getErrorMsg() {
        return "";
    }

    @Override
    public boolean isErrorCode() {
        return true;
    }
}
