/*
 * Uploads a batch of log data as one POST field to the log upload URL and reports whether it went
 * through. The response body is ignored: reaching the parser counts as success, and getting no
 * result counts as failure.
 */
package d.a.a.report;

import cn.telsarel.extension.logsdk.upload.ISenderEngine;
import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.impl.RequestParam;
import cn.telsarel.extension.sdk.network.response.JsonResponseParser;

import sdk.video.core.settings.config.SdkConfig;
import app.sdk.core.network.RequestExecutor;
import app.sdk.core.network.RetryPolicy;
import app.sdk.core.network.UrlConfig;

public class HttpSenderEngine implements ISenderEngine {
    @Override
    public SendResult send(String data) {

        // 使用 RequestParam.Builder 构建请求参数对象
        final RequestParam.Builder requestParam = new RequestParam.Builder(SdkConfig.getInstance());
        requestParam.setUrl(UrlConfig.getLogUploadUrl());
        requestParam.setRequestType(IRequestParam.RequestType.POST);
        requestParam.addPostParam("data", data);

        // new 出一个解析类
        JsonResponseParser<SendResult> parser = new JsonResponseParser<SendResult>() {
            @Override
            protected SendResult parseData(String response) {
                SendResult result = new SendResult();
                // 成功与失败由属性successd标识
                result.successd = true;
                return result;
            }
        };
        // 请求网络数据
        SendResult result = RequestExecutor.getInstance().execute(requestParam, parser, new RetryPolicy() {
            @Override
            public boolean shouldRetry() {
                return false;
            }
        });
        // A null from the executor becomes an explicit failure result, so callers never receive
        // null.
        if (result == null) {
            result = new SendResult();
            result.successd = false;
        }
        return result;
    }
}
