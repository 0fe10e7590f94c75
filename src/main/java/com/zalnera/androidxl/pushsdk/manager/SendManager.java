/*
 * Posts a push request to a back-end HTTP endpoint off the main thread and reports the outcome.
 * send wraps the message text in a JSON object and starts a PushTask on the thread pool executor,
 * so several sends can run at the same time. The task posts a form with imeis, appflag and msg
 * fields and turns the reply into a Pair of status code and text. onPostExecute then hands that
 * Pair, on the main thread, to the listener set with setOnSendListener.
 */
package com.zalnera.androidxl.pushsdk.manager;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.zalnera.androidxl.pushsdk.contant.PushConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SendManager {
    private final String TAG = getClass().getSimpleName();

    public interface OnSendListener {
        void onSend(Pair<Integer, String> result);
    }

    /**
     * Read when each task finishes, so a listener set after send still receives that send's
     * result.
     */
    public OnSendListener onSendListener;

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public void send(String IMEI, String pkgName, String msg) {
        JSONObject body = new JSONObject();
        try {
            // The form's msg field carries this JSON, not the raw text: a message of hi is posted
            // as {"msg":"hi"}.
            body.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushTask task = new PushTask();
        // The three arguments arrive in doInBackground as params[0], params[1] and params[2], in
        // this order.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, IMEI, pkgName, body.toString());
    }

    private final class PushTask extends AsyncTask<String, String, Pair<Integer, String>> {


        @Override
        protected Pair<Integer, String> doInBackground(String... params) {
            Pair<Integer, String> result;
            String url = "http://test-push.example:1080/back/inner/push/push2imeis";

            try {
                String IMEI = params[0];
                String pkgName = params[1];
                String msg = params[2];

                // Every request builds its own client with 30000 ms connect, write and read
                // timeouts.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(PushConfig.HTTP_CONNECTION_TIME, TimeUnit.MILLISECONDS)
                        .writeTimeout(PushConfig.HTTP_CONNECTION_TIME, TimeUnit.MILLISECONDS)
                        .readTimeout(PushConfig.HTTP_CONNECTION_TIME, TimeUnit.MILLISECONDS);
                OkHttpClient client = builder.build();

                FormBody.Builder bodyBuilder = new FormBody.Builder();
                bodyBuilder.add("imeis", IMEI);
                // The appflag field is filled from the pkgName argument.
                bodyBuilder.add("appflag", pkgName);
                bodyBuilder.add("msg", msg);
                RequestBody body = bodyBuilder.build();

                Request request = new Request.Builder().url(url).post(body).build();
                Response response = client.newCall(request).execute();
                // Result codes: 0 with the body text on a 200–299 reply, 1 with the status message
                // otherwise, and 2 with the exception message when the call throws IOException.
                if (response.isSuccessful()) {
                    // 解析数据
                    String json = response.body().string();
                    result = new Pair<>(0, json);
                } else {
                    result = new Pair<>(1, response.message());
                    // The unread body is closed here to release the connection; on success,
                    // string() reads the body and closes it.
                    response.body().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = new Pair<>(2, e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Pair<Integer, String> result) {
            super.onPostExecute(result);
            Log.d(TAG, "send success");
            // Runs on the main thread; if no listener is set, the result is dropped.
            if (onSendListener != null) {
                onSendListener.onSend(result);
            }
        }
    }
}
