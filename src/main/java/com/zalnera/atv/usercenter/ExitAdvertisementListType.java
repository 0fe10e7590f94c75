/*
 * Gson type token that keeps the List<ExitAdvertisement> element type for parsing ad responses.
 */
package com.zalnera.atv.usercenter;

import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.bean.exit.ExitAdvertisement;

import java.util.List;

class ExitAdvertisementListType extends TypeToken<List<ExitAdvertisement>> {

}
