// Stand-in for the url-fetch SDK (com.playurl.PlayUrlFetcher), which no registry serves. It asks the
// player core's play service for the vid (DataServiceMgr one-play request, parsed by OnePlayJsonParser)
// and answers, on the request's worker thread, the play address of each definition the answer lists,
// lowest first; an address the answer leaves empty is taken from the stream SDK as the core does.
package com.playurl;

import android.content.Context;
import android.text.TextUtils;

import com.playurl.callback.PlayUrlCallback;
import com.zalnera.atv.player.common.ParamsBuilder;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.entity.play.OnePlayData;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;
import com.ixraren.ottplayer.service.DataServiceMgr;
import com.ixraren.ottplayer.streamsdk.OnePlayDataCallback;
import com.ixraren.ottplayer.streamsdk.StreamSDKUtil;
import com.ixraren.ottplayer.utils.OnePlayJsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayUrlFetcher {

    public static void fetch(Context context, final String vid, final PlayUrlCallback callback) {
        HashMap<String, String> params = ParamsBuilder.buildDefaultParams();
        params.put("vid", vid);
        params.put("media_type", "0");
        DataServiceMgr.getOnePlayJsonInThread(vid, "", params, new OnePlayDataCallback() {
            @Override
            public void getOnePlayData(OnePlayData data, String input, HashMap<String, String> options, int ft) {
                PPMediaSourceBean bean = OnePlayJsonParser.oneplayToUpperPlayObj(options, data, input);
                String initString = StreamSDKUtil.buildStreamSdkProgramInitParams(options == null ? "" : options.toString());
                List<String> urls = new ArrayList<>();
                if (bean.urls != null) {
                    for (Map.Entry<IPlayer.Definition, PlayURL> entry : bean.urls.entrySet()) {
                        String url = entry.getValue().url;
                        if (TextUtils.isEmpty(url)) {
                            PPStreamingSDK.UrlInfo urlInfo = new PPStreamingSDK.UrlInfo();
                            StreamSDKUtil.getNextPlayUrlByMt(IPlayer.Definition.toFt(entry.getKey()), initString, bean.playXml, urlInfo);
                            url = urlInfo.url;
                        }
                        if (!TextUtils.isEmpty(url)) {
                            urls.add(url);
                        }
                    }
                }
                callback.onSuccess(urls.toArray(new String[0]));
            }

            @Override
            public void onException(String type, String info) {
                callback.onFailure(type + ":" + info);
            }
        }, IPlayer.Definition.toFt(DataConfig.defaultFt), -1);
    }
}
