package com.zalnera.atv.main.kuran.presenter;

import java.util.HashMap;

/**
 * Presenter 接口的作用是定义所有可执行的操作
 */
public interface UperPresenter {

    /**
     * 加载指定的数据
     * @param params：从 view 传来的数据
     */
    void loadRows(HashMap<String, Object> params);

    /**
     * 取消所有请求
     */
    void dispose();

    /**
     * 继续加载一页视频
     */
    void loadMoreVideos(String uid, String page, String orderby);
}
