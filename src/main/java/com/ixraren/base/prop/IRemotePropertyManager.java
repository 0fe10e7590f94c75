package com.ixraren.base.prop;

/**
 * 用于 进程间同步 用 远程属性管理器  
 * 
 *
 */
public interface IRemotePropertyManager {

    
    /****
     *  设置一个属性值
     *  
     * @param scope
     * @param group
     * @param key
     * @param newValue
     */
    void setPropValue(String scope ,String group ,String key ,PropValue newValue );

    /***
     * 获取一个属性值
     * 
     * @param scope
     * @param group
     * @param key
     * @return
     */
    PropValue getPropValue(String scope ,String group ,String key );

    /***
     * 同步属性值
     * @param scope
     * @param group
     * @param value
     */
    void syncProps(String scope ,String group ,PropValue value );

    
}
