/*
 * Asks the pay server for a goods list on a worker thread and reads the JSON reply when it
 * returns. query stores the callback in a static field shared by all instances, renames several
 * parameter keys and runs the GET through an AsyncTaskRunner. Errors are reported to
 * callBack.onFailure. clean cancels work still held by this instance's runner.
 */
package com.selnolix.tvpay.data.task;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.selnolix.tvpay.data.InfoResult;
import com.selnolix.tvpay.data.Result;
import com.selnolix.tvpay.data.TaskModel;
import com.selnolix.tvpay.utils.AsyncTaskRunner;
import com.selnolix.tvpay.utils.AsyncTaskRunner.BackgroundTask;
import com.selnolix.tvpay.utils.HttpUtils2;
import com.selnolix.tvpay.utils.HttpUtils2.HttpResult;
import com.selnolix.tvpay.utils.KKLog;
import com.selnolix.tvpay.common.TvPayUtils;

import java.io.IOException;
import java.util.List;

public class InfoTask implements TaskModel, TaskModel.InfoModel {
    /**
     * Static: the latest query call on any instance decides which callback the handler uses.
     */
    private static TaskCallBack mCallBack;
    private AsyncTaskRunner  mTaskWorker = new AsyncTaskRunner();
    private int success, failure;
    /**
     * A what of 1 routes obj, cast to InfoResult, to onSuccess; every other value routes it, cast
     * to Result, to onFailure.
     */
    private static Handler mHandler =new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                KKLog.logDebug("call onComplete");
                mCallBack.onSuccess((InfoResult) msg.obj);
                return;
            }
            KKLog.logDebug("call onError");
            mCallBack.onFailure((Result) msg.obj);
        }
    };

    @Override
    public void clean() {
        mTaskWorker.cancelAll();
    }

    @Override
    public void query(final String request, final TaskCallBack callBack, final TvPayUtils tvPayUtils) {
        this.mCallBack = callBack;
        mTaskWorker.executeTask(new BackgroundTask<HttpResult>() {
            @Override
            protected HttpResult doInBackground() {
                HttpResult hr = null;
                // Renames snake_case keys to the camelCase ones this endpoint takes, e.g.
                // "cp_id=7&app_id=3" becomes "cpId=7&appId=3". replace matches substrings
                // anywhere, so the same text inside a value is renamed too.
                final String url = "http://pay.example/payserver/GoodsPrice/queryGoodsList.do?" +
                        request.replace("randomnum", "randomNum").replace("cp_id", "cpId")
                                .replace("app_id", "appId").replace("goods_id", "goodsId");
                KKLog.logInfo(url);
                try {
                    hr = HttpUtils2.httpGet(url);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return hr;
            }
            @Override
            protected void onPostExecute(HttpResult httpResult) {
                Result result = null;
                InfoResult infoResult = null;
                // A null result (from a caught IOException) or an unsuccessful response goes
                // straight to the 160001 branch.
                if (httpResult != null && httpResult.getSuccessful() != 0) {
                    String body = httpResult.getBody();
                    KKLog.logDebug(body);
                    Gson gson = new Gson();
                    // The Result envelope is parsed first just to check ret.ret_code; only code
                    // "0" leads to the second parse into InfoResult.
                    result = gson.fromJson(body, Result.class);
                    if (result.ret.ret_code.equals("0")) {
                        infoResult = gson.fromJson(body, InfoResult.class);
                        List<InfoResult.Data> listResult = infoResult.data;
                        success = 0;
                        failure = 0;
                        for (int i = 0; i < listResult.size(); ++i) {
                            listResult.get(i);
                        }
                    } else {
                        callBack.onFailure(result);
                    }
                } else {
                    // Gives transport failures the same Result shape the server uses for errors,
                    // with the fixed code 160001.
                    result = new Result();
                    result.ret = result.new Ret();
                    result.ret.ret_code = "160001";
                    result.ret.ret_msg = "服务器异常，请稍后再试";
                    callBack.onFailure(result);
                }
            }
        });
    }
}
