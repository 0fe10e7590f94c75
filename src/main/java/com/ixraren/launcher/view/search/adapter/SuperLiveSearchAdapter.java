/*
 * Binds live-channel search results to grid cells. Each bind takes the name from the TV wall data
 * and reads a channel logo string that holds JSON. It parses the two logo URLs from that JSON back
 * onto the SuperLiveInfo, then hands the name, thumbnail, both URLs and view type to a
 * SearchSuperLiveHolder.
 */
package com.ixraren.launcher.view.search.adapter;

import android.content.Context;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.base.adaptertype.SimpleViewHolder;
import com.ixraren.launcher.view.search.holder.SearchSuperLiveHolder;
import com.ixraren.launcher.volley.model.search.SuperLiveInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperLiveSearchAdapter extends SuperLiveGridViewAdapter<SuperLiveInfo> {
    /**
     * Shared across binds and overwritten by each initViews call, so it only holds the most
     * recently bound name.
     */
    private String name;

    public SuperLiveSearchAdapter(Context context, ArrayList<SuperLiveInfo> datas) {
        super(context,datas);
    }



    @Override
    public void initViews(SuperLiveInfo superLiveInfo, SimpleViewHolder holder, int ViewType) {
        // The regular channel info is preferred; when it is null, the IPTV channel info must be
        // present or this throws NullPointerException.
        if (superLiveInfo.getChannelInfo() != null) {
            name = superLiveInfo.getTvWallData().getSn();
            String logo = superLiveInfo.getChannelInfo().getLogo();
            parseJson(superLiveInfo, logo);
        } else {
            name = superLiveInfo.getTvWallData().getSn();
            String logo = superLiveInfo.getIptvChannelInfo().getLogo();
            parseJson(superLiveInfo, logo);
        }
        LogUtils.d("SuperLiveSearchAdapter","name = "+name+"urlWhite = "+superLiveInfo.getUrlWhiteLogo()+"  url = "+ superLiveInfo.getUrlLogo());
        SearchSuperLiveHolder searchSuperLiveHolder = (SearchSuperLiveHolder) holder;
        searchSuperLiveHolder.initViews(name, superLiveInfo.getTvWallData().getThumb(), superLiveInfo.getUrlLogo(), superLiveInfo.getUrlWhiteLogo(),superLiveInfo.getViewType());
    }
    private void parseJson(SuperLiveInfo superLiveInfo, String logo) {

        try {
            JSONObject jsonObject = new JSONObject(logo);
            String urlWhiteLogo = jsonObject.getString("urlWhite");
            String urlLogo = jsonObject.getString("url");
            superLiveInfo.setUrlWhiteLogo(urlWhiteLogo);
            superLiveInfo.setUrlLogo(urlLogo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
