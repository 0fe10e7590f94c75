/*
 * Captures the generic ConfigFromPmsApiResponse type so Gson can build that object from JSON.
 */
package com.zalnera.atv.usercenter.page.svip.def;

import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.bean.usercenter.svip.ConfigFromPmsApiResponse;

class ConfigTypeToken extends TypeToken<ConfigFromPmsApiResponse> {
    ConfigTypeToken(SvipVideoActivity activity) {
    }
}
