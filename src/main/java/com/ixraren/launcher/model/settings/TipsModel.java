/*
 * Supplies the tip shown beside a settings entry: a text value, or a "new" badge image when a
 * newer system version is reported. There is one instance per tag, held in a static map.
 * Construction registers a content observer on the URI that matches the tag. When that URI
 * changes, the data is rebuilt through createSettingsData and handed to notifyDataChange. destory
 * unregisters that observer and drops the instance, so the next getInstance for the tag builds and
 * registers a fresh one. A tag that matches none of the three tag strings gets no observer and
 * always yields the default data.
 */
package com.ixraren.launcher.model.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.Constants;
import com.ixraren.launcher.utils.TvUtils;

import java.util.HashMap;

public class TipsModel extends SettingsModel {
    private static final String TAG = "TipsModel";
    private Context mContext;
    private String mTag;
    private static HashMap<String, TipsModel> sMap = new HashMap<String, TipsModel>();

    /**
     * Each observer's Handler is created with no looper argument, so it binds to the looper of the
     * thread that constructs the model, and onChange runs there. Only the observer matching mTag
     * is ever registered.
     */
    ContentObserver mResolutionObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtils.i(TAG, "mResolutionObserver");
            notifyDataChange(createSettingsData());
        }
    };
    ContentObserver mDisplayareaObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtils.i(TAG, "mDisplayareaObserver");
            notifyDataChange(createSettingsData());
        }
    };
    ContentObserver mSytemUpgradeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtils.i(TAG, "mSytemUpgradeObserver");
            notifyDataChange(createSettingsData());
        }
    };


    /**
     * Keeps the application context rather than the caller's, because the instance outlives its
     * caller inside the static map.
     */
    private TipsModel(Context context, String tag) {
        mContext = context.getApplicationContext();
        mTag = tag;
        registerContentObserver();
    }

    private void registerContentObserver() {
        ContentResolver cr = mContext.getContentResolver();
        // The tag is compared against string resources in the same order as in createSettingsData
        // and destory. Passing true also delivers changes made to descendant URIs of each content
        // URI.
        if (mTag.equals(mContext.getString(R.string.settings_resolution_tag))) {
            cr.registerContentObserver(Constants.CONTENT_URI_RESOLUTION,
                    true, mResolutionObserver);
        } else if (mTag.equals(mContext.getString(R.string.settings_displayarea_tag))) {
            cr.registerContentObserver(Constants.CONTENT_URI_DISPLAYAREA,
                    true, mDisplayareaObserver);
        } else if (mTag.equals(mContext.getString(R.string.settings_systeminfo_tag))) {
            cr.registerContentObserver(Constants.CONTENT_URI_SYSTEM_UPDATE,
                    true, mSytemUpgradeObserver);
        }
    }

    /**
     * Looks up the instance by tag and creates it on first use. On later calls the context
     * argument is ignored, because the cached instance keeps the one it was built with.
     */
    public static TipsModel getInstance(Context context, String tag) {
        TipsModel model = sMap.get(tag);
        if (model == null) {
            model = new TipsModel(context, tag);
            sMap.put(tag, model);
        }
        return model;
    }

    @Override
    public SettingsData createSettingsData() {
        // The defaults mean no image and empty text. They are returned unchanged when the tag is
        // unmatched, the query returns null, or the cursor carries no extras.
        TipsData data = new TipsData();
        data.tipsImageResId = -1;
        data.tipsText = "";
        ContentResolver cr = mContext.getContentResolver();
        if (mTag.equals(mContext.getString(R.string.settings_resolution_tag))) {
            Cursor cursor = cr.query(
                    Constants.CONTENT_URI_RESOLUTION, null, null, null, null);
            if (cursor != null) {
                // The provider's values are read from the cursor's extras bundle; no rows are
                // read.
                Bundle bundle = cursor.getExtras();
                if (bundle != null) {
                    // Bundle.getString returns null for a missing key, so tipsText can become null
                    // here rather than staying empty.
                    data.tipsText = bundle.getString("resolution");
                    LogUtils.i(TAG, "createHomeTipsData displayarea");
                    cursor.close();
                } else {
                    cursor.close();
                }
            }
        } else if (mTag.equals(mContext.getString(R.string.settings_displayarea_tag))) {
            Cursor cursor = cr.query(
                    Constants.CONTENT_URI_DISPLAYAREA, null, null, null, null);
            if (cursor != null) {
                Bundle bundle = cursor.getExtras();
                if (bundle != null) {
                    data.tipsText = bundle.getString("displayarea");
                    LogUtils.i(TAG, "createHomeTipsData displayarea");
                    cursor.close();
                } else {
                    cursor.close();
                }
            }
        } else if (mTag.equals(mContext.getString(R.string.settings_systeminfo_tag))) {
            Cursor cursor = cr.query(
                    Constants.CONTENT_URI_SYSTEM_UPDATE, null, null, null, null);
            if (cursor != null) {
                Bundle bundle = cursor.getExtras();
                if (bundle != null) {
                    String systemVersion = bundle.getString("systemversion");
                    String newVersion = bundle.getString("newversion");
                    // Both version strings are reduced to numbers by TvUtils. The badge is set
                    // only when the new number is strictly greater: if they parse to 2.1 and 2.0
                    // the icon is set, while equal values leave the id at -1.
                    double sysVersionNum = TvUtils.getSystemVersionNum(systemVersion);
                    double newVersionNum = TvUtils.getSystemVersionNum(newVersion);
                    if (newVersionNum > sysVersionNum) {
                        data.tipsImageResId = R.drawable.icon_new;
                    }
                    LogUtils.i(TAG, "createHomeTipsData system update: ");
                    cursor.close();
                } else {
                    cursor.close();
                }
            }
        }
        return data;
    }

    /**
     * Only the observer matching this tag is unregistered, and then the tag's map entry is
     * removed. After this call the instance should not be reused, since it no longer receives
     * change notifications.
     */
    public void destory() {
        ContentResolver cr = mContext.getContentResolver();
        if (mTag.equals(mContext.getString(R.string.settings_resolution_tag))) {
            cr.unregisterContentObserver(mResolutionObserver);
        } else if (mTag.equals(mContext.getString(R.string.settings_displayarea_tag))) {
            cr.unregisterContentObserver(mDisplayareaObserver);
        } else if (mTag.equals(mContext.getString(R.string.settings_systeminfo_tag))) {
            cr.unregisterContentObserver(mSytemUpgradeObserver);
        }
        sMap.remove(mTag);
    }

}
