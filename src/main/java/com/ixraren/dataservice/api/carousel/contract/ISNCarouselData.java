/*
 * Contract for requesting carousel list info with string parameters, answered through a callback.
 */
package com.ixraren.dataservice.api.carousel.contract;

import com.ixraren.dataservice.api.carousel.SNEpgLooplInfoCallback;

import java.util.HashMap;

public interface ISNCarouselData {
    void getSNCarouselListInfo(HashMap<String,String> params,SNEpgLooplInfoCallback callback);
}
