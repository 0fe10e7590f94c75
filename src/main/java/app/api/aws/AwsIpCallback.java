package app.api.aws;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Takes an AWS-IP list (AwsIpManager.fetchAwsIp): a JSON object of pool tag to address array,
 * stored as AwsIpUtils' pools.
 */
public class AwsIpCallback {

    private final boolean replace;

    /** replace: drop a pool's old addresses even when the list leaves it out. */
    public AwsIpCallback(boolean replace) {
        this.replace = replace;
    }

    public void onSuccess(String url, String response) {
        try {
            JSONObject object = JSON.parseObject(response);
            if (object == null) {
                return;
            }
            if (replace) {
                AwsIpUtils.clearIps();
            }
            for (String key : object.keySet()) {
                JSONArray array = object.getJSONArray(key);
                if (array != null) {
                    AwsIpUtils.setIps(Integer.parseInt(key), array.toArray(new String[0]));
                }
            }
        } catch (Exception e) {
            Log.e("AwsIpCallback", "parse aws ip list error, url: " + url, e);
        }
    }

    public void onError(String message) {
        Log.e("AwsIpCallback", "load aws ip list failed: " + message);
    }
}
