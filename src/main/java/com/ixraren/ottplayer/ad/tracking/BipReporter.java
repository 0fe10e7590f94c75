package com.ixraren.ottplayer.ad.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.ottplayer.ad.entity.BaseModel;
import com.ixraren.ottplayer.ad.utils.OkHttpUtils;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BipReporter implements Serializable, Cloneable {

    private static final long serialVersionUID = -4689743840631825018L;

    private String buildUrl() {
        StringBuffer sb = new StringBuffer();
        try {
            Class<?> clazz = getClass();
            List<Field> fields = new ArrayList<>();

            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));

            Class<?> superclass = clazz.getSuperclass();
            if (superclass != null) {
                fields.addAll(Arrays.asList(superclass.getDeclaredFields()));
            }
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                if (field.isAnnotationPresent(BipField.class)) {
                    field.setAccessible(true);
                    BipField bipField = field.getAnnotation(BipField.class);
                    Class type = field.getType();
                    if (type.equals(int.class)) {
                        if (field.getInt(this) != 0) {
                            sb.append(bipField.value());
                            sb.append("=");
                            sb.append(field.getInt(this));
                            sb.append("&");
                        }
                    } else if (type.equals(String.class)) {
                        String value = (String) field.get(this);
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                value = URLEncoder.encode(value, Charset.forName("utf-8").name());
                                sb.append(bipField.value());
                                sb.append("=");
                                sb.append(value);
                                sb.append("&");
                            } catch (UnsupportedEncodingException e) {
                                // 编码失败则跳过该字段
                            }
                        }
                    }
                }
            }

            if (sb.length() > 1) {
                String query = sb.substring(0, sb.length() - 1);
                query = BipReporter.encryptQuery(query);
                return getBaseUrl() + query;
            }
        } catch (Exception e) {
            LogUtils.e( "Fresh_Ad", "adlog: get bip url fails:" + e.getMessage());
        }
        return null;
    }

    public static String encryptQuery(String pairs) {
        return encodeWithKey(pairs, "zalnera_ads");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // 与密钥逐字符相加后再做Base64编码
    public static String encodeWithKey(String srcstr, String key) {
        String buffer = "";
        int i, k;
        int srclen = srcstr.length(), keylen = key.length();

        for (i = 0; i < srclen; i++) {
            k = i % keylen;
            buffer = buffer + (char) ((int) srcstr.charAt(i) + (int) key.charAt(k));
        }
        if (buffer.matches("([^\u0000-\u00FF])")) {
            return null;
        }
        String b64out = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder dstr = new StringBuilder();
        int pad = 0;
        int current = 0, previous = 0;

        for (i = 0; i < buffer.length(); ) {
            current = (int) buffer.charAt(i++);
            pad = i % 3;
            switch (pad) {
                case 0:
                    dstr.append(b64out.charAt((previous & 0xf) << 2 | current >> 6));
                    dstr.append(b64out.charAt(current & 0x3f));
                    break;
                case 1:
                    dstr.append(b64out.charAt(current >> 2));
                    break;
                case 2:
                    dstr.append(b64out.charAt((previous & 0x3) << 4 | current >> 4));
                    break;
            }
            previous = current;
        }

        if (pad == 1) {
            dstr.append(b64out.charAt((previous & 0x3) << 4));
            dstr.append("==");
        } else if (pad == 2) {
            dstr.append(b64out.charAt((previous & 0xf) << 2));
            dstr.append("=");
        }

        return dstr.toString();
    }

    public void sendWithRetry(Context context) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                String url = buildUrl();
                if (url == null) {
                    return;
                }
                for (int i = 0; i < 3; i++) {
                    BaseModel model = OkHttpUtils.okHttpGet(url);
                    if (model != null && model.getErrorCode() >= 200 && model.getErrorCode() < 300) {
                        break;
                    } else {
                        LogUtils.e("Fresh_Ad", "adlog: send ad bip load fails, bip log url : " + url);
                    }
                }
            }
        });
    }

    public void onStart(String baseTrackingUrl) {}

    public void onPause(String baseTrackingUrl) {}

    public void onResume(String baseTrackingUrl) {}

    public void onSkip(String baseTrackingUrl) {}

    public void onComplete(String baseTrackingUrl) {}

    public void onClick(String baseTrackingUrl) {}

    public void onClose(String baseTrackingUrl) {}


    public abstract String getBaseUrl();

}
