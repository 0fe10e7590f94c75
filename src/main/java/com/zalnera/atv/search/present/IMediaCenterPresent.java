/*
 * Declares what drives a media center view: loading the first and second category lists, switching
 * the selected category, running filtered video searches with paging, and cancelling pending
 * requests.
 */
package com.zalnera.atv.search.present;

import com.zalnera.atv.common.bean.search.mediacenter.FirstCategoryBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryBean;

import java.util.HashMap;

public interface IMediaCenterPresent {

    void filterSearchData(HashMap<String, Object> searchParams);

    void loadMoreVideoList(HashMap<String, Object> searchParams);

    void switchFirstCategoryBean(FirstCategoryBean selectedFirstCB);

    void switchSecondCategoryBean(SecondCategoryBean selectedSecondCB);

    void dispose();

    void requestCategoryList(String firstCategoryId, String categoryTypeId);
}
