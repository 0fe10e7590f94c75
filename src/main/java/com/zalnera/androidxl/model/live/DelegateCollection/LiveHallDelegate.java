/*
 * Base for the live-hall delegates: fixes request priority at 0 and defines the all-days marker
 * and seven-day window used for date ranges.
 */
package com.zalnera.androidxl.model.live.DelegateCollection;

import com.zalnera.androidxl.model.live.VolleyManager;

public abstract class LiveHallDelegate<R, C> extends AbstractDelegate<R, C> {

   /** 显示所有天 */
   public static final int DAYS_ALL = -1;
   
   /** 支持七天时间 */
   public static final int DAY_COUNT_OF_LIVEHALL = 7;
    
    public LiveHallDelegate(VolleyManager.Container<C> clazz) {
        super(clazz);
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
