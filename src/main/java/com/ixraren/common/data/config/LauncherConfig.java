/*
 * Holds launcher settings: search categories and two lists of system-app package names. The
 * constructor loads defaults from string-array resources, and parse then overrides single entries
 * by name as ConfigFacroty feeds it server keys. Some keys write to static fields of other classes
 * instead. Changes to either app list notify the local-app content URI, but only while no Handler
 * has been set.
 */
package com.ixraren.common.data.config;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ixraren.common.data.db.store.VodStoreFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class LauncherConfig {
    static final String TAG = "LauncherConfig";

    // 搜索相关
    public String[] mCateTypes;
    public String[] mCateNames;

    // 系统应用列表
    public String[] mSystemApps;
    public String[] mAddSystemApps;

    public Context mContext;
    public Handler mHandler;

    /**
     * TvApplication.getInstance() runs before the static mContext is read, and the resource
     * lookups below need that context.
     */
    public LauncherConfig() {
        TvApplication.getInstance();
        mContext = TvApplication.mContext;
        mCateNames = mContext.getResources().getStringArray(R.array.search_category_names);
        mCateTypes = mContext.getResources().getStringArray(R.array.search_category_types);
        mSystemApps = mContext.getResources().getStringArray(R.array.system_app_array);
        mAddSystemApps = mContext.getResources().getStringArray(R.array.add_system_app_array);
    }

    public void parse(String name, String value) {
        // Empty names or values, and any name not matched below, leave every setting as it was.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }

        if ("search_category".equals(name)) {
            // The value lists type,name pairs. For "a,Movies;b,Shows" the types become [a, b] and
            // the names [Movies, Shows]. At least one pair is required.
            TwoArray ta = parseTwoArray(value);
            if (ta.one != null && ta.two != null && ta.one.length > 0 && ta.one.length == ta.two.length) {
                mCateNames = ta.two;
                mCateTypes = ta.one;
            } else {
                warn(name, value);
            }
        } else if ("app_black_list".equals(name)) {
            // The comma-separated list replaces the whole array, so "x,y" gives [x, y].
            String[] packNames = value.split(",");
            if (packNames != null && packNames.length > 0)
                mSystemApps = packNames;
            // 通知本地应用数据变化
            if (mHandler == null) {
                // Observers of the local-app URI are told to reload only when no Handler is set.
                AtvUtils.sContext.getContentResolver().notifyChange(Constants.CONTENT_URI_LOCAL_APP, null);
            }
        } else if ("ilike_db_max".equals(name)) {
            // Passes 100 to CommonUtils.parseInt as the default.
            VodStoreFactory.maxCount = CommonUtils.parseInt(value, 100);
        } else if ("virtual_type".equals(name)) {
            UriUtils.Virtual = value;
        } else if("system_list".equals(name)){
            String[] packNames = value.split(",");
            if (packNames != null && packNames.length > 0)
                mAddSystemApps = packNames;

            if (mHandler == null) {
                AtvUtils.sContext.getContentResolver().notifyChange(Constants.CONTENT_URI_LOCAL_APP, null);
            }
        }
    }

    private void warn(String name, String value) {
        LogUtils.w(TAG, String.format("parse failed name=%s, value=%s", name, value));
    }

    class TwoArray {
        private String[] one;
        private String[] two;
    }

    /**
     * Splits on ';', drops empty chunks and chunks without a comma, and keeps only the first two
     * comma-separated fields. For example, "a,X;;b;c,Y,Z" yields keys [a, c] and values [X, Y].
     * Both arrays always end up the same length.
     */
    private TwoArray parseTwoArray(String value) {
        TwoArray ta = new TwoArray();

        // 到list中实现去空操作
        String[] arr = value.split(";");
        List<String> lstKey = new ArrayList<>();
        List<String> lstValue = new ArrayList<>();
        for (String str : arr) {
            if (TextUtils.isEmpty(str))
                continue;

            String[] items = str.split(",");
            if (items.length >= 2) {
                lstKey.add(items[0]);
                lstValue.add(items[1]);
            }
        }

        ta.one = lstKey.toArray(new String[0]);
        ta.two = lstValue.toArray(new String[0]);

        return ta;
    }

    public void setHandler(Handler h) {
        mHandler = h;
    }
}
