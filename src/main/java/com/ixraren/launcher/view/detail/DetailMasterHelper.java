/*
 * Answers detail-page questions about the signed-in user and about an item's episode list. A
 * lazily created singleton checks login and VIP grade through a UserInfoFactory that is read on
 * each call. It picks the episode to resume from watch history, chooses an episode-selection UI
 * type from the titles, and rewrites titles around eight-digit prefixes. It also tests whether a
 * string is purely numeric. No state is kept besides the singleton instance, so the methods can be
 * called in any order.
 */
package com.ixraren.launcher.view.detail;

import android.text.TextUtils;

import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.dataservice.epg.data.local.WatchHistroyDataActionImpl;
import com.ixraren.protocols.databean.epg.bean.WatchHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailMasterHelper {
    private static final String TAG = "DetailMasterView";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DetailMasterHelper detailMasterHelper;

    private DetailMasterHelper() {

    }

    public static DetailMasterHelper getInstance() {
        if (detailMasterHelper == null) {
            synchronized (DetailMasterHelper.class) {
                if (detailMasterHelper == null) {
                    detailMasterHelper = new DetailMasterHelper();
                }
            }
        }
        return detailMasterHelper;
    }

    public boolean isSVIP() {
        boolean result = false;
        UserInfo userInfo = initUserInfo();
        // SVIP needs a logged-in user whose VIP is valid and whose vipgrade is exactly 10; any
        // other grade gives false.
        if (userInfo != null && userInfo.isVipValid && (userInfo.vipgrade == 10)) {
            result = true;
        }
        return result;

    }

    public boolean isLogin() {

        return initUserInfo() != null;

    }

    public UserInfo initUserInfo() {
        // Builds a new factory on the shared AtvUtils.sContext for every call, so each check reads
        // the login state afresh. A null result means nobody is logged in, which isLogin relies
        // on.
        UserInfoFactory userInfoFactory = new UserInfoFactory(AtvUtils.sContext);
        return userInfoFactory.getLoginedUserInfo();
    }

    /**
     * 判断是否为连续剧，指定vs_value为4
     */
    private boolean isToBeContinue(VodDetailCms mDetailObj) {
        String vsValue = mDetailObj.getVs_value();
        return "4".equals(vsValue);
    }

    public String getLastWatchVid(VodDetailCms mDetailObj) {
        // Only items whose vs_value is "4" qualify. The method returns the third_id of the last
        // play-link entry when the watch history stored under the item's own third_id has that
        // same subId and is marked completed. Every other case returns "0".
        if (isToBeContinue(mDetailObj)) {
            List<PlayLinkObjCms> playLinkObjCmses = mDetailObj.getPlayLinkObjCmses();
            String third_id = (playLinkObjCmses.get(playLinkObjCmses.size() - 1)).getThird_id();
            WatchHistroyDataActionImpl historyAction = WatchHistroyDataActionImpl
                    .getInstance(AtvUtils.sContext);
            WatchHistory watchHistory = historyAction.queryHistory(mDetailObj.getThird_id()+"");
            if (watchHistory != null) {
                String subId = watchHistory.getSubId();
                if (!TextUtils.isEmpty(subId) && TextUtils.equals(third_id, subId)
                        && watchHistory.isWatchCompleted()) {
                    LogUtils.i(TAG, "getLastWatchVid ====lastCid===  " + third_id);
                    return third_id;
                }
            }

        }
        return "0";
    }

    /**
     * 获取选集ui类型：列表为空返回3，type为2、3、210784、75099返回0，
     * 标题为空或不以8位数字开头返回2，其余返回1
     */
    public int getSelectionUiTypy(List<PlayLinkObjCms> playlinkObjs, int type) {
        int result = 1;
        if (null == playlinkObjs || playlinkObjs.size() < 1) {
            result = 3;
        }else if (type == 2 || type == 3 || type == 210784 || type == 75099) {
            result = 0;
        } else if (type == 4) {
            return 1;
        } else {
            // First pass: any null ep_title yields 2, so the second pass can call length() without
            // a null check.
            for (int i = 0; i < playlinkObjs.size(); i++) {
                PlayLinkObjCms playlinkObj = playlinkObjs.get(i);
                String title = playlinkObj.getEp_title();
                if (title == null) {
                    LogUtils.i(TAG, "title == null, the index is " + i);
                    return 2;
                }
            }
            boolean isDate = true;
            for (int i = 0; i < playlinkObjs.size(); i++) {
                PlayLinkObjCms playlinkObj = playlinkObjs.get(i);
                String title = playlinkObj.getEp_title();
                if (title.length() < 8) {
                    isDate = false;
                    LogUtils.i(TAG, "isDate-title.length() < 8, the index is " + i);
                    break;
                } else {
                    // Matching [0-9]{8} against exactly the first eight characters means all eight
                    // must be digits. For example "12345678 x" passes, while "1234567a x" or a
                    // seven-character title makes the result 2.
                    Pattern pattern = Pattern.compile("[0-9]{8}");
                    Matcher matcher = pattern.matcher(title.substring(0, 8));
                    if (!matcher.find()) {
                        isDate = false;
                        LogUtils.i(TAG, "isDate-!matcher.find(), the index is " + i);
                        LogUtils.i(TAG, "title = " + title);
                        break;
                    }
                }
            }
            result = isDate ? 1 : 2;
        }
        return result;
    }

    public List<PlayLinkObjCms> updateEpisode(List<PlayLinkObjCms> playlinkObjs) {
        // Null input returns null, and an empty list is returned as the same object. Otherwise a
        // new list keeps only entries with an eight-digit run, and their titles are changed in
        // place on the shared objects.
        List<PlayLinkObjCms> list = playlinkObjs;
        if (playlinkObjs == null) {
            list = null;
        } else if (playlinkObjs.size() != 0) {
            list = new ArrayList<PlayLinkObjCms>();
            for (int i = 0; i < playlinkObjs.size(); i++) {
                PlayLinkObjCms playlinkObj = playlinkObjs.get(i);
                String title = playlinkObj.getTitle();
                String epTitle = playlinkObj.getEp_title();
                String episode = null;
                // A title whose first eight characters are digits is kept unchanged. The length
                // check keeps substring(0, 8) in range.
                if (title != null && title.length() > 7) {
                    Pattern pattern = Pattern.compile("[0-9]{8}");
                    Matcher matcher = pattern.matcher(title.substring(0, 8));
                    if (matcher.find()) {
                        list.add(playlinkObj);
                        continue;
                    }
                }
                if (epTitle != null) {
                    // Otherwise the first eight-digit run anywhere in ep_title is prefixed to the
                    // title. For example, title "abc" with ep_title "ep 12345678" becomes
                    // "12345678-abc", or just "12345678" when the title is null. Entries with
                    // neither are dropped.
                    Pattern pattern = Pattern.compile("[0-9]{8}");
                    Matcher matcher = pattern.matcher(epTitle);
                    if (matcher.find()) {
                        episode = matcher.group();
                    }
                }
                if (episode != null) {
                    if (title != null) {
                        playlinkObj.setTitle(episode + "-" + title);
                    } else {
                        playlinkObj.setTitle(episode);
                    }
                    list.add(playlinkObj);
                }
            }
        }
        return list;
    }

    public boolean isPureDigit(String title) {
        // True only when the first match covers the whole string, either all digits ("123") or
        // digits, one dot, digits ("1.5"). "12a", "1.5a" and null give false.
        boolean result = false;
        String matcherStr;
        if (title != null) {
            Pattern pattern = Pattern.compile("[0-9]+");
            Matcher matcher = pattern.matcher(title);
            if (matcher.find()) {
                matcherStr = matcher.group();
                if (matcherStr.length() == title.length()) {
                    return true;
                }
            }
            pattern = Pattern.compile("\\d+\\.\\d+");
            matcher = pattern.matcher(title);
            if (matcher.find()) {
                matcherStr = matcher.group();
                if (matcherStr.length() == title.length()) {
                    result = true;
                }
            }
        }
        return result;
    }
}
