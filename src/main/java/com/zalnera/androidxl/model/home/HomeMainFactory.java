package com.zalnera.androidxl.model.home;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixraren.common.atv.cms.home.HomeInfo;
import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;
import com.ixraren.launcher.url.UrlFactory;
import com.zalnera.androidxl.tmvp.module.first.data.HomeLayoutInfo;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The home layout: one HomeLayoutInfo per navigation tab with its left and right cells, from the
 * CMS home address (cached under the given folder). createHomeData makes the tile of one cell.
 */
public class HomeMainFactory extends HttpFactoryBase<ArrayList<HomeLayoutInfo>> {

    private static final int CONTENT_TYPE_SMALL_CATE = 5;
    private static final int CONTENT_TYPE_LIVE_MORE = 6;

    private Context mContext;

    public HomeMainFactory(String cacheDir) {
        super(cacheDir);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    protected String createUri(Object... args) {
        return UrlFactory.getHome();
    }

    /** The tabs come as the "data" array of the answer (or as the answer itself). */
    @Override
    protected ArrayList<HomeLayoutInfo> analysisContent(InputStream content) throws Exception {
        JsonElement root = new JsonParser().parse(new InputStreamReader(content, "UTF-8"));
        JsonArray array = root.isJsonArray() ? root.getAsJsonArray() : root.getAsJsonObject().getAsJsonArray("data");
        ArrayList<HomeLayoutInfo> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        Gson gson = new Gson();
        for (JsonElement e : array) {
            HomeLayoutInfo info = gson.fromJson(e, HomeLayoutInfo.class);
            if (info.left_item == null) {
                info.left_item = new ArrayList<>();
            }
            if (info.right_item == null) {
                info.right_item = new ArrayList<>();
            }
            list.add(info);
        }
        return list;
    }

    /**
     * The tile of one cell: the history cell, small category cells (content type 5), live cells (carousel and "more
     * live"), the wide and tall layouts, else the common tile. Sizes are in units of the home
     * metro view, whose columns are two units high.
     */
    public static HomeItemData createHomeData(HomeCellItemInfo info) {
        HomeItemData data;
        if (info.content_type == HomeInfo.HOME_CONTENT_TYPE_HISTORY) {
            data = new HomeHistoryData();
        } else if (info.content_type == CONTENT_TYPE_SMALL_CATE) {
            data = new HomeSmallCateData();
            data.widthUnits = 0.5;
            data.heightUnits = 1;
        } else if (info.content_type == HomeInfo.HOME_CONTENT_TYPE_CAROUSEL || info.content_type == CONTENT_TYPE_LIVE_MORE) {
            data = new HomeLiveData();
        } else if (info.layout_type == HomeInfo.HOME_LAYOUT_TYPE_HOR_BIG) {
            data = new HomeBigHorData();
            data.widthUnits = 2;
            data.heightUnits = 1;
        } else if (info.layout_type == HomeInfo.HOME_LAYOUT_TYPE_HOR_SMALL) {
            data = new HomeSmallHorData();
            data.widthUnits = 1;
            data.heightUnits = 0.5;
        } else if (info.layout_type == HomeInfo.HOME_LAYOUT_TYPE_BIG) {
            data = new HomeBigIconData();
            data.heightUnits = 2;
        } else {
            data = new HomeCommonData();
            if (info.layout_type == HomeInfo.HOME_LAYOUT_TYPE_SMALL) {
                data.heightUnits = 2;
            }
        }
        data.pageItem = info;
        data.id = info.id;
        data.initSpecialData();
        data.initSubClassData(info);
        return data;
    }
}
