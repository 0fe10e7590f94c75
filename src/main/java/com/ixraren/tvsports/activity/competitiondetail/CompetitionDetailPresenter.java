/*
 * Implements the contract's presenter by sending requests through SenderManager and relaying the
 * replies to the view. loadData calls onLoadDataStart first, and each of its callbacks reports
 * success or failure and then onLoadDataEnd. getAllTeamIcons fetches the team list, builds a
 * name-to-icon map, stores it in CacheUtil and then tells the view. The view may be null, so each
 * call on it is guarded.
 */
package com.ixraren.tvsports.activity.competitiondetail;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.TeamIconBean;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.TeamInfo;
import com.ixraren.tvsports.model.homenew.HomeNavigationPageDetailDataBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.url.UrlValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompetitionDetailPresenter implements CompetitionDetailContract.Presenter {
    public static final String TAG_LOAD = "[LOAD_DATA]";
    private final Context mContext;
    private final CompetitionDetailContract.View mView;
    /**
     * Set only after a successful icon load. Together with the CacheUtil check it stops repeat
     * requests, and a failed request clears it so a later call tries again.
     */
    private boolean isTeamIconsLoaded = false;

    /**
     * The view may be passed as null; every use of it checks first.
     */
    public CompetitionDetailPresenter(Context context, CompetitionDetailContract.View view) {
        super();
        mContext = context;
        mView = view;
    }

    @Override
    public void loadData(String url) {
        TLog.d(TAG_LOAD, "onLoadDataStart");
        if (mView != null) {
            mView.onLoadDataStart();
        }
        // The url argument is sent along with fixed strings and the channel from UrlValue; the
        // callbacks run when the sender answers.
        SenderManager.getTvSportsSender().getHomeNavigationData(new HttpSenderCallback<HomeNavigationPageDetailDataBean>() {
            @Override
            public void onSuccess(HomeNavigationPageDetailDataBean result) {

                // A reply that is null, reports no success or carries no data still goes to
                // onLoadDataSuccess, but with null. The view must therefore handle a null page on
                // the success path, because onLoadDataFailed is only called from the sender's
                // onFail.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    TLog.d(TAG_LOAD, "onLoadDataSuccess, data: " + result.getData());
                    if (mView != null) {
                        mView.onLoadDataSuccess(result.getData());
                    }
                } else {
                    TLog.d(TAG_LOAD, "onLoadDataSuccess, data: " + null);
                    if (mView != null) {
                        mView.onLoadDataSuccess(null);
                    }
                }
                // onLoadDataEnd follows the result on both paths, so the view gets the end notice
                // after it already knows the outcome.
                TLog.d(TAG_LOAD, "onLoadDataEnd");
                if (mView != null) {
                    mView.onLoadDataEnd();
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                TLog.d(TAG_LOAD, "load Competition Detail data failed");
                if (mView != null) {
                    mView.onLoadDataFailed();
                }
                TLog.d(TAG_LOAD, "onLoadDataEnd");
                if (mView != null) {
                    mView.onLoadDataEnd();
                }
            }
        }, "atv", "pptv.atv.sports", "3.6.0", url, UrlValue.sChannel);

    }

    @Override
    public void getAllTeamIcons() {
        // Skips the request when the flag is set or CacheUtil already holds icons, so each call
        // after a successful load only logs.
        if (!isTeamIconsLoaded && CacheUtil.getTeamIcons() == null) {
            TLog.d(TAG_LOAD, "getAllTeamIcons");
            SenderManager.getTvSportsSender().sendGetTeams(new HttpSenderCallback<ArrayList<TeamIconBean>>() {

                @Override
                public void onSuccess(ArrayList<TeamIconBean> result) {
                    if (result != null) {
                        TLog.d(TAG_LOAD, "load all team icons success");
                        TeamIcons teams = new TeamIcons();
                        Map<String, TeamInfo> map = new HashMap<>();
                        for (TeamIconBean iconBean : result) {
                            // Each team is keyed by name and gets its pc_icon, falling back to
                            // icon when pc_icon is empty. For example, an empty pc_icon with icon
                            // "a.png" stores "a.png". When two teams share a name, the later one
                            // replaces the earlier.
                            map.put(iconBean.getName(), new TeamInfo(iconBean.getName(), TextUtils.isEmpty(iconBean.getPc_icon()) ? iconBean.getIcon() : iconBean.getPc_icon()));
                        }
                        teams.setTeamicons(map);
                        // The cache is written before the view is told, so onAllTeamIconsLoaded
                        // can already read the icons from CacheUtil.
                        CacheUtil.setTeamIcons(teams);
                        if (mView != null) {
                            mView.onAllTeamIconsLoaded();
                        }
                        // A null result never reaches this line, so the flag stays false and a
                        // later call requests again.
                        isTeamIconsLoaded = true;
                    }

                }

                @Override
                public void onFail(ErrorResponseModel error) {
                    TLog.d(TAG_LOAD, "load all team icons fail");
                    isTeamIconsLoaded = false;
                }

            });
        } else {
            TLog.d(TAG_LOAD, "TeamIcons is not null");
        }
    }
}
