package com.zalnera.androidxl.model.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zalnera.androidxl.base.MetroItemData;
import com.zalnera.androidxl.model.TvApplication;
import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;

/**
 * One tile of a home page: the cell info it shows (pageItem), the screen a click opens and the
 * view it builds. HomeMainFactory.createHomeData picks the subclass from the cell's types.
 */
public abstract class HomeItemData extends MetroItemData {

    private static final String TAG = "HomeItemData";

    public HomeCellItemInfo pageItem;
    public int id;
    /** Screen a click opens; built by createIntent from the cell's content type. */
    public Intent intent;
    /** Marks the tiles at the page's top and bottom edges (1991-1996) for their margins. */
    public int baseViewId;
    /** Tiles without the top padding of the first row. */
    public boolean isNotTopPadding;
    /** Set by the tile's view once it has shown the data. */
    public boolean isViewLoaded;

    public HomeItemData() {
    }

    /** Values derived from pageItem; run again after a refresh copied new values in. */
    public void initSpecialData() {
    }

    /** Values a subclass keeps beside pageItem. */
    public void initSubClassData(HomeCellItemInfo info) {
    }

    /** Shows the current data in the tile's view. */
    public void notifyViews() {
    }

    /**
     * The screen of the cell's content type, as the home screen opens them for other apps:
     * 5 a category list, 6 the live hall, 8 the topics, any other a video's detail page.
     */
    public void createIntent() {
        if (pageItem == null) {
            return;
        }
        Context context = TvApplication.mContext;
        Intent in = new Intent();
        switch (pageItem.content_type) {
            case 5:
                in.setClassName(context, "com.zalnera.androidxl.ListActivity");
                in.putExtra("LIST_ID_EXTRA", parseInt(pageItem.catalog_id, 1));
                in.putExtra("LIST_NAME_EXTRA", pageItem.catalog_name);
                in.putExtra("LIST_CATALOG_PARAM_EXTRA", pageItem.catalog_param == null ? "" : pageItem.catalog_param);
                break;
            case 6:
                in.setClassName(context, "com.zalnera.androidxl.LiveHallActivity");
                break;
            case 8:
                in.setClassName(context, "com.zalnera.androidxl.SpecialCategoryActivity");
                break;
            default:
                if (pageItem.content_id <= 0) {
                    return;
                }
                in.setClassName(context, "com.zalnera.androidxl.ChannelDetailActivity");
                in.setData(Uri.parse("pptv.atv://com.zalnera.androidtv/detail?channel_id=" + pageItem.content_id));
                break;
        }
        intent = in;
    }

    @Override
    public void onClick(Context context) {
        if (intent == null) {
            createIntent();
        }
        if (intent != null) {
            startActivitySafely(context, intent);
        }
    }

    protected void startActivitySafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no screen for " + intent, e);
        }
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
