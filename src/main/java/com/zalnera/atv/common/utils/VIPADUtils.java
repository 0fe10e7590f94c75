/*
 * Keeps the latest VIP advertisement item in a lazily created singleton and refreshes it from the
 * network on a fixed timer. Each successful fetch replaces the stored item and posts a VIPADEvent,
 * which carries no data, so subscribers read the item back through getADData.
 */
package com.zalnera.atv.common.utils;

import android.text.TextUtils;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.usercenter.VIPADBean;
import com.zalnera.atv.common.event.VIPADEvent;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class VIPADUtils {

    private static final int CODE_SUCCESS = 0;
    private static final String MSG_SUCCESS = "success";
    private static volatile VIPADUtils mInstance;

    private VIPADBean.ADItemBean ADData;

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly
     * constructed instance.
     */
    public static VIPADUtils getInstance(){
        if (mInstance == null){
            synchronized (VIPADUtils.class){
                if (mInstance == null){
                    mInstance = new VIPADUtils();
                }
            }
        }
        return mInstance;
    }

    private VIPADUtils(){
    }

    public VIPADBean.ADItemBean getADData() {
        return ADData;
    }

    public void init(){
        TLog.d("VIPADUtils init!!!");
        // The first tick fires immediately, then every 10 * 60 * 1000 = 600000 ms, ten minutes;
        // each tick starts a separate request.
        Observable.interval(0, 10 * 60 * 1000L, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        getVIPAD();
                    }
                }
        );
    }

    private void getVIPAD(){
        TLog.d("VIPADUtils getVIPAD!!!");
        NetworkHelper.getInstance().getVIPAD().subscribe(
                new Consumer<RootBean<VIPADBean>>() {
                    @Override
                    public void accept(RootBean<VIPADBean> vIPADBeanRootBean){
                        // The item is replaced only when code is 0, msg is success and the ad list
                        // is non-empty; any other response or an error keeps the previous item,
                        // which is null before the first success, and posts nothing.
                        if (vIPADBeanRootBean != null && vIPADBeanRootBean.getCode() == CODE_SUCCESS ){
                            if (TextUtils.equals(MSG_SUCCESS, vIPADBeanRootBean.getMsg())){
                                if (vIPADBeanRootBean.getData() != null && vIPADBeanRootBean.getData().getAdlist() != null
                                        && vIPADBeanRootBean.getData().getAdlist().size() > 0){
                                    // Only the first entry of the list is kept.
                                    ADData = vIPADBeanRootBean.getData().getAdlist().get(0);
                                    EventBus.getDefault().post(new VIPADEvent());
                                }
                            }
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        TLog.e(getClass().getSimpleName(), "getVIPAD", throwable);
                    }
                }
        );
    }
}
