package com.ixraren.dataservice.api.d.a;

import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.protocols.databean.epg.bean.ShopVodBean;
import com.ixraren.protocols.datasource.impl.ShopDataSourceBuilderImpl;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.util.HashMap;

/**
 * The shop data-source factory (VideoUtil.setShopBuilderInfo): the play source of a shop programme
 * on demand (null when the bean gives none) or of a shop live channel's programme.
 */
public interface ShopDataSourceFactory {
    ShopDataSourceBuilderImpl createBuilder(ShopVodBean bean, HashMap<String, String> params, IPlayer.Definition definition,
                                int playEngine) throws Exception;

    ShopDataSourceBuilderImpl createBuilder(SimpleVideoBean bean, IPlayer.Definition definition, int playEngine) throws Exception;
}
