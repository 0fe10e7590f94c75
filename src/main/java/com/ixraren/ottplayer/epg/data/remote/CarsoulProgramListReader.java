package com.ixraren.ottplayer.epg.data.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;
import com.ixraren.protocols.databean.epg.bean.OTTCarouselChannelListBean;
import com.ixraren.protocols.databean.epg.bean.OTTCarouselChannelListBean.DataBean.CategoryBean;
import com.ixraren.protocols.databean.epg.bean.OTTCarouselChannelListBean.DataBean.CategoryBean.ListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Reader of a carousel channel's programme list on the OTT EPG: the channels of the play params'
 * carousel category (UrlConfig.getOTTCarouselChannelList with ottepg_version, ottepg_output and
 * ottepg_category_id), the channel of ottepg_channel_id among them (else the first), and that
 * channel's programme list (getOTTCarsouleProgramList), which the channel then holds. The host
 * sets isDebugUseReleaseToken on internal builds that have no token config of their own, so those
 * builds ask with the release token.
 */
public class CarsoulProgramListReader extends RemoteReader<OTTCarouselChannelListBean> {

    /** True: an internal build asks with the release token. Never set back to false by the hosts. */
    public static boolean isDebugUseReleaseToken;

    /** The channel list of [version, output, categoryId], or the programme list of [channelId]. */
    @Override
    protected String createUrl(String[] args) {
        return args.length == 1 ? String.format(UrlConfig.getOTTCarsouleProgramList(), (Object[]) args)
                : String.format(UrlConfig.getOTTCarouselChannelList(), (Object[]) args);
    }

    @Override
    protected void doRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = createUrl(new String[]{param("ottepg_version"), param("ottepg_output"), param("ottepg_category_id")});
                try {
                    OTTCarouselChannelListBean carousel = read(url, OTTCarouselChannelListBean.class);
                    CategoryBean category = carousel != null && carousel.getData() != null ? carousel.getData().getCurrentCategory() : null;
                    List<ListBean> channels = category != null && category.getList() != null ? category.getList() : new ArrayList<ListBean>();
                    for (int i = 0; i < channels.size(); i++) {
                        if (String.valueOf(channels.get(i).getChannel_id()).equals(param("ottepg_channel_id"))) {
                            category.setCurrentChannelPos(i);
                        }
                    }
                    ListBean channel = category != null ? category.getCurrentChannel() : null;
                    if (channel != null) {
                        url = createUrl(new String[]{String.valueOf(channel.getChannel_id())});
                        channel.setCarsoulProgramListBean(read(url, ListBean.CarsoulProgramListBean.class));
                    }
                    if (channel == null || channel.getCarsoulProgramListBean() == null || channel.getCarsoulProgramListBean().getData() == null
                            || channel.getCarsoulProgramListBean().getData().getPrograms() == null
                            || channel.getCarsoulProgramListBean().getData().getPrograms().isEmpty()) {
                        listener.queryFailed(502, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a", url);
                    } else {
                        listener.querySucceed(carousel, url);
                    }
                } catch (Exception e) {
                    listener.queryFailed(402, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", url);
                }
            }
        }).start();
    }

    private String param(String name) {
        return mParams == null || TextUtils.isEmpty(mParams.get(name)) ? "" : mParams.get(name);
    }

    private <T> T read(String url, Class<T> type) throws IOException {
        mResponse = NetworksAgent.getResponse(client, new Request.Builder().get().tag(this).url(url).build());
        if (mResponse == null || !mResponse.isSuccessful()) {
            throw new IOException("no answer from " + url);
        }
        return new Gson().fromJson(mResponse.body().string(), type);
    }
}
