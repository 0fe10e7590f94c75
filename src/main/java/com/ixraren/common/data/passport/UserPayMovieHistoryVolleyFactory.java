/*
 * Builds the DDP HTTPS request for one page of a user's order list, decoded into
 * UserPayMovieHistoryObj, with caching turned off.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class UserPayMovieHistoryVolleyFactory extends HttpVolleyBase<UserPayMovieHistoryObj> {
    @Override
    public String createUri(Object... params) {
        // Takes username, token, page and page size in that order; here the page number goes into
        // the query key ipage, not page as in the VIP order list request.
        return  String.format(UriUtils.DDPHostHttps  + "order/list?username=%s&token=%s&ipage=%s&pagesize=%s&format=json", params[0], params[1], params[2], params[3]);
    }

    @Override
    public Type createTypeToken() {
        return UserPayMovieHistoryObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
