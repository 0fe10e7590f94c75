/*
 * Captures the generic type List<ExitAdvertisement> through a TypeToken subclass so Gson can
 * deserialize the exit ad JSON array.
 */
package com.zalnera.atv.main.exit;

import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.bean.exit.ExitAdvertisement;

import java.util.List;

class AdvertisementListType extends TypeToken<List<ExitAdvertisement>> {
    AdvertisementListType(ExitPresenter e) {}
}
