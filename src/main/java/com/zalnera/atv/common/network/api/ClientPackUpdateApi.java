/*
 * Retrofit service that fetches a new-package update summary from an .html path whose file name is
 * built from nine values.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.update.NewUpdateSummaryInfo;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ClientPackUpdateApi {
    HttpUrl releaseUrl = HttpUrl.parse("http://vfast.retail.example/");

    /**
     * Each value is percent-encoded and placed between underscores, and the int is printed in
     * decimal; e.g. appid "a", packnversion 3 and "x" for the rest gives
     * queryClientPackNewC_a_3_x_x_x_x_x_x_x.html. A null for any String fails the request with
     * IllegalArgumentException.
     */
    @GET("mts-web/channelpack/queryClientPackNewC_{appid}_{packnversion}_{ostype}_{plugapp}_{iostype}_{packversion}_{rversion}_{osversion}_{channelCode}.html")
    io.reactivex.Observable<NewUpdateSummaryInfo> getNewUpdateSummary(@Path("appid") String appId,
                                                             @Path("packnversion") int packVersionN,
                                                             @Path("ostype") String osType,
                                                             @Path("plugapp") String plugApp,
                                                             @Path("iostype") String ioType,
                                                             @Path("packversion") String packVersion,
                                                             @Path("rversion") String rVersion,
                                                             @Path("osversion") String osVersion,
                                                             @Path("channelCode") String channelCode);

}
