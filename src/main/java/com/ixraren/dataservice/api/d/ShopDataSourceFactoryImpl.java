package com.ixraren.dataservice.api.d;

import android.text.TextUtils;

import com.ixraren.dataservice.api.d.a.ShopDataSourceFactory;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.protocols.databean.epg.bean.ShopVodBean;
import com.ixraren.protocols.datasource.impl.ShopDataSourceBuilderImpl;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.util.HashMap;

/**
 * The shop data-source factory: a shop programme plays its stream address as it is (the
 * programme's url on demand; a live channel's programme its url, which ShopLiveBean fills with the
 * channel url), with the definition and play engine asked for.
 */
public class ShopDataSourceFactoryImpl implements ShopDataSourceFactory {

    @Override
    public ShopDataSourceBuilderImpl createBuilder(ShopVodBean bean, HashMap<String, String> params, IPlayer.Definition definition,
                                       int playEngine) {
        if (bean == null || bean.result == null || TextUtils.isEmpty(bean.result.getUrl())) {
            return null;
        }
        return build(bean.result.getUrl(), MediaType.VOD, definition, playEngine);
    }

    @Override
    public ShopDataSourceBuilderImpl createBuilder(SimpleVideoBean bean, IPlayer.Definition definition, int playEngine) {
        return build((String) bean.url, MediaType.LIVE, definition, playEngine);
    }

    private ShopDataSourceBuilderImpl build(String url, MediaType mediaType, IPlayer.Definition definition, int playEngine) {
        ShopDataSourceBuilderImpl builder = new ShopDataSourceBuilderImpl();
        builder.mInfo.sourceUrl = url;
        builder.mInfo.url = url;
        builder.mInfo.mediaType = mediaType;
        builder.mInfo.currentFt = definition;
        builder.mInfo.engIndex = playEngine;
        return builder;
    }
}
