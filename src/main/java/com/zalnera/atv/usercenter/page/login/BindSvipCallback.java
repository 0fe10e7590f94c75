/*
 * Handles a BindGiveSvipBean response from an RxJava stream for a LoginPresenter. A status of 1
 * saves the bind state through SPDataUtil. Otherwise, when goods are listed, their count, goods
 * numbers and an encrypted token go to LoginManager, and a message is posted to the presenter's
 * handler. A nonzero code or null data does nothing.
 */
package com.zalnera.atv.usercenter.page.login;

import android.os.Message;

import com.zalnera.atv.common.bean.usercenter.BindGiveSvipBean;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.usercenter.manager.LoginManager;
import com.zalnera.atv.usercenter.util.SPDataUtil;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

import io.reactivex.functions.Consumer;

class BindSvipCallback implements Consumer<BindGiveSvipBean> {

    /**
     * Supplies the mContext and mHandler read in accept; it is set once in the constructor.
     */
    final LoginPresenter outer;

    BindSvipCallback(LoginPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void accept(BindGiveSvipBean s) throws Exception {
        TLog.e("queryBindSvip s=" + s.toString());
        if (s.getCode() == 0) {
            if (s.getData() != null) {
                if (s.getData().getStatus() == 1) {
                    SPDataUtil.putBindState(outer.mContext, true);
                } else {
                    String msg="";
                    if (s.getData().getGoods() != null) {
                        if (s.getData().getGoods().size() > 0) {
                            int goodsCount = 0;
                            if (s.getData().getGoods().size() == 1) {
                                goodsCount=1;
                                msg= s.getData().getGoods().get(0).getGoodsNo();
                            }
                            // Three or more goods still keep only the first two: goods A, B and C
                            // give a count of 2 and msg "A,B".
                            if (s.getData().getGoods().size() >= 2) {
                                goodsCount=2;
                                msg= String.format("%1$s,%2$s",
                                        s.getData().getGoods().get(0).getGoodsNo(),
                                        s.getData().getGoods().get(1).getGoodsNo());

                            }
                            // Reached only for a non-empty goods list, so an empty or null list
                            // skips both the save and the message.
                            String encryptToken = UserCenterUtil.getEncryptToken(s.getData().getToken());
                            //保存goodcount goodid 和 token
                            LoginManager.getInstance(outer.mContext).setInfo(goodsCount,msg,encryptToken);

                            Message obtain = Message.obtain();
                            obtain.obj = "";
                            // The handler receives what 2 with an empty string as obj.
                            obtain.what = 2;
                            outer.mHandler.sendMessage(obtain);
                        }
                    }
                }
            }
        }
    }
}
