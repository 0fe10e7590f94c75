/*
 * Builds the VIP API request for one page of a user's order list, decoded into UserBuyHistoryObj,
 * with caching turned off.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class UserBuyHistoryVolleyFactory extends HttpVolleyBase<UserBuyHistoryObj> {
    @Override
    public String createUri(Object... params) {
        // Expects four arguments in the order username, token, page, pagesize; %s uses each
        // argument's toString, so a null argument becomes the text "null".
        return String.format(UriUtils.VipApiUrl + "userOrder/list?username=%s&token=%s&page=%s&pagesize=%s&format=json", params[0], params[1], params[2], params[3]);
    }

    @Override
    public Type createTypeToken() {
        return UserBuyHistoryObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
