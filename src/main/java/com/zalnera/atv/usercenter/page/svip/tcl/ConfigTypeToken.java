/*
 * Holds the generic type ConfigFromPmsApiResponse as a Gson TypeToken; the activity argument is
 * ignored.
 */
package com.zalnera.atv.usercenter.page.svip.tcl;

import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.bean.usercenter.svip.ConfigFromPmsApiResponse;

class ConfigTypeToken extends TypeToken<ConfigFromPmsApiResponse> {
    ConfigTypeToken(SvipTclActivity activity) {
    }
}
