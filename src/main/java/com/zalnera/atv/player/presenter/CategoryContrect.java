/*
 * Contract for loading carousel categories and their programs. The view supplies the channel ids
 * and receives success or failure. For program loads, the integer type is handed back so the view
 * knows which request answered.
 */
package com.zalnera.atv.player.presenter;

import com.zalnera.atv.common.bean.player.CarouselCategoryBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.util.List;

/**
 * Function: 主题列表数据交互接口
 */

public class CategoryContrect {

    /**
     * Failure callbacks can receive null when the response arrived but lacked the expected data.
     */
    public interface View{
        void onLoadDataSuccess(List<CarouselCategoryBean.DataBeanX.RollCataBean> data);
        void onLoadDataSuccessProgram(List<SimpleVideoBean> data, int type);
        void onLoadDataFailed(Throwable e);
        void onLoadDataFailedProgram(Throwable e, int type);
        String getChanleId();
        String getCurrentPlayChanleId();
    }
    /**
     * Package-private, so only code in this package can use the Presenter type.
     */
    interface Presenter {
        void loadData();
        void loadDataProgram(int type);
    }

}
