package com.zalnera.androidxl.model.live.DelegateCollection;

import com.zalnera.androidxl.model.live.VolleyManager;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @param <R>
 *            request
 * @param <C>
 *            container
 */
public interface Delegate<R, C> {

    /**
     * 获取请求服务器的URL链接
     */
    String getUrl();

    /**
     * @return request类, 与getResponseClassType一致
     */
    R getRequest();

    /**
     * @return 类似R class
     */
    Type getResponseClassType();

    /**
     * 请求对应的tag值
     */
    String getTag();

    /**
     * 优先级(默认为0)
     */
    int getPriority();

    /**
     * 是否使用缓存
     */
    boolean isUseCache();

    /**
     * Every delegate shown returns 0.
     */
    int appendMaxAge();

    /**
     * 请求错误时的提示语
     */
    String getErrorMessage();

    /**
     * 请求返回成功时,数据转换成实体类后的处理
     * 
     * @param divider
     *            加载标识
     * @param _in
     *            服务器返回的数据
     * @param errorContainer
     *            收集错误信息
     * @return 转换成功数据条目数
     */
    long onResponseToEntity(Object divider, R _in, List<Exception> errorContainer, VolleyManager mVolleyManager);

    /**
     * @return 请求返回的数据将会被聚合到这个盒子里
     */
    VolleyManager.Container<C> getContainer();

    /**
     * 设置数据容器
     */
    void setContainer(VolleyManager.Container<C> byDate);

}
