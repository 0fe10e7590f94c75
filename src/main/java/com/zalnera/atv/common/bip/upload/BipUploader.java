/*
 * Uploads encoded reports and keeps a retry cache: a failed upload is stored through BipCacheDao,
 * and each successful upload triggers a resend of every cached message. encode() produces the text
 * that BipReport hands to upload(), so cached and resent messages are already encoded.
 */
package com.zalnera.atv.common.bip.upload;

import android.util.Log;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class BipUploader  {
    private static BipUploader instance;

    public static BipUploader getInstance(){
        if(instance == null){
            synchronized (BipUploader.class){
                if(instance == null)
                    instance = new BipUploader();
            }
        }
        return instance;
    }

    private BipUploader(){
    }

    public void upload(String msg){
        BipUploadHttp.post(msg, success -> {
            if (!success){
                BipRecord cf = new BipRecord();
                cf.setMsg(msg);
                BipCacheDao.getInstance().addIfRoom(cf);
                return;
            }
            // Flushing only after a success means cached messages are retried right after the
            // network has worked.
            uploadPending();
        });
    }

    private void uploadPending(){
        ArrayList<BipRecord> pendings = BipCacheDao.getInstance().loadPending();
        if (pendings == null || pendings.size() == 0)
            return;
        for (BipRecord clientFeedback : pendings){
            BipUploadHttp.post(clientFeedback.getMsg(), success -> {
                if (!success)
                    return;
                // Only a successful resend removes the row; failed ones stay for the next flush.
                BipCacheDao.getInstance().deleteById(clientFeedback.getId());
            });
        }
    }

    public String encode(String msg) {
        Log.d("BIP开始加密:",msg);
        byte[] srcBytes = null;
        int srcLen = 0;
        try {
            srcBytes = msg.getBytes("utf-8");
            srcLen = srcBytes.length;
        } catch (UnsupportedEncodingException e) {
            srcBytes = null;
            srcLen = 0;
        }

        if (srcBytes != null && srcLen > 0) {
            String ankey = "YOUR_ENCODE_KEY";
            byte[] keyBytes = ankey.getBytes();
            byte[] encodeBytes = new byte[srcLen];

            for (int i = 0; i < srcLen; ++i) {
                byte sByte = srcBytes[i];
                // The key repeats: source byte i is paired with key byte i modulo the key length.
                byte tByte = keyBytes[i % keyBytes.length];
                int result = (sByte + tByte) % 256;
                // Adding source byte 100 and key byte 60 gives 160, stored as 0xA0; the low eight
                // bits are kept even when signed bytes make the sum negative.
                encodeBytes[i] = (byte) (result & 0xff);
            }

            byte[] code64 = Base64.encode(encodeBytes, Base64.NO_WRAP);
            return new String(code64);
        }
        return "";
    }
}
