/*
 * Saves and loads AliveBean objects under caller-given keys in the shared MultiSpStore instance.
 */
package com.zalnera.atv.common.keepalive.bean;

import com.zalnera.atv.common.sp.multi.MultiSpStore;
import com.zalnera.atv.common.utils.LogUtil;

public class AliveBeanStore {

    public static void save(AliveBean bean, String key){
        MultiSpStore.getInstance().put(key, bean);
    }

    public static AliveBean load(String key){
        AliveBean bean = MultiSpStore.getInstance().get(key, AliveBean.class);
        LogUtil.d("KEEPLIVE_SP","bean="+bean);
        // A missing entry yields a new bean with both fields zero.
        return bean == null ? new AliveBean() : bean;
    }
}
