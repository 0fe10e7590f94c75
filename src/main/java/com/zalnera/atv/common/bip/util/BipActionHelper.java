/*
 * A lazily created singleton that encodes log strings, uploads them and keeps failed ones in
 * BipSQLite for another try. A failed upload adds the message to the local table. A successful
 * upload, or a broadcast reporting a connected network, starts uploadLoadData, which re-sends
 * every stored record and deletes each one whose own send succeeds. init must be called with a
 * Context to register the network receiver; without it, stored records are retried only after a
 * later successful upload. Upload results arrive on OkHttp's background callback threads.
 */
package com.zalnera.atv.common.bip.util;

import com.zalnera.atv.common.bip.upload.BipRecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class BipActionHelper {
    private static BipActionHelper mHelper;

    public static BipActionHelper getInstance() {
        if (mHelper == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (BipActionHelper.class) {
                if (mHelper == null) {
                    mHelper = new BipActionHelper();
                }
            }
        }
        return mHelper;
    }

    private BipActionHelper() {}

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        registerNetworkReceiver(context);
    }

    /**
     * 加密
     *
     * @param str 需要加密的字符串
     * @return 加密后的字符串
     */
    public String encryption(String str) {
        Log.d("BIP开始加密:", str);
        byte[] buffers = null;
        int bufferLength = 0;
        try {
            // If encoding throws, buffers stays null and the method returns an empty string; an
            // empty input has length 0 and also returns an empty string.
            buffers = str.getBytes("utf-8");
            bufferLength = buffers.length;
        } catch (UnsupportedEncodingException e) {
        }

        String encrybuf = "";
        if (buffers != null && bufferLength > 0) {
            byte[] pskey = "BIP_KEY_PLACEHOLDER".getBytes();
            byte[] resultBuf = new byte[bufferLength];
            for (int i = 0; i < bufferLength; i++) {
                // Adds the key byte at position i mod key length to each input byte; the byte cast
                // keeps only the low 8 bits, so an input byte of 97 plus a key byte of 48 gives
                // 145, which is stored as -111.
                resultBuf[i] = (byte) ((buffers[i] + pskey[(i % pskey.length)]) % 256);
            }

            // NO_WRAP keeps the Base64 output on one line with no line breaks.
            byte[] b64Buf = Base64.encode(resultBuf, Base64.NO_WRAP);

            encrybuf = new String(b64Buf);
        }

        return encrybuf;
    }

    /**
     * 上传数据
     *
     * @param str 上传内容
     */
    public void uploadData(String str) {

        // On failure the encoded string is saved for a later retry. On success the whole stored
        // backlog is re-sent.
        BipUpload.upload(str, new BipUpload.UploadResult() {
            @Override
            public void onResult(boolean isSuccess) {
                if (!isSuccess) {
                    BipRecord item = new BipRecord();
                    item.setMsg(str);
                    BipSQLite.getInstance().add(item);
                } else {
                    uploadLoadData();
                }
            }
        });

    }

    /**
     * 注册网络状态监听
     * @param context 上下文
     */
    private void registerNetworkReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivityManager
                        = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active; only a connected
                // active network starts a retry.
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    if (activeNetwork.isConnected()) {
                        uploadLoadData();
                    }
                }
            }
        },filter);
    }

    /**
     * 上传数据库中所有未成功上传的数据
     */
    private void uploadLoadData(){

        // Each stored record gets its own request. A row is deleted by its id only after that
        // row's send succeeds, so a failed retry keeps the row for the next pass.
        final ArrayList<BipRecord> dataList = BipSQLite.getInstance().getAllData();
        if(dataList != null && dataList.size() != 0){
            for(final BipRecord item : dataList) {
                BipUpload.upload(item.getMsg(), new BipUpload.UploadResult() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if(isSuccess){
                            BipSQLite.getInstance().remove(item.getId());
                        }
                    }
                });
            }
        }
    }

}
