package cn.telsarel.extension.logsdk.upload;

import java.io.Serializable;

/**
 * 提供一个发送接口
 * 只支持发送字符串类型的数据
 */

public interface ISenderEngine {
    /**
     * 发送日志，同步操作
     *
     * @param data 日志内容
     * @return 发送结果
     */
    SendResult send(String data);

    /**
     * The uploader reads only successd. A result built without setting it defaults to false and
     * counts as a failure.
     */
    class SendResult implements Serializable {
        public String errorCode;
        public String errorMsg;
        public boolean successd;
    }
}
