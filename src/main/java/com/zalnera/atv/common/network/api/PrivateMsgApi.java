/*
 * Fetches one page of private messages for a user from a passport service.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.msgcenter.RMsgList;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PrivateMsgApi {
    /**
     * Both base URLs end in a slash, so getmsg.do resolves inside the privatemsg directory rather
     * than replacing it.
     */
    HttpUrl passportPrivateMsgUrl = HttpUrl.parse("https://passport.example/v3/privatemsg/");
    HttpUrl passportSitPrivateMsgUrl = HttpUrl.parse("http://10.200.20.21:8090/passport/v3/privatemsg/");

    /**
     * pagesize and pageno are ints and so are always sent; for example, 10 and 1 give
     * pagesize=10&pageno=1. Null string arguments are omitted.
     */
    @GET("getmsg.do")
    Observable<RMsgList> getPrivateMessages(@Query("username") String username,
                                                @Query("token") String token,
                                                @Query("type") String type,
                                                @Query("device") String device,
                                                @Query("pagesize") int pagesize,
                                                @Query("pageno") int pageno,
                                                @Query("format") String format);
}
