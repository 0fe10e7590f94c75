/*
 * Reports a user's rights with the user id as the page argument, so login must run first to set
 * the shared userId that reportRight sends. login resumes a page named by the user id and sendPage
 * pauses a caller-named page. reportRight turns an ItemType into a numeric code and sends it
 * through trackClick with the right's id and descriptions.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

public class SAUserRightAction extends BaseStatisticsAction {

    public enum ItemType {
        SVIP,
        HISTORY,
        COLLECT,
        SUBSCRIBE_VIDEO,
        SUBSCRIBE_SPORT,
        DISCOUNT_USEABLE,
        DISCOUNT_USED,
        DISCOUNT_TIMEOUT,
        TICKET,
        BUYED,
        PRIZE_USED,
        PRIZE_TIMEOUT
    }

    /**
     * This is empty until login runs, and until then reportRight sends an empty page argument.
     */
    private static String userId = "";

    private static SAUserRightAction instance = new SAUserRightAction();


    public static void login(Context context, String userId) {
        SAUserRightAction.userId = userId;
        // The id is stored before the resume call, so later reportRight calls use it as their
        // page.
        instance.onPageResume(context, userId);
    }

    public static void sendPage(Context context, String pageName) {
        instance.onPagePause(context, pageName);
    }

    public static void reportRight(Context context, int rightId, String shortDesc, String rightDesc, ItemType itemType) {
        String rightType;
        // Codes follow declaration order, from "1" for SVIP to "12" for PRIZE_TIMEOUT; a null
        // itemType makes the switch throw NullPointerException.
        switch (itemType) {
            case SVIP:
                rightType = "1";
                break;
            case HISTORY:
                rightType = "2";
                break;
            case COLLECT:
                rightType = "3";
                break;
            case SUBSCRIBE_VIDEO:
                rightType = "4";
                break;
            case SUBSCRIBE_SPORT:
                rightType = "5";
                break;
            case DISCOUNT_USEABLE:
                rightType = "6";
                break;
            case DISCOUNT_USED:
                rightType = "7";
                break;
            case DISCOUNT_TIMEOUT:
                rightType = "8";
                break;
            case TICKET:
                rightType = "9";
                break;
            case BUYED:
                rightType = "10";
                break;
            case PRIZE_USED:
                rightType = "11";
                break;
            case PRIZE_TIMEOUT:
                rightType = "12";
                break;
            // Each of the twelve constants has a case, so this is reached only if a constant is
            // added without one.
            default:
                rightType = "-1";
                break;
        }
        // Example: rightId 5 with ItemType.TICKET sends (userId, "9", shortDesc, "5", rightDesc).
        instance.trackClick(context, userId, rightType, shortDesc, String.valueOf(rightId), rightDesc);
    }

}
