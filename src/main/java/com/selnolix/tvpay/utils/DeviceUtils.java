/*
 * Device helpers: sends a delete key press from a background thread, reads and caches a serial
 * number cut at its first underscore, and reads the Wi-Fi MAC address.
 */
package com.selnolix.tvpay.utils;

import android.app.Instrumentation;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;

import com.selnolix.android.tv.KKFactoryManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设备相关工具类
 * */
public final class DeviceUtils {

    //后台线程池
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 通过Instrumentation类模拟发送删除键
     * */
    public static void sendDeleteKey(){

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // sendKeyDownUpSync is synchronous and cannot be called on the main thread, hence
                // the pool. Any exception it throws is swallowed.
                try {
                    Instrumentation s_instru = new Instrumentation();
                    s_instru.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
                } catch (Exception e){

                }
            }
        });

    }

    public static String serialNumber;
    /**
     * 从工厂类获取设备序列号
     * 并进行length操作使其能够适应支付服务端
     * */
    public static String getSerialNumber2(Context context) {
        // A successful lookup is cached in the static field for later calls. A failure leaves the
        // field null, so the next call tries again.
        if(null != serialNumber){
            return serialNumber;
        }

        try {
            String sn = new String(KKFactoryManager.getInstance(context.getApplicationContext()).getSerialNumber()).trim();
            //截掉下划线及之后的部分，解决序列号比服务器长的问题
            if(sn != null && sn.contains("_")){
                // Everything from the first underscore on is dropped, so "AB12_CD" becomes "AB12".
                // A value without an underscore is kept whole after trimming.
                sn = sn.substring(0, sn.indexOf("_"));
            }
            serialNumber = sn;
        } catch (Exception e) {
            e.printStackTrace();
            serialNumber = null;
        } catch (Throwable throwable) {
            serialNumber = null;
        }

        return serialNumber;
    }

    public static String getMacAddress2(Context context) {
        // This value is not cached: each call asks the WifiManager again and logs the result.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info.getMacAddress();
        KKLog.logInfo("mac=" + mac);
        return mac;
    }


}
