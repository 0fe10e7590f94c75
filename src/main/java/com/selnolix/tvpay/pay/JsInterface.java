/*
 * Exposes five methods to page JavaScript through WebView's JavascriptInterface mechanism. Each
 * call is forwarded unchanged to the JsBridgeCallback supplied at construction.
 */
package com.selnolix.tvpay.pay;

import android.webkit.JavascriptInterface;

public class JsInterface {
    JsBridgeCallback mCallBack;
    public JsInterface(JsBridgeCallback callBack){
        this.mCallBack = callBack;
    }


    /**
     * Only methods carrying this annotation are callable from the page on API 17 and above.
     */
    @JavascriptInterface
    public boolean isNetworkConnected(){
        return mCallBack.isNetworkConnected();
    }

    @JavascriptInterface
    public void error(String type){
        mCallBack.error(type);
    }

    @JavascriptInterface
    public void close(String result){
        mCallBack.close(result);
    }

    @JavascriptInterface
    public String encryption(String param){
        return mCallBack.encryption(param);

    }

    @JavascriptInterface
    public String decrypt(String param){
        return mCallBack.decrypt(param);
    }

    /**
     * PresenterOfPay implements this interface and passes itself to the JsInterface it creates, so
     * every page call lands in the presenter.
     */
    public interface JsBridgeCallback{
        /**
         * 判断网络是否正常
         */
        boolean isNetworkConnected();

        /**
         * 请求错误回调
         */
        void error(String param);

        /**
         * 支付完成后关闭界面
         */
        void close(String result);

        /**
         * 参数最终加密内容
         */
        String encryption(String param);

        /**
         * 轮询结果回掉返回支付结果
         */
        String decrypt(String param);
    }
}
