/*
 * Turns the team list from UrlFactory.getLiveTeamIcon into a map from team name to TeamInfo in the
 * shared container, sending the JSONArray given at construction as the request. Each team entry is
 * parsed on its own, so one bad entry is recorded in errorContainer and skipped while the rest
 * still load; the number of entries stored is returned.
 */
package com.zalnera.androidxl.model.live.DelegateCollection;

import android.text.TextUtils;

import com.zalnera.androidxl.model.live.VolleyManager;
import com.zalnera.atv.sports.model.TeamInfo;
import com.ixraren.launcher.url.UrlFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 球队图标: team name -> badge (UrlFactory.getLiveTeamIcon). The answer is a list of teams read as
 * the sports module reads its team list (TeamIconBean: name, pc_icon preferred, else icon).
 */
public class TeamIconDelegate extends AbstractDelegate<JSONArray, Map<String, TeamInfo>> {
    /** tag */
    public static final String TAG = "livehall_teamicon_delegate";

    /** 错误信息 */
    public static final String ERROR_MSG = "球队图标加载错误";

    private JSONArray mRequest;

    public TeamIconDelegate(VolleyManager.Container<Map<String, TeamInfo>> container, JSONArray request) {
        super(container);
        mRequest = request;
    }

    @Override
    public String getUrl() {
        return UrlFactory.getLiveTeamIcon();
    }

    @Override
    public JSONArray getRequest() {
        return mRequest;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isUseCache() {
        return true;
    }

    @Override
    public int appendMaxAge() {
        return 0;
    }

    @Override
    public String getErrorMessage() {
        return ERROR_MSG;
    }

    @Override
    public long onResponseToEntity(Object divider, JSONArray _in, List<Exception> errorContainer, VolleyManager mVolleyManager) {
        int size = 0;
        // A null answer counts as empty: nothing is added and 0 is returned.
        int len = (_in != null) ? _in.length() : 0;
        for (int i = 0; i < len; i++) {
            try {
                JSONObject team = _in.getJSONObject(i);
                String name = team.getString("name");
                String icon = team.optString("pc_icon");
                // optString gives "" for a missing pc_icon, so the fallback covers both absent and
                // empty; with icon absent too the team is stored with "".
                if (TextUtils.isEmpty(icon)) {
                    icon = team.optString("icon");
                }
                // A repeated name replaces the earlier entry but is still counted, so the returned
                // size can exceed the map's growth.
                getContainer().container.put(name, new TeamInfo(name, icon));
                size++;
            } catch (JSONException e) {
                errorContainer.add(e);
                e.printStackTrace();
            }
        }
        return size;
    }
}
